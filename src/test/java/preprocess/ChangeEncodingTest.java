/*
 * Writes a Latin-1 byte, runs ChangeEncoding.rewrite, and reads the result back in the platform
 * default charset.
 */
package preprocess;

import static org.junit.Assert.assertEquals;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class ChangeEncodingTest {

	@Test
	public void rewriteTurnsLatin1IntoTheDefaultEncoding() throws Exception {
		Path dir = Files.createTempDirectory("encoding");
		// 0xE9 is é in ISO-8859-1; the file ends in a bare newline.
		Files.write(dir.resolve("in.txt"), new byte[] {'c', 'a', 'f', (byte) 0xE9, '\n'});

		ChangeEncoding.rewrite(dir + "/in.txt", dir + "/out.txt");

		// The output line ends with the platform line separator, not the input's newline.
		assertEquals("caf\u00e9" + System.lineSeparator(), Files.readString(dir.resolve("out.txt"), Charset.defaultCharset()));
	}
}
