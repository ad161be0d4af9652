// Stand-in of the IDE host's API (native tools): SourceFile, one compilation unit of a binary's debug information,
// with the options of its compile line: -D macros ("-DNAME" defines NAME as 1, as the compilers do), -I include
// folders and -include files, each given joined to its option or as the next word.
package org.netbeans.modules.cnd.dwarfdump.source;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SourceFile {
    private final String compilationDir;
    private final String sourceFileName;
    private final String commandLine;
    private final Map<String, String> userMacros = new LinkedHashMap<String, String>();
    private final List<String> userPaths = new ArrayList<String>();
    private final List<String> includeFiles = new ArrayList<String>();
    public SourceFile(String compilationDir, String sourceFileName) {
        this(compilationDir, sourceFileName, ""); // NOI18N
    }
    public SourceFile(String compilationDir, String sourceFileName, String commandLine) {
        this.compilationDir = compilationDir;
        this.sourceFileName = sourceFileName;
        this.commandLine = commandLine;
        String[] words = commandLine.trim().split("\\s+"); // NOI18N
        for (int i = 0; i < words.length; i++) {
            String w = words[i];
            String option = w.startsWith("-include") ? "-include" : w.startsWith("-D") || w.startsWith("-I") ? w.substring(0, 2) : null; // NOI18N
            if (option == null) {
                continue;
            }
            String value = w.length() > option.length() ? w.substring(option.length()) : i + 1 < words.length ? words[++i] : ""; // NOI18N
            if (option.equals("-D")) { // NOI18N
                int eq = value.indexOf('=');
                userMacros.put(eq < 0 ? value : value.substring(0, eq), eq < 0 ? "1" : value.substring(eq + 1)); // NOI18N
            } else {
                (option.equals("-I") ? userPaths : includeFiles).add(value); // NOI18N
            }
        }
    }
    public String getCommandLine() { return commandLine; }
    public String getCompilationDir() { return compilationDir; }
    public List<String> getIncludeFiles() { return includeFiles; }
    public String getName() { return null; }
    public Object getParent() { return null; }
    public String getPath() { return null; }
    public String getSourceFileName() { return sourceFileName; }
    public Map<String, String> getUserMacros() { return userMacros; }
    public List<String> getUserPaths() { return userPaths; }
}
