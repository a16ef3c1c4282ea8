/*
 * Writes two summaries with SummaryDAO.write and compares the whole file, checking that empty and
 * absent lists still leave their tab-separated columns.
 */
package dao;

import static org.junit.Assert.assertEquals;

import entities.Summary;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import testsupport.DataFolder;

public class SummaryDAOTest {

	@Test
	public void emptyListsKeepTheirColumns() throws Exception {
		DataFolder data = new DataFolder();
		List<Summary> summaries = new ArrayList<Summary>();
		summaries.add(new Summary("t", "headline", new ArrayList<String>(), List.of("1", "2"), List.of("u")));
		summaries.add(new Summary("t", "headline", List.of("a", "b")));

		SummaryDAO.write(summaries, "summaries.txt");

		// Lists are joined with commas; the three-argument summary ends with two empty columns, so
		// both lines have five columns.
		assertEquals("t\theadline\t\t1,2\tu\nt\theadline\ta,b\t\t\n", data.read("summaries.txt"));
	}
}
