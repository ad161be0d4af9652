package com.sun.tools.debugger.dbxgui.debugger.loadpicklist;

import java.io.File;
import java.util.ResourceBundle;

import org.netbeans.modules.cpp.picklist.ElementChangeEvent;
import org.openide.util.NbBundle;

/**
 * An implementation of ElementPanel for editing core files.
 * @see LoadCoreElementPanel
 */
public class LoadCoreEditElementPanel extends LoadCoreElementPanel {
	
	/** A cached "reference" to a bundle. */
	private ResourceBundle bundle;
	
	/** Creates new form.
	 */
	public LoadCoreEditElementPanel() {
	    // false makes the base constructor remove the DBX configuration button.
	    super(false); // no DBX configuration button
	}
	
	
	/**
	 * Overridden to validate panel and set error flags.
	 */
	public void validate() {
		// Holds the corefile path, read from the corefile field.
		String executablePath = getCorefile();
		// isEnabled reports only the corefile text field, so when it is disabled no path check is
		// made and only event 5 is fired.
		if (isEnabled()) {
			// Fields are enabled; check the corefile.
			if (executablePath != null && executablePath.length() != 0) {
				File executableFile = new File(executablePath);
				if (!executableFile.exists()) {
					// Bogus corefile.
					fireChanged(new ElementChangeEvent(this,
					4,
					getString("ERROR_CORE_DONTEXIST")));
					// Every enabled branch ends with event 2; unlike the action panel, the
					// attribute fields are never blanked or disabled here.
					fireChanged(new ElementChangeEvent(this,
					2));
				} else if (executableFile.isDirectory()) {
					// Corefile is a directory.
					fireChanged(new ElementChangeEvent(this,
					4,
					getString("ERROR_NOTACOREFILE")));
					fireChanged(new ElementChangeEvent(this,
					2));
				} else {
					// Valid corefile.
					fireChanged(new ElementChangeEvent(this,
					5));
					fireChanged(new ElementChangeEvent(this,
					2));
				}
			} else {
				// No corefile.
				fireChanged(new ElementChangeEvent(this,
				4,
				getString("ERROR_CORE_INVALID")));
				// An empty path is an error here, while the action panel reports it without a
				// message.
				fireChanged(new ElementChangeEvent(this,
				2));
			}
		} else {
			// Fields are disabled.
			fireChanged(new ElementChangeEvent(this,
			5));
		}
	}
	
	/**
	 * Convenience method for retrieving a localized string.
	 * @param key The key to look up.
	 * @return the localized string.
	 */
	private String getString(String key) {
		if (bundle == null) {
			bundle = NbBundle.getBundle(panelClass == null ?
			(panelClass = classForName("com.sun.tools.debugger.dbxgui.debugger.loadpicklist.LoadCoreEditElementPanel")) : panelClass);
		}
		return bundle.getString(key);
	}
	
	// Lazily resolved class of this panel, used to locate its bundle.
	static Class panelClass;
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
