/*
 * Writes tweet vectors to text files and reads them back, using paths under Config.twitterdir().
 * saveTweetVectors writes token:score text. saveTweetVectorsDict replaces tokens with integer ids
 * from a dictionary kept on the instance, so ids stay consistent across calls on the same object.
 * getVectors reads three-column lines and hands the raw pieces to the TweetVector constructor.
 */
package dao;

import core.Config;

import entities.TweetVector;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TweetVectorDAO {
	
	/**
	 * Maps each token to its id; tokenCount is the next free id and equals the number of tokens
	 * seen so far.
	 */
	Map<String, Integer> tokenDict = new HashMap<String, Integer>();
	int tokenCount = 0;

	public static void saveTweetVectors(ArrayList<TweetVector> cluster, String fname) throws IOException {
		DecimalFormat df = new DecimalFormat("0.00");
		FileWriter fstream = new FileWriter(Config.twitterdir()+fname);
		BufferedWriter out = new BufferedWriter(fstream);
	    for (TweetVector tweet : cluster) {
	    	out.write(tweet.id() + "\t" + tweet.pubTime() + "\t");
            Iterator<String> it = tweet.vector().keySet().iterator();
            while (it.hasNext()) {
            	String token = it.next();
            	out.write(token + ":" + df.format(tweet.vector.get(token)));
            	if (it.hasNext()) out.write(",");
			}
	    	out.write("\n");
	    }
	    //Close the output stream
	    out.close();
	}
	
	/**
	 * Ids are given in first-seen order. If the first tweet has tokens a and b, they become 0 and
	 * 1 in the map's iteration order. A later tweet with b at 0.5 and c at 0.25 then gets 2 for c
	 * and writes "1:0.50 2:0.25".
	 */
	public void saveTweetVectorsDict(ArrayList<TweetVector> cluster, String fname) throws IOException {
		DecimalFormat df = new DecimalFormat("0.00");
		FileWriter fstream = new FileWriter(Config.twitterdir()+fname);
		BufferedWriter out = new BufferedWriter(fstream);
	    for (TweetVector tweet : cluster) {
	    	out.write("#doc " + tweet.id() + "\n");
	    	Map<Integer, Double> vec = new HashMap<Integer, Double>();
            Iterator<String> it = tweet.vector().keySet().iterator();
            while (it.hasNext()) {
            	String token = it.next();
            	if (tokenDict.containsKey(token)) {
            		vec.put(tokenDict.get(token), tweet.vector.get(token));
            	} else {
            		tokenDict.put(token, tokenCount);
            		vec.put(tokenCount, tweet.vector.get(token));
            		tokenCount ++;
            	}
			}
            ArrayList<Integer> features = new ArrayList<Integer>(vec.keySet());
            // Sorting makes each row list its features by ascending id, whatever the token
            // iteration order.
            Collections.sort(features);
            
            Iterator<Integer> it1 = features.iterator();
            while (it1.hasNext()) {
            	int feature = it1.next();
            	out.write(feature + ":" + df.format(vec.get(feature)));
            	if (it1.hasNext()) out.write(" ");
			}
	    	out.write("\n");
	    }
	    //Close the output stream
	    out.close();
	}

	public static List<TweetVector> getVectors(String filename) throws IOException {
		List<TweetVector> vectorlist = new ArrayList<TweetVector>();
		try (FileInputStream fstream = new FileInputStream(Config.twitterdir()+filename)) {
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			while ((strLine = br.readLine()) != null)   {
				String[] tweet = strLine.split("\\t");
				String text = "";
				// split drops trailing empty strings, so "id\ttime\t" yields two pieces and an
				// empty text. A line with more than three pieces also gets an empty text, and a
				// line with fewer than two pieces throws.
				if (tweet.length == 3) {
					text = tweet[2];
				}
				vectorlist.add(new TweetVector(tweet[0],tweet[1],text));
			}
			//Close the input stream
			in.close();
		}
		return vectorlist;
	}

	public static List<TweetVector> getVectors() throws IOException {
		return getVectors("tweetvectors.txt");
	}
}
