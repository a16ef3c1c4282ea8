/*
 * Scans a file of tweets, one JSON object per line, and writes a tab-separated tweet id and media
 * URL for each image-like media entry. Tweets are deduplicated by id_str across the whole file, so
 * a repeated tweet contributes its URLs only once. Any parse, cast or missing-field error ends the
 * run at that line.
 */
package preprocess;

import core.Config;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/*
 * method to generate list with media urls from a 
 * complete twitter JSON file.
 */

public class MediaUrls {

	public static void main(String[] args) {
		String filename = "complete/tweets_selection.json";
		
		JSONParser parser = new JSONParser();
		Set<String> tweetIds = new HashSet<String>();
		int linecount = 0;

		try (FileInputStream fstream = new FileInputStream(Config.twitterdir()
					+ filename);
				FileWriter media_ofstream = new FileWriter(Config.twitterdir()
					+ "/complete/tweet_media_urls.txt");
				BufferedWriter media_out = new BufferedWriter(media_ofstream)) {
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			
			String strLine;

			while ((strLine = br.readLine()) != null) {
				JSONObject jsonObject = (JSONObject) parser.parse(strLine);
				String tweet_id = (String) jsonObject.get("id_str");

				// A repeated id is skipped but still counted in linecount.
				if (!tweetIds.contains(tweet_id)) {
					tweetIds.add(tweet_id);
					// get media urls
					JSONObject entities = (JSONObject) jsonObject.get("entities");
					// A tweet with no entities.media array writes nothing; a missing entities
					// object throws and ends the loop.
					JSONArray media = (JSONArray) entities.get("media");
					if (media != null) {
						for (int i = 0; i < media.size(); i++) {
							JSONObject media_element = (JSONObject) media.get(i);
							String media_url = (String) media_element.get("media_url");
							if (media_url.endsWith(".jpg") || media_url.endsWith(".png") || media_url.endsWith(".gif")) {
								media_out.write(tweet_id + "\t" + media_url + "\n");
							}
						}
					}
				}
				linecount++;
			}

			in.close();
			media_out.close();

		} catch (Exception e) {
			// linecount counts fully handled lines, so it is the zero-based index of the failing
			// line: an error on the third line reports 2.
			System.err.println("Error: on line " + linecount);
			e.printStackTrace();
		}
		// This line is printed even when the loop stopped early on an error.
		System.out.println("parsed all jsons");

	}
}
