package similarities;

/**
 * Sparse document-feature matrix: document d owns entries document2index[d] up to
 * document2index[d+1] in the index arrays.
 */
public class CorpusData {
	/** start index of each document in the index arrays (length: N+1) */
	public int[] document2index;
	
	/** document identifiers (length: N) */ 
	public String[] document_identifier;

	/** feature ids for all documents (length: M) */
	public int[] index_feature;

	/** corresponding values for features (length: M)*/
	public double[] index_value;	

	/** number N of documents */
	public int documents;

	/** number M of feature/value pairs */
	public int indices;

	/** number of different features */
	public int features;	

	/** time for loading the corpus data (ms) */	
	public long loadTime;

	public void initializeFeatures() {
		features = -1;
		for (int i = 0; i < indices; i++) {
			if (index_feature[i] > features) {
				features = index_feature[i];
			}
		}
		// Features is the highest feature id plus one, e.g. ids 0, 4, 9 give 10; with no entries
		// it is 0.
		features += 1;
	}

	public void printInfo() {
		System.out.println("documents: " + documents +
				"    indices: " + indices + 
				"    features: " + features + 
				"    loadtime: " + (loadTime / 1000.0) + " sec.");
	}

	public void printDocument(int doc) {
		System.out.println("doc " + doc + ": " + document_identifier[doc]);
		int index_begin = document2index[doc];
		// Needs the sentinel entry, so only valid on data that has been finished by
		// CorpusBuilder.getCorpusData().
		int index_end = document2index[doc+1];
		for (int index = index_begin; index < index_end; index++) {
			System.out.println(index + "\t" + index_feature[index] + "\t" + index_value[index]);
		}
	}

	/**
	 * Normalizes the corpus data to unit lengths for all documents.
	 */
	public void normalize() {
		for (int doc = 0; doc < documents; doc++) {
			double norm = 0.0;
			int index_begin = document2index[doc];
			int index_end = document2index[doc + 1];
			for (int index = index_begin; index < index_end; index++) {
				norm += index_value[index] * index_value[index];
			}
			// A document with no entries or only zero values has norm 0, and dividing gives NaN
			// values.
			norm = Math.sqrt(norm);
			for (int index = index_begin; index < index_end; index++) {
				index_value[index] /= norm;
			}
		}
	}
}
