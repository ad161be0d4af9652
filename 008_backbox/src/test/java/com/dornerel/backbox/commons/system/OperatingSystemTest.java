/*
 * Checks that both command runners keep reading output beyond a pipe's capacity, on standard
 * output and on standard error, instead of hanging; seq 1 100000 writes 588,895 bytes.
 */
package com.dornerel.backbox.commons.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class OperatingSystemTest {

	@Test
	@Timeout(60)
	void aCommandWithMoreOutputThanThePipeHoldsIsWaitedFor() throws Exception {
		String output = OperatingSystem.runCommand("seq 1 100000; seq 1 100000 >&2", true);
		// The last two numbers appear with no line break between them, which shows the lines are
		// joined without separators.
		assertTrue(output.endsWith("99999100000"));
	}

	@Test
	@Timeout(60)
	void theShellCommandOfTheJobsCollectsMoreOutputThanThePipeHolds() {
		com.dornerel.backbox.business.system.runtime.OperatingSystem os = new com.dornerel.backbox.business.system.runtime.OperatingSystem();
		assertTrue(os.runCommand("seq 1 100000"));
		assertEquals(100000, os.getListResult().size());
		// more error output than the pipe holds while the output is still open, and the argument list form
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> assertFalse(os.runCommand("seq 1 100000 >&2; echo done")));
		assertEquals(100000, os.getListErr().size());
		assertEquals(List.of("done"), os.getListResult());
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> assertTrue(os.runCommand(new String[] { "seq", "1", "100000" })));
		assertFalse(os.runCommand(new String[] { "no-such-command" }));
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> assertFalse(os.runCommandWithOutWaitFor("seq 1 100000 >&2; echo done")));
	}
}
