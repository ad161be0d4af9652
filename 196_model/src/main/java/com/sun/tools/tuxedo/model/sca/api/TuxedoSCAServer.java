package com.sun.tools.tuxedo.model.sca.api;

import com.sun.tools.tuxedo.model.api.TuxedoServer;

import java.util.Collection;

import org.openide.filesystems.FileObject;

/**
 * Special class for handling servers in SCA model.
 * 
 */
public interface TuxedoSCAServer extends TuxedoSCAComposite, TuxedoServer {

    /**
     * Retruns a collection of files in platform-specific directories containing
     * configuration related to service deployment.
     *
     * Expexts 3 configurations: one for SunServer, one for Tuxedo and one
     * deployment-descriptor.
     */
    public Collection<FileObject> getConfigurationFiles();

    public boolean hostsWSBindingEnabledComponent();

    public String getWSServerName();

    public boolean hasATMIServices();

    /**
     * Returns only the promoted services whose binding matches the given type. The method below
     * does the same for references.
     */
    public Collection<? extends TuxedoSCAPromotedService> getServicesByBindingType(ServiceBindingType serviceTuxedoRMIBinding);

    public Collection<? extends TuxedoSCAPromotedReference> getReferencesByBindingType(ServiceBindingType ServiceTuxedoRMIReferenceBinding);

    /**
     * Narrows the return type to the SCA application.
     */
    @Override
    public TuxedoSCAApplication tuxedoApplication();
    
}
