/*
 * Moves every tweet's publication time one hour earlier and saves the tweets to a new file.
 */
package preprocess;

import dao.TweetDAOJava;

import entities.Tweet;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TransformHours {

	public static void main(String[] args) throws ParseException {
		DateFormat f = new SimpleDateFormat("HH:mm:ss yyyy-MM-dd");
		String tweetfile = "snow14_testset_news_complete.txt";
		String newtweetfile = "transformed_snow14_testset_news_complete.txt";
		List<Tweet> tweetslist = TweetDAOJava.getTweets(tweetfile);
		
		for (Tweet tweet : tweetslist) {
			// A time that doesn't match the pattern throws ParseException and stops the run before
			// anything is saved.
			Date date = f.parse(tweet.pubTime());
			// Subtracting milliseconds crosses midnight, so 00:30:00 on one day becomes 23:30:00
			// on the day before.
			Date newdate = new Date(date.getTime() - TimeUnit.HOURS.toMillis(1));
			tweet.setPubTime(f.format(newdate));
		}
		
		TweetDAOJava.saveTweets((ArrayList<Tweet>) tweetslist, newtweetfile);
	}

}
