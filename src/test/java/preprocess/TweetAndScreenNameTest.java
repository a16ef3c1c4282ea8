/*
 * Runs TweetAndScreenName.main with a JSON selection and a tweet file. It checks the
 * id-to-screen-name list it writes, then reads the transformed tweets back.
 */
package preprocess;

import static org.junit.Assert.assertEquals;

import dao.TweetDAOJava;

import entities.Tweet;

import java.util.List;

import org.junit.Test;

import testsupport.DataFolder;

public class TweetAndScreenNameTest {

	@Test
	public void mainSetsUsernamesToScreenNames() throws Exception {
		DataFolder data = new DataFolder();
		data.put("tweets.json", "complete/tweets_selection.json");
		data.put("tweets.txt", "snow14_testset_news_complete.txt");

		TweetAndScreenName.main(new String[0]);

		// One line per tweet in the JSON, in file order: tweet id, tab, screen name.
		assertEquals("100\tquakenews\n101\tcityreporter\n102\tquakenews\n", data.read("complete/tweet_screenName.txt"));
		List<Tweet> tweets = TweetDAOJava.getTweets("transformed_snow14_testset_news_complete.txt");
		assertEquals(17, tweets.size());
		assertEquals("cityreporter", tweets.get(1).username());
		// Text is not changed when the username is replaced.
		assertEquals("Earthquake shakes Tokyo, buildings evacuated", tweets.get(2).text());
		// A tweet without a screen name reads back with the text null.
		assertEquals("null", tweets.get(3).username());
	}
}
