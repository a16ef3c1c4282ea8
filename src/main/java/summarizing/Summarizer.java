/*
 * Builds event summaries for labelled clusters: the constructor loads the clusters, the tweets and
 * tweet vectors keyed by id, and the media URLs, and generateSummary then walks the event clusters
 * in file order. For each cluster it picks a headline from the tweet fragments closest to the
 * cluster's tfidf centre, takes keywords from that headline, greedily selects up to five mutually
 * dissimilar neighbour tweets, and ranks up to five picture URLs. The neighbour similarities are
 * shared across clusters and reloaded only when a cluster's similarity time differs from the last
 * one loaded. generateSimpleSummary is a separate static path that needs no instance.
 */
package summarizing;

import clustering.CosinusDistance;
import clustering.TweetVectors;

import dao.JavaClusterDAO;
import dao.SimilaritiesDAO;
import dao.SummaryDAO;
import dao.TweetDAOJava;
import dao.TweetMediaDAO;
import dao.TweetVectorDAO;

import entities.JavaCluster;
import entities.Summary;
import entities.Tweet;
import entities.TweetSplit;
import entities.TweetVector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import preprocess.Preprocess;

import utils.MapUtil;

public class Summarizer {
	List<JavaCluster> clusters;
	Map<String, Tweet> tweets;
	Map<String, TweetVector> vectors;
	String dirname;
	Preprocess Preproc;
	TweetVectors TwVcs;
	Map<String, List<String>> media;
	
	public Summarizer(String tweetfile, String dirname) throws IOException {
		this.dirname = dirname;
		
		clusters = JavaClusterDAO.read(dirname + "/all_clusters_labelled.txt");
		
		System.out.println("loaded: " + dirname + "/all_clusters_labelled.txt" + 
				" containing: " + clusters.size() + " clusters");
		
		List<Tweet> tweetslist = TweetDAOJava.getTweets(tweetfile);
		
		
		this.tweets = new HashMap<String, Tweet>();
		
		// A later tweet with a repeated id replaces the earlier one.
		for (int i = 0; i < tweetslist.size(); i++) this.tweets.put(tweetslist.get(i).id(), tweetslist.get(i));

		// Vectors come from the first path segment of dirname, so "small/epsilon0.4minPoints3"
		// reads "small/tweetvectors.txt".
		List<TweetVector> tweetsvectorlist = TweetVectorDAO.getVectors(dirname.split("/")[0] + "/tweetvectors.txt");
		
		this.vectors = new HashMap<String, TweetVector>();
		
		for (int i = 0; i < tweetsvectorlist.size(); i++) this.vectors.put(tweetsvectorlist.get(i).id(), tweetsvectorlist.get(i));
		
		
		
		this.Preproc = new Preprocess();
		
		this.TwVcs = new TweetVectors();
		
		// This path is resolved against the working directory, not dirname.
		this.media = TweetMediaDAO.getMedia("tweet_media_urls.txt");
		System.out.println("initialisations summarizer done");
		
	}
	
	/**
	 * Maps each neighbour tweet id to its similarity weight. A tweet's URLs come from the media
	 * file, or else are extracted from its text. Each URL sums the weights of the tweets that
	 * carry it, and the method returns at most five URLs.
	 */
	public List<String> get_picture_urls(Map<String, Double> tweetIds) {
		
		
		List<String> urls = new ArrayList<String>();
		
		Map<String, Double> url_weights = new HashMap<String, Double>();
		
		
		for (String tweetId : tweetIds.keySet()) {
			
			List<String> tweeturls = media.get(tweetId);
			if (tweeturls == null) tweeturls = Preproc.bagOfUrls(tweets.get(tweetId).text());
			
  			for (String url : tweeturls) {
  				
  				// A weight of 0.8 for a tweet present in tweets becomes 1.2, and a URL shared by
  				// two such tweets totals 2.4.
  				double url_weight = tweetIds.get(tweetId);
  				if (tweets.containsKey(tweetId)) url_weight *= 1.5;
  				
  				if (url_weights.containsKey(url)) url_weights.put(url, url_weights.get(url) + url_weight);
  				else url_weights.put(url, url_weight);
  				
  			}
			
		}
		
		// The loop below keeps only the first five keys in the sorted map's iteration order.
		url_weights = MapUtil.sortByValue(url_weights);
		
		int counter = 0;
		for (String url : url_weights.keySet()) {
			if (counter < 5) urls.add(url);
			counter++;
		}
		
		return urls;
		
	}
	
	
	
