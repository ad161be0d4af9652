/*
 * Configures the native make projects behind the SCA components of a Tuxedo application, and
 * generates test clients for promoted services. changeComponentProjects walks the components of
 * every composite. For each one it finds a project for, it rewrites the active configuration
 * through fixComponentProjectConfiguration and saves it. It then sends the application's native
 * project model a null property-change event. fixComponentProjectConfiguration needs a reachable
 * build host; it connects if needed, then sets the host, platform, compiler set, macros, bitness,
 * include paths, libraries and shared-library output name. createTest picks an unused client name,
 * generates test sources from the service's C++ header, registers the client with an ATMI-bound
 * reference and opens the generated main file.
 */
package com.sun.tools.tuxedo.project.common;

import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectProvider;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.cpp.CppInterface;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import com.sun.tools.tuxedo.model.instances.api.TuxedoVersion;
import com.sun.tools.tuxedo.model.sca.api.ServiceBinding;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAClient;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComposite;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.support.ATMIServiceBindingType;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.project.server.TestGenerator;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmModelAccessor;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.api.toolchain.CompilerSetManager;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.LibrariesConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.LibraryItem;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.cnd.makeproject.api.configurations.VectorConfiguration;
import org.netbeans.modules.cnd.utils.FSPath;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.HostInfo;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.netbeans.modules.nativeexecution.api.util.MacroExpanderFactory;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.Exceptions;

public class TuxedoComponentProjectSupport {

