package summarizing;

import dao.JavaClusterDAO;
import dao.TweetVectorDAO;

import entities.JavaCluster;
import entities.TweetVector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Batch helpers that read and write cluster and tweet-vector files under one run directory.
 */
public class ExpandClusters {

	public static void expand_clusters(String dirname) throws IOException {

		
		
		
	}
	
	public static void getDictVectors(String dirname) throws IOException {
		
		TweetVectorDAO dao = new TweetVectorDAO();
		
		// Both saves write to centers.txt, so the full vector dictionary written here is replaced
		// by the cluster centers written below.
		dao.saveTweetVectorsDict((ArrayList<TweetVector>) TweetVectorDAO.getVectors(dirname + "/tweetvectors.txt"), dirname + "/centers.txt");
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
