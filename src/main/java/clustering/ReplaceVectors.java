/*
 * Rebuilds the new directory's cluster file from the old cluster assignment, taking each tweet's
 * vector from the new tweetvectors.txt. Each old cluster gets a vectors_<id>.txt file of its new
 * vectors. It also gets one tab-separated line holding the id, the time, a fixed True event flag,
 * the tweet ids ordered by distance to the center, the averaged center weights and the tweet
 * count. The id-to-vector map built first is what lets old tweet ids find their new vectors.
 */
package clustering;

import core.Config;

import dao.JavaClusterDAO;
import dao.TweetVectorDAO;

import entities.JavaCluster;
import entities.TweetVector;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import utils.MapUtil;

	// take old cluster assignment - filter - write tweetvector file
	public class ReplaceVectors {

		public static void main(String[] args) throws IOException {
			
			String old_dirname = "small";
			String new_dirname = "small_unlimited";
			
			DecimalFormat df = new DecimalFormat("0.00");
			
			// construct map of new vectors - so they are easy to retrieve
			List<TweetVector> tweetslist = TweetVectorDAO.getVectors(new_dirname + "/tweetvectors.txt");
			Map<String,TweetVector> vectors = new HashMap<String,TweetVector>();
			for(int i=0;i<tweetslist.size();i++) {
				vectors.put(tweetslist.get(i).id(), tweetslist.get(i));
			}
			// After this point only the map is used, so dropping the list reference lets it be
			// collected.
			tweetslist = null;
			
			// take the old cluster assignment
			List<JavaCluster> oldClusters = JavaClusterDAO.read(old_dirname + "/epsilon0.4minPoints3/all_clusters.txt");
			
			// combined cluster file for the new directory
			FileWriter fstream = new FileWriter(Config.twitterdir() + "/" +  new_dirname + "/epsilon0.4minPoints3/all_clusters.txt");
			// FileWriter without append truncates any existing all_clusters.txt in the new
			// directory.
			BufferedWriter out = new BufferedWriter( fstream );

			for(JavaCluster oldcluster : oldClusters) {
				double weight = 0;
				// get new vectors for the cluster
				List<TweetVector> cluster = new ArrayList<TweetVector>();
				for(String tweetId : oldcluster.getTweetIds()) {
					cluster.add(vectors.get(tweetId));
				}
				
				// write that file
				TweetVectorDAO.saveTweetVectors((ArrayList<TweetVector>) cluster, 
						new_dirname + "/epsilon0.4minPoints3/vectors_" + oldcluster.getId() + ".txt");
			
				// write out old cluster id and time, marked as event
				out.write(oldcluster.getId() + "\t" + oldcluster.getTime() + "\t" + "True" + "\t");
				
				// write cluster and tfidf
				Map<String,Double> center = new HashMap<String,Double>();
				// center holds summed token weights, and division by cluster size happens only
				// when writing. weight counts vectors, so it ends equal to cluster.size().
				// Example: two tweets with token a at 0.4 and 0.2 sum to 0.6, which is written as
				// a:0.30.
				for(int i=0;i<cluster.size();i++) {
					Map<String,Double> vec = cluster.get(i).vector();
					for(String token : vec.keySet()) {
						if(center.containsKey(token)) {
							center.put(token, center.get(token)+vec.get(token));
						} else {
							center.put(token, vec.get(token));
						}
					}
					weight++;
				}
				
				Map<String,Double> distance = new HashMap<String,Double>();
				for(int i=0;i<cluster.size();i++) {
					// Each tweet's distance is measured against the summed center, not the
					// averaged one.
					distance.put(cluster.get(i).id(), CosinusDistance.calculateDistance(cluster.get(i).vector,center));
				}
				distance = MapUtil.sortByValue_SmallToBig(distance);
				Iterator<String> it = distance.keySet().iterator();
				// Ids follow the iteration order of the sorted map, joined by commas with none
				// trailing.
				while(it.hasNext()) {
					String tweetID = it.next();
					out.write(tweetID);
					if(it.hasNext()) {
						out.write(",");
					}
				}
				out.write("\t");
				center = MapUtil.sortByValue(center);
				Iterator<String> it1 = center.keySet().iterator();
				while(it1.hasNext()) {
					String token = it1.next();
					// Each token is written as its mean weight, formatted to two decimals by df.
					out.write(token + ":" + df.format(center.get(token)/cluster.size()));
					if(it1.hasNext()) {
						out.write(",");
					}
				}
				
				// weight is a double, so a count of three is written as 3.0.
				out.write("\t" + weight);
				out.write("\n");
			}
			
			// Closing flushes the buffered writer, and without it the tail of the file would be
			// lost.
			out.close();
		}


	}
