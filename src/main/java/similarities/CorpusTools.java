package similarities;

import java.util.Arrays;

import spirit.clustering.kmeans.Vector;

public class CorpusTools {

	/** 
	 * Remaps the feature ids of all documents in place through a mapping table,
	 * dropping features without a mapping, and sets the number of features.
	 */
	public static void createMostFrequentFeatures(CorpusData data, int features) {
		// Data.features must already be set (for example by initializeFeatures), or any feature id
		// at or above it throws.
		int[] Nfreq = new int[data.features];
		for (int doc = 0; doc < data.documents; doc++) {
			int index_begin = data.document2index[doc];
			int index_end = data.document2index[doc + 1];
			for (int index = index_begin; index < index_end; index++) {
				int feature = data.index_feature[index];
				Nfreq[feature] += 1;
			}
		}

		// The features most frequent features keep new ids 0 to features-1, numbered in their old
		// order so that each document stays ascending; the rest stay -1 and are dropped.
		int[] table = new int[data.features];
		Arrays.fill(table, -1);		
		Integer[] byFreq = new Integer[data.features];
		for (int feature = 0; feature < data.features; feature++) byFreq[feature] = feature;
		Arrays.sort(byFreq, (a, b) -> Nfreq[b] - Nfreq[a]);
		boolean[] kept = new boolean[data.features];
		for (int i = 0; i < Math.min(features, data.features); i++) kept[byFreq[i]] = true;
		int next = 0;
		for (int feature = 0; feature < data.features; feature++) {
			if (kept[feature]) table[feature] = next++;
		}

		// compress feature indices (assumes that values are stored in ascending order of features)
		int[] document2index = new int[data.documents + 1];
		int ptr = 0;
		for (int doc = 0; doc < data.documents; doc++) {
			int index_begin = data.document2index[doc];
			int index_end = data.document2index[doc+1];
			for (int index = index_begin; index < index_end; index++) {
				int oldfeature = data.index_feature[index];				
				int newfeature = table[oldfeature];
				if (newfeature >= 0) {
					data.index_feature[ptr] = newfeature;
					data.index_value[ptr] = data.index_value[index];
					ptr++;
				}
			}
			// Document2index[0] stays 0 from array initialization.
			document2index[doc+1] = ptr;
		}
		data.document2index = document2index;
		data.features = features;
	}
	
	//--| STATIC METHODS |------------------------------------------------------
	
	/**
	 *  Calculates the squared norm of the document vector.
	 */
	public static double norm2(CorpusData data, int doc) {
		int index_begin = data.document2index[doc];
		int index_end = data.document2index[doc + 1];		
		return Vector.norm2(data.index_value, index_begin, index_end);	
	}	
	
	/**
	 * Calculates the number of identical features for two documents.
	 */
	public static int intersect(CorpusData data, int docA, int docB) {
		int indexA = data.document2index[docA];
		int endA = data.document2index[docA + 1];
		int indexB = data.document2index[docB];
		int endB = data.document2index[docB + 1];

		int count = 0;
		while ((indexA < endA) && (indexB < endB)) {
			if (data.index_feature[indexA] < data.index_feature[indexB]) {
				indexA++;
				continue;
			}

			if (data.index_feature[indexA] > data.index_feature[indexB]) {
				indexB++;
				continue;
			}

			count += 1;

			indexA++;
			indexB++;
		}
		return count;		
	}	

	/**
	 * Calculates the dot product of two documents. 
	 * The dot product is normalized by the product of the corresponding norms
	 * of both vectors.
	 * 
	 * @return: dot product normalized by the norms of both vectors
	 */
	public static double normalizeDot(CorpusData data, int docA, int docB) {
		int indexA = data.document2index[docA];
		int endA = data.document2index[docA + 1];
		int indexB = data.document2index[docB];
		int endB = data.document2index[docB + 1];

		// These are squared norms, so the product goes under a single square root, e.g. squared
		// norms 4 and 9 give a divisor of 6.
		double normA = norm2(data, docA);
		double normB = norm2(data, docB);		
		
		double score = 0.0;
		
		while ((indexA < endA) && (indexB < endB)) {
			if (data.index_feature[indexA] < data.index_feature[indexB]) {
				indexA++;
				continue;
			}

			if (data.index_feature[indexA] > data.index_feature[indexB]) {
				indexB++;
				continue;
			}

			score += data.index_value[indexA] * data.index_value[indexB];

			indexA++;
			indexB++;
		}
		// Returning 0 for no overlap also avoids dividing by a zero norm; a non-zero score always
		// comes from documents with non-zero norms.
		return score != 0.0 ? score / Math.sqrt(normA * normB) : 0.0;			
	}
	
	/**
	 * Calculates the dot product of two documents. 
	 * The dot product is normalized by the product of the corresponding norms
	 * of both vectors.
	 * 
	 * @return: dot product normalized by the norms of both vectors
	 */
	public static double normalizeDot(CorpusData dataA, int docA, CorpusData dataB, int docB) {
		int indexA = dataA.document2index[docA];
		int endA = dataA.document2index[docA + 1];
		int indexB = dataB.document2index[docB];
		int endB = dataB.document2index[docB + 1];

		double normA = norm2(dataA, docA);
		double normB = norm2(dataB, docB);		
		
		double score = 0.0;
		
		while ((indexA < endA) && (indexB < endB)) {
			if (dataA.index_feature[indexA] < dataB.index_feature[indexB]) {
				indexA++;
				continue;
			}

			if (dataA.index_feature[indexA] > dataB.index_feature[indexB]) {
				indexB++;
				continue;
			}

			score += dataA.index_value[indexA] * dataB.index_value[indexB];

			indexA++;
			indexB++;
		}
		return score != 0.0 ? score / Math.sqrt(normA * normB) : 0.0;			
	}	

	/**
	 * Calculates the dot product between the document vector and another vector.
	 */
	public static double dot(CorpusData data, int doc, double[] vector) {
		double score = 0.0;

		int index = data.document2index[doc];
		int end = data.document2index[doc + 1];

		while (index < end) {
			int feature = data.index_feature[index];
			double value = data.index_value[index];
			index++;
			score += vector[feature] * value;
		}
		return score;
	}
	
	/**
	 * Calculates the dot product of two documents. 
	 */
	public static double dot(CorpusData data, int docA, int docB) {
		int indexA = data.document2index[docA];
		int endA = data.document2index[docA + 1];
		int indexB = data.document2index[docB];
		int endB = data.document2index[docB + 1];

		double score = 0.0;
		while ((indexA < endA) && (indexB < endB)) {
			if (data.index_feature[indexA] < data.index_feature[indexB]) {
				indexA++;
				continue;
			}

			if (data.index_feature[indexA] > data.index_feature[indexB]) {
				indexB++;
				continue;
			}

			score += data.index_value[indexA] * data.index_value[indexB];

			indexA++;
			indexB++;
		}
		return score;		
	}	
	
}
