/*
 * Counts term occurrences across tweets. It reads only the text of tweets in a fixed _id range,
 * reduces each text to stemmed words with Preprocess.bagOfWords, and increments a per-term counter
 * in the local termcount collection that GetList later reads. A word repeated within one tweet
 * adds once per occurrence.
 */
package idf;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import java.io.IOException;
import java.util.List;

import org.bson.types.ObjectId;

import preprocess.Preprocess;

public class MongoIterator {
	public static void main(String[] args) throws IOException {
		// The tweets' server: the system property mongohost, else 10.10.36.201.
		MongoClient mongoClient = new MongoClient(System.getProperty("mongohost", "10.10.36.201"), 27017);
		DB db = mongoClient.getDB( "twitter" );
		DBCollection twitter = db.getCollection("twitter");
		
		MongoClient mongoClient2 = new MongoClient("localhost", 27017);
		DB db2 = mongoClient2.getDB( "twitter" );
		DBCollection termcount = db2.getCollection("termcount");
		
		// ObjectIds begin with a timestamp, so these inclusive bounds select tweets by the time
		// encoded in their ids.
		BasicDBObject query = new BasicDBObject("_id", new BasicDBObject("$gte", new ObjectId("52C35ABC0000000000000000"))
														.append("$lte", new ObjectId("52EC393C0000000000000000")));
		
		BasicDBObject field = new BasicDBObject();
		field.put("_id", 0);
		field.put("text", 1);
		
		DBObject modifier = new BasicDBObject("counter", 1);
		DBObject increment = new BasicDBObject("$inc", modifier);
		
		Preprocess Preproc = new Preprocess();
		
		DBCursor cursor = twitter.find(query, field);
		int count = 0;
		try {
			while (cursor.hasNext()) {
				count++;
				if (count%10000 == 0) System.out.println("processing tweet "+count);
				
				DBObject tweet = cursor.next();
				String text = (String) tweet.get("text");
				
				// A tweet without text yields no tokens, because partOfSpeech returns an empty
				// list for null.
				List<String> tokens = Preproc.bagOfWords(text);
				for (String token : tokens) {
					DBObject searchQuery = new BasicDBObject("_id", token);
					// This is an upsert: the first occurrence of a term creates its document with
					// counter 1, and later ones add 1; multi is false because _id matches at most
					// one document.
					termcount.update(searchQuery, increment, true, false);
				}
			}
		} finally {
			cursor.close();
		}
	}
}
