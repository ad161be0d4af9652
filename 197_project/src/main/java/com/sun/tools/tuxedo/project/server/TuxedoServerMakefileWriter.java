/*
 * Generates the build files for one server project. writeImpl first writes a companion Makefile.mk
 * into the project folder. It always holds the component and test lists, and adds WS and ATMI
 * variables only when the server needs them. writeImpl then writes the main makefile through the
 * passed writer, and its phony targets re-run make in $(APPDIR) with SERVERS set to this server's
 * name. The constructor finds the model server by project folder name and caches its promoted
 * services, binding flags and folder path, which every writing method reads.
 */
package com.sun.tools.tuxedo.project.server;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.cpp.CppInterface;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAClient;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.model.support.WSDLServiceBindingType;
import com.sun.tools.tuxedo.project.common.SmartOutputStream;
import com.sun.tools.tuxedo.project.common.TuxedoAbstractMakefileWriter;
import com.sun.tools.tuxedo.project.common.TuxedoMakefilePrintWriter;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;

public final class TuxedoServerMakefileWriter extends TuxedoAbstractMakefileWriter {

    private final TuxedoSCAServer server;
    private final TuxedoApplicationConfiguration cfg;
    //services from server.componentType
    private final Collection<? extends TuxedoSCAPromotedService> services;
    /**
     * Decides whether writeImpl appends the ATMI executable variables to Makefile.mk.
     */
    private final boolean bindingATMI;
    /**
     * Decides whether writeImpl appends the WS (MIF, WSDF, WSDL) variables to Makefile.mk.
     */
    private final boolean bindingWS;
    /**
     * The project folder path after getFixedPath and trimAppDir, with a trailing slash so that
     * file names can be added straight after it, e.g. "srv1/" + "Calc.mif".
     */
    private final String serverDir;

    public TuxedoServerMakefileWriter(Project serverProject) {
        super(serverProject);
        //bind model to project's folder name, as model server name does not have to be the same as project name on local fs
        server = getApplication().getServerByFolderName(getProject().getProjectDirectory().getNameExt());
        assert server != null;
        cfg = getApplication().getConfiguration();
        serverDir = trimAppDir(getFixedPath(getProject().getProjectDirectory())) + "/";
        services = server.getServices();
        bindingATMI = server.hasATMIServices();
        bindingWS = server.hostsWSBindingEnabledComponent();
    }

    @Override
    protected TuxedoSCAApplication getApplication() {
        return TuxedoProjectsUtils.getTuxedoSCAApplication(getProject().getLookup());
    }

