/*
 * Runs WorkflowFiltered.main with parameters 2, 0.5 and 10 instead of those used in the other
 * tests, and checks that similarity files are written for the first and last blocks, each starting
 * with a cluster id and a tweet id.
 */
package clustering;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.DataFolder;

public class WorkflowFilteredTest {

	@Test
	public void otherParametersReachTheSimilarities() throws Exception {
		DataFolder data = new DataFolder();
		data.put("tweets.txt");
		data.put("termcount.txt");

		WorkflowFiltered.main(new String[] {"tweets.txt", "tweets.txt", "run", "2", "0.5", "10"});

		assertTrue(data.read("run/similarities/similarity25_14:00.txt").startsWith("0\t100\t"));
		assertTrue(data.read("run/similarities/similarity25_14:20.txt").startsWith("2\t112\t"));
	}
}
