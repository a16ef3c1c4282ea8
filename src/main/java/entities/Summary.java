/*
 * Plain data holder for a summary: a time, a headline, and lists of keywords, tweet ids and
 * picture URLs. Constructors that omit a list fill it with a new empty list, so those fields are
 * non-null; lists passed in are stored as given, shared with the caller, or null if null was
 * passed.
 */
package entities;

import java.util.ArrayList;
import java.util.List;

public class Summary {
	public String time;
	public String headline;
	public List<String> keywords;
	public List<String> tweetIds;
	public List<String> picture_urls;
	
	public Summary(String time, String headline, List<String> keywords, List<String> tweetIds, List<String> picture_urls) {
		this.time = time;
		this.headline = headline;
		this.keywords = keywords;
		this.tweetIds = tweetIds;
		this.picture_urls = picture_urls;
	}
	public Summary(String time, String headline) {
		this.time = time;
		this.headline = headline;
		this.keywords = new ArrayList<String>();
		this.tweetIds = new ArrayList<String>();
		this.picture_urls = new ArrayList<String>();
	}
	public Summary(String time, String headline, List<String> keywords) {
		this.time = time;
		this.headline = headline;
		this.keywords = keywords;
		this.tweetIds = new ArrayList<String>();
		this.picture_urls = new ArrayList<String>();
	}

	public Summary(String time, String headline, List<String> keywords, List<String> picture_urls) {
		this.time = time;
		this.headline = headline;
		this.keywords = keywords;
		this.tweetIds = new ArrayList<String>();
		this.picture_urls = picture_urls;
	}
}
