/*
 * Runs ExpandClusters.main on labelled clusters and per-block similarity files, and checks that
 * each cluster's tweet list grows with similar tweets. getDictVectors writes tweet vectors and
 * cluster centers to two separate files.
 */
package summarizing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

import testsupport.DataFolder;

public class ExpandClustersTest {

	@Test
	public void mainAddsEachClustersSimilarTweets() throws Exception {
		DataFolder data = new DataFolder();
		data.put("labelled_clusters.txt", "small/epsilon0.4minPoints3/all_clusters_labelled.txt");
		Files.createDirectories(data.dir.resolve("small/similarities"));
		// In the 14:00 block, cluster 0 gets 100, which it already has, then 101 and 120.
		Files.writeString(data.dir.resolve("small/similarities/similarity25_14:00.txt"), "0\t100\t0.9\n0\t101\t0.5\n0\t120\t0.45\n");
		// The only line in the 14:10 block is for cluster 7, which is not in the labelled file.
		Files.writeString(data.dir.resolve("small/similarities/similarity25_14:10.txt"), "7\t106\t0.8\n");

		ExpandClusters.main(new String[0]);

		String[] clusters = data.read("small/epsilon0.4minPoints3/expanded_clusters.txt").split("\n");
		// Added ids follow the existing ones in similarity-file order, and 100 is not repeated.
		assertEquals("100,102,103,105,101,120", clusters[0].split("\t")[3]);
		// Cluster 1 keeps its ids unchanged.
		assertEquals("106,108,109,110", clusters[1].split("\t")[3]);
	}

	@Test
	public void getDictVectorsWritesVectorsAndCentersApart() throws Exception {
		DataFolder data = new DataFolder();
		data.put("tweetvectors.txt", "run/tweetvectors.txt");
		data.put("labelled_clusters.txt", "run/all_clusters_labelled.txt");

		ExpandClusters.getDictVectors("run");

		assertTrue(data.read("run/vectors.txt").startsWith("#doc 100\n0:21.80 1:21.80 2:21.80 3:21.80\n"));
		// Each center is one document with a single feature of weight 1.00, numbered 0 and 1.
		assertTrue(data.read("run/centers.txt").matches("#doc 0\n\\d+:1.00\n#doc 1\n\\d+:1.00\n"));
	}
}
