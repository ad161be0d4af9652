package com.sun.tools.tuxedo.diagram.api;

import java.util.Collection;

/**
 * A server of the application, with the pins of its promoted services and references.
 */
public interface SCAServer extends SCANode {

    Collection<SCAPin> getServices();

    Collection<SCAPin> getReferences();
}
