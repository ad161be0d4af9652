/*
 * Checks how the memory check plugs into the analysis framework: the provider model and the
 * toolbar drop-down that list it, the options panel that makes it the current provider, the flags
 * factory that asks for a build before the checker runs, and the action's refusal of a project
 * built with non-studio compilers. The tests call the framework's classes directly, and
 * RecordingDialogDisplayer captures dialogs instead of showing them.
 */
package com.sun.tools.ide.analysis.discover.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.ide.analysis.common.actions.AnalysisMainProjectDropDownAction;
import com.sun.tools.ide.analysis.common.spi.AnalysisProvider;
import com.sun.tools.ide.analysis.common.ui.AnalysisOptionsPanel;
import com.sun.tools.ide.analysis.common.ui.AnalysisProviderModel;
import com.sun.tools.ide.analysis.discover.RecordingDialogDisplayer;
import com.sun.tools.ide.analysis.discover.TestProject;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.cnd.makeproject.api.MakeCommandFlagsProvider;
import org.openide.NotifyDescriptor;
import org.openide.awt.DropDownButtonFactory;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;
import org.openide.util.lookup.Lookups;

class DiscoverAnalysisTest {
    /**
     * JUnit makes a fresh directory for each test and fills this field before the test runs.
     */
    @TempDir
    Path dir;

    @Test
    void theDropDownListsTheMemoryCheckAndTheDialogMakesItCurrent() {
        AnalysisProviderModel model = AnalysisProviderModel.getInstance();
        // Exactly one provider is registered, so the iterator's first element is the memory
        // check's.
        assertEquals(1, model.getAnalysisProviders().size());
        AnalysisProvider discover = model.getAnalysisProviders().iterator().next();
        assertTrue(discover instanceof DiscoverAnalysisProvider);

        JButton button = (JButton) new AnalysisMainProjectDropDownAction().getToolbarPresenter();
        JPopupMenu menu = (JPopupMenu) button.getClientProperty(DropDownButtonFactory.PROP_DROP_DOWN_MENU);
        // The drop-down menu has two entries, and the memory check's item is the second, at index
        // 1, matched by its bundle label.
        assertEquals(2, menu.getComponentCount());
        assertEquals(NbBundle.getMessage(DiscoverMainProjectAction.class, "LBL_DiscoverMainProjectAction"), ((JMenuItem) menu.getComponent(1)).getText());

        // Collects each change event the model fires while the options panel is added, so the
        // count below shows that making the provider current fired exactly one.
        final List<ChangeEvent> heard = new ArrayList<ChangeEvent>();
        ChangeListener listener = heard::add;
        model.addChangeListener(listener);
        // Whatever provider was current before the panel appears must become the previous one.
        AnalysisProvider before = model.getCurrentAnalysisProvider();
        new AnalysisOptionsPanel().addNotify();
        model.removeChangeListener(listener);
        assertEquals(1, heard.size());
        assertSame(discover, model.getCurrentAnalysisProvider());
        assertSame(before, model.getPreviousAnalysisProvider());
        // The choice is also stored in the module's preferences, under the provider type's id.
        assertEquals(discover.getTypeProvider().getID(), NbPreferences.forModule(AnalysisProviderModel.class).get("currentAnalysisProvider", null));
    }

    @Test
    void aBinaryWithoutTheCheckerIsRebuiltWithItsFlags() {
        TestProject project = new TestProject(dir.toFile(), "OracleSolarisStudio_12.4", false, "/bin/ls"); // NOI18N
        Lookup context = Lookups.fixed(DiscoverConfiguration.createConfiguration(false));
        DiscoverMakeCommandFlagsProviderFactory factory = new DiscoverMakeCommandFlagsProviderFactory();
        // The factory accepts only the custom action, and only when the context lookup carries a
        // DiscoverConfiguration. It refuses the plain build command and an empty lookup.
        assertTrue(factory.canHandle("custom.action", context, project.conf)); // NOI18N
        assertFalse(factory.canHandle("build", context, project.conf)); // NOI18N
        assertFalse(factory.canHandle("custom.action", Lookup.EMPTY, project.conf)); // NOI18N
        MakeCommandFlagsProvider provider = factory.createProvider();
        // For the handled action the provider turns build-first on but leaves save off.
        assertTrue(provider.flagValue("custom.action", context, project, project.conf, "build-first", false)); // NOI18N
        assertFalse(provider.flagValue("custom.action", context, project, project.conf, "save", false)); // NOI18N
    }

    @Test
    void aProjectNotBuiltByTheStudioCompilersIsToldSoAndNothingStarts() {
        File projectDir = dir.resolve("gccapp").toFile(); // NOI18N
        projectDir.mkdirs();
        // The project's compiler set is GNU, and its folder is named gccapp so the message below
        // can be matched against that name.
        TestProject project = new TestProject(projectDir, "GNU", true, "dist/app"); // NOI18N
        RecordingDialogDisplayer.SHOWN.clear();
        DiscoverMainProjectAction.go(project, DiscoverConfiguration.createConfiguration(false));
        // Exactly one dialog is shown. It tells the user to reconfigure the project with the
        // studio compilers and names the project.
        assertEquals(1, RecordingDialogDisplayer.SHOWN.size());
        NotifyDescriptor shown = RecordingDialogDisplayer.SHOWN.get(0);
        assertEquals(NbBundle.getMessage(DiscoverMainProjectAction.class, "Discover_ReconfigureProjectWithSunStudio", "gccapp"), shown.getMessage()); // NOI18N
        // No support object is made for the project, so no check was started.
        assertNull(DiscoverProjectSupport.getSupportFor(project));
    }
}
