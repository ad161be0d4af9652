/*
 * Starts the module system once over a fake Studio home and drives the targets module as a user
 * would. It covers the installer's stored settings, the Window > Analytics menu, the --binary
 * option, the Save, What's New and History actions, the run window, the open-binary window, the
 * type panel's validation and the open wizard's file chooser. The fake codean and discover scripts
 * append their arguments to log files, which the tests read back. The static paths, the stored
 * preferences, the recorded sessions and AskedParserFactories.ASKED are shared by all tests.
 * Because sessions pile up, each test first notes the latest session number and then waits for a
 * higher one. Every wait polls at most 300 times at 100 ms, so it gives up after about 30 seconds.
 */
package com.sun.tools.analytics.targets.gui;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.management.AnalyticsManager;
import com.sun.tools.analytics.management.AnalyticsServiceInfoProvider;
import com.sun.tools.analytics.management.AnalyticsServiceInfoProviderSupport;
import com.sun.tools.analytics.indicators.impl.SourceFilesViewIndicatorFactory;
import com.sun.tools.analytics.management.impl.AnalyticsServiceInfoStorageFactory;
import com.sun.tools.analytics.oss.support.spi.AnalyticsOutputParser;
import com.sun.tools.analytics.oss.support.spi.AnalyticsOutputParserFactory;
import com.sun.tools.analytics.oss.support.ui.OpenAnalyticExperimentTopComponent;
import com.sun.tools.analytics.targets.ui.AnalyticsOpenWizardPanel;
import com.sun.tools.analytics.targets.ui.SaveAction;
import com.sun.tools.analytics.targets.ui.WhatIsNewAction;
import com.sun.tools.analytics.utils.StudioToolsPersistence;
import com.sun.tools.analytics.utils.ui.AnalyticsFilePathComboBox;
import com.sun.tools.analytics.utils.ui.AnalyticsInternalComboBox;
import com.sun.tools.analytics.utils.ui.StudioToolsLocationAction;
import com.sun.tools.dlight.connection.api.ConnectionsManagementSupport;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.netbeans.api.sendopts.CommandLine;
import org.netbeans.modules.dlight.api.execution.ValidationStatus;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.WizardDescriptor;
import org.openide.modules.Main;
import org.openide.util.NbPreferences;

/** The targets module as the IDE start joins it: its installer, its command-line options and its actions. */
class AnalyticsTargetsStartTest {

    /** The tools whose parser factory a collector asked for; no parser of a tool's output is here, so none answers. */
    public static final class AskedParserFactories extends AnalyticsOutputParserFactory {
        /**
         * A copy-on-write list, because the polling test reads it while sessions may add to it
         * from other threads.
         */
        static final List<String> ASKED = new CopyOnWriteArrayList<>();

        public boolean handleSource(String source) {
            ASKED.add(source);
            // Records the tool and declines it, so no parser is ever made; createParser is then
            // not expected to be reached.
            return false;
        }

        public AnalyticsOutputParser createParser(String source, ExecutionEnvironment env) {
            return null;
        }
    }

    /** Under target, as the preferences that the installer's putIfAbsent keeps between runs. */
    static final Path dir = Paths.get(System.getProperty("user.dir"), "target", "start"); // NOI18N
    /**
     * The fake Studio bin folder, which is also passed as spro.home.
     */
    static Path bin;
    /**
     * A copy of /bin/true under w, an executable that exits at once, used as the analysis target.
     */
    static Path app;

