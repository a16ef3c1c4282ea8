/*
 * Compares every query vector in a centre file with every document vector in the matching vector
 * file. Pairs whose normalised dot product reaches 0.4 are written as query id, document id and
 * score, separated by tabs.
 */
package similarities;

import core.Config;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalculateSimilarities {

	public static void similarities_dir(String dirname) throws Exception {
		new File(Config.twitterdir() + "/" + dirname + "/similarities").mkdirs();

		// The captured block text links the three files: vector12_3:45.txt is scored against
		// center12_3:45.txt, and the result goes into similarity12_3:45.txt.
		Pattern fileNamePattern = Pattern.compile("vector(\\d*_\\d*:\\d*)\\.txt");
		// listFiles returns null when the vectors folder is missing, which makes this loop throw.
		for (File file : new File(Config.twitterdir() + "/" + dirname + "/vectors").listFiles()) {
			Matcher fileNameMatcher = fileNamePattern.matcher(file.getName());
			if (fileNameMatcher.matches()) {
				String date = fileNameMatcher.group(1);
				System.out.println("processing block: " + date);
				calculate(dirname + "/vectors/vector" + date + ".txt", dirname + "/vectors/center" + date + ".txt",
						dirname + "/similarities/similarity" + date + ".txt");
			}
		}
	}

	public static void calculate(String vectorFile, String queryFile, String outputFile) throws Exception {

		// READ QUERY FILE
		CorpusData query = CorpusReaderDefault.load(Config.twitterdir() + queryFile);

		// READ VECTOR FILE
		CorpusData data = CorpusReaderDefault.load(Config.twitterdir() + vectorFile);

		// OPEN OUTPUT FILE
		FileWriter fstream = new FileWriter(Config.twitterdir() + outputFile);
		BufferedWriter writer = new BufferedWriter(fstream);

		// COMPUTE SCORES

		double threshold = 0.4;

		for (int q = 0; q < query.documents; q++) {

			for (int doc = 0; doc < data.documents; doc++) {
				// The merge inside normalizeDot needs each document's features in ascending order;
				// a pair with no shared feature scores 0.
				double score = CorpusTools.normalizeDot(data, doc, query, q);

				// Prints the scores for three fixed document ids to standard output; the file that
				// is written is unaffected.
				if (data.document_identifier[doc].equals("266065483621609472")
						|| data.document_identifier[doc].equals("266065599728324608")
						|| data.document_identifier[doc].equals("266065654552068096")) {
					System.out.println("score " + query.document_identifier[q] + " " 
							+ data.document_identifier[doc] + ": " + score);
				}

				if (score >= threshold) {
					writer.write(query.document_identifier[q] + "\t"
							+ data.document_identifier[doc] + "\t" + score + "\n");
				}
			}
		}

		writer.close();
	}

	public static void main(String[] args) throws Exception {
		similarities_dir("small_unlimited");
	}
}
