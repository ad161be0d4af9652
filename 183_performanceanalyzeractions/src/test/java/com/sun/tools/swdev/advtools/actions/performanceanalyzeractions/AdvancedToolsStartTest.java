/*
 * Starts the whole IDE once with --open on a generated make project that has two configurations,
 * Alpha and Beta. The analyzer home holds a collect shell script that writes its working folder
 * and command line to collect.args. The tests then work the running IDE as a user would: they read
 * the toolbar's configuration selector, pick Beta and choose Start from the Advanced menu, and
 * choose Configure... to reach the project properties. All tests share the one IDE and its frame,
 * so a selection made by one test stays in place for the others.
 */
package com.sun.tools.swdev.advtools.actions.performanceanalyzeractions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.openide.modules.Main;
import org.openide.windows.WindowManager;

/** The advanced tools as the IDE program joins them: started with --open on a make project, used from the Advanced menu and toolbar. */
class AdvancedToolsStartTest {

    /**
     * Every file lives under target/start of the working directory, so each run overwrites the
     * files of the last one.
     */
    static final Path dir = Paths.get(System.getProperty("user.dir"), "target", "start"); // NOI18N
    static final Path project = dir.resolve("demo"); // NOI18N
    static JFrame frame;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(project.resolve("nbproject")); // NOI18N
        Files.createDirectories(project.resolve("dist")); // NOI18N
        Files.writeString(project.resolve("nbproject/project.xml"), "<project>\n  <name>demo</name>\n</project>\n"); // NOI18N
        // Two configurations whose outputs are dist/alpha and dist/beta; the empty files written
        // next make both outputs exist.
        Files.writeString(project.resolve("nbproject/configurations.xml"), "<configurationDescriptor>\n" // NOI18N
                + "  <conf name=\"Alpha\" type=\"1\"><output>dist/alpha</output></conf>\n" // NOI18N
                + "  <conf name=\"Beta\" type=\"1\"><output>dist/beta</output></conf>\n</configurationDescriptor>\n"); // NOI18N
        Files.writeString(project.resolve("dist/alpha"), ""); // NOI18N
        Files.writeString(project.resolve("dist/beta"), ""); // NOI18N
        // Deleting the previous run's output lets the Start test wait for this file to appear
        // anew.
        Files.deleteIfExists(project.resolve("collect.args")); // NOI18N
        Path collect = Files.createDirectories(dir.resolve("analyzer/bin")).resolve("collect"); // NOI18N
        // The script records $PWD, its own path and its arguments, so the test can check both the
        // folder collect runs in and its command line.
        Files.writeString(collect, "#!/bin/sh\necho \"$PWD: $0 $*\" > collect.args\n"); // NOI18N
        collect.toFile().setExecutable(true);
        // analyzer.home points the tools at this folder, and Start then runs the script above as
        // bin/collect.
        System.setProperty("analyzer.home", dir.resolve("analyzer").toString()); // NOI18N
        // The loop after this call polls the main window every 100 ms, for about 10 seconds at
        // most, until the window shows.
        Main.main(new String[] {"--open", project.toString()}); // NOI18N
        for (int i = 0; i < 100 && (frame == null || !frame.isShowing()); i++) {
            Thread.sleep(100);
            frame = (JFrame) WindowManager.getDefault().getMainWindow();
        }
    }

    /** The toolbar's configuration selector. */
    private static JComboBox<?> selector() {
        // Walks the whole content pane and matches the combo box by its tooltip text.
        for (JComboBox<?> box : find(frame.getContentPane(), JComboBox.class)) {
            if ("Select the configuration".equals(box.getToolTipText())) { // NOI18N
                return box;
            }
        }
        throw new AssertionError("no configuration selector");
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add((T) child);
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    /** Opens the Advanced menu and chooses the tool's item; the menu closes, as a chosen item closes it. */
    static void choose(String tool, String item) throws Exception {
        // Runs on the event thread. The item is clicked in a later event, after the open menu path
        // is cleared, so its action runs with no menu showing and choose returns without waiting
        // for it.
        EventQueue.invokeAndWait(() -> {
            for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
                JMenu menu = frame.getJMenuBar().getMenu(i);
                if ("Advanced".equals(menu.getText())) { // NOI18N
                    menu.doClick();
                    for (Component sub : menu.getMenuComponents()) {
                        if (sub instanceof JMenu && tool.equals(((JMenu) sub).getText())) {
                            for (Component c : ((JMenu) sub).getMenuComponents()) {
                                if (item.equals(((JMenuItem) c).getText())) {
                                    EventQueue.invokeLater(() -> {
                                        MenuSelectionManager.defaultManager().clearSelectedPath();
                                        ((JMenuItem) c).doClick();
                                    });
                                    // Returning here skips the AssertionError below, which is
                                    // reached only when no item matched.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            throw new AssertionError(tool + " > " + item + " not in the Advanced menu");
        });
    }

    @Test
    void theSelectorListsTheProjectsConfigurations() throws Exception {
        List<Object> items = new ArrayList<>();
        EventQueue.invokeAndWait(() -> {
            // The combo box is read on the event thread because it is a Swing component.
            for (int i = 0; i < selector().getItemCount(); i++) {
                items.add(selector().getItemAt(i));
            }
        });
        assertEquals(Arrays.asList("Alpha", "Beta"), items); // NOI18N
    }

    @Test
    void startRunsCollectOnTheActiveConfigurationsExecutableInTheProjectsFolder() throws Exception {
        // Start uses the configuration selected here, so collect is given dist/beta.
        EventQueue.invokeAndWait(() -> selector().setSelectedItem("Beta")); // NOI18N
        choose("Performance Analyzer", "Start"); // NOI18N
        Path args = project.resolve("collect.args"); // NOI18N
        // collect runs asynchronously, so the test polls for its file for about 10 seconds at
        // most.
        for (int i = 0; i < 100 && !Files.exists(args); i++) {
            Thread.sleep(100);
        }
        // The expected line has the project folder as $PWD, then the script path, -d with the
        // project's nbproject/private/experiments, -o test.1.er, the -A, -p and -S switches set to
        // on, and finally the Beta executable.
        assertEquals(project + ": " + dir.resolve("analyzer/bin/collect") + " -d " + project + "/nbproject/private/experiments -o test.1.er" // NOI18N
                + " -A on -p on -S on " + project + "/dist/beta\n", Files.readString(args)); // NOI18N
    }

    @Test
    void configureOpensTheProjectsPropertiesAtTheToolsPage() throws Exception {
        choose("Performance Analyzer", "Configure..."); // NOI18N
        JDialog dialog = null;
        // Polls for about 10 seconds at most; the last showing dialog found is the one kept.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    dialog = (JDialog) w;
                }
            }
        }
        assertTrue(dialog.getTitle().startsWith("Project Properties - demo"), dialog.getTitle()); // NOI18N
        // The first tabbed pane in the dialog holds the tool pages, and its selected tab must be
        // the Performance Analyzer page.
        JTabbedPane tabs = find(dialog.getContentPane(), JTabbedPane.class).get(0);
        assertEquals("Performance Analyzer", tabs.getTitleAt(tabs.getSelectedIndex())); // NOI18N
        // The dialog is disposed so it does not stay open while other tests run.
        EventQueue.invokeAndWait(dialog::dispose);
    }
}
