/*
 * Builds selection tables from the SCA application model. Each factory walks a component, server,
 * composite or application and collects candidate services or references into a HashMap with an
 * initial tick value. It then hands that map to PromotedServicesTableModel or
 * ReferencesTableModel. Row order therefore follows HashMap iteration rather than model order, and
 * a later put for an equal key replaces the earlier flag.
 */
package com.sun.tools.tuxedo.model.ui;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComposite;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ServicesTableSupport {

    /**
     * Collects only the component's services that it does not promote, each starting unticked.
     */
    public static PromotedServicesTableModel create(TuxedoSCAComponent component, boolean notPromotedOnly) {
        Map<TuxedoSCAService, Boolean> result = new HashMap<TuxedoSCAService, Boolean>();
        Collection<? extends TuxedoSCAService> services = component.getServices();

        for(TuxedoSCAService service : services) {
            if(notPromotedOnly) {
                if(!component.isPromoted(service)) {
                    result.put(service, false);
                }
            }
        }

        return new PromotedServicesTableModel(result);
    }

    /**
     * Lists every service of the component, ticked when the component promotes it, so the table
     * shows the current promotion state.
     */
    public static PromotedServicesTableModel create(TuxedoSCAComponent component) {
        Map<TuxedoSCAService, Boolean> result = new HashMap<TuxedoSCAService, Boolean>();
        Collection<? extends TuxedoSCAService> services = component.getServices();
        for(TuxedoSCAService service : services) {
            result.put(service, component.isPromoted(service));
        }

        return new PromotedServicesTableModel(result);
    }

    /**
     * With notPromotedOnly true, gathers the unpromoted services of all the server's components,
     * unticked. Otherwise it lists the services the server promotes, keyed by their underlying
     * service and ticked.
     */
    public static PromotedServicesTableModel create(TuxedoSCAServer server, boolean notPromotedOnly) {
        Map<TuxedoSCAService, Boolean> result = new HashMap<TuxedoSCAService, Boolean>();
        Collection<? extends TuxedoSCAComponent> components = server.getComponents();

        for(TuxedoSCAComponent component : components) {
            Collection<? extends TuxedoSCAService> services = component.getServices();
            for(TuxedoSCAService service : services) {
                if(notPromotedOnly) {
                    if(!component.isPromoted(service)) {
                        result.put(service, false);
                    }
                }
            }
        }

        if(!notPromotedOnly) {
            Collection<? extends TuxedoSCAPromotedService> promotedServices = server.getServices();
            for(TuxedoSCAPromotedService service : promotedServices) {
                // containsKey keeps the first entry when two promoted services wrap the same
                // underlying service.
                if(!result.containsKey(service.getService())) {
                    result.put(service.getService(), true);
                }
            }
        }

        return new PromotedServicesTableModel(result);
    }

    /**
     * Offers services promoted by the other servers of the same application that this server does
     * not yet reference by name and binding, all unticked.
     */
    public static PromotedServicesTableModel createReferencesList(TuxedoSCAServer server) {
        Map<TuxedoSCAService, Boolean> result = new HashMap<TuxedoSCAService, Boolean>();
        TuxedoSCAApplication application = server.tuxedoApplication();
        Collection<TuxedoSCAServer> servers = application.getServers();

        for(TuxedoSCAServer referenceServer : servers) {
            // The identity check skips the server itself, so its own promoted services are never
            // offered.
            if(referenceServer == server) {
                continue;
            }

            Collection<? extends TuxedoSCAPromotedService> promotedServices = referenceServer.getServices();
            for(TuxedoSCAPromotedService service : promotedServices) {
                if(!server.hasReference(service.getName(), service.getBinding()) &&
                        !result.containsKey(service.getService())) {
                    result.put(service.getService(), false);
                }
            }
        }

        return new PromotedServicesTableModel(result);
    }

    /**
     * Candidates are the composite's promoted references plus internal references to sibling
     * components' services. Each is ticked when the component already references that name. With
     * notPromotedOnly true, such already-referenced entries are left out.
     */
    public static ReferencesTableModel createReferencesListFor(TuxedoSCAComponent component, boolean notPromotedOnly) {
        Map<TuxedoSCAReference, Boolean> result = new HashMap<TuxedoSCAReference, Boolean>();
        TuxedoSCAComposite composite = component.composite();
        for(TuxedoSCAPromotedReference reference : composite.getReferences()) {
            if(component.hasReference(reference.getName()) && notPromotedOnly) {
                continue;
            }
            result.put(reference.getService(), component.hasReference(reference.getName()));
        }
        for(TuxedoSCAComponent c : composite.getComponents()) {
            if(c == component) {
                continue;
            }
            for(TuxedoSCAService service : c.getServices()) {
                if(component.hasReference(service.getName()) && notPromotedOnly) {
                    continue;
                }
                // Sibling services are wrapped as references through
                // TuxedoUtils.internalReference, so both sources fit one ReferencesTableModel.
                TuxedoSCAReference reference = TuxedoUtils.internalReference(service);
                result.put(reference, component.hasReference(service.getName()));
            }
        }

        return new ReferencesTableModel(result);
    }
}
