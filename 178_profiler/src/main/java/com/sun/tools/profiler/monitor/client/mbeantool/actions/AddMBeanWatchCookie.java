/*
 * Node cookie whose _addMBeanWatch method AddMBeanWatchAction calls on the selected node.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.actions;

import org.openide.nodes.Node;

public interface AddMBeanWatchCookie extends Node.Cookie {
    public void _addMBeanWatch();
}
