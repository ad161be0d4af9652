package com.sun.tools.tuxedo.diagram.api;

/**
 * A service or reference end of a node, where links attach.
 */
public interface SCAPin {

    String getName();

    SCANode getOwner();

    void open();
}
