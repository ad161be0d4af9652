/*
 * Keeps one SCA component of a composite in memory as lists of C++ services and references, and
 * mirrors each edit into two XML sources: the component type file, which may be absent, and the
 * component's node in the composite file. The full constructor reads services from the type file
 * at once. loadReferences runs separately, because composite-internal references are resolved by
 * looking up other components and their services by name, so those must already be loaded. Adds,
 * removes and renames change the lists and the files, then tell registered listeners through
 * PropertyChangeEvents whose names start with tuxedo.component. Listeners are held only weakly.
 */
package com.sun.tools.tuxedo.model.impl;

import com.sun.tools.tuxedo.model.api.ServiceInterface;
import com.sun.tools.tuxedo.model.api.actions.TuxedoActionProvider;
import com.sun.tools.tuxedo.model.cpp.CppInterface;
import com.sun.tools.tuxedo.model.cpp.TuxedoSCACppComponentImplementation;
import com.sun.tools.tuxedo.model.impl.actions.TuxedoComponentActionProvider;
import com.sun.tools.tuxedo.model.sca.api.ServiceBinding;
import com.sun.tools.tuxedo.model.sca.api.ServiceBindingType;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplicationInternalReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponentImplementation;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCACompositeInternalReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.support.ATMIServiceBindingType;
import com.sun.tools.tuxedo.model.support.TuxedoSCACppSupport;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.model.support.WSDLServiceBindingType;
import com.sun.tools.tuxedo.sf.sca.api.ScaComponentImplCppNode;
import com.sun.tools.tuxedo.sf.sca.api.ScaComponentImplNode;
import com.sun.tools.tuxedo.sf.sca.api.ScaComponentNode;
import com.sun.tools.tuxedo.sf.sca.api.ScaComponentTypeFile;
import com.sun.tools.tuxedo.sf.sca.api.ScaCompositeFile;
import com.sun.tools.tuxedo.sf.sca.api.ScaFileFormatException;
import com.sun.tools.tuxedo.sf.sca.api.ScaReferenceNode;
import com.sun.tools.tuxedo.sf.sca.api.ScaServiceNode;
import com.sun.tools.tuxedo.sf.sca.api.ScaWrongArgumentException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.WeakListeners;

public class TuxedoSCAComponentImpl implements TuxedoSCAComponent {

    private final Object lock = "ComponentLock";
    private final TuxedoActionProvider actionsProvider;
    private String componentName;
    private final TuxedoSCACppComponentImplementation componentImplementation;
    private final TuxedoSCACompositeImpl composite;
    /**
     * Returned as-is by getServices and getReferences, so callers see and can alter the live
     * lists.
     */
    private final Collection<TuxedoCPPServiceImpl> services = new ArrayList<TuxedoCPPServiceImpl>();
    private final Collection<TuxedoCppReferenceImpl> references = new ArrayList<TuxedoCppReferenceImpl>();
    private ScaComponentTypeFile componentTypeFile;
    private final List<PropertyChangeListener> listeners = new ArrayList<PropertyChangeListener>();
    /**
     * Maps each caller's listener to the weak wrapper stored in listeners; the lookup makes a
     * repeated add of the same listener a no-op, and the weak key lets an entry drop out once its
     * listener is collected.
     */
    private final Map<PropertyChangeListener, PropertyChangeListener> weakListeners = new WeakHashMap<PropertyChangeListener, PropertyChangeListener>();

    /**
     * Full constructor: reads the services of the type file at once through load; references are
     * left for loadReferences.
     */
    TuxedoSCAComponentImpl(final TuxedoSCACompositeImpl parentComposite, final String componentName, final TuxedoSCACppComponentImplementation componentImpl, final ScaComponentTypeFile componentTypeFile) {
        this.componentName = componentName;
        this.composite = parentComposite;
        this.componentImplementation = componentImpl;
        this.componentTypeFile = componentTypeFile;
        this.actionsProvider = new TuxedoComponentActionProvider(this);
        load();
    }

