/*
 * Loads tab-separated similarity rows (source id, neighbour id, score) from under
 * Config.twitterdir() and groups each source id's neighbours, keeping only rows whose score is
 * strictly above a threshold. All three readers share one grouping loop, which stores a group when
 * the source id changes. Rows for one source must therefore be contiguous, and a source id that
 * appears again later replaces its earlier entry. The readers differ only in what each group
 * becomes: a list in file order, a list ordered by MapUtil.getOrderedKeys, or a map from neighbour
 * to score.
 */
package dao;

import core.Config;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.MapUtil;

public class SimilaritiesDAO {
	
	public static Map<String, List<String>> getSimilarities(String filename, double treshold) throws IOException {
		Map<String, List<String>> neighbourslist = new HashMap<String, List<String>>();
		FileInputStream fstream = new FileInputStream(Config.twitterdir()+filename);
		DataInputStream in = new DataInputStream(fstream);
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		String lastId = "";
		List<String> neighbours = new ArrayList<String>();
		String strLine;
		while ((strLine = br.readLine()) != null)   {
			String[] tweet = strLine.split("\\t");
			// The comparison is strict, so with threshold 0.0 a row scoring exactly 0.0 is
			// skipped. A non-numeric score throws NumberFormatException out of the method.
			if (Double.parseDouble(tweet[2]) > treshold) {

				if (!tweet[0].equals(lastId)) {
					// Before the first kept row, lastId still holds its initial value, so this
					// stores the initial empty list under that key. Every result therefore holds
					// that extra entry, and it is all an empty file yields.
					neighbourslist.put(lastId, neighbours);
					lastId = tweet[0];
					neighbours = new ArrayList<String>();
					neighbours.add(tweet[1]);
				} else {
					neighbours.add(tweet[1]);
				}
			}
		}
		neighbourslist.put(lastId, neighbours);
		//Close the input stream
		in.close();
		return neighbourslist;
	}

	public static Map<String, List<String>> getSortedSimilarities(String filename, double treshold) throws IOException {
		Map<String, List<String>> neighbourslist = new HashMap<String, List<String>>();
		FileInputStream fstream = new FileInputStream(Config.twitterdir()+filename);
		DataInputStream in = new DataInputStream(fstream);
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		String lastId = "";
		Map<String, Double> neighbours = new HashMap<String, Double>();
		String strLine;
		while ((strLine = br.readLine()) != null)   {
			String[] tweet = strLine.split("\\t");
			if (Double.parseDouble(tweet[2]) > treshold) {

				if (!tweet[0].equals(lastId)) {
					// Neighbours are ordered by MapUtil.getOrderedKeys over their scores; a
					// neighbour repeated for the same source keeps only its last score.
					neighbourslist.put(lastId, MapUtil.getOrderedKeys(neighbours));
					lastId = tweet[0];
					neighbours = new HashMap<String, Double>();
					neighbours.put(tweet[1], Double.parseDouble(tweet[2]));
				} else {
					neighbours.put(tweet[1], Double.parseDouble(tweet[2]));
				}
			}
		}
		neighbourslist.put(lastId, MapUtil.getOrderedKeys(neighbours));
		//Close the input stream
		in.close();
		return neighbourslist;
	}
	
	public static Map<String, Map<String, Double>> getValueSimilarities(String filename, double treshold) throws IOException {
		Map<String, Map<String, Double>> neighbourslist = new HashMap<String, Map<String, Double>>();
		FileInputStream fstream = new FileInputStream(Config.twitterdir()+filename);
		DataInputStream in = new DataInputStream(fstream);
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		String lastId = "";
		Map<String, Double> neighbours = new HashMap<String, Double>();
		String strLine;
		while ((strLine = br.readLine()) != null)   {
			String[] tweet = strLine.split("\\t");
			if (Double.parseDouble(tweet[2]) > treshold) {

				if (!tweet[0].equals(lastId)) {
					neighbourslist.put(lastId, neighbours);
					lastId = tweet[0];
					neighbours = new HashMap<String, Double>();
					neighbours.put(tweet[1], Double.parseDouble(tweet[2]));
				} else {
					neighbours.put(tweet[1], Double.parseDouble(tweet[2]));
				}
			}
		}
		neighbourslist.put(lastId, neighbours);
		//Close the input stream
		in.close();
		return neighbourslist;
	}

	/**
	 * With threshold 0.0, only rows with positive scores are kept.
	 */
	public static Map<String, List<String>> getSimilarities(String filename) throws IOException {
		return getSimilarities(filename, 0.0);
	}

}
