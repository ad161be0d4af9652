/*
 * Opens a viewer for each child of a web-module node, choosing each through MBeanViewFactory and
 * skipping children it has no view for; this viewer itself has nothing to redraw or open.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.viewer;

import com.sun.tools.profiler.monitor.client.mbeantool.MBeanNode;

import java.util.Enumeration;

public class WebModuleViewer extends Viewer {
    
    public WebModuleViewer(MBeanNode node) {
	Enumeration children = node.getChildren().nodes();
	while (children.hasMoreElements()) {
	    MBeanNode childNode = (MBeanNode)children.nextElement();
	    Viewer v = MBeanViewFactory.createMBeanView(childNode);
	    // the factory has no view for unsupported types
	    if (v != null) {
		v.open();
	    }
	}
    }

    public void redraw() {
    }

    public void open() {
    }
}
