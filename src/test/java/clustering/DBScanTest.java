/*
 * Checks DBScan.cluster on points placed along a line, where a point's id is its position and LINE
 * is their difference. The tests trace how core, border and noise points end up, in which order
 * clusters and their members come out, and that the epsilon test is inclusive.
 */
package clustering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import entities.TweetVector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class DBScanTest {

	// Points on a line: the id is the position, the distance their difference.
	static final DistanceMeasurer LINE = (a, b) -> Math.abs(Double.parseDouble(a.id) - Double.parseDouble(b.id));

	/**
	 * Each id must parse as a double for LINE; the text and vector map are left empty because only
	 * the distance matters here.
	 */
	static List<TweetVector> points(String... positions) {
		List<TweetVector> points = new ArrayList<TweetVector>();
		for (String position : positions) points.add(new TweetVector(position, "", new HashMap<String, Double>()));
		return points;
	}

	static List<String> ids(List<TweetVector> cluster) {
		List<String> ids = new ArrayList<String>();
		for (TweetVector point : cluster) ids.add(point.id);
		return ids;
	}

	/**
	 * Trace: 0 reaches 0 to 0.3, four points, so it is core; 0.3 also reaches 1.25 at 0.95 and is
	 * core, so 1.25 joins cluster 0. 1.25 reaches only 0.3, itself and 2.2, three points, so it
	 * spreads no further. 10 reaches only itself and is noise.
	 */
	@Test
	public void borderJoinsTheFirstClusterAndNoiseIsLeftOut() {
		// 1.25 lies within 1 of 0.3 and of 2.2, but holds only three points: a border point.
		List<List<TweetVector>> clusters = DBScan.cluster(points("0", "0.1", "0.2", "0.3", "1.25", "2.2", "2.3", "2.4", "2.5", "10"), LINE, 4, 1.0);

		assertEquals(2, clusters.size());
		assertTrue(clusters.get(0) instanceof ArrayList);
		assertEquals(5, clusters.get(0).size());
		assertTrue(ids(clusters.get(0)).contains("1.25"));
		// 2.2 is core with five neighbours, but 1.25 is already clustered and is skipped, so
		// cluster 1 keeps only these four, in the order of the input list.
		assertEquals(List.of("2.2", "2.3", "2.4", "2.5"), ids(clusters.get(1)));
	}

	@Test
	public void minPointsCountsThePointItself() {
		// 0 reaches 0.5 and also 1 at a distance of exactly 1.0, so its neighbourhood holds three
		// points.
		assertEquals(1, DBScan.cluster(points("0", "0.5", "1"), LINE, 3, 1.0).size());
		assertEquals(0, DBScan.cluster(points("0", "0.5", "1"), LINE, 4, 1.0).size());
	}
}
