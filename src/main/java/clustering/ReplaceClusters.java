/*
 * Carries event labels from a labelled old clustering over to a recalculated one by matching
 * shared tweet ids, and writes the chosen clusters to filtered_clusters.txt in the new directory.
 * replace walks the old labelled clusters and keeps, for each one, the new cluster that shares the
 * most tweet ids, copying the old event flag onto it. annotate walks the new clusters instead. It
 * labels those that closely match a labelled old cluster, drops those that closely match only some
 * other old cluster, and keeps the rest tagged as new.
 */
package clustering;

import dao.JavaClusterDAO;

import entities.JavaCluster;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// matches clusters of a recalculated clustering against the old clusters
public class ReplaceClusters {

	/**
	 * For each old cluster, the new cluster with the largest intersection wins, and a tie keeps
	 * the earlier index because the test is strict. Several old clusters can pick the same new
	 * cluster. That cluster is then added once per pick and holds the event flag of the last old
	 * cluster that chose it.
	 */
	public static void replace() throws IOException {
		String old_dirname = "small";
		String new_dirname = "small_unlimited";
		
		List<JavaCluster> oldClusters = JavaClusterDAO.read(old_dirname + "/epsilon0.4minPoints3/all_clusters_labelled.txt");
		List<JavaCluster> newClusters = JavaClusterDAO.read(new_dirname + "/epsilon0.4minPoints3/all_clusters.txt");
		List<JavaCluster> filteredClusters = new ArrayList<>();
		
		for(JavaCluster cluster : oldClusters) {
			Set<String> oldIds = cluster.getTweetSet();
			int bestcount = 0;
			int bestId = -1;
			for(int j=0; j<newClusters.size(); j++) {
				Set<String> intersection = new HashSet<String>(oldIds);
				intersection.retainAll(newClusters.get(j).getTweetSet());
				if(intersection.size()>bestcount) {
					bestcount = intersection.size();
					bestId = j;
				}
			}
			// bestcount stays 0 only when no new cluster shares any tweet id, which is exactly
			// when bestId is still -1.
			if(bestcount>0) {
				JavaCluster match = newClusters.get(bestId);
				match.setEvent(cluster.isEvent());
				System.out.println("matching cluster found for cluster" + cluster.getId() + ", bestCount:" + bestcount + ", of the" + cluster.getTweetIds().length + ", and new contains: " + newClusters.get(bestId).getTweetIds().length);
				filteredClusters.add(match);
			} else {
				System.err.println("no matching cluster found for cluster" + cluster.getId());
			}
		}
		
		JavaClusterDAO.write(filteredClusters, new_dirname + "/filtered_clusters.txt");
	}
	
	public static void annotate() throws IOException {
		String old_dirname = "small";
		String new_dirname = "small_unlimited";
		
		List<JavaCluster> oldClusters = JavaClusterDAO.read(old_dirname + "/epsilon0.4minPoints3/all_clusters_labelled.txt");
		List<JavaCluster> oldClusters_all = JavaClusterDAO.read(old_dirname + "/epsilon0.4minPoints3/all_clusters.txt");
		List<JavaCluster> newClusters = JavaClusterDAO.read(new_dirname + "/epsilon0.4minPoints3/all_clusters.txt");
		List<JavaCluster> filteredClusters = new ArrayList<>();
		
		for(JavaCluster cluster : newClusters) {
			Set<String> newIds = cluster.getTweetSet();
			int bestcount = 0;
			int bestId = -1;
			for(int j=0; j<oldClusters.size(); j++) {
				Set<String> intersection = new HashSet<String>(newIds);
				intersection.retainAll(oldClusters.get(j).getTweetSet());
				if(intersection.size()>bestcount) {
					bestcount = intersection.size();
					bestId = j;
				}
			}
			// A match needs the overlap to cover over 80% of both clusters, with sizes within a
			// factor of two. Example: new size 10, old size 12, overlap 9 gives 9 > 8, but 9 > 9.6
			// fails, so the second pass runs.
			if(bestcount>0.8*cluster.getTweetIds().length && bestcount>0.8 * oldClusters.get(bestId).getTweetIds().length && oldClusters.get(bestId).getTweetIds().length<=2*cluster.getTweetIds().length && 2*oldClusters.get(bestId).getTweetIds().length>=cluster.getTweetIds().length) {
				JavaCluster match = oldClusters.get(bestId);
				cluster.setEvent(match.isEvent());
				System.out.println(cluster.getSimilarityTime() + "matching cluster " + cluster.getId() + ", bestCount:" + bestcount + " / " + cluster.getTweetIds().length + " / " + oldClusters.get(bestId).getTweetIds().length + " " + match.isEvent() + " / " + cluster.isEvent());
				// The tab-separated suffix records whether the label came from an old cluster. The
				// new cluster object itself is changed and written out.
				cluster.setId(cluster.getId()+"\told");
				filteredClusters.add(cluster);
			} else {
				// try out the old clusters_all 
				bestcount = 0;
				bestId = -1;
				// The second pass applies the same criteria against all old clusters. A close
				// match here means the cluster already existed but has no close labelled
				// counterpart.
				for(int j=0; j<oldClusters_all.size(); j++) {
					Set<String> intersection = new HashSet<String>(newIds);
					intersection.retainAll(oldClusters_all.get(j).getTweetSet());
					if(intersection.size()>bestcount) {
						bestcount = intersection.size();
						bestId = j;
					}
				}
				if(bestcount>0.8*cluster.getTweetIds().length && bestcount>0.8 * oldClusters_all.get(bestId).getTweetIds().length && oldClusters_all.get(bestId).getTweetIds().length<=2*cluster.getTweetIds().length && 2*oldClusters_all.get(bestId).getTweetIds().length>=cluster.getTweetIds().length) {
					System.err.println(cluster.getSimilarityTime() + " matching cluster " + cluster.getId() + ", bestCount:" + bestcount + " / " + cluster.getTweetIds().length + " / " + oldClusters_all.get(bestId).getTweetIds().length);
					// A skipped cluster is only reported on stderr and never reaches the output
					// file.
					continue;
				} else {
					cluster.setId(cluster.getId()+"\tnew");
					filteredClusters.add(cluster);
				}
			}
			
		}
		
		JavaClusterDAO.write(filteredClusters, new_dirname + "/filtered_clusters.txt");
	}
	
	public static void main(String[] args) throws IOException {
		// Only annotate runs, and its output overwrites the same file replace would write.
		annotate();
	}
}
