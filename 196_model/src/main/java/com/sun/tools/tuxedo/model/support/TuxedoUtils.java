/*
 * Static helpers for a Tuxedo SCA project model, in several groups. Some locate the files of a
 * service folder or composite by fixed naming rules. Some resolve host names and the LMID of the
 * current machine from the UBB configuration, run tmadmin to read the installed Tuxedo version,
 * and open remote connections. Others walk the application's servers, clients and promoted
 * references to link copies of C++ interface headers back to the service that owns the original
 * header. Every method is stateless, so the methods can be called in any order.
 */
package com.sun.tools.tuxedo.model.support;

import com.sun.tools.tuxedo.model.api.ServiceInterface;
import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoServer;
import com.sun.tools.tuxedo.model.api.TuxedoService;
import com.sun.tools.tuxedo.model.cpp.CppInterface;
import com.sun.tools.tuxedo.model.cpp.TuxedoCPPReference;
import com.sun.tools.tuxedo.model.cpp.TuxedoCPPService;
import com.sun.tools.tuxedo.model.impl.CppInterfaceImpl;
import com.sun.tools.tuxedo.model.impl.RenameUtils;
import com.sun.tools.tuxedo.model.impl.TuxedoCPPCompositeInternalReferenceImpl;
import com.sun.tools.tuxedo.model.impl.TuxedoSCAApplicationProvider;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import com.sun.tools.tuxedo.model.instances.api.TuxedoVersion;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplicationInternalReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAClient;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComposite;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCACompositeInternalReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.sf.sca.api.ScaComponentImplCppNode;
import com.sun.tools.tuxedo.sf.sca.api.ScaComponentImplNode;
import com.sun.tools.tuxedo.sf.sca.api.ScaComponentNode;
import com.sun.tools.tuxedo.sf.sca.api.ScaCompositeFile;
import com.sun.tools.tuxedo.sf.sca.api.ScaFileFormatException;
import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbKey;
import com.sun.tools.tuxedo.sf.ubb.api.UbbNode;
import com.sun.tools.tuxedo.sf.ubb.api.UbbParameter;
import com.sun.tools.tuxedo.sf.ubb.api.UbbSection;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.FileOwnerQuery;
import org.netbeans.api.project.Project;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.netbeans.modules.nativeexecution.api.util.MacroMap;
import org.netbeans.modules.nativeexecution.api.util.ProcessUtils;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;
import org.openide.util.RequestProcessor;

public final class TuxedoUtils {
    
    /**
     * File extensions are given without a leading dot and are passed as the ext argument of
     * FileObject.getFileObject(name, ext), which adds the dot itself.
     */
    public static final String MIF_EXT = "mif"; //NOI18N
    public static final String WSDF_EXT = "wsdf"; //NOI18N
    public static final String FML32_EXT = "fml32"; //NOI18N
    public static final String XSD_EXT = "xsd"; //NOI18N
    public static final String V_EXT = "v"; //NOI18N
    public static final String COMPOSITE_EXT = "composite"; //NOI18N
    public static final String COMPONENT_TYPE_EXT = "componentType"; //NOI18N
    public static final String INTERFACE_EXT = "h"; //NOI18N
    public static final String IMPL_POSTFIX = "Impl"; //NOI18N
    public static final String WSDL_EXT = "wsdl"; //NOI18N
    public static final String COMPONENT_FOLDER_EXT = "ide"; //NOI18N
    public static final String TEST_FOLDER_EXT = "test"; //NOI18N
    public static final String TEST_POSTFIX = "Test"; //NOI18N
    
    public static final String TMMETADATA = "TMMETADATA"; //NOI18N
    public static final String GWWS = "GWWS"; //NOI18N
    
    /**
     * Unlike the extension constants above, these folder suffixes carry their own leading dot.
     */
    public static final String ATMI_CLIENT_FOLDER_EXT = ".client"; //NOI18N
    public static final String ATMI_SERVER_FOLDER_EXT = ".server"; //NOI18N