	/**
	 * Keywords are headline tokens whose normalised stem is among the first half of the cluster's
	 * tfidf terms. Tokens keep their original casing and can repeat.
	 */
	public List<String> get_keywords(JavaCluster cluster, String headline) {
		
		List<String> keywords = new ArrayList<String>();
		
		Map<String, Double> keywordmap = MapUtil.sortByValue(cluster.getTfidf());
		
		Set<String> words = new HashSet<String>();
		
		int i = 0;
		for (String word : keywordmap.keySet()) {
			
			// Rounds up: with 7 terms, i < 3.5 keeps indices 0 to 3, four terms.
			if (i < keywordmap.size() * 0.5) words.add(word);
			i++;
		}
		
		for (String word: Preproc.tokenize(headline)) {
			
		
			// Cuts at the first apostrophe unless it is the leading character, so "Obama's"
			// becomes "Obama" while "'tis" stays whole.
			if (word.substring(1).contains("'")) word = word.split("'")[0];
			
			// The length test applies to the raw token, before @, # and commas are stripped.
			if (word.length() > 2) {
				String w = word.toLowerCase().replace("@", "").replace("#", "").replace(",", ".");
				
				
				if (words.contains(Preproc.stemming(w))) keywords.add(word);
			}
			
		}
		
		return keywords;
		
	}
	
	/**
	 * Scores each split fragment of the cluster's tweets by cosine distance to the cluster tfidf.
	 * Only distances below 1.0 count, because minDist starts there. Fragments without "..." are
	 * preferred; the fallbacks are the closest recorded fragment, then the first tweet's text.
	 */
	public String get_headline(JavaCluster cluster) throws IOException {
		List<TweetSplit> tweetsplits = new ArrayList<TweetSplit>();
		
		TweetSplit bestSplit = null;
		double minDist = 1.0;
		double dist = 1.0;
		for (int i = 0; i < cluster.getTweetIds().length; i++) { 
		
			
			TweetVector tweetvector = vectors.get(cluster.getTweetIds()[i]);
			
			List<TweetSplit> splits = Preproc.splitTweet(tweetvector, tweets.get(tweetvector.id()));
			
			
			for (TweetSplit split: splits) {
				
				dist = CosinusDistance.calculateDistance(split.vector, cluster.getTfidf());
				
				// Any fragment that beats the current best is recorded, but only a fragment
				// without an ellipsis may lower minDist. While bestSplit stays null, minDist stays
				// 1.0, so every fragment under 1.0 is recorded for the fallback.
				if (dist < minDist) {
					tweetsplits.add(split);
					if (!split.text.contains("...")) {
						minDist = dist;
						bestSplit = split;
					}
				}
				
			}
  		}
		
		// Reached only when each fragment under 1.0 contained "...". The closest of those is then
		// used.
		if (bestSplit == null) 
		{
			for (TweetSplit split : tweetsplits) {
				dist = CosinusDistance.calculateDistance(split.vector, cluster.getTfidf()); 
			
				if (dist < minDist) {
					minDist = dist;
					bestSplit = split;
				}
			}	
		}
		
		
		if (bestSplit == null) {
			
			System.err.println("No valid tweetsplits found for cluster " + cluster.getId());
			
			return Preproc.cleanTweet(tweets.get(cluster.getTweetIds()[0]).text());
			
		} 
		
		
		return Preproc.cleanTweet(bestSplit.text);
		
	}
	
	
	
	/**
	 * Neighbours that are cluster members get their similarity multiplied by 1.5 before ordering,
	 * so a member at 0.7 scores 1.05, above a non-member at 0.9. The tweets are then taken
	 * greedily in MapUtil.getOrderedKeys order.
	 */
	public List<String> get_tweetIds(JavaCluster cluster, Map<String, Double> neighbours) {
		
		List<String> tweetIds = new ArrayList<String>();
		List<Map<String, Double>> tweetset = new ArrayList<Map<String, Double>>();
		
		Map<String, Double> boosted_neighbours = new HashMap<>();
		
		System.out.println("\tobtaining neighbourset of " + cluster.getId());
		
		for (String tweetId : neighbours.keySet()) {
			
			if (cluster.getTweetSet().contains(tweetId)) {
				boosted_neighbours.put(tweetId, 1.5*neighbours.get(tweetId));
			}
			else boosted_neighbours.put(tweetId, neighbours.get(tweetId));
		}
		
		List<String> neighbourlist = MapUtil.getOrderedKeys(boosted_neighbours);
		
		
		
		for (String tweetId : neighbourlist) {
			
			Map<String, Double> tweetvector = TwVcs.getStandardTFIDF(tweets.get(tweetId).text());
			
			double minDist = 1.0;
			
			for (Map<String, Double> twtvct2: tweetset) {
				minDist = Math.min(minDist, CosinusDistance.calculateDistance(tweetvector, twtvct2));
			}
			
			// The first candidate always passes, since tweetset is empty and minDist stays 1.0.
			// Later candidates pass only if they are more than 0.3 away from every tweet already
			// chosen.
			if (minDist > 0.3) {
				tweetIds.add(tweetId);
				tweetset.add(tweetvector);
				
				// Stops once five ids are chosen.
				if (tweetIds.size() > 4) break;
			}
		}
		
	
		return tweetIds;
		
	}

