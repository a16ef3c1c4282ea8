/*
 * Converts a file of tweet JSON objects, one per line, into three tab-separated files under rest/
 * in Config.twitterdir(): one line per tweet, one per media item and one per user. Tweets are
 * deduplicated by id_str and users by the user's id_str, using two sets that live only for one
 * call. The FileWriters truncate, so each call rewrites all three files. Tabs, newlines and
 * carriage returns in free-text fields are replaced by spaces so a value cannot split a row.
 */
package dao;

import core.Config;

import entities.Tweet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class TweetJsonDAO {

	/**
	 * Returns an empty list every time; the results are the files it writes. Any parse error or
	 * missing field stops processing, and the output written so far is kept.
	 */
	public static List<Tweet> read(String filename) {
		JSONParser parser = new JSONParser();
		List<Tweet> tweets = new ArrayList<Tweet>();
		Set<String> tweetids = new HashSet<String>();
		Set<String> userids = new HashSet<String>();
		int linecount = 0;
		try (FileInputStream fstream = new FileInputStream(Config.twitterdir()+filename);
				FileWriter ofstream = new FileWriter(Config.twitterdir() + "/rest/parsed_tweets.txt");
				BufferedWriter out = new BufferedWriter(ofstream);
				FileWriter media_ofstream = new FileWriter(Config.twitterdir() + "/rest/tweet_media.txt");
				BufferedWriter media_out = new BufferedWriter(media_ofstream);
				FileWriter user_ofstream = new FileWriter(Config.twitterdir() + "/rest/tweet_users.txt");
				BufferedWriter user_out = new BufferedWriter(user_ofstream)) {
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			
			// Converts the created_at format (for example "Wed Aug 27 13:08:45 +0000 2008") to
			// "HH:mm:ss yyyy-MM-dd", using the default time zone; the names are English.
			DateFormat orig_f = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
			DateFormat new_f = new SimpleDateFormat("HH:mm:ss yyyy-MM-dd");

			String strLine;
			while ((strLine = br.readLine()) != null)   {
				// Each line must hold one complete JSON object; a blank or partial line makes
				// parse throw and ends the run.
				JSONObject jsonObject = (JSONObject) parser.parse(strLine);
				String id = (String) jsonObject.get("id_str");
				// A repeated id skips all three outputs, but linecount still advances, so the
				// error message keeps counting input lines.
				if (!tweetids.contains(id)) {
					tweetids.add(id);

					JSONObject user = (JSONObject) jsonObject.get("user");
					String username = (String) user.get("name");
					username = username.replaceAll("\t", " ").replace("\n", " ").replace("\r", " ");
					String text = (String) jsonObject.get("text");
					text = text.replaceAll("\t", " ").replace("\n", " ").replace("\r", " ");
					String pubTime = (String) jsonObject.get("created_at");
					// A created_at value in any other layout makes parse throw ParseException,
					// which ends the run.
					Date d = orig_f.parse(pubTime);
					pubTime = new_f.format(d);
					
					Long numRetweets = (Long) jsonObject.get("retweet_count");
					
					Long numFavorites = (Long) jsonObject.get("favorite_count");
					
					String originalId = "None";
					String retweetCode = "O";
					// A retweet takes precedence: a tweet with retweeted_status gets code R and
					// the original's id. Otherwise a reply gets Rp and the replied-to id, and
					// anything else gets O with "None".
					JSONObject origTweet = (JSONObject) jsonObject.get("retweeted_status");
					if (origTweet != null) {
						retweetCode = "R";
						originalId = (String) origTweet.get("id_str");
					} else {
						originalId = (String) jsonObject.get("in_reply_to_status_id_str");
						if (originalId != null)
							retweetCode = "Rp";
						else
							originalId = "None";
					}
					
					// After the five constant columns come: code, id, user name, text, time,
					// retweet count, favourite count and original id. A missing count is written
					// as null.
					out.write("200\tfalse\tfalse\tfalse\t0\t" + retweetCode + "\t" + id + "\t" + username + "\t" + text + "\t" + pubTime +"\t" + numRetweets +
							"\t" + numFavorites + "\t" + originalId + "\n");
					
					JSONObject entities = (JSONObject) jsonObject.get("entities");
					// A tweet without entities throws here; a tweet whose entities lack media
					// writes nothing to the media file.
					JSONArray media = (JSONArray) entities.get("media");
					if (media != null) {
						for (int i = 0; i < media.size(); i++) {
							JSONObject media_element = (JSONObject) media.get(i);
							String media_url = (String) media_element.get("display_url");
							media_out.write(id + "\t" + media_url + "\n");
						}
					}
					
					String user_id = (String) user.get("id_str");
					// Only a user's first tweet in the file writes the user row, so later tweets
					// carrying newer counts do not change it.
					if (!userids.contains(user_id)) {
						userids.add(user_id);
						String screenName = (String) user.get("screen_name");
						screenName = screenName.replaceAll("\t", " ").replace("\n", " ").replace("\r", " ");
						String name = (String) user.get("name");
						name = name.replaceAll("\t", " ").replace("\n", " ").replace("\r", " ");
						// Unboxing makes a missing verified field throw NullPointerException,
						// whereas missing strings and counts below are written as the text null.
						boolean verified = (Boolean) user.get("verified");
						Long statuses = (Long) user.get("statuses_count");
						Long listed = (Long) user.get("listed_count");
						Long favourites = (Long) user.get("favourites_count");
						Long following = (Long) user.get("friends_count");
						Long followers = (Long) user.get("followers_count");
						String location = (String) user.get("location");
						if (location != null)
							location = location.replaceAll("\t", " ").replace("\n", " ").replace("\r", " ");
						String lang = (String) user.get("lang");
						String timeZone = (String) user.get("time_zone");
						Long utc = (Long) user.get("utc_offset");
						String created = (String) user.get("created_at");
						String description = (String) user.get("description");
						if (description != null)
							description = description.replaceAll("\t", " ").replace("\n", " ").replace("\r", " ");
						String url = (String) user.get("url");
						if (url != null)
							url = url.replaceAll("\t", " ").replace("\n", " ").replace("\r", " ");
								
						user_out.write("200\tfalse\tfalse\tfalse\t0\t" + user_id + "\t" + screenName + "\t" + name + "\t" + verified + "\t" + statuses + "\t" + listed +
								"\t" + favourites + "\t" + following + "\t" + followers + "\t" + location + "\t" + lang + "\t" + timeZone + "\t" + utc + "\t" +
								created + "\t" + description + "\t" + url + "\n");
						
					}
				}	
				
				linecount ++;
			}
			
			//Close the input stream
			in.close();
			out.close();
			
			media_out.close();
			
			user_out.close();
			
			return tweets;
		}catch (Exception e){//Catch exception if any
			// linecount is the zero-based index of the line that failed.
			System.err.println("Error: on line "+linecount);
			e.printStackTrace();
		}
		return tweets;
	}

	/**
	 * Runs the conversion on rest/missing_tweets.json under Config.twitterdir().
	 */
	public static void main(String[] args) {

		read("rest/missing_tweets.json");
	}
}
