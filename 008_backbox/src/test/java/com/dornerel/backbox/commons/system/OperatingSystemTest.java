package com.dornerel.backbox.commons.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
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

	@Test
	@Timeout(60)
	void theShellCommandOfTheJobsCollectsMoreOutputThanThePipeHolds() {
		com.dornerel.backbox.business.system.runtime.OperatingSystem os = new com.dornerel.backbox.business.system.runtime.OperatingSystem();
		assertTrue(os.runCommand("seq 1 100000"));
		assertEquals(100000, os.getListResult().size());
	}
}
