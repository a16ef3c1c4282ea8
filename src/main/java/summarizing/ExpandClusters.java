package summarizing;

import dao.JavaClusterDAO;
import dao.SimilaritiesDAO;
import dao.TweetVectorDAO;

import entities.JavaCluster;
import entities.TweetVector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Batch helpers that read and write cluster and tweet-vector files under one run directory.
 */
public class ExpandClusters {

	/**
	 * Each cluster of all_clusters_labelled.txt gains, after its own tweets, the tweets that its
	 * block's similarity file lists for it, each id once; written to expanded_clusters.txt.
	 */
	public static void expand_clusters(String dirname) throws IOException {
		List<JavaCluster> clusters = JavaClusterDAO.read(dirname + "/all_clusters_labelled.txt");
		
		for (JavaCluster cluster : clusters) {
			Map<String, List<String>> similarities = SimilaritiesDAO.getSimilarities(dirname.split("/")[0] + "/similarities/similarity" + cluster.getSimilarityTime() + ".txt");
			Set<String> tweetIds = new LinkedHashSet<String>(Arrays.asList(cluster.getTweetIds()));
			if (similarities.containsKey(cluster.getId())) tweetIds.addAll(similarities.get(cluster.getId()));
			cluster.setTweetIds(tweetIds.toArray(new String[0]));
		}
		
		JavaClusterDAO.write(clusters, dirname + "/expanded_clusters.txt");
	}
	
	public static void getDictVectors(String dirname) throws IOException {
		
		TweetVectorDAO dao = new TweetVectorDAO();
		
		// The tweet vectors go to vectors.txt and the cluster centers to centers.txt, with one
		// feature numbering.
		dao.saveTweetVectorsDict((ArrayList<TweetVector>) TweetVectorDAO.getVectors(dirname + "/tweetvectors.txt"), dirname + "/vectors.txt");
		List<JavaCluster> clusters = JavaClusterDAO.read(dirname + "/all_clusters_labelled.txt");
		
		
		List<TweetVector> centers = new ArrayList<TweetVector>();
		for (JavaCluster cluster : clusters) {
			// substring(0, 12) throws if a cluster time is shorter than 12 characters.
			centers.add(new TweetVector(cluster.getId(), cluster.getTime().substring(0, 12), cluster.getTfidf()));
			
		}
		
		dao.saveTweetVectorsDict((ArrayList<TweetVector>) centers, dirname + "/centers.txt");
		
		
		
	}

	public static void main(String[] args) throws IOException {
		
		expand_clusters("small/epsilon0.4minPoints3");
		
		
	}

}
