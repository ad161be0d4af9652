/*
 * Builds the Debug > Recent submenu from saved run configurations. The menu and popup presenters
 * each return a fresh JMenu with a MainItemListener, which fills the menu when it is selected and
 * empties it when it is deselected, so the entries follow the current configuration folder. Each
 * entry wraps one XML DataObject; choosing it marks that configuration most recent and asks
 * DbxDebugger to debug it, reporting a failure in a dialog. performAction does nothing, so all the
 * work goes through the submenu.
 */
package com.sun.tools.debugger.dbxgui.debugger.actions;

import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;
import com.sun.tools.debugger.dbxgui.debugger.RunConfig;
import com.sun.tools.debugger.dbxgui.utils.UsageTracking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.Actions;
import org.openide.awt.JMenuPlus;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.XMLDataObject;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.Presenter;
import org.openide.util.actions.SystemAction;

/**
 * Debug Recent action for building the Debug>Recent menu
 *
 */
public class DebugRecentAction extends CallableSystemAction implements Presenter.Menu {
    
    static final long serialVersionUID = 8679037289261745865L;
    
    /**
     * Upper bound on how many folder children are examined, not on how many entries appear,
     * because children that are not XML still use up slots.
     */
    public static final int PICKLISTSIZE = 20;
    
    public DebugRecentAction() {
    }
    
    public HelpCtx getHelpCtx () {
        return new HelpCtx("Welcome_fdide_home");
    }
    
    public String getName() {
        return DbxDebugger.getText("LBL_DebugRecent");
    }
    
    public void performAction() {
    }
    
    public javax.swing.JMenuItem getMenuPresenter() {
        JMenu mainItem = new JMenuPlus();
        Actions.setMenuText(mainItem, getName(), true);
	// Only the menu presenter gets the action's icon; the popup presenter below sets text and help
	// ID alone.
	mainItem.setIcon(SystemAction.get
		(debugRecentActionClass == null ? (debugRecentActionClass =
		    classForName("com.sun.tools.debugger.dbxgui.debugger.actions.DebugRecentAction")) :
		    debugRecentActionClass).getIcon ());
        // The help ID is the fully qualified class name, taken from the class object that is
        // loaded by name once and cached.
        HelpCtx.setHelpIDString
	    (mainItem, (debugRecentActionClass == null ? (debugRecentActionClass =
		classForName("com.sun.tools.debugger.dbxgui.debugger.actions.DebugRecentAction"))
		: debugRecentActionClass).getName ());
        
        mainItem.addMenuListener(new MainItemListener());
        
        return mainItem;
    }
    
    public javax.swing.JMenuItem getPopupPresenter() {
        JMenu mainItem = new JMenuPlus();
        Actions.setMenuText(mainItem, getName(), true);
        HelpCtx.setHelpIDString
	    (mainItem, (debugRecentActionClass == null ? (debugRecentActionClass =
		classForName("com.sun.tools.debugger.dbxgui.debugger.actions.DebugRecentAction"))
		: debugRecentActionClass).getName ());
        
        mainItem.addMenuListener(new MainItemListener());
        
        return mainItem;
    }
    
    
    private static final class MainItemListener implements MenuListener {
        
        private JMenu menu;
        /**
         * Reset on every selection so each opening counts only its own entries.
         */
        private int count = 0;
        
        public void menuCanceled(MenuEvent e) { }
        
        /**
         * Clearing on deselect means the next selection rebuilds the menu from scratch instead of
         * appending duplicate entries.
         */
        public void menuDeselected(MenuEvent e) {
            JMenu menu = (JMenu) e.getSource();
            menu.removeAll();
        }
        
        public void menuSelected(MenuEvent e) {
            count = 0;
            
            menu = (JMenu) e.getSource();
            
            int n = 0;
            DataObject df = RunConfig.findConfigFolder(false);
            
            // findConfigFolder(false) may return null, in which case no entries are added and only
            // the placeholder is shown.
            if (df != null) {
                DataFolder fl = (DataFolder) df;
                DataObject dobjs[] = fl.getChildren();
                n = dobjs.length;
                
                // For example, with 25 children only the first 20 are examined, and if 3 of those
                // are not XML the menu shows 17 entries.
                if (n > PICKLISTSIZE)
                    n = PICKLISTSIZE;
                
                df = null;
                
                for (int i = 0; i < n; i++) {
                    if (!(dobjs[i] instanceof XMLDataObject))
                        continue;
                    
                    // Labels come from demangling the stored object name, while the data object
                    // itself is kept for the entry's listener.
                    menu.add(createMenuItem(RunConfig.demangleName(dobjs[i].getName (),
			true), dobjs[i]));
                    count++;
                }
            }
            
            // n counts children examined; count tracks items added. The placeholder therefore
            // appears whenever no item was added.
            if (count == 0) {
                JMenuItem item = createMenuItem(DbxDebugger.getText("MenuEmpty"), null);
                item.setEnabled(false);
                menu.add (item);
            }
        }
        
        private JMenuItem createMenuItem(String name, DataObject xmldao) {
            JMenuItem curMenuItem = new JMenuItem();
            Actions.setMenuText(curMenuItem, name, true);
            // The placeholder is created with a null data object, so it gets no listener and is
            // also disabled.
            if (xmldao != null)
                curMenuItem.addActionListener(new DebugRecentListener(xmldao));
            
            return curMenuItem;
        }
        
    }
    
    private static final class DebugRecentListener implements ActionListener {

        private DataObject xmldao;
        
        public DebugRecentListener(DataObject xmldao) {
            this.xmldao = xmldao;
        }
        
        public void actionPerformed (ActionEvent evt) {
            // usage tracking
            if (UsageTracking.enabled) {
                UsageTracking.startTiming("debugrecent");
            }
            
            // The configuration is marked most recent before the start is tried, so it stays
            // marked even when debugConfig returns false.
            RunConfig.setMostRecent(xmldao);
            if (!DbxDebugger.debugConfig(xmldao)) {
                DialogDisplayer.getDefault().notify
		    (new NotifyDescriptor.Message
		    (DbxDebugger.getText("MSG_BinaryDeleted")));
            }
            
            // usage tracking
            if (UsageTracking.enabled) {
                UsageTracking.readTime
		    ("debugrecent", "Debug Recent",true,null,true);
            }            
        }
    }
    static Class debugRecentActionClass;
    static Class classForName (String className) {
	try {
	    return Class.forName (className);
	} catch (java.lang.ClassNotFoundException e) {
	    throw new NoClassDefFoundError (e.getMessage ());
	}
    }
}
