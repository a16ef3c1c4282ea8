/*
 * Computes cosine distance, one minus cosine similarity, between sparse token-to-weight maps.
 * populate precomputes the distance for every pair in one list and caches it under the pair's ids.
 * measureDistance then answers from that cache, returning 1 for any pair not stored.
 * calculateDistance computes the same value directly without the cache.
 */
package clustering;

import entities.TweetVector;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CosinusDistance implements DistanceMeasurer {

	public Map<String, Double> termsAndTFIDFWeights;
	public int N;
	/**
	 * The key is an unordered set, so (a,b) and (b,a) hit the same entry. Equal ids collapse to a
	 * one-element set.
	 */
	public Map<Set<String>, Double> distance = new HashMap<Set<String>, Double>();

	public void populate(List<TweetVector> vectors) {
		// Each call replaces the cache, so only pairs from the latest list can be found.
		distance = new HashMap<Set<String>, Double>(400000000);
		System.out.println("# vectors: " + vectors.size());

		for (int count1 = 0; count1 < vectors.size(); count1++) {
			TweetVector TweetVector1 = vectors.get(count1);

			// Visiting only count2 < count1 covers each unordered pair once: 4 vectors give 6
			// pairs.
			for (int count2 = 0; count2 < count1; count2++) {
				try {
					TweetVector TweetVector2 = vectors.get(count2);

					if (count2 < count1) {// only pairs below the diagonal are checked

						String i = TweetVector1.id;
						String j = TweetVector2.id;

						Set<String> intersection = new HashSet<String>(vectors.get(count1).vector.keySet());
						intersection.retainAll(vectors.get(count2).vector.keySet());
						Iterator<String> it = intersection.iterator();

						double dotProduct = 0.0;

						// Pairs with no shared token get no entry, and measureDistance later
						// treats them as distance 1.
						if (!intersection.isEmpty()) {

							while (it.hasNext()) {
								String next_term = it.next();
								dotProduct = dotProduct+ (vectors.get(count1).vector.get(next_term) * vectors.get(count2).vector
												.get(next_term));
							}
						
							double cosineSimilarity = dotProduct
									/ (getMagnitude(vectors.get(count1).vector) * getMagnitude(vectors.get(count2).vector));

							Set<String> TweetVectorset = new HashSet<String>();
							TweetVectorset.add(i);
							TweetVectorset.add(j);

							// Example: a dot product of 0.3 with magnitudes 1 and 0.5 gives
							// similarity 0.6 and distance 0.4.
							distance.put(TweetVectorset, 1 - cosineSimilarity);

						}

					}
				} catch (Exception e) {
					// A failing pair is only logged, leaves no cache entry and the loop continues.
					System.err.println("Error: " + e.getMessage()+ " with vectors: " + vectors.get(count1).vector() + "\n"
							+ vectors.get(count2).vector());
				}
			}
			if (count1 % 100 == 0)
				System.out.println("TweetVector " + count1);

		}
	}

	/**
	 * Euclidean norm of the weights: {a:3, b:4} gives 5.
	 */
	public static double getMagnitude(Map<String, Double> TFIDFVector) {
		double magnitude = 0.0;
		for (Double term : TFIDFVector.values()) {
			magnitude += term * term;
		}
		return Math.sqrt(magnitude);
	}

	/**
	 * Same formula as populate, but with no overlap it returns 1.0 explicitly.
	 */
	public static double calculateDistance(Map<String, Double> vector1, Map<String, Double> vector2) {
		Set<String> intersection = new HashSet<String>(vector1.keySet());
		intersection.retainAll(vector2.keySet());

		Iterator<String> it = intersection.iterator();
		double dotProduct = 0.0;

		if (intersection.isEmpty()) {
			return 1.0;
		} else {
			while (it.hasNext()) {
				String next_term = it.next();
				dotProduct = dotProduct + (vector1.get(next_term) * vector2.get(next_term));
			}

			double cosineSimilarity = dotProduct/ (getMagnitude(vector1) * getMagnitude(vector2));

			return 1 - cosineSimilarity;
		}

	}

	@Override
	public double measureDistance(TweetVector vec1, TweetVector vec2) {
		Set<String> TweetVectorset = new HashSet<String>();
		TweetVectorset.add(vec1.id);
		TweetVectorset.add(vec2.id);

		// Lookup only; nothing is computed here.
		if (distance.containsKey(TweetVectorset))
			return distance.get(TweetVectorset);
		else
			return 1;
	}

	public static void main(String[] args) {

	}
}
