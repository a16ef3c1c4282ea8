/*
 * Runs RemoveRetweets.main on a tweet file and reads the _withoutR file back with TweetDAOJava to
 * check which tweet ids are kept.
 */
package preprocess;

import static org.junit.Assert.assertEquals;

import dao.TweetDAOJava;

import entities.Tweet;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import testsupport.DataFolder;

public class RemoveRetweetsTest {

	@Test
	public void mainKeepsOneTweetForEachOriginal() throws Exception {
		DataFolder data = new DataFolder();
		data.put("retweets.txt", "parts/snow14_devset_english.txt");

		RemoveRetweets.main(new String[0]);

		// 301 retweets a kept original with retweets, 303 a second retweet of 299.
		List<String> ids = new ArrayList<String>();
		// getTweets keeps file order, so the expected list checks both the kept ids and their
		// order.
		for (Tweet tweet : TweetDAOJava.getTweets("parts/snow14_devset_english_withoutR.txt")) ids.add(tweet.id());
		assertEquals(List.of("300", "302", "304", "305"), ids);
	}
}