    /**
     * Constructor without a type file: no services are loaded, and the file-writing branches of
     * later edits are skipped until setComponentTypeFile supplies one.
     */
    TuxedoSCAComponentImpl(final TuxedoSCACompositeImpl parentComposite, final String componentName, final TuxedoSCACppComponentImplementation componentImpl) {
        this.componentName = componentName;
        this.composite = parentComposite;
        this.componentImplementation = componentImpl;
        this.componentTypeFile = null;
        this.actionsProvider = new TuxedoComponentActionProvider(this);
    }

    /**
     * Builds the reference list from the type file by matching each reference node by name against
     * the component's references in the composite file, whose reference text decides the kind.
     * Text without a slash means the target is found through the application's servers. Text of
     * two parts split at the slash names a component and one of its services in this composite. A
     * type-file reference with no same-named composite entry is not added.
     */
    void loadReferences() {
        synchronized(lock) {
            if (componentTypeFile == null) return;
            final Collection<ScaReferenceNode> referenceNodes = componentTypeFile.getReferences();
            // Returns before touching the composite file when there is nothing to resolve.
            if (referenceNodes.isEmpty()) return;
            final ScaComponentNode compositeComponentNode = composite.getScaCompositeFile().getComponent(componentName);
            final List<ScaReferenceNode> componentReferencesNodes = compositeComponentNode.getReferences();
            final FileObject folder = TuxedoUtils.getCompositeFileObject(composite);
            for (ScaReferenceNode referenceNode : referenceNodes) {
                // Each reference's interface is built from its header file, looked up by name
                // inside folder.
                final CppInterfaceImpl cppInterface = (CppInterfaceImpl)TuxedoSCACppSupport.createCppInterface(folder.getFileObject(referenceNode.getInterfaceHeader()));
                boolean referenceAdded = false;
                for (ScaReferenceNode componentReferenceNode : componentReferencesNodes) {
                    if (componentReferenceNode.getName().equals(referenceNode.getName())) {
                        if (componentReferenceNode.getReferenceText() == null || componentReferenceNode.getReferenceText().isEmpty() || componentReferenceNode.getReferenceText().indexOf("/") == -1) { // reference text without "component/service": look for a server reference
                            // The application's servers are searched for a promoted reference with
                            // the component reference's name.
                            for (TuxedoSCAServer s : composite.tuxedoApplication().getServers()) {
                                final TuxedoSCAPromotedReference serverReference = s.getReferenceByName(componentReferenceNode.getName());
                                if (serverReference != null) {
                                    // A server reference backed by an application-internal
                                    // reference keeps a link to the original service; any other
                                    // server reference becomes a plain reference.
                                    if (serverReference.getService() instanceof TuxedoSCAApplicationInternalReference) {
                                        final TuxedoSCAService originalService = ((TuxedoSCAApplicationInternalReference)serverReference.getService()).getOriginalService();
                                        addReference(new TuxedoSCACppApplicationInternalReferenceImpl(componentReferenceNode.getName(), cppInterface, originalService));
                                    } else {
                                        addReference(new TuxedoCppReferenceImpl(referenceNode.getName(), cppInterface));
                                    }
                                    referenceAdded = true;
                                    break;
                                }
                            }
                            // The first server holding a reference of that name wins; without one,
                            // the code goes on to the slash split below.
                            if (referenceAdded) break;
                        }
                        final String referenceText = componentReferenceNode.getReferenceText();
                        // For example, text Billing/charge splits into component Billing and
                        // service charge; the new reference takes that service's interface, not
                        // the header-built one, and links to the service itself. Any other number
                        // of parts adds nothing for this match.
                        final String[] splitted = referenceText.split("/");
                        if (splitted.length == 2) {
                            final String referenceComponentName = splitted[0];
                            final String componentServiceName = splitted[1];
                            final TuxedoSCAComponentImpl component = composite.getComponentByName(referenceComponentName); // composite internal reference
                            final TuxedoCPPServiceImpl referenceService = component.getServiceByName(componentServiceName);
                            addReference(new TuxedoCPPCompositeInternalReferenceImpl(referenceNode.getName(), referenceService.getInterface(), referenceService));
                            referenceAdded = true;
                            break;
                        }
                     }
                }
            }
        }
    }

