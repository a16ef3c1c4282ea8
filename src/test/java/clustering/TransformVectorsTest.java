/*
 * Checks that TransformVectors splits tweet vectors into one file per time block, each document
 * written as a "#doc id" line followed by its index:value pairs. Center files are written per
 * block only when cluster data is present.
 */
package clustering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.DataFolder;

public class TransformVectorsTest {

	@Test
	public void mainWritesVectorsAndCentersPerBlock() throws Exception {
		DataFolder data = new DataFolder();
		data.put("tweetvectors.txt", "small_unlimited/tweetvectors_all.txt");
		data.put("all_clusters.txt", "small_unlimited/epsilon0.4minPoints3/all_clusters.txt");

		TransformVectors.main(new String[0]);

		String vectors = data.read("small_unlimited/vectors/vector25_14:00.txt");
		// Tweet 101 has no features, so its "#doc" line is followed by an empty line.
		assertTrue(vectors.startsWith("#doc 100\n0:21.80 1:21.80 2:21.80 3:21.80\n#doc 101\n\n#doc 102\n"));
		assertEquals("#doc 0\n0:21.80 1:21.80 2:21.80 3:21.80\n", data.read("small_unlimited/vectors/center25_14:00.txt"));
		// Center documents take the cluster id, so the 14:20 block file starts with cluster 2.
		assertTrue(data.read("small_unlimited/vectors/center25_14:20.txt").startsWith("#doc 2\n"));
	}

	@Test
	public void transformVectorsSplitsWithoutCenters() throws Exception {
		DataFolder data = new DataFolder();
		data.put("tweetvectors.txt", "run/tweetvectors.txt");

		// The second argument is 10, and the file names that follow are vector25_14:10 and
		// vector25_14:20.
		TransformVectors.transformVectors("run", 10);

		assertTrue(data.read("run/vectors/vector25_14:10.txt").startsWith("#doc 106\n"));
		assertTrue(data.read("run/vectors/vector25_14:20.txt").contains("#doc 116\n"));
		// Without an all_clusters.txt input, no center file is written, even for a block that has
		// vectors.
		assertFalse(data.dir.resolve("run/vectors/center25_14:00.txt").toFile().exists());
	}
}
