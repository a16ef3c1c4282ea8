package clustering;

import core.Config;

import dao.JavaClusterDAO;
import dao.TweetVectorDAO;

import entities.JavaCluster;
import entities.TweetVector;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

// to be able to run incremental clustering, take all tweets from all_tweets and transform it into times - so they come to the server in blocks -- can be limited by time needed - just look at time difference rather than fix number
public class TransformVectors {
	/**
	 * Splits the tweet vectors into files of fixed-length time windows, assuming the input is
	 * sorted by publish time.
	 */
	public static void transformVectors(String dirname, long blockminutes) throws IOException, ParseException {
		List<TweetVector> vectorlist = TweetVectorDAO.getVectors(dirname + "/tweetvectors.txt"); 
		new File(Config.twitterdir() + "/" + dirname + "/vectors").mkdirs();
		
		// sentinel entry far in the future so the last block gets written
		vectorlist.add(new TweetVector("","23:90:00 2050-11-06",""));
		
		ArrayList<TweetVector> vectors = new ArrayList<TweetVector>();
		
		DateFormat f = new SimpleDateFormat("HH:mm:ss yyyy-MM-dd");
		DateFormat simple_f = new SimpleDateFormat("dd_HH:mm");
		// Blocks start at the first tweet's time, not a rounded clock time.
		Date blockdate = f.parse(vectorlist.get(0).pubTime());
		
		TweetVectorDAO dao = new TweetVectorDAO();
		
		for(TweetVector vector : vectorlist) {
			Date tweetdate = f.parse(vector.pubTime());
			// Integer minutes, rounded down. The start advances by only one block per tweet, so a
			// gap longer than one block leaves empty files for the skipped windows, written one
			// per tweet as the start catches up.
			if((tweetdate.getTime()-blockdate.getTime())/60000>=blockminutes) {
				dao.saveTweetVectorsDict(vectors, dirname + "/vectors/vector" + simple_f.format(blockdate) + ".txt");
				vectors.clear();
				blockdate = new Date(blockdate.getTime() + TimeUnit.MINUTES.toMillis(blockminutes));
			}
			vectors.add(vector);
		}
	}
	
	/**
	 * As above, but also writes the centers of the event clusters in clustername whose start minute
	 * equals the block start.
	 */
	public static void transformVectorsAndCenters(String dirname, String clustername, long blockminutes) throws IOException, ParseException {
		List<TweetVector> vectorlist = TweetVectorDAO.getVectors(dirname + "/tweetvectors_all.txt"); 
		List<JavaCluster> clusters = JavaClusterDAO.read(clustername + "/all_clusters.txt");
		
		new File(Config.twitterdir() + "/" + dirname + "/vectors").mkdirs();
		
		// sentinel entry far in the future so the last block gets written
		vectorlist.add(new TweetVector("","23:90:00 2050-11-06",""));
		
		ArrayList<TweetVector> vectors = new ArrayList<TweetVector>();
		
		DateFormat f = new SimpleDateFormat("HH:mm:ss yyyy-MM-dd");
		DateFormat simple_f = new SimpleDateFormat("dd_HH:mm");
		DateFormat double_f = new SimpleDateFormat("MM/dd HH:mm");
		Date blockdate = f.parse(vectorlist.get(0).pubTime());
		// Seconds are cleared so block starts fall on whole minutes and can equal cluster start
		// times, which carry no seconds.
		blockdate.setSeconds(0);
		
		TweetVectorDAO dao = new TweetVectorDAO();

		for(TweetVector vector : vectorlist) {
			Date tweetdate = f.parse(vector.pubTime());
			if((tweetdate.getTime()-blockdate.getTime())/60000>=blockminutes) {
				dao.saveTweetVectorsDict(vectors, dirname + "/vectors/vector" + simple_f.format(blockdate) + ".txt");
				// get clusters
				ArrayList<TweetVector> centers = new ArrayList<TweetVector>();
				for(JavaCluster cluster : clusters) { 
					if(cluster.isEvent()) {
						// Cluster times are ranges separated by " - "; only the start is used,
						// with no year, matching the month, day and minute of the block.
						Date clusterdate = double_f.parse(cluster.getTime().split(" - ")[0]);
						if(double_f.format(blockdate).equals(double_f.format(clusterdate))) {
							// The first 12 characters of the time string serve as the center's
							// publish time.
							centers.add(new TweetVector(cluster.getId(), cluster.getTime().substring(0, 12), cluster.getTfidf()));
						}	
					}
				}
				dao.saveTweetVectorsDict(centers, dirname + "/vectors/center" + simple_f.format(blockdate) + ".txt");
				vectors.clear();
				blockdate = new Date(blockdate.getTime() + TimeUnit.MINUTES.toMillis(blockminutes));
			}
			vectors.add(vector);
		}
	}
	
	public static void main(String[] args) throws IOException, ParseException {
		transformVectorsAndCenters("small_unlimited", "small_unlimited/epsilon0.4minPoints3", 10);
	}
}
