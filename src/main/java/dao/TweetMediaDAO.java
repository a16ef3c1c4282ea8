/*
 * Reads tweet id and media URL pairs, one tab-separated pair per line (the layout TweetJsonDAO
 * writes to its media file), and groups the URLs for each tweet id in file order.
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

public class TweetMediaDAO {
	
	public static Map<String, List<String>> getMedia(String filename) throws IOException {
		Map<String, List<String>> medialist = new HashMap<String, List<String>>();
		FileInputStream fstream = new FileInputStream(Config.twitterdir()+filename);
		DataInputStream in = new DataInputStream(fstream);
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		String lastId = "";
		List<String> media_items = new ArrayList<String>();
		String strLine;
		while ((strLine = br.readLine()) != null)   {
			String[] tweet = strLine.split("\t");
			if (!tweet[0].equals(lastId)) {
				// A group is stored when the id changes, so one tweet's rows must be adjacent. The
				// initial empty list is also stored under lastId's starting value.
				medialist.put(lastId, media_items);
				lastId = tweet[0];
				media_items = new ArrayList<String>();
				media_items.add(tweet[1]);
			} else {
				media_items.add(tweet[1]);
			}
		}
		medialist.put(lastId, media_items);
		//Close the input stream
		in.close();
		return medialist;
	}
}
