/*
 * Adapts the Tuxedo SCA model into the diagram API's nodes, pins and links, working in one of two
 * modes. initModel(TuxedoSCAApplication) builds the server nodes and the promoted services and
 * references of every server, and leaves server null so isApplicationMode() is true.
 * initModel(TuxedoSCAServer) records that server and builds its promoted services, references and
 * components. getLinks then pairs each promoted entry with the pins, on servers in application
 * mode or on components in server mode, whose name equals its own. Each pin keeps its owning node,
 * and the open() methods bring up a header file, a project, a diagram window or a message for the
 * picked element.
 */
package com.sun.tools.tuxedo.diagram.impl;

import com.sun.tools.tuxedo.diagram.api.SCAComponent;
import com.sun.tools.tuxedo.diagram.api.SCALink;
import com.sun.tools.tuxedo.diagram.api.SCAModel;
import com.sun.tools.tuxedo.diagram.api.SCANode;
import com.sun.tools.tuxedo.diagram.api.SCAPin;
import com.sun.tools.tuxedo.diagram.api.SCAPromotedReference;
import com.sun.tools.tuxedo.diagram.api.SCAPromotedService;
import com.sun.tools.tuxedo.diagram.api.SCAReferencePin;
import com.sun.tools.tuxedo.diagram.api.SCASelfPin;
import com.sun.tools.tuxedo.diagram.api.SCAServer;
import com.sun.tools.tuxedo.diagram.api.SCAServicePin;
import com.sun.tools.tuxedo.model.cpp.CppInterface;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class ModelImpl implements SCAModel {

    /**
     * Set once in the constructor and returned by getApplication(); both initModel overloads read
     * only their arguments, not this field.
     */
    private final TuxedoSCAApplication application;
    /**
     * Null until initModel(TuxedoSCAServer) runs, and reset to null by
     * initModel(TuxedoSCAApplication); isApplicationMode() tests exactly this.
     */
    private TuxedoSCAServer server;
    /**
     * Rebuilt by every initModel call; the public getters hand out copies of this list and of the
     * two below, so callers cannot change the model through them.
     */
    private final List<SCAPromotedService> services
            = new ArrayList<SCAPromotedService>();
    private final List<SCAPromotedReference> references
            = new ArrayList<SCAPromotedReference>();
    private final List<SCAComponent> components
            = new ArrayList<SCAComponent>();
    /**
     * Filled only by initModel(TuxedoSCAApplication) and not cleared by the server overload, so it
     * keeps the servers of the last application-level build; getServers() returns this live list,
     * not a copy.
     */
    private final List<SCAServer> servers = new ArrayList<SCAServer>();

    /**
     * All lists start empty and server is null, so the model counts as application mode before any
     * initModel call.
     */
    ModelImpl(TuxedoSCAApplication application) {
        this.application = application;
    }

    public TuxedoSCAApplication getApplication() {
        return application;
    }

    /**
     * Clearing server first puts the model in application mode, and emptying every list keeps
     * repeated calls from piling up duplicates. Each server adds one SCAServerImpl plus one
     * wrapper per promoted service and reference; components stay empty in this mode. Example: two
     * servers with one promoted service each give two server nodes and two promoted services.
     */
    public void initModel(TuxedoSCAApplication application) {
        server = null;
        servers.clear();
        services.clear();
        references.clear();
        components.clear();
        for (TuxedoSCAServer s : application.getServers()) {
            servers.add(new SCAServerImpl(s));

            for (TuxedoSCAPromotedService service : s.getServices()) {
                services.add(new SCAPromotedServiceImpl(service));
            }
            for (TuxedoSCAPromotedReference reference : s.getReferences()) {
                references.add(new SCAPromotedReferenceImpl(reference));
            }
        }
    }

    public Collection<SCAServer> getServers() {
        return servers;
    }

    public TuxedoSCAServer getServer() {
        return server;
    }

    /**
     * Switches to server mode: services, references and components are rebuilt from this server
     * alone.
     */
    public void initModel(TuxedoSCAServer server) {
        this.server = server;
        services.clear();
        references.clear();
        components.clear();
        for (TuxedoSCAPromotedService service : server.getServices()) {
            services.add(new SCAPromotedServiceImpl(service));
        }
        for (TuxedoSCAPromotedReference reference : server.getReferences()) {
            references.add(new SCAPromotedReferenceImpl(reference));
        }

        for (TuxedoSCAComponent component : server.getComponents()) {
            components.add(new SCAComponentImpl(component));
        }
    }

    /**
     * Copying means changes the caller makes to the result never reach the model.
     */
    public Collection<SCAPromotedService> getPromotedServices() {
        return new ArrayList<SCAPromotedService>(services);
    }

    public boolean isApplicationMode() {
        return server == null;
    }

    public Collection<SCAPromotedReference> getPromotedReferences() {
        return new ArrayList<SCAPromotedReference>(references);
    }

    public Collection<SCAComponent> getComponents() {
        return new ArrayList<SCAComponent>(components);
    }

    /**
     * service.getService() is the SelfPin whose owner is the promoted service itself, so the
     * compared name is the promoted service's own name. Application mode scans the service pins of
     * every server, server mode those of every component, and every pin with an equal name is
     * returned. Example: a promoted service named X in server mode links to each component service
     * pin named X; if no pin matches, the list is empty.
     */
    public Collection<SCAPin> getLinks(SCAPromotedService service) {
        List<SCAPin> res = new ArrayList<SCAPin>();
        if (isApplicationMode()) {
            for (SCAServer s : servers) {
                for (SCAPin pin : s.getServices()) {
                    if (pin.getName().equals(service.getService().getOwner().getName())) {
                        res.add(pin);
                    }
                }
            }
        } else {
            for (SCAComponent e : components) {
                for (SCAPin pin : e.getServices()) {
                    if (pin.getName().equals(service.getService().getOwner().getName())) {
                        res.add(pin);
                    }
                }
            }
        }
        return res;
    }

    /**
     * Same matching as the service overload, but over reference pins, compared with the promoted
     * reference's own name through its SelfPin.
     */
    public Collection<SCAPin> getLinks(SCAPromotedReference reference) {
        List<SCAPin> res = new ArrayList<SCAPin>();
        if (isApplicationMode()) {
            for (SCAServer e : servers) {
                for (SCAPin pin : e.getReferences()) {
                    if (pin.getName().equals(reference.getReference().getOwner().getName())) {
                        res.add(pin);
                    }
                }
            }
        } else {
            for (SCAComponent e : components) {
                for (SCAPin pin : e.getReferences()) {
                    if (pin.getName().equals(reference.getReference().getOwner().getName())) {
                        res.add(pin);
                    }
                }
            }
        }
        return res;
    }

    /**
     * The pins are not checked; the link keeps direction, with from as source and to as target.
     */
    public SCALink createLink(SCAPin from, SCAPin to) {
        return new SCALinkImpl(from, to);
    }

    /**
     * Wraps one promoted service; its SelfPin acts as the link endpoint and reports this wrapper
     * as owner.
     */
    private final class SCAPromotedServiceImpl implements SCAPromotedService {

        private final TuxedoSCAPromotedService service;
        private final SCAPin selfPin;

        private SCAPromotedServiceImpl(TuxedoSCAPromotedService service) {
            this.service = service;
            this.selfPin = new SelfPin(this);
        }

        public String getName() {
            return service.getName();
        }

        public String getDescription() {
            return getName();
        }

        public SCAPin getService() {
            return selfPin;
        }

        @Override
        public String toString() {
            return "PromotedService " + getName();
        }

        /**
         * Opens the C++ header of the promoted service's interface in the editor. The cast throws
         * ClassCastException if the interface is not a CppInterface, and a file with no DataObject
         * is only logged.
         */
        public void open() {
            FileObject fo = ((CppInterface) service.getService().getInterface()).interfaceHeaderFile();
            try {
                DataObject dob = DataObject.find(fo);
                dob.getCookie(OpenCookie.class).open();
            } catch (DataObjectNotFoundException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Counterpart of SCAPromotedServiceImpl for a promoted reference, again with a SelfPin as its
     * endpoint.
     */
    private final class SCAPromotedReferenceImpl implements SCAPromotedReference {

        private final TuxedoSCAPromotedReference reference;
        private final SCAPin selfPin;

        private SCAPromotedReferenceImpl(TuxedoSCAPromotedReference reference) {
            this.reference = reference;
            this.selfPin = new SelfPin(this);
        }

        public String getName() {
            return reference.getName();
        }

        public String getDescription() {
            return getName();
        }

        public SCAPin getReference() {
            return selfPin;
        }

        @Override
        public String toString() {
            return "PromotedReference " + getName();
        }

        /**
         * Reaches the interface through reference.getService() and opens its header the same way
         * the promoted service does.
         */
        public void open() {
            FileObject fo = ((CppInterface) reference.getService().getInterface()).interfaceHeaderFile();
            try {
                DataObject dob = DataObject.find(fo);
                dob.getCookie(OpenCookie.class).open();
            } catch (DataObjectNotFoundException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Server node used in application mode. Its service pins wrap the getService() of each
     * promoted service of the server, and its reference pins the getService() of each promoted
     * reference, so pin names come from those wrapped objects.
     */
    private final class SCAServerImpl implements SCAServer {

        private final TuxedoSCAServer server;
        private final List<SCAPin> services = new ArrayList<SCAPin>();
        private final List<SCAPin> references = new ArrayList<SCAPin>();

        private SCAServerImpl(TuxedoSCAServer server) {
            this.server = server;
            for (TuxedoSCAPromotedService service : server.getServices()) {
                services.add(new ServicePin(service.getService(), this));
            }

            for (TuxedoSCAPromotedReference reference : server.getReferences()) {
                references.add(new ReferencePin(reference.getService(), this));
            }
        }

        /**
         * Returns the live lists, unlike SCAComponentImpl, which returns copies.
         */
        public Collection<SCAPin> getServices() {
            return services;
        }

        public Collection<SCAPin> getReferences() {
            return references;
        }

        public String getName() {
            return server.getComponentName();
        }

        public String getDescription() {
            return server.getComponentName();
        }

        /**
         * The window title is the Server_prefix bundle message filled with the server's component
         * name and the name of its application's source root. The window is then opened and made
         * active, given this server as its model, and revalidated.
         */
        public void open() {
            DiagramTCTopComponent diagramTC = DiagramTCTopComponent.findInstance();
            diagramTC.setName(NbBundle.getMessage(ModelImpl.class,
                    "Server_prefix", server.getComponentName(),
                    server.tuxedoApplication().getConfiguration().getSourceRoot().getName()));
            diagramTC.open();
            diagramTC.requestActive();
            diagramTC.setModel(server);
            diagramTC.revalidate();
        }
    }

    /**
     * Component node used in server mode: one ServicePin per component service and one
     * ReferencePin per component reference, each owned by this component.
     */
    private static final class SCAComponentImpl implements SCAComponent {

        private final TuxedoSCAComponent component;
        private final List<SCAPin> services = new ArrayList<SCAPin>();
        private final List<SCAPin> references = new ArrayList<SCAPin>();

        private SCAComponentImpl(TuxedoSCAComponent component) {
            this.component = component;
            for (TuxedoSCAService service : component.getServices()) {
                services.add(new ServicePin(service, this));
            }
            for (TuxedoSCAReference reference : component.getReferences()) {
                references.add(new ReferencePin(reference, this));
            }
        }

        public Collection<SCAPin> getServices() {
            return new ArrayList<SCAPin>(services);
        }

        public Collection<SCAPin> getReferences() {
            return new ArrayList<SCAPin>(references);
        }

        public String getName() {
            return component.getName();
        }

        public String getDescription() {
            return component.getName();
        }

        @Override
        public String toString() {
            return "Component " + getName();
        }

        /**
         * Opens the project found for this component; passing false leaves its subprojects closed.
         */
        public void open() {
            OpenProjects.getDefault().open(new Project[]{
                        TuxedoProjectsUtils.findComponentProject(component)},
                    false);
        }
    }

    /**
     * Pin for a concrete service on a server or component. equals is not overridden, so the
     * widgets' pin-to-connector maps find a pin only through this same instance.
     */
    private static class ServicePin implements SCAServicePin {

        private final TuxedoSCAService service;
        private final SCANode owner;

        public ServicePin(TuxedoSCAService service, SCANode owner) {
            this.service = service;
            this.owner = owner;
        }

        public String getName() {
            return service.getName();
        }

        public SCANode getOwner() {
            return owner;
        }

        @Override
        public String toString() {
            return "ServicePin " + getName();
        }

        /**
         * Opens the service interface's C++ header, as the promoted service's open() does.
         */
        public void open() {
            FileObject fo = ((CppInterface) service.getInterface()).interfaceHeaderFile();
            try {
                DataObject dob = DataObject.find(fo);
                dob.getCookie(OpenCookie.class).open();
            } catch (DataObjectNotFoundException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Pin for a concrete reference; like ServicePin, it compares by identity and opens its
     * interface header.
     */
    private static final class ReferencePin implements SCAReferencePin {

        private final TuxedoSCAReference reference;
        private final SCANode owner;

        public ReferencePin(TuxedoSCAReference reference, SCANode owner) {
            this.reference = reference;
            this.owner = owner;
        }

        public String getName() {
            return reference.getName();
        }

        public SCANode getOwner() {
            return owner;
        }

        @Override
        public String toString() {
            return "ReferencePin " + getName();
        }

        public void open() {
            FileObject fo = ((CppInterface) reference.getInterface()).interfaceHeaderFile();
            try {
                DataObject dob = DataObject.find(fo);
                dob.getCookie(OpenCookie.class).open();
            } catch (DataObjectNotFoundException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Endpoint that stands for a promoted service or reference itself; getLinks reads its owner's
     * name, and open() is not supported.
     */
    private static final class SelfPin implements SCASelfPin {

        private final SCANode owner;

        public SelfPin(SCANode owner) {
            this.owner = owner;
        }

        public String getName() {
            return "";
        }

        public SCANode getOwner() {
            return owner;
        }

        @Override
        public String toString() {
            return "SelfPin";
        }

        public void open() {
            throw new UnsupportedOperationException("Not supported operation.");
        }
    }

    /**
     * Directed link between two pins, compared by value on both endpoints.
     */
    private static final class SCALinkImpl implements SCALink {

        private final SCAPin from;
        private final SCAPin to;

        private SCALinkImpl(SCAPin from, SCAPin to) {
            this.from = from;
            this.to = to;
        }

        public SCAPin getSource() {
            return from;
        }

        public SCAPin getTarget() {
            return to;
        }

        public String getDescription() {
            return "";
        }

        /**
         * Shows an information dialog naming both endpoints, built from the
         * ModelImpl.openLinkFromTo bundle message.
         */
        public void open() {
            String msg = NbBundle.getMessage(ModelImpl.class, "ModelImpl.openLinkFromTo",
                    from.getName(), to.getName());
            NotifyDescriptor nd = new NotifyDescriptor.Message(msg,
                    NotifyDescriptor.INFORMATION_MESSAGE);
            DialogDisplayer.getDefault().notify(nd);
        }

        @Override
        public String toString() {
            return "SCALinkImpl";
        }

        @Override
        public int hashCode() {
            // Direction counts here. With both ends null the result is 67 * (67 * 3) = 13467, and
            // swapping from and to generally changes the value, which fits equals treating A-to-B
            // and B-to-A as different links.
            int hash = 3;
            hash = 67 * hash + (this.from != null ? this.from.hashCode() : 0);
            hash = 67 * hash + (this.to != null ? this.to.hashCode() : 0);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final SCALinkImpl other = (SCALinkImpl) obj;
            if (this.from != other.from && (this.from == null || !this.from.equals(other.from))) {
                return false;
            }
            if (this.to != other.to && (this.to == null || !this.to.equals(other.to))) {
                return false;
            }
            return true;
        }
    }
}
