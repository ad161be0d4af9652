/*
 * Refreshes the MBean of one node and of every node below it, depth first, on its own thread, then
 * updates all views once at the end.
 */
package com.sun.tools.profiler.monitor.client.mbeantool;

import com.sun.tools.profiler.monitor.client.mbeantool.viewer.ViewManager;

import java.util.Enumeration;

public class RefreshMBeanDataThread extends Thread {
    MBeanNode node = null;

    public RefreshMBeanDataThread(MBeanNode node) {
	this.node = node;
    }

    public void run() {

	refreshChildren(node);
	ViewManager.updateViews();
    }

    private void refreshChildren(MBeanNode mbeanNode) {
	((MBeanWrapper)mbeanNode.getBean()).refresh();
	// Leaves end the recursion; every other child is cast to MBeanNode.
	if (mbeanNode.isLeaf())  return;
	Enumeration e = mbeanNode.getChildren().nodes();
	while (e.hasMoreElements()) {
	    MBeanNode n = (MBeanNode) e.nextElement();
	    refreshChildren(n);
	}
    }       
}
