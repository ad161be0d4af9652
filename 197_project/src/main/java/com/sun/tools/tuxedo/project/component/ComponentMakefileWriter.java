/*
 * Extends the generic make-project Makefile writer so that a C++ component project builds through
 * the component stub generator. writePrelude must run first: it finds the project's application,
 * server and component, caches them in fields, and writes make variables for compile flags, a stub
 * marker file, the output library, the component path, configuration and header dependencies, and
 * stub sources. The compile, link and clean writers later read those fields and variables. When
 * the prelude found no C++ component, the compile writer adds nothing to the default output and
 * the link and clean writers emit only the default. Paths under the application directory are
 * written relative to $(APPDIR), mapped to remote paths when a remote build uses local sources.
 */
package com.sun.tools.tuxedo.project.component;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.cpp.CppInterface;
import com.sun.tools.tuxedo.model.cpp.TuxedoSCACppComponentImplementation;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplicationInternalReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.project.env.TuxedoEnvPersistance;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.modules.cnd.api.project.NativeFileItem;
import org.netbeans.modules.cnd.api.remote.HostInfoProvider;
import org.netbeans.modules.cnd.api.remote.PathMap;
import org.netbeans.modules.cnd.api.toolchain.AbstractCompiler;
import org.netbeans.modules.cnd.makeproject.api.configurations.BasicCompilerConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.CompilerSet2Configuration;
import org.netbeans.modules.cnd.makeproject.api.configurations.DefaultMakefileWriter;
import org.netbeans.modules.cnd.makeproject.api.configurations.Folder;
import org.netbeans.modules.cnd.makeproject.api.configurations.Item;
import org.netbeans.modules.cnd.makeproject.api.configurations.ItemConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;

public class ComponentMakefileWriter extends DefaultMakefileWriter {

    /**
     * Fields are filled by writePrelude and read by the later write methods, so an instance relies
     * on writePrelude having run for the same configuration first.
     */
    private Project project;
    private String projectName;
    private TuxedoSCAApplication application;
    private TuxedoSCAServer server;
    /**
     * Null unless writePrelude found a C++ component; the compile, link and clean writers switch
     * between component and default output on this test.
     */
    private TuxedoSCAComponent component;
    private TuxedoApplicationConfiguration cfg;
    /**
     * Application directory from the configuration; trimAppDir replaces this prefix with
     * $(APPDIR).
     */
    private String appdir;