   /**
    * Adds one service per service node of the type file, with its header resolved inside the
    * composite folder; a header that cannot be found is logged at INFO and its service skipped. It
    * uses the package-level addService, so nothing is written back and no event fires.
    */
   private void load() {
       synchronized(lock) {
            if (componentTypeFile == null) return;
            final Collection<ScaServiceNode> serviceNodes = componentTypeFile.getServices();
            final FileObject folder = TuxedoUtils.getCompositeFileObject(composite);
            for (ScaServiceNode serviceNode : serviceNodes) {
                final FileObject serviceFO = folder.getFileObject(serviceNode.getInterfaceHeader());
                if (serviceFO != null)
                    addService(new TuxedoCPPServiceImpl(serviceNode.getName(), serviceFO, this));
                else
                    Logger.getLogger(getClass().getName()).log(Level.INFO, "error: service file object is not found. file name is {0} folder is {1}", new Object[]{serviceNode.getInterfaceHeader(), folder.getPath()}); //NOI18N
            }
        }
    }

    @Override
    public void addPropertyChangeListener(final PropertyChangeListener l) {
        // A listener already registered is not wrapped again, so adding it twice still yields one
        // call per event.
        if (!weakListeners.containsKey(l)) {
            // The wrapper holds l weakly, with this component as the event source it is tied to.
            PropertyChangeListener weak = WeakListeners.propertyChange(l, this);
            weakListeners.put(l, weak);
            listeners.add(weak);
        }
    }

    @Override
    public void removePropertyChangeListener(final PropertyChangeListener l) {
        PropertyChangeListener weak = weakListeners.remove(l);
        // Falls back to removing l itself when it was never registered through
        // addPropertyChangeListener.
        listeners.remove(weak != null ? weak : l);
    }

    void notifyListeners(final PropertyChangeEvent event) {
        // Iterates a copy, so a listener that adds or removes listeners while handling the event
        // does not disturb the loop.
        final List<PropertyChangeListener> ll = new ArrayList<PropertyChangeListener>(listeners);
        for (PropertyChangeListener l : ll) {
            l.propertyChange(event);
        }
    }

    @Override
    public String getName() {
        return componentName;
    }

    @Override
    public TuxedoSCAComponentImplementation componentImplementation() {
         return componentImplementation;
    }

    @Override
    public TuxedoSCAReference addReferenceTo(final TuxedoSCAReference referenceService) {
        synchronized(lock) {
            if (hasReference(referenceService.getName())) return null;
            assert referenceService instanceof TuxedoCppReferenceImpl;
            // Snapshot of the list before the add, sent as the event's old value; the new value is
            // a read-only view of the live list, so it also reflects later changes.
            final Collection<TuxedoSCAReference> oldValues = Collections.unmodifiableCollection(new ArrayList<TuxedoSCAReference>(references));
            TuxedoCppReferenceImpl reference;
            if (referenceService instanceof TuxedoSCAApplicationInternalReference) {
                reference = (TuxedoCppReferenceImpl)referenceService;
            } else {
                reference = new TuxedoCppReferenceImpl(referenceService.getName(), ((TuxedoCppReferenceImpl) referenceService).getInterface());
            }
            references.add(reference);
            if (componentTypeFile != null) {
                componentTypeFile.addReference(referenceService.getName(), ((CppInterface)referenceService.getInterface()).interfaceHeaderFile().getNameExt());
                final ScaCompositeFile compositeFile = composite.getScaCompositeFile();
                String referenceText = ((TuxedoSCAApplicationInternalReference)referenceService).getOriginalService().getName();
                if (referenceService instanceof TuxedoSCACompositeInternalReference) {
                    referenceText = ((TuxedoSCACompositeInternalReference)referenceService).getOriginalService().implementationComponent().getName() + "/" + referenceText;
                }
                final ScaComponentNode componentNode = compositeFile.getComponent(componentName);
                // A component missing from the composite file just skips this write.
                if (componentNode != null)
                    componentNode.addReferenceToAnotherComponentService(referenceService.getName(), referenceText);
            }
            notifyListeners(new PropertyChangeEvent(this, "tuxedo.component.references.list", oldValues, Collections.unmodifiableCollection(references)));
            return reference;
        }
    }

    @Override
    public Collection<TuxedoCPPServiceImpl> getServices() {
        return services;
    }

