/*
 * Fills a child submenu of the given menu with one item per action from ATActionsManager each time
 * the menu is selected, and clears it on deselection. The child is found lazily by its text and
 * then cached. Picking an item asks the manager to activate the pane for that action.
 */
package com.sun.tools.swdev.advtools.actions.spi.runner;

import com.sun.tools.swdev.advtools.actions.api.ATAction;
import com.sun.tools.swdev.advtools.actions.spi.ATActionsManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.openide.util.NbBundle;

/**
 * Fills the "OpenExperiments" submenu with the listed actions; choosing one activates its pane.
 */
public class ExperimentsListMenuListener implements MenuListener {
    
    private JMenu menu = null;
    private JMenu subMenu = null;
    
    /** Creates a new instance of ExperimentsListMenuListener */
    public ExperimentsListMenuListener(JMenu menu) {
        this.menu = menu;
    }
    
    
    /**
     * Scans the children for the one whose text is "OpenExperiments", gives it a localized name
     * from the resource bundle and caches it; if none matches, null is returned and the scan
     * repeats on the next call. A matching item that is not a JMenu throws ClassCastException.
     */
    private JMenu getSubMenu() {
        if(subMenu == null) {
            for (int i = 0; i < menu.getItemCount(); i++) {
                JMenuItem item = menu.getItem(i);
                if(item != null && item.getText().equals("OpenExperiments")) {
                    item.setName(NbBundle.getBundle(ExperimentsListMenuListener.class).getString("ATELM_OpenExperiments"));
                    subMenu = (JMenu)item;
                    break;
                }
            }
        }
        return subMenu;
    }
    

    public void menuSelected(MenuEvent e) {
        // This local is the located submenu, not the outer menu field.
        JMenu menu = getSubMenu();
        assert menu != null;
        // The assert only fires with assertions enabled; otherwise a missing submenu just leaves
        // the selection doing nothing.
        if(menu != null) {
            // The menu is cleared before it is filled again.
            if(menu.getItemCount() > 0) menu.removeAll();
            new HashMap<>();
            final ATActionsManager manager = ATActionsManager.getInstance();
            List actions = manager.getActionsList();
            // The list is raw, so an element that is not an ATAction fails with ClassCastException
            // here.
            for (final ATAction action : (Iterable<ATAction>)actions) {
                JMenuItem jmi = new JMenuItem();
                jmi.setName(action.getName());
                jmi.setText(action.getName());
                jmi.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Each listener captures its own final action, so the item activates the
                        // pane of the action it was built for.
                        manager.activatePaneByAction(action);
                    }
                });
                menu.add(jmi);
            }
        }
    }
    
    
    public void menuDeselected(MenuEvent e) {
        // Only the submenu is cleared; the outer menu's items stay.
        JMenu menu = getSubMenu();
        if(menu != null) menu.removeAll();
    }
    
    public void menuCanceled(MenuEvent e) {
    }

}
