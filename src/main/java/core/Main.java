package core;

import clustering.WorkflowFiltered;

/**
 * Runs the whole pipeline with the arguments of clustering.WorkflowFiltered.
 */
public class Main {

	public static void main(String[] args) {
		try {
			WorkflowFiltered.main(args);
		} catch (Exception e) {
			// Wraps any checked exception, as this main declares none.
			throw new RuntimeException(e);
		}
	}
}
