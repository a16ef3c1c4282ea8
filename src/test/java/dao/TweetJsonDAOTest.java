/*
 * Runs TweetJsonDAO.main on a JSON tweet file and reads the results back with TweetDAOJava: the
 * parsed tweets, their media links and their users. Further tests check that English dates still
 * parse under a German default locale and that a broken JSON line is reported on standard error
 * with its line number.
 */
package dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import entities.Tweet;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

import testsupport.DataFolder;

public class TweetJsonDAOTest {

	@Test
	public void mainParsesTweetsMediaAndUsers() throws Exception {
		DataFolder data = new DataFolder();
		data.put("tweets.json", "rest/missing_tweets.json");

		TweetJsonDAO.main(new String[0]);

		// The duplicate of 100 is skipped; the tab in its text became a space.
		List<Tweet> tweets = TweetDAOJava.getTweets("rest/parsed_tweets.txt");
		assertEquals(3, tweets.size());
		assertEquals("Strong earthquake shakes Tokyo", tweets.get(0).text());
		// Only the hour is left open in the pattern; the minutes, seconds and date must match
		// exactly.
		assertTrue(tweets.get(0).pubTime().matches("\\d\\d:08:45 2014-02-25"));
		// An original tweet has kind O and originalId None, a retweet has R and a reply Rp, and
		// both point at tweet 100.
		assertEquals("O None", tweets.get(0).retweet() + " " + tweets.get(0).originalId());
		assertEquals("R 100", tweets.get(1).retweet() + " " + tweets.get(1).originalId());
		assertEquals("Rp 100", tweets.get(2).retweet() + " " + tweets.get(2).originalId());
		// The retweet's favorites column reads back as 0.
		assertEquals(0, tweets.get(1).favorites);
		// Media lines are tweet id and link; tweet 100 has two links, each on its own line.
		assertEquals("100\tpic.twitter.com/q1\n100\tpic.twitter.com/v1\n102\tpic.twitter.com/p2\n", data.read("rest/tweet_media.txt"));
		String[] users = data.read("rest/tweet_users.txt").split("\n");
		assertEquals(2, users.length);
		// User lines start with the same 200 and three false columns that TweetDAOJava.saveTweets
		// writes before each tweet.
		assertTrue(users[0].startsWith("200\tfalse\tfalse\tfalse\t0\t1\tquakenews\tuser0\ttrue\t"));
	}

	@Test
	public void parsesEnglishDatesWhateverTheDefaultLocale() throws Exception {
		DataFolder data = new DataFolder();
		data.put("tweets.json", "rest/missing_tweets.json");
		Locale locale = Locale.getDefault();
		// The previous default is restored in finally, so other tests keep their locale even if
		// main throws.
		Locale.setDefault(Locale.GERMANY);
		try {
			TweetJsonDAO.main(new String[0]);
		} finally {
			Locale.setDefault(locale);
		}
		// All three tweets come out, so the month and day names in the dates are read as English.
		assertEquals(3, TweetDAOJava.getTweets("rest/parsed_tweets.txt").size());
	}

	@Test
	public void aMalformedLineIsReportedWithItsNumber() throws Exception {
		DataFolder data = new DataFolder();
		data.put("tweets.json", "rest/missing_tweets.json");
		// An unterminated object is appended as a new line after the valid ones.
		Files.writeString(data.dir.resolve("rest/missing_tweets.json"), "{\"id_str\": \"7\"\n", StandardOpenOption.APPEND);
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setErr(new PrintStream(captured));
		try {
			TweetJsonDAO.main(new String[0]);
		} finally {
			System.setErr(err);
		}
		assertTrue(captured.toString().startsWith("Error: on line 4\n"));
	}
}
