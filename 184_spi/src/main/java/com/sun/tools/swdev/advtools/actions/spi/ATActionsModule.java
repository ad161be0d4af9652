/*
 * Runs when the module is restored and hooks ATActionsMenuListener onto the IDE's Advanced menu.
 * The lookup waits until the main window first opens, so the menu bar is built. It matches menus
 * by the display name of the Menu/Advanced entry in the default filesystem, with the mnemonic
 * ampersand removed. The window listener removes itself after its first run.
 */
package com.sun.tools.swdev.advtools.actions.spi;

import com.sun.tools.swdev.advtools.actions.spi.runner.ATActionsMenuListener;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.DataShadow;
import org.openide.modules.ModuleInstall;
import org.openide.nodes.Node;
import org.openide.windows.WindowManager;

public class ATActionsModule extends ModuleInstall {
    
    /** Attaches the actions menu listener to the Advanced menu
     */
    public void restored() {
        configMenu();
    }
    
    private void configMenu() {
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
                WindowManager.getDefault().getMainWindow().addWindowListener(new WindowAdapter() {
                    public void windowOpened(WindowEvent ev) {
                        // The main window is cast to JFrame to reach its menu bar; only top-level
                        // menu bar components are checked, not nested menus.
                        walkMenuBar((((JFrame) org.openide.windows.WindowManager.getDefault().getMainWindow()).getJMenuBar()).getComponents());
                        WindowManager.getDefault().getMainWindow().removeWindowListener(this);
                    }
                }
                );
	    }
	});
    }
    
    private void walkMenuBar(Component[] menus) {
	String advancedName = getDisplayName("Menu/Advanced");
	for (int i = 0; i < menus.length; i++) {
	    if (menus[i] instanceof JMenu) {
		JMenu menu = (JMenu) menus[i];
		String name = menu.getText();
		// When the display name cannot be resolved it is null, so no menu matches and no listener
		// is attached.
		if (name.equals(advancedName)) {
                    menu.addMenuListener(new ATActionsMenuListener(menu));
		}
	    }
	}
    }
    
    private String getDisplayName(String resource) {
	FileObject fo = Repository.getDefault().getDefaultFileSystem().findResource(resource);
	if (fo != null) {
	    DataObject dobj;
	    try {
		dobj = DataObject.find(fo);
	    } catch (DataObjectNotFoundException ex) {
		dobj = null;
	    }
	    if (dobj != null) {
		Node node;
		if (dobj instanceof DataShadow) {
		    // A shadow entry's display name comes from the object it points to.
		    node = ((DataShadow)dobj).getOriginal().getNodeDelegate();
		} else {
		    node = dobj.getNodeDelegate();
		}
		if (node != null) {
		    return cutAmpersand(node.getDisplayName());
		}
	    }
	}
	return null;
    }
    
    private static String cutAmpersand(String text) {
	// Only the first ampersand is considered. Example: "&Advanced" becomes "Advanced", while "A &
	// B" and "Tools&" are returned unchanged because no letter follows the ampersand.
	int i = text.indexOf('&');
	if (i < 0) {
	    return text;
	}
	if (i == text.length() - 1) {
	    return text;
	}
	if (" ".equals(text.substring(i+1, i+2))) {
	    return text;
	}
	return text.substring(0, i) + text.substring(i+1);
    }
    
}