    public static void changeComponentProjects(TuxedoApplicationProvider<TuxedoSCAApplication> tuxedoModelProvider) {
        TuxedoSCAApplication tuxedoApplication = tuxedoModelProvider.getTuxedoApplication();

        Collection<? extends TuxedoSCAComposite> composites = tuxedoApplication.getComposites();
        for (TuxedoSCAComposite c : composites) {
            Collection<? extends TuxedoSCAComponent> components = c.getComponents();
            for (TuxedoSCAComponent component : components) {
                Project componentProject = TuxedoProjectsUtils.findComponentProject(component);
                // Components without a matching project are skipped silently.
                if (componentProject == null) {
                    continue;
                }
                ConfigurationDescriptorProvider configurationDescriptorProvider = componentProject.getLookup().lookup(ConfigurationDescriptorProvider.class);
                // Only projects whose lookup offers a ConfigurationDescriptorProvider are changed;
                // others are left untouched.
                if (configurationDescriptorProvider != null) {
                    MakeConfigurationDescriptor makeConfigurationDescriptor = configurationDescriptorProvider.getConfigurationDescriptor();
                    MakeConfiguration makeConfiguration = makeConfigurationDescriptor.getActiveConfiguration();
                    try {
                        fixComponentProjectConfiguration(component.getName(), makeConfiguration, tuxedoApplication.getConfiguration());
                    } catch (IOException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                    // Saved even when the fix threw IOException, so whatever was changed before
                    // the failure is still persisted.
                    makeConfigurationDescriptor.save();
                }
            }
        }
        NativeProject model = TuxedoNativeProjectProvider.get(tuxedoModelProvider);
        // The model is notified only if it implements PropertyChangeListener, and the event passed
        // is null, so no property name or values go with it.
        if (model != null && model instanceof PropertyChangeListener) {
            ((PropertyChangeListener) model).propertyChange(null);
        }
    }

    /**
     * Taking activeConfiguration, this method sets proper values, needed for
     * build project as a component.
     */
    public static void fixComponentProjectConfiguration(String componentName, MakeConfiguration makeConfiguration, TuxedoApplicationConfiguration applicationConfiguration) throws IOException {

        ExecutionEnvironment executionEnvironment = applicationConfiguration.getExecutionEnvironment();
        HostInfo hostInfo = null;
        // When already connected, a cancelled host-info fetch is only logged and leaves hostInfo
        // null, which ends the method at the null check below. When not connected, the method
        // connects first and returns at once on cancellation.
        if (ConnectionManager.getInstance().isConnectedTo(executionEnvironment)) {
            try {
                hostInfo = HostInfoUtils.getHostInfo(executionEnvironment);
            } catch (ConnectionManager.CancellationException ex) {
                Exceptions.printStackTrace(ex);
            }
        } else {
            try {
                ConnectionManager.getInstance().connectTo(executionEnvironment);
                hostInfo = HostInfoUtils.getHostInfo(executionEnvironment);
            } catch (ConnectionManager.CancellationException ex) {
                Exceptions.printStackTrace(ex);
                return;
            }
        }

        // Without host info the OS family is unknown, so the configuration is left unchanged.
        if (hostInfo == null) {
            return;
        }

        // Read again from the same application configuration. The development host, platform,
        // compiler-set lookup, Tuxedo version and macro expansion below all use this environment.
        ExecutionEnvironment buildExecEnv = applicationConfiguration.getExecutionEnvironment();

        makeConfiguration.getDevelopmentHost().setHost(buildExecEnv);
        int buildPlatform = CompilerSetManager.get(buildExecEnv).getPlatform();
        // When the compiler-set manager reports -1, the fixed platform code 6 is stored instead.
        if (buildPlatform == -1) {
            buildPlatform = 6;
        }
        makeConfiguration.getDevelopmentHost().setBuildPlatform(buildPlatform);

        CompilerSet compilerSet = applicationConfiguration.getCompilerSet();
        // Selects the C++ runtime linked below: Cstd for Studio compilers, stdc++ otherwise.
        boolean isStudioCompiler = compilerSet.getCompilerFlavor().isSunStudioCompiler();

        makeConfiguration.getCompilerSet().setValue(compilerSet.getName());
        // The macro list is copied before reset() empties the live one, so the loop below can
        // re-add the kept entries from the copy in their original order.
        VectorConfiguration<String> preprocessorConfiguration = makeConfiguration.getCCCompilerConfiguration().getPreprocessorConfiguration().clone();
        makeConfiguration.getCCCompilerConfiguration().getPreprocessorConfiguration().reset();

        boolean isSolaris = hostInfo.getOSFamily() == HostInfo.OSFamily.SUNOS;
        TuxedoVersion tuxedoVersion = TuxedoVersion.UNKNOWN;
        TuxedoInstance tuxInst = applicationConfiguration.getTuxedoInstance();
        if (tuxInst != null) {
            tuxedoVersion = TuxedoUtils.getTuxedoVersion(buildExecEnv, tuxInst);
        }
        // True only when a configured Tuxedo instance yields a version reporting 64-bit bitness;
        // this picks value 2 rather than 1 for the sixty-four-bit setting below.
        boolean isTuxedo64bit = tuxedoVersion.getBitness() == HostInfo.Bitness._64;

        for (String value : preprocessorConfiguration.getValue()) {
            // On SunOS hosts every old macro is kept; elsewhere SOLARIS, _REENTRANT and
            // __WORDSIZE=64 are dropped. Example: on a non-SunOS host [SOLARIS, DEBUG,
            // __WORDSIZE=64] becomes [DEBUG].
            if ((!value.equals("SOLARIS") && !value.equals("_REENTRANT") && !value.equals("__WORDSIZE=64")) || isSolaris) {
                makeConfiguration.getCCCompilerConfiguration().getPreprocessorConfiguration().add(value);
            }
        }
        // Each of the three macros is added only if missing, so running the method again does not
        // duplicate them.
        if (isSolaris) {
            if (!makeConfiguration.getCCCompilerConfiguration().getPreprocessorConfiguration().getValue().contains("SOLARIS")) {
                makeConfiguration.getCCCompilerConfiguration().getPreprocessorConfiguration().add("SOLARIS");
            }
            if (!makeConfiguration.getCCCompilerConfiguration().getPreprocessorConfiguration().getValue().contains("_REENTRANT")) {
                makeConfiguration.getCCCompilerConfiguration().getPreprocessorConfiguration().add("_REENTRANT");
            }
            if (!makeConfiguration.getCCCompilerConfiguration().getPreprocessorConfiguration().getValue().contains("__WORDSIZE=64")) {
                makeConfiguration.getCCCompilerConfiguration().getPreprocessorConfiguration().add("__WORDSIZE=64");
            }
        }

        makeConfiguration.getCCCompilerConfiguration().getSixtyfourBits().setValue(isTuxedo64bit ? 2 : 1);

        LibrariesConfiguration libCfg = makeConfiguration.getLinkerConfiguration().getLibrariesConfiguration();
        VectorConfiguration<String> libAdditionalCfg = makeConfiguration.getLinkerConfiguration().getAdditionalLibs();

        // LinkedHashSets keep the link order written here and collapse duplicates; names already
        // configured are removed from them before anything is added.
        LinkedHashSet<String> libsToAdd = new LinkedHashSet<>();
        LinkedHashSet<String> libsToAddToAdditionalLibs = new LinkedHashSet<>();

        libsToAdd.add(isStudioCompiler ? "Cstd" : "stdc++");
        libsToAdd.add("tux");
        libsToAdd.add("atmi_binding_utils");
        libsToAdd.add("sdo");
        libsToAdd.add("sca");
        libsToAdd.add("sca_cpp");
        libsToAdd.add("txml");
        libsToAdd.add("m");


        // The paths keep the literal ${TUXDIR} reference rather than an expanded directory.
        libsToAddToAdditionalLibs.add("${TUXDIR}/lib");
        libsToAddToAdditionalLibs.add("${TUXDIR}/udataobj/salt/sca/extensions/cpp/lib");
        libsToAddToAdditionalLibs.add("${TUXDIR}/udataobj/salt/sca/extensions/atmi/utils/lib");

        // Include directories are added to both the C and C++ settings, and PIC to the C macros,
        // only when absent, so re-running on the same configuration adds nothing twice.
        if (!makeConfiguration.getCCompilerConfiguration().getIncludeDirectories().getValue().contains("${TUXDIR}/include")) {
            makeConfiguration.getCCompilerConfiguration().getIncludeDirectories().add("${TUXDIR}/include");
        }
        if (!makeConfiguration.getCCompilerConfiguration().getIncludeDirectories().getValue().contains(".")) {
            makeConfiguration.getCCompilerConfiguration().getIncludeDirectories().add(".");
        }

        if (!makeConfiguration.getCCCompilerConfiguration().getIncludeDirectories().getValue().contains("${TUXDIR}/include")) {
            makeConfiguration.getCCCompilerConfiguration().getIncludeDirectories().add("${TUXDIR}/include");
        }
        if (!makeConfiguration.getCCCompilerConfiguration().getIncludeDirectories().getValue().contains(".")) {
            makeConfiguration.getCCCompilerConfiguration().getIncludeDirectories().add(".");
        }

        if (!makeConfiguration.getCCompilerConfiguration().getPreprocessorConfiguration().getValue().contains("PIC")) {
            makeConfiguration.getCCompilerConfiguration().getPreprocessorConfiguration().add("PIC");
        }

        // Existing Cstd and stdc++ entries of library type 2 are collected first and removed after
        // the loop, so the list is not changed while it is being iterated. Only the runtime chosen
        // for the current compiler survives: after a switch from a Studio to a GNU compiler, Cstd
        // is dropped and stdc++ is re-added at the end.
        List<LibraryItem> toDelete = new ArrayList<>();
        for (LibraryItem i : libCfg.getValue()) {
            if (i.getType() == 2) {
                if ("Cstd".equals(((LibraryItem.LibItem) i).getLibName())) {
                    toDelete.add(i);
                }
                if ("stdc++".equals(((LibraryItem.LibItem) i).getLibName())) {
                    toDelete.add(i);
                }
            }
        }
        libCfg.getValue().removeAll(toDelete);

        // Any library already present by name is not added again; for example, an existing m entry
        // keeps its position and m is skipped below.
        for (LibraryItem item : libCfg.getValue()) {
            if (item instanceof LibraryItem.LibItem) {
                libsToAdd.remove(((LibraryItem.LibItem) item).getLibName());
            }
        }

        // Additional library directories that are already listed are likewise skipped.
        for (String item : libAdditionalCfg.getValue()) {
            libsToAddToAdditionalLibs.remove(item);
        }

        // New libraries are appended after the existing ones, in the set's insertion order.
        for (String libName : libsToAdd) {
            libCfg.add(new LibraryItem.LibItem(libName));
        }

        for (String libName : libsToAddToAdditionalLibs) {
            libAdditionalCfg.add(libName);
        }

        MacroExpanderFactory.MacroExpander macroExpander = MacroExpanderFactory.getExpander(buildExecEnv);

        // The name defaults to lib<component>.so. The build host's macro expander replaces $soext,
        // and on a ParseException the default is kept.
        String dynamicLibraryNameNoExt = "lib" + componentName;
        String dynamicLibraryName = dynamicLibraryNameNoExt + ".so";
        try {
            dynamicLibraryName = macroExpander.expandPredefinedMacros(dynamicLibraryNameNoExt + ".$soext");
        } catch (ParseException pe) {
            // if something goes wrong, use provided default names
        }
        // The output goes one directory up; for component Calc with the default name it becomes
        // ../libCalc.so.
        String dynamicLibraryPath = "../" + dynamicLibraryName;
        makeConfiguration.getLinkerConfiguration().getOutput().setValue(dynamicLibraryPath);
    }

    public static void createTest(TuxedoSCAPromotedService service, TuxedoApplicationProvider<TuxedoSCAApplication> applicationProvider, TuxedoSCAServer server) {
        TuxedoSCAApplication application = applicationProvider.getTuxedoApplication();
        TuxedoSCAService scaService = service.getService();
        int i = 0;
        String testName = scaService.getName() + "Test";
        String testCompositeName = scaService.getName() + "" + "." + "test";
        Collection<TuxedoSCAClient> tuxedoClients = application.getClients();
        // Only client component names are compared. Every clash bumps the suffix and restarts the
        // scan over all clients, so the result matches none of them. Example: service Calc with
        // clients CalcTest and CalcTest1 gives CalcTest2 and composite Calc2.test.
        findFreeName:
        while (true) {
            for (TuxedoSCAClient client : tuxedoClients) {
                if (client.getComponentName().equals(testName)) {
                    i++;
                    testName = scaService.getName() + "Test" + i;
                    testCompositeName = scaService.getName() + i + "." + "test";
                    // Something with the same name already exists, check all clients again
                    continue findFreeName;
                }
            }
            break;
        }
        // The service interface must be a CppInterface. Its header is looked up in the C/C++ code
        // model, and nothing is created if the model does not know that file.
        FileObject header = ((CppInterface) scaService.getInterface()).interfaceHeaderFile();
        CsmFile headerFile = CsmModelAccessor.getModel().findFile(FSPath.toFSPath(header), true, false);
        if (headerFile == null) {
            return;
        }
        DataObject testMainDataObject = null;
        // An IOException while creating the folder or generating sources returns before the client
        // is registered, so the application never references a test that was not generated.
        try {
            // Create the test directory named after the test composite
            FileObject testDir = application.getConfiguration().getSourceRoot().createFolder(testCompositeName);
            TestGenerator testGenerator = new TestGenerator(testName, headerFile, scaService.getName(), server.getComponentName());
            testMainDataObject = testGenerator.generate(testDir);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return;
        }

        // The new client references the tested service through an ATMI binding; the native project
        // model is then notified as in changeComponentProjects.
        TuxedoSCAClient test = application.addClient(testName, testCompositeName);
        test.addReference(scaService, ServiceBinding.create(ATMIServiceBindingType.get()));
        NativeProject model = TuxedoNativeProjectProvider.get(applicationProvider);
        if (model instanceof PropertyChangeListener) {
            ((PropertyChangeListener) model).propertyChange(null);
        }

        // The generated main file is opened only when generation returned a data object that
        // offers an OpenCookie.
        if (testMainDataObject != null) {
            OpenCookie cookie = testMainDataObject.getCookie(OpenCookie.class);
            if (cookie != null) {
                cookie.open();
            }
        }
    }
}
