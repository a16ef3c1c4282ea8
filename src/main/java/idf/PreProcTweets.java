/*
 * Declares a main method with an empty body, so running it does nothing.
 */
package idf;

public class PreProcTweets {
	
	public static void main(String[] args) {
	}
	
}