    @BeforeAll
    static void start() throws Exception {
        // Removes the codean log left by an earlier run, so the Save and What's New test reads
        // only this run's lines.
        Files.deleteIfExists(dir.resolve("calls")); // NOI18N
        bin = Files.createDirectories(dir.resolve("studio/bin")); // NOI18N
        // The codean script appends all its arguments as one line to the calls file.
        Path codean = Files.write(bin.resolve("codean"), Arrays.asList("#!/bin/sh", "echo \"$*\" >> " + dir.resolve("calls"))); // NOI18N
        codean.toFile().setExecutable(true);
        app = Files.copy(Paths.get("/bin/true"), Files.createDirectories(dir.resolve("w")).resolve("app"), StandardCopyOption.REPLACE_EXISTING); // NOI18N
        // Stored results beside the target in app.analyze: static and coverage "latest" files,
        // each with a tool line. Together with the history tar below, they decide the offered
        // types, the opened sessions and the History menu.
        Files.write(Files.createDirectories(dir.resolve("w/app.analyze/static")).resolve("latest"), Arrays.asList("PREVISE|static errors of app")); // NOI18N
        Files.write(Files.createDirectories(dir.resolve("w/app.analyze/coverage")).resolve("latest"), Arrays.asList("UNCOVER|coverage of app")); // NOI18N
        Files.write(Files.createDirectories(dir.resolve("w/app.analyze/history")).resolve("run1.tar"), new byte[0]); // NOI18N
        // spro.home must be set before Main.start, so the installer finds bin and stores it as the
        // local Studio home, as the first test checks.
        System.setProperty("spro.home", bin.toString()); // NOI18N
        Main.start();
    }

    @Test
    void theInstallerJoinsTheToolsLocationAndStoresTheLocalStudio() {
        assertEquals(bin.toString(), StudioToolsPersistence.getSproHome(ExecutionEnvironmentFactory.getLocal()));
        // The installer must have added the tools location action to the connection management
        // actions.
        assertTrue(ConnectionsManagementSupport.getInstance().getConnectionsManagementActions().stream().anyMatch(a -> a instanceof StudioToolsLocationAction));
        assertTrue(NbPreferences.forModule(AnalyticsManager.class).getBoolean("LocalOSSupported", false)); // NOI18N
    }

    @Test
    void theAnalyticsItemsAreInTheWindowMenuAndOpenTheirWindows() throws Exception {
        // Menu work runs on the event thread; an assertion error thrown there comes back wrapped
        // by invokeAndWait and still fails the test.
        SwingUtilities.invokeAndWait(() -> {
            JMenu analytics = analytics(Main.menuBar());
            assertTrue(texts(analytics).containsAll(Arrays.asList("Open Analytics Results", "Run Analysis", "History", "Save", "What's New")), // NOI18N
                    texts(analytics).toString());
            for (Component c : analytics.getMenuComponents()) {
                // Only the two items that open windows are clicked; Save, What's New and History
                // are checked elsewhere.
                if (Arrays.asList("Open Analytics Results", "Run Analysis").contains(((JMenuItem) c).getText())) { // NOI18N
                    ((JMenuItem) c).doClick();
                }
            }
        });
        assertTrue(OpenAnalyticExperimentTopComponent.findInstance().isOpened());
        assertTrue(AnalyticsRunTopComponent.findInstance().isOpened());
        // Closes the run window again, so later tests find and open it themselves.
        SwingUtilities.invokeAndWait(() -> AnalyticsRunTopComponent.findInstance().close());
    }

