package com.sun.tools.tuxedo.model.sca.api;

import com.sun.tools.tuxedo.model.api.ServiceInterface;

import java.beans.PropertyChangeListener;
import java.util.Collection;

import org.openide.filesystems.FileObject;

/**
 * A component inside a composite, with its own services and references. Promotion exposes a
 * service on a binding.
 */
public interface TuxedoSCAComponent {
    public void addPropertyChangeListener(PropertyChangeListener listener);
    public void removePropertyChangeListener(PropertyChangeListener listener);

    public String getName();

    /**
     * Adds an service to this component.
     * @return  {@link TuxedoSCAService}
     */
    public TuxedoSCAService addService(String name, ServiceInterface serviceInterface);
    /**
     * Takes and returns a TuxedoSCAReference, so the result can be compared with the argument.
     */
    public TuxedoSCAReference addReferenceTo(TuxedoSCAReference reference);

    /**
     * Returns the list of services.
     * @return a list of {@link TuxedoSCAService}; can be empty, but not null.
     */
    public Collection<? extends TuxedoSCAService> getServices();

    /**
     * Returns the list of references.
     * @return a list of {@link TuxedoSCAReference}; can be empty, but not null.
     */
    public Collection<? extends TuxedoSCAReference> getReferences();
    
    
    /**
     * Promotes single {@link TuxedoSCAService}.
     */
    public TuxedoSCAPromotedService promote(TuxedoSCAService service);
    /**
     * Promotes single {@link TuxedoSCAService} on specific binding.
     */
    public TuxedoSCAPromotedService promote(TuxedoSCAService service, ServiceBinding binding);
    
    /**
     * Returns Tuxedo component composite.
     * 
     * @return  {@link TuxedoSCAComposite}
     */
    public TuxedoSCAComposite composite();
    
    /**
     * Returns {@link TuxedoSCAService} with specified name.
     * 
     * @return  {@link TuxedoSCAService}
     */
    public TuxedoSCAService getServiceByName(String name);
    
    /**
     * Returns {@link TuxedoSCAReference} with specified name.
     * 
     * @return  {@link TuxedoSCAReference}
     */
    public TuxedoSCAReference getReferenceByName(String name);
    
    public TuxedoSCAComponentImplementation componentImplementation();

    /**
     * Retruns a collection of files in platform-specific directories containing
     * configuration related to service deployment.
     *
     * Expexts 3 configurations: one for SunServer, one for Tuxedo and one
     * deployment-descriptor.
     */
    public Collection<FileObject> getConfigurationFiles();
    
    /**
     * Promotion check limited to one binding type. The overload below takes no binding type.
     */
    public boolean isPromoted(TuxedoSCAService service, ServiceBindingType bindingType);
    
    /**
     * Same check as above, with no binding type given.
     */
    public boolean isPromoted(TuxedoSCAService service);
    
    public boolean isWSBindingEnabledComponent();
    
    public boolean hasPromoted();

    public boolean hasReference(String reference);
    
    /**
     * Returns a boolean, so callers learn whether the rename was applied.
     */
    public boolean rename(String s);

    public void notifyRenamed(String oldName, String newName);

    public boolean remove(TuxedoSCAReference ref);

}
