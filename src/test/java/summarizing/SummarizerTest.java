/*
 * Builds clusters with WorkflowFiltered, copies them as the labelled clusters, then runs
 * Summarizer.main and checks the earthquake summary line.
 */
package summarizing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import clustering.WorkflowFiltered;

import java.nio.file.Files;

import org.junit.Test;

import testsupport.DataFolder;

public class SummarizerTest {

	@Test
	public void mainSummarizesTheLabelledClusters() throws Exception {
		DataFolder data = new DataFolder();
		data.put("tweets.txt");
		data.put("termcount.txt");
		data.put("tweet_media_urls.txt");
		// Summarizer reads clusters from this run's folder, so they must exist before it is
		// called.
		WorkflowFiltered.main(new String[] {"tweets.txt", "tweets.txt", "run", "3", "0.4", "10"});
		// The unchanged clusters are used as the labelled file that Summarizer reads.
		Files.copy(data.dir.resolve("run/epsilon0.4minPoints3/all_clusters.txt"), data.dir.resolve("run/epsilon0.4minPoints3/all_clusters_labelled.txt"));

		Summarizer.main(new String[] {"tweets.txt", "run/epsilon0.4minPoints3"});

		String[] summaries = data.read("run/epsilon0.4minPoints3/summaries.txt").split("\n");
		// One summary line for each of the three clusters.
		assertEquals(3, summaries.length);
		String[] earthquake = summaries[0].split("\t");
		assertEquals("02/25 14:00 - 02/25 14:10", earthquake[0]);
		// Columns are block time, headline sentence, keywords, tweet ids and an image link taken
		// from tweet_media_urls.txt.
		assertEquals("Strong earthquake shakes Tokyo buildings this morning.", earthquake[1]);
		assertTrue(earthquake[2].contains("earthquake"));
		assertTrue(earthquake[3].contains("100"));
		assertEquals("http://pbs.twimg.com/media/quake.jpg", earthquake[4]);
	}
}