    @Override
    protected void writeImpl(TuxedoMakefilePrintWriter w) {
        //write server binding variables
        TuxedoMakefilePrintWriter mkWriter = null;
        try {
            // FileUtil.createData returns the existing Makefile.mk if there is one, otherwise it
            // creates an empty file.
            FileObject mkFile = FileUtil.createData(getProject().getProjectDirectory(), "Makefile.mk");
            mkWriter = new TuxedoMakefilePrintWriter(SmartOutputStream.getSmartOutputStream(mkFile));
            //always write general variables
            writeCommonVariables(mkWriter);
            if (bindingWS) {
                writeWSVariables(mkWriter);
            }
            if (bindingATMI) {
                writeATMIVariables(mkWriter);
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            // mkWriter stays null if createData or the stream setup threw, so close is skipped.
            if (mkWriter != null) {
                mkWriter.close();
            }
        }
        writeMakefile(w);
    }

    /**
     * Every target runs make in $(APPDIR). build passes no SERVERS value, while the other targets
     * limit the run to this server.
     */
    private void writeMakefile(TuxedoMakefilePrintWriter w) {
        final String serverName = server.getName();
        writeVariablesSection(w);
        w.phonyTargetDefinition("build");
        w.callNoTuxEnv("$(APPDIR)", "$(MAKE) build");
        w.phonyTargetDefinition("start");
        // For a server named srv1 this emits a start target that runs "$(MAKE) SERVERS=srv1
        // startservers".
        w.callNoTuxEnv("$(APPDIR)", "$(MAKE) SERVERS=" + serverName + " startservers");
        w.phonyTargetDefinition("stop");
        w.callNoTuxEnv("$(APPDIR)", "$(MAKE) SERVERS=" + serverName + " stopservers");
        w.phonyTargetDefinition("test");
        w.callNoTuxEnv("$(APPDIR)", "$(MAKE) SERVERS=" + serverName + " test");
        w.phonyTargetDefinition("buildtest");
        w.callNoTuxEnv("$(APPDIR)", "$(MAKE) SERVERS=" + serverName + " buildtest");
        w.phonyTargetDefinition("clean");
        w.callNoTuxEnv("$(APPDIR)", "$(MAKE) SERVERS=" + serverName + " clean");
    }

    /**
     * Gathers the WS-bound promoted services and their implementation components. It then writes
     * the MIF lists and the WS server executable, followed by a block of variables for each
     * service of those components that is promoted with WS binding.
     */
    private void writeWSVariables(final TuxedoMakefilePrintWriter w) {
        Collection<TuxedoSCAPromotedService> wsServices = new ArrayList<TuxedoSCAPromotedService>();
        Collection<TuxedoSCAComponent> wsComponents = new ArrayList<TuxedoSCAComponent>();
        for (TuxedoSCAPromotedService service : services) {
            //go through all services until the service with WS binding is found
            if (service.getBinding().getType().toString().equals(WSDLServiceBindingType.get().toString())) {
                wsServices.add(service);
                TuxedoSCAComponent comp = service.getService().implementationComponent();
                wsComponents.add(comp);
            }
        }

        //write MIFS variables for all WS services hosted in this server
        w.append("SERV_MIFS +=");
        for (final TuxedoSCAPromotedService service : wsServices) {
            // For service Calc in folder "srv1/" this appends " srv1/Calc.mif".
            w.append(' ').append(serverDir).append(service.getName()).append('.').append("mif");
        }
        w.printline("");

        w.append("APP_MIFS +=");
        for (final TuxedoSCAPromotedService service : wsServices) {
            // Names the same MIF files, but under $(APPDIR) instead of the server folder.
            w.append(" $(APPDIR)/").append(service.getName()).append('.').append("mif");
        }
        w.printline("");

        w.printline("SERVERS_EXE_WS += $(APPDIR)/" + server.getWSServerName());
        w.printline(server.getWSServerName() + "_COMPONENT = " + server.getName());
        // The composite file is named after the model server, e.g. "srv1.composite", and is shared
        // by every service's MIF dependency.
        String serverCompositeName = server.getName() + "." + "composite";
        String serverComposite = serverDir + serverCompositeName;

        for (TuxedoSCAComponent component : wsComponents) {
            String comp = component.getName();
            // For component Calc this is serverDir + "CalcImpl.componentType".
            String compImplComponentType = serverDir + comp + "Impl" + "." + "componentType";
            for (TuxedoSCAService service : component.getServices()) {
                if (!component.isPromoted(service, WSDLServiceBindingType.get())) {
                    continue; //from rules of Tuxedo Application model, if this is not promoted the same against TuxedoSCAPromotedService, then there is no WS binding on this service
                }
                String serviceName = service.getName();
                // The service interface must be a CppInterface, or the cast throws
                // ClassCastException. The WSDL takes its base name from the interface header file,
                // not from the service.
                FileObject ifcHeaderFile = ((CppInterface)service.getInterface()).interfaceHeaderFile();
                String ifcWSDL = serverDir + ifcHeaderFile.getName() + "." + "wsdl";
                w.append(serviceName + "_MIF_DEP =");
                w.append(" " + serverComposite);
                w.append(" " +compImplComponentType);
                w.printline("");
                //composite name for the service
                w.printline(serviceName + "_COMPOSITE = " + serverCompositeName);
                //wsdl name of the interface against the service
                w.printline(serviceName + "_WSDL = " + ifcWSDL);
                //mif and wsdf depend on the composite and componentType
                w.printline(serverDir + serviceName + "." + "mif" + " = $(" + serviceName + "_MIF_DEP)");
                w.printline(serverDir + serviceName + "." + "wsdf" + " = $(" + serviceName + "_MIF_DEP)");
                // The WSDL entry points to the WSDF file, e.g. "srv1/Calc.wsdl = srv1/Calc.wsdf".
                w.printline(serverDir + serviceName + "." + "wsdl" + " = " + serverDir + serviceName + "." + "wsdf");
            }
        }
    }

    private void writeATMIVariables(TuxedoMakefilePrintWriter w) {
        // Names the ATMI executable after the server's component name and maps it back to the
        // model server name.
        w.printline("SERVERS_EXE_ATMI += $(APPDIR)/" + server.getComponentName());
        w.printline(server.getComponentName() + "_COMPONENT = " + server.getName());
    }

    private void writeCommonVariables(TuxedoMakefilePrintWriter w) {
        w.append("COMPONENTS +=");
        for (TuxedoSCAComponent component : server.getComponents()) {
            // Each component appears as its ".ide" file inside the server folder, e.g. "
            // srv1/Calc.ide".
            w.append(' ').append(serverDir).append(component.getName() + "." + "ide");
        }
        w.printline("");

        //write list of tests under the particular server
        w.append("TESTS +=");
        for (TuxedoSCAClient test : getTests()) {
            // Each test is listed by the path of its composite file, shortened by trimAppDir.
            FileObject testFO = TuxedoUtils.getCompositeFileObject(test);
            w.append(' ').append(trimAppDir(getFixedPath(testFO)));
        }
        w.printline("");
    }

    //returns list of tests for this server only
    private Collection<TuxedoSCAClient> getTests() {
        // A client is added once for each matching pair of reference and service, so the same
        // client can appear more than once here and in TESTS.
        Collection<TuxedoSCAClient> tests = new ArrayList<TuxedoSCAClient>();

        //1. Go through the all clients
        //2. Check all client's references against all server's promoted services
        //3. Add client into test if reference and service has the same name

        Collection<TuxedoSCAClient> clients = getApplication().getClients();
        for (TuxedoSCAClient client : clients) {
            for (TuxedoSCAPromotedReference reference : client.getReferences()) {
                for (TuxedoSCAPromotedService service : services) {
                    // The names compared belong to the underlying services, not to the promoted
                    // reference or promoted service.
                    if (reference.getService().getName().equals(service.getService().getName())) {
                        tests.add(client);
                    }
                }
            }
        }
        return tests;
    }

    @Override
    protected FileObject getMakefileDirectory() {
        // The Makefile goes into the project folder, beside Makefile.mk.
        return getProject().getProjectDirectory();
    }
}
