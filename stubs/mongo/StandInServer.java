package mongo;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the MongoDB server that idf.MongoIterator and idf.GetList work against, which can't
 * be had here: mongo-java-server's in-memory backend on localhost:27017, with the documents of a
 * file (MongoDB extended JSON, one a line) imported into twitter.twitter.
 */
public class StandInServer {

	public static MongoServer start(String filename) throws IOException {
		// Documents stay in memory only, lost on exit, unlike a MongoDB server.
		MongoServer server = new MongoServer(new MemoryBackend());
		server.bind("localhost", 27017);
		MongoClient client = new MongoClient("localhost", 27017);
		DBCollection twitter = client.getDB("twitter").getCollection("twitter");
		for (String line : Files.readAllLines(Paths.get(filename))) {
			if (!line.isEmpty()) twitter.insert(BasicDBObject.parse(line));
		}
		client.close();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start(args[0]);
		System.out.println("ready: MongoDB stand-in on localhost:27017 with " + args[0] + " in twitter.twitter");
		// serves until the process is stopped
		Thread.currentThread().join();
	}
}
