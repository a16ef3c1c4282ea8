/*
 * Runs CalculateSimilarities.main on one block's vector corpus and its center file, and compares
 * the similarity lines it writes.
 */
package similarities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import testsupport.DataFolder;

public class CalculateSimilaritiesTest {

	@Test
	public void mainScoresEachBlockAgainstItsCenters() throws Exception {
		DataFolder data = new DataFolder();
		data.put("corpus.txt", "small_unlimited/vectors/vector25_14:00.txt");
		data.put("center.txt", "small_unlimited/vectors/center25_14:00.txt");

		CalculateSimilarities.main(new String[0]);

		// 101 shares no feature and 103 scores below 0.4.
		assertEquals("0\t100\t" + 1 / Math.sqrt(2) + "\n0\t102\t" + 1 / Math.sqrt(3) + "\n",
				data.read("small_unlimited/similarities/similarity25_14:00.txt"));
	}
}
