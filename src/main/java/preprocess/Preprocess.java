/*
 * Turns raw tweet text into terms and readable text using the ARK tweet tagger and a Porter
 * stemmer. Every method tags through partOfSpeech, using the model loaded once in the constructor.
 * bagOfWords and bagOfTokens keep tokens whose tag is in accepted, then lower-case them, strip @
 * and #, turn commas into dots and stem them. splitTweet cuts a tweet into verb-bearing segments
 * paired with matching entries of its tf-idf vector, and cleanTweet rebuilds a sentence without
 * links, emoticons or trailing runs of tags.
 */
package preprocess;

import cmu.arktweetnlp.Tagger;
import cmu.arktweetnlp.Twokenize;

import entities.Tweet;
import entities.TweetSplit;
import entities.TweetVector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import opennlp.tools.stemmer.PorterStemmer;

public class Preprocess {
	Tagger tagger = new Tagger();
	/**
	 * Tokens with other tags, including punctuation and URLs, are dropped by the bag methods and
	 * are used as separators or plain text by splitTweet.
	 */
	Set<String> accepted = new HashSet<String>(Arrays.asList("N", "S", "^", "Z", "L", "M", "V", "A", "!", "#", "@"));

	public Preprocess() throws IOException {
		this.tagger.loadModel("/cmu/arktweetnlp/model.20120919");
	}
	
	public List<String> tokenize(String tweet) {
		return Twokenize.tokenizeRawTweetText(tweet);
	}
	
	public List<Tagger.TaggedToken> partOfSpeech(String tweet) {
		// The literal text "null" is treated like a missing tweet; all three cases return an empty
		// list, so callers loop zero times.
		if (tweet == null || tweet.equals("null") || tweet.equals(""))
			return new ArrayList<Tagger.TaggedToken>();
		
		return tagger.tokenizeAndTag(tweet);
	}

	public String stemming(String word) {
		return new PorterStemmer().stem(word);
	}
	
	public List<String> bagOfWords(String tweet) {
		List<Tagger.TaggedToken> pos = partOfSpeech(tweet);
		List<String> words = new ArrayList<String>();

		for (int i=0; i<pos.size(); i++) {
			Tagger.TaggedToken t = pos.get(i);
			
			if (this.accepted.contains(t.tag)) {
				// Tokens with these four tags are cut at their first apostrophe before the length
				// test, so Obama's is reduced to Obama before it is lower-cased and stemmed.
				if (t.tag.equals("S") || t.tag.equals("Z") || t.tag.equals("L") || t.tag.equals("M")) {
					String word = t.token.split("'")[0];
					if (word.length() > 2) { //removing words with less than 3 characters
						String w = word.toLowerCase().replace("@", "").replace("#", "").replace(",", ".");
						words.add(stemming(w));
					}
				} else {
					// The length test runs before @ and # are stripped, so #ok passes with three
					// characters and yields the two-letter term ok.
					if (t.token.length() > 2) { //removing words with less than 3 characters
						String w = t.token.toLowerCase().replace("@", "").replace("#", "").replace(",", ".");
						words.add(stemming(w));
					}
				}
			}
		}
		return words;
	}
	
	/**
	 * Applies the same filtering as bagOfWords, but returns the tagger's token objects with their
	 * text overwritten by the stemmed form, so each keeps its tag.
	 */
	public List<Tagger.TaggedToken> bagOfTokens(String tweet) {
		List<Tagger.TaggedToken> pos = partOfSpeech(tweet);
		List<Tagger.TaggedToken> words = new ArrayList<Tagger.TaggedToken>();

		for (int i=0; i<pos.size(); i++) {
			Tagger.TaggedToken t = pos.get(i);
			
			if (this.accepted.contains(t.tag)) {
				if (t.tag.equals("S") || t.tag.equals("Z") || t.tag.equals("L") || t.tag.equals("M")) {
					String word = t.token.split("'")[0];
					if (word.length() > 2) { //removing words with less than 3 characters
						String w = word.toLowerCase().replace("@", "").replace("#", "").replace(",", ".");
						t.token = stemming(w);
						words.add(t);
					}
				} else {
					if (t.token.length() > 2) { //removing words with less than 3 characters
						String w = t.token.toLowerCase().replace("@", "").replace("#", "").replace(",", ".");
						t.token = stemming(w);
						words.add(t);
					}
				}
			}
		}
		return words;
	}
	
	public List<String> bagOfUrls(String tweet) {
		List<String> urls = new ArrayList<String>();
		List<Tagger.TaggedToken> pos = partOfSpeech(tweet);
		 for (int i=0; i<pos.size(); i++) {
			 Tagger.TaggedToken t = pos.get(i);
			 if (t.tag.equals("U")) {
				 // Returns only URL-tagged tokens containing instagr or pic, in text order.
				 if (t.token.contains("instagr") || t.token.contains("pic")) {
					 urls.add(t.token);
				 }
			 }
		 }
		 
		return urls;
	}
	
