/*
 * Pairs a tweet id with one text segment of that tweet and the tf-idf weights of that segment's
 * terms.
 */
package entities;

import java.util.Map;

public class TweetSplit {
	
	public String id;
	public String text;
	public Map<String, Double> vector; //tf-idf vector representation
	
	public TweetSplit(String id, String text, Map<String, Double> vector) {
		this.id = id;
		this.text = text;
		this.vector = vector;
	}

}