    @Override
    public void writePrelude(MakeConfigurationDescriptor confDescriptor, MakeConfiguration conf, Writer writer) throws IOException {
        super.writePrelude(confDescriptor, conf, writer);
        /* Find component model corresponding to current project */
        project = confDescriptor.getProject();
        // The project name doubles as the component name looked up in the server below.
        projectName = ProjectUtils.getInformation(project).getName();
        application = TuxedoProjectsUtils.getTuxedoSCAApplication(project.getLookup());
        assert application != null : "Can not find TuxedoApplication in project lookup"; // NOI18N
        cfg = application.getConfiguration();
        appdir = cfg.getAppdir();
        // The server is found by the name of the project directory's parent folder, so a component
        // project must sit directly inside its server's folder.
        server = application.getServerByFolderName(project.getProjectDirectory().getParent().getNameExt());
        component = (server == null) ? null : server.getComponentByName(projectName);
        // The field keeps only a C++ component found here. Later methods test only for null.
        if ((component == null) || !(component.componentImplementation() instanceof TuxedoSCACppComponentImplementation)) {
            component = null;
            return;
        }
        writer.append("\n"); // NOI18N
        writer.append("#################\n"); // NOI18N
        writer.append("# TUXEDO SECTION \n"); // NOI18N
        writer.append("#\n"); // NOI18N
        /* Include tuxedo environment from project specific configuration */
        writer.append(TuxedoEnvPersistance.getMakefileIncludeEntry(application));
        writer.append("\n"); // NOI18N
        // STATE_OFF clears these environment variables inside the stub generation rule written by
        // writeCompileTargets.
        writer.append("STATE_OFF = unset KEEP_STATE SUNPRO_DEPENDENCIES DEPENDENCIES_OUTPUT");
        writer.append("\n\n"); // NOI18N
        TuxedoSCACppComponentImplementation comImpl = (TuxedoSCACppComponentImplementation) component.componentImplementation();
        // Keeps the trailing dot so the prefix match below accepts only files whose base name
        // equals the header's, e.g. header Calc gives prefix "Calc.", which matches Calc.cpp but
        // not CalcUtil.cpp.
        String compImplName = comImpl.getImplementationHeaderFile().getName().concat("."); // NOI18N
        CompilerSet2Configuration compilerSet = conf.getCompilerSet();
        List<Folder> folders = confDescriptor.getLogicalFolders().getFolders();
        Item compImplCPP = null;
        // Takes the first C++ item in folder order whose name starts with that prefix; the outer
        // check stops scanning more folders once one is found.
        for (Folder f : folders) {
            if (compImplCPP != null) {
                break;
            }
            Item[] items = f.getAllItemsAsArray();
            for (Item i : items) {
                if ((i.getLanguage() == NativeFileItem.Language.CPP) && (i.getName().startsWith(compImplName))) {
                    compImplCPP = i;
                    break;
                }
            }
        }
        String options = ""; // NOI18N
        // With no matching source item, TUXFLAGS is written empty.
        if (compImplCPP != null) {
            ItemConfiguration itemConfiguration = compImplCPP.getItemConfiguration(conf);
            AbstractCompiler compiler = compilerSet.getCompilerSet().getTool(itemConfiguration.getTool());
            BasicCompilerConfiguration compilerConfiguration = itemConfiguration.getCompilerConfiguration();
            String fromLinker = "";
            // For a dynamic library with the PIC option on, the linker's PIC flag is appended so
            // that files compiled with TUXFLAGS get it too.
            if (conf.isDynamicLibraryConfiguration() && conf.getLinkerConfiguration().getPICOption().getValue()) {
                fromLinker = " " + conf.getLinkerConfiguration().getPICOption(compilerSet.getCompilerSet());
            }
            options = compilerConfiguration.getAllOptions(compiler).concat(fromLinker);
        }
        writer.append("TUXFLAGS = " + options);
        writer.append("\n\n"); // NOI18N
        // Empty marker file touched after stub generation; its timestamp tells make when stubs
        // must be regenerated.
        writer.append("TUXSTUB = $(OBJECTDIR)/.tuxstub");
        writer.append("\n\n"); // NOI18N
        writer.append("COMPLIB = ").append(conf.getOutputValue());
        writer.append("\n\n"); // NOI18N
        // Component path relative to the application directory, e.g. server Srv and component Calc
        // give Srv/Calc; passed to the stub generator and used to name the signature files removed
        // on clean.
        writer.append("COMP = ").append(server.getName() + "/" + component.getName());
        writer.append("\n\n"); // NOI18N
        writer.append("SCA_CONFIG_FILES ="); // NOI18N
        // Each entry starts with backslash, newline and tab so the variable continues over several
        // Makefile lines.
        for (FileObject cfgFile : component.getConfigurationFiles()) {
            writer.append(" \\\n\t").append(trimAppDir(getDstDir(cfg, cfgFile)));
        }
        /* For each service in component, add its header file to dependencies */
        for (TuxedoSCAService service : component.getServices()) {
            // Service interfaces must be C++ interfaces here or the cast throws; a service without
            // a header adds no dependency.
            FileObject header = ((CppInterface) service.getInterface()).interfaceHeaderFile();
            if (header != null) {
                writer.append(" \\\n\t").append(trimAppDir(getDstDir(cfg, header)));
            }
        }
        /*
         * For each reference in component, add its header file to dependencies.
         * If reference is implemented (bound) to other service, we need header
         * of this service
         */
        HashMap<String, String> refHeaders = new HashMap<String, String>();
        // refHeaders maps a reference's header to the header of the service it is bound to, both
        // as Makefile paths, and only when the two files differ; a repeated reference header keeps
        // the last bound service.
        for (TuxedoSCAReference reference : component.getReferences()) {
            FileObject refFO = ((CppInterface) reference.getInterface()).interfaceHeaderFile();
            if (reference instanceof TuxedoSCAApplicationInternalReference) {
                TuxedoSCAService orig = ((TuxedoSCAApplicationInternalReference) reference).getOriginalService();
                FileObject origFO = ((CppInterface) orig.getInterface()).interfaceHeaderFile();
                if (origFO != null && refFO != null && !refFO.equals(origFO)) {
                    refHeaders.put(trimAppDir(getDstDir(cfg, refFO)), trimAppDir(getDstDir(cfg, origFO)));
                }
            }
            if (refFO != null) {
                writer.append(" \\\n\t").append(trimAppDir(getDstDir(cfg, refFO)));
            }
        }
        /* Generate rules to possibly copy reference target header files to reference headers */
        writer.append("\n\n"); // NOI18N
        // Each pair becomes a rule that copies the bound service's header over the reference
        // header when the service header is newer, e.g. ref.h: svc.h followed by cp svc.h ref.h.
        for (Map.Entry<String, String> entry : refHeaders.entrySet()) {
            writer.append(entry.getKey() + ": " + entry.getValue() + "\n");  // NOI18N
            writer.append("\tcp " + entry.getValue() + " " + entry.getKey() + "\n"); // NOI18N
        }
        writer.append("\n"); // NOI18N
        writer.append("STUB_SRC_FILES ="); // NOI18N
        /* For each service, add its wrapper and proxy files */
        for (TuxedoSCAService service : component.getServices()) {
            String serviceName = service.getName();
            // Stub files live in the project directory's parent, hence the ../ prefix; each
            // service contributes both a wrapper and a proxy.
            String wrapperName = "../" + TuxedoUtils.getWrapperFileName(component, serviceName); // NOI18N
            String proxyName = "../" + TuxedoUtils.getProxyFileName(component, serviceName); // NOI18N
            writer.append(" \\\n\t").append(wrapperName);
            writer.append(" \\\n\t").append(proxyName);
        }
        /* For each reference add its proxy file */
        for (TuxedoSCAReference reference : component.getReferences()) {
            String refName = reference.getName();
            String proxyName = "../" + TuxedoUtils.getProxyFileName(component, refName); // NOI18N
            writer.append(" \\\n\t").append(proxyName);
        }
        writer.append("\n\n"); // NOI18N
        // make derives each object name by replacing .cpp with .o in the stub source list.
        writer.append("STUB_OBJ_FILES = $(STUB_SRC_FILES:.cpp=.o)"); // NOI18N
        writer.append("\n\n"); // NOI18N
        // Generated boot sources get empty recipes and are marked phony, so make has a rule for
        // them and runs nothing to build them.
        writer.append(".PHONY: BS-%.c SCABoot%.cpp\n\n"); // NOI18N
        writer.append("BS-%.c:\nSCABoot%.cpp:\n\n"); // NOI18N
    }

