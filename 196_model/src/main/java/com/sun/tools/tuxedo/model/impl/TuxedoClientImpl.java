/*
 * A client-side SCA composite that reuses the composite behaviour of its superclass but exposes no
 * services. Both service-creation overloads throw, and getServices returns an empty list. Adding a
 * reference notifies listeners with the reference collection as it was before and after the add.
 * The client name is the component name.
 */
package com.sun.tools.tuxedo.model.impl;

import com.sun.tools.tuxedo.model.api.ServiceInterface;
import com.sun.tools.tuxedo.model.sca.api.ServiceBinding;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAClient;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponentImplementation;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.sf.sca.api.ScaCompositeFile;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class TuxedoClientImpl extends TuxedoSCACompositeImpl implements TuxedoSCAClient {
    public TuxedoClientImpl(TuxedoApplicationImpl application, String name, String componentName, ScaCompositeFile compositeFile) {
        super(application, name, componentName, compositeFile);
    }
    
    public TuxedoClientImpl(TuxedoApplicationImpl application, String name, String componentName) {
        super(application, name, componentName);
    }
    
    @Override
    public TuxedoSCAPromotedReference addReference(TuxedoSCAService service, ServiceBinding binding) {
        // The old value is copied into a new ArrayList before the add because
        // unmodifiableCollection is only a view; without the copy, the old value would reflect
        // later changes to what getReferencesMap returns.
        Collection<TuxedoSCAPromotedReference> oldValues = Collections.<TuxedoSCAPromotedReference>unmodifiableCollection(new ArrayList(getReferencesMap()));
        final TuxedoSCAPromotedReference reference = super.addReference(service, binding);
        // The event, named tuxedo.client.references.list, is fired only after super.addReference
        // returns, so no event is sent if that call throws.
        PropertyChangeEvent pce = new PropertyChangeEvent(this, 
                "tuxedo.client.references.list", 
                oldValues,
                Collections.unmodifiableCollection(getReferencesMap()));
        notifyListeners(pce);
        return reference;        
    }
    
    @Override
    public TuxedoSCAPromotedService createService(String serviceName, ServiceInterface serviceInterface,
                                                  TuxedoSCAComponent implementationComponent, ServiceBinding binding) {
        // Both createService overloads reject every call with IllegalArgumentException, whatever
        // the arguments.
        throw new IllegalArgumentException("The service cannot be created in the clean application");
    }
    
    @Override
    public TuxedoSCAPromotedService createService(String serviceName, String componentName, 
                                                  TuxedoSCAComponentImplementation componentImplementation, 
                                                  ServiceInterface serviceInterface, 
                                                  ServiceBinding binding){
        throw new IllegalArgumentException("The service cannot be created in the clean application");
    }
    
    @Override
    public Collection<TuxedoSCAPromotedServiceImpl> getServices() {
        return Collections.emptyList();
    }

    @Override
    public String getClientName() {
        return getComponentName();
    }
}
