/*
 * Adds Oracle Instant Client Pro*C support to C/C++ make projects. It adds client libraries to the
 * debug and release linker settings, supplies an extra wizard panel, and writes makefile text that
 * turns each .pc source into a generated C or C++ file. writePrivateVariables defines
 * per-configuration PROC_PRECOMPILER_, OIC_LIBRARY_PATH_ and OIC_INCLUDE_PATH_ variables under the
 * OIC folder beside the compiler set directory. writePrelude binds them to PROC, OIC_LIBRARY_PATH
 * and OIC_INCLUDE_PATH, which the generated rules, compile options and linker prefix use.
 * getProCOutput repeats the output-name rule of writeProCTargets, so the compile step finds the
 * generated file.
 */
package com.sun.tools.odb;

import com.sun.tools.odb.spi.OICLinkerOptionsProviderFactory;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.List;

import org.netbeans.modules.cnd.api.toolchain.AbstractCompiler;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.api.toolchain.PredefinedToolKind;
import org.netbeans.modules.cnd.makeproject.api.configurations.CustomToolConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.Folder;
import org.netbeans.modules.cnd.makeproject.api.configurations.Item;
import org.netbeans.modules.cnd.makeproject.api.configurations.ItemConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.LibrariesConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.LibraryItem;
import org.netbeans.modules.cnd.makeproject.api.configurations.LinkerConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.cnd.makeproject.api.ui.DatabaseProjectProviderEx;
import org.netbeans.modules.cnd.utils.CndPathUtilities;
import org.netbeans.modules.cnd.utils.MIMEExtensions;
import org.netbeans.modules.cnd.utils.cache.CndFileUtils;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;

public class DatabaseProjectProviderImpl2 implements DatabaseProjectProviderEx {
    
    public void setupReleaseConfiguration(MakeConfiguration release) {
        setupConfiguration(release);
    }
    
    /**
     * Appends the library names from every OICLinkerOptionsProviderFactory in the default Lookup
     * that accepts this configuration's compiler set. Names are added to the existing libraries,
     * not replacing them. A set that no factory accepts keeps its libraries unchanged.
     */
    private void setupConfiguration(MakeConfiguration configuration){
        CompilerSet compilerSet = configuration.getCompilerSet().getCompilerSet();
        LinkerConfiguration linkerConfiguration = configuration.getLinkerConfiguration();
        LibrariesConfiguration librariesConfiguration = linkerConfiguration.getLibrariesConfiguration();
        Collection<? extends OICLinkerOptionsProviderFactory> factories = Lookup.getDefault().lookupAll(OICLinkerOptionsProviderFactory.class);
        for(OICLinkerOptionsProviderFactory f : factories) {
            if (f.knowsCompilerSet(compilerSet)) {
                String[] libraries = f.getProvider(compilerSet, configuration.getFileSystemHost()).getLibraries();
                for (String lib : libraries){
                    librariesConfiguration.add(new LibraryItem.LibItem(lib));
                }
            }
        }
        linkerConfiguration.setLibrariesConfiguration(librariesConfiguration);
        configuration.setLinkerConfiguration(linkerConfiguration);
    }
    
    public void setupDebugConfiguration(MakeConfiguration debug) {
        setupConfiguration(debug);
    }
    
    /**
     * When createDatabaseMasterPanel gives null, nothing is added and the wizard keeps only its
     * existing panels.
     */
    public void setupAdditionalWizardPanels(List<WizardDescriptor.Panel<WizardDescriptor>> panels) {
        WizardDescriptor.Panel<WizardDescriptor> masterPanel = createDatabaseMasterPanel();
        if(masterPanel != null) {
            panels.add(masterPanel);
        }
    }

    /**
     * Reads the panel from the databaseMasterPanel attribute of the new database application
     * template in the configuration filesystem. Any value that is not a WizardDescriptor.Panel
     * gives null, and the cast to the generic type is unchecked.
     */
    WizardDescriptor.Panel<WizardDescriptor> createDatabaseMasterPanel() {
        FileObject wizardOptions = FileUtil.getConfigFile("Templates/Project/Native/newDBApplication.xml");
        Object panel = wizardOptions.getAttribute("databaseMasterPanel");
        if(panel instanceof WizardDescriptor.Panel) {
            return (WizardDescriptor.Panel<WizardDescriptor>) panel;
        }
        return null;
    }

    /**
     * Only compile configurations with at least one .pc item get these lines. For a configuration
     * named Debug the first reads PROC=${PROC_PRECOMPILER_Debug}, binding the short names to the
     * per-configuration values from writePrivateVariables.
     */
    public void writePrelude(MakeConfigurationDescriptor projectDescriptor, MakeConfiguration conf, Writer bw) throws IOException {
        if (hasProCFiles(projectDescriptor, conf)) { 
            bw.write("PROC=${PROC_PRECOMPILER_"+conf.getName()+"}\n"); // NOI18N
            bw.write("OIC_INCLUDE_PATH=${OIC_INCLUDE_PATH_"+conf.getName()+"}\n"); // NOI18N
            bw.write("OIC_LIBRARY_PATH=${OIC_LIBRARY_PATH_"+conf.getName()+"}\n"); // NOI18N
        }
    }
    