    @Override
    public Collection<TuxedoCppReferenceImpl> getReferences() {
        return references;
    }

    @Override
    public TuxedoSCAPromotedService promote(final TuxedoSCAService service) {
        assert service.getInterface() instanceof CppInterface;
        final TuxedoSCAPromotedService result = composite.promoteService(service, ServiceBinding.create(ATMIServiceBindingType.get()));
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.component.promoted.services.list", null, result));
        return result;
    }

    @Override
    public TuxedoSCAPromotedService promote(final TuxedoSCAService service, final ServiceBinding bindings) {
        final TuxedoSCAPromotedService result = composite.promoteService(service, bindings);
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.component.promoted.services.list", null, result));
        return result;
    }

    @Override
    public TuxedoSCACompositeImpl composite() {
        return composite;
    }

    @Override
    public TuxedoSCAService addService(final String serviceName, final ServiceInterface serviceInterface) {
        synchronized(lock) {
            assert serviceInterface instanceof CppInterface;
            final Collection<TuxedoSCAService> oldValues = Collections.unmodifiableCollection(new ArrayList<TuxedoSCAService>(services));
            final TuxedoCPPServiceImpl service = new TuxedoCPPServiceImpl(serviceName, ((CppInterface) serviceInterface).interfaceHeaderFile(), this);
            services.add(service);
            if (componentTypeFile != null) {
                componentTypeFile.addService(serviceName, ((CppInterface)serviceInterface).interfaceHeaderFile().getNameExt());
            }
            notifyListeners(new PropertyChangeEvent(this, "tuxedo.component.services.list", oldValues, Collections.unmodifiableCollection(services)));
            return service;
        }
    }

    /**
     * Memory-only add used while loading: no file write and no event.
     */
    void addService(final TuxedoCPPServiceImpl service) {
        services.add(service);
    }

    /**
     * Memory-only add used by loadReferences, like the package-level addService.
     */
    void addReference(final TuxedoCppReferenceImpl reference) {
        references.add(reference);
    }

    @Override
    public TuxedoCPPServiceImpl getServiceByName(final String name) {
        for (TuxedoCPPServiceImpl service : services) {
            if (name.equals(service.getName())) {
                return service;
            }
        }
        return null;
    }

    @Override
    public TuxedoCppReferenceImpl getReferenceByName(final String name) {
        for (TuxedoCppReferenceImpl reference : references) {
            if (name.equals(reference.getName())) {
                return reference;
            }
        }
        return null;
    }

    @Override
    public Collection<FileObject> getConfigurationFiles() {
        // The type file is the only configuration file; without one the list is empty.
        return componentTypeFile == null ? Collections.<FileObject>emptyList() : Collections.singleton(componentTypeFile.getFileObject());
    }

    @Override
    public boolean isPromoted(TuxedoSCAService service, ServiceBindingType bindingType) {
        final Collection<? extends TuxedoSCAPromotedService> promotedServices = composite.getPromoted(service.getName());
        for (TuxedoSCAPromotedService s : promotedServices) {
            if (s.getBinding().getType().toString().equals(bindingType.toString())) return true;
        }
        return false;
    }

    @Override
    public boolean isPromoted(final TuxedoSCAService service) {
        final Collection<? extends TuxedoSCAPromotedService> promotedServices = composite.getPromoted(service.getName());
        return !promotedServices.isEmpty();
    }

