/*
 * Holds a tweet id, its publication time and its tf-idf vector, given either as a map or as a
 * comma-separated term:weight string.
 */
package entities;

import java.util.HashMap;
import java.util.Map;

public class TweetVector {
	public String id;
	public Map<String, Double> vector; //tf-idf vector representation
	public String pubTime;

	public TweetVector(String id, String pubTime, Map<String, Double> vector){
		this.id = id;
		this.pubTime = pubTime;
		this.vector = vector;
	}

	public TweetVector(String id, String pubTime, String vector) {
		this.id = id;
		this.pubTime = pubTime;
		String[] terms = vector.split(",");
		this.vector = new HashMap<String, Double>();
		// Parsing stops at the first malformed entry; the error goes to stderr and the vector
		// keeps only the entries read before it, so the object is still built.
		try {
			for (String term : terms) {
				String[] parts = term.split(":");
				this.vector.put(parts[0], Double.parseDouble(parts[1]));
			}
		} catch (Exception e) {
			System.err.println("Error: "+e.getMessage()+" on tweet-id: "+id+", vector:"+vector);
		}
	}

	public String id() {
		return this.id;
	}
	public Map<String, Double> vector() {
		return this.vector;
	}
	public String pubTime() {
		return this.pubTime;
	}
}