    /**
     * Writes make variables suffixed with the configuration name, and nothing at all when no
     * compiler set is resolved. The three OIC paths hang off the compiler set directory. With
     * directory /opt/studio/bin, PROC_PRECOMPILER_Debug is /opt/studio/bin/../OIC/sdk/proc
     * normalized for the development host.
     */
    public void writePrivateVariables(MakeConfiguration makeConf, Writer bw) throws IOException {
        CompilerSet compilerSet = makeConf.getCompilerSet().getCompilerSet();
        if (compilerSet != null) {
            AbstractCompiler cComp = compilerSet.getTool(PredefinedToolKind.CCompiler);
            bw.write("CND_SYSINCLUDES_C_"+makeConf.getName()+"="+dumpList(cComp.getSystemIncludeDirectories()) + "\n"); // NOI18N
            AbstractCompiler cppComp = compilerSet.getTool(PredefinedToolKind.CCCompiler);
            bw.write("CND_SYSINCLUDES_CPP_"+makeConf.getName()+"="+dumpList(cppComp.getSystemIncludeDirectories()) + "\n"); // NOI18N
            bw.write("CND_SYSINCLUDES_CPP_"+makeConf.getName()+"="+dumpList(cppComp.getSystemIncludeDirectories()) + "\n"); // NOI18N
            bw.write("PROC_PRECOMPILER_"+makeConf.getName()+"="+normalize(cppComp.getCompilerSet().getDirectory()+"/../OIC/sdk/proc", makeConf) + "\n"); // NOI18N
            bw.write("OIC_LIBRARY_PATH_"+makeConf.getName()+"="+normalize(cppComp.getCompilerSet().getDirectory()+"/../OIC", makeConf) + "\n"); // NOI18N
            bw.write("OIC_INCLUDE_PATH_"+makeConf.getName()+"="+normalize(cppComp.getCompilerSet().getDirectory()+"/../OIC/sdk/include", makeConf) + "\n"); // NOI18N
        }
    }

