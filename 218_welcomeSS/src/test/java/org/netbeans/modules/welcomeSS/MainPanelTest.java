/*
 * Builds MainPanel and the welcome page's buttons and links, finds components at any depth with
 * all(), and checks what they record in Recorder.SHOWN, which radio buttons are on, and how
 * SetupButton follows a module's enabled state.
 */
package org.netbeans.modules.welcomeSS;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JRadioButton;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openide.awt.StatusDisplayer;
import org.openide.modules.ModuleInfo;
import org.openide.util.Lookup;

class MainPanelTest {

    private static final ResourceBundle TEXTS = ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle");

    @BeforeEach
    void clear() {
        Recorder.SHOWN.clear();
    }

    /**
     * Walks the tree depth first, adding each match before searching inside it, and returns the
     * same list it was given.
     */
    private static <T extends Component> List<T> all(Container c, Class<T> type, List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                all((Container) child, type, found);
            }
        }
        return found;
    }

    @Test
    void theHelpLinksShowTheirTopicsWithAStatusWhileOpening() {
        List<LinkLabelHelp> links = all(new MainPanel(), LinkLabelHelp.class, new ArrayList<>());
        LinkLabelHelp tutorial = links.stream().filter(l -> "gs.tutorial".equals(l.getHelpTag())).findFirst().get();
        // A released A key shows nothing, since only one gs.tutorial entry is expected, while the
        // released space bar opens the topic.
        tutorial.labelKeyReleased(new KeyEvent(tutorial, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
        tutorial.labelKeyReleased(new KeyEvent(tutorial, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_SPACE, ' '));
        LinkLabelHelp untagged = new LinkLabelHelp("Help");
        untagged.action();
        String opening = " (" + TEXTS.getString("OPENING_HELP_STATUS") + ")";
        assertEquals(List.of("gs.tutorial" + opening, "Welcome_cpp_home" + opening), Recorder.SHOWN);
        // While help opens, the status shows OPENING_HELP_STATUS; afterwards it is empty again.
        assertEquals("", StatusDisplayer.getDefault().getStatusText());
    }

    @Test
    void withoutTheExternalEditorSettingsOnlyTheBuiltInEditorIsOffered() {
        // Only the built-in editor choice may be enabled and selected; every other radio button
        // must be neither.
        for (JRadioButton choice : all(new MainPanel(), JRadioButton.class, new ArrayList<>())) {
            boolean builtIn = choice.getText().equals(TEXTS.getString("LBL_BUILT_IN"));
            assertEquals(builtIn, choice.isEnabled(), choice.getText());
            assertEquals(builtIn, choice.isSelected(), choice.getText());
        }
    }

    @Test
    void thePageButtonsPerformTheirActionsAndFollowTheirModule() {
        new OptionsButton().doClick();
        new SetupButton().doClick();
        assertEquals(2, Recorder.SHOWN.size());
        assertEquals("Options", Recorder.SHOWN.get(0));

        // The default lookup is expected to hold the Recorder.Module as its ModuleInfo, whose code
        // name base is org.netbeans.modules.cnd.
        Recorder.Module cnd = (Recorder.Module) Lookup.getDefault().lookup(ModuleInfo.class);
        SetupButton setup = new SetupButton();
        setup.setEnabled(true);
        // Attaching to another module's name turns the button off although it was just enabled.
        setup.attachModuleListener("org.netbeans.modules.other");
        assertFalse(setup.isEnabled());
        setup.attachModuleListener(cnd.getCodeNameBase());
        cnd.setEnabled(true);
        assertTrue(setup.isEnabled());
        cnd.setEnabled(false);
        assertFalse(setup.isEnabled());
    }
}
