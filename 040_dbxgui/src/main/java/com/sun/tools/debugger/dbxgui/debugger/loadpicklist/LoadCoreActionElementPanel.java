package com.sun.tools.debugger.dbxgui.debugger.loadpicklist;

import com.sun.tools.debugger.dbxgui.debugger.RunConfig;

import java.io.File;
import java.util.ResourceBundle;

import org.netbeans.modules.cpp.picklist.ElementChangeEvent;
import org.netbeans.modules.cpp.picklist.PicklistUtils;
import org.netbeans.modules.cpp.utils.CppUtils;
import org.openide.loaders.DataNode;
import org.openide.util.NbBundle;

/**
 * Action panel for loading a core file.
 */
public class LoadCoreActionElementPanel extends LoadCoreElementPanel {
    // DataNode of the last corefile found. Used to avoid resetting the
    // run configuration when the same corefile is validated again.
    private DataNode foundCorefile = null;
    // Cached resource bundle.
    private ResourceBundle bundle;
    
    /**
     * Constructor.
     */
    public LoadCoreActionElementPanel() {
        super(true);
    }
    
    /**
     * Override to validate panel and to set error flags.
     * Find the corefile and set warning or error as required.
     */
    public void validate() {
        // getCorefile returns the raw text of the field, so an empty field takes the "no corefile"
        // branch and never reaches the file checks.
        String corefilePath = getCorefile();
        if (corefilePath != null && corefilePath.length() != 0) {
            File corefileFile = new File(corefilePath);
            if (!corefileFile.exists()) {
                // Bogus corefile.
                fireChanged(new ElementChangeEvent(this,
                4,
                getString("ERROR_CORE_DONTEXIST")));
                // Each failure path fires an error event and then event 3, restores the executable
                // field to its automatic text and disables the attribute fields.
                fireChanged(new ElementChangeEvent(this,
                3));
                blankAttrFields();
                setAttrFieldsEnabled(false);
                // Clearing foundCorefile makes the next valid corefile count as changed, so its
                // run configuration is applied again even when it is the same node.
                foundCorefile = null;
                return;
            } else if (corefileFile.isDirectory()) {
                // Corefile is a directory.
                fireChanged(new ElementChangeEvent(this,
                4,
                getString("ERROR_NOTACOREFILE")));
                fireChanged(new ElementChangeEvent(this,
                3));
                blankAttrFields();
                setAttrFieldsEnabled(false);
                foundCorefile = null;
                return;
            } else {
                // A null node from the lookup is handled by initPanel like a node without a run
                // configuration and reports ERROR_NOTACOREFILE.
                DataNode corefileNode = PicklistUtils.findCorefileNode(
                corefilePath);
                initPanel(corefileNode);
            }
        }
        else {
            // No corefile.
            fireChanged(new ElementChangeEvent(this,
            5));
            fireChanged(new ElementChangeEvent(this,
            3));
            blankAttrFields();
            setAttrFieldsEnabled(false);
            foundCorefile = null;
        }
    }
    
    /**
     * Initialize the run configuration panel and fire error/warning flags
     * as required.
     * @param corefileNode The node representing the corefile.
     */
    public void initPanelFromNode(DataNode corefileNode) {
        // Only a node with a data object rewrites the corefile field; otherwise the field keeps
        // its old text while the panel is still initialized from the node.
        if (corefileNode != null && corefileNode.getDataObject() != null) {
            // The following line sets the NEW corefile.
            this.setCorefile(CppUtils.getPath(
            corefileNode.getDataObject().getPrimaryFile()));
        }
        initPanel(corefileNode);
    }
    
    /**
     * Initialize the run configuration panel and fire error/warning flags
     * as required.
     * @param corefileNode The node representing the corefile.
     */
    private void initPanel(DataNode corefileNode) {
        // Try to find the run configuration of the corefile node.
        RunConfig config = null;
        if (corefileNode != null) {
            config = RunConfig.findConfig(corefileNode, null);
        }
        
        // A null node and a node without a run configuration are reported the same way.
        if (config == null) {
            // There is no runConfig. Reset fields.
            fireChanged(new ElementChangeEvent(this,
                4,
                getString("ERROR_NOTACOREFILE")));
            fireChanged(new ElementChangeEvent(this,
                3));
            blankAttrFields();
            setAttrFieldsEnabled(false);
            foundCorefile = null;
        } else {
            // There is a runConfig.
            fireChanged(new ElementChangeEvent(this,
                5));
            fireChanged(new ElementChangeEvent(this,
                2));
            // Nodes are compared by identity, so validating the same corefile again keeps the
            // current run configuration instead of replacing it with the one just found.
            setAttrFieldsEnabled(true);
            // Only set the run configuration when the corefile changed.
            if (corefileNode != foundCorefile) {
                // Set the values.
                setRunConfig(config);
            }
            // Recorded after the comparison so the next validation compares against this node.
            foundCorefile = corefileNode;
        }
    }
    
    /**
     * Convenience method for retrieving a localized string.
     * @param key The key to look up.
     * @return the localized string.
     */
    private String getString(String key) {
        // Loaded on first use and cached per instance; panelClass is static and shared by all
        // instances of this class.
        if (bundle == null) {
            bundle = NbBundle.getBundle(panelClass == null ?
                (panelClass = classForName("com.sun.tools.debugger.dbxgui.debugger.loadpicklist.LoadCoreActionElementPanel")) : panelClass);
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
