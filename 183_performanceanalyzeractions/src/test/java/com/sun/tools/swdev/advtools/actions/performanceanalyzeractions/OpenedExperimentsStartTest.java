/*
 * Tests, in a freshly started IDE, that Advanced > Opened Experiments first shows only a disabled
 * placeholder item, then lists the pane opened by Performance Analyzer > Start, and that choosing
 * this item activates the pane again after another component took focus.
 * AdvancedToolsStartTest.start prepares the frame, and its choose helper clicks menu items by
 * their texts. opened() reads the submenu on the event thread, and isPane recognizes a tool pane
 * by its class name. Opening and activation happen asynchronously, so each one is polled for up to
 * 100 × 100 ms, about ten seconds, before the assertions run.
 */
package com.sun.tools.swdev.advtools.actions.performanceanalyzeractions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.openide.windows.TopComponent;

/** Advanced > Opened Experiments as the IDE program joins it (a JVM of its own, so no tool has run before). */
class OpenedExperimentsStartTest {

    @BeforeAll
    static void start() throws Exception {
        AdvancedToolsStartTest.start();
    }

    /** The names of the Opened Experiments items as the Advanced menu opens, "(disabled)" after a disabled one. */
    private static List<String> opened() throws Exception {
        List<String> items = new ArrayList<>();
        // Menus are Swing components, so they are opened and read on the event thread.
        // invokeAndWait blocks until that is done, so items is complete when it is returned.
        EventQueue.invokeAndWait(() -> {
            for (int i = 0; i < AdvancedToolsStartTest.frame.getJMenuBar().getMenuCount(); i++) {
                JMenu menu = AdvancedToolsStartTest.frame.getJMenuBar().getMenu(i);
                if ("Advanced".equals(menu.getText())) { // NOI18N
                    // Clicking the Advanced menu opens it, so its submenus hold the items they
                    // show when a user opens it.
                    menu.doClick();
                    for (Component sub : menu.getMenuComponents()) {
                        if (sub instanceof JMenu && "Opened Experiments".equals(((JMenu) sub).getText())) { // NOI18N
                            for (Component c : ((JMenu) sub).getMenuComponents()) {
                                // Each entry is the component name, not its menu text, with "
                                // (disabled)" appended when it is disabled, e.g.
                                // "OpenExperimentsEmpty (disabled)".
                                items.add(c.getName() + (c.isEnabled() ? "" : " (disabled)")); // NOI18N
                            }
                        }
                    }
                    // Clears the menu selection opened by doClick, so no menu stays open when the
                    // test's next choose call clicks through the menus.
                    MenuSelectionManager.defaultManager().clearSelectedPath();
                }
            }
        });
        return items;
    }

    /** A tool's pane (the manager's own pane class, not public). */
    private static boolean isPane(TopComponent tc) {
        // The class is compared by simple name because it is not public and cannot be referenced
        // here.
        return tc.getClass().getSimpleName().equals("ATContainerTopComponent"); // NOI18N
    }

    @Test
    void listsThePaneOfTheToolThatRanAndChoosingItActivatesIt() throws Exception {
        assertEquals(Arrays.asList("OpenExperimentsEmpty (disabled)"), opened()); // NOI18N
        AdvancedToolsStartTest.choose("Performance Analyzer", "Start"); // NOI18N
        // Stops at the first opened pane or after 100 polls of 100 ms, whichever comes first.
        for (int i = 0; i < 100 && TopComponent.getRegistry().getOpened().stream().noneMatch(OpenedExperimentsStartTest::isPane); i++) {
            Thread.sleep(100);
        }
        // The placeholder is gone, and the one item is named after the pane, "test.1".
        assertEquals(Arrays.asList("test.1"), opened()); // NOI18N
        // Another component is opened and made active, so the later check can see that choosing
        // the item moved activation back to the pane.
        TopComponent other = new TopComponent();
        EventQueue.invokeAndWait(() -> {
            other.open();
            other.requestActive();
        });
        AdvancedToolsStartTest.choose("Opened Experiments", "test.1"); // NOI18N
        // Waits until activation leaves the other component, for at most about ten seconds.
        for (int i = 0; i < 100 && TopComponent.getRegistry().getActivated() == other; i++) {
            Thread.sleep(100);
        }
        TopComponent active = TopComponent.getRegistry().getActivated();
        assertTrue(isPane(active));
        assertEquals("test.1", active.getName()); // NOI18N
    }
}
