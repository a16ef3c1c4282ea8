package dao;

import core.Config;

import entities.Summary;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class SummaryDAO {
	
	public static void write(List<Summary> summaries, String filename) throws IOException {
		FileWriter fstream = new FileWriter(Config.twitterdir() + filename);
		BufferedWriter out = new BufferedWriter(fstream);

		for (Summary summary: summaries) {
			// Columns are time, headline, keywords, tweet ids and picture urls; list items are
			// joined by commas, and an empty list keeps its column.
			out.write(summary.time + "\t" + summary.headline + "\t");
			for (int i = 0; i < summary.keywords.size(); i++) {
				out.write(summary.keywords.get(i));
				if (i < summary.keywords.size() - 1)
					out.write(",");
			}
			out.write("\t");
			
			for (int i = 0; i < summary.tweetIds.size(); i++) {
				out.write(summary.tweetIds.get(i));
				if (i < summary.tweetIds.size() - 1)
					out.write(",");
			}
			out.write("\t");
			for (int i = 0; i < summary.picture_urls.size(); i++) {
				out.write(summary.picture_urls.get(i));
				if (i < summary.picture_urls.size() - 1)
					out.write(",");
			}
			out.write("\n");
		}

		out.close();
	}
}
