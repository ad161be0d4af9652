/*
 * Drives CompareLogic with side-by-side output made by running the system diff on two temp files,
 * written where manualCompareLogi finds it by time stamp. The tests check three things: manual
 * comparison yields one row per line, each signed noChanges, modified or exception;
 * automaticCompare fails on a difference until an option exception covers it, and fails again when
 * an uncovered line is added; a pattern that is no valid regex still marks its row.
 */
package com.dornerel.backbox.compare;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The compare script writes a side-by-side diff of the two files to /data/tmp/compareResult_<time>;
 * here diff itself writes it, as wide as the script is asked to.
 */
class CompareLogicTest {
	/**
	 * The same width goes to diff and to each CompareLogic call, so both work with columns of one
	 * size.
	 */
	private static final int WIDTH = 130;

	private static File sideBySide(String left, String right, long timeStamp) throws Exception {
		File l = File.createTempFile("left", ".txt");
		File r = File.createTempFile("right", ".txt");
		Files.writeString(l.toPath(), left);
		Files.writeString(r.toPath(), right);
		// The time stamp in the name is the only link manualCompareLogi gets to this file, so each
		// call needs a distinct stamp.
		File result = new File("/data/tmp/compareResult_" + timeStamp);
		result.getParentFile().mkdirs();
		// diff exits with 1 when the inputs differ, so the exit value is not checked; waitFor
		// still has to return before the inputs are deleted.
		new ProcessBuilder("diff", "-y", "-t", "-W", String.valueOf(WIDTH), l.getPath(), r.getPath())
				.redirectOutput(result).start().waitFor();
		l.delete();
		r.delete();
		return result;
	}

	@Test
	void manualCompareGivesTheChangedLineWithBothSides() throws Exception {
		long timeStamp = System.nanoTime();
		File result = sideBySide("hostname r1\ninterface eth0\nip address 10.0.0.1\n",
				"hostname r1\ninterface eth0\nip address 10.0.0.2\n", timeStamp);

		ArrayList<CompareResult> rows = new CompareLogic().manualCompareLogi("left", "right", timeStamp, WIDTH, false, 1L, 2L);

		assertEquals(3, rows.size());
		// Every row except the changed one carries noChanges.
		List<CompareResult> changed = rows.stream().filter(row -> !"noChanges".equals(row.getDifferSign())).collect(Collectors.toList());
		assertEquals(1, changed.size());
		// Line numbers count from 1, so the third input line is the changed one.
		assertEquals(3, changed.get(0).getLineNumber());
		assertEquals("modified", changed.get(0).getDifferSign());
		assertEquals("ip address 10.0.0.1", changed.get(0).getLeftSide());
		assertEquals("ip address 10.0.0.2", changed.get(0).getRightSide());
		// Unchanged rows still carry their text on both sides.
		assertEquals("hostname r1", rows.get(0).getRightSide());
		// manualCompareLogi removes the result file after reading it.
		assertFalse(result.exists());
	}

	@Test
	void automaticCompareIgnoresOnlyTheOptionExceptions() throws Exception {
		long timeStamp = System.nanoTime();
		String left = "hostname r1\nntp clock-period 17179\n";
		String right = "hostname r1\nntp clock-period 17180\n";
		CompareLogic logic = new CompareLogic();
		// Without exceptions, the one differing line makes the comparison fail.
		assertFalse(logic.automaticCompare(WIDTH, sideBySide(left, right, timeStamp).getPath()));

		logic.setOptionExceptionList(Arrays.asList(new OptionException(1, 1, "clock-period \\d+")));
		// Each call writes its own result file, hence timeStamp plus 1 and plus 2.
		assertTrue(logic.automaticCompare(WIDTH, sideBySide(left, right, timeStamp + 1).getPath()));
		// The added line is not matched by the exception, so the comparison fails again.
		assertFalse(logic.automaticCompare(WIDTH, sideBySide(left, right + "added line\n", timeStamp + 2).getPath()));
	}

	@Test
	void anOptionExceptionThatIsNoRegexStillMarksItsRow() throws Exception {
		long timeStamp = System.nanoTime();
		// The result file is found through timeStamp alone, so the returned File is not kept.
		sideBySide("hostname r1\nntp clock-period (auto) 17179\n", "hostname r1\nntp clock-period (auto) 17180\n", timeStamp);
		CompareLogic logic = new CompareLogic();
		// The unclosed parenthesis makes this text an invalid Java regex; the row is marked all
		// the same.
		logic.setOptionExceptionList(Arrays.asList(new OptionException(1, 1, "clock-period (auto")));

		ArrayList<CompareResult> rows = logic.manualCompareLogi("left", "right", timeStamp, WIDTH, false, 1L, 2L);

		assertEquals(2, rows.size());
		assertEquals("exception", rows.get(1).getDifferSign());
		assertEquals("ntp clock-period (auto) 17180", rows.get(1).getRightSide());
	}
}
