/*
 * Models a Tuxedo server as an SCA composite and keeps the application's UBB configuration file in
 * step with it. Promoting a service with a WS binding edits the UBB under its lock: it sets access
 * limits and adds the TMMETADATA, GWWS and per-server _ws entries, then runs scatuxgen and
 * tmwsdlgen to produce MIF, WSDF and WSDL files. Renaming moves the server's UBB entries to the
 * new names. Changes to the reference list and renames reach listeners as property change events.
 * The remaining methods filter promoted services and references by the string form of their
 * binding type.
 */
package com.sun.tools.tuxedo.model.impl;

import com.sun.tools.tuxedo.model.api.actions.TuxedoActionProvider;
import com.sun.tools.tuxedo.model.impl.actions.TuxedoServerActionsProvider;
import com.sun.tools.tuxedo.model.sca.api.ServiceBinding;
import com.sun.tools.tuxedo.model.sca.api.ServiceBindingType;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.support.ATMIServiceBindingType;
import com.sun.tools.tuxedo.model.support.utilities.ScatuxgenUtil;
import com.sun.tools.tuxedo.model.support.utilities.TmwsdlgenUtil;
import com.sun.tools.tuxedo.sf.sca.api.ScaCompositeFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbException;
import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbKey;
import com.sun.tools.tuxedo.sf.ubb.api.UbbNode;
import com.sun.tools.tuxedo.sf.ubb.api.UbbParameter;
import com.sun.tools.tuxedo.sf.ubb.api.UbbResourcesSection;
import com.sun.tools.tuxedo.sf.ubb.api.UbbSection;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;

public class TuxedoServerImpl extends TuxedoSCACompositeImpl implements TuxedoSCAServer {

    private final TuxedoActionProvider actionsProvider = new TuxedoServerActionsProvider(this);
    /**
     * Name of the companion UBB server entry for web-service bindings, the component name plus
     * "_ws". The four-argument constructor sets it eagerly; otherwise getWSServerName sets it on
     * first use, and WS promotion and rename refresh it.
     */
    private String wsServerName;

    TuxedoServerImpl(TuxedoApplicationImpl application, String serverName, String compositeName, ScaCompositeFile scaCompositeFile) {
        super(application, serverName, compositeName, scaCompositeFile);
        this.wsServerName = getComponentName() + "_ws";
    }

    /**
     * Leaves wsServerName null, so getWSServerName and rename derive it from the component name
     * when needed.
     */
    TuxedoServerImpl(TuxedoApplicationImpl application, String serverName, String compositeName) {
        super(application, serverName, compositeName);
    }

    @Override
    public boolean isBroken() {
        // A server counts as broken when it promotes no services at all, even if it has
        // references.
        return getServices().isEmpty();
    }

