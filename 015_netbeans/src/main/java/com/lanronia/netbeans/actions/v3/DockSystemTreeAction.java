/*
 * Defines a system action that appears as a submenu in menus and popups, while a direct call only
 * logs. Both presenters create a JMenuPlus bound to this action and attach a fresh
 * DesktopTypeListener. That listener clears the submenu when it is deselected and forwards action
 * events to run() on the Swing event thread. getConstrMap pairs North, South, West and East with
 * split label keys.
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
 * Action docks the systemTree to North,South,East,West or hides it.
 */
public class DockSystemTreeAction extends CallableSystemAction implements Presenter.Menu {

    /**
     * Read once per class load from the module's bundle; getName takes the workspace title key
     * from it.
     */
    private static ResourceBundle mBundle = NbBundle.getBundle(com.lanronia.netbeans.DescribeModule.class);
    /**
     * Cast during class initialisation; it throws ClassCastException if the default window manager
     * is another implementation.
     */
    private static WindowManagerImpl wm=(WindowManagerImpl)WindowManager.getDefault();

    /** Creates a new instance of DockSystemTreeAction */
    public DockSystemTreeAction() {
        Log.entry("Entering function DockSystemTreeAction::DockSystemTreeAction");
    }

    public String getName() {
        Log.entry("Entering function DockSystemTreeAction::getName");
        return mBundle.getString("WINDOW_MENU_WORKSPACE");
    }

    /* @return this action itself to present the submenu */
    public JMenuItem getMenuPresenter () {
        Log.entry("Entering function DockSystemTreeAction::getMenuPresenter");
        JMenu mainItem = new JMenuPlus();
        // Passing false connects the menu as a main-menu item, mirroring the name and enabled
        // state of this action.
        Actions.connect (mainItem, this, false);
        mainItem.addMenuListener(getDesktopTypeListener());
        return mainItem;
    }
    /* @return this action itself to present the submenu */
    public JMenuItem getPopupPresenter () {
        Log.entry("Entering function DockSystemTreeAction::getPopupPresenter");
        JMenu mainItem = new JMenuPlus();
        // true gives the popup form of the same binding.
        Actions.connect (mainItem, this, true);
        // A separate listener per presenter keeps each menu's stored event apart.
        mainItem.addMenuListener(getDesktopTypeListener());
        return mainItem;
    }

    /** Do not enable performing of this action directly. */
    public void performAction () {
        Log.entry("Entering function DockSystemTreeAction::performAction");
    }

    // Private stuff  ----------------------------------------------------------

    /*
    * @return The border positions mapped to their split label keys.
    */

    private static final Map getConstrMap () {
        Log.entry("Entering function DockSystemTreeAction::getConstrMap");
        // Four entries in capacity 8 stay below the resize threshold of 6 at the default load
        // factor.
        HashMap constrMap = new HashMap (8);
        constrMap.put("North", "CTL_Split_Top"); //NOI18N
        constrMap.put("South", "CTL_Split_Bottom"); //NOI18N
        constrMap.put("West", "CTL_Split_Left"); //NOI18N
        constrMap.put("East", "CTL_Split_Right"); //NOI18N

        return constrMap;
    }

    private static final DesktopTypeListener getDesktopTypeListener () {
        Log.entry("Entering function DockSystemTreeAction::getDesktopTypeListener");
        return new DesktopTypeListener ();
    }

    public HelpCtx getHelpCtx() {
        Log.entry("Entering function DockSystemTreeAction::getHelpCtx");
        // Returning null links no help topic to the action.
        return null;
    }



    // Inner Classes  ----------------------------------------------------------
    private static final class DesktopTypeListener implements MenuListener,
                                                              ActionListener, Runnable {

        /**
         * Written in actionPerformed before dispatch, so a later run() sees the triggering event.
         */
        private ActionEvent evt;

        public void menuCanceled (MenuEvent evt) {
            Log.entry("Entering function DockSystemTreeAction::menuCanceled");
        }
        public void menuSelected(MenuEvent e) {
        }
        /**
         * Empties the submenu on every close, so a reopened menu starts with no items. The source
         * must be a JMenu.
         */
        public void menuDeselected (MenuEvent evt) {
            Log.entry("Entering function DockSystemTreeAction::menuDeselected");
            ((JMenu)evt.getSource()).removeAll();
        }
        /**
         * On the event thread run() is called directly. Other threads queue this object through
         * invokeLater instead.
         */
        public synchronized void actionPerformed (ActionEvent evt) {
            this.evt = evt;
            Log.entry("Entering function DockSystemTreeAction::actionPerformed");
            // Part of the logic which controls docking / parking
            if(SwingUtilities.isEventDispatchThread()) {
                run();
            } else {
                SwingUtilities.invokeLater(this);
            }
        }
        /**
         * Synchronized on the same lock as actionPerformed. The direct call re-enters the lock it
         * already holds, while a queued call waits until actionPerformed has released it.
         */
        public synchronized void run(){
        }
    }
}
