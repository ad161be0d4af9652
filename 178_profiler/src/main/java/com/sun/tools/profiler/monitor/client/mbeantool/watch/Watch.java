package com.sun.tools.profiler.monitor.client.mbeantool.watch;

import com.sun.tools.profiler.common.Log;
import com.sun.tools.profiler.monitor.client.mbeantool.MBeanNode;

public class Watch extends Thread {

    private boolean active = true;
    private long DELAY = 120000; //120 seconds not used
    private MBeanNode node = null;

    public Watch (MBeanNode node, long delay) {
        this.node = node;
	node.setRefreshRate(delay);
        // The thread starts here, so the node's refresh rate must be set first.
        start();
    }

    public MBeanNode getNode() { return node; }

    public void run () {
        while(node.isWatchActive()) {
            try {
                Thread.currentThread().sleep(node.getRefreshRate());
		// Checked again after sleeping so a watch switched off meanwhile does no last refresh.
		if (node.isWatchActive()) {
		    node.refreshMBeanData();
		}
            } catch (InterruptedException ie) {
                // Interruption does not end the loop; only clearing the node's watch flag does.
                Log.log(ie);
            }
        }
	//this watch thread has come to an end
	//the watch node attribute has been set as false
	WatchManager.removeWatch(this); //remove the watch from the watches vector
    }

    public String getMBeanName() {
        return node.getDisplayName();
    }

    public long getLastModified() {
        return node.getLastModified();
    }

    public boolean isActive() {
        return node.isWatchActive();
    }

    public void setActive(boolean active) {
        node.setWatchActive(active);
    }
}
