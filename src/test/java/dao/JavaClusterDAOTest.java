/*
 * Captures standard output while JavaClusterDAO.main runs, and checks that it prints a list of the
 * three clusters from the fixture.
 */
package dao;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import testsupport.DataFolder;

public class JavaClusterDAOTest {

	@Test
	public void mainPrintsTheClusters() throws Exception {
		DataFolder data = new DataFolder();
		data.put("all_clusters.txt", "epsilon0.3minPoints2/all_clusters.txt");
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured));
		try {
			JavaClusterDAO.main(new String[0]);
		} finally {
			// Restored in finally, so a failing main does not leave later tests writing into the
			// buffer.
			System.setOut(out);
		}
		// Each element must print as entities.JavaCluster@ followed by word characters.
		assertTrue(captured.toString(), captured.toString().matches("\\[(entities\\.JavaCluster@\\w+(, )?){3}\\]\n"));
	}
}
