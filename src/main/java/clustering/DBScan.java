package clustering;

import entities.TweetVector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * DBSCAN over the distances that a DistanceMeasurer gives.
 */
public class DBScan {

	/**
	 * A point whose neighbourhood (itself and every point within epsilon) holds at least minPoints
	 * points is a core point. A cluster is a core point and all that is density-reachable from it;
	 * a border point joins the first cluster that reaches it, and noise is left out.
	 */
	public static List<List<TweetVector>> cluster(List<TweetVector> points, DistanceMeasurer measurer, int minPoints, double epsilon) {
		// Clusters come out in the order their first core point appears in the input, and members
		// in the order they are reached.
		List<List<TweetVector>> clusters = new ArrayList<List<TweetVector>>();
		Set<TweetVector> visited = new HashSet<TweetVector>();
		Set<TweetVector> clustered = new HashSet<TweetVector>();
		for (TweetVector point : points) {
			// A point already reached by an earlier expansion is never a seed start again.
			if (!visited.add(point)) continue;
			List<TweetVector> seeds = neighbours(point, points, measurer, epsilon);
			// A point found as noise here stays visited but can still join a later cluster as a
			// border point, since that check uses clustered.
			if (seeds.size() < minPoints) continue;
			List<TweetVector> cluster = new ArrayList<TweetVector>();
			// seeds grows while it is walked, with the neighbourhoods of the core points reached
			for (int i = 0; i < seeds.size(); i++) {
				TweetVector seed = seeds.get(i);
				// The seeds list can repeat a point, and a border point can be reached from two
				// clusters; clustered keeps each point in the first cluster only.
				if (clustered.add(seed)) cluster.add(seed);
				// Each point's neighbourhood is computed at most once, which is why the seed loop
				// ends.
				if (visited.add(seed)) {
					List<TweetVector> reached = neighbours(seed, points, measurer, epsilon);
					if (reached.size() >= minPoints) seeds.addAll(reached);
				}
			}
			clusters.add(cluster);
		}
		return clusters;
	}

	static List<TweetVector> neighbours(TweetVector point, List<TweetVector> points, DistanceMeasurer measurer, double epsilon) {
		List<TweetVector> neighbours = new ArrayList<TweetVector>();
		for (TweetVector other : points) {
			// The point counts itself even if the measurer gives it a nonzero distance, so
			// minPoints includes it.
			if (other == point || measurer.measureDistance(point, other) <= epsilon) neighbours.add(other);
		}
		return neighbours;
	}
}
