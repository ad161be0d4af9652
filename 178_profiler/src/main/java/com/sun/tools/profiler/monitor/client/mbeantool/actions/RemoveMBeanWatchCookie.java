/*
 * Node cookie whose _removeMBeanWatch method RemoveMBeanWatchAction calls.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.actions;

import org.openide.nodes.Node;

public interface RemoveMBeanWatchCookie extends Node.Cookie {
    public void _removeMBeanWatch();
}
