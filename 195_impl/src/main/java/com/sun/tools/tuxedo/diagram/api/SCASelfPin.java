package com.sun.tools.tuxedo.diagram.api;

/**
 * The pin of a promoted node that stands for the node itself.
 */
public interface SCASelfPin extends SCAPin {
}
