/*
 * Chooses a viewer for a tree node from the "type" property of its MBeanWrapper. A node whose bean
 * is not a wrapper gets null, and so does an unmatched type, so callers must check the result.
 * Each call also stores the wrapper in the shared static field.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.viewer;

import com.sun.tools.profiler.monitor.client.mbeantool.MBeanNode;
import com.sun.tools.profiler.monitor.client.mbeantool.MBeanWrapper;

public class MBeanViewFactory {

    private static  MBeanWrapper mbean = null;
    
    public static Viewer createMBeanTextDisplay(MBeanNode node) {
	Object o = node.getBean();
	if (o instanceof MBeanWrapper) {
	    mbean = (MBeanWrapper)o;
	    return new MBeanTextDisplay(mbean);
	}
	return null;
    }
    
    public static Viewer createMBeanView(MBeanNode node) {
	Object o = node.getBean();
	if (o instanceof MBeanWrapper) {
	    mbean = (MBeanWrapper)o;
	    String type = mbean.getProperty("type");
	    if (type.equals("applications")) {
		return new ApplicationsViewer(node);
	    } else if (type.equals("application")) {
		return new ApplicationViewer(node);
	    } else if (type.equals("ejb-module")) {
		return new EjbModuleViewer(node);
	    } else if (type.equals("ejb")) {
		return new EjbViewer(node);
	    } else if (type.endsWith("bean")) {
		return new EjbViewer(node);
	    } else if (type.equals("web-module")) {
		return new WebModuleViewer(node);
	    } else {
		return null;
	    }
	}
	return null;
    }
}
