// Stand-in of the IDE host's API (native tools): MakeConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class MakeConfiguration {
    public MakeConfiguration() { }
    public MakeConfiguration(Object a0, String a1, int a2) { }
    public static final int TYPE_DB_APPLICATION = 1;
    public void addPropertyChangeListener(Object a0) {  }
    public static MakeConfiguration createConfiguration(Object a0, String a1, int a2, String a3, String a4, Object a5, boolean a6) { return null; }
    public static MakeConfiguration createMakefileConfiguration(Object a0, String a1, String a2, Object a3, boolean a4) { return null; }
    public String getAbsoluteOutputValue() { return null; }
    public Object getArchiverConfiguration() { return null; }
    public Object getAssemblerConfiguration() { return null; }
    public String getBaseDir() { return null; }
    public org.openide.filesystems.FileObject getBaseFSPath() { return null; }
    public Object getCCCompilerConfiguration() { return null; }
    public Object getCCompilerConfiguration() { return null; }
    public CompilerSet2Configuration getCompilerSet() { return null; }
    public IntConfiguration getConfigurationType() { return null; }
    public String getCustomizerId() { return null; }
    public DevelopmentHostConfiguration getDevelopmentHost() { return null; }
    public Object getFileSystemHost() { return null; }
    public Object getFortranCompilerConfiguration() { return null; }
    public LinkerConfiguration getLinkerConfiguration() { return null; }
    public Object getMakefileConfiguration() { return null; }
    public String getName() { return null; }
    public String getOutputValue() { return null; }
    public org.netbeans.modules.cnd.makeproject.api.runprofiles.RunProfile getProfile() { return null; }
    public Object getQmakeConfiguration() { return null; }
    public Object getRebuildPropChanged() { return null; }
    public boolean isArchiverConfiguration() { return false; }
    public boolean isCompileConfiguration() { return false; }
    public boolean isDynamicLibraryConfiguration() { return false; }
    public boolean isLibraryConfiguration() { return false; }
    public boolean isLinkerConfiguration() { return false; }
    public boolean isMakefileConfiguration() { return false; }
    public void removePropertyChangeListener(Object a0) {  }
    public void setCustomizerId(String a0) {  }
    public void setLinkerConfiguration(Object a0) {  }
}
