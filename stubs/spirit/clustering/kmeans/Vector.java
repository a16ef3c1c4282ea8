package spirit.clustering.kmeans;

/**
 * Stand-in for the vector helper of an outside k-means library that no registry serves; it holds
 * only the member that similarities.CorpusTools calls.
 */
public class Vector {

	/**
	 * The squared norm of values[begin..end).
	 */
	public static double norm2(double[] values, int begin, int end) {
		double norm = 0.0;
		for (int i = begin; i < end; i++) {
			norm += values[i] * values[i];
		}
		return norm;
	}
}
