package com.sun.tools.tuxedo.diagram.api;

/**
 * A reference promoted out of the server or application; its pin is the node itself.
 */
public interface SCAPromotedReference extends SCANode {

    SCAPin getReference();
}
