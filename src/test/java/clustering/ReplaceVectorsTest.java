/*
 * Runs ReplaceVectors.main so that the old clusters are rebuilt from a new set of tweet vectors,
 * then checks the cluster file and one per-cluster vector file.
 */
package clustering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

import testsupport.DataFolder;

public class ReplaceVectorsTest {

	@Test
	public void mainRebuildsTheOldClustersFromTheNewVectors() throws Exception {
		DataFolder data = new DataFolder();
		data.put("labelled_clusters.txt", "small/epsilon0.4minPoints3/all_clusters.txt");
		data.put("tweetvectors.txt", "small_unlimited/tweetvectors.txt");
		// The epsilon0.4minPoints3 folder under small_unlimited already exists when main runs.
		Files.createDirectories(data.dir.resolve("small_unlimited/epsilon0.4minPoints3"));

		ReplaceVectors.main(new String[0]);

		String[] clusters = data.read("small_unlimited/epsilon0.4minPoints3/all_clusters.txt").split("\n");
		assertEquals(2, clusters.length);
		assertTrue(clusters[0].startsWith("0\t02/25 14:00 - 02/25 14:10\tTrue\t"));
		assertTrue(clusters[0].contains("tokyo:21.80") && clusters[0].endsWith("\t4.0"));
		// For cluster 1, senat must be the first term listed after the ids and result the last,
		// with its weight just before the final column.
		assertTrue(clusters[1].contains("\tsenat:109.01,") && clusters[1].contains(",result:31.62\t4.0"));
		// The vector file of cluster 1 has one line for each of its four tweets.
		assertEquals(4, data.read("small_unlimited/epsilon0.4minPoints3/vectors_1.txt").split("\n").length);
	}
}
