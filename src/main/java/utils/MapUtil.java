package utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders map entries by value; the results keep that order in a LinkedHashMap.
 */
public class MapUtil {

	/**
	 * Largest value first.
	 */
	public static <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {
		// Values must all be non-null, since both orders compare them directly.
		return sort(map, Collections.reverseOrder());
	}

	/**
	 * Smallest value first.
	 */
	public static <K, V extends Comparable<? super V>> Map<K, V> sortByValue_SmallToBig(Map<K, V> map) {
		return sort(map, Comparator.naturalOrder());
	}

	/**
	 * The keys, largest value first.
	 */
	public static <K, V extends Comparable<? super V>> List<K> getOrderedKeys(Map<K, V> map) {
		return new ArrayList<K>(sortByValue(map).keySet());
	}

	static <K, V> Map<K, V> sort(Map<K, V> map, Comparator<? super V> order) {
		List<Map.Entry<K, V>> entries = new ArrayList<Map.Entry<K, V>>(map.entrySet());
		// List.sort is stable, so entries with equal values keep the map's iteration order.
		entries.sort(Map.Entry.comparingByValue(order));
		// A LinkedHashMap keeps insertion order, which here is the sorted order.
		Map<K, V> sorted = new LinkedHashMap<K, V>();
		for (Map.Entry<K, V> entry : entries) {
			sorted.put(entry.getKey(), entry.getValue());
		}
		return sorted;
	}
}
