/*
 * Runs ReplaceUsernames.main with a user file and a tweet file, then reads the transformed tweets
 * back to check that usernames were replaced by screen names.
 */
package preprocess;

import static org.junit.Assert.assertEquals;

import dao.TweetDAOJava;

import entities.Tweet;

import java.util.List;

import org.junit.Test;

import testsupport.DataFolder;

public class ReplaceUsernamesTest {

	@Test
	public void mainReplacesNamesWithScreenNames() throws Exception {
		DataFolder data = new DataFolder();
		data.put("tweet_users.txt", "complete/tweet_users.txt");
		data.put("tweets.txt", "snow14_testset_news_complete.txt");

		ReplaceUsernames.main(new String[0]);

		List<Tweet> tweets = TweetDAOJava.getTweets("transformed_snow14_testset_news_complete.txt");
		// All 17 tweets are kept, including those with no screen name.
		assertEquals(17, tweets.size());
		assertEquals("quakenews", tweets.get(0).username());
		assertEquals("cityreporter", tweets.get(6).username());
		// A tweet with no matching user reads back with the text null as its username.
		assertEquals("null", tweets.get(2).username());
	}
}
