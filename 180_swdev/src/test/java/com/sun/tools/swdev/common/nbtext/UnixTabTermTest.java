/*
 * Drives a UnixTabTerm subclass on the Swing event thread. The test opens the tab into the output
 * mode and checks its accessible name. It then fires a popup-trigger press on the terminal canvas,
 * checks the menu that populateMenu builds, and finally closes the tab. IOTab keeps the popup it
 * was given so the test can inspect the menu after the event is handled.
 */
package com.sun.tools.swdev.common.nbtext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.netbeans.lib.terminalemulator.StreamTerm;
import org.openide.actions.CopyAction;
import org.openide.actions.PasteAction;
import org.openide.util.actions.SystemAction;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

class UnixTabTermTest {

    /** A terminal tab as the program I/O window makes one. */
    static class IOTab extends UnixTabTerm {
        /**
         * Set by populateMenu on each popup trigger, and null until the first one.
         */
        JPopupMenu popup;

        IOTab(StreamTerm term) {
            super("Program I/O");
            setLayout(new BorderLayout());
            add(term, BorderLayout.CENTER);
            // The test dispatches its mouse event to the canvas, so the popup listener has to be
            // registered there.
            addPopupListener(term.getCanvas());
            initializeA11y();
        }

        @Override
        public SystemAction[] getSystemActions() {
            // The trailing null turns into a separator in addSystemActionsToMenu, which makes the
            // fourth menu entry.
            return new SystemAction[] {SystemAction.get(CopyAction.class), SystemAction.get(PasteAction.class), null};
        }

        @Override
        protected void populateMenu(Object source, int xpos, int ypos, JPopupMenu popup) {
            this.popup = popup;
            // Added before the system actions, so Clear is entry 0, followed by Copy, Paste and
            // the separator.
            popup.add(new JMenuItem("Clear"));
            addSystemActionsToMenu(popup);
        }
    }

    @Test
    void popupOnTheTermListsTheSystemActionsAndCloseTabClosesIt() throws Exception {
        StreamTerm term = new StreamTerm();
        IOTab[] tab = new IOTab[1];
        SwingUtilities.invokeAndWait(() -> {
            tab[0] = new IOTab(term);
            // Opening docks the tab into the output mode, which makes it the last top component
            // there.
            tab[0].setTabVisible(true);
        });
        assertTrue(tab[0].isOpened());
        assertEquals("Program I/O", tab[0].getAccessibleContext().getAccessibleName());
        TopComponent[] output = WindowManager.getDefault().findMode("output").getTopComponents();
        assertEquals(tab[0], output[output.length - 1]);

        SwingUtilities.invokeAndWait(() -> {
            JComponent canvas = term.getCanvas();
            // The final true marks the press as a popup trigger; without it showPopup returns
            // early, no menu is built and popup stays null.
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, true));
        });
        JPopupMenu popup = tab[0].popup;
        assertTrue(popup.isVisible());
        assertEquals(4, popup.getComponentCount());
        assertEquals("Clear", ((JMenuItem) popup.getComponent(0)).getText());
        assertEquals("Copy", ((JMenuItem) popup.getComponent(1)).getText());
        assertEquals("Paste", ((JMenuItem) popup.getComponent(2)).getText());
        assertTrue(popup.getComponent(3) instanceof JSeparator);
        // Hides the menu on the event thread before the tab is closed.
        SwingUtilities.invokeAndWait(() -> popup.setVisible(false));

        SwingUtilities.invokeAndWait(() -> tab[0].closeTab());
        assertFalse(tab[0].isOpened());
        assertFalse(WindowManager.getDefault().getRegistry().getOpened().contains(tab[0]));
    }
}
