/*
 * Runs MediaUrls.main on a JSON selection and checks that tweet_media_urls.txt lists each image
 * link once, as a tweet id and a URL.
 */
package preprocess;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import testsupport.DataFolder;

public class MediaUrlsTest {

	@Test
	public void mainKeepsImageUrlsOfEachTweetOnce() throws Exception {
		DataFolder data = new DataFolder();
		data.put("tweets.json", "complete/tweets_selection.json");

		MediaUrls.main(new String[0]);

		// Only tweets 100 and 102 have images, one line each.
		assertEquals("100\thttp://pbs.twimg.com/media/q1.jpg\n102\thttp://pbs.twimg.com/media/p2.png\n", data.read("complete/tweet_media_urls.txt"));
	}
}
