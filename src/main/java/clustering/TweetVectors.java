/*
 * Turns tweet files into weighted term vectors, splitting tweets into consecutive time blocks of
 * blockminutes minutes. saveVectors2 must run first: it counts per-block document frequencies in
 * the small file, keeps a decaying history of term frequencies across blocks, and writes each
 * block's tokenboost map to a .ser file named by the block start. saveVectors3 then walks the big
 * file with the same block length, reloads each block's boosts, and writes vectors for every
 * tweet. Both go through bagOfBoostedTokens, which reads the shared tokenboost field, so that
 * field must hold the current block's map while vectors are written.
 */
package clustering;

import cmu.arktweetnlp.Tagger.TaggedToken;

import core.Config;

import dao.TweetDAOJava;

import entities.Tweet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

import preprocess.Preprocess;

public class TweetVectors {
	Preprocess Preproc;
	/**
	 * Corpus document frequency per term, loaded once from termcount.txt and used only by GetIdf.
	 */
	Map<String,Double> termDF = new HashMap<String,Double>();
	/**
	 * Extra weight per part-of-speech tag; a tag not listed here multiplies by nothing extra.
	 */
	Map<String,Double> boosting = new HashMap<String,Double>();
	/**
	 * Per-block burstiness weight of each term, filled by saveVectors2 or loaded by saveVectors3
	 * and emptied after each block is written.
	 */
	Map<String,Double> tokenboost = new HashMap<String,Double>();
	/**
	 * Parses and prints tweet publish times; block starts and .ser names are derived from it and
	 * from simple_f.
	 */
	DateFormat single_f = new SimpleDateFormat("HH:mm:ss yyyy-MM-dd");
	DateFormat simple_f = new SimpleDateFormat("dd_HH:mm");
	double maxBoost;
	int N;
	
