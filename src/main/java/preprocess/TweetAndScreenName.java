/*
 * Maps tweet ids to their authors' screen names from a file holding one JSON tweet per line,
 * writing each new pair to a tab-separated file. It then sets the username of every tweet in a
 * tweet file from that map and saves the result under a new name. Any failure in the JSON pass
 * returns before the tweet file is read.
 */
package preprocess;

import core.Config;

import dao.TweetDAOJava;

import entities.Tweet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class TweetAndScreenName {
	
	public static void main(String[] args) {
		
		String filename = "complete/tweets_selection.json";

		JSONParser parser = new JSONParser();
		Map<String, String> screenNames = new HashMap<String, String>();
		int linecount = 0;

		try (FileInputStream fstream = new FileInputStream(Config.twitterdir()
					+ filename);
				FileWriter user_ofstream = new FileWriter(Config.twitterdir() + "/complete/tweet_screenName.txt");
				BufferedWriter user_out = new BufferedWriter(user_ofstream)) {
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			while ((strLine = br.readLine()) != null) {

				JSONObject jsonObject = (JSONObject) parser.parse(strLine);
				String tweet_id = (String) jsonObject.get("id_str");
				// Only the first occurrence of an id is kept and written.
				if (!screenNames.containsKey(tweet_id)) {
					JSONObject user = (JSONObject) jsonObject.get("user");				
					String screenName = (String) user.get("screen_name");
					// Tabs and line breaks become spaces, so a name can't split the tab-separated,
					// one-pair-per-line output.
					screenName = screenName.replaceAll("\t", " ").replace("\n", " ").replace("\r", " ");
					
					screenNames.put(tweet_id, screenName);
					user_out.write(tweet_id + "\t" + screenName + "\n");
				}
				
				linecount++;
			}
			in.close();
			user_out.close();
		} catch (Exception e) {
			// linecount counts only finished lines, so it is the zero-based number of the line
			// that failed.
			System.err.println("Error: on line " + linecount);
			e.printStackTrace();
			return;
		}
		System.out.println("parsed all jsons");
		
		String tweetfile = "snow14_testset_news_complete.txt";
		String newtweetfile = "transformed_snow14_testset_news_complete.txt";
		List<Tweet> tweetslist = TweetDAOJava.getTweets(tweetfile);
		
		for (Tweet tweet : tweetslist) {
			// A tweet whose id wasn't in the JSON gets a null username.
			tweet.setUsername(screenNames.get(tweet.id()));
		}
		
		TweetDAOJava.saveTweets((ArrayList<Tweet>) tweetslist, newtweetfile);
		
	}
}
