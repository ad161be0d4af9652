package com.sun.tools.profiler.monitor.client.mbeantool.viewer;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This is a central point for keeping track of all Viewers and
 * updating them. You add a Viewer to this object, and it
 * keeps track of it.
 * 
 */
public class ViewManager {

    /**
     * Views are never removed once added; initial capacity 25, growing by 25.
     */
    private static Vector views = new Vector(25, 25);
    
    public static void addView(Viewer view) {
	views.addElement(view);
    }

    public static void updateViews() {
	// Views are redrawn in the order they were added, and an exception stops the remaining ones.
	Enumeration e = views.elements();
	while (e.hasMoreElements()) {
	    Viewer view = (Viewer)e.nextElement();
	    view.redraw();
	}
    }

    public static void updateView(Viewer view) {
	view.redraw();
    }

}
