/*
 * Loads small corpora with CorpusReaderDefault. It checks that createMostFrequentFeatures keeps
 * only the features with the highest document frequency, renumbered in their old order, and checks
 * normalizeDot between a document and a center from another corpus.
 */
package similarities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import testsupport.DataFolder;

public class CorpusToolsTest {

	/**
	 * Each call copies the fixture into a fresh DataFolder and loads it from there.
	 */
	static CorpusData load(String resource) throws Exception {
		DataFolder data = new DataFolder();
		data.put(resource);
		return CorpusReaderDefault.load(data.dir + "/" + resource);
	}

	@Test
	public void mostFrequentFeaturesKeepTheirOrderUnderNewIds() throws Exception {
		CorpusData data = load("corpus.txt");
		// Runs before the features are cut, on the freshly loaded corpus.
		data.initializeFeatures();

		// Document frequencies of features 0 to 4 are 1, 2, 1, 3, 1: features 1 and 3 stay, as 0 and 1.
		CorpusTools.createMostFrequentFeatures(data, 2);

		assertEquals(2, data.features);
		// document2index holds start offsets with one more entry than documents: document 0 owns
		// entries 0 and 1, document 1 none, document 2 entries 2 and 3, document 3 entry 4.
		assertArrayEquals(new int[] {0, 2, 2, 4, 5}, data.document2index);
		assertArrayEquals(new int[] {0, 1, 0, 1, 1}, Arrays.copyOf(data.index_feature, 5));
		// The values of the kept entries are unchanged; only their feature ids are renumbered.
		assertArrayEquals(new double[] {1, 1, 1, 1, 0.5}, Arrays.copyOf(data.index_value, 5), 0);
	}

	@Test
	public void normalizeDotAcrossTwoCorpora() throws Exception {
		CorpusData data = load("corpus.txt");
		CorpusData center = load("center.txt");

		assertEquals(1 / Math.sqrt(2), CorpusTools.normalizeDot(data, 0, center, 0), 1e-12);
		// Document 1 scores exactly 0 against center 0.
		assertEquals(0.0, CorpusTools.normalizeDot(data, 1, center, 0), 0);
		assertEquals(0.5 / Math.sqrt(4.25), CorpusTools.normalizeDot(data, 3, center, 0), 1e-12);
	}
}
