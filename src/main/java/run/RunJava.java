/*
 * Starts the program by passing the command-line arguments unchanged to Main.main.
 */
package run;

import core.Main;

public class RunJava {
	
	public static void main(String[] args) {
		Main.main(args);
	}
}
