/*
 * Runs ClusterTweets.main with no arguments on a restricted vector set and a tweet file, then
 * checks the cluster list, the vector file of one cluster and the summaries it writes under
 * restricted005/epsilon0.6minPoints2.
 */
package clustering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.DataFolder;

public class ClusterTweetsTest {

	@Test
	public void mainClustersRestrictedVectorsAndSummarizes() throws Exception {
		DataFolder data = new DataFolder();
		data.put("tweetvectors.txt", "restricted005/tweetvectors.txt");
		data.put("tweets.txt", "snow14_testset_news_complete.txt");

		ClusterTweets.main(new String[0]);

		// Blocks of 15 minutes: the earthquake and three election tweets share the first block.
		String[] clusters = data.read("restricted005/epsilon0.6minPoints2/all_clusters.txt").split("\n");
		assertEquals(3, clusters.length);
		// The first two clusters both start at 14:00, so clusters are keyed by block and cluster
		// id rather than one per block.
		assertTrue(clusters[0].startsWith("0\t02/25 14:00 - 02/25 14:15\tTrue\t"));
		assertTrue(clusters[1].startsWith("1\t02/25 14:00 - 02/25 14:15\tTrue\t"));
		assertTrue(clusters[1].endsWith("\t3.0"));
		// The vector file is named by cluster id, and this one must hold the row for tweet 112.
		assertTrue(data.read("restricted005/epsilon0.6minPoints2/vectors_2.txt").contains("112\t"));
		String summaries = data.read("restricted005/epsilon0.6minPoints2/simple_summaries.txt");
		// One summary line for each of the three cluster lines.
		assertEquals(3, summaries.split("\n").length);
		assertTrue(summaries.contains("02/25 14:15 - 02/25 14:30\t"));
	}
}
