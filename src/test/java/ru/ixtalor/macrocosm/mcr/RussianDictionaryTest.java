/*
 * Checks RussianDictionary loading and Word encoding. Each corruption case starts from a fresh
 * copy of the shipped dictionary.dat resource, so each expected error code comes from a single
 * change.
 */
package ru.ixtalor.macrocosm.mcr;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;

public class RussianDictionaryTest {
	private static byte[] shipped() throws Exception {
		try (InputStream in = Ray.class.getResourceAsStream("dictionary.dat")) {
			return in.readAllBytes();
		}
	}

	private static int load(byte[] data) throws Exception {
		return new RussianDictionary().load(new ByteArrayInputStream(data));
	}

	@Test
	public void lettersRoundTripThroughTheirCodes() {
		Word word = new Word();
		// encode returns 4 for four letters; upper case becomes lower, and Ё becomes е.
		assertEquals(4, word.encode("ЁлКа", new RussianDictionary()));
		assertEquals("елка", word.toString());
	}

	@Test
	public void refusesAStreamTooShortForItsHeader() throws Exception {
		// Thirty zero bytes must give -2.
		assertEquals(-2, load(new byte[30]));
	}

	@Test
	public void refusesAFileThatFailsItsChecks() throws Exception {
		byte[] data = shipped();
		// Flipping the low bit of byte 4 must give -3. Zeroing byte 48 must give -7, and dropping
		// the last byte must give -15.
		data[4] ^= 1;
		assertEquals(-3, load(data));
		data = shipped();
		data[48] = 0;
		assertEquals(-7, load(data));
		data = shipped();
		assertEquals(-15, load(Arrays.copyOf(data, data.length - 1)));
	}
}
