/*
 * Keeps an in-memory model of one SCA composite (its components, promoted services and promoted
 * references) and keeps it in step with the composite file that the model wraps. `load` and
 * `loadReferences` build the model from the file. The mutating methods (promote, add, remove,
 * rename) write to the file and the in-memory lists, then fire property-change events to
 * listeners. Listeners registered on the composite are held through weak wrappers and are also
 * passed on to every component. Renaming a promoted service also updates same-named references in
 * the application's other composites.
 */
package com.sun.tools.tuxedo.model.impl;

import com.sun.tools.tuxedo.model.api.ServiceInterface;
import com.sun.tools.tuxedo.model.cpp.CppInterface;
import com.sun.tools.tuxedo.model.cpp.TuxedoSCACppComponentImplementation;
import com.sun.tools.tuxedo.model.sca.api.ServiceBinding;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponentImplementation;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComposite;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.support.ATMIServiceBindingType;
import com.sun.tools.tuxedo.model.support.TuxedoSCACppSupport;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.model.support.WSDLServiceBindingType;
import com.sun.tools.tuxedo.sf.sca.api.ScaBinding;
import com.sun.tools.tuxedo.sf.sca.api.ScaComponentImplCompositeNode;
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
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.netbeans.modules.cnd.utils.CndUtils;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;

/**
 * Extends the SCA composite API and also listens to its own components, but its `propertyChange`
 * ignores every event it receives.
 */
public abstract class TuxedoSCACompositeImpl implements TuxedoSCAComposite, PropertyChangeListener {

    private String name;
    private String componentName;
    /**
     * Promoted services in insertion order; `getServices` hands out this live collection, not a
     * copy.
     */
    private final Collection<TuxedoSCAPromotedServiceImpl> services = new ArrayList<TuxedoSCAPromotedServiceImpl>();
    private final Collection<TuxedoSCAPromotedReferenceImpl> references = new ArrayList<TuxedoSCAPromotedReferenceImpl>();
    /**
     * Components are added through `addComponent` or `addNewComponent`, which both attach the
     * current listeners and this composite to each component.
     */
    private final Collection<TuxedoSCAComponentImpl> components = new ArrayList<TuxedoSCAComponentImpl>();
    /**
     * Backing composite file; it stays null after the three-argument constructor until
     * `setScaCompositeFile` runs, and `load`, `loadReferences` and most mutators dereference it.
     */
    private ScaCompositeFile scaCompositeFile;
    private final TuxedoApplicationImpl tuxedoApplication;
    /**
     * Holds the weak wrappers created in `addPropertyChangeListener`, not the listeners callers
     * passed in; `notifyListeners` iterates this list.
     */
    private final List<PropertyChangeListener> listeners =
        new ArrayList<PropertyChangeListener>();
    /**
     * Maps each caller's listener to its weak wrapper, so a second registration is skipped and
     * removal can find the wrapper; the weak keys let an entry vanish once the caller drops its
     * listener.
     */
    private final Map<PropertyChangeListener, PropertyChangeListener> weakListeners =
        new WeakHashMap<PropertyChangeListener, PropertyChangeListener>();

    /**
     * Reads components and promoted services from the given file right away; references are not
     * read here and come only from `loadReferences`.
     */
    TuxedoSCACompositeImpl(TuxedoApplicationImpl parent, String name, String componentName,ScaCompositeFile scaCompositeFile) {
        this.name = name;
        this.componentName = componentName;
        this.tuxedoApplication = parent;
        this.scaCompositeFile = scaCompositeFile;
        load();
    }
    
    /**
     * Leaves the composite file unset, so nothing is loaded and the file must be supplied through
     * `setScaCompositeFile` before loading or mutating.
     */
    TuxedoSCACompositeImpl(TuxedoApplicationImpl parent, String name, String componentName) {
        this.name = name;
        this.componentName = componentName;
        this.tuxedoApplication = parent;
        this.scaCompositeFile = null;
    }

    /**
     * Returns the live reference collection itself, so changes made by a caller alter this
     * composite's state directly.
     */
    protected Collection<TuxedoSCAPromotedReferenceImpl> getReferencesMap() {
        return references;
    }

    /**
     * Rebuilds everything from the file in dependency order: components and services first, then
     * references, which ask the already loaded components to load theirs. It fires three list
     * events with a null old value and the live collections as new values, so listeners should
     * re-read rather than diff.
     */
    @Override
    public final void reload() {
        this.services.clear();
        this.references.clear();
        this.components.clear();
        load();
        loadReferences();
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.server.services.list", null, services));
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.server.components.list", null, components));
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.server.references.list", null, references));
    }

