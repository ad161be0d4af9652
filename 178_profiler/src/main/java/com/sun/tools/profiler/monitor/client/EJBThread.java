package com.sun.tools.profiler.monitor.client;

import com.sun.tools.profiler.monitor.client.mbeantool.MBeanTool;

/** Fills the EJB tab's MBean tree off the event thread, then shows the overview tab. */
public class EJBThread extends Thread {

    private final MBeanTool tool;

    public EJBThread(MBeanTool tool) {
        this.tool = tool;
    }

    public void run() {
        tool.start();
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                tool.addOverViewTab();
            }
        });
    }
}
