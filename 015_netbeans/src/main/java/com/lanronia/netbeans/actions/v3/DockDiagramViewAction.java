/*
 * Defines a system action that shows itself as a submenu in menus and popups, while calling it
 * directly only logs. Each presenter builds a JMenuPlus tied to this action and attaches its own
 * DesktopTypeListener. That listener empties the submenu when it closes and routes action events
 * to run() on the Swing event thread. getConstrMap pairs the four border-position names with split
 * label keys.
 */
package com.lanronia.netbeans.actions.v3;

import com.lanronia.integration.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.netbeans.core.windows.WindowManagerImpl;
import org.openide.awt.Actions;
import org.openide.awt.JMenuPlus;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.Presenter;
import org.openide.windows.WindowManager;

/**
 * Action docks the diagramView to North,South,East,West or hides it.
 */
public class DockDiagramViewAction extends CallableSystemAction implements Presenter.Menu {

    /**
     * Loaded once per class from the module's bundle; getName reads its title from it.
     */
    private static ResourceBundle mBundle = NbBundle.getBundle(com.lanronia.netbeans.DescribeModule.class);
    /**
     * The cast throws ClassCastException at class initialisation if the default window manager is
     * not a WindowManagerImpl.
     */
    private static WindowManagerImpl wm=(WindowManagerImpl)WindowManager.getDefault();

    /** Creates a new instance of DockDiagramViewAction */
    public DockDiagramViewAction() {
        Log.entry("Entering function DockDiagramViewAction::DockDiagramViewAction");
    }

    public String getName() {
        Log.entry("Entering function DockDiagramViewAction::getName");
        return mBundle.getString("WINDOW_MENU_DIAGRAM");
    }

    /* @return this action itself to present the submenu */
    public JMenuItem getMenuPresenter () {
        Log.entry("Entering function DockDiagramViewAction::getMenuPresenter");
        JMenu mainItem = new JMenuPlus();
        // false binds the menu to this action's name and enabled state in its main-menu form; the
        // popup presenter passes true.
        Actions.connect (mainItem, this, false);
        // Each presenter gets a new listener, so the main menu and popup never share the stored
        // event.
        mainItem.addMenuListener(getDesktopTypeListener());
        return mainItem;
    }
    /* @return this action itself to present the submenu */
    public JMenuItem getPopupPresenter () {
        Log.entry("Entering function DockDiagramViewAction::getPopupPresenter");
        JMenu mainItem = new JMenuPlus();
        Actions.connect (mainItem, this, true);
        mainItem.addMenuListener(getDesktopTypeListener());
        return mainItem;
    }

    /** Do not enable performing of this action directly. */
    public void performAction () {
        Log.entry("Entering function DockDiagramViewAction::performAction");
    }

    // Private stuff  ----------------------------------------------------------

    /*
    * @return The border positions mapped to their split label keys.
    */

    private static final Map getConstrMap () {
        Log.entry("Entering function DockDiagramViewAction::getConstrMap");
        // Capacity 8 with four entries stays under the default 0.75 load factor (8 × 0.75 = 6), so
        // no rehash occurs.
        HashMap constrMap = new HashMap (8);
        constrMap.put("North", "CTL_Split_Top"); //NOI18N
        constrMap.put("South", "CTL_Split_Bottom"); //NOI18N
        constrMap.put("West", "CTL_Split_Left"); //NOI18N
        constrMap.put("East", "CTL_Split_Right"); //NOI18N

        return constrMap;
    }

    private static final DesktopTypeListener getDesktopTypeListener () {
        Log.entry("Entering function DockDiagramViewAction::getDesktopTypeListener");
        return new DesktopTypeListener ();
    }

    public HelpCtx getHelpCtx() {
        Log.entry("Entering function DockDiagramViewAction::getHelpCtx");
        // A null help context means no help topic is linked.
        return null;
    }



    // Inner Classes  ----------------------------------------------------------
    private static final class DesktopTypeListener implements MenuListener,
                                                              ActionListener, Runnable {

        /**
         * Holds the latest event so that run(), which may execute later on the event thread, can
         * reach it.
         */
        private ActionEvent evt;

        public void menuCanceled (MenuEvent evt) {
            Log.entry("Entering function DockDiagramViewAction::menuCanceled");
        }
        /**
         * Every item is removed when the menu closes, so its contents do not carry over to the
         * next opening. The event source is cast to JMenu.
         */
        public void menuDeselected (MenuEvent evt) {
            Log.entry("Entering function DockDiagramViewAction::menuDeselected");
            ((JMenu)evt.getSource()).removeAll();
        }
        /**
         * Synchronized so that storing the event and choosing how to dispatch happen under one
         * lock. On the event thread run() executes at once. Elsewhere it is queued with
         * invokeLater, so Swing work stays on that thread.
         */
        public synchronized void actionPerformed (ActionEvent evt) {
            this.evt = evt;
            Log.entry("Entering function DockDiagramViewAction::actionPerformed");
            // Part of the logic which controls docking / parking
            if(SwingUtilities.isEventDispatchThread()) {
                run();
            } else {
                SwingUtilities.invokeLater(this);
            }
        }
        public void run() {
        }
        public void menuSelected(MenuEvent e) {
        }
    }
}
