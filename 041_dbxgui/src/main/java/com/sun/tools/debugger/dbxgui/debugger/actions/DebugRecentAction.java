/*
 * Builds a menu whose entries are recreated from the run-configuration folder each time it opens.
 * Both presenters return a JMenuPlus with a fresh MainItemListener. When the menu is selected, it
 * lists the XML data objects among the folder's first PICKLISTSIZE children under their demangled
 * names, or one disabled placeholder if none qualify. On deselection the menu is emptied. Choosing
 * an entry marks that configuration most recent and asks the debugger to debug it, with a message
 * if that fails; invoking the action directly does nothing.
 */
package com.sun.tools.debugger.dbxgui.debugger.actions;

import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;
import com.sun.tools.debugger.dbxgui.debugger.RunConfig;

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
 * Menu-only action listing recently used run configurations
 * to debug.
 */
public class DebugRecentAction extends CallableSystemAction implements Presenter.Menu {
    /**
     * Limits how many folder children are examined, not how many items appear, because non-XML
     * children inside the first 20 use up slots without producing items.
     */
    public static final int PICKLISTSIZE = 20;
    
    static final long serialVersionUID = 8679037289261745865L;

    public HelpCtx getHelpCtx() {
        return new HelpCtx("Welcome_fdide_home");
    }
    
    public String getName() {
        return DbxDebugger.getText("LBL_DebugRecent");
    } 

    public void performAction() {
    }

    /** Provide the menu
     */
    public JMenuItem getMenuPresenter() {
        // Differs from the popup presenter only in also taking this action's icon; the help ID is
        // the action's fully qualified class name.
        JMenu mainItem = new JMenuPlus();
        Actions.setMenuText(mainItem, getName(), true);
        mainItem.setIcon(SystemAction.
            get(debugRecentActionClass == null ? (debugRecentActionClass = classForName("com.sun.tools.debugger.dbxgui.debugger.actions.DebugRecentAction")) : debugRecentActionClass).getIcon());
        HelpCtx.setHelpIDString(mainItem, 
            (debugRecentActionClass == null ? (debugRecentActionClass = classForName("com.sun.tools.debugger.dbxgui.debugger.actions.DebugRecentAction")) : debugRecentActionClass).getName());
        mainItem.addMenuListener(new MainItemListener());
        return mainItem;
    }
  
    public JMenuItem getPopupPresenter() {
    	JMenu mainItem = new JMenuPlus();
        Actions.setMenuText(mainItem, getName(), true);
        HelpCtx.setHelpIDString(mainItem, 
            (debugRecentActionClass == null ? (debugRecentActionClass = classForName("com.sun.tools.debugger.dbxgui.debugger.actions.DebugRecentAction")) : debugRecentActionClass).getName());
        mainItem.addMenuListener(new MainItemListener());
        return mainItem;  	
    }
    
    /**
     * Holds one configuration's data object. It is attached only to real entries, never to the
     * empty placeholder.
     */
    private static final class DebugRecentListener
    	implements ActionListener {
	private DataObject xmldao;

	public DebugRecentListener(DataObject xmldao) {
	    this.xmldao = xmldao;
	}

	public void actionPerformed(ActionEvent evt) {
	    // make this active configuration
	    RunConfig.setMostRecent(xmldao);

	    // The configuration is marked most recent before the debug attempt, and that mark stays
	    // even when debugConfig returns false and the message is shown.
	    if (!DbxDebugger.debugConfig(xmldao))
		DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message (
                DbxDebugger.getText("MSG_BinaryDeleted")));
	    return;
	}
    }

    /**
     * One instance per presenter menu; menu and count are reset on every selection.
     */
    private static final class MainItemListener implements MenuListener {
	private JMenu menu;
	private int count = 0;
	
        public void menuCanceled(MenuEvent e) {}
        /**
         * Empties the menu when it closes, so the next selection rebuilds it from the current
         * folder contents instead of adding to old items.
         */
        public void menuDeselected(MenuEvent e) {
            JMenu menu = (JMenu)e.getSource();
            menu.removeAll();
        }
	public void menuSelected(MenuEvent e) {
            count = 0;
            menu = (JMenu)e.getSource();

            DataFolder fl;
            DataObject[] children;
            JMenuItem item;
	
            int n = 0;
            // When findConfigFolder(false) returns null, no entries are added and only the
            // placeholder appears.
            DataObject df = RunConfig.findConfigFolder(false);
            if (df != null) {
                fl = (DataFolder)df;
                children = fl.getChildren();
		// We don't list more than a certain number
		// of recent configurations
                n = children.length;
		// For example, 25 children are cut to the first 20; if 3 of those are not XML objects, 17
		// items appear.
		if (n > PICKLISTSIZE) n = PICKLISTSIZE;
                df = null;
            
                for (int i=0; i < n; i++) {
                    if (children[i] instanceof XMLDataObject) {
                        // Each item shows the demangled name but keeps the data object itself,
                        // which its click listener later hands to RunConfig and the debugger.
                        menu.add(createMenuItem(RunConfig.demangleName(children[i].getName(),true), children[i]));
                        count++;
                    }
                }
            }

            // empty
            if (count == 0) {
                // The placeholder is created without a data object, so createMenuItem attaches no
                // listener, and it is also disabled.
                item = createMenuItem(DbxDebugger.getText("MenuEmpty"), null);
                item.setEnabled(false);
                menu.add(item);
            }
	}

        /**
         * Builds one entry and adds a click listener only when a data object is given.
         */
        private JMenuItem createMenuItem(String name, DataObject xmldao) {
            JMenuItem curMenuItem = new JMenuItem();
            Actions.setMenuText(curMenuItem, name , true);
	    if (xmldao != null)
	    	 curMenuItem.addActionListener(new DebugRecentListener(xmldao));
            return curMenuItem;
        }
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, keeping only the message, so the
     * cached class lookups above can be written inline.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }    
    static Class debugRecentActionClass;
}