    /**
     * For each reference in the file, it first searches the application's servers in order and
     * binds to the first one promoting a service with the same name. That gives an
     * application-internal reference. If no server matches, it falls back to a plain C++ reference
     * with no target service. Requires the composite file to be set and `load` to have run, since
     * the final loop walks the loaded components.
     */
    void loadReferences() {
        List<ScaReferenceNode> referenceNodes = scaCompositeFile.getReferences();
        for (ScaReferenceNode referenceNode : referenceNodes) {
            boolean referenceAddded = false;
            // The reference header path is resolved relative to the composite's folder, so a
            // header outside that folder is not found.
            CppInterfaceImpl referenceInterface = (CppInterfaceImpl) TuxedoSCACppSupport.createCppInterface(
                    TuxedoUtils.getCompositeFileObject(this).
                        getFileObject(referenceNode.getInterfaceHeader()));
            for (TuxedoSCAServer server : tuxedoApplication.getServers()) {
                // Skips servers that do not promote a service under this reference's name.
                if (!server.hasService(referenceNode.getName())) {
                    continue;
                }
                TuxedoSCAPromotedService service = server.getServiceByName(referenceNode.getName());
                TuxedoSCACppApplicationInternalReferenceImpl reference = new TuxedoSCACppApplicationInternalReferenceImpl(
                        referenceNode.getName(), referenceInterface, service.getService());
                TuxedoSCAPromotedReferenceImpl promotedReference = new TuxedoSCAPromotedReferenceImpl(referenceNode.getName(),
                    reference,
                    referenceNode.getBinding() == ScaBinding.ATMI
                    ? ServiceBinding.create(ATMIServiceBindingType.get())
                    : ServiceBinding.create(TuxedoUtils.generateWSDLURL(referenceNode.getName()),
                    WSDLServiceBindingType.get()));
                addReference(promotedReference);
                referenceAddded = true;
                // Only the first matching server is used, even if several promote the same name.
                break;
            }
            // No server offered the service, so the reference is kept without a target.
            if (!referenceAddded) {
                TuxedoCppReferenceImpl reference = new TuxedoCppReferenceImpl(
                        referenceNode.getName(), referenceInterface);
                TuxedoSCAPromotedReferenceImpl promotedReference = new TuxedoSCAPromotedReferenceImpl(referenceNode.getName(),
                        reference,
                        referenceNode.getBinding() == ScaBinding.ATMI
                        ? ServiceBinding.create(ATMIServiceBindingType.get())
                        : ServiceBinding.create(TuxedoUtils.generateWSDLURL(referenceNode.getName()),
                        WSDLServiceBindingType.get()));
                addReference(promotedReference);
            }
        }
        // Runs after all promoted references exist, so each component can resolve its own
        // references against them.
        for (TuxedoSCAComponentImpl component : components) {
            component.loadReferences();
        }
    }

