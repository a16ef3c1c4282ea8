/*
 * Keeps only the clusters in all_clusters.txt that contain at least one tweet id from the news
 * tweet file, and writes them, in their original order, to filtered_clusters.txt in the same
 * directory.
 */
package utils;

import dao.JavaClusterDAO;
import dao.TweetDAOJava;
import dao.TweetVectorDAO;

import entities.JavaCluster;
import entities.Tweet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterClusters {

	public static void main(String[] args) throws IOException {
		
		
		// Paths are appended directly to dirname, so it must end with a slash.
		String dirname = "epsilon0.3minPoints10/";
		
		List<JavaCluster> clusters = JavaClusterDAO.read(dirname + "all_clusters.txt");
		
		
		List<JavaCluster> filteredclusters = new ArrayList<JavaCluster>();
		
		System.out.println("loaded: " + dirname + "all_clusters.txt");
		
		List<Tweet> tweetslist = TweetDAOJava.getTweets("snow14_devset_news.txt");
		
		
		TweetVectorDAO.getVectors("tweetvectors_big.txt");
		
		Set<String> newstweets = new HashSet<String>();
		
		for (Tweet tweet : tweetslist) newstweets.add(tweet.id());
		
		for (JavaCluster cluster : clusters) {
			boolean containsNews = false;
			for (String tweetid : cluster.getTweetIds()) {
				
				// One matching id is enough, so the scan of that cluster stops there.
				if (newstweets.contains(tweetid)) {
					containsNews = true;
					break;
				}
			}
			
			if (containsNews) filteredclusters.add(cluster);
		}
		JavaClusterDAO.write(filteredclusters, dirname + "filtered_clusters.txt");
		
		
	}

}
