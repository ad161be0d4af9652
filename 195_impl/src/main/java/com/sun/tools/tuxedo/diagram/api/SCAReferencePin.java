package com.sun.tools.tuxedo.diagram.api;

/**
 * A pin of a reference that a node calls.
 */
public interface SCAReferencePin extends SCAPin {
}
