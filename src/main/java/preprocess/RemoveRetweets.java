/*
 * Drops repeated retweets from a tweet file and saves the rest, printing the tweet count before
 * and after.
 */
package preprocess;

import dao.TweetDAOJava;

import entities.Tweet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RemoveRetweets {
	
	public static void main(String[] args) {
		List<Tweet> tweetslist = TweetDAOJava.getTweets("/parts/snow14_devset_english.txt");
		
		Set<String> origs = new HashSet<String>();
		List<Integer> removelist = new ArrayList<Integer>();
		
		for (int i = 0; i < tweetslist.size(); i++) {
			Tweet tweet = tweetslist.get(i);
			// An original counts as seen only when its retweet count is positive; the first
			// retweet of an unseen original is kept and marks that original seen, so later
			// retweets of it are removed.
			if (tweet.retweet().equals("O") && tweet.retweets() > 0) {
				origs.add(tweet.id());
			} else if (tweet.retweet().equals("R")) {
				if (origs.contains(tweet.originalId())) {
					removelist.add(i);
				} else {
					origs.add(tweet.originalId());
				}
			}
		}
		
		System.out.println(tweetslist.size());
		// Removing from the highest index down keeps the lower recorded indices valid; intValue()
		// selects remove(int) rather than remove(Object).
		for (int i = removelist.size(); i > 0; i--) {
			tweetslist.remove(removelist.get(i - 1).intValue());
		}
		System.out.println(tweetslist.size());
		
		TweetDAOJava.saveTweets((ArrayList<Tweet>) tweetslist, "/parts/snow14_devset_english_withoutR.txt");
	}
}
