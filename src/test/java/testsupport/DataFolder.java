package testsupport;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * A new temporary data folder; twitterdir points at it while a test runs.
 */
public class DataFolder {
	public final Path dir;

	public DataFolder() throws IOException {
		dir = Files.createTempDirectory("twitter");
		// Set with a trailing slash; nothing here clears it afterwards.
		System.setProperty("twitterdir", dir + "/");
	}

	/**
	 * Copies a test resource to a file name under the folder.
	 */
	public void put(String resource, String name) throws IOException {
		Path target = dir.resolve(name);
		// Lets names hold subfolders.
		Files.createDirectories(target.getParent());
		// A missing resource gives a null stream, and copy then throws.
		Files.copy(DataFolder.class.getResourceAsStream("/" + resource), target, StandardCopyOption.REPLACE_EXISTING);
	}

	public void put(String name) throws IOException {
		put(name, name);
	}

	public String read(String name) throws IOException {
		return Files.readString(dir.resolve(name));
	}
}
