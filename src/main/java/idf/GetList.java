/*
 * Exports the most frequent terms from the local termcount collection, the one MongoIterator
 * fills, to termcount.txt in Config.twitterdir(), one term and its count per line, separated by a
 * tab.
 */
package idf;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import core.Config;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class GetList {
	
	public static void main(String[] args) throws IOException {
		MongoClient mongoClient = new MongoClient("localhost", 27017);
		DB db = mongoClient.getDB( "twitter" );
		DBCollection termcount = db.getCollection("termcount");
		// Selects only terms counted more than 40 times, highest count first, and caps the output
		// at 100000 lines.
		BasicDBObject query = new BasicDBObject("counter", new BasicDBObject("$gt", 40));
		BasicDBObject sortquery = new BasicDBObject("counter", -1);
		DBCursor cursor = termcount.find(query).sort(sortquery).limit(100000);
		FileWriter fstream = new FileWriter(Config.twitterdir()+"termcount.txt");
		BufferedWriter out = new BufferedWriter(fstream);
		
		try {
		    while(cursor.hasNext()) {
		        DBObject term = cursor.next();
		        out.write(term.get("_id")+"\t"+term.get("counter")+"\n");
		    }
		} finally {
		   // Closing the writer in finally flushes its buffered lines even when reading fails
		   // partway.
		   cursor.close();
		   out.close();
		}
		
	}
}