    /**
     * Writes nothing, so no run-test rules come from this writer.
     */
    public void writeRunTestTarget(MakeConfigurationDescriptor confDescriptor, MakeConfiguration conf, Writer writer) throws IOException {
    }

    @Override
    public void writeCompileTargets(MakeConfigurationDescriptor confDescriptor, MakeConfiguration conf, Writer writer) throws IOException {
        // The default compile rules are always written; the stub rules below are added only for a
        // C++ component.
        super.writeCompileTargets(confDescriptor, conf, writer);
        if (component == null) {
            return;
        }
        writer.append("\n");
        // The -w option is passed only for components with web service binding enabled.
        String cmdArgs = component.isWSBindingEnabledComponent() ? "-w -k -v -s ." : "-k -v -s .";
        writer.append("$(TUXSTUB): $(SCA_CONFIG_FILES)\n"); // NOI18N
        // The leading dash lets make carry on if this command fails; the generator runs in
        // $(APPDIR) after STATE_OFF, with TUXEDO_ENVIRONMENT applied and CC set to the C++
        // compiler.
        writer.append("\t-cd $(APPDIR) && $(STATE_OFF); $(TUXEDO_ENVIRONMENT) \\\n"); // NOI18N
        writer.append("\tsh -c \"CC=$(CCC); export CC; buildscacomponent " + cmdArgs + " -c $(COMP)\"\n"); // NOI18N
        writer.append("\tmkdir -p $(OBJECTDIR)\n"); // NOI18N
        // Touching the marker records when stubs were built, so the rule reruns only when a
        // configuration file or header is newer.
        writer.append("\ttouch $(TUXSTUB)\n\n"); // NOI18N
        // Replaces the compile pattern so every .cpp compiled by pattern also gets TUXFLAGS.
        writer.append("%.o: %.cpp\n"); // NOI18N
        writer.append("\t$(COMPILE.cc) $(TUXFLAGS) $< -o $@\n"); // NOI18N
    }

