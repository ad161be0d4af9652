// Stand-in of the IDE host's API (native tools): MakeConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class MakeConfiguration extends Configuration {
    public MakeConfiguration() { }
    private String name;
    private final IntConfiguration configurationType = new IntConfiguration();
    /** type: 0 makefile, 1 application, 2 dynamic library, 3 static library. */
    public MakeConfiguration(Object descriptor, String name, int type) {
        this.name = name;
        configurationType.setValue(type);
    }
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
    public void addPropertyChangeListener(Object a0) {  }
    public static MakeConfiguration createConfiguration(Object a0, String a1, int a2, String a3, String a4, Object a5, boolean a6) { return null; }
    public static MakeConfiguration createMakefileConfiguration(Object a0, String a1, String a2, Object a3, boolean a4) { return null; }
    public String getAbsoluteOutputValue() { return null; }
    public ArchiverConfiguration getArchiverConfiguration() { return archiver; }
    public BasicCompilerConfiguration getAssemblerConfiguration() { return assembler; }
    public String getBaseDir() { return null; }
    public org.netbeans.modules.cnd.utils.FSPath getBaseFSPath() { return null; }
    public CCCompilerConfiguration getCCCompilerConfiguration() { return ccCompiler; }
    public CCompilerConfiguration getCCompilerConfiguration() { return cCompiler; }
    public IntConfiguration getConfigurationType() { return configurationType; }
    public String getCustomizerId() { return null; }
    public org.netbeans.modules.nativeexecution.api.ExecutionEnvironment getFileSystemHost() { return getDevelopmentHost().getExecutionEnvironment(); }
    public BasicCompilerConfiguration getFortranCompilerConfiguration() { return fortranCompiler; }
    public LinkerConfiguration getLinkerConfiguration() { return linker; }
    public MakefileConfiguration getMakefileConfiguration() { return makefile; }
    public String getName() { return name; }
    public String getOutputValue() { return null; }
    public QmakeConfiguration getQmakeConfiguration() { return qmake; }
    public BooleanConfiguration getRebuildPropChanged() { return rebuildPropChanged; }
    public boolean isArchiverConfiguration() { return false; }
    /** An application or a library, built from its items (a makefile configuration runs its own commands). */
    public boolean isCompileConfiguration() { return configurationType.getValue() >= 1 && configurationType.getValue() <= 3; }
    public boolean isDynamicLibraryConfiguration() { return false; }
    public boolean isLibraryConfiguration() { return false; }
    public boolean isLinkerConfiguration() { return false; }
    public boolean isMakefileConfiguration() { return false; }
    public void removePropertyChangeListener(Object a0) {  }
    public void setCustomizerId(String a0) {  }
    public void setLinkerConfiguration(LinkerConfiguration linker) { this.linker = linker; }
}
