package com.sun.tools.profiler.monitor.client.mbeantool.viewer;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A view of MBean data shown as a tab of the MBean tool's data panel; the ViewManager redraws
 * the views it holds when their data is refreshed.
 */
public abstract class Viewer extends JPanel {

    public Viewer() {
        super(new BorderLayout());
        ViewManager.addView(this);
    }

    /** Shows the MBeans' current data again. */
    public abstract void redraw();

    public void open() {
        redraw();
    }
}
