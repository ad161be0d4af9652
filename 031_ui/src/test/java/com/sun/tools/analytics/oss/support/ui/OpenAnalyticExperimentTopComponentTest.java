/*
 * Drives the open-results window on the event thread. Rows of files come from the saved
 * openFilesList preference, where each file name is followed by "&@". One row is removed, and the
 * Open button must then start one output reader session per remaining row. The second test shows
 * that an empty saved entry keeps a row of its own. The find helper walks the component tree to
 * reach rows, buttons and the host panel.
 */
package com.sun.tools.analytics.oss.support.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.management.AnalyticsServiceInfoProvider;
import com.sun.tools.analytics.management.AnalyticsServiceInfoProviderSupport;
import com.sun.tools.dlight.connection.api.HostsRegistry;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.util.NbPreferences;

class OpenAnalyticExperimentTopComponentTest {

    @Test
    void opensOneOutputReaderSessionPerRemainingFileRow(@TempDir Path dir) throws Exception {
        // A LINES file, which should open as a session.
        Path kept = Files.write(dir.resolve("kept.out"), Arrays.asList("LINES|results of app", "UMR|/src/a.c|10")); // NOI18N
        // An OTHER file whose row is removed before Open, so it must neither start a session nor
        // stay in the saved list.
        Path removed = Files.write(dir.resolve("removed.out"), Arrays.asList("OTHER|results")); // NOI18N
        // The local host is made the registry's active environment, which the window's host panel
        // reads files on.
        HostsRegistry.getInstance().setActive(ExecutionEnvironmentFactory.getLocal());
        // The window restores the rows of the files opened last time.
        NbPreferences.forModule(AnalyticsOpenFilesPanel.class).put("openFilesList", kept + "&@" + removed + "&@"); // NOI18N
        AnalyticsServiceInfoProvider sessions = AnalyticsServiceInfoProviderSupport.create();
        // The session number before opening, or 0 when no session exists yet. The wait below looks
        // for it to grow.
        int before = sessions.getLatestSessionInfo() == null ? 0 : sessions.getLatestSessionInfo().getSessionNumber();

        SwingUtilities.invokeAndWait(() -> {
            OpenAnalyticExperimentTopComponent window = OpenAnalyticExperimentTopComponent.findInstance();
            window.open();
            assertEquals(1, find(window, SelectOpenHostPanel.class).size());
            List<AnalyticsOpenFilesPanel.InternalPanel> rows = find(window, AnalyticsOpenFilesPanel.InternalPanel.class);
            // The two restored rows and a blank one.
            assertEquals(3, rows.size());
            // Rows follow the saved order, kept first and removed second.
            assertEquals(removed.toString(), rows.get(1).getFileName());
            // Clicking the row's remove button takes the row away at once, leaving the kept row
            // and the blank one.
            rows.get(1).btnRemove.doClick();
            assertEquals(2, find(window, AnalyticsOpenFilesPanel.InternalPanel.class).size());
            // Clicks every button whose text is Open.
            for (AbstractButton b : find(window, AbstractButton.class)) {
                if ("Open".equals(b.getText())) { // NOI18N
                    b.doClick();
                }
            }
        });
        // Polls outside the event thread, up to 300 times 100 ms, thirty seconds.
        for (int i = 0; i < 300 && (sessions.getLatestSessionInfo() == null || sessions.getLatestSessionInfo().getSessionNumber() == before); i++) {
            Thread.sleep(100);
        }
        // One session, of the kept file, named by the text before the first bar of its first line.
        assertEquals(before + 1, sessions.getLatestSessionInfo().getSessionNumber());
        assertEquals("Analytics LINES", sessions.getLatestSessionInfo().getProjectName()); // NOI18N
        // The saved list now holds only the kept file, with its trailing separator.
        assertEquals(kept + "&@", NbPreferences.forModule(AnalyticsOpenFilesPanel.class).get("openFilesList", "")); // NOI18N
    }

    @Test
    void aRowLeftBlankLastTimeKeepsTheRowsAfterItInPlace() throws Exception {
        // A row edited to empty text is saved as an empty entry between the files.
        NbPreferences.forModule(AnalyticsOpenFilesPanel.class).put("openFilesList", "a.out&@&@b.out&@"); // NOI18N
        SwingUtilities.invokeAndWait(() -> {
            // The rows are built from a bare panel over a files provider, without opening the
            // window.
            List<AnalyticsOpenFilesPanel.InternalPanel> rows = find(new AnalyticsOpenFilesPanel(new AnalyticsOpenFilesProviderImpl()), AnalyticsOpenFilesPanel.InternalPanel.class);
            assertEquals(3, rows.size());
            // Three saved entries, "a.out", "" and "b.out", give three rows, with the empty one at
            // index 1.
            assertEquals("", rows.get(1).getFileName());
            assertEquals("b.out", rows.get(2).getFileName()); // NOI18N
        });
    }

    /**
     * A depth-first search of the component tree. A match that is itself a container is still
     * searched, so nested matches are found too.
     */
    private static <T> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }
}
