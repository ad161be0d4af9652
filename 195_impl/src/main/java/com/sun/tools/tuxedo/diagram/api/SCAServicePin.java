package com.sun.tools.tuxedo.diagram.api;

/**
 * A pin of a service that a node offers.
 */
public interface SCAServicePin extends SCAPin {
}
