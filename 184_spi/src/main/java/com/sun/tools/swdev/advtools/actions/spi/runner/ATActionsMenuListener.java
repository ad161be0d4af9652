/*
 * Rebuilds a Swing menu from the actions reported by ATActionsManager each time the menu opens,
 * and empties it again when it closes. menuSelected hands the manager a throwaway ATActionRunner,
 * and each registerAction call on it becomes a JMenuItem. That item goes either directly into the
 * menu or into a per-group submenu, tracked in a map that lives only for that one fill.
 */
package com.sun.tools.swdev.advtools.actions.spi.runner;

import com.sun.tools.swdev.advtools.actions.api.ATActionProvidersGroup;
import com.sun.tools.swdev.advtools.actions.api.ATActionProvidersPresenter;
import com.sun.tools.swdev.advtools.actions.spi.ATActionsManager;

import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Fills the menu with the actions registered through ATActionsManager.
 */
public class ATActionsMenuListener implements MenuListener {
    
    private JMenu menu = null;
    /**
     * When false, every item goes straight into the menu and groups are ignored.
     */
    private boolean useSubMenus;
    
    /** Creates a new instance of ATActionsMenuListener */
    public ATActionsMenuListener(JMenu menu, boolean useSubMenus) {
        this.useSubMenus = useSubMenus;
        this.menu = menu;
    }
    
    
    /**
     * Groups actions into submenus by default.
     */
    public ATActionsMenuListener(JMenu menu) {
        this(menu, true);
    }
    

    public void menuSelected(MenuEvent e) {
        // The menu is cleared before it is filled again.
        if(menu.getItemCount() > 0) menu.removeAll();
        // Keyed by group, so all actions of one group share a single submenu during this fill; a
        // group not yet seen gets its submenu created on first use.
        final Map<ATActionProvidersGroup,JMenu> groupsToMenuItems = new HashMap<ATActionProvidersGroup,JMenu>();
        
        // Creating a temp. implementation of ATActionRunner, to list the actions.
        ATActionsManager.getInstance().prepareActionsRunner(new ATActionRunner() {
            public void registerAction(String name, char mnemonics, ATActionProvidersGroup group, ActionListener listener, boolean isEnabled, boolean ignorePopup) {
                JMenuItem jmi = new JMenuItem();
                jmi.setName(name);
                jmi.setText(name);
                jmi.setMnemonic(mnemonics);
                jmi.addActionListener(listener);
                jmi.setEnabled(isEnabled);
                
                // ignorePopup lets an action bypass its group's submenu even when submenus are on.
                if(useSubMenus && !ignorePopup) {
                    // Puts the action among the other ones from the same group.
                    JMenu subMenu = groupsToMenuItems.get(group);
                    if(subMenu == null) {
                        subMenu = new JMenu();
                        subMenu.setName(group.getName());
                        subMenu.setText(group.getName());
                        // A presenter group supplies its own mnemonic; otherwise the first
                        // character of the name is used, e.g. a group named "Tools" gets 'T', and
                        // an empty name makes charAt(0) throw StringIndexOutOfBoundsException.
                        if(group instanceof ATActionProvidersPresenter) subMenu.setMnemonic(((ATActionProvidersPresenter)group).getNameMnemonic());
                        else subMenu.setMnemonic(subMenu.getName().charAt(0));
                        groupsToMenuItems.put(group, subMenu);
                        // The submenu is added when its group's first action registers, so
                        // submenus appear in first-registration order, interleaved with ungrouped
                        // items.
                        menu.add(subMenu);
                    }
                    subMenu.add(jmi);
                } else menu.add(jmi);
            }
        });
    }
    
    
    /**
     * Emptying on close means the next menuSelected always starts from a blank menu.
     */
    public void menuDeselected(MenuEvent e) {
        menu.removeAll();
    }
    
    public void menuCanceled(MenuEvent e) {
    }
    
}