    /**
     * The composite is a child of the configuration's source root, looked up by the composite's
     * name with no extension; getFileObject returns null when no such child exists.
     */
    public static FileObject getCompositeFileObject(TuxedoSCAComposite composite){
        FileObject parent = composite.tuxedoApplication().getConfiguration().getSourceRoot();
        return parent.getFileObject(composite.getName());
    }
    
    /**
     * The component's project folder is "<component name>.ide" inside the composite folder; for a
     * component "Calc" that is "Calc.ide".
     */
    public static FileObject getComponentProjectDir(TuxedoSCAComponent component){
        return getCompositeFileObject(component.composite()).getFileObject(component.getName(), COMPONENT_FOLDER_EXT);
    }

    /**
     * A null server yields false. Otherwise the server counts if it has ATMI services or hosts a
     * component with web-service binding enabled.
     */
    public static boolean hasPromotedServices(TuxedoSCAServer server) {
        return server != null && (server.hasATMIServices() || server.hostsWSBindingEnabledComponent());
    }
    
    /**
     * A folder counts as a service folder only if all four files named after it exist. For a
     * folder "Calc" these are Calc.composite, CalcImpl.componentType, Calc.h and CalcImpl.h. The
     * first missing file returns false, and a plain file returns false at once.
     */
    public static boolean isServiceFolder(FileObject fo){
        if (fo.isFolder()){
            String serviceName = fo.getName();
            
            if (fo.getFileObject(serviceName, COMPOSITE_EXT) == null){
                return false;
            } 
            
            if (fo.getFileObject(serviceName + IMPL_POSTFIX, COMPONENT_TYPE_EXT) == null){
                return false;
            }
            
            if (fo.getFileObject(serviceName, INTERFACE_EXT) == null){
                return false;
            }
            
            if (fo.getFileObject(serviceName + IMPL_POSTFIX, INTERFACE_EXT) == null){
                return false;
            }
            
            return true;
        }
        
        return false;
    }
    
    public static FileObject getCompositeFile(FileObject serviceFolder){
        return serviceFolder.getFileObject(serviceFolder.getName(), COMPOSITE_EXT);
    }
    
    /**
     * Same naming rule as isServiceFolder: "<folder>Impl.componentType".
     */
    public static FileObject getComponetTypeFile(FileObject serviceFolder){
        return serviceFolder.getFileObject(serviceFolder.getName() + IMPL_POSTFIX, COMPONENT_TYPE_EXT);
    }
    
    public static FileObject getXSDFile(FileObject serviceFolder){
        return serviceFolder.getFileObject(serviceFolder.getName(), XSD_EXT);
    }
        
    public static FileObject getViewFile(FileObject serviceFolder){
        return serviceFolder.getFileObject(serviceFolder.getName(), V_EXT);
    }

    public static FileObject getInterfaceHeaderFile(FileObject serviceFolder){
        return serviceFolder.getFileObject(serviceFolder.getName(), INTERFACE_EXT);
    }

    public static FileObject getImplementationHeaderFile(FileObject serviceFolder){
        return serviceFolder.getFileObject(serviceFolder.getName() + IMPL_POSTFIX, INTERFACE_EXT);
    }
    
    /**
     * For a local environment this asks HostInfoUtils for the host name and falls back to
     * "localhost" on any exception. For a remote one it returns the host string already stored in
     * the environment, without contacting the host.
     */
    public static String getHostNameFast(ExecutionEnvironment env) {
        if (env.isLocal()) {
            try {
                return HostInfoUtils.getHostInfo(env).getHostname();
            } catch (Exception ex) {
                return "localhost"; // NOI18N
            }
        } else {
            return env.getHost();
        }
    }
    
