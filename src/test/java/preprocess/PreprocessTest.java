/*
 * A retweet mark, a mention and a link alone clean to an empty string.
 */
package preprocess;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PreprocessTest {

	@Test
	public void cleanTweetOfOnlyARetweetMarkAndAUrlIsEmpty() throws Exception {
		assertEquals("", new Preprocess().cleanTweet("RT @quakenews: http://t.co/abc"));
	}
}
