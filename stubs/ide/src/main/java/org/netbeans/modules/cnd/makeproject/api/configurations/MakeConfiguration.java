// Stand-in of the IDE host's API (native tools): MakeConfiguration as its callers use it; its kind follows its type
// (makefile, application, dynamic or static library).
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class MakeConfiguration extends Configuration {
    public MakeConfiguration() { }
    private final IntConfiguration configurationType = new IntConfiguration();
    /** type: 0 makefile, 1 application, 2 dynamic library, 3 static library. */
    public MakeConfiguration(Object descriptor, String name, int type) {
        this(descriptor instanceof MakeConfigurationDescriptor ? ((MakeConfigurationDescriptor) descriptor).getBaseDir() : null, name, type);
    }
    public MakeConfiguration(String baseDir, String name, int type) {
        super(baseDir, name);
        configurationType.setValue(type);
    }
    public static final int TYPE_MAKEFILE = 0;
    public static final int TYPE_APPLICATION = 1;
    public static final int TYPE_DYNAMIC_LIB = 2;
    public static final int TYPE_STATIC_LIB = 3;
    public static final int TYPE_DB_APPLICATION = 1;
    private final CCompilerConfiguration cCompiler = new CCompilerConfiguration();
    private final CCCompilerConfiguration ccCompiler = new CCCompilerConfiguration();
    private final BasicCompilerConfiguration fortranCompiler = new BasicCompilerConfiguration();
    private final BasicCompilerConfiguration assembler = new BasicCompilerConfiguration();
    private LinkerConfiguration linker = new LinkerConfiguration();
    private final MakefileConfiguration makefile = new MakefileConfiguration();
    private final ArchiverConfiguration archiver = new ArchiverConfiguration();
    private final QmakeConfiguration qmake = new QmakeConfiguration();
    private final BooleanConfiguration rebuildPropChanged = new BooleanConfiguration();
    /**
     * This stub keeps no listeners and fires no events, unlike the IDE's configuration.
     */
    public void addPropertyChangeListener(Object listener) {  }
    private String customizerId;
    /** A configuration of the folder (an FSPath or a path) with a project type's customizer id, built with the given tool collection. */
    public static MakeConfiguration createConfiguration(Object baseDir, String name, int configurationType, String customizerId, String hostUID, Object toolchain, boolean defaultToolchain) {
        MakeConfiguration c = new MakeConfiguration(baseDir instanceof org.netbeans.modules.cnd.utils.FSPath ? ((org.netbeans.modules.cnd.utils.FSPath) baseDir).getPath() : String.valueOf(baseDir), name, configurationType);
        c.setCustomizerId(customizerId);
        if (toolchain != null && !defaultToolchain) {
            c.getCompilerSet().setValue(((org.netbeans.modules.cnd.api.toolchain.CompilerSet) toolchain).getName());
        }
        return c;
    }
    public static MakeConfiguration createMakefileConfiguration(Object baseDir, String name, String hostUID, Object toolchain, boolean defaultToolchain) { return createConfiguration(baseDir, name, TYPE_MAKEFILE, null, hostUID, toolchain, defaultToolchain); }
    /** The output of the configuration, against the project folder when relative. */
    public String getAbsoluteOutputValue() {
        String output = getOutputValue();
        return output == null || new java.io.File(output).isAbsolute() ? output : new java.io.File(getBaseDir(), output).getPath();
    }
    public ArchiverConfiguration getArchiverConfiguration() { return archiver; }
    public BasicCompilerConfiguration getAssemblerConfiguration() { return assembler; }
    /**
     * Null in this stub; the IDE gives the configuration's base folder as an FSPath.
     */
    public org.netbeans.modules.cnd.utils.FSPath getBaseFSPath() { return null; }
    public CCCompilerConfiguration getCCCompilerConfiguration() { return ccCompiler; }
    public CCompilerConfiguration getCCompilerConfiguration() { return cCompiler; }
    public IntConfiguration getConfigurationType() { return configurationType; }
    public String getCustomizerId() { return customizerId; }
    public org.netbeans.modules.nativeexecution.api.ExecutionEnvironment getFileSystemHost() { return getDevelopmentHost().getExecutionEnvironment(); }
    public BasicCompilerConfiguration getFortranCompilerConfiguration() { return fortranCompiler; }
    public LinkerConfiguration getLinkerConfiguration() {
        linker.sharedLibrary = isDynamicLibraryConfiguration();
        return linker;
    }
    public MakefileConfiguration getMakefileConfiguration() { return makefile; }
    public String getOutputValue() { return isArchiverConfiguration() ? archiver.getOutputValue() : linker.getOutputValue(); }
    public QmakeConfiguration getQmakeConfiguration() { return qmake; }
    public BooleanConfiguration getRebuildPropChanged() { return rebuildPropChanged; }
    public boolean isArchiverConfiguration() { return configurationType.getValue() == TYPE_STATIC_LIB; }
    /** An application or a library, built from its items (a makefile configuration runs its own commands). */
    public boolean isCompileConfiguration() { return configurationType.getValue() >= TYPE_APPLICATION && configurationType.getValue() <= TYPE_STATIC_LIB; }
    public boolean isDynamicLibraryConfiguration() { return configurationType.getValue() == TYPE_DYNAMIC_LIB; }
    public boolean isLibraryConfiguration() { return configurationType.getValue() == TYPE_DYNAMIC_LIB || configurationType.getValue() == TYPE_STATIC_LIB; }
    public boolean isLinkerConfiguration() { return configurationType.getValue() == TYPE_APPLICATION || configurationType.getValue() == TYPE_DYNAMIC_LIB; }
    public boolean isMakefileConfiguration() { return configurationType.getValue() == TYPE_MAKEFILE; }
    public void removePropertyChangeListener(Object listener) {  }
    public void setCustomizerId(String id) { customizerId = id; }
    public void setLinkerConfiguration(LinkerConfiguration linker) { this.linker = linker; }
}
