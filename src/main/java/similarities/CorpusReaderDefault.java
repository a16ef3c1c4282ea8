/*
 * Reads a text format in which '#doc <id>' starts a document and each other non-empty line holds
 * space-separated feature:value pairs for that document, feeding them to a CorpusBuilder. load()
 * reads one file, closes it even on error, records the load time and returns the corpus. The array
 * overload joins several files without timing.
 */
package similarities;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class CorpusReaderDefault {
	
	private BufferedReader reader;
	
	public CorpusReaderDefault(String filename) throws FileNotFoundException {
		this.reader = new BufferedReader(new FileReader(filename));
	}
	
	public int features() {
		return -1;
	}
	
	public boolean read(CorpusBuilder builder) throws IOException {
		return false;
	}
	
	public void readAll(CorpusBuilder builder) throws NumberFormatException, IOException {
		String line;
		int docs = 0;
		while ((line = reader.readLine()) != null) {
			// Pairs before the first '#doc' line fall outside every document, because the first
			// document's start offset lies past them.
			if (line.startsWith("#doc ")) {
				// read document identifier
				builder.document(line.substring(5));
				docs++;
			} else if (line.length() > 0) {
				// read feature index and value				
				for (String element : line.split(" ")) {
					// An element without ':', including the empty one a doubled space produces,
					// gives sep -1, and substring then throws.
					int sep = element.indexOf(':');
					int featureId = Integer.parseInt(element.substring(0, sep));
					double value = Double.parseDouble(element.substring(sep + 1));				
					builder.add(featureId, value);
				}
			}
		}		
		// The count covers only this file's '#doc' lines.
		System.out.println("\r" + docs);
	}
	
	public void close() throws IOException {
		reader.close();
	}
	

	//--| STATIC HELPERS |---------------------------------------------------------

	public static CorpusData load(String filename) throws IOException {
		CorpusBuilder builder = new CorpusBuilder();
		
		long timestamp_begin = System.currentTimeMillis();
		CorpusReaderDefault reader = new CorpusReaderDefault(filename);
		try {
			reader.readAll(builder);
		} finally {
			reader.close();
		}
		long timestamp_end = System.currentTimeMillis();
		
		// The features field stays 0 here; initializeFeatures is what computes it.
		CorpusData data = builder.getCorpusData();
		data.loadTime = timestamp_end - timestamp_begin;
		return data;		
	}
	
	public static CorpusData load(String[] filenames) throws IOException {
		CorpusBuilder builder = new CorpusBuilder();
		for (String filename : filenames) {
			System.out.println("load " + filename);
			CorpusReaderDefault reader = new CorpusReaderDefault(filename);
			try {
				reader.readAll(builder);
			} finally {
				reader.close();
			}
		}
		return builder.getCorpusData();
	}
	
}
