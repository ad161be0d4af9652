package com.sun.tools.tuxedo.diagram.api;

/**
 * A service promoted out of the server or application; its pin is the node itself.
 */
public interface SCAPromotedService extends SCANode {

    SCAPin getService();
}
