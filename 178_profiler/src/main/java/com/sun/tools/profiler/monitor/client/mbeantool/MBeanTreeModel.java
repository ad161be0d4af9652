/*
 * A node tree model that also owns an MBeanWarehouse keyed by each MBean's object name string.
 * addChild uses that store to add each MBean to the tree at most once, while appendNode attaches
 * nodes without recording them.
 */
package com.sun.tools.profiler.monitor.client.mbeantool;

import java.beans.IntrospectionException;

import org.openide.explorer.view.NodeTreeModel;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class MBeanTreeModel extends NodeTreeModel
{
	private MBeanWarehouse  data = null;
   
/* CTOR */
    public MBeanTreeModel() {
	data = new MBeanWarehouse();
    }
     
    /**
     * Returns null for an object name already stored; otherwise it records the MBean, wraps it in
     * a new MBeanNode, appends that under the parent and returns the node.
     */
    Object addChild(AbstractNode parent, MBeanWrapper child) throws IntrospectionException {

	// Never duplicate
	if( data.doesMBeanExist(child) ) {
	    return null;
	}

	data.addMBean(child);

	MBeanNode node = new MBeanNode(child);
	parent.getChildren().add(new Node[]{node});

	return node;
    }

    public void appendNode(Node parent, Node child) {
	Children c = parent.getChildren();
	c.add(new Node[] {child});
    }

    /**
     * The key is an object name string, the same key addChild stores under.
     */
    boolean isNodeInTree(String key) {
	if( data.doesMBeanExist(key) ) {
	    return true;
	} else {
	    return false;
	}
    }

/* ACCESSOR */

    public MBeanWarehouse getData() {
	return data;
    }

}
