/*
 * Holds one tweet in public fields, with getters for most of them and setters only for username
 * and pubTime. TweetDAOJava builds each Tweet from one tab-separated line and writes it back in
 * the same column layout.
 */
package entities;

public class Tweet {
	public String id;
	public String username;
	public String text;
	public String pubTime; //"HH:mm:ss yyyy-MM-dd"
	public int retweets;
	public int favorites;
	public String retweet; //"O" original, "R" retweet, "Rp" reply
	public String originalId;

	/**
	 * The argument order is not the file's column order: TweetDAOJava.getTweets passes column 5 as
	 * retweet and column 12 as originalId, after the two counts from columns 10 and 11.
	 */
	public Tweet(String id, String username, String text, String pubTime, int retweets, int favorites, String retweet, String originalId) {
		this.id = id;
		this.username = username;
		this.text = text;
		this.pubTime = pubTime;
		this.retweets = retweets;
		this.favorites = favorites;
		this.retweet = retweet;
		this.originalId = originalId;
	}

	public String id() {
		return this.id;
	}
	public String username() {
		return this.username;
	}
	public String text() {
		return this.text;
	}
	public String pubTime() {
		return this.pubTime;
	}
	public String retweet() {
		return this.retweet;
	}
	public int retweets() {
		return this.retweets;
	}
	public String originalId() {
		return this.originalId;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}
}