	/*
	 * splits up a tweet into different texts segments
	 */
	public List<TweetSplit> splitTweet(TweetVector vector, Tweet tweet) {
		List<TweetSplit> tweetsplits = new ArrayList<TweetSplit>();
		
		List<Tagger.TaggedToken> pos = partOfSpeech(tweet.text());
		Map<String, Double> vectorpart = new HashMap<String, Double>();
		String text = "";
		String token = "";
		
		boolean containsVerb = false;
		// Segments end at ., :, ; or | or at a token starting with ?, ! or -, and a segment is
		// kept only if a V tag was seen. For Storm/N hits/V city/N ./, Wow/! !/, the dot emits "
		// Storm hits city" and the final ! discards Wow.
		for (int i=0; i<pos.size(); i++) {
			Tagger.TaggedToken t = pos.get(i);
			if (t.tag.equals("V")) {
				containsVerb = true;
			}
			
			if (this.accepted.contains(t.tag)) {
				if (t.tag.equals("S") || t.tag.equals("Z") || t.tag.equals("L") || t.tag.equals("M")) {
					String word = t.token.split("'")[0];
					token = "";
					if (word.length() > 2) { //removing words with less than 3 characters
						String w = word.toLowerCase().replace("@", "").replace("#", "").replace(",", ".");
						token = stemming(w);
					}
				} else {
					// Unlike bagOfWords there is no length filter here, so short words still pick
					// up their weights.
					String w = t.token.toLowerCase().replace("@", "").replace("#", "").replace(",", ".");
					token = stemming(w);
				}
				// Only stems present in the tweet's own vector get a weight; the segment text
				// keeps the original token after a space.
				if (vector.vector.containsKey(token)) {
					vectorpart.put(token, vector.vector.get(token));
				}
				text = text + " " + pos.get(i).token;
			} else {
				if (t.token.equals(".") || t.token.startsWith("?") || t.token.startsWith("!") || t.token.equals(":") || t.token.equals(";") || t.token.startsWith("-") || t.token.equals("|")) {
					//end tweetsplit and start new
					if (containsVerb) {
						tweetsplits.add(new TweetSplit(vector.id(), text, vectorpart));
						containsVerb = false;
					}
					text = "";
					// A fresh map for each segment keeps each emitted TweetSplit's weights apart
					// from the next one's.
					vectorpart = new HashMap<String, Double>();
				} else {
					//just a normal puncturation, keep adding the tweetsplit 
					text = text + " " + pos.get(i).token;
				}
			}
		}
		if (containsVerb) { //the last split also has to contain a verb
			tweetsplits.add(new TweetSplit(vector.id(), text, vectorpart));
		}
		
		return tweetsplits;
	}
	
	public static String splitCamelCase(String camelWord){
		StringBuffer splitted_word = new StringBuffer();
		// Splits before a capital that follows a lower-case letter and before a capital followed
		// by a lower-case letter: BreakingNews gives Breaking News, and NYCMarathon gives NYC
		// Marathon.
		String[] parts = camelWord.split("(?<!(^|[A-Z]))(?=[A-Z])|(?<!^)(?=[A-Z][a-z])");
		for(int i = 0;i<parts.length;i++){
			splitted_word.append(parts[i]);
			if(i<parts.length-1) splitted_word.append(' ');
		}
		return splitted_word.toString();
	}
	