    /**
     * Components are built before services because each promoted service looks up its component by
     * name. Only components with a C++ implementation node are modelled; other implementation
     * kinds are skipped silently.
     */
    private void load() {
        Collection<ScaComponentNode> componentNodes = scaCompositeFile.getComponents();
        for (ScaComponentNode component : componentNodes) {
            if ( component.getImplementation() 
                instanceof  ScaComponentImplCppNode) {
                ScaComponentImplCppNode cppImpl =  (ScaComponentImplCppNode) component.getImplementation();
                try {
                    ScaComponentTypeFile componentTypeFile = cppImpl.getComponentTypeFile();
                    // The implementation header path from the file is resolved inside the
                    // composite's own folder.
                    FileObject immplementationHeaderFile = TuxedoUtils.getCompositeFileObject(this).
                            getFileObject(cppImpl.getImplementationHeader());
                    TuxedoSCACppComponentImplementation componentImplementation =
                            TuxedoSCACppSupport.createImplementation(cppImpl.getLibraryName(), immplementationHeaderFile);
                    TuxedoSCAComponentImpl componentImpl = new TuxedoSCAComponentImpl(this, component.getName(),
                            componentImplementation,componentTypeFile);
                    addComponent(componentImpl);
                } catch (FileNotFoundException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (ScaFileFormatException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (DataObjectNotFoundException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
        // The local `services` here is the list of service nodes from the file and hides the field
        // of the same name.
        List<ScaServiceNode> services = scaCompositeFile.getServices();
        for (ScaServiceNode serviceNode : services) {
            String serviceComponentName = serviceNode.getComponentName();
            TuxedoSCAComponentImpl component = getComponentByName(serviceComponentName);
            // A service that names a component not found among the C++ components loaded above
            // raises an assertion message (with the component and source root names) and is
            // skipped.
            if (component == null){
                CndUtils.assertUnconditional(NbBundle.getMessage(
                        TuxedoSCACompositeImpl.class,
                        "TuxedoSCACompositeImpl.componentNotFound",
                        serviceComponentName,
                        tuxedoApplication.getConfiguration().getSourceRoot().getName()));
                continue;
            }
            TuxedoCPPServiceImpl service = component.getServiceByName(serviceNode.getName());
            TuxedoSCAPromotedServiceImpl serviceLink =
                    new TuxedoSCAPromotedServiceImpl(serviceNode.getName(),
                    service, serviceNode.getBinding() == ScaBinding.ATMI
                    ? ServiceBinding.create(ATMIServiceBindingType.get())
                    : ServiceBinding.create(
                            TuxedoUtils.generateWSDLURL(serviceNode.getName()), WSDLServiceBindingType.get()));
            addService(serviceLink);
        }

    }

    /**
     * The composite registers itself on each component but reacts to none of their events.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }

    /**
     * The caller's listener is wrapped with `WeakListeners` using this composite as source, so the
     * composite does not keep it alive. The unwrapped listener is also registered on every current
     * component. Components added later receive the wrappers stored in `listeners` instead,
     * through `addComponent` or `addNewComponent`.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (!weakListeners.containsKey(l)) {
            // Registered as a weak listener
            PropertyChangeListener weak = WeakListeners.propertyChange(l, this);
            weakListeners.put(l, weak);
            listeners.add(weak);
        }
        // Also register on all components
        List<TuxedoSCAComponent> cc = new ArrayList<TuxedoSCAComponent>(components);
        for (TuxedoSCAComponent c : cc) {
            c.addPropertyChangeListener(l);
        }
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        // Falls back to removing the listener itself when no wrapper is recorded.
        PropertyChangeListener weak = weakListeners.remove(l);
        listeners.remove(weak != null ? weak : l);
        // Also unregister from all components
        List<TuxedoSCAComponent> cc = new ArrayList<TuxedoSCAComponent>(components);
        for (TuxedoSCAComponent c : cc) {
            c.removePropertyChangeListener(l);
        }
    }       

    /**
     * Calls listeners synchronously on the calling thread, in registration order.
     */
    protected final void notifyListeners(PropertyChangeEvent event) {
        // Grab listeners so listeners can unregister themselves.
        List<PropertyChangeListener> ll = new ArrayList<PropertyChangeListener>(listeners);
        for (PropertyChangeListener l : ll) {
            l.propertyChange(event);
        }
    }

    @Override
    public TuxedoApplicationImpl tuxedoApplication() {
        return tuxedoApplication;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getComponentName() {
        return componentName;
    }

    @Override
    public Collection<TuxedoSCAComponentImpl> getComponents() {
        // Unlike `getServices` and `getReferences`, this returns a snapshot that cannot be
        // modified, so later additions are not reflected in it.
        return Collections.unmodifiableCollection(new ArrayList<TuxedoSCAComponentImpl>(components));
    }
    
    @Override
    public TuxedoSCAComponentImpl getComponentByName(String name) {
        for (TuxedoSCAComponentImpl c : components) {
            if (name.equals(c.getName())) {
                return c;
            }
        }
        return null;
    }
  
    /**
     * Returns true without touching the file when no reference has this name, since there is
     * nothing to remove. The file is changed first. If that fails, the method returns false and
     * the in-memory list and listeners are left untouched.
     */
    @Override
    public boolean removeReference(TuxedoSCAPromotedReference reference) {
        if (!hasReference(reference.getName())) {
            return true;
        }
        try {
            scaCompositeFile.removeReference(reference.getName());
        } catch (TransformerConfigurationException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        } catch (TransformerException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        }
        // The old-value snapshot is taken before removal so listeners can compare both lists.
        Collection<TuxedoSCAPromotedReference> oldValues = Collections.unmodifiableCollection(new ArrayList<TuxedoSCAPromotedReference>(references));
        references.remove(getReferenceByName(reference.getName()));
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.server.references.list", 
                oldValues, 
                Collections.unmodifiableCollection(references)));
        return true;
    }
    
    /**
     * Same pattern as `removeReference`: true if absent, file first, then the in-memory list,
     * false on file errors.
     */
    @Override
    public boolean removePromotion(TuxedoSCAPromotedService service) {
        if (!hasService(service.getName())) {
            return true;
        }
        try {
            scaCompositeFile.removeService(service.getName());
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        } catch (TransformerConfigurationException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        } catch (TransformerException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        }
        Collection<TuxedoSCAPromotedService> oldValues = Collections.unmodifiableCollection(new ArrayList<TuxedoSCAPromotedService>(services));
        services.remove(getServiceByName(service.getName()));
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.server.services.list",
                oldValues,
                Collections.unmodifiableCollection(services)));
        return true;
    }
       
    /**
     * Requires a C++ service with a C++ interface. If the name is already promoted, the binding
     * type string is appended once. For example, "Echo" with a "WS" binding becomes "EchoWS". The
     * promotion is written to the file only for the ATMI and "WS" types; any other type changes
     * only the in-memory list.
     */
    @Override
    public TuxedoSCAPromotedService promoteService(TuxedoSCAService service, ServiceBinding binding) {
        assert service instanceof TuxedoCPPServiceImpl;
        assert service.getInterface() instanceof CppInterface;
        TuxedoCPPServiceImpl serviceImpl = (TuxedoCPPServiceImpl) service;
        Collection<TuxedoSCAPromotedService> oldValues = Collections.unmodifiableCollection(new ArrayList<TuxedoSCAPromotedService>(services));
        String promotedServiceName = service.getName();
        if (hasService(promotedServiceName)) {
            // The suffixed name is not checked again, so promoting the same service twice with the
            // same binding can produce two entries with one name.
            promotedServiceName = service.getName() + binding.getType().toString();
        }
        TuxedoSCAPromotedServiceImpl promotedService = new TuxedoSCAPromotedServiceImpl(promotedServiceName, serviceImpl, binding);
        services.add(promotedService);
        // ATMI promotions record the interface header's file name. WS promotions record no header
        // but pass the binding content as an extra argument.
        if (ATMIServiceBindingType.get().toString().equals(binding.getType().toString())) {
            String headerFile = ((CppInterface) service.getInterface()).interfaceHeaderFile().getNameExt();
            scaCompositeFile.addService(promotedServiceName, headerFile, service.implementationComponent().getName(),
                    ScaBinding.valueOf(binding.getType().toString()), new String[0]);
        } else if ("WS".equals(binding.getType().toString())) {
            scaCompositeFile.addService(promotedServiceName, null, service.implementationComponent().getName(),
                    ScaBinding.WS, new String[]{binding.getContent()});
        }
        // The application re-checks its UBB configuration after every promotion, before listeners
        // hear of it.
        tuxedoApplication.checkUBB();
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.server.services.list",
                oldValues,
                Collections.unmodifiableCollection(services)));
        TuxedoSCAComponentImpl implementationComponent = serviceImpl.implementationComponent();
        // The owning component is told separately, with the new promoted service as its event
        // value, so views of that component can update.
        implementationComponent.notifyListeners(new PropertyChangeEvent(implementationComponent,
                "tuxedo.component.promoted.services.list",
                null,
                promotedService));
        return promotedService;
    }

