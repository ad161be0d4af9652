// Stand-in of the IDE host's API (native tools): AbstractCompiler as its callers use it. A GNU compiler of this
// machine gives its own include folders and predefined macros, as it reports them.
package org.netbeans.modules.cnd.api.toolchain;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AbstractCompiler extends Tool {
    private static final Map<String, List<List<String>>> REPORTED = new ConcurrentHashMap<>();

    public CompilerFlavor getCompilerFlavor() { return null; }
    public CompilerSet getCompilerSet() { return null; }
    public String getDirectory() { return null; }
    public String getName() { return null; }
    public java.util.List<String> getSystemIncludeDirectories() { return null; }
    public java.util.List<String> getSystemIncludeHeaders() { return null; }
    public java.util.Collection<? extends String> getSystemPreprocessorSymbols() { return null; }
    public PredefinedToolKind getTool(boolean a0) { return null; }

    /**
     * What the GNU compiler at the path reports for the language ("c" or "c++") when it preprocesses no input with
     * `-E -v -dM`: its include search list (standard error, between "search starts here:" and "End of search list.")
     * and its predefined macros as NAME=value (standard output). Asked once a compiler and language; empty lists when
     * the compiler can't be run.
     */
    static List<String> reportedByGnu(String path, String language, boolean macros) {
        return REPORTED.computeIfAbsent(path + " " + language, key -> {
            List<String> includes = new ArrayList<>();
            List<String> symbols = new ArrayList<>();
            try {
                Process p = new ProcessBuilder(path, "-x", language, "-E", "-v", "-dM", "-").start();
                p.getOutputStream().close();
                String out = new String(p.getInputStream().readAllBytes(), Charset.defaultCharset());
                String err = new String(p.getErrorStream().readAllBytes(), Charset.defaultCharset());
                p.waitFor();
                for (String line : out.split("\n")) {
                    if (line.startsWith("#define ")) {
                        String definition = line.substring("#define ".length());
                        int space = definition.indexOf(' ');
                        symbols.add(space < 0 ? definition : definition.substring(0, space) + "=" + definition.substring(space + 1));
                    }
                }
                boolean inList = false;
                for (String line : err.split("\n")) {
                    if (line.startsWith("End of search list.")) {
                        inList = false;
                    } else if (line.endsWith("search starts here:")) {
                        inList = true;
                    } else if (inList && line.startsWith(" ")) {
                        includes.add(Paths.get(line.trim()).normalize().toString());
                    }
                }
            } catch (IOException | InterruptedException e) {
                // no compiler to ask: nothing reported
            }
            return List.of(includes, symbols);
        }).get(macros ? 1 : 0);
    }
}
