/*
 * A node cookie with one operation, addConnectorFactory, that nodes can offer.
 */
package com.sun.forte4j.j2ee.lib.actions;

import org.openide.nodes.Node;

public interface AddConnectorFactoryCookie extends Node.Cookie {

    void addConnectorFactory();

}
