/*
 * Copies a text file line by line into a new file, decoding the input with a fixed charset; main
 * runs this once on a fixed pair of paths.
 */
package preprocess;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/*
 * Script to change encoding type of a file:
 * input is read as ISO-8859-1, output is written in the default encoding
 */

public class ChangeEncoding {

	public static void rewrite(String filename, String filename_out) throws IOException {
		FileInputStream fstream = new FileInputStream(filename);
		DataInputStream in = new DataInputStream(fstream);
		BufferedReader br = new BufferedReader(new InputStreamReader(in, "8859_1"));
		
		FileWriter ofstream = new FileWriter(filename_out);
		BufferedWriter out = new BufferedWriter(ofstream);
		
		String strLine;
		// readLine drops each line terminator and newLine writes the platform separator, so line
		// endings become the platform's, and a last line that had none gains one.
		while ((strLine = br.readLine()) != null) {
			out.write(strLine);
			out.newLine();
		}

		// Closing out flushes the buffered writer; closing in also closes the file stream beneath
		// it.
		out.close();
		in.close();
	}
	
	public static void main(String[] args) throws IOException {

		rewrite("/home/user/work/snow2/twitter/restricted_0.600000/epsilon0.4minPoints3/all_clusters_labelled.txt", "/home/user/work/snow2/twitter/restricted_0.600000/epsilon0.4minPoints3/all_clusters_labelled_new.txt");
		
	}
}
