/*
 * Seeds a temporary data folder with cluster, tweet and vector files, runs FilterClusters.main
 * over it, then expects two output lines, the second beginning with "1" and a tab.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.DataFolder;

public class FilterClustersTest {

	@Test
	public void mainKeepsClustersHoldingANewsTweet() throws Exception {
		// The constructor sets the twitterdir property, so the folder must exist before main runs.
		DataFolder data = new DataFolder();
		data.put("new_clusters.txt", "epsilon0.3minPoints10/all_clusters.txt");
		data.put("tweets.txt", "snow14_devset_news.txt");
		data.put("tweetvectors.txt", "tweetvectors_big.txt");

		FilterClusters.main(new String[0]);

		String[] clusters = data.read("epsilon0.3minPoints10/filtered_clusters.txt").split("\n");
		assertEquals(2, clusters.length);
		assertTrue(clusters[1].startsWith("1\t"));
	}
}
