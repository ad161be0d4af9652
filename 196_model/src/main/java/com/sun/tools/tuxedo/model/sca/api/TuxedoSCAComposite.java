/*
 * Contract for a named container of SCA components within an application. It covers component
 * lookup and creation, promotion of component services and references with a ServiceBinding,
 * removal, renaming and reload. The interface holds no state and requires no call order.
 */
package com.sun.tools.tuxedo.model.sca.api;

import com.sun.tools.tuxedo.model.api.ServiceInterface;

import java.util.Collection;

public interface TuxedoSCAComposite {
    
    public TuxedoSCAApplication tuxedoApplication();
    
    public String getName();
    
    public String getComponentName();
    
    public Collection<? extends TuxedoSCAComponent> getComponents();

    public TuxedoSCAComponent getComponentByName(String name);

    /**
     * Wraps an existing component's service under a binding; the other overload takes an
     * implementation name and implementation instead of a component.
     */
    public TuxedoSCAPromotedService createService(String name, ServiceInterface interf, TuxedoSCAComponent component, ServiceBinding binding);

    /**
     * Passes the delayed flag through to the implementation; this interface gives it no meaning.
     */
    public TuxedoSCAComponent addNewComponent(String name,  TuxedoSCAComponentImplementation implementation, boolean delayed);

    public void notifyNewComponent(TuxedoSCAComponent component);

    public TuxedoSCAPromotedService createService(String serviceName, String implName, 
            TuxedoSCAComponentImplementation implementation, 
            ServiceInterface serviceInterf, ServiceBinding binding);

    public TuxedoSCAPromotedService promoteService(TuxedoSCAService service, ServiceBinding binding);

    /**
     * The boolean result reports the outcome of the removal; its exact meaning is left to
     * implementations.
     */
    public boolean removePromotion(TuxedoSCAPromotedService service);
    
    public void removeComponent(TuxedoSCAComponent component);

    public boolean removeReference(TuxedoSCAPromotedReference reference);
    
    public TuxedoSCAPromotedReference addReference(TuxedoSCAService service, ServiceBinding binding);
    
    public Collection<? extends TuxedoSCAPromotedService> getServices();

    public Collection<? extends TuxedoSCAPromotedReference> getReferences();

    public TuxedoSCAComponent getImplementationComponent(String name);

    public boolean hasService(String service);
    
    public TuxedoSCAPromotedService getServiceByName(String serviceName);

    public void setNewName(String newName, TuxedoSCAPromotedService service);

    /**
     * Unlike hasService, the check takes a binding as well as the name.
     */
    public boolean hasReference(String reference, ServiceBinding binding);

    public TuxedoSCAPromotedReference getReferenceByName(String ref);

    public void reload();

    public boolean rename(String oldName, String newName);

}
