package core;

/**
 * Settings shared by every program.
 */
public class Config {

	/**
	 * The data folder that all file names are relative to, ending with "/": the system property
	 * twitterdir, read at each call, else "twitter/".
	 */
	public static String twitterdir() {
		// Callers append file names to this directly, so a set property needs its trailing slash.
		return System.getProperty("twitterdir", "twitter/");
	}
}
