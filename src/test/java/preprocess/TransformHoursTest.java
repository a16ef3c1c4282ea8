/*
 * Runs TransformHours.main and reads the transformed file back to check the shifted publication
 * times.
 */
package preprocess;

import static org.junit.Assert.assertEquals;

import dao.TweetDAOJava;

import entities.Tweet;

import java.util.List;

import org.junit.Test;

import testsupport.DataFolder;

public class TransformHoursTest {

	@Test
	public void mainMovesEachTweetAnHourEarlier() throws Exception {
		DataFolder data = new DataFolder();
		data.put("retweets.txt", "snow14_testset_news_complete.txt");

		TransformHours.main(new String[0]);

		List<Tweet> tweets = TweetDAOJava.getTweets("transformed_snow14_testset_news_complete.txt");
		// The time format is "HH:mm:ss yyyy-MM-dd".
		assertEquals("22:50:00 2014-02-25", tweets.get(0).pubTime());
		assertEquals("23:30:00 2014-02-25", tweets.get(2).pubTime());
		// Six tweets come out.
		assertEquals(6, tweets.size());
	}
}
