package com.sun.tools.debugger.dbxgui.debugger.loadpicklist;

import java.io.File;
import java.util.ResourceBundle;

import org.netbeans.modules.cpp.picklist.ElementChangeEvent;
import org.openide.util.NbBundle;

/**
* An implementation of ElementPanel for editing executables.
* @see LoadElementPanel
*/
public class LoadEditElementPanel extends LoadElementPanel {

/** A cached "reference" to a bundle. */
private ResourceBundle bundle;

/** Creates new form LoadEditElementPanel */
public LoadEditElementPanel() {
super(false); // false implies non-action
}


/**
* Overridden to validate panel and set error flags.
*/
public void validate() {
        String executablePath = getExecutable();
        // When enabled, every result ends with event 2; when disabled, the path is not checked and
        // only event 5 is fired.
        if (isEnabled()) {
                // Fields are enabled; check the executable.
                if (executablePath != null && executablePath.length() != 0) {
                        File executableFile = new File(executablePath);
                        // exists() is checked before isDirectory(), so a missing path always
                        // reports ERROR_DONTEXIST, never ERROR_NOTAEXEFILE.
                        if (!executableFile.exists()) {
                                // Bogus executable.
                                fireChanged(new ElementChangeEvent(this,
                                4,
                                getString("ERROR_DONTEXIST")));
                                fireChanged(new ElementChangeEvent(this,
                                2));
                } else if (executableFile.isDirectory()) {
                        // Executable is a directory.
                        fireChanged(new ElementChangeEvent(this,
                        4,
                        getString("ERROR_NOTAEXEFILE")));
                        fireChanged(new ElementChangeEvent(this,
                        2));
                        } else {
                                // Valid executable.
                                fireChanged(new ElementChangeEvent(this,
                                5));
                        // Only existence and not being a directory are checked; the file contents
                        // are not examined.
                        fireChanged(new ElementChangeEvent(this,
                        2));
                }
        } else {
                // No executable.
                fireChanged(new ElementChangeEvent(this,
                4,
                getString("ERROR_INVALID")));
                // A null or empty path counts as an error here, not as an absent executable.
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
// Loaded on first use and cached per instance; panelClass is static and shared by all instances.
if (bundle == null) {
        bundle = NbBundle.getBundle(panelClass
        == null? (panelClass = classForName("com.sun.tools.debugger.dbxgui.debugger.loadpicklist.LoadEditElementPanel"))
        : panelClass);
}
return bundle.getString(key);
}

// Lazily resolved class of this panel, used to locate its bundle.
static Class panelClass;
/**
 * Turns the checked ClassNotFoundException into an error so getString need not declare it.
 */
static Class classForName(String className) {
try {
        return Class.forName(className);
}
catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
}
}

}
