/*
 * Node cookie whose _refreshMBeanData method RefreshMBeanDataAction calls.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.actions;

import org.openide.nodes.Node;

public interface RefreshMBeanDataCookie extends Node.Cookie {
    public void _refreshMBeanData();
}
