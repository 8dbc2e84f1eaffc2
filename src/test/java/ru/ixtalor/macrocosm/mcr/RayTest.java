/*
 * Exercises Ray through its describe method and through its command-line main. A single Ray and
 * TextTable are shared by all tests. describe writes readings into a StringBuilder and returns
 * their count; helpers split that text into lines and compare line endings with labels built from
 * TextTable. runMain swaps System.out for a UTF-8 buffer and restores it afterwards, so tests can
 * compare the console text.
 */
package ru.ixtalor.macrocosm.mcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class RayTest {
	private static final Ray ray = new Ray();
	private static final TextTable labels = new TextTable();

	/**
	 * Asserts the returned reading count before splitting, so each caller checks the count and
	 * gets the lines in one call; the split uses "\n" only.
	 */
	private static String[] describe(String word, int expectedCount) {
		StringBuilder out = new StringBuilder();
		assertEquals(expectedCount, ray.describe(word, out));
		return out.toString().split("\n");
	}

	/**
	 * Joins the type name with the group name for the given codes, giving the suffix a reading
	 * line must end with.
	 */
	private static String label(int type, int kind) {
		return labels.typeName(type) + labels.groupName(type, kind);
	}

	private static int count(String[] lines, String word) {
		int n = 0;
		for (String line : lines) {
			// A line counts only if it is digits, then the word pattern, then at least one
			// non-letter, so "12сталью x" matches "сталью" but "12стальюх" does not.
			if (line.matches("\\d+" + word + "\\P{L}.*")) {
				n++;
			}
		}
		return n;
	}

	private static String runMain(String... argv) throws Exception {
		PrintStream saved = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush is on, so everything main prints is already in the buffer once main returns.
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			Ray.main(argv);
		} finally {
			System.setOut(saved);
		}
		return bytes.toString("UTF-8");
	}

	@Test
	public void commandLinePrintsBannerThenSampleAnalysis() throws Exception {
		StringBuilder analysis = new StringBuilder();
		ray.describe("стали", analysis);
		// With no arguments, main prints the banner, a line separator, then exactly what describe
		// gives for "стали".
		assertEquals(ray.getBanner() + System.lineSeparator() + analysis, runMain());
	}

	@Test
	public void commandLineWithArgumentPrintsOnlyTheNotice() throws Exception {
		String out = runMain("стол");
		assertTrue(out.startsWith(ray.getBanner()));
		assertFalse(out.contains("стали"));
		// With an argument, the output splits into exactly two pieces and contains no sample
		// analysis.
		assertEquals(2, out.split("\n").length);
	}

	@Test
	public void unknownEncodingIsReportedAndAnalysisGoesOn() throws Exception {
		PrintStream savedErr = System.err;
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setErr(new PrintStream(err, true, "UTF-8"));
		System.setProperty("console.encoding", "no-such-charset");
		try {
			assertTrue(runMain().contains("сталью"));
		} finally {
			// Clearing the property and restoring System.err in finally keeps the unknown charset
			// from reaching other tests.
			System.clearProperty("console.encoding");
			System.setErr(savedErr);
		}
		assertTrue(err.toString("UTF-8").trim().endsWith("no-such-charset"));
	}

	@Test
	public void loadsTheShippedDictionary() {
		assertEquals(13, ray.getResult());
	}

	@Test
	public void staliReadsAsBothLemmasWithBothParadigms() {
		String[] lines = describe("стали", 6);
		assertTrue(lines[2].endsWith(label(43, 17)));
		assertTrue(lines[3].endsWith(label(3, 1)));
		assertTrue(lines[7].endsWith(label(3, 9)));
		assertEquals(1, count(lines, "станут"));
		assertEquals(1, count(lines, "сталью"));
		// Expects 25 lines whose word starts with "ст": 13 plus 12.
		assertEquals(13 + 12, count(lines, "ст\\p{L}*"));
	}

	@Test
	public void formOfTheSecondStemReadsAsItself() {
		String[] lines = describe("станет", 1);
		assertTrue(lines[2].contains("станет") && lines[2].endsWith(label(43, 10)));
	}

	@Test
	public void reflexiveFormsKeepTheirEndings() {
		String[] lines = describe("учится", 1);
		assertTrue(lines[2].contains("учится") && lines[2].endsWith(label(46, 4)));
		lines = describe("учусь", 1);
		assertTrue(lines[2].contains("учусь") && lines[2].endsWith(label(46, 2)));
		assertEquals(1, count(lines, "учишься"));
		assertEquals(1, count(lines, "училась"));
	}

	@Test
	public void formWithSwappedLettersReadsAndPrintsWhole() {
		String[] lines = describe("жег", 1);
		assertTrue(lines[2].contains("жег") && lines[2].endsWith(label(40, 14)));
		assertEquals(1, count(lines, "жег"));
	}

	@Test
	public void oneStemServesBothLemmasOfItsChain() {
		String[] lines = describe("ключ", 4);
		assertEquals(2, count(lines, "ключами"));
	}

	@Test
	public void unknownWordGivesNoReadingAndEmptyTextMinusOne() {
		describe("шкаф", 0);
		// An unknown word yields 0 readings, while empty text yields -1.
		describe("", -1);
	}
}
