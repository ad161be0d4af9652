/*
 * Node cookie whose _openMBeanView method ViewMBeanAction calls.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.actions;

import org.openide.nodes.Node;

public interface ViewMBeanCookie extends Node.Cookie {
    public void _openMBeanView();
}
