/*
 * Exercises the advanced-tools actions without starting the IDE. It covers the toolbar selector's
 * tool list and active provider, the Advanced menu that ATActionsMenuListener builds, and Start
 * for each tool on a TestProject. That project's analyzer home holds a collect script that writes
 * its command line. The tests also cover the property sheet of the Performance Analyzer customizer
 * node. Start is driven by calling the menu item's listeners directly, then polling the manager's
 * experiment list on the event thread until the experiment at the expected path appears.
 */
package com.sun.tools.swdev.advtools.actions.performanceanalyzeractions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.forte.st.mpmt.Analyzer;
import com.sun.tools.swdev.advtools.actions.api.ATAction;
import com.sun.tools.swdev.advtools.actions.api.ATActionProvider;
import com.sun.tools.swdev.advtools.actions.api.ATExperiment;
import com.sun.tools.swdev.advtools.actions.control.ATActionSelectorAction;
import com.sun.tools.swdev.advtools.actions.performanceanalyzeractions.options.AnalyzerOptions;
import com.sun.tools.swdev.advtools.actions.spi.ATActionsManager;
import com.sun.tools.swdev.advtools.actions.spi.optionsupport.ui.BooleanNodeProp;
import com.sun.tools.swdev.advtools.actions.spi.optionsupport.ui.IntNodeProp;
import com.sun.tools.swdev.advtools.actions.spi.optionsupport.ui.StringDirectoryNodeProp;
import com.sun.tools.swdev.advtools.actions.spi.optionsupport.ui.StringNodeProp;
import com.sun.tools.swdev.advtools.actions.spi.runner.ATActionsMenuListener;

import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.cnd.makeproject.api.configurations.ui.CustomizerNode;
import org.netbeans.modules.cnd.makeproject.api.configurations.ui.CustomizerRootNodeProvider;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.actions.SystemAction;

class AdvancedToolsTest {

    /**
     * JUnit gives each test a fresh empty folder here and deletes it afterwards.
     */
    @TempDir
    File tmp;

