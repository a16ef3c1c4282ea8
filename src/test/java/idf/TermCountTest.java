/*
 * Fills an in-memory MongoServer from a JSON file of tweets, points MongoIterator at it through
 * the mongohost property, then runs GetList and checks termcount.txt. Tweets whose ObjectIds lie
 * before or after the counted range must not add to the counts, and only terms above the limit are
 * listed.
 */
package idf;

import static org.junit.Assert.assertEquals;

import de.bwaldvogel.mongo.MongoServer;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import mongo.StandInServer;

import org.junit.Test;

import testsupport.DataFolder;

public class TermCountTest {

	/**
	 * The text is pasted into the JSON unescaped, so it must not contain quotes or backslashes.
	 */
	static String tweet(String objectId, String text) {
		return "{\"_id\": {\"$oid\": \"" + objectId + "\"}, \"text\": \"" + text + "\"}";
	}

	@Test
	public void countsTheTweetsInTheIdRangeAndListsFrequentTerms() throws Exception {
		DataFolder data = new DataFolder();
		List<String> tweets = new ArrayList<String>();
		// Three tweets with ObjectIds 52d…1 to 52d…3, each holding 14 Flood and one bridge: 14 × 3
		// = 42 and 3.
		for (int i = 1; i <= 3; i++) tweets.add(tweet("52d00000000000000000000" + i, "Flood ".repeat(14) + "bridge"));
		// Before and after the range: counted 60 times if they were read.
		tweets.add(tweet("52b000000000000000000001", "Volcano ".repeat(30)));
		tweets.add(tweet("52f000000000000000000001", "Volcano ".repeat(30)));
		Files.write(data.dir.resolve("tweets.json"), tweets);
		MongoServer server = StandInServer.start(data.dir + "/tweets.json");
		System.setProperty("mongohost", "localhost");
		try {
			MongoIterator.main(new String[0]);
			GetList.main(new String[0]);
		} finally {
			// Shut down in finally, so a failing run does not leave the server up.
			server.shutdownNow();
		}
		// 42 floods pass the limit of 40, 3 bridges do not.
		assertEquals("flood\t42\n", data.read("termcount.txt"));
	}
}