    /**
     * This queries host info only when HostInfoUtils reports it as available. It returns null if
     * that is not the case, or if the lookup fails or is cancelled.
     */
    public static String getHostNamePrecise(ExecutionEnvironment env) {
        if (HostInfoUtils.isHostInfoAvailable(env)) {
            try {
                return HostInfoUtils.getHostInfo(env).getHostname();
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            } catch (ConnectionManager.CancellationException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return null;
    }
    
    /**
     * The MACHINES section of the application's UBB file is searched first with the precise host
     * name, then with the fast one. Both are wrapped in double quotes, and the private overload
     * also retries without them. For host node1 the keys tried are "node1" in quotes, then node1.
     * The method returns null if nothing matches or the UBB file cannot be read.
     */
    public static String getLMID(TuxedoApplication application) {
        try {
            UbbFile model = UbbFile.get(application.getUbbConfig());
            UbbSection machinesSection = model.getMachines();
            
            String lmid = null;
            ExecutionEnvironment env = application.getConfiguration().getExecutionEnvironment();
            String hostName = getHostNamePrecise(env);
            if (hostName != null) {
                lmid = getLMID(machinesSection, '\"' + hostName + '\"');
            }
            
            if (lmid == null) {
                lmid = getLMID(machinesSection, '\"' + getHostNameFast(env) + '\"');
            }
                
            return lmid;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return null;
    }
    
    /**
     * A machine node that has no LMID parameter also gives null. The quote-stripping retry happens
     * only when the name both starts and ends with a double quote.
     */
    private static String getLMID(UbbSection machinesSection, String machineName) {
        UbbNode machineNode = machinesSection.getNode(machineName);
        
        if (machineNode == null){
            // retry with the quotes stripped
            if (machineName.startsWith("\"") && machineName.endsWith("\"")){ // NOI18N
                machineNode = machinesSection.getNode(machineName.substring(1, machineName.length() - 1));            }
            if (machineNode == null){
                return null;
            }
        }
        
        UbbParameter par = machineNode.getParameter(UbbKey.LMID);
        if (par != null){
            return par.getStringValue();
        }
        
        return null;
    }
    
    public static String generateWSDLURL(TuxedoSCAService service){
        return "http://soapinterop.org/#wsdl.interface(" + service.getName() + ")"; //NOI18N
    }

    public static String generateWSDLURL(String serviceName){
        return "http://soapinterop.org/#wsdl.interface(" + serviceName + ")"; //NOI18N
    }
    
    /**
     * The composite file is "<folder name and extension>.composite" inside the folder, so folder
     * "srv" gives srv.composite. The method returns the library name of the first component that
     * has the given name and a C++ implementation. It returns null if no component matches or if
     * the file cannot be found, read or parsed; those exceptions are printed and not rethrown.
     */
    public static String getComponentLibrary(FileObject serverFolder, String componentName){
        try {
            ScaCompositeFile scaCompositeFile = ScaCompositeFile.get(serverFolder.getFileObject(serverFolder.getNameExt(), "composite")); //NOI18N
            for (ScaComponentNode componentNode : scaCompositeFile.getComponents()){
                if (componentName.equals(componentNode.getName()) &&  componentNode.getImplementation().getKind() == ScaComponentImplNode.Kind.CPP){
                    return ((ScaComponentImplCppNode) componentNode.getImplementation()).getLibraryName();
                }
            }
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
     * Component "Calc" and service "add" give "CalcImpl_add_Wrapper.cpp". getProxyFileName below
     * follows the same pattern with "_Proxy.cpp".
     */
    public static String getWrapperFileName(TuxedoSCAComponent component, String serviceName){
        return component.getName() + IMPL_POSTFIX + '_' + serviceName + "_Wrapper.cpp"; // NOI18N
    }
    
    public static String getProxyFileName(TuxedoSCAComponent component, String serviceName){
        return component.getName() + IMPL_POSTFIX + '_' + serviceName + "_Proxy.cpp"; // NOI18N
    }

    /**
     * The service's interface must be a CppInterface, or the cast throws. A new C++ interface is
     * built from its header file, and the reference takes the service's name and points at the
     * service.
     */
    public static TuxedoSCACompositeInternalReference internalReference(TuxedoSCAService service){
        CppInterfaceImpl serviceInterface = (CppInterfaceImpl) TuxedoSCACppSupport.createCppInterface(((CppInterface) service.getInterface()).interfaceHeaderFile());
        return new TuxedoCPPCompositeInternalReferenceImpl(service.getName(), serviceInterface, service);
    }

    /**
     * The file's owning project is found through FileOwnerQuery, and its Lookup is asked for the
     * application provider. The result is null if there is no owner project or the project has no
     * provider.
     */
    private static TuxedoSCAApplication findTuxedoApplication(FileObject fo){
        Project project = FileOwnerQuery.getOwner(fo);
        if (project != null) {
            TuxedoSCAApplicationProvider tap = project.getLookup().lookup(TuxedoSCAApplicationProvider.class);
            if (tap != null) {
                return tap.getTuxedoApplication();
            }
        }
        return null;
    }
    
    /**
     * This returns true only when three things hold. The reference's target is both an
     * application-internal reference and a C++ reference, the given service is a C++ service, and
     * the header of the internal reference's original service equals the given service's header.
     * Any other combination, including an original service whose interface is not C++, gives
     * false.
     */
    private static boolean refersTo(TuxedoSCAPromotedReference reference, TuxedoSCAService service){
        if (reference.getService() instanceof TuxedoSCAApplicationInternalReference 
                && reference.getService() instanceof TuxedoCPPReference
                && service instanceof TuxedoCPPService){
            TuxedoSCAService originalService = ((TuxedoSCAApplicationInternalReference) reference.getService()).getOriginalService();
            if (originalService.getInterface() instanceof CppInterface){
                FileObject interfaceHeaderFile = ((CppInterface) originalService.getInterface()).interfaceHeaderFile();
                return interfaceHeaderFile.equals(((TuxedoCPPService) service).getInterface().interfaceHeaderFile());
            } else {
                return false;
            }                
        }
        return false;
    }
    
    /**
     * This collects the header files of every client and server promoted reference that refersTo
     * the original service and has a C++ interface. The set removes duplicates, and its iteration
     * order is unspecified.
     */
    private static Collection<FileObject> getAllInterfaceHeaderCopies(TuxedoSCAService originalService, TuxedoSCAApplication application) {
        Collection<FileObject> result = new HashSet<FileObject>();
        
        for (TuxedoSCAClient client : application.getClients()){
            for (TuxedoSCAPromotedReference reference : client.getReferences()){
                if (refersTo(reference, originalService)){
                    ServiceInterface iface = reference.getService().getInterface();
                    if (iface instanceof CppInterface){
                        CppInterface cppInterface = (CppInterface) iface;
                        FileObject interfaceHeaderFile = cppInterface.interfaceHeaderFile();
                        result.add(interfaceHeaderFile);
                    }
                }
            }
        }

        for (TuxedoSCAServer server : application.getServers()){
            for (TuxedoSCAPromotedReference reference : server.getReferences()){
                if (refersTo(reference, originalService)){
                    ServiceInterface iface = reference.getService().getInterface();
                    if (iface instanceof CppInterface){
                        CppInterface cppInterface = (CppInterface) iface;
                        FileObject interfaceHeaderFile = cppInterface.interfaceHeaderFile();
                        result.add(interfaceHeaderFile);
                    }
                }
            }
        }
        
        return result;
    }
    
    /**
     * Given one header file, this returns the other headers that belong to the same service
     * interface. For each promoted C++ service on each server, the copies of its header are
     * gathered. If fo is the original header, all copies are returned. If fo is itself one of the
     * copies and has the same name and extension as the original, the result is the other copies
     * plus the original. For example, with original A/Foo.h and copies B/Foo.h and C/Foo.h,
     * passing B/Foo.h gives {C/Foo.h, A/Foo.h}.
     */
    public static Collection<FileObject> findAllExtraHeaders(FileObject fo){
        // first find app
        TuxedoSCAApplication application = findTuxedoApplication(fo);
        if (application == null){
            // A file outside any Tuxedo application, or a header that matches no promoted service,
            // yields an empty list.
            return Collections.emptyList();
        }
        
        for (TuxedoSCAServer server : application.getServers()){
            // first find original service
            for (TuxedoSCAPromotedService promotedService : server.getServices()){
                TuxedoSCAService service = promotedService.getService();
                ServiceInterface iface = service.getInterface();
                if (iface instanceof CppInterface){
                    CppInterface cppInterface = (CppInterface) iface;
                    FileObject originalHeader = cppInterface.interfaceHeaderFile();
                    // Copies are computed before either comparison because both branches need
                    // them. The first service whose original or copy matches ends the search.
                    Collection<FileObject> copies = getAllInterfaceHeaderCopies(service, application);
                    if (originalHeader.equals(fo)){
                        return copies;
                    } else if (originalHeader.getNameExt().equals(fo.getNameExt()) && copies.contains(fo)){
                        // The result is a fresh set, so removing fo does not change the set
                        // returned by getAllInterfaceHeaderCopies.
                        Set<FileObject> result = new HashSet<FileObject>(copies);
                        result.remove(fo);
                        result.add(originalHeader);
                        return result;
                    }
                }
            }            
        }
        
        return Collections.emptyList();
    }    
    
    /**
     * The application is reached through the service's implementation component and its composite.
     * Each server with at least one promoted reference that refersTo the service is added once,
     * because the break stops scanning that server's remaining references. The order follows
     * getServers.
     */
    public static Collection<TuxedoSCAServer> serversListFor(TuxedoSCAPromotedService service){
        TuxedoSCAApplication tuxedoApplication = service.getService().implementationComponent().composite().tuxedoApplication();
        Collection<TuxedoSCAServer> result = new ArrayList<TuxedoSCAServer>();
        for (TuxedoSCAServer server : tuxedoApplication.getServers()){
            Collection<? extends TuxedoSCAPromotedReference> references = server.getReferences();
            for (TuxedoSCAPromotedReference reference : references){
                if (refersTo(reference, service.getService())){
                    result.add(server);
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * Precondition, checked only when assertions are enabled: the promoted reference's interface
     * is C++. A component is included if any of its C++ references uses the same header file as
     * the promoted reference. Non-C++ references are skipped, and each component is added at most
     * once.
     */
    public static Collection<TuxedoSCAComponent> componentsListFor(TuxedoSCAServer server, TuxedoSCAPromotedReference serverReference){
        assert serverReference.getService().getInterface() instanceof CppInterface;
        Collection<TuxedoSCAComponent> result = new ArrayList<TuxedoSCAComponent>();
        Collection<? extends TuxedoSCAComponent> components = server.getComponents();
        FileObject promotedReferenceFO = ((CppInterface) serverReference.getService().getInterface()).interfaceHeaderFile();
        for (TuxedoSCAComponent c : components){
            for (TuxedoSCAReference reference : c.getReferences()){
                if (!(reference.getInterface() instanceof CppInterface)){
                    continue;
                }
                if (((CppInterface) reference.getInterface()).interfaceHeaderFile().equals(promotedReferenceFO)){
                    result.add(c);
                    break;
                }
            }
        }
        return result;
    }    
    
    /**
     * This scans every composite's promoted references that have C++ interfaces, and matches the
     * given header against the reference's own header. On a match, it returns the original
     * service's header if the reference is application-internal and that service has a C++
     * interface; otherwise it returns the matched header itself. The result is null if no
     * reference uses the header.
     */
    public static FileObject findOriginalInterfaceHeader(TuxedoSCAApplication application, FileObject header){
        for (TuxedoSCAComposite composite : application.getComposites()){
            for (TuxedoSCAPromotedReference reference : composite.getReferences()){
                ServiceInterface aInterface = reference.getService().getInterface();
                if (!(aInterface instanceof CppInterface)){
                    continue;
                }
                CppInterface cppInterface = (CppInterface) aInterface;
                FileObject interfaceHeaderFile = cppInterface.interfaceHeaderFile();
                FileObject originalInterfaceHeaderFile = interfaceHeaderFile;
                if (reference.getService() instanceof TuxedoSCAApplicationInternalReference){
                    TuxedoSCAService originalService = ((TuxedoSCAApplicationInternalReference) reference.getService()).getOriginalService();
                    if (originalService.getInterface() instanceof CppInterface){
                        originalInterfaceHeaderFile =  ((CppInterface) originalService.getInterface()).interfaceHeaderFile();
                    }
                }
                if (header.equals(interfaceHeaderFile)){
                    return originalInterfaceHeaderFile;
                }
            }
        }
        return null;
    }  
    
    /**
     * Both branches cast the interface to CppInterface, so a reference with any other interface
     * kind throws ClassCastException. An application-internal reference resolves to its original
     * service's header rather than its own.
     */
    public static FileObject findOriginalInterfaceHeader(TuxedoSCAReference reference) {
        FileObject header;
        if (reference instanceof TuxedoSCAApplicationInternalReference){
            TuxedoSCAService orig = ((TuxedoSCAApplicationInternalReference) reference).getOriginalService();
            header =  ((CppInterface) orig.getInterface()).interfaceHeaderFile();
        } else {
            header = ((CppInterface) reference.getInterface()).interfaceHeaderFile();
        }
        return header;
    }
    
    /**
     * A null component gives null. The header is compared with == on the FileObject reference, not
     * with equals, and the first C++ service whose header matches is returned.
     */
    public static TuxedoCPPService findCppService(TuxedoSCAComponent component, FileObject interfaceHeaderFile){
        if (component == null){
            return null;
        }
        for (TuxedoSCAService service : component.getServices()){
            if (service instanceof TuxedoCPPService){
                if (interfaceHeaderFile == ((TuxedoCPPService) service).getInterface().interfaceHeaderFile()){
                    return (TuxedoCPPService) service;
                }
            }
        } 
        return null;
    }
    
    /**
     * Same walk as serversListFor, but over the application's clients. Each client is added at
     * most once, in getClients order.
     */
    public static Collection<TuxedoSCAClient> clientsListFor(TuxedoSCAPromotedService service){
        TuxedoSCAApplication tuxedoApplication = service.getService().implementationComponent().composite().tuxedoApplication();
        Collection<TuxedoSCAClient> result = new ArrayList<TuxedoSCAClient>();
        for (TuxedoSCAClient client : tuxedoApplication.getClients()){
            Collection<? extends TuxedoSCAPromotedReference> references = client.getReferences();
            for (TuxedoSCAPromotedReference reference : references){
                if (refersTo(reference, service.getService())){
                    result.add(client);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * This delegates to RenameUtils. An IOException is printed and not rethrown, so callers get no
     * signal that the rename failed.
     */
    public static void setNewInterfaceHeaderFileName(TuxedoCPPService service, String oldHeaderFileName, String newFileNameNoExt){
        try {
            RenameUtils.setNewInterfaceHeaderFileName(service, oldHeaderFileName, newFileNameNoExt);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }  
    
    /**
     * This is an exact, case-sensitive name match across every service of every server, and the
     * method stops at the first hit.
     */
    public static boolean hasService(TuxedoApplication application, String serviceName){
        for (TuxedoServer s : application.getServers()){
            for (TuxedoService service : s.getServices()){
                if (service.getName().equals(serviceName)){
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Only application-internal references have an original service; any other reference gives
     * null.
     */
    public static TuxedoSCAService findService(TuxedoSCAReference reference) {
        if (reference instanceof TuxedoSCAApplicationInternalReference){
            return ((TuxedoSCAApplicationInternalReference) reference).getOriginalService();
        } else {
            return null;
        }
    }    
    
    /**
     * References internal to a composite count as local to the server; every other kind returns
     * false.
     */
    public static boolean isServerLocalService(TuxedoSCAReference reference){
        if (reference instanceof TuxedoSCACompositeInternalReference){
            return true;
        }
        return false;
    }
    
    /**
     * A remote ID is returned as resolved. A local ID is replaced by the environment of the file
     * system that holds fo, or by the plain local environment when fo is null.
     */
    public static ExecutionEnvironment getExecutionEnvironment(String uniqueId, FileObject fo) {
        ExecutionEnvironment env = ExecutionEnvironmentFactory.fromUniqueID(uniqueId);
        if (env.isLocal()) {
            env = fo == null ? ExecutionEnvironmentFactory.getLocal() : FileSystemProvider.getExecutionEnvironment(fo);
        }
        return env;
    }
    
    /**
     * Get version of the Tuxedo instance installed in 'execEnv'
     * @param execEnv
     * @param tuxedoInstance
     * @return
     */
    public static TuxedoVersion getTuxedoVersion(ExecutionEnvironment execEnv, TuxedoInstance tuxedoInstance) {
        String tuxPath = tuxedoInstance.getDirectory();
        // The separator comes from the target environment, so a remote host gets its own separator
        // and not the IDE's. With directory /opt/tux and "/", the executable is
        // /opt/tux/bin/tmadmin and the library directory is /opt/tux/lib.
        String fs = "" + FileSystemProvider.getFileSeparatorChar(execEnv); // NOI18N
        String tuxLibPath = tuxPath.concat(fs).concat("lib"); // NOI18N
        String tuxBinPath = tuxPath.concat(fs).concat("bin"); // NOI18N
        NativeProcessBuilder npb = NativeProcessBuilder.newProcessBuilder(execEnv);
        npb.setExecutable(tuxBinPath.concat(fs).concat("tmadmin")); // NOI18N
        npb.setArguments("-v"); // NOI18N
        MacroMap env = npb.getEnvironment();
        // The lib directory is prepended to LD_LIBRARY_PATH, SHLIB_PATH and LIBPATH, the library
        // search variables that different Unix dynamic loaders read. This lets tmadmin find
        // Tuxedo's shared libraries on whichever platform the host runs.
        env.prependPathVariable("LD_LIBRARY_PATH", tuxLibPath); // NOI18N
        env.prependPathVariable("SHLIB_PATH", tuxLibPath); // NOI18N
        env.prependPathVariable("LIBPATH", tuxLibPath); // NOI18N
        ProcessUtils.ExitStatus res = ProcessUtils.execute(npb);
        if (res.isOK()) {
            // tmadmin -v output is parsed from stdout, or from stderr when stdout is empty. Any
            // non-OK exit status gives TuxedoVersion.UNKNOWN.
            return TuxedoVersion.getTuxedoVersion(res.getOutputString().isEmpty() ? res.getErrorString() : res.getOutputString());
        } else {
            return TuxedoVersion.UNKNOWN;
        }
    }
    
    /**
     * Nothing happens if the environment is already connected. On the Swing event thread, the
     * connect is posted to the default RequestProcessor so the UI does not block, and the method
     * returns before the connection exists. On other threads it connects synchronously. In both
     * cases IO errors and cancellation are dropped, so callers must check the connection state
     * themselves.
     */
    public static void startConnection(final ExecutionEnvironment env){
        if (!ConnectionManager.getInstance().isConnectedTo(env)){
            if (SwingUtilities.isEventDispatchThread()) {
                RequestProcessor.getDefault().post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            ConnectionManager.getInstance().connectTo(env);
                        } catch (IOException e) {
                        } catch (ConnectionManager.CancellationException ex) {
                        }
                    }                    
                });
            } else {
                try {
                    ConnectionManager.getInstance().connectTo(env);
                } catch (IOException e) {
                } catch (ConnectionManager.CancellationException ex) {
                }
            }
        }
    }
    
}
