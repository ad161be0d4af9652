/*
 * Starts the module system and waits until a WinDistAdvisor is a handler of the UI logger, then
 * logs two CONFIG records. It checks that exactly one balloon was recorded, and that clicking the
 * balloon's check box twice sets the "wd_advisor" lock and then clears it.
 */
package com.sun.tools.swdev.sunstudio.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;
import org.openide.modules.Main;

/** Runs with windist.show.advisor set (the module's test settings): the memory of this machine is no condition. */
class WinDistAdvisorTest {

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, then asserts the condition once more, so
     * a timeout fails the test instead of passing silently.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    void slownessOnTheUiLoggerShowsTheAdviceWhoseBoxStopsIt() throws Exception {
        Main.start();
        Logger uiLogger = Logger.getLogger(WinDistAdvisor.UI_LOGGER_NAME);
        // Records logged before the advisor is attached as a handler would not reach it, hence the
        // wait.
        waitFor(() -> Arrays.stream(uiLogger.getHandlers()).anyMatch(h -> h instanceof WinDistAdvisor));

        uiLogger.log(new LogRecord(Level.CONFIG, "Project opened"));
        uiLogger.log(new LogRecord(Level.CONFIG, "Slowness detected"));

        waitFor(() -> !RecordingDisplayer.BALLOONS.isEmpty());
        // The two records must give a single balloon, not one per record.
        assertEquals(1, RecordingDisplayer.BALLOONS.size());
        JCheckBox dontShow = (JCheckBox) Arrays.stream(RecordingDisplayer.BALLOONS.get(0).getComponents())
                .filter(c -> c instanceof JCheckBox).findFirst().get();
        // Each click toggles the box: the first takes the lock, the second releases it.
        dontShow.doClick();
        assertTrue(Locks.locked("wd_advisor"));
        dontShow.doClick();
        assertFalse(Locks.locked("wd_advisor"));
    }
}
