package com.sun.tools.tuxedo.diagram.api;

import java.util.Collection;

/**
 * A component of a server, with the pins of its services and references.
 */
public interface SCAComponent extends SCANode {

    Collection<SCAPin> getServices();

    Collection<SCAPin> getReferences();
}
