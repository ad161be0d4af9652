/*
 * Checks both update-check actions. The check-now action runs the prod/bin/check_update script
 * under spro.home, which writes a report into the user's home, and then shows that report; the
 * results action shows the same report again. The second test checks that the
 * Env-SUNW_NO_UPDATE_NOTIFY property turns both actions off when it is "1" and leaves them on when
 * it is "false".
 */
package com.sun.tools.swdev.sunstudio.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.swdev.sunstudio.Recorder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.actions.SystemAction;

class UpdateCheckActionsTest {

    @Test
    void theCheckRunsTheCheckerAndShowsItsReportWhichTheResultsActionShowsAgain(@TempDir Path dir) throws Exception {
        // The report goes in the temporary folder, which also serves as user.home below.
        Path report = dir.resolve(".sunstudio/user_info/latest_updates.html");
        Path checker = dir.resolve("prod/bin/check_update");
        Files.createDirectories(checker.getParent());
        // The script writes its first argument inside a paragraph tag, so the report shows which
        // argument the action passed.
        Files.writeString(checker, "#!/bin/sh\nmkdir -p " + report.getParent() + "\necho \"<p>$1</p>\" > " + report + "\n");
        checker.toFile().setExecutable(true);
        String home = System.getProperty("user.home");
        // spro.home locates the checker, and user.home locates the report. Only user.home is put
        // back afterwards.
        System.setProperty("spro.home", dir.toString());
        System.setProperty("user.home", dir.toString());
        try {
            Recorder.SHOWN.clear();
            SystemAction.get(UpdateCheckNowAction.class).performAction();
            // The report must already exist when performAction returns, and the script must have
            // received "IDE" as its argument.
            assertEquals("<p>IDE</p>\n", Files.readString(report));
            SystemAction.get(UpdateCheckResultsAction.class).performAction();
            // Both actions show the same file, once each, and the URLs are compared by their
            // paths.
            assertEquals(List.of(report.toString(), report.toString()), Recorder.SHOWN.stream().map(u -> u.getPath()).toList());
        } finally {
            System.setProperty("user.home", home);
        }
    }

    @Test
    void bothActionsAreOffWhenUpdateNoticesAreSwitchedOff() {
        UpdateCheckNowAction now = SystemAction.get(UpdateCheckNowAction.class);
        UpdateCheckResultsAction results = SystemAction.get(UpdateCheckResultsAction.class);
        try {
            System.setProperty("Env-SUNW_NO_UPDATE_NOTIFY", "false");
            assertTrue(now.isEnabled() && results.isEnabled());
            System.setProperty("Env-SUNW_NO_UPDATE_NOTIFY", "1");
            assertFalse(now.isEnabled() || results.isEnabled());
        } finally {
            System.clearProperty("Env-SUNW_NO_UPDATE_NOTIFY");
        }
    }
}
