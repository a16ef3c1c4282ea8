/*
 * Runs the whole RunJava workflow on a small tweet file and checks that the earthquake and the
 * election tweets each form a cluster and that the earthquake block gets a summary.
 */
package run;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import testsupport.DataFolder;

public class RunJavaTest {

	@Test
	public void workflowClustersEachEventAndSummarizesIt() throws Exception {
		DataFolder data = new DataFolder();
		data.put("tweets.txt");
		data.put("termcount.txt");

		RunJava.main(new String[] {"tweets.txt", "tweets.txt", "run", "3", "0.4", "10"});

		Set<Set<String>> clusters = new HashSet<Set<String>>();
		for (String line : data.read("run/epsilon0.4minPoints3/all_clusters.txt").split("\n")) {
			// Column 3 holds the comma-separated tweet ids; comparing sets makes the check
			// independent of cluster order and id order.
			clusters.add(new HashSet<String>(Arrays.asList(line.split("\t")[3].split(","))));
		}
		assertTrue(clusters.contains(new HashSet<String>(Arrays.asList("100", "102", "103", "105"))));
		assertTrue(clusters.contains(new HashSet<String>(Arrays.asList("106", "108", "109", "110"))));
		String summaries = data.read("run/epsilon0.4minPoints3/simple_summaries.txt");
		// The summary for the 14:00 to 14:10 block must mention earthquake and list tokyo at the
		// start of a later comma-separated column.
		assertTrue(summaries, summaries.matches("(?s).*02/25 14:00 - 02/25 14:10\t[^\n]*earthquake[^\n]*\ttokyo,.*"));
	}
}
