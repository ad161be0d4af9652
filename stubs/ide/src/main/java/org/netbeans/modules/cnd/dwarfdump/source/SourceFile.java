// Stand-in of the IDE host's API (native tools): SourceFile as its callers use it.
package org.netbeans.modules.cnd.dwarfdump.source;

public class SourceFile {
    public String getCommandLine() { return null; }
    public String getCompilationDir() { return null; }
    public java.util.List<String> getIncludeFiles() { return null; }
    public String getName() { return null; }
    public Object getParent() { return null; }
    public String getPath() { return null; }
    public String getSourceFileName() { return null; }
    public java.util.Map<String,String> getUserMacros() { return null; }
    public java.util.List<String> getUserPaths() { return null; }
}
