package com.sun.tools.debugger.dbxgui.debugger.loadpicklist;

import com.sun.tools.debugger.dbxgui.debugger.RunConfig;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;

import java.io.File;
import java.util.ResourceBundle;

import org.netbeans.modules.cpp.makewizard.MakefileWizard;
import org.netbeans.modules.cpp.makewizard.MakefileWizardEvent;
import org.netbeans.modules.cpp.makewizard.MakefileWizardListener;
import org.netbeans.modules.cpp.picklist.ElementChangeEvent;
import org.netbeans.modules.cpp.picklist.PicklistUtils;
import org.netbeans.modules.cpp.utils.CppUtils;
import org.openide.loaders.DataNode;
import org.openide.util.NbBundle;

/**
 * User interface elements. Most custom interface work should happen here.
 *
 */
public class LoadActionElementPanel
    extends LoadElementPanel
    implements MakefileWizardListener {

    /** The node last found for the executable in the text field, or null.
     */
    private DataNode foundExecutable = null;
    private ResourceBundle bundle;
    
    public LoadActionElementPanel() {
        super(true);
        // Registers in the constructor, so makefileCreated reaches every panel created. No removal
        // happens here.
        MakefileWizard.addMakefileWizardListener (this);
    }

    /**
     * Overrides LoadElementPanel validate method after data has changed in 
     * one of the text field's. 
     *
     *
     */
    public void validate() {
        // Has three outcomes: an empty path, a path that is missing or a directory, or a lookup
        // through initPanel. Each failure blanks and disables the attribute fields.
        String executablePath = getExecutable();
        if (executablePath != null && executablePath.length() !=0) {
            // See if file exists and is a directory
            File executableFile = new File(executablePath);
            // Existence is tested before directory-ness, so a missing path reports ERROR_DONTEXIST
            // rather than ERROR_NOTAEXEFILE.
            if(!executableFile.exists()) {
                fireChanged(new ElementChangeEvent(this, 4, 
                                getString ("ERROR_DONTEXIST")));
                fireChanged(new ElementChangeEvent(this, 3));
                blankAttrFields();
                setAttrFieldsEnabled(false);
                // Clearing this makes the next valid path count as a new executable, so its
                // arguments and run directory are reloaded.
                foundExecutable = null;
                return;
            }
            else if(executableFile.isDirectory()) {
                fireChanged(new ElementChangeEvent(this, 4,
                                getString("ERROR_NOTAEXEFILE")));
                fireChanged(new ElementChangeEvent(this, 3));
                blankAttrFields();
                setAttrFieldsEnabled(false);
                foundExecutable = null;
                return;
            }
          // Find the debuggable node for the path and set up the panel from it.
	  DataNode exeNode = PicklistUtils.findDebuggableNode (executablePath);
      
          initPanel (exeNode);
        } else {
            fireChanged(new ElementChangeEvent(this, 5));
            fireChanged(new ElementChangeEvent(this, 3));
            blankAttrFields();
            setAttrFieldsEnabled (false);
            foundExecutable = null;
            return;
        }

    }

    public void initPanelFromNode (DataNode executableNode) {
        // The text field is updated only when the node has a data object, but initPanel always
        // runs.
        if (executableNode != null && executableNode.getDataObject() != null) {
	    setExecutable (CppUtils.getPath (executableNode.getDataObject().getPrimaryFile()));
	}
        initPanel (executableNode);
    }

    private void initPanel (DataNode executableNode) {
      // With no run configuration, the path is reported as not an executable and the panel is
      // reset.
      RunConfig rc = RunConfig.findConfig (executableNode, null);
      if (rc == null) {
	fireChanged(new ElementChangeEvent(this, 4,
					   getString("ERROR_NOTAEXEFILE")));
	fireChanged(new ElementChangeEvent(this, 3));
	blankAttrFields();
	setAttrFieldsEnabled(false);
	foundExecutable = null;
	return;
      }

      fireChanged(new ElementChangeEvent(this, 5));
      fireChanged(new ElementChangeEvent(this, 2));

      setAttrFieldsEnabled(true);

      // Only reset the arguments and run directory when the executable changed.
      if(executableNode != foundExecutable) {
	String unParsedArgs = rc.getUnparsedArgs();
	if(unParsedArgs == null) {
	  // Missing arguments are shown as empty text, not "null".
	  unParsedArgs = "";
	}
	setArguments(unParsedArgs);	
	
	if(rc.getRunDir() == null || rc.getRunDir().length() == 0) {
	  // When the configuration gives no run directory, one is derived from the executable path via
	  // IpeUtils.getDirName.
	  setRunDirectory (IpeUtils.getDirName (getExecutable()));
	} else {
	  setRunDirectory(rc.getRunDir());
	}
	setRunConfig(rc);

    }

      // Recorded on every successful pass, even when the node is unchanged.
      foundExecutable = executableNode;
    }

    public void makefileCreated(MakefileWizardEvent event) {
        String[] executables = event.getExecutables();

        if (executables != null && executables.length > 0) {
            // Fill the executable text field with the new executable; no arguments
            setExecutable (executables[0]);
            
            // Clear and disable the attribute fields
            blankAttrFields();
            setAttrFieldsEnabled(false);
            
            // Reset so that the executable is looked up again in validate().
            foundExecutable = null;
        }
    }

    private String getString(String s) { 
        if(bundle == null) {
            // The bundle is loaded on first use and cached for this panel.
            bundle = NbBundle.getBundle(loadActionElementPanelClass==null ? (loadActionElementPanelClass = loadClass ("com.sun.tools.debugger.dbxgui.debugger.loadpicklist.LoadActionElementPanel")) : loadActionElementPanelClass); 
        }
        
        return bundle.getString(s);    
    }
        
    static Class loadActionElementPanelClass;
    
    static Class loadClass (String className) {
        try {
            return Class.forName (className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage ());   
        }
    }
}
