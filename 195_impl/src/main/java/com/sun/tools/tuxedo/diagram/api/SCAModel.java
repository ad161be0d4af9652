package com.sun.tools.tuxedo.diagram.api;

import java.util.Collection;

/**
 * What a diagram shows: in application mode the servers, in server mode the components, with the
 * promoted services and references on either side and the links from these to their pins.
 */
public interface SCAModel {

    boolean isApplicationMode();

    Collection<SCAServer> getServers();

    Collection<SCAComponent> getComponents();

    Collection<SCAPromotedService> getPromotedServices();

    Collection<SCAPromotedReference> getPromotedReferences();

    Collection<SCAPin> getLinks(SCAPromotedService service);

    Collection<SCAPin> getLinks(SCAPromotedReference reference);

    SCALink createLink(SCAPin from, SCAPin to);
}
