/*
 * A context tree view whose name comes from the resource bundle. When the selection changes, it
 * asks its TreeBuilder to fully define the MBean behind the first selected MBeanNode.
 */
package com.sun.tools.profiler.monitor.client.mbeantool;

import java.beans.PropertyVetoException;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.ContextTreeView;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

public class MBeanTreeView extends ContextTreeView {
        TreeBuilder builder = null;


    public MBeanTreeView (TreeBuilder builder) {
	this.builder = builder;
	setName(NbBundle.getMessage(MBeanTreeView.class,
	                             "S1AS_RUNTIME_STATS"));
    }

    public void selectionChanged (Node[] nodes, ExplorerManager man)
	throws PropertyVetoException {
	// The superclass handles the selection first; a null or empty selection then needs no further
	// work.
	super.selectionChanged (nodes, man);
	if (nodes == null || nodes.length == 0) return;

	// With several nodes selected, only the first one is defined.
	Node node = nodes[0];
	
	if (node instanceof MBeanNode) {
	    MBeanWrapper mbean = (MBeanWrapper)((MBeanNode)node).getBean();
	    builder.fullyDefineMBean (mbean);
	}
    }
     
}