    /**
     * Returns the first item whose text matches, and fails the test with the menu's text when none
     * does.
     */
    private static JMenuItem item(JMenu menu, String text) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (text.equals(menu.getItem(i).getText())) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError(text + " not in " + menu.getText());
    }

    @Test
    void selectorListsTheToolsAndTheAdvancedMenuGivesTheirActions() {
        // The presenter is the combo box shown on the toolbar, and its items are the tool names in
        // order.
        JComboBox<?> combo = (JComboBox<?>) SystemAction.get(ATActionSelectorAction.class).getToolbarPresenter();
        assertEquals(2, combo.getItemCount());
        assertEquals("Performance Analyzer", combo.getItemAt(0));
        assertEquals("Thread Analyzer", combo.getItemAt(1));
        ATActionProvider active = ATActionSelectorAction.getActiveProvider();
        assertEquals("Performance Analyzer", active.getDescriptor().getName());
        assertTrue(active.isActivated());

        // The menu is built after a project exists, and both tools' Start and Configure... items
        // must then be enabled.
        new TestProject(tmp);
        JMenu advanced = new JMenu("Advanced");
        // Calling menuSelected fills the menu without showing it.
        new ATActionsMenuListener(advanced).menuSelected(null);
        // Three items: Open Experiment... followed by one submenu per tool.
        assertEquals(3, advanced.getItemCount());
        assertEquals("Open Experiment...", advanced.getItem(0).getText());
        for (String tool : new String[] {"Performance Analyzer", "Thread Analyzer"}) {
            JMenu sub = (JMenu) item(advanced, tool);
            assertTrue(item(sub, "Start").isEnabled());
            assertTrue(item(sub, "Configure...").isEnabled());
        }
    }

    /** A project in tmp/w with the binary app, run there with the argument "args", and an analyzer home whose collect writes its command line. */
    private TestProject project(File w) throws Exception {
        File collect = new File(tmp, "home/bin/collect");
        collect.getParentFile().mkdirs();
        // The script writes its path and arguments to collect.args in the folder it runs in, which
        // is the run directory w set below.
        Files.writeString(collect.toPath(), "#!/bin/sh\necho \"$0 $*\" > collect.args\n");
        collect.setExecutable(true);
        w.mkdirs();
        Files.writeString(new File(w, "app").toPath(), "");
        TestProject project = new TestProject(w);
        // The linker output app names the executable that collect runs, resolved against w; the
        // empty file makes it exist.
        project.conf.getLinkerConfiguration().getOutput().setValue("app");
        project.conf.getProfile().setRunDirectory(w.getPath());
        project.conf.getProfile().setArgsRaw("args");
        // Class.forName initializes PACustomAction, so its static initializers run before Start is
        // used.
        Class.forName(PACustomAction.class.getName());
        // fdhome is where the tools look for bin/collect, as the expected command lines show.
        Analyzer.fdhome = new File(tmp, "home").getPath();
        return project;
    }

    /** Chooses the tool's Start in the Advanced menu and waits for the experiment at that path to be open. */
    private static ATExperiment start(String tool, String path) throws Exception {
        JMenu advanced = new JMenu("Advanced");
        new ATActionsMenuListener(advanced).menuSelected(null);
        // Calls each listener of the tool's Start item directly with a null event instead of
        // clicking the item.
        for (ActionListener l : item((JMenu) item(advanced, tool), "Start").getActionListeners()) {
            l.actionPerformed(null);
        }
        // Up to 200 rounds of 50 ms each, about 10 seconds.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            // An empty invokeAndWait lets the events queued so far on the event thread run before
            // the list is read.
            SwingUtilities.invokeAndWait(() -> { });
            ATExperiment[] found = new ATExperiment[1];
            SwingUtilities.invokeAndWait(() -> {
                // The experiment list is read on the event thread, and a match is the experiment
                // whose path equals path exactly.
                for (Object e : ATActionsManager.getInstance().getExperimentsList()) {
                    if (((ATExperiment) e).getPath().equals(path)) {
                        found[0] = (ATExperiment) e;
                    }
                }
            });
            if (found[0] != null) {
                return found[0];
            }
        }
        throw new AssertionError(path + " not opened");
    }

    @Test
    void startCollectsWithTheProjectsOptionsAndOpensTheExperiment() throws Exception {
        File w = new File(tmp, "w");
        TestProject project = project(w);
        AnalyzerOptions options = (AnalyzerOptions) project.conf.getAuxObject(AnalyzerOptions.ID);
        // These options shape the command: -o exp1.er, -L 200 from the custom data limit, and -F
        // on to follow descendants.
        options.getExperimentName().setValue("exp1.er");
        options.getDataLimit().setValue(AnalyzerOptions.DATA_LIMIT_CUSTOM);
        options.getDataLimitCustom().setValue("200");
        options.getFollowDescendant().setValue(AnalyzerOptions.FOLLOW_DECENDAN_ON);

        // Experiments go under the project's nbproject/private/experiments, and the test checks
        // below that this folder exists after Start.
        String expDir = w.getPath() + "/nbproject/private/experiments";
        ATExperiment experiment = start("Performance Analyzer", expDir + "/exp1.er");
        assertEquals(Analyzer.fdhome + "/bin/collect -d " + expDir + " -o exp1.er -L 200 -F on -A on -p on -S on "
                + w.getPath() + "/app args\n", Files.readString(new File(w, "collect.args").toPath()));
        assertTrue(new File(expDir).isDirectory());
        // The action takes the experiment's file name without .er.
        assertEquals("exp1", experiment.getAction().getName());
        assertEquals(ATAction.Status.Ready, experiment.getAction().getStatus());
    }

    @Test
    void threadAnalyzerCollectsRacesAndDeadlocksUnderTheAnalyzersNextName() throws Exception {
        File w = new File(tmp, "t");
        project(w);
        String expDir = w.getPath() + "/nbproject/private/experiments";
        // With no name set the experiment is test.1.er, and the Thread Analyzer passes -r
        // race,deadlock instead of the -p and -S switches.
        start("Thread Analyzer", expDir + "/test.1.er");
        assertEquals(Analyzer.fdhome + "/bin/collect -d " + expDir + " -o test.1.er -A on -r race,deadlock "
                + w.getPath() + "/app args\n", Files.readString(new File(w, "collect.args").toPath()));
    }

    @Test
    void customizerNodeShowsTheOptionsAndEditsAndResetsThem() throws Exception {
        // restored() runs first so that the node under AnalyzerOptions.ID is among the customizer
        // nodes the loop searches.
        new PerformanceAnalyzerModule().restored();
        CustomizerNode node = null;
        for (CustomizerNode n : CustomizerRootNodeProvider.getInstance().getCustomizerNodes()) {
            if (n.getName().equals(AnalyzerOptions.ID)) {
                node = n;
            }
        }
        TestProject project = new TestProject(tmp);
        AnalyzerOptions options = (AnalyzerOptions) project.conf.getAuxObject(AnalyzerOptions.ID);
        // The sheet's property sets are looked up by name: General, DatatoCollect and
        // CollectExperiment.
        Sheet sheet = node.getSheet(project, null, project.conf);

        Node.Property<?>[] general = sheet.get("General").getProperties();
        assertTrue(general[0] instanceof StringNodeProp);
        assertTrue(general[1] instanceof StringDirectoryNodeProp);
        assertTrue(sheet.get("DatatoCollect").getProperties()[0] instanceof BooleanNodeProp);
        Node.Property<?>[] collect = sheet.get("CollectExperiment").getProperties();
        IntNodeProp dataLimit = (IntNodeProp) collect[0];
        StringNodeProp custom = (StringNodeProp) collect[1];
        // The custom limit stays read-only until the data limit is set to Custom.
        assertFalse(custom.canWrite());

        // Setting the text Custom stores DATA_LIMIT_CUSTOM, marks the option modified and makes
        // the custom field writable.
        dataLimit.setValue("Custom");
        assertEquals(AnalyzerOptions.DATA_LIMIT_CUSTOM, options.getDataLimit().getValue());
        assertTrue(options.getDataLimit().getModified());
        assertFalse(dataLimit.isDefaultValue());
        assertTrue(custom.canWrite());
        custom.setValue("200");
        assertTrue(options.getDataLimitCustom().getModified());

        // Restoring both defaults clears the modified flags, empties the custom value and makes
        // the custom field read-only again.
        dataLimit.restoreDefaultValue();
        custom.restoreDefaultValue();
        assertEquals(AnalyzerOptions.DATA_LIMIT_DEFAULT, options.getDataLimit().getValue());
        assertFalse(options.getDataLimit().getModified());
        assertEquals("", options.getDataLimitCustom().getValue());
        assertFalse(options.getDataLimitCustom().getModified());
        assertFalse(custom.canWrite());

        BooleanNodeProp clock = (BooleanNodeProp) sheet.get("DatatoCollect").getProperties()[0];
        IntNodeProp interval = (IntNodeProp) sheet.get("DatatoCollect").getProperties()[1];
        // Turning the first data option off makes the interval read-only, and restoring its
        // default makes the interval writable again.
        clock.setValue(Boolean.FALSE);
        assertFalse(interval.canWrite());
        clock.restoreDefaultValue();
        assertTrue(interval.canWrite());
    }
}
