/*
 * Node cookie whose _openWatchWindow method OpenWatchWindowAction calls.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.actions;

import org.openide.nodes.Node;

public interface OpenWatchWindowCookie extends Node.Cookie {
    public void _openWatchWindow();
}
