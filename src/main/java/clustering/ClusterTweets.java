/*
 * Clusters time-ordered tweet vectors block by block and writes each cluster's summary and vectors
 * to disk. The tweets from dirname/tweetvectors.txt are walked in order, and a block closes when a
 * tweet lies at least blockminutes after the current block start. Each closed block's tweets are
 * first loaded into the CosinusDistance cache and then passed to DBScan. Each cluster gets its own
 * vectors file and one tab-separated line in all_clusters.txt: id, time range, a fixed "True",
 * member ids, a token cloud and the member count. main then summarizes that output.
 */
package clustering;

import core.Config;

import dao.TweetVectorDAO;

import entities.TweetVector;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import summarizing.Summarizer;

import utils.MapUtil;

public class ClusterTweets {
	
	/**
	 * Reads the TF IDF weighted tweet vectors of a directory, clusters them per time block
	 * and writes the clusters to disk. Returns the name of the cluster directory.
	 * 
	 * @throws ParseException 
	 * @throws IOException 
	 * */
	public static String clusterTweets (String dirname, 
										int minPoints, 
										double epsilon, 
										long blockminutes) throws IOException, ParseException
	{
		
		// Example: dirname "restricted005", epsilon 0.6, minPoints 2 gives
		// "restricted005/epsilon0.6minPoints2", relative to Config.twitterdir().
		String clustername = dirname + "/epsilon" + epsilon + "minPoints" + minPoints;
		String clusterdir = Config.twitterdir() + clustername;
		new File(clusterdir).mkdirs();
		
		DecimalFormat df = new DecimalFormat("0.00");
	
		CosinusDistance measurer = new CosinusDistance();

		List<TweetVector> tweets = TweetVectorDAO.getVectors(dirname+"/tweetvectors.txt");
		// The sentinel is never clustered itself, because each block's sublist stops before the
		// triggering index. Its only role is to make the final real block close.
		tweets.add(new TweetVector("", "23:90:00 2050-11-06", "")); // force last cluster out
		
		
		DateFormat single_f = new SimpleDateFormat("HH:mm:ss yyyy-MM-dd");
		DateFormat double_f = new SimpleDateFormat("MM/dd HH:mm");
		// get(0) always exists because of the sentinel. With an empty input file the sentinel is
		// first, the elapsed time stays zero and no clusters are written.
		Date blockdate = single_f.parse(tweets.get(0).pubTime());
		// Zeroing the seconds aligns blocks to whole minutes. Example: a first tweet at 10:03:27
		// with 15-minute blocks gives blocks 10:03–10:18, 10:18–10:33, and so on.
		blockdate.setSeconds(0); // Set sec to zero! Make the times nicer
		Date tweetdate;
		int cluster_id=0;
		int lastIndex=0;
		
		FileWriter fstream = new FileWriter(clusterdir + "/" + "all_clusters.txt");
		BufferedWriter out = new BufferedWriter(fstream);
		
		try {
			for(int thisIndex=0; thisIndex<tweets.size(); thisIndex++){
				TweetVector tweet = tweets.get(thisIndex);
				tweetdate = single_f.parse(tweet.pubTime());
			
				// Integer division truncates, so 14 min 59 s elapsed counts as 14 and does not
				// close a 15-minute block.
				if(((tweetdate.getTime()-blockdate.getTime())/(60*1000))>=blockminutes){
					Date newblockdate = new Date(blockdate.getTime() + TimeUnit.MINUTES.toMillis(blockminutes));
				
					//We have a new block
								
					measurer.populate(tweets.subList(lastIndex, thisIndex));
			
					// The same sublist was just loaded into measurer, whose cache is only valid
					// for the last populate call, so that call must come first.
					List<List<TweetVector>> clusters = DBScan.cluster(tweets.subList(lastIndex,thisIndex), measurer, minPoints, epsilon);
							
					// The triggering tweet becomes the first member of the next block.
					lastIndex=thisIndex;
				
					for (List<TweetVector> cluster:clusters){
					
						double weight=0;
					
						TweetVectorDAO.saveTweetVectors((ArrayList<TweetVector>) cluster,clustername + "/vectors_" + cluster_id + ".txt");
					
						//Write as result
						out.write(cluster_id+"\t"+double_f.format(blockdate)+" - "+double_f.format(newblockdate)+"\t"+"True"+"\t");

						// get cluster center
						Map<String, Double> center = new HashMap<String, Double>();
					
						// center holds per-token sums, not means; the division happens when the
						// cloud is written. weight ends up equal to cluster.size().
						for (int i=0; i < cluster.size(); i++) { // collect the sum of all tokens in all vectors
							Map<String, Double> vec = cluster.get(i).vector();
						
							for (String token : vec.keySet()) {
								if (center.containsKey(token)) {
									center.put(token, center.get(token) + vec.get(token));
								} else {
									center.put(token, vec.get(token));
								}
							}
							weight += 1;
						}
					
					
						//Output tweet ids and measure distance in order to choose the summary 
						Map<String, Double> distance = new HashMap<String, Double>();
						for (int i=0; i<cluster.size();i++){
							// Keyed by tweet id, so duplicate ids in one cluster keep only the
							// last distance.
							distance.put(cluster.get(i).id(), CosinusDistance.calculateDistance(cluster.get(i).vector, center));
						}
					
						//Sort
						distance = MapUtil.sortByValue_SmallToBig(distance);
						// Ids come out closest to the summed center first, so the first id is the
						// most central tweet.
						Iterator<String> it = distance.keySet().iterator();
						while (it.hasNext()) {
							String tweetID = it.next();
							out.write(tweetID);
							if (it.hasNext()) {
								out.write(",");
							}
						}
					
					
						//Output tag cloud
						out.write("\t");
						center = MapUtil.sortByValue(center);
						Iterator<String> it1 = center.keySet().iterator();
						while (it1.hasNext()) {
							String token = it1.next();
							// Example: a token summing to 1.5 over 3 tweets is written as
							// "token:0.50".
							out.write(token+":"+df.format(center.get(token)/cluster.size())); 
							if (it1.hasNext()) {
								out.write(",");
							}
						}

						out.write("\t" + weight);
						// finish line
						out.write("\n");
					
						// cluster_id runs across all blocks, so vector file names and line ids
						// stay unique.
						cluster_id++;
					}

					System.out.println("Saved clusters for " + cluster_id + ", time " + single_f.format(blockdate));
					// The start moves one block per trigger, so a gap spanning several blocks is
					// caught up one block per later tweet, with empty sublists in between.
					blockdate=newblockdate;
				}
			}
		} finally {
			//Close the output stream
			out.close();
		}
	    
	    System.out.println("DONE clustering!!!");
	    
	    return clustername;

	}
	
	public static void main( String[] args ) throws IOException, NumberFormatException, ParseException
	{
		String tweetfile_big = "snow14_testset_news_complete.txt";
		
		// minPoints 2, epsilon 0.6 and 15-minute blocks.
		String clustername=clusterTweets("restricted005",2,0.6,15);	
		
		Summarizer.generateSimpleSummary(tweetfile_big, clustername);
	}
}
