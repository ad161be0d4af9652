/*
 * Represents a named group of MBeans as a NetBeans node: the group name serves both as the bean
 * handed to BeanNode and as the display name, and member nodes go into an initially empty child
 * array. Its only action, which is also the default action, opens the property sheet, and its help
 * context comes from MonitorAction's transaction view.
 */
package com.sun.tools.profiler.monitor.client.mbeantool;

import com.sun.tools.profiler.monitor.client.MonitorAction;

import java.beans.IntrospectionException;

import javax.swing.Action;

import org.openide.actions.PropertiesAction;
import org.openide.nodes.BeanNode;
import org.openide.nodes.Children;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

/** A node that represents a named group of MBeans.
 */
public class BeanGroupNode extends BeanNode {
    
    String displayName = null;
    
    /** Create a group node whose bean and display name are the given name.
     */
    public BeanGroupNode (String name) throws IntrospectionException {
	super (name, new Children.Array());
        displayName = name;
	setIconBase("/com/sun/tools/profiler/nonsource/BeanGroupIcon"); // NOI18N
	// Every group node gets the same programmatic name "beanNode"; only the display name tells
	// groups apart.
	setName("beanNode");
	setDisplayName (displayName);
	setShortDescription (NbBundle.getMessage(BeanGroupNode.class, "MBEAN_NODE_DESCRIPTION"));     // NOI18N
    }

    public Action getPreferredAction() {
        return SystemAction.get(PropertiesAction.class);
    }
    
    public Action[] getActions(boolean useCache) {
        return new SystemAction[] {
	    SystemAction.get(PropertiesAction.class),
	};
    }
    
    public HelpCtx getHelpCtx() {
	return MonitorAction.getTransactionView().getHelpCtx();
    }
    
    /**
     * Returns the group name, the same string that was passed to the superclass as the bean.
     */
    public Object getBean() {
	return displayName;
    }

}
