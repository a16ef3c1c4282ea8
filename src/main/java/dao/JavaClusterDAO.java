/*
 * Reads and writes clusters as tab-separated lines, one JavaCluster per line, in files under
 * Config.twitterdir(). write emits six columns: id, time, event flag, comma-joined tweet ids,
 * comma-joined token:score pairs and the weight. read rebuilds each cluster from the first five
 * columns, ignores the sixth, and passes the fixed string "1" as the constructor's last argument.
 */
package dao;

import core.Config;

import entities.JavaCluster;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import utils.MapUtil;

public class JavaClusterDAO {
	DecimalFormat df = new DecimalFormat("0.00");
	
	public static List<JavaCluster> read(String filename) {
		List<JavaCluster> clusters = new ArrayList<JavaCluster>();
		int linecount = 0;
		try (FileInputStream fstream = new FileInputStream(Config.twitterdir()+filename)) {
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			
			while ((strLine = br.readLine()) != null) {
				String[] cls = strLine.split("\\t");
				// Each line needs at least five tab-separated columns, and a shorter line throws,
				// which ends the read. The third column becomes true only for "True" in any letter
				// case, so the "false" that write emits reads back as false.
				JavaCluster jcls = new JavaCluster(cls[0], cls[1], cls[2].equalsIgnoreCase("True"), cls[3], cls[4], "1");

				clusters.add(jcls);
				linecount ++;
			}
			
			//Close the input stream
			in.close();
			
			return clusters;
		}catch (Exception e){//Catch exception if any
			// linecount equals the number of lines already parsed, so it is the zero-based index
			// of the failing line; the clusters read before that line are still returned.
			System.err.println("Error: " + e.getMessage() + " on line "+linecount);
			e.printStackTrace();
		}
		return clusters;
	}

	public static void write(List<JavaCluster> clusters, String filename) throws IOException {
		FileWriter fstream = new FileWriter(Config.twitterdir()+filename);
		BufferedWriter out = new BufferedWriter(fstream);
		DecimalFormat df = new DecimalFormat("0.00");

	    for (JavaCluster cluster : clusters) {
	    	out.write(cluster.getId() + "\t" + cluster.getTime() + "\t" + cluster.isEvent() + "\t");
	    	String[] tweetIds = cluster.getTweetIds();
	    	for(int i = 0; i < tweetIds.length; i++) {
	    		out.write(tweetIds[i]);
	    		if (i < tweetIds.length-1) out.write(",");
	    	}
	    	out.write("\t");
	    	// Tokens are written in the order MapUtil.sortByValue returns. Each score is rounded
	    	// to two decimals, so 0.5 is written as "0.50" and 3.14159 as "3.14".
	    	Map<String, Double> center = MapUtil.sortByValue(cluster.getTfidf());
            Iterator<String> it = center.keySet().iterator();
            while (it.hasNext()) {
            	String token = it.next();
            	out.write(token + ":" + df.format(center.get(token)));
            	if (it.hasNext()) out.write(",");
			}
            out.write("\t"+cluster.getWeight());
	    	out.write("\n");
	    }
	    //Close the output stream
	    out.close();
	}

	public static void main(String[] args) {

		String dirname = "/epsilon0.3minPoints2/";
		List<JavaCluster> clusters = read(dirname + "all_clusters.txt");
		System.out.println(clusters);
	}
}
