package dao;

import core.Config;

import entities.Tweet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads and writes tweet files under Config.twitterdir() in the 13-column tab format of
 * rest/parsed_tweets.txt: status, three flags, msec, code, id, username, text, pubTime, retweets,
 * favorites, originalId.
 */
public class TweetDAOJava {

	public static ArrayList<Tweet> getTweets(String filename) {
		ArrayList<Tweet> tweets = new ArrayList<Tweet>();
		int linecount = 0;
		try {
			FileInputStream fstream = new FileInputStream(Config.twitterdir()+filename);
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;

			while ((strLine = br.readLine()) != null) {
				// A line with fewer than 13 columns throws here and ends reading; the tweets read
				// before it are still returned.
				String[] t = strLine.split("\\t");
				// Columns 6 to 9 are id, username, text and pubTime, 10 and 11 the counts, 5 the
				// retweet code and 12 the originalId.
				tweets.add(new Tweet(t[6], t[7], t[8], t[9], count(t[10]), count(t[11]), t[5], t[12]));
				linecount ++;
			}

			//Close the input stream
			in.close();
		}catch (Exception e){//Catch exception if any
			// linecount holds the lines parsed before the failure, so it is the zero-based index
			// of the failing line.
			System.err.println("Error: " + e.getMessage() + " on line "+linecount);
			e.printStackTrace();
		}
		return tweets;
	}

	// A count written as "null" reads as 0.
	static int count(String value) {
		// Any other text that is not a number throws NumberFormatException, which ends getTweets.
		return value.equals("null") ? 0 : Integer.parseInt(value);
	}

	public static void saveTweets(ArrayList<Tweet> tweets, String filename) {
		try {
			FileWriter fstream = new FileWriter(Config.twitterdir()+filename);
			BufferedWriter out = new BufferedWriter(fstream);
			for (Tweet tweet : tweets) {
				// Status, flags and msec are written as fixed values; column 5 takes retweet so
				// getTweets reads it back. A field holding a tab or newline shifts the columns on
				// reading.
				out.write("200\tfalse\tfalse\tfalse\t0\t" + tweet.retweet + "\t" + tweet.id + "\t" + tweet.username + "\t" + tweet.text + "\t" + tweet.pubTime +
						"\t" + tweet.retweets + "\t" + tweet.favorites + "\t" + tweet.originalId + "\n");
			}
			//Close the output stream
			out.close();
		}catch (Exception e){//Catch exception if any
			// Errors are printed and not rethrown, so the file may be left partly written.
			System.err.println("Error: " + e.getMessage());
			e.printStackTrace();
		}
	}
}