    @Override
    public final boolean hostsWSBindingEnabledComponent() {
        Collection<? extends TuxedoSCAPromotedService> s = getServices();
        for (TuxedoSCAPromotedService service : s) {
            // Compares the binding type's string form against "WS". The first match ends the scan,
            // and a server with no services returns false.
            if (service.getBinding().getType().toString().equals("WS")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public TuxedoSCAPromotedReference addReference(TuxedoSCAService service, ServiceBinding serviceBinding) {
        // The list is copied before the add, so listeners get the old contents rather than a live
        // view that already holds the new reference.
        Collection<TuxedoSCAPromotedReference> oldValues = Collections.unmodifiableCollection(new ArrayList<>(getReferencesMap()));
        TuxedoSCAPromotedReference result = super.addReference(service, serviceBinding);
        // Fired after the base class has added the reference, with the full old and new lists as
        // the event values.
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.server.references.list",
                oldValues, Collections.unmodifiableCollection(getReferencesMap())));
        return result;
    }

    public TuxedoActionProvider getActionsProvider() {
        return actionsProvider;
    }

    @Override
    void addService(TuxedoSCAPromotedServiceImpl service) {
        super.addService(service);
    }

    @Override
    public TuxedoSCAPromotedService promoteService(TuxedoSCAService scaService, ServiceBinding serviceBinding) {
        // if the binding is ws then
        // call scatuxgen
        // call tmwsdl
        // add tmmetadata, gwws, servername_ws to the ubb
        if ("WS".equals(serviceBinding.getType().toString())) {



            // Promotion happens first. If the base class returns null, the UBB is not touched and
            // neither tool runs.
            TuxedoSCAPromotedService promoted = super.promoteService(scaService, serviceBinding);

            if (promoted == null) {
                return null;
            }
            // Every edit below goes to the application's single UBB file. Section handles are
            // fetched before the lock is taken, and all edits happen while it is held.
            FileObject ubbFile = tuxedoApplication().ubbFile;
            try {
                UbbFile model = UbbFile.get(ubbFile);
                UbbSection serversSection = model.getSection(UbbSection.Kind.SERVERS);
                UbbSection machinesSection = model.getMachines();
                UbbResourcesSection resourcesSection = (UbbResourcesSection) model.getSection(UbbSection.Kind.RESOURCES);
                model.getLock().lock();
                try {

                    // MAXACCESSERS sets the bound for MAXWSCLIENTS below. If it is absent, it is
                    // written as 10. If it is present but not an integer, the parse failure is
                    // ignored and 10 is still used.
                    UbbParameter MAXACCESSERS = resourcesSection
                            .getParameter(UbbKey.MAXACCESSERS);
                    int maxAccesses = 10;
                    if (MAXACCESSERS == null) {
                        resourcesSection.addParameter(UbbKey.MAXACCESSERS, maxAccesses, " ");
                    } else {
                        try {
                            maxAccesses = Integer.parseInt(MAXACCESSERS.
                                    getValue() + "");
                        } catch (NumberFormatException ex) {
                        }
                    }

                    UbbNode defaultNode = machinesSection.getDefault();

                    // Keeps MAXWSCLIENTS strictly below MAXACCESSERS. With MAXACCESSERS at 10, an
                    // existing 12 or 10 is lowered to 9, an existing 5 is left alone, and a
                    // missing value is added as 9.
                    if (defaultNode.getParameter(UbbKey.MAXWSCLIENTS) != null) {
                        int maxws = Integer.parseInt(defaultNode.getParameter(UbbKey.MAXWSCLIENTS).getValue()
                                + "");
                        if (maxws >= maxAccesses) {
                            defaultNode.getParameter(UbbKey.MAXWSCLIENTS).setValue(maxAccesses - 1);
                        }
                    } else {
                        defaultNode.addParameter(UbbKey.MAXWSCLIENTS, maxAccesses - 1 + "", " ");
                    }

                    // Each server entry is added only if absent, so promoting a second WS service
                    // does not duplicate it. IDs come from the application's shared counter with
                    // "00" appended: a counter that moves to 3 gives SRVID 300.
                    if (serversSection.getNode("TMMETADATA") == null) {
                        UbbNode serverNode = serversSection.addNode("TMMETADATA", " ");
                        serverNode.addParameter(UbbKey.SRVGRP, "GROUP1", " ");
                        serverNode.addParameter(UbbKey.SRVID,
                                (tuxedoApplication().serverID.incrementAndGet()) + "00", " ");
                        serverNode.addParameter(UbbKey.CLOPT, "-A -- -f "
                                + tuxedoApplication().getMetedataRepositoryName(), " ");
                    }

                    // The gateway entry is shared by the whole application and takes the next ID
                    // from the same counter.
                    if (serversSection.getNode("GWWS") == null) {
                        UbbNode serverNode = serversSection.addNode("GWWS", " ");
                        serverNode.addParameter(UbbKey.SRVGRP, "GROUP1", " ");
                        serverNode.addParameter(UbbKey.SRVID,
                                (tuxedoApplication().serverID.incrementAndGet()) + "00", " ");
                        serverNode.
                                addParameter(UbbKey.CLOPT, "-A -r -- -iGWWS1", " ");
                    }


                    // Also refreshes the cached name in case no constructor set it. This server's
                    // entry gets a group and an ID but no CLOPT.
                    String ws_serverName = getComponentName() + "_ws";
                    wsServerName = ws_serverName;
                    if (serversSection.getNode(ws_serverName) == null) {
                        UbbNode serverNode = serversSection.addNode(ws_serverName, " ");
                        serverNode.addParameter(UbbKey.SRVGRP, "GROUP1", " ");
                        serverNode.addParameter(UbbKey.SRVID,
                                (tuxedoApplication().serverID.incrementAndGet()) + "00", " ");
                    }

                    // The tools run while the UBB lock is still held. If scatuxgen fails, null is
                    // returned, but the service stays promoted and the UBB entries added above
                    // remain.
                    ScatuxgenUtil scatuxgenUtil = ScatuxgenUtil.get(this, scaService);
                    if (scatuxgenUtil.scatuxgen() == false) {
                        return null;
                    }
                    FileObject mifFile = scatuxgenUtil.getMIFFile();
                    System.out.println("mifFile=" + mifFile.getPath());
                    FileObject wsdfFileObject = scatuxgenUtil.getWSDFFile();
                    System.out.println("wsdfFile=" + wsdfFileObject.getPath());
                    // tmwsdlgen reads the MIF and WSDF files that scatuxgen wrote, so it must run
                    // second.
                    TmwsdlgenUtil tmwsdlgenUtil = TmwsdlgenUtil.get(this, mifFile, wsdfFileObject);

                    if (tmwsdlgenUtil.tmwsdlgen() == false) {
                        return null;
                    }


                    FileObject wsdlFile = tmwsdlgenUtil.getWSDLFile();
                    System.out.println("wsdlFile=" + wsdlFile.getPath());

                    // Reached only when both tools succeed. The finally block still releases the
                    // lock.
                    return promoted;
                } catch (UbbException ex) {
                    // A UBB error is reported and falls through to return null, with the promotion
                    // left in place.
                    Exceptions.printStackTrace(ex);
                } finally {
                    model.getLock().unlock();
                }


            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }

            return null;
        }

        // Bindings other than WS need no UBB edits and no code generation.
        return super.promoteService(scaService, serviceBinding);


    }

    @Override
    public Collection<FileObject> getConfigurationFiles() {
        // Only the server's composite file is listed. The UBB file that this class edits is not
        // part of the result.
        return Collections.singletonList(getServerCompositeFile().
                getFileObject());
    }

    public ScaCompositeFile getServerCompositeFile() {
        return getScaCompositeFile();
    }

    @Override
    public String getWSServerName() {
        // Lazy default for servers built with the three-argument constructor.
        if (wsServerName == null) {
            wsServerName = getComponentName() + "_ws";
        }
        return wsServerName;
    }

    @Override
    public boolean hasATMIServices() {

        Collection<? extends TuxedoSCAPromotedService> s = getServices();
        // ATMI is matched by the string form of the shared ATMI binding type. Services are checked
        // first, then references, and any match returns true.
        String atmiBinding = ATMIServiceBindingType.get().toString();
        for (TuxedoSCAPromotedService service : s) {
            if (service.getBinding().getType().toString().equals(atmiBinding)) {
                return true;
            }
        }


        Collection<? extends TuxedoSCAPromotedReference> sr = getReferences();

        for (TuxedoSCAPromotedReference service : sr) {
            if (service.getBinding().getType().toString().equals(atmiBinding)) {
                return true;
            }
        }
        return false;

    }

    @Override
    public Collection<? extends TuxedoSCAPromotedService> getServicesByBindingType(ServiceBindingType bindingType) {
        Collection<TuxedoSCAPromotedService> result = new ArrayList<TuxedoSCAPromotedService>();
        Collection<? extends TuxedoSCAPromotedService> s = getServices();
        for (TuxedoSCAPromotedService service : s) {
            // Matches by string form, not by identity, so any binding type with the same string
            // selects the same entries. The result is a read-only copy.
            if (service.getBinding().getType().toString().equals(bindingType.toString())) {
                result.add(service);
            }
        }
        return Collections.unmodifiableCollection(result);
    }

    @Override
    public Collection<? extends TuxedoSCAPromotedReference> getReferencesByBindingType(ServiceBindingType bindingType) {
        Collection<TuxedoSCAPromotedReference> result = new ArrayList<TuxedoSCAPromotedReference>();
        Collection<? extends TuxedoSCAPromotedReference> s = getReferences();
        for (TuxedoSCAPromotedReference service : s) {
            if (service.getBinding().getType().toString().equals(bindingType.toString())) {
                result.add(service);
            }
        }
        return Collections.unmodifiableCollection(result);
    }

    @Override
    public boolean rename(String newServerName, String newCompositeName) {

        // Old names are read before the base rename so that the UBB lookups and the event can
        // still use them.
        String oldComponentName = getComponentName();
        String oldCompositeName = getName();


        // If the base rename fails, the UBB is left alone and no event fires.
        if (!super.rename(newCompositeName, newServerName)) {
            return false;
        }

        FileObject ubbFile = tuxedoApplication().ubbFile;
        try {
            UbbFile model = UbbFile.get(ubbFile);
            UbbSection serversSection = model.getSection(UbbSection.Kind.SERVERS);
            model.getLock().lock();

            try {
                // A server with no UBB entry under its old name is skipped without error.
                UbbNode serverNode = serversSection.getNode(oldComponentName);
                if (serverNode != null) {
                    serverNode.rename(newServerName);
                }
                // The old _ws name comes from the cached field or, if that was never set, from the
                // old component name. It is renamed only while a WS-bound service is promoted.
                String oldWsServerName = wsServerName != null ? wsServerName : oldComponentName + "_ws";
                if (hostsWSBindingEnabledComponent()) {
                    wsServerName = getComponentName() + "_ws";
                    UbbNode wsServerNode = serversSection.getNode(oldWsServerName);
                    if (wsServerNode != null) {
                        wsServerNode.rename(wsServerName);
                    }
                }
            } finally {
                model.getLock().unlock();
            }
        } catch (IOException ex) {
            // A UBB I/O failure is reported, but the rename still counts as done: the event fires
            // and true is returned.
            Exceptions.printStackTrace(ex);
        }



        // The old and new values are each encoded as "server/composite".
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.server.renamed",
                oldComponentName + "/" + oldCompositeName, newServerName + "/"
                + newCompositeName));


        return true;

    }

    @Override
    public String getServerName() {
        // The server name and the component name are the same value.
        return getComponentName();
    }
}