    /**
     * Joins items with commas and no spaces, so [/usr/include, /opt/inc] gives
     * /usr/include,/opt/inc. An empty list yields an empty string.
     */
    private String dumpList(List<String> list) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String item : list){
            if (!first){
                sb.append(',');
            } else {
                first = false;
            }
            sb.append(item);
        }
        return sb.toString();
    }
    
    /**
     * Writes one make rule for each .pc item that is outside test folders, not excluded in this
     * configuration, and set to a compiler tool. Non-compile configurations and a missing compiler
     * set write nothing. Target, command, description and extra dependencies come from a modified
     * custom tool configuration; otherwise they default to running PROC on the file.
     */
    public void writeProCTargets(MakeConfigurationDescriptor projectDescriptor, MakeConfiguration conf, Writer bw) throws IOException {
        Item[] items = projectDescriptor.getProjectItems();
        if (!conf.isCompileConfiguration()) {
            return;
        }
        // These locals outlive each loop pass: file, command, comment and additionalDep are reset
        // per item, but target is reassigned only when a custom tool configuration exists.
        String target = null;
        String folders = null;
        String file = null;
        String command = null;
        String comment = null;
        String additionalDep = null;
        for (int i = 0; i < items.length; i++) {
            Item item = items[i];
            FileObject fileObject = item.getFileObject();
            if (fileObject != null) {
                if ("pc".equalsIgnoreCase(fileObject.getExt())){
                    Folder folder = item.getFolder();
                    if (folder.isTest() || folder.isTestLogicalFolder() || folder.isTestRootFolder()) {
                        continue;
                    }
                    ItemConfiguration itemConfiguration = item.getItemConfiguration(conf);
                    if (itemConfiguration.getExcluded().getValue()) {
                        continue;
                    }
                    CompilerSet compilerSet = conf.getCompilerSet().getCompilerSet();
                    if (compilerSet == null) {
                        continue;
                    }
                    // The drive-normalized, escaped path serves both as the rule dependency and as
                    // the iname argument.
                    file = CndPathUtilities.escapeOddCharacters(normalizeDriveLetter(compilerSet, item.getPath(true))); // NOI18N
                    command = ""; // NOI18N
                    comment = null;
                    additionalDep = null;
                    if (itemConfiguration.isCompilerToolConfiguration()) {
                        CustomToolConfiguration customToolConfiguration = itemConfiguration.getCustomToolConfiguration();
                        if (customToolConfiguration != null) {
                            if (customToolConfiguration.getModified()) {
                                target = customToolConfiguration.getOutputs().getValue();
                                command = customToolConfiguration.getCommandLine().getValue();
                                comment = customToolConfiguration.getDescription().getValue();
                                additionalDep = customToolConfiguration.getAdditionalDependencies().getValue();
                            } else {
                                comment = "Pro*C Preprocessor"; // NOI18N
                                // $$ is make's escape for a literal $, so the shell sees
                                // $LD_LIBRARY_PATH with the OIC library folder appended before
                                // PROC runs.
                                command = "LD_LIBRARY_PATH=$$LD_LIBRARY_PATH:${OIC_LIBRARY_PATH}; export LD_LIBRARY_PATH; "; // NOI18N
                                command += "${PROC} lines=yes iname="; // NOI18N
                                command += file;
                                if (itemConfiguration.getTool() == PredefinedToolKind.CCCompiler) {
                                    command += " code=cpp parse=none";  // NOI18N
                                } else {
                                    command += " parse=none";  // NOI18N
                                }
                                command += " oname="; // NOI18N
                                if (itemConfiguration.getTool() == PredefinedToolKind.CCCompiler){
                                    MIMEExtensions ccExtensions = MIMEExtensions.get("text/x-c++");  // NOI18N
                                    // Drops the last two characters, the pc of the extension, and
                                    // keeps the dot before appending the language's default
                                    // extension. For example, src/a.pc becomes src/a. plus that
                                    // extension, the same name getProCOutput returns.
                                    target = file.substring(0, file.length() - 2) + ccExtensions.getDefaultExtension();
                                } else {
                                    MIMEExtensions cExtensions = MIMEExtensions.get("text/x-c");  // NOI18N
                                    target = file.substring(0, file.length() - 2) + cExtensions.getDefaultExtension();
                                }
                                command += target;
                            }
                        }
                        // Target etc in separate directory?
                        folders = CndPathUtilities.getDirName(target);
                        // Dump out rules
                        bw.write("\n"); // NOI18N
                        if (target.contains(" ")){ // NOI18N
                            bw.write(".NO_PARALLEL:"+target+"\n"); // NOI18N
                        }
                        // For a C item src/a.pc with default settings, the rule names the
                        // generated src/a. file as target with src/a.pc as dependency. Its recipe
                        // holds the three existence checks, ${MKDIR} -p src, @echo Pro*C
                        // Preprocessor and the PROC command.
                        bw.write(target + ": "); // NOI18N
                        // When the configuration rebuilds on property changes, the makefile for
                        // the current CND_CONF becomes a dependency, so changed project settings
                        // rerun PROC.
                        if (conf.getRebuildPropChanged().getValue()) {
                            bw.write("nbproject/Makefile-${CND_CONF}.mk "); // NOI18N
                        }
                        if (additionalDep != null) {
                            bw.write(file+" "+additionalDep+"\n"); // NOI18N
                        } else {
                            bw.write(file+"\n"); // NOI18N
                        }
                        // The checks come first in the recipe, so a missing PROC or OIC folder
                        // stops make with a message before mkdir and PROC run.
                        writeProCCheck(projectDescriptor, conf, bw);
                        if (folders != null) {
                            bw.write("\t${MKDIR} -p " + folders + "\n"); // NOI18N
                        }
                        if (comment != null) {
                            bw.write("\t@echo "+comment+"\n"); // NOI18N
                        }
                        bw.write("\t"+command+"\n"); // NOI18N
                    }
                }
            }
        }
    } // writeProCTargets end
    
    /**
     * Writes three recipe lines. They test PROC as a file and the OIC library and include paths as
     * directories. A failing test echoes an error and evaluates false, which stops make. The
     * leading @ keeps make from echoing the tests.
     */
    private void writeProCCheck(MakeConfigurationDescriptor projectDescriptor, MakeConfiguration conf, Writer bw) throws IOException{
        boolean checkNeeded = true;
        
        if (checkNeeded) {
            bw.write("\t@test -f ${PROC} || (echo \"ERROR: no Oracle Instant Client Pro*C preprocessor found.\\nProbably Oracle Instant Client was not installed.\\nAlso you could provide PROC, OIC_LIBRARY_PATH and OIC_INCLUDE_PATH constants manually.\\n\" && false)\n"); // NOI18N
            bw.write("\t@test -d ${OIC_LIBRARY_PATH} || (echo \"ERROR: no Oracle Instant Client library path found.\\nProbably Oracle Instant Client was not installed.\\nAlso you could provide PROC, OIC_LIBRARY_PATH and OIC_INCLUDE_PATH constants manually.\\n\" && false)\n"); // NOI18N
            bw.write("\t@test -d ${OIC_INCLUDE_PATH} || (echo \"ERROR: no Oracle Instant Client include path found.\\nProbably Oracle Instant Client was not installed.\\nAlso you could provide PROC, OIC_LIBRARY_PATH and OIC_INCLUDE_PATH constants manually.\\n\" && false)\n"); // NOI18N
        }
    }
    
    /**
     * Returns the generated source name for a .pc item: the escaped, drive-normalized path with
     * its last two characters replaced by the C++ or C default extension, chosen by the item's
     * tool. Other tools, or a missing item configuration, leave the path unchanged, and a missing
     * compiler set gives null.
     */
    public String getProCOutput(Item item, MakeConfiguration conf) {
        CompilerSet compilerSet = conf.getCompilerSet().getCompilerSet();
        if (compilerSet == null) {
            return null;
        }
        String file = CndPathUtilities.escapeOddCharacters(normalizeDriveLetter(compilerSet, item.getPath(true)));
        ItemConfiguration itemConfiguration = item.getItemConfiguration(conf);
        if (itemConfiguration != null) {
            PredefinedToolKind tool = itemConfiguration.getTool();
            if (tool == PredefinedToolKind.CCCompiler) {
                MIMEExtensions ccExtensions = MIMEExtensions.get("text/x-c++");  // NOI18N
                file = file.substring(0, file.length() - 2) + ccExtensions.getDefaultExtension();
            } else if (tool == PredefinedToolKind.CCompiler) {
                MIMEExtensions cExtensions = MIMEExtensions.get("text/x-c");  // NOI18N
                file = file.substring(0, file.length() - 2) + cExtensions.getDefaultExtension();
            }
        }
        return file;
    }
    
    /**
     * Every item gets the same include flag, resolved through OIC_INCLUDE_PATH from writePrelude.
     */
    public String getCompileOptions(Item item, MakeConfiguration conf) {
        return " -I${OIC_INCLUDE_PATH}"; // NOI18N
    }
    
    /**
     * -L adds each folder to the link-time search path and -R records it as a runtime search path,
     * for both the OIC folder and its arch32 subfolder. Projects without .pc items get an empty
     * prefix.
     */
    public String getLibraryOptionsPrefix(MakeConfigurationDescriptor projectDescriptor, MakeConfiguration conf) {
        if (hasProCFiles(projectDescriptor, conf)) {
            return "-L${OIC_LIBRARY_PATH} -R${OIC_LIBRARY_PATH} " + // NOI18N
                "-L${OIC_LIBRARY_PATH}/arch32 -R${OIC_LIBRARY_PATH}/arch32 "; // NOI18N
        } else {
            return "";
        }
    }
    
    public String getLibraryOptionsPostfix(MakeConfigurationDescriptor projectDescriptor, MakeConfiguration conf) {
        return "";
    }
    
    /**
     * The extension test ignores case, so a.PC counts. An item without a FileObject is not a Pro*C
     * item.
     */
    public boolean isProCItem(Item item) {
        FileObject fileObject = item.getFileObject();
        if (fileObject != null){
            if ("pc".equalsIgnoreCase(fileObject.getExt())){
                return true;
            }
        }
        return false;
    }
    
    /**
     * Rewrites only a path whose second character is a colon, giving the toolchain drive prefix,
     * the drive letter, then the rest without the colon. With a prefix of /cygdrive/, C:/src/a.pc
     * becomes /cygdrive/C/src/a.pc. Shorter or colon-free paths come back unchanged.
     */
    public static String normalizeDriveLetter(CompilerSet cs, String path) {
        if (path.length() > 1 && path.charAt(1) == ':') {
            return cs.getCompilerFlavor().getToolchainDescriptor().getDriveLetterPrefix() + path.charAt(0) + path.substring(2);
        } else {
            return path;
        }
    }
    
    /**
     * Normalizes against the filesystem of the configuration's development host, which may be
     * remote.
     */
    private static String normalize(String path, MakeConfiguration conf){
        FileSystem fileSystem = FileSystemProvider.getFileSystem(conf.getDevelopmentHost().getExecutionEnvironment());
        path = CndFileUtils.normalizeAbsolutePath(fileSystem, path);
        return path;
    }
    
    /**
     * True for a compile configuration holding any item with a .pc extension, case ignored. Unlike
     * writeProCTargets, it also counts test-folder and excluded items, so the prelude and linker
     * prefix can appear when no Pro*C rule is written.
     */
    private static boolean hasProCFiles(MakeConfigurationDescriptor projectDescriptor, MakeConfiguration conf){
        Item[] items = projectDescriptor.getProjectItems();
        if (conf.isCompileConfiguration()) {
            for (int i = 0; i < items.length; i++) {
                Item item = items[i];
                FileObject fileObject = item.getFileObject();
                if (fileObject != null){
                    if ("pc".equalsIgnoreCase(fileObject.getExt())){
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
