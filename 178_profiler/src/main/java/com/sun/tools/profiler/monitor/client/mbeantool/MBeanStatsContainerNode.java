/*
 * Groups MBean nodes under a labelled folder node that has no bean of its own. Children are held
 * in an array so nodes can be added after construction. The programmatic name is fixed and the
 * display name is the caller's string. Double-click opens a local explorer, and the menu offers
 * that plus tools and properties actions, whose classes are resolved by name and cached.
 */
package com.sun.tools.profiler.monitor.client.mbeantool;

import javax.swing.Action;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Sheet;
import org.openide.util.actions.SystemAction;

public class MBeanStatsContainerNode extends AbstractNode {
    
    /** Creates a new instance of MBeanStatsContainerNode */
    public MBeanStatsContainerNode (MBeanTreeModel model, String s) {
        // Children.Array starts empty and accepts nodes added later by whoever builds the tree.
        super (new Children.Array());
        setIconBase ("/com/sun/tools/profiler/nonsource/ProfilerActionIcon");
        // Every container shares this programmatic name; only the display name tells them apart.
        super.setName ("MBEAN_CONTAINER");
        this.setDisplayName (s);
        this.setShortDescription(org.openide.util.NbBundle.getMessage(containerNodeClass == null ? (containerNodeClass = MBeanStatsContainerNode.classForName("com.sun.tools.profiler.monitor.client.mbeantool.MBeanStatsContainerNode")) : containerNodeClass, "HINT_node"));
    }
    
    public Action getPreferredAction () {
        return org.openide.util.actions.SystemAction.get(openLocalExplorerActionClass == null ? (openLocalExplorerActionClass = MBeanStatsContainerNode.classForName("org.openide.actions.OpenLocalExplorerAction")) : openLocalExplorerActionClass);
    }
    
    /**
     * Null entries become separators in the popup menu, which is the same whatever the flag.
     */
    public Action[] getActions (boolean b) {
        SystemAction[] a = {
            SystemAction.get (openLocalExplorerActionClass == null ? (openLocalExplorerActionClass = MBeanStatsContainerNode.classForName("org.openide.actions.OpenLocalExplorerAction")) : openLocalExplorerActionClass),
            null,
            SystemAction.get (toolsActionClass == null ? (toolsActionClass = MBeanStatsContainerNode.classForName("org.openide.actions.ToolsAction")) : toolsActionClass),
            null,
            SystemAction.get (propertiesActionClass == null ? (propertiesActionClass = MBeanStatsContainerNode.classForName("org.openide.actions.PropertiesAction")) : propertiesActionClass)
        };
        return a;
    }
    
    public org.openide.util.HelpCtx getHelpCtx () {
        return com.sun.tools.profiler.monitor.client.MonitorAction.getTransactionView ().getHelpCtx ();
    }
    
    /**
     * Makes sure a properties set exists, so the Properties action shows an empty sheet rather
     * than none.
     */
    protected Sheet createSheet() {
        Sheet s = super.createSheet();
        Sheet.Set ss = s.get (Sheet.PROPERTIES);
        if (ss == null) {
            ss = Sheet.createPropertiesSet();
            s.put (ss);
        }
        return s;
    }
    
    // Classes resolved lazily by name on first use
    static java.lang.Class containerNodeClass;
    static java.lang.Class openLocalExplorerActionClass;
    static java.lang.Class toolsActionClass;
    static java.lang.Class propertiesActionClass;
    
    /**
     * Same conversion as in MBeanNode: a missing class becomes an unchecked NoClassDefFoundError
     * carrying only the message.
     */
    static java.lang.Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
