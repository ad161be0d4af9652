package com.dornerel.backbox.commons.system;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class OperatingSystemTest {

	@Test
	@Timeout(60)
	void aCommandWithMoreOutputThanThePipeHoldsIsWaitedFor() throws Exception {
		String output = OperatingSystem.runCommand("seq 1 100000; seq 1 100000 >&2", true);
		assertTrue(output.endsWith("99999100000"));
	}
}