	public String cleanTweet(String tweet) {
		String cleantweet = "";
		int tcount = 0;
		// The first pass filters tagged tokens into tokens, with tcount tracking its size; the
		// second pass joins them into one sentence.
		List<String> tokens = new ArrayList<String>();
		List<Tagger.TaggedToken> pos = partOfSpeech(tweet);
		
		//remove unwanted tokens
		for (int i=0; i<pos.size(); i++) {
			Tagger.TaggedToken t = pos.get(i);
			if (!t.tag.equals("U") && !t.tag.equals("G") && !t.tag.equals("E")) { //ignore URLs, emoticons, ...
				//cases where we not ignore special words
				if (t.tag.equals("@") || t.tag.equals("#")) {
					// At i equal to 0, max(0, i-1) is i itself. A mention or hashtag after RT, via
					// or a dot is dropped, and the last kept token, that preceding word if it was
					// kept, is removed too.
					if (pos.get(Math.max(0, i-1)).token.equalsIgnoreCase("RT") || pos.get(Math.max(0, i-1)).token.equalsIgnoreCase("via") || pos.get(Math.max(0, i-1)).token.equals(".")) {
						//remove possible duplicate 'via' and 'RT'
						if (i > 0) {
							tokens.remove(tcount-1);
							tcount--;
						}
					} else {
						// A mention or hashtag next to another one or a URL belongs to a tag run;
						// it is kept only at the start or after a tag other than N, comma, ^, @, #
						// or U. Great/A game/N #NBA/# #Finals/# loses both hashtags and ends as
						// Great game.
						if (pos.get(Math.max(0, i-1)).tag.equals("#") || pos.get(Math.min(pos.size()-1, i+1)).tag.equals("#") || pos.get(Math.max(0, i-1)).tag.equals("@") || pos.get(Math.min(pos.size()-1, i+1)).tag.equals("@") || 
								pos.get(Math.max(0, i-1)).tag.equals("U") || pos.get(Math.min(pos.size()-1, i+1)).tag.equals("U")) {
							//no one-word statement, keep the term only after certain preceding tags
							if (i==0 || (!pos.get(Math.max(0, i-1)).tag.equals("N") && !pos.get(Math.max(0, i-1)).tag.equals(",") && !pos.get(Math.max(0, i-1)).tag.equals("^") && 
									!pos.get(Math.max(0, i-1)).tag.equals("@") && !pos.get(Math.max(0, i-1)).tag.equals("#") && !pos.get(Math.max(0, i-1)).tag.equals("U"))) {
								tokens.add(t.token.replace("@", "").replace("#", ""));
								tcount++;
							}
						} else {
							tokens.add(t.token.replace("@", "").replace("#", ""));
							tcount++;
						}
					}
				} else if (t.token.equals(":")) {
					// A colon next to a mention, hashtag or URL is dropped; any other colon is
					// kept.
					if (pos.get(Math.max(0, i-1)).tag.equals("#") || pos.get(Math.min(pos.size()-1, i+1)).tag.equals("#") || pos.get(Math.max(0, i-1)).tag.equals("@") || pos.get(Math.min(pos.size()-1, i+1)).tag.equals("@") || 
						pos.get(Math.max(0, i-1)).tag.equals("U") || pos.get(Math.min(pos.size()-1, i+1)).tag.equals("U")) {
						//remove ":"
					} else {
						tokens.add(t.token);
						tcount++;
					}
				} else {
					tokens.add(t.token.replace("@", "").replace("#", ""));
					tcount++;
				}
			}
		}
		boolean betweenBrackets = false;
		int quotecount = 0;
		boolean afterfirstquote = false;
		for (String token : tokens) {
			// Everything from ( to the next ) is skipped, brackets included, and an unclosed (
			// drops the rest of the tweet.
			if (betweenBrackets) {
				if (token.equals(")"))
					betweenBrackets = false;
				continue;
			}
			if (token.equals("(")) {
				betweenBrackets = true;
				continue;
			}
			
			if (!cleantweet.isEmpty()) {
				// Words are camel-case split and joined with a space; punctuation and the listed
				// quote tokens attach without one.
				if (!token.equals("\u00e2\u20ac\ufffd") && !token.equals("\u00e2\u20ac\u0153") && !token.equals("\"") && 
						!token.equals("`") && !token.equals("\u00e2\u20ac\u02dc") && !token.equals("\u00e2\u20ac\u2122") && !token.equals("'") &&
						!token.equals(",") && !token.equals(".") && !token.equals("?") && !token.equals("!") && 
						!token.equals(":") && !token.equals(";")) {
					if (afterfirstquote) {
					       	cleantweet += splitCamelCase(token);
						afterfirstquote = false;
					} else {
						cleantweet += " " + splitCamelCase(token);
					}
				} else {
					if (token.equals("\u00e2\u20ac\ufffd") || token.equals("\u00e2\u20ac\u0153") || token.equals("\"") || 
					   	token.equals("`") || token.equals("\u00e2\u20ac\u02dc") || token.equals("\u00e2\u20ac\u2122") || token.equals("'") ) {
						quotecount++;
						// Odd-numbered quotes open: they get a leading space, and the next word
						// attaches to them. Even-numbered quotes close and attach to the previous
						// word, so He said " hi " . gives He said "hi".
						if (quotecount%2 == 0) {
							cleantweet += token;
						} else {
							cleantweet += " " + token;
							afterfirstquote = true;
						}
					} else {
						cleantweet += token;
					}
				}
			} else {
				// The first token is added without a space, and a quote here counts as the opening
				// one.
				cleantweet += splitCamelCase(token);
				if (token.equals("\u00e2\u20ac\ufffd") || token.equals("\u00e2\u20ac\u0153") || token.equals("\"") || 
				   	token.equals("`") || token.equals("\u00e2\u20ac\u02dc") || token.equals("\u00e2\u20ac\u2122") || token.equals("'") ) {
					quotecount++;
					afterfirstquote = true;
				}
			}
		}
		// When no token survives, the clean tweet is empty.
		if (cleantweet.isEmpty()) return cleantweet;
		// Capitalizes the first character, drops one trailing comma, and appends a dot unless the
		// text already ends with ., ? or !.
		String output = cleantweet.substring(0, 1).toUpperCase() + cleantweet.substring(1);
		if (output.endsWith(",")) { //replace last comma by a dot
			output = output.substring(0, output.length()-1);
		}
		if (!output.endsWith(".") && !output.endsWith("?") && !output.endsWith("!")) {
			output = output.concat(".");
		}
		System.out.println("ORIG : "+tweet);
		System.out.println("CLEAN: "+output);
		return output;
	}
	
}
