/*
 * Node cookie whose _openMBeanInfo method MBeanTextDisplayAction calls.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.actions;

import org.openide.nodes.Node;

public interface MBeanTextDisplayCookie extends Node.Cookie {
    public void _openMBeanInfo();
}