    public void writeLinkTarget(MakeConfigurationDescriptor confDescriptor, MakeConfiguration conf, Writer writer) throws IOException {
        if (component == null) {
            super.writeLinkTarget(confDescriptor, conf, writer);
            return;
        }
        // Asks make to build these prerequisites one at a time, so stub generation is not run
        // alongside the compiles that need its output.
        writer.append(".NO_PARALLEL: $(TUXSTUB) $(OBJECTFILES) $(STUB_OBJ_FILES)\n");
        // The library depends on the marker, so stubs are generated before linking.
        writer.append("$(COMPLIB): $(TUXSTUB) $(OBJECTFILES) $(STUB_OBJ_FILES)\n"); // NOI18N
        writer.append("\t$(LINK.cc) " + conf.getLinkerConfiguration().getBasicOptions() + " $(STUB_OBJ_FILES) $(OBJECTFILES) $(LDLIBSOPTIONS)\n"); // NOI18N
        // Copies the library to a name with the .71 suffix only when that file does not exist yet.
        writer.append("\ttest -f $(COMPLIB).71 || cp $(COMPLIB) $(COMPLIB).71\n\n"); // NOI18N
        // Stub objects depend on the marker and compile their matching source, e.g. x.o from
        // x.cpp.
        writer.append("$(STUB_OBJ_FILES): $(TUXSTUB)\n"); // NOI18N
        writer.append("\t$(COMPILE.cc) $(TUXFLAGS) $(@:.o=.cpp) -o $@\n\n"); // NOI18N
    }

    @Override
    public void writeCleanTarget(MakeConfigurationDescriptor confDescriptor, MakeConfiguration conf, Writer writer) throws IOException {
        if (component == null) {
            super.writeCleanTarget(confDescriptor, conf, writer);
            return;
        }
        writer.write("# Clean Targets\n");
        writer.write(".clean-conf: $(CLEAN_SUBPROJECTS)\n");
        // The trailing * also removes files whose names start with the library name, such as the
        // .71 copy.
        writer.write("\t$(RM) $(COMPLIB)*\n");
        writer.write("\t$(RM) $(APPDIR)/$(COMP)*_Signatures\n");
        writer.write("\t$(RM) $(OBJECTFILES)\n");
        writer.write("\t$(RM) $(STUB_SRC_FILES)\n");
        writer.write("\t$(RM) $(STUB_OBJ_FILES)\n");
        // Generated stub headers share the stub objects' base names, so the same list yields them.
        writer.write("\t$(RM) $(STUB_OBJ_FILES:.o=.h)\n");
        writer.write("\t$(RM) ../SCA_struct_header.h\n");
        writer.write("\t$(RM) $(TUXSTUB)\n");
        writeSubProjectCleanTargets(confDescriptor, conf, writer);
        writer.write('\n');
    }

    /**
     * Utility method that changes abs path to appdir to Makefile variable
     * $(APPDIR)/&lt;rest-of-path&gt;
     *
     * @param path
     *            original path
     * @return path with appdir replaced by makefile-specific variable.
     */
    private String trimAppDir(String path) {
        // Plain prefix test: with appdir /apps/a, /apps/a/srv/x.h becomes $(APPDIR)/srv/x.h, and
        // paths outside appdir are returned unchanged.
        if (path.startsWith(appdir)) {
            return "$(APPDIR)".concat(path.substring(this.appdir.length()));
        }
        return path;
    }

    /**
     * Returns the file's path, mapped through the host path mapper only when the build runs on a
     * remote host and the sources are local; otherwise the local path is returned as is.
     */
    private String getDstDir(TuxedoApplicationConfiguration cfg, FileObject projectDirectory) {
        ExecutionEnvironment execEnv = cfg.getExecutionEnvironment();
        ExecutionEnvironment sourceEnv = FileSystemProvider.getExecutionEnvironment(cfg.getSourceRoot());
        String dstDir = projectDirectory.getPath();
        if (execEnv.isRemote() && !sourceEnv.isRemote()) {
            PathMap pathMap = HostInfoProvider.getMapper(execEnv);
            dstDir = pathMap.getRemotePath(dstDir, true);
        }
        return dstDir;
    }
}