    @Test
    void binaryOptionOpensOneSessionPerStoredResultAndSaveWhatIsNewAndHistoryActOnIt() throws Exception {
        AnalyticsServiceInfoProvider sessions = AnalyticsServiceInfoProviderSupport.create();
        // The latest session number before the option runs, or 0 when there is none yet; the wait
        // below looks for a higher one.
        int before = sessions.getLatestSessionInfo() == null ? 0 : sessions.getLatestSessionInfo().getSessionNumber();
        // The option gets the target relative to user.dir, and the stored currentFile must be its
        // absolute path.
        String relative = Paths.get(System.getProperty("user.dir")).relativize(app).toString(); // NOI18N
        CommandLine.process("--binary", relative); // NOI18N
        assertEquals(app.toString(), NbPreferences.forModule(AnalyticsOptionsPanel.class).get("currentFile", null)); // NOI18N
        for (int i = 0; i < 300 && (sessions.getLatestSessionInfo() == null || sessions.getLatestSessionInfo().getSessionNumber() == before); i++) {
            Thread.sleep(100);
        }
        // Both stored results of app open in one session named "Analytics PREVISE".
        assertEquals("Analytics PREVISE", sessions.getLatestSessionInfo().getProjectName()); // NOI18N
        // One output-reader session a stored result, both in the recorded session's storage.
        String key = AnalyticsServiceInfoStorageFactory.getStorageInstance().getStorageUniqueKey(sessions.getLatestSessionInfo().getSessionNumber());
        // The helper polls, because the output-reader sessions record their result files one by
        // one.
        Map<String, String> info = infoOnceRecorded(key, "PREVISE_OUTPUT_TEXT_FILE", "UNCOVER_OUTPUT_TEXT_FILE"); // NOI18N
        assertEquals(dir.resolve("w/app.analyze/static/latest").toString(), info.get("PREVISE_OUTPUT_TEXT_FILE")); // NOI18N
        assertEquals(dir.resolve("w/app.analyze/coverage/latest").toString(), info.get("UNCOVER_OUTPUT_TEXT_FILE")); // NOI18N
        // Each session's output reader (the collector its tool configuration names) looks up the parser of its tool's results.
        for (int i = 0; i < 300 && !AskedParserFactories.ASKED.containsAll(Arrays.asList("previse", "uncover")); i++) { // NOI18N
            Thread.sleep(100);
        }
        assertTrue(AskedParserFactories.ASKED.containsAll(Arrays.asList("previse", "uncover")), AskedParserFactories.ASKED.toString()); // NOI18N

        // The actions act on the active session's binary: codean saves and compares its results, the history lists its folder.
        new SaveAction().actionPerformed(null);
        // Waits for the calls file after Save before running What's New, so the two script lines
        // come in that order.
        Path calls = dir.resolve("calls"); // NOI18N
        for (int i = 0; i < 300 && !Files.exists(calls); i++) {
            Thread.sleep(100);
        }
        new WhatIsNewAction().actionPerformed(null);
        // Waits until the second script line is there; after 30 seconds the assertion below
        // reports what was logged.
        for (int i = 0; i < 300 && Files.readAllLines(calls).size() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("--save app", "--whatisnew app"), Files.readAllLines(calls)); // NOI18N
        // Window > Analytics > History, as a shown menu bar opens it: enabled while the session's history folder is
        // there, it lists the folder while open.
        JFrame frame = new JFrame();
        // A one-element array, so the lambda on the event thread can hand back the History menu it
        // finds.
        JMenu[] history = new JMenu[1];
        SwingUtilities.invokeAndWait(() -> {
            // The menu bar is put in a shown frame, because the History menu fills itself only
            // when opened, as a shown menu bar opens it.
            frame.setJMenuBar(Main.menuBar());
            frame.pack();
            frame.setVisible(true);
            for (Component c : analytics(frame.getJMenuBar()).getMenuComponents()) {
                if (c instanceof JMenu && ((JMenu) c).getText().equals("History")) { // NOI18N
                    history[0] = (JMenu) c;
                }
            }
            // Clicking the menu opens it; the folder's single entry run1.tar must then be listed.
            history[0].doClick();
            assertTrue(history[0].isEnabled());
            assertEquals(Arrays.asList("run1.tar"), texts(history[0])); // NOI18N
            // Clearing the selected path closes the menu, and closing must empty it again.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            assertEquals(0, history[0].getMenuComponentCount());
        });
        Path folder = dir.resolve("w/app.analyze/history"); // NOI18N
        // With the history folder moved away, History must turn disabled; the finally block moves
        // it back so later runs find it.
        Path away = Files.move(folder, dir.resolve("w/history")); // NOI18N
        try {
            SwingUtilities.invokeAndWait(() -> {
                // Clicking Analytics opens the menu again, which makes History check the folder
                // anew.
                analytics(frame.getJMenuBar()).doClick();
                assertFalse(history[0].isEnabled());
                MenuSelectionManager.defaultManager().clearSelectedPath();
                frame.dispose();
            });
        } finally {
            Files.move(away, folder);
        }
    }

