/*
 * Holds one tweet cluster built from text fields: comma-separated tweet ids, comma-separated
 * term:weight pairs parsed into a map, and a numeric weight. The ids are also available as a set
 * built on demand, and getSimilarityTime reshapes the time string into a day_hour:minute key.
 */
package entities;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class JavaCluster {
	String id;
	String time;
	Boolean event;
	String[] tweetIds;
	Set<String> tweetIdsSet;
	Map<String, Double> tfidf;
	double weight;
	
	public JavaCluster(String id, String time, Boolean event, String tweetIds, String tfidf, String weight) {
		this.id = id;
		this.time = time;
		this.event = event;
		this.tweetIds = tweetIds.split(",");
		this.tweetIdsSet = null;
		String[] tfidfs = tfidf.split(",");
		this.tfidf = new HashMap<String, Double>();
		for (String token : tfidfs) {
			// Each tfidf entry must have the form term:number; an entry without a colon or with a
			// non-numeric value makes the constructor throw.
			String[] term = token.split(":");
			this.tfidf.put(term[0], Double.parseDouble(term[1]));
		}
		this.weight = Double.parseDouble(weight);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public String getSimilarityTime() {
		//result: dd_hh:mm 
		String thour = this.time.substring(6,8);
		if (thour.substring(1).equals(":")) {
			thour = "0" + thour.substring(0,1);
		}
		return this.time.substring(3, 5) + "_" + thour + ":" + this.time.split(":")[1].substring(0,2);
	}
	
	public void setTime(String time) {
		this.time = time;
	}

	public boolean isEvent() {
		return event;
	}

	public void setEvent(boolean event) {
		this.event = event;
	}

	public String[] getTweetIds() {
		return tweetIds;
	}
	
	public Set<String> getTweetSet() {
		// The set is built from tweetIds on the first call and the same set is returned
		// afterwards; duplicate ids collapse into one entry.
		if(this.tweetIdsSet != null) {
			return this.tweetIdsSet;
		} else {
			this.tweetIdsSet = new HashSet<String>();
			for(int i=0; i<this.tweetIds.length; i++) {
				this.tweetIdsSet.add(this.tweetIds[i]);
			}
			return this.tweetIdsSet;
		}
	}

	public void setTweetIds(String[] tweetIds) {
		this.tweetIds = tweetIds;
	}

	public Map<String, Double> getTfidf() {
		return tfidf;
	}

	public void setTfidf(Map<String, Double> tfidf) {
		this.tfidf = tfidf;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

}
