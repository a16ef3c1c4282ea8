/*
 * Runs TweetVectors over a tweet file and a term count list, then checks the vector file and the
 * serialized token boosts it writes. The second test reads a boost map back with ObjectInputStream
 * to check which tokens are left without a boost.
 */
package clustering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Map;

import org.junit.Test;

import testsupport.DataFolder;

public class TweetVectorsTest {

	@Test
	public void mainWritesVectorsAndTokenboostsPerBlock() throws Exception {
		DataFolder data = new DataFolder();
		data.put("tweets.txt", "snow14_devset_news.txt");
		// The same fixture name is put under two names, so both names hold the same tweets.
		data.put("tweets.txt", "snow14_devset_english-complete.txt");
		data.put("termcount.txt");

		TweetVectors.main(new String[0]);

		String vectors = data.read("small_unlimited_smart/tweetvectors.txt");
		// One line for each of the 17 tweets.
		assertEquals(17, vectors.split("\n").length);
		// The pattern is in DOTALL mode, so tokyo may appear anywhere after the first line's id
		// and time.
		assertTrue(vectors.matches("(?s)100\t14:00:05 2014-02-25\t[^\n]*tokyo:.*"));
		// With these inputs, the _all file holds exactly the same vectors.
		assertEquals(vectors, data.read("small_unlimited_smart/tweetvectors_all.txt"));
		// One .ser file for each of the three blocks, named by the block key.
		for (String block : new String[] {"25_14:00", "25_14:10", "25_14:20"}) {
			assertTrue(data.dir.resolve("small_unlimited_smart/tokenboost/" + block + ".ser").toFile().exists());
		}
	}

	@SuppressWarnings("unchecked")
	@Test
	public void tokensSeenOnceOrInNearlyEveryTweetGetNoBoost() throws Exception {
		DataFolder data = new DataFolder();
		data.put("boost_tweets.txt");
		data.put("termcount.txt");

		// saveVectors2 takes the input name, the output folder and the number 10; the boost map
		// for the 09:00 block is read back below.
		new TweetVectors().saveVectors2("boost_tweets.txt", "boost", 10);

		ObjectInputStream in = new ObjectInputStream(new FileInputStream(data.dir + "/boost/tokenboost/25_09:00.ser"));
		Map<String, Double> tokenboost = (Map<String, Double>) in.readObject();
		in.close();
		// "news" twice in each tweet, "giraffe" once: neither is boosted; "flood" twice is.
		assertTrue(tokenboost.containsKey("flood"));
		assertFalse(tokenboost.containsKey("new"));
		assertFalse(tokenboost.containsKey("giraff"));
		String vectors = data.read("boost/tweetvectors.txt");
		// Tokens absent from the boost map are also absent from every vector line.
		assertTrue(vectors.contains("flood:"));
		assertFalse(vectors.contains("new:"));
		assertFalse(vectors.contains("giraff:"));
	}
}
