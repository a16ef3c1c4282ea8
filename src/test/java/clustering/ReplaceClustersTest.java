/*
 * Runs ReplaceClusters against old labelled clusters, old clusters and new clusters, then checks
 * filtered_clusters.txt. main matches each new cluster with the old ones, keeps the label of a
 * matched labelled cluster, drops clusters that match an unlabelled old one, and marks unmatched
 * ones as new. replace alone writes only the new clusters that match labelled ones.
 */
package clustering;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.Test;

import testsupport.DataFolder;

public class ReplaceClustersTest {

	/**
	 * Each test gets a fresh copy of the same three inputs. A test may change the copied files
	 * before calling the code under test.
	 */
	static DataFolder clusters() throws Exception {
		DataFolder data = new DataFolder();
		data.put("labelled_clusters.txt", "small/epsilon0.4minPoints3/all_clusters_labelled.txt");
		data.put("all_clusters.txt", "small/epsilon0.4minPoints3/all_clusters.txt");
		data.put("new_clusters.txt", "small_unlimited/epsilon0.4minPoints3/all_clusters.txt");
		return data;
	}

	@Test
	public void mainLabelsOldDropsKnownAndKeepsNewClusters() throws Exception {
		DataFolder data = clusters();
		// The labelled clusters stand in another order than in all_clusters.txt.
		Files.writeString(data.dir.resolve("small/epsilon0.4minPoints3/all_clusters_labelled.txt"),
				"1\t02/25 14:10 - 02/25 14:20\tTrue\t106,108,109,110,111\tsenat:1.00\t5.0\n"
				+ "0\t02/25 14:00 - 02/25 14:10\tFalse\t100,102,103,105\ttokyo:1.00\t4.0\n");
		Files.writeString(data.dir.resolve("small_unlimited/epsilon0.4minPoints3/all_clusters.txt"),
				"3\t02/25 14:10 - 02/25 14:20\tTrue\t106,108,109,111\tsenat:1.00\t4.0\n", StandardOpenOption.APPEND);

		ReplaceClusters.main(new String[0]);

		// 0 takes the label of old 0, 1 matches an unlabelled old cluster, 2 matches none, and 3 is
		// close to no old cluster, labelled (4 of 5) or not (3 of 4).
		assertEquals("0\told\t02/25 14:00 - 02/25 14:10\tfalse\t100,102,103,105\ttokyo:1.00\t1.0\n"
				+ "2\tnew\t02/25 14:20 - 02/25 14:30\ttrue\t200,201,202\tstorm:1.00\t1.0\n"
				+ "3\tnew\t02/25 14:10 - 02/25 14:20\ttrue\t106,108,109,111\tsenat:1.00\t1.0\n",
				data.read("small_unlimited/filtered_clusters.txt"));
	}

	@Test
	public void replaceWritesTheBestNewClusterOfEachLabelledOne() throws Exception {
		DataFolder data = clusters();

		ReplaceClusters.replace();

		// With the unchanged fixtures only new cluster 0 is written, and its line has no old/new
		// column, unlike the output of main.
		assertEquals("0\t02/25 14:00 - 02/25 14:10\tfalse\t100,102,103,105\ttokyo:1.00\t1.0\n", data.read("small_unlimited/filtered_clusters.txt"));
	}
}
