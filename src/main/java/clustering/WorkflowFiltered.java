package clustering;

import similarities.CalculateSimilarities;

import summarizing.Summarizer;

/**
 * Runs the whole pipeline in order. Each stage reads files written into dirname by the stage
 * before it.
 */
public class WorkflowFiltered {
/*	Receives tweet corpus, computes tweet filtering and clustering, transformation of centroids
	and vectors, computation of similarities and filtering of summaries.
	Operates as a main to be run in batch with different parameters.	
*/
	public static void main(String[] args)throws Exception {
		String tweetfile_small = args[0];		
		String tweetfile_big = args[1];
		String dirname = args[2];
		// args: small tweet file, big tweet file, output dir name, DBSCAN-style minPts, epsilon,
		// block length in minutes.
		int minPts = Integer.parseInt(args[3]);
		double epsilon = Double.parseDouble(args[4]);
		long blockminutes = Long.parseLong(args[5]);

		//Calculate tweet term frequencies and save tokenboosts and tweet vectors
		TweetVectors twvcs = new TweetVectors();			
		// The returned name can differ from args[2] when that directory already exists, so later
		// stages must use it.
		dirname = twvcs.saveVectors2(tweetfile_small, dirname, blockminutes);
		twvcs.saveVectors3(tweetfile_big, dirname, blockminutes);
		// Drops the term table loaded in TweetVectors so it can be garbage-collected before
		// clustering.
		twvcs = null;
		
		//Generate (summary) clusters for each block
		String clustername = ClusterTweets.clusterTweets(dirname, minPts, epsilon, blockminutes);
		
		//Transform ClusteredTweets, centers and tfidf tweet vectors		
		TransformVectors.transformVectorsAndCenters(dirname, clustername, blockminutes);
		
		//Calculate similarities of tweets to centers
		CalculateSimilarities.similarities_dir(dirname);
		
		//Generate the summary from the clusters
		Summarizer.generateSimpleSummary(tweetfile_big, clustername);
	}

}