    @Test
    void runWindowRunsTheMemoryCheckerOnTheTargetWithTheSessionsIndicator() throws Exception {
        // The log file of the fake discover script, removed first so only this run's call is read.
        Path checker = dir.resolve("checker"); // NOI18N
        Files.deleteIfExists(checker);
        // The discover script in the fake bin appends its arguments to the checker log.
        Files.write(bin.resolve("discover"), Arrays.asList("#!/bin/sh", "echo \"$*\" >> " + checker)).toFile().setExecutable(true); // NOI18N
        // A target with no stored static results, so no static analysis is offered with it.
        Path target = Files.copy(app, Files.createDirectories(dir.resolve("r")).resolve("app"), StandardCopyOption.REPLACE_EXISTING); // NOI18N
        // Points the remembered current file at the new target r/app, which has no stored results.
        NbPreferences.forModule(AnalyticsOptionsPanel.class).put("currentFile", target.toString()); // NOI18N
        AnalyticsServiceInfoProvider sessions = AnalyticsServiceInfoProviderSupport.create();
        int before = sessions.getLatestSessionInfo() == null ? 0 : sessions.getLatestSessionInfo().getSessionNumber();
        AnalyticsRunPanel[] panel = new AnalyticsRunPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            AnalyticsRunTopComponent window = AnalyticsRunTopComponent.findInstance();
            window.open();
            panel[0] = find(window, AnalyticsRunPanel.class).get(0);
            find(window, AnalyticsFilePathComboBox.class).get(0).setSelectedItem(target.toString());
            for (AnalyticsInternalComboBox field : find(window, AnalyticsInternalComboBox.class)) {
                String name = field.getPropertyName();
                // Fields are told apart by property name prefix: runner arguments get "-n 3", the
                // runner gets the target, the work dir gets dir, and all others keep their value.
                field.setSelectedItem(name.startsWith("curRunnerArguments_") ? "-n 3" : name.startsWith("curRunner_") ? target.toString() // NOI18N
                        : name.startsWith("curWorkDir_") ? dir.toString() : field.getSelectedItem()); // NOI18N
            }
        });
        // Run is enabled and the target's types are offered (their boxes stay disabled while it is validated).
        for (int i = 0; i < 300 && !(panel[0].runAnalysis.isEnabled() && find(panel[0], JCheckBox.class).stream()
                .anyMatch(type -> type.getText().equals("Memory Errors") && type.isEnabled())); i++) { // NOI18N
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(() -> { // the types the validated target offers: Memory Errors alone
            for (JCheckBox type : find(panel[0], JCheckBox.class)) {
                // Clicks each type box in SelectAnalysisTypePanel whose selection differs from
                // whether it is Memory Errors. Example: a selected Coverage box gives false !=
                // true and is clicked off, and an unselected Memory Errors box gives true != false
                // and is clicked on, so only Memory Errors stays chosen.
                if (type.getText().equals("Memory Errors") != type.isSelected() && type.getParent() instanceof SelectAnalysisTypePanel) { // NOI18N
                    type.doClick();
                }
            }
            panel[0].runAnalysis.doClick();
        });
        for (int i = 0; i < 300 && (sessions.getLatestSessionInfo() == null || sessions.getLatestSessionInfo().getSessionNumber() == before); i++) {
            Thread.sleep(100);
        }
        // Recorded as a new session of the target, which the macros name as the binary to discover.
        assertEquals("DemoGUIAnalytics", sessions.getLatestSessionInfo().getProjectName()); // NOI18N
        // The storage must record the new session as the latest one for the target's path.
        assertEquals(sessions.getLatestSessionInfo().getSessionNumber(), AnalyticsServiceInfoStorageFactory.getStorageInstance().getLatestSessionID(target.toString()));
        // The memory checker instruments the target into the results' dynamic folder; the session made its tool's indicator.
        for (int i = 0; i < 300 && !Files.exists(checker); i++) {
            Thread.sleep(100);
        }
        // The results folder the memory checker is expected to write into, under java.io.tmpdir.
        String dynamic = System.getProperty("java.io.tmpdir") + "/app.analyze/dynamic/app"; // NOI18N
        // Exactly one discover call, with "-o", the dynamic folder and the target.
        assertEquals(Arrays.asList("-o " + dynamic + " " + target), Files.readAllLines(checker)); // NOI18N
        assertNotNull(SourceFilesViewIndicatorFactory.getInstance());
    }

    @Test
    void openBinaryWindowOpensTheChosenStoredResultsOfTheTarget() throws Exception {
        NbPreferences.forModule(AnalyticsOptionsPanel.class).put("currentFile", app.toString()); // NOI18N
        AnalyticsServiceInfoProvider sessions = AnalyticsServiceInfoProviderSupport.create();
        int before = sessions.getLatestSessionInfo() == null ? 0 : sessions.getLatestSessionInfo().getSessionNumber();
        AnalyticsOpenBinaryTopComponent[] window = new AnalyticsOpenBinaryTopComponent[1];
        SwingUtilities.invokeAndWait(() -> {
            window[0] = AnalyticsOpenBinaryTopComponent.findInstance();
            window[0].open();
        });
        // The types whose results are stored beside the target are offered: static errors and coverage.
        List<String> offered = new ArrayList<>();
        // On each poll the list is rebuilt from the texts of the enabled boxes, until it is
        // exactly Static Errors then Coverage.
        for (int i = 0; i < 300 && !offered.equals(Arrays.asList("Static Errors", "Coverage")); i++) { // NOI18N
            Thread.sleep(100);
            offered.clear();
            find(window[0], JCheckBox.class).stream().filter(JCheckBox::isEnabled).forEach(type -> offered.add(type.getText()));
        }
        assertEquals(Arrays.asList("Static Errors", "Coverage"), offered); // NOI18N
        SwingUtilities.invokeAndWait(() -> {
            for (JCheckBox type : find(window[0], JCheckBox.class)) {
                // Selects exactly the enabled boxes, that is the two stored result types.
                type.setSelected(type.isEnabled());
            }
            for (JButton run : find(window[0], JButton.class)) {
                if ("Run".equals(run.getText())) { // NOI18N
                    run.doClick();
                }
            }
        });
        for (int i = 0; i < 300 && (sessions.getLatestSessionInfo() == null || sessions.getLatestSessionInfo().getSessionNumber() == before); i++) {
            Thread.sleep(100);
        }
        assertEquals("Analytics PREVISE", sessions.getLatestSessionInfo().getProjectName()); // NOI18N
        String key = AnalyticsServiceInfoStorageFactory.getStorageInstance().getStorageUniqueKey(sessions.getLatestSessionInfo().getSessionNumber());
        // Only the coverage file is waited for and checked here.
        Map<String, String> info = infoOnceRecorded(key, "UNCOVER_OUTPUT_TEXT_FILE"); // NOI18N
        assertEquals(dir.resolve("w/app.analyze/coverage/latest").toString(), info.get("UNCOVER_OUTPUT_TEXT_FILE")); // NOI18N
    }

    @Test
    void aValidationKeepsTheChosenTypesAndTheirStoredChoice() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // A type panel over a new AnalyticsRun; a validation start and a valid end must keep
            // Coverage chosen and store useCoverage as true.
            SelectAnalysisTypePanel types = new SelectAnalysisTypePanel(new AnalyticsRun());
            JCheckBox coverage = find(types, JCheckBox.class).stream().filter(type -> type.getText().equals("Coverage")).findFirst().get(); // NOI18N
            coverage.setSelected(true);
            types.validationStarted();
            types.validationEnded(ValidationStatus.validStatus());
            assertTrue(coverage.isSelected());
            assertTrue(NbPreferences.forModule(SelectAnalysisTypePanel.class).getBoolean("useCoverage", false)); // NOI18N
            coverage.setSelected(false);
        });
    }

    @Test
    void aTargetThatDoesNotExistShowsItsErrorAndDisablesRun() throws Exception {
        String missing = dir.resolve("w/missing").toString(); // NOI18N
        AnalyticsRunPanel[] panel = new AnalyticsRunPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            AnalyticsRunTopComponent window = AnalyticsRunTopComponent.findInstance();
            window.open();
            panel[0] = find(window, AnalyticsRunPanel.class).get(0);
            find(window, AnalyticsFilePathComboBox.class).get(0).setSelectedItem(missing);
        });
        // Waits until the error label names the missing path.
        for (int i = 0; i < 300 && !panel[0].errorLabel.getText().contains(missing); i++) {
            Thread.sleep(100);
        }
        // An empty task on the event thread lets any pending updates run first, so Run's enabled
        // state is current when read.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(panel[0].errorLabel.getText().contains("File " + missing + " does not exist"), panel[0].errorLabel.getText()); // NOI18N
        assertFalse(panel[0].runAnalysis.isEnabled());
    }

    @Test
    void eachOpenWizardPanelShowsTheActiveHostsFileChooser() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            List<WizardDescriptor> wizards = new ArrayList<>();
            JFrame frame = null;
            // Builds two open wizards in turn, each of which must hold exactly one file chooser;
            // the first wizard's frame is disposed before the second is shown.
            for (int i = 0; i < 2; i++) {
                AnalyticsOpenWizardPanel open = new AnalyticsOpenWizardPanel("open"); // NOI18N
                wizards.add(new WizardDescriptor(new WizardDescriptor.Panel[] {open}));
                assertEquals(1, find((Container) open.getComponent(), JFileChooser.class).size(), "panel " + i); // NOI18N
                if (frame != null) {
                    frame.dispose();
                }
                frame = new JFrame();
                // The wizard's message is its component, shown in a fresh frame.
                frame.add((Component) wizards.get(i).getMessage());
                frame.pack();
            }
            // A file picked in the second wizard leaves the closed first one alone.
            find(frame, JFileChooser.class).get(0).setSelectedFile(app.toFile());
            // Picking app in the second wizard sets a warning on that wizard only.
            assertNull(wizards.get(0).getProperty(WizardDescriptor.PROP_WARNING_MESSAGE));
            assertNotNull(wizards.get(1).getProperty(WizardDescriptor.PROP_WARNING_MESSAGE));
            frame.dispose();
        });
    }

    /**
     * Collects every descendant of c of the given type, depth first in component order; c itself
     * is not included.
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

    /** Window > Analytics of the menu bar. */
    private static JMenu analytics(JMenuBar bar) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            for (Component c : bar.getMenu(i).getMenuComponents()) {
                if (bar.getMenu(i).getText().equals("Window") && c instanceof JMenu && ((JMenu) c).getText().equals("Analytics")) { // NOI18N
                    return (JMenu) c;
                }
            }
        }
        return null;
    }

    /**
     * The text of every menu component, in menu order; each component is cast to JMenuItem.
     */
    private static List<String> texts(JMenu menu) {
        List<String> texts = new ArrayList<>();
        for (Component c : menu.getMenuComponents()) {
            texts.add(((JMenuItem) c).getText());
        }
        return texts;
    }

    /** The session's info once its output-reader sessions have recorded their result files (they are added one by one). */
    private static Map<String, String> infoOnceRecorded(String key, String... files) throws InterruptedException {
        Map<String, String> info = DLightManager.getDefault().getSharedSession(key).getServiceInfoStorage().getInfo();
        // Re-reads the info up to 300 times at 100 ms until all named files are keys; on a timeout
        // it returns the last info, so the caller's assertion shows what is missing.
        for (int i = 0; i < 300 && !info.keySet().containsAll(Arrays.asList(files)); i++) {
            Thread.sleep(100);
            info = DLightManager.getDefault().getSharedSession(key).getServiceInfoStorage().getInfo();
        }
        return info;
    }
}