    public TuxedoActionProvider getActionsProvider() {
        return actionsProvider;
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public boolean isWSBindingEnabledComponent() {
        if (services.isEmpty()) return true;
        for (TuxedoSCAService service : services) {
            if (isPromoted(service, WSDLServiceBindingType.get())) return true;
            if (isPromoted(service, ATMIServiceBindingType.get())) return false;
        }
        return true;
    }

    @Override
    public boolean hasPromoted() {
        if (services.isEmpty()) return false;
        for (TuxedoSCAService service : services) {
            if (isPromoted(service)) return true;
        }
        return false;
    }

    @Override
    public boolean hasReference(final String referenceName) {
        for (TuxedoSCAReference reference : references) {
            if (referenceName.equals(reference.getName())) return true;
        }
        return false;
    }

    public boolean hasService(final String serviceName) {
        for (TuxedoSCAService service : services) {
            if (serviceName.equals(service.getName())) return true;
        }
        return false;
    }

    /**
     * Writes the new name, in order, into the composite's component node, the implementation, and
     * for a C++ implementation the header and library names recorded in the composite, then moves
     * the type file. componentName changes last because the lookups above use the old name. On a
     * failure the stack trace is printed and false is returned, and steps already done stay done.
     */
    private boolean setName(final String newName) {
        try {
            final ScaComponentNode componentNode = composite.getScaCompositeFile().getComponent(componentName);
            componentNode.setName(newName);
            componentImplementation.rename(newName);
            if (componentNode.getImplementation().getKind() == ScaComponentImplNode.Kind.CPP) {
                 final ScaComponentImplCppNode cpp = (ScaComponentImplCppNode) (Object) componentNode.getImplementation();
                 cpp.setImplementationHeader(componentImplementation.getImplementationHeaderFile().getNameExt());
                 cpp.setLibraryName(componentImplementation.getLibraryName());
            }
            if (componentTypeFile != null)
                componentTypeFile = ScaComponentTypeFile.get(FileUtil.moveFile(componentTypeFile.getFileObject(), componentTypeFile.getFileObject().getParent(), newName + "Impl"));
            componentName = newName;
            return true;
        } catch (ScaWrongArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (ScaFileFormatException ex) {
            Exceptions.printStackTrace(ex);
        }
        return false;
    }

    @Override
    public boolean rename(final String newName) {
        synchronized(lock) {
            final String oldName = componentName;
            if (!setName(newName)) {
                Logger.getLogger(getClass().getName()).log(Level.INFO, "Could not rename to {0}", newName); //NOI18N
                return false;
            }
            final Collection<? extends TuxedoSCAPromotedService> promotedServices = composite.getServices();
            for (TuxedoSCAPromotedService service : promotedServices) {
                if (service.getService().implementationComponent() == this) {
                    final ScaServiceNode serviceNode = composite.getScaCompositeFile().getService(service.getName());
                    try {
                        serviceNode.setComponentName(newName);
                    } catch (IOException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            }
            final Collection<TuxedoSCAComponentImpl> components = composite.getComponents();
            for (TuxedoSCAComponentImpl c : components) {
                if (c == this) continue;
                final Collection<TuxedoCppReferenceImpl> componentReferences = c.getReferences();
                for (TuxedoCppReferenceImpl componentReference : componentReferences) {
                    if (componentReference instanceof TuxedoSCACompositeInternalReference) {
                        if (this == ((TuxedoSCACompositeInternalReference)componentReference).getOriginalService().implementationComponent()) {
                            final ScaComponentNode componentNode = composite.getScaCompositeFile().getComponent(c.getName());
                            final ScaReferenceNode scaReference = componentNode.getReferenceByName(componentReference.getName());
                            if (scaReference != null) {
                                try {
                                    scaReference.setReferenceText(newName + "/" + componentReference.getName()); // NOI18N
                                } catch (IOException ex) {
                                    Exceptions.printStackTrace(ex);
                                }
                            }
                        }
                    }
                }
            }
            return true;
        }
    }

    @Override
    public void notifyRenamed(final String oldName, final String newName) {
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.component.renamed", oldName, newName));
    }

    @Override
    public boolean remove(final TuxedoSCAReference reference) {
        try {
            if (componentTypeFile != null)
                componentTypeFile.removeReference(reference.getName());
            final ScaComponentNode node = composite.getScaCompositeFile().getComponent(componentName);
            node.removeReference(reference.getName());
            final Collection<TuxedoCppReferenceImpl> oldValues = Collections.unmodifiableCollection(new ArrayList<TuxedoCppReferenceImpl>(references));
            references.remove(getReferenceByName(reference.getName()));
            notifyListeners(new PropertyChangeEvent(this, "tuxedo.component.references.list", oldValues, Collections.unmodifiableCollection(references)));
            return true;
        } catch (TransformerConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (TransformerException ex) {
            Exceptions.printStackTrace(ex);
        }
        return false;
    }

    /**
     * Renames a reference in the type file, the in-memory object and the composite node. For a
     * composite-internal reference the new composite text is the target component's name, a slash
     * and the new name; otherwise it is just the new name. Nothing happens for an unknown old
     * name. An I/O or wrong-argument failure from the renames ends the method without the renamed
     * event.
     */
    void setNewReferenceName(final String oldName, final String newName) {
        try {
            final TuxedoCppReferenceImpl compReference = getReferenceByName(oldName);
            if (compReference != null) {
                final ScaReferenceNode node = componentTypeFile == null ? null : componentTypeFile.getReference(oldName);
                if (node != null) node.setName(newName);
                compReference.setName(newName);
                final ScaComponentNode componentNode = composite.getScaCompositeFile().getComponent(getName());
                final ScaReferenceNode scaReference = componentNode.getReferenceByName(oldName);
                if (scaReference != null) {
                    scaReference.setName(newName);
                    if (compReference instanceof TuxedoCPPCompositeInternalReferenceImpl) {
                        try {
                            scaReference.setReferenceText(((TuxedoCPPCompositeInternalReferenceImpl)compReference).getOriginalService().implementationComponent().getName() + "/" + newName);
                        } catch (IOException ex) {
                            Exceptions.printStackTrace(ex);
                        }
                    } else {
                        try {
                            scaReference.setReferenceText(newName);
                        } catch (IOException ex) {
                            Exceptions.printStackTrace(ex);
                        }
                    }
                }
                notifyListeners(new PropertyChangeEvent(this, "tuxedo.component.reference.renamed", oldName, newName));
            }
        } catch (IOException e) {
        } catch (ScaWrongArgumentException e) {
        }
    }

    /**
     * Renames the service only in the type file; the in-memory service keeps its name here.
     * Without a type file or a matching node there is no change and no event.
     */
    void setNewServiceName(final String oldName, final String newServiceName) {
        final ScaServiceNode node = componentTypeFile == null ? null : componentTypeFile.getService(oldName);
        if (node != null) {
            try {
                node.setName(newServiceName);
                notifyListeners(new PropertyChangeEvent(this, "tuxedo.component.service.renamed", oldName, newServiceName));
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ScaWrongArgumentException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Points every service and reference whose interface header name matches oldHeaderFile,
     * ignoring case, at the new header. It then rewrites matching header names in the type file.
     * An IOException stops the remaining updates without any report.
     */
    void setNewServiceInterfaceHeaderFileName(final String oldHeaderFile, final FileObject newInterfaceHeaderFile) {
        try {
            for (TuxedoCPPServiceImpl service : services) {
                if (oldHeaderFile.equalsIgnoreCase(service.getInterface().getFileName())) {
                    service.getInterface().setNewInterfaceHeaderFile(newInterfaceHeaderFile);
                }
            }
            for (TuxedoCppReferenceImpl reference : references) {
                if (oldHeaderFile.equalsIgnoreCase(reference.getInterface().getFileName())) {
                    reference.getInterface().setNewInterfaceHeaderFile(newInterfaceHeaderFile);
                }
            }
            if (componentTypeFile != null) {
                final Collection<ScaServiceNode> serviceNodes = componentTypeFile.getServices();
                for (ScaServiceNode serviceNode : serviceNodes) {
                    if (oldHeaderFile.equalsIgnoreCase(serviceNode.getInterfaceHeader())) {
                        serviceNode.setInterfaceHeader(newInterfaceHeaderFile.getNameExt());
                    }
                }
                final Collection<ScaReferenceNode> referenceNodes = componentTypeFile.getReferences();
                for (ScaReferenceNode referenceNode : referenceNodes) {
                    if (oldHeaderFile.equalsIgnoreCase(referenceNode.getInterfaceHeader())) {
                        referenceNode.setInterfaceHeader(newInterfaceHeaderFile.getNameExt());
                    }
                }
            }
        } catch (IOException ex) {}
    }

    ScaComponentTypeFile getComponentTypeFile() {
        return componentTypeFile;
    }

    /**
     * Only swaps the file; services and references are not reloaded.
     */
    void setComponentTypeFile(ScaComponentTypeFile componentTypeFile) {
        this.componentTypeFile = componentTypeFile;
    }
}
