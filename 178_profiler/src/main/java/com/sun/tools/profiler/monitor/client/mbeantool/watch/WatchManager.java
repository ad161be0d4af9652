/*
 * Keeps one static registry of running Watch threads that periodically refresh MBean nodes;
 * addWatches starts them and removeAllWatches stops them by clearing each node's watch flag.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.watch;

import com.sun.tools.profiler.monitor.client.mbeantool.MBeanNode;

import java.util.Enumeration;
import java.util.Vector;

import org.openide.nodes.Node;

public class WatchManager {

    private static Vector watches = new Vector(100);

    public static void addWatch(Watch watch) {
        watches.addElement(watch);
    }

    public static void addWatches(Node[] nodes, long delay){
	
	int numNodes = nodes.length;
        for (int i = 0; i < numNodes; i++) {
	    MBeanNode node = (MBeanNode) nodes[i];
	    // Must precede the constructor, which starts the thread; otherwise its loop sees an
	    // inactive node and exits at once.
	    node.setWatchActive(true);
            Watch watch = new Watch((MBeanNode) nodes[i], delay);
            watches.addElement(watch);
        }
    }

    public static void removeWatch(Watch watch) {
        watches.removeElement(watch);
    }

    public static void removeAllWatches() {
        Enumeration e = watches.elements();
        while(e.hasMoreElements()) {
            Watch w = (Watch)e.nextElement();
            // The thread isn't interrupted; it stops after its current sleep, then removes itself.
            w.setActive(false);
        }
        watches.removeAllElements();
    }

    public Enumeration watches() {
        return watches.elements();
    }

    public Object[] watchesToArray() {
        return watches.toArray();
    }
}
