/*
 * Drives AnalyticsFilePathComboBox on the event thread with a validator that records each path and
 * accepts it. A controller records the error and checking state reported for the box. An existing
 * path is expected to pass validation with no error. A missing path is expected to report the
 * not-exists message with checking false, without calling the validator. The second test reads the
 * first line of a file through AnalyticsFileUtil.
 */
package com.sun.tools.analytics.utils.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sun.tools.analytics.utils.AnalyticsFileUtil;

import java.awt.EventQueue;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.util.NbBundle;

class AnalyticsFilePathComboBoxTest {

    /** The outcome of each check of the box: its error and its checking state. */
    private final List<Object[]> outcomes = new CopyOnWriteArrayList<>();
    /**
     * Paths passed to the validator, in call order.
     */
    private final List<String> validated = new CopyOnWriteArrayList<>();

    /**
     * Polls up to 100 times at 100 ms, about ten seconds, then asserts that exactly count outcomes
     * arrived, so a missing or an extra one fails. Returns the latest one.
     */
    private Object[] nextOutcome(int count) throws InterruptedException {
        for (int i = 0; i < 100 && outcomes.size() < count; i++) {
            Thread.sleep(100);
        }
        assertEquals(count, outcomes.size());
        return outcomes.get(count - 1);
    }

    @Test
    void aPathOnTheHostIsCheckedAsItIsTyped() throws Exception {
        FilePathController controller = (comboBox, error, checking) -> {
            // Only calls that carry a box are recorded.
            if (comboBox != null) {
                outcomes.add(new Object[]{error, checking});
            }
        };
        AnalyticsTargetValidator validator = (validationController, path) -> {
            validated.add(path);
            return CompletableFuture.completedFuture(true);
        };
        AnalyticsFilePathComboBox[] box = new AnalyticsFilePathComboBox[1];
        // Built and edited on the event thread. The test expects that setting the host after the
        // text starts a check of that text.
        EventQueue.invokeAndWait(() -> {
            box[0] = new AnalyticsFilePathComboBox("target", null, validator, controller);
            box[0].getEditor().setItem("/bin/ls");
            box[0].setRemoteHost(ExecutionEnvironmentFactory.getLocal());
        });

        Object[] passed = nextOutcome(1);
        // A passing check reports a null error and a null checking state.
        assertNull(passed[0]);
        assertNull(passed[1]);
        assertEquals(List.of("/bin/ls"), validated);

        EventQueue.invokeAndWait(() -> {
            box[0].getEditor().setItem("/no/such/app");
            box[0].setRemoteHost(ExecutionEnvironmentFactory.getLocal());
        });
        Object[] failed = nextOutcome(2);
        // The message takes the typed path as its argument.
        assertEquals(NbBundle.getMessage(AnalyticsFilePathComboBox.class, "AnalyticsTarget.remotePathNotExists", "/no/such/app"), failed[0]);
        assertEquals(false, failed[1]);
        // The validator was not called for the missing path.
        assertEquals(List.of("/bin/ls"), validated);
    }

    @Test
    void theFirstLineOfAResultFileIsRead() throws Exception {
        Path file = Files.createTempFile("result", ".txt");
        // Two lines are written, and only the first is expected back, with no line break.
        Files.writeString(file, "UNCOVER|1.0\nsecond line\n");

        assertEquals("UNCOVER|1.0", AnalyticsFileUtil.catFileFirstLine(ExecutionEnvironmentFactory.getLocal(), file.toString()));
        // head fails on a missing file, so null is expected.
        assertNull(AnalyticsFileUtil.catFileFirstLine(ExecutionEnvironmentFactory.getLocal(), file + ".missing"));
        Files.delete(file);
    }
}
