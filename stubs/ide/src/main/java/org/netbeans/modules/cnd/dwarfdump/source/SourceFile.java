// Stand-in of the IDE host's API (native tools): SourceFile, one compilation unit of a binary's debug information.
package org.netbeans.modules.cnd.dwarfdump.source;

public class SourceFile {
    private final String compilationDir;
    private final String sourceFileName;
    public SourceFile(String compilationDir, String sourceFileName) {
        this.compilationDir = compilationDir;
        this.sourceFileName = sourceFileName;
    }
    public String getCommandLine() { return null; }
    public String getCompilationDir() { return compilationDir; }
    public java.util.List<String> getIncludeFiles() { return null; }
    public String getName() { return null; }
    public Object getParent() { return null; }
    public String getPath() { return null; }
    public String getSourceFileName() { return sourceFileName; }
    public java.util.Map<String,String> getUserMacros() { return null; }
    public java.util.List<String> getUserPaths() { return null; }
}
