/*
 * Collects a sparse corpus in growable arrays. document() records where a document's pairs start,
 * and add() appends a feature/value pair to the latest document. getCorpusData() then writes the
 * closing offset, so document2index ends up with N+1 entries.
 */
package similarities;

import java.util.Arrays;

public class CorpusBuilder {
	
	private CorpusData data;
	
	public CorpusBuilder() {
		this.data = new CorpusData();
		this.data.document_identifier = new String[1024];
		this.data.document2index = new int[1024];
		this.data.index_feature = new int[1024];
		this.data.index_value = new double[1024];
		this.data.documents = 0;
		this.data.indices = 0;
	}
	
	public void document(String identifier) {
		if (data.documents >= data.document_identifier.length) {
			// Doubling keeps appends cheap on average; capacity starts at 1024, so the doubled
			// size is never zero.
			data.document_identifier = Arrays.copyOf(data.document_identifier, data.documents * 2);
			data.document2index = Arrays.copyOf(data.document2index, data.documents * 2);
		}

		data.document_identifier[data.documents] = identifier;
		data.document2index[data.documents] = data.indices;
		
		data.documents++;
	}
	
	public void add(int feature, double value) {
		if (data.indices >= data.index_feature.length) {
			data.index_feature = Arrays.copyOf(data.index_feature, data.indices * 2);
			data.index_value = Arrays.copyOf(data.index_value, data.indices * 2);
		}	

		data.index_feature[data.indices] = feature;
		data.index_value[data.indices] = value;

		data.indices++;
	}
	
	public CorpusData getCorpusData() {
		// Grows by one only when the array is full, to make room for the closing offset.
		if (data.documents >= data.document2index.length) {
			data.document2index = Arrays.copyOf(data.document2index, data.documents + 1);
		}
		data.document2index[data.documents] = data.indices;
		
		// Returns the builder's own object, so later document() or add() calls change it.
		return data;
	}
	
	public int documents() {
		return data.documents;
	}
	
}