	/**
	 * Expects termcount.txt lines of the form term<TAB>count; any parse or read error stops
	 * loading, prints the failing line number and leaves termDF with the lines read so far.
	 */
	public TweetVectors() throws IOException {
		boosting.put("^", 1.5);	//Proper nouns
		boosting.put("N", 1.5);	//Common nouns
		boosting.put("V", 1.5);	//verbs
		maxBoost = 10;
		Preproc = new Preprocess();		
		int linecount = 0;
		N = 77741801; //Total number of documents in the corpus
		try (FileInputStream fstream = new FileInputStream(Config.twitterdir()+"termcount.txt")) {
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));			 
			String strLine;
			while ((strLine = br.readLine()) != null)   {
				linecount++;
				String[] term = strLine.split("\\t");
				double count = Double.parseDouble(term[1]);
				termDF.put(term[0], count);
			}
			in.close();
		}catch (Exception e){
			System.err.println("Error: " + e.getMessage() + " on line " + linecount);
		}
	}
	
	public Map<String,Double> getStandardTFIDF(String tweet) {
		Map<String,Double> TFIDFvector = new HashMap<String,Double>();
		List<String> tokens = Preproc.bagOfWords(tweet);
		for (String token : tokens){
			if (!TFIDFvector.containsKey(token)) {
				TFIDFvector.put(token, GetIdf(token));
			}
		}
		return TFIDFvector;
	}
	
	/**
	 * A term absent from termDF scores like a count of zero, log(N/1); with a stored count of 9
	 * the result is log(N/10).
	 */
	public double GetIdf(String token){
		if(termDF.containsKey(token))
			return Math.log(N/(termDF.get(token)+1));
		else
			return Math.log(N);
	}
	
	/**
	 * Returns the directory name actually used, which may carry a _2 suffix, so callers must pass
	 * that value on to saveVectors3.
	 */
	public String saveVectors2(String tweetfile, String outputdir, long blockminutes) throws IOException, ParseException{
		outputdir = createdir(outputdir);
		String boostdir = Config.twitterdir()+"/"+outputdir+"/tokenboost";
		File dir = new File(boostdir);
		dir.mkdir();
		List<Tweet> tweets = TweetDAOJava.getTweets(tweetfile);
		// Trailing sentinel tweet whose time passes the block threshold, so the last real block is
		// flushed; the sentinel itself is never written.
		tweets.add(new Tweet("","","","23:90:00 2050-11-06",0,0,"",""));
		FileWriter fstream = new FileWriter(Config.twitterdir()+"/"+outputdir+"/tweetvectors.txt");		
		BufferedWriter out = new BufferedWriter(fstream);
		List<Tweet> tweetslist = new ArrayList<Tweet>();
		DecimalFormat df = new DecimalFormat("0.00");
		Map<String, Double> oldTermDF = new HashMap<String, Double>();
		Map<String, Double> totalTermDF = new HashMap<String, Double>();
		Map<String, Double> totalFreq = new HashMap<String, Double>();
		Map<String, Double> newTermDF = new HashMap<String, Double>();
		boolean first = true;
		Date blockdate = single_f.parse(tweets.get(0).pubTime());
		// Truncates the first block start to the whole minute so later blocks begin on minute
		// boundaries.
		blockdate.setSeconds(0);
		int newTotalDocs = 0;
		int oldTotalDocs = 0;
		int complete_oldTotalDocs = 0;
		for(Tweet tweet : tweets){
			Date tweetdate = single_f.parse(tweet.pubTime());
			// Whole minutes elapsed; with blockminutes 10 and a block at 10:00, a tweet at
			// 10:09:59 gives 9 and stays, one at 10:10:00 gives 10 and flushes the block before
			// being added.
			if((tweetdate.getTime()-blockdate.getTime())/60000 >= blockminutes){
				System.out.println("processing tweets from "+single_f.format(blockdate));
				// Seeds the history from the first block: the value is doubled here and halved
				// just below, leaving (df+1)/docs, so a term seen 3 times gets boost 3/(4/n·n) =
				// 0.75.
				if(first){
					for (String token : newTermDF.keySet()) {
						totalFreq.put(token, 2*(newTermDF.get(token) + 1)/newTotalDocs);
					}
					oldTotalDocs = newTotalDocs;
					first = false;
				}
				// Halving before adding the previous block gives an exponentially decaying
				// average, where each older block counts half as much.
				for (String token : totalFreq.keySet()) {
					totalFreq.put(token, totalFreq.get(token)/2);
				}
				// oldTermDF is empty on the first flush, so this only acts from the second block
				// on, adding the previous block's smoothed frequency at half weight.
				for (String token : oldTermDF.keySet()) {
					if(totalTermDF.containsKey(token)){
						totalTermDF.put(token, totalTermDF.get(token)+oldTermDF.get(token));
						totalFreq.put(token, totalFreq.get(token) + (oldTermDF.get(token) + 1)/(2*oldTotalDocs));
					}
					else {
						totalTermDF.put(token, oldTermDF.get(token));
						totalFreq.put(token, (oldTermDF.get(token) + 1)/(2*oldTotalDocs));
					}
				}
				complete_oldTotalDocs += oldTotalDocs;
				
				for (String token : newTermDF.keySet()){
					double termcount = newTermDF.get(token); 
					double totaltermcount = termcount;
					if(totalTermDF.containsKey(token))
						totaltermcount += totalTermDF.get(token);
					// Skips terms seen only once in total and terms in 95% or more of all
					// documents so far; the rest get current count divided by expected count.
					if((totaltermcount > 1)&& (totaltermcount < 0.95*(complete_oldTotalDocs+newTotalDocs))){
						if(totalFreq.containsKey(token))
							tokenboost.put(token, termcount/(totalFreq.get(token)*newTotalDocs));
						else
							tokenboost.put(token, termcount*oldTotalDocs/newTotalDocs);
					}
				}
				//Save tweetvectors
				for (Tweet twt : tweetslist) {
					// Each output line is id, publish time, then token:weight pairs with two
					// decimals, comma separated.
					out.write(twt.id()+"\t"+twt.pubTime()+"\t");
					List<Entry<String,Double>> tokens = bagOfBoostedTokens(twt.text());					
					Iterator<Entry<String, Double>> it = tokens.iterator();
					while(it.hasNext()){
						Entry<String, Double> token = it.next();						
						out.write(token.getKey()+":"+df.format(token.getValue()));
						if(it.hasNext())
							out.write(",");
					}
					out.write("\n");
				}
				tweetslist.clear();
				//Save tokenboost
				try {
					// The file name from simple_f is the link that lets saveVectors3 find this
					// block's boosts again.
					FileOutputStream fileOut =
							new FileOutputStream(boostdir+"/"+simple_f.format(blockdate)+".ser");
					ObjectOutputStream boost_out = new ObjectOutputStream(fileOut);
					boost_out.writeObject(tokenboost);
					boost_out.close();
					fileOut.close();
					System.out.println("\tSerialized tokenboost");
					} catch (IOException i) {
					i.printStackTrace();
				}				
				tokenboost.clear();
				//Resets counters for new block
				oldTotalDocs = newTotalDocs;
				newTotalDocs = 0;
				// The block just written becomes the history for the next one; a fresh map is
				// needed because oldTermDF now holds the old reference.
				oldTermDF = newTermDF;
				newTermDF = new HashMap<String, Double>();
				blockdate = new Date(blockdate.getTime()+ TimeUnit.MINUTES.toMillis(blockminutes));				
			}
			tweetslist.add(tweet);
			newTotalDocs ++;
			List<String> tokens = Preproc.bagOfWords(tweet.text());
			for (String token : tokens){
				if(newTermDF.containsKey(token))
					newTermDF.put(token, newTermDF.get(token)+1);
				else
					newTermDF.put(token, 1.0);
			}
			
		}
		out.close();
		return outputdir;
	}
	
	/**
	 * Reads the directory saveVectors2 made and must use the same blockminutes so block starts and
	 * .ser names match; if a block's file is missing, tokenboost stays empty from the last clear
	 * and those tweets are written with no tokens.
	 */
	@SuppressWarnings("unchecked")
	public String saveVectors3(String tweetfile, String outputdir, long blockminutes) throws IOException, ParseException, ClassNotFoundException{
		String boostdir = Config.twitterdir()+"/"+outputdir+"/tokenboost";
		List<Tweet> tweets = TweetDAOJava.getTweets(tweetfile);
		tweets.add(new Tweet("","","","23:90:00 2050-11-06",0,0,"",""));
		FileWriter fstream = new FileWriter(Config.twitterdir()+"/"+outputdir+"/tweetvectors_all.txt");		
		BufferedWriter out = new BufferedWriter(fstream);
		List<Tweet> tweetslist = new ArrayList<Tweet>();
		
		DecimalFormat df = new DecimalFormat("0.00");
		Date blockdate = single_f.parse(tweets.get(0).pubTime());
		blockdate.setSeconds(0);
		for(Tweet tweet : tweets){
			Date tweetdate = single_f.parse(tweet.pubTime());
			if((tweetdate.getTime()-blockdate.getTime())/60000 >= blockminutes){
				System.out.println("processing tweets from "+single_f.format(blockdate));
				//Load tokenboost
				try {
					// Replaces the shared tokenboost with the stored map so bagOfBoostedTokens
					// weighs this block's tweets with it.
					FileInputStream fileIn = new FileInputStream(boostdir+"/"+simple_f.format(blockdate)+".ser");
					ObjectInputStream boost_in = new ObjectInputStream(fileIn);
					tokenboost = (Map<String,Double>) boost_in.readObject();					
					boost_in.close();
					fileIn.close();
				}catch(IOException i) {
					i.printStackTrace();
				}				
				//Save tweetvectors
				for (Tweet twt : tweetslist) {
					out.write(twt.id()+"\t"+twt.pubTime()+"\t");
					List<Entry<String,Double>> tokens = bagOfBoostedTokens(twt.text());					
					Iterator<Entry<String, Double>> it = tokens.iterator();
					while(it.hasNext()){
						Entry<String, Double> token = it.next();						
						out.write(token.getKey()+":"+df.format(token.getValue()));
						if(it.hasNext())
							out.write(",");
					}
					out.write("\n");
				}
				tweetslist.clear();
				tokenboost.clear();
				//Advance to the next block
				blockdate = new Date(blockdate.getTime() + TimeUnit.MINUTES.toMillis(blockminutes));				
			}
			tweetslist.add(tweet);			
		}
		out.close();
		return outputdir;
	}
	
	/**
	 * Keeps only tokens that have a boost, in text order and with repeats; weight is boost × tag
	 * weight × IDF, for example 0.75 × 1.5 for a noun × IDF 4 = 4.5.
	 */
	public List<Entry<String,Double>> bagOfBoostedTokens(String text) {
		List<Entry<String,Double>> boostedTokens = new ArrayList<Entry<String,Double>>();
		List<TaggedToken> tokens = Preproc.bagOfTokens(text);
		Iterator<TaggedToken> it = tokens.iterator();	
		while(it.hasNext()){
			TaggedToken token = it.next();			
			if (tokenboost.containsKey(token.token)){
				if (boosting.containsKey(token.tag))
					boostedTokens.add(new AbstractMap.SimpleEntry<String, Double>(token.token, tokenboost.get(token.token)*boosting.get(token.tag)*GetIdf(token.token)));
				else
					boostedTokens.add(new AbstractMap.SimpleEntry<String, Double>(token.token, tokenboost.get(token.token)*GetIdf(token.token)));
			}
		}
		return boostedTokens;	
	}
	
	/**
	 * Appends _2 until a free name is found, so with x taken the result is x_2, then x_2_2; only
	 * the last path component is returned.
	 */
	public static String createdir(String dirname){
		File theDir = new File(Config.twitterdir()+"/"+dirname);
	    // if the directory does not exist, create it
	    if (!theDir.exists()) {
	        theDir.mkdirs();
	        return theDir.getName();
	    }
	    else return createdir(dirname+"_2");
		
	}

	public static void main(String[] args) throws IOException, ParseException, ClassNotFoundException {
		String tweetfile_small = "snow14_devset_news.txt";		
		String tweetfile_big = "snow14_devset_english-complete.txt";
		String dirname = "small_unlimited_smart";
		TweetVectors twvcs = new TweetVectors();
		// Reassigned because createdir may have chosen a suffixed name, which saveVectors3 must
		// read from.
		dirname = twvcs.saveVectors2(tweetfile_small, dirname, 10);
		twvcs.saveVectors3(tweetfile_big, dirname, 10);

	}
}
