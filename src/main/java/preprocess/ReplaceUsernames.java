/*
 * Swaps each tweet's username for a screen name taken from a tab-separated user file and writes
 * the tweets to a new file.
 */
package preprocess;

import core.Config;

import dao.TweetDAOJava;

import entities.Tweet;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplaceUsernames {

	public static void main(String[] args) throws IOException {
		
		Map<String, String> screenName = new HashMap<String, String>();
		FileInputStream fstream = new FileInputStream(Config.twitterdir() + "complete/tweet_users.txt");
		DataInputStream in = new DataInputStream(fstream);
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		String strLine;
		while ((strLine = br.readLine()) != null) {
			String[] user = strLine.split("\t");
			// Field 7 is the key and field 6 the value; a line with fewer than eight fields throws
			// ArrayIndexOutOfBoundsException, and a repeated key keeps the last value.
			screenName.put(user[7], user[6]);			
		}
		in.close();
		
		String tweetfile = "snow14_testset_news_complete.txt";
		String newtweetfile = "transformed_snow14_testset_news_complete.txt";

		List<Tweet> tweetslist = TweetDAOJava.getTweets(tweetfile);
		for (Tweet tweet : tweetslist) {
			// A username that is absent from the map becomes null.
			tweet.setUsername(screenName.get(tweet.username()));
		}
		
		TweetDAOJava.saveTweets((ArrayList<Tweet>) tweetslist, newtweetfile);
	}

}