	public void generateSummary() throws IOException {
		
		List<Summary> summaries = new ArrayList<>();
		
		// Needs a non-empty cluster list, because clusters.get(0) picks the first similarity file.
		String parentdir = this.dirname.split("/")[0];
		
		Map<String, Map<String, Double>> valueNeighbours = SimilaritiesDAO.getValueSimilarities(
				parentdir + "/similarities/" + "similarity" + clusters.get(0).getSimilarityTime() + ".txt", 0.6);
		
		String simdate = clusters.get(0).getSimilarityTime();
	
		for (int j = 0; j < clusters.size(); j++) {
			JavaCluster cluster = clusters.get(j);
			
			// Non-event clusters get no summary and never trigger a reload of the similarity file.
			if (cluster.isEvent()) {
					
			if (!cluster.getSimilarityTime().equals(simdate)) {	
				valueNeighbours = SimilaritiesDAO.getValueSimilarities(parentdir + "/similarities/" + 
							"similarity" + cluster.getSimilarityTime() + ".txt", 0.6);
				// Logs the similarity time just finished, before simdate moves on.
				System.out.println("processed clusters " + simdate);
				simdate = cluster.getSimilarityTime();
				
			}
			
// 		obtain headline, and bag of words
			
			
			String headline = get_headline(cluster);
			
			List<String> keywords = get_keywords(cluster, headline);
			
			
//			obtain the candidate tweets for the summary
			
			List<String> tweetIds = get_tweetIds(cluster, valueNeighbours.get(cluster.getId()));
			
// 			obtain the candidate pictureURLS
				
			List<String> picture_urls = get_picture_urls(valueNeighbours.get(cluster.getId()));
			
			summaries.add(new Summary(cluster.getTime(), headline, keywords, tweetIds, picture_urls));
			
			}
		}

		SummaryDAO.write(summaries, this.dirname + "/" + "summaries.txt");
		System.out.println("DONE summarizing!!!");
		
	}
	
	
	/**
	 * Works from all_clusters.txt rather than the labelled file. The headline field joins the
	 * first tweet's text, the last tweet's text and the cluster weight with tabs, and keywords are
	 * the first five tfidf terms in sortByValue order.
	 */
	public static void generateSimpleSummary(String tweetfile, String dirname) throws IOException {
		List<JavaCluster> clusters = JavaClusterDAO.read(dirname + "/all_clusters.txt");
		
		System.out.println("loaded: " + dirname + "all_clusters.txt");
		
		List<Tweet> tweetslist = TweetDAOJava.getTweets(tweetfile);
		
		
		Map<String, Tweet> tweets = new HashMap<String, Tweet>();
		
		for (int i = 0; i < tweetslist.size(); i++) tweets.put(tweetslist.get(i).id(), tweetslist.get(i));

		
		List<Summary> summaries = new ArrayList<>();
		
		
		for (int j = 0; j < clusters.size(); j++) {
			JavaCluster cluster = clusters.get(j);
			
			if (cluster.isEvent()) {
					
			// For a one-tweet cluster, both ids are the same tweet.
			String tweetminmatch = cluster.getTweetIds()[0];
			String tweetmaxmatch = cluster.getTweetIds()[cluster.getTweetIds().length - 1];	
			
	      	Map<String, Double> keywordmap = MapUtil.sortByValue(cluster.getTfidf());
			
			List<String> keywords = new ArrayList<String>();
			int counter = 0;
			for (String keyword: keywordmap.keySet()) {
				if (counter < 5) keywords.add(keyword);
				counter++;
			}
			
			summaries.add(new Summary(cluster.getTime(), tweets.get(tweetminmatch).text() + "\t" + 
					tweets.get(tweetmaxmatch).text() + "\t" + cluster.getWeight(), keywords));
			
			}
		}
		

		SummaryDAO.write(summaries, dirname + "/" + "simple_summaries.txt");
		System.out.println("DONE summarizing!!!");
		
	}

	/**
	 * args[0] is the tweet file and args[1] the cluster directory.
	 */
	public static void main(String[] args) throws IOException {
		
		Summarizer Smr = new Summarizer(args[0], args[1]);
		Smr.generateSummary();
		
		
	}

}