    /**
     * Returns the existing reference when one has the same name and binding type. A same-named
     * reference with a different binding makes the new name take the binding type as a suffix. The
     * interface header is copied into the composite folder unless a file with that name and
     * extension is already there. Returns null if the copy or the file update throws an
     * IOException.
     */
    @Override
    public TuxedoSCAPromotedReference addReference(TuxedoSCAService service, ServiceBinding binding) {
        try {
            boolean needNewName = false;
            TuxedoSCAPromotedReferenceImpl r = getReferenceByName(service.getName());
            if (r != null) {
                String name = service.getName();
                if (r.getBinding().getType().toString().equals(binding.getType().toString())) {
                    return r;
                }
                needNewName = true;
            }
            assert service instanceof TuxedoCPPServiceImpl;
            Collection<? extends TuxedoSCAPromotedReference> oldValues = Collections.unmodifiableCollection(new ArrayList<TuxedoSCAPromotedReferenceImpl>(references));

            //we need copy file to composite location
            FileObject header = ((CppInterface) service.getInterface()).interfaceHeaderFile();

            FileObject destinationDir = TuxedoUtils.getCompositeFileObject(this);
            // An existing header of the same name is reused, not overwritten, even if its contents
            // differ from the source header.
            FileObject existingHeaderFile = destinationDir.getFileObject(header.getName(), header.getExt());
            final FileObject copyInterfaceHeaderFile = existingHeaderFile != null
                    ? existingHeaderFile
                    : header.copy(destinationDir, header.getName(), header.getExt());

            // With no clash the reference keeps the service's name. For example, referencing
            // "Echo" over "WS" while an ATMI "Echo" reference exists gives "EchoWS".
            String referenceName = service.getName() + (needNewName ? binding.getType().toString() : ""); //NOI18N
            CppInterfaceImpl serviceInterface = (CppInterfaceImpl) TuxedoSCACppSupport.createCppInterface(copyInterfaceHeaderFile);
            TuxedoSCACppApplicationInternalReferenceImpl reference = new TuxedoSCACppApplicationInternalReferenceImpl(
                    referenceName, serviceInterface, service);
            TuxedoSCAPromotedReferenceImpl promotedService = new TuxedoSCAPromotedReferenceImpl(reference, binding);
            // The in-memory list is updated before the file; if the file write throws, the new
            // reference stays in the list while null is returned.
            references.add(promotedService);
            // The file records the original header's name and extension, which match the copy
            // placed in the composite folder.
            scaCompositeFile.addReference(referenceName,
                    ScaBinding.valueOf(binding.getType().toString()),
                    ((TuxedoCPPServiceImpl) service).getInterface().interfaceHeaderFile().getNameExt());
            notifyListeners(new PropertyChangeEvent(this, "tuxedo.server.references.list",
                    oldValues,
                    Collections.unmodifiableCollection(references)));
            return promotedService;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return null;
    }

    @Override
    public Collection<TuxedoSCAPromotedServiceImpl> getServices() {
        // Returns the live collection; callers can mutate it without any event being fired.
        return services;
    }

    @Override
    public Collection<TuxedoSCAPromotedReferenceImpl> getReferences() {
        return references;
    }

    /**
     * Removes the component from the file first; on any file error it only reports it, leaving the
     * in-memory list and listeners unchanged.
     */
    @Override
    public void removeComponent(TuxedoSCAComponent component) {
        try {
            Collection<TuxedoSCAComponent> oldValues = Collections.unmodifiableCollection(new ArrayList<TuxedoSCAComponent>(components));
            scaCompositeFile.removeComponent(component.getName());
            // Removal uses object equality on the given instance, so passing a different object
            // with the same name leaves the list unchanged.
            components.remove(component);
            notifyListeners(new PropertyChangeEvent(this, "tuxedo.server.components.list",
                    oldValues,
                    Collections.unmodifiableCollection(components)));
        } catch (TransformerConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (TransformerException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    @Override
    public TuxedoSCAComponent addNewComponent(String componentName, TuxedoSCAComponentImplementation componentImplementation, boolean notify) {
        try {
            Collection<TuxedoSCAComponent> oldValues = Collections.unmodifiableCollection(new ArrayList<TuxedoSCAComponent>(components));
            assert componentImplementation instanceof TuxedoSCACppComponentImplementation;
            // The component type file is searched for next to the composite file, keyed by the
            // header's base name.
            FileObject componentTypeFolder = scaCompositeFile.getFileObject().getParent();
            FileObject componentTypeFO = componentTypeFolder.getFileObject(
                    ((TuxedoSCACppComponentImplementation) componentImplementation).
                            getImplementationHeaderFile().getName(),
                    "componentType");
            TuxedoSCAComponentImpl componentImpl = componentTypeFO == null
                    ? new TuxedoSCAComponentImpl(this, componentName,
                    (TuxedoSCACppComponentImplementation) componentImplementation)
                    : new TuxedoSCAComponentImpl(this, componentName,
                    (TuxedoSCACppComponentImplementation) componentImplementation, ScaComponentTypeFile.get(componentTypeFO));
            // New components receive the composite's weak wrappers, matching what `addComponent`
            // does during loading.
            for (PropertyChangeListener l : listeners) {
                componentImpl.addPropertyChangeListener(l);
            }
            components.add(componentImpl);
            componentImpl.addPropertyChangeListener(this);
            if (scaCompositeFile != null) {
                try {
                    ScaComponentTypeFile componentFile = scaCompositeFile.addComponent(componentName,
                            ((TuxedoSCACppComponentImplementation) componentImplementation).
                            getLibraryName(), ((TuxedoSCACppComponentImplementation) componentImplementation).
                            getImplementationHeaderFile().getNameExt());
                    // An existing component type file takes precedence; the one created by the
                    // composite file is attached only when none was found.
                    if (componentTypeFO == null) {
                        componentImpl.setComponentTypeFile(componentFile);
                    }
                } catch (IOException ex) {
                    components.remove(componentImpl);
                    Exceptions.printStackTrace(ex);
                    return null;
                }
            }
            if (notify) {
                notifyListeners(new PropertyChangeEvent(this, "tuxedo.server.components.list",
                        oldValues,
                        Collections.unmodifiableCollection(components)));
            }
            return componentImpl;
        } catch (DataObjectNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        } catch (ScaFileFormatException ex) {
            Exceptions.printStackTrace(ex);
        } catch (FileNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return null;
    }

    /**
     * Rebuilds the "before" list as all current components except the given one, compared by
     * identity. It fits a component added earlier with `notify` false.
     */
    @Override
    public void notifyNewComponent(TuxedoSCAComponent component) {
        Collection<TuxedoSCAComponent> oldValues = new ArrayList<TuxedoSCAComponent>();
        for (TuxedoSCAComponent c : components) {
            if (c == component) {
                continue;
            }
            oldValues.add(c);
        }
        notifyListeners(new PropertyChangeEvent(this, "tuxedo.server.components.list",
                Collections.unmodifiableCollection(oldValues),
                Collections.unmodifiableCollection(components)));
    }

    /**
     * Adds a new service to an existing component and then promotes it, so the name may get a
     * binding suffix as described in `promoteService`.
     */
    @Override
    public TuxedoSCAPromotedService createService(String serviceName,
            ServiceInterface serviceInterface,
            TuxedoSCAComponent implementationComponent,
            ServiceBinding binding) {
        assert serviceInterface instanceof CppInterface;
        Collections.unmodifiableCollection(services);
        TuxedoSCAService service = implementationComponent.addService(serviceName, serviceInterface);
        return promoteService(service, binding);
    }
    
    /**
     * Creates the component with notification on, adds the service, and promotes it. Returns null,
     * with nothing promoted, when the component cannot be created.
     */
    @Override
    public TuxedoSCAPromotedService createService(String serviceName,
                                                  String componentName,
                                                  TuxedoSCAComponentImplementation componentImplementation,
                                                  ServiceInterface serviceInterface,
                                                  ServiceBinding binding) {
        assert serviceInterface instanceof CppInterface;
        assert componentImplementation instanceof TuxedoSCACppComponentImplementation;

        TuxedoSCAComponent implementationComponent = addNewComponent(componentName,componentImplementation,true);
        if (implementationComponent == null) {
            return null;
        }
        TuxedoSCAService service = implementationComponent.addService(serviceName, serviceInterface);

        return promoteService(service, binding);
    }

    /**
     * Adds to the list without writing the file or firing events; used while loading from the
     * file.
     */
    void addService(TuxedoSCAPromotedServiceImpl service) {
        this.services.add(service);
    }
    
    void addReference(TuxedoSCAPromotedReferenceImpl reference) {
        this.references.add(reference);
    }    
    
    /**
     * Gives the component every current weak wrapper and this composite as listeners, so
     * components loaded from the file get the same wiring as ones added later.
     */
    void addComponent(TuxedoSCAComponentImpl component) {
        for (PropertyChangeListener l : listeners) {
            component.addPropertyChangeListener(l);
        }
        this.components.add(component);
        component.addPropertyChangeListener(this);
    }
    
    @Override
    public TuxedoSCAComponent getImplementationComponent(String serviceName) {
        TuxedoSCAPromotedService service = getServiceByName(serviceName);
        return service == null ? null : service.getService().implementationComponent();
    }

    @Override
    public boolean hasService(String serviceName) {
        return getServiceByName(serviceName) != null;
    }
    
    @Override
    public TuxedoSCAPromotedServiceImpl getServiceByName(String serviceName) {
        // Linear scan with exact name match; the first match wins if names repeat.
        for (TuxedoSCAPromotedServiceImpl service : services) {
            if (serviceName.equals(service.getName())) {
                return service;
            }
        }
        return null;
    }

    /**
     * Matches on the promoted reference name, which may carry a binding suffix added by
     * `addReference`.
     */
    public boolean hasReference(String referenceName) {
        for (TuxedoSCAPromotedReference reference : references) {
            if (referenceName.equals(reference.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasReference(String originalServiceName, ServiceBinding binding) {
        for (TuxedoSCAPromotedReference reference : references) {
            if (originalServiceName.equals(reference.getService().getName()) &&
                reference.getBinding().getType().toString().equals(binding.getType().toString())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public TuxedoSCAPromotedReferenceImpl getReferenceByName(String referenceName) {
        for (TuxedoSCAPromotedReferenceImpl reference : references) {
            if (referenceName.equals(reference.getName())) {
                return reference;
            }
        }
        return null;
    }
    
    /**
     * Returns every promoted service whose component service has the given name. There can be
     * several, since one service may be promoted once per binding. The result is a new list.
     */
    public Collection<? extends TuxedoSCAPromotedService> getPromoted(String componentServiceName) {
        Collection<TuxedoSCAPromotedService> result = new ArrayList<TuxedoSCAPromotedService>();
        Iterator<? extends TuxedoSCAPromotedService> iterator = services.iterator();
        while (iterator.hasNext()) {
            TuxedoSCAPromotedService service = iterator.next();
            if (service.getService().getName().equals(componentServiceName)) {
                result.add(service);
            }
        }
        return result;
    }

    /**
     * Updates both name fields before any file work. It then moves the "composite" file named
     * after the old name, inside the folder that the source root resolves for the new name, to the
     * new base name. It also renames the matching component node in the application's root
     * composite when that node's implementation is a composite. It finishes with `reload`. Returns
     * false if any file step throws.
     */
    @Override
    public boolean rename(String newName, String newComponentName) {
        try {
            String oldName = this.name;
            this.name = newName;
            String oldComponentName = this.componentName;
            this.componentName  = newComponentName;
            ScaCompositeFile oldCompositeFile = ScaCompositeFile.get(         
                    tuxedoApplication.getConfiguration().getSourceRoot().getFileObject(newName).
                    getFileObject(oldName, "composite"));
            // `moveFile` keeps the file in its parent folder and the file's extension, changing
            // only the base name.
            FileObject newScaFO = FileUtil.moveFile(oldCompositeFile.getFileObject(), oldCompositeFile.getFileObject().getParent(), newName);
            // The wrapper is fetched again for the moved file, because the old one refers to the
            // previous file object.
            scaCompositeFile = ScaCompositeFile.get(newScaFO);
            scaCompositeFile.setCompositeName(newName);

            ScaComponentNode oldComponentNode = tuxedoApplication.rootCompositeFile.getComponent(oldComponentName);
            // Only a component backed by a composite implementation is renamed here; any other
            // kind keeps its name.
            if (oldComponentNode.getImplementation().getKind() == ScaComponentImplNode.Kind.COMPOSITE) {
                oldComponentNode.setName(newComponentName);
                ScaComponentImplCompositeNode implNode = (ScaComponentImplCompositeNode)oldComponentNode.getImplementation();
                implNode.setName(newName);
            }

            reload();
            return true;
        } catch (ScaWrongArgumentException ex) {
            Exceptions.printStackTrace(ex);
        } catch (DataObjectNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        } catch (ScaFileFormatException ex) {
            Exceptions.printStackTrace(ex);
        } catch (FileNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return false;
    }

    /**
     * Does nothing unless the service is promoted by this composite. It renames the promoted
     * service, internal references in this composite's components, the service node in the file,
     * and the component service. It also renames same-named references, in model and file, in
     * every other composite of the application. Listeners on this composite get a "service
     * renamed" event; each updated composite gets a "reference renamed" event whose source is this
     * composite.
     */
    @Override
    public void setNewName(String newName, TuxedoSCAPromotedService service) {
        assert service instanceof TuxedoSCAPromotedServiceImpl;
        
        if (getServiceByName(service.getName()) == null) {
            return;
        }
        Collection<TuxedoSCACompositeImpl> compositesToNotify = new ArrayList<TuxedoSCACompositeImpl>();
            
        String oldName = service.getName();
        TuxedoSCAPromotedServiceImpl serviceImpl = (TuxedoSCAPromotedServiceImpl) service;

        // The file node is fetched before the rename, while the service still carries its old
        // name.
        ScaServiceNode serviceNode = scaCompositeFile.getService(serviceImpl.getName());

        serviceImpl.setName(newName);
        //need to change name of internal references
        for (TuxedoSCAComponentImpl c : getComponents()) {
          c.setNewReferenceName(oldName, newName);  
        }
        try {
            serviceNode.setName(newName);
            TuxedoCPPServiceImpl componentService = serviceImpl.getService();
            componentService.setName(newName);
            
            TuxedoSCAComponentImpl component = serviceImpl.getService().implementationComponent();
            component.setNewServiceName(oldName, newName);
            //need to change name of references in all composites
            Collection<? extends TuxedoSCACompositeImpl> composites = tuxedoApplication.getComposites();
            for (TuxedoSCACompositeImpl composite : composites) {
                // This composite is skipped because its own references were handled in the loop
                // above.
                if (this == composite) {
                    continue;
                }
                // Only references whose name equals the old service name exactly are renamed;
                // suffixed names such as "EchoWS" are not matched.
                TuxedoSCAPromotedReferenceImpl reference = composite.getReferenceByName(oldName);
                if (reference == null) {
                    continue;
                } 
                reference.setName(newName);
                compositesToNotify.add(composite);
                ScaReferenceNode externalreference = composite.
                        scaCompositeFile.getReference(oldName);
                externalreference.setName(newName);
                //need to change name of internal references
                Collection<TuxedoSCAComponentImpl> compositeComponents = composite.getComponents();
                for (TuxedoSCAComponentImpl c : compositeComponents) {
                  c.setNewReferenceName(oldName, newName);  
                }
            }
            notifyListeners(new PropertyChangeEvent(this, "tuxedo.server.service.renamed", oldName, newName));
            for (TuxedoSCACompositeImpl c : compositesToNotify) {
                c.notifyListeners(new PropertyChangeEvent(this, "tuxedo.server.reference.renamed", oldName, newName));
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (ScaWrongArgumentException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    
    
    /**
     * Returns the part before the last dot, keeping names that start or end with a dot unchanged.
     * For example, "lib.h" gives "lib", while ".h" and "a." are returned whole.
     */
    public static String getName(String name) {
    int i = name.lastIndexOf('.');
    if (i >0 && i != name.length()-1) {
        return name.substring(0, i);
    }
    return name;
    }

    /**
     * Returns the text after the last dot, or an empty string when there is no dot or the name
     * starts or ends with one. For example, "lib.h" gives "h", while ".h", "a." and "noext" all
     * give "".
     */
    public static String getExt(String name) {
        int i = name.lastIndexOf('.') + 1;
        if (i >1 && i != name.length()) {
            return name.substring(i);
        }
        return "";
    }
    
    /**
     * The new header must already exist in the composite folder; otherwise the method logs and
     * changes nothing. It then updates the file's service and reference nodes that point at the
     * old header, the C++ interfaces of promoted services and references, and finally each
     * component.
     */
    void setNewServiceInterfaceHeaderFileName(String oldHeaderFile, 
            String newInterfaceHeaderFileName) throws IOException {
        
        
        FileObject fileObject = TuxedoUtils.getCompositeFileObject(this);
        // Splits the new name so it can be looked up as base name plus extension, as
        // `getFileObject` expects.
        FileObject newInterfaceHeaderFile = fileObject.getFileObject(
                getName(newInterfaceHeaderFileName), getExt(newInterfaceHeaderFileName));
        if (newInterfaceHeaderFile == null) {
            Logger.getLogger(TuxedoSCACompositeImpl.class.getName()).
                    log(Level.INFO, "file {0} cannot be found", newInterfaceHeaderFileName);
            return;
        }
        //first save to model file
        for (ScaServiceNode serviceNode : scaCompositeFile.getServices()) {
            if (oldHeaderFile.equals(serviceNode.getInterfaceHeader())) {
                serviceNode.setInterfaceHeader(newInterfaceHeaderFileName);
            }
        }
        for (ScaReferenceNode referenceNode : scaCompositeFile.getReferences()) {
            if (oldHeaderFile.equals(referenceNode.getInterfaceHeader())) {
                referenceNode.setInterfaceHeader(newInterfaceHeaderFileName);
            }
        }    
        
        for (TuxedoSCAPromotedServiceImpl s : getServices()) {
            TuxedoCPPServiceImpl service = s.getService();
            // Promoted services compare the interface file name with equals on the interface side,
            // so a null file name there would throw.
            if (service.getInterface().getFileName().equals(oldHeaderFile)) {
                service.getInterface().setNewInterfaceHeaderFile(newInterfaceHeaderFile);
            }
        }
        for (TuxedoSCAPromotedReferenceImpl r : getReferences()) {
            if (oldHeaderFile.equals(r.getService().getInterface().getFileName())) {
                r.getService().getInterface().setNewInterfaceHeaderFile(newInterfaceHeaderFile);
            }
        }
        for (TuxedoSCAComponentImpl c : getComponents()) {
            c.setNewServiceInterfaceHeaderFileName(oldHeaderFile, newInterfaceHeaderFile);
        }
    }
    
    ScaCompositeFile getScaCompositeFile() {
        return scaCompositeFile;
    }

    /**
     * Replaces the backing file without reloading; call `reload` or `loadReferences` afterwards if
     * the model should reflect it.
     */
    void setScaCompositeFile(ScaCompositeFile scaCompositeFile) {
        this.scaCompositeFile = scaCompositeFile;
    }
    
    /**
     * The folder name is taken to be the composite name.
     */
    public String getFolderName() {
        return getName();
    }
    
}
