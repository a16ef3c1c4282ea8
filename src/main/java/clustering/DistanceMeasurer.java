/*
 * Distance between two tweet vectors, as passed to DBScan.cluster.
 */
package clustering;

import entities.TweetVector;

public interface DistanceMeasurer {
	
	public double measureDistance(TweetVector vec1, TweetVector vec2);

}
