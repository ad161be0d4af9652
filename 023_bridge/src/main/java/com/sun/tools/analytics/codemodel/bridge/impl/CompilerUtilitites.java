/*
 * Turns the data that a SourceFile records into code model values. Include files and user include
 * paths are resolved against the compilation directory and normalized. User macros become
 * NAME=VALUE strings. A Compiler is picked from the first word of the command line. Compilers are
 * cached in a static map keyed by file system and compiler path, and every lookup and insertion
 * happens under that map's lock. Recognized names get a C or C++ compiler, and anything else gets
 * one shared empty compiler.
 */
package com.sun.tools.analytics.codemodel.bridge.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.netbeans.modules.cnd.api.project.IncludePath;
import org.netbeans.modules.cnd.api.project.NativeFileItem;
import org.netbeans.modules.cnd.dwarfdump.source.SourceFile;
import org.netbeans.modules.cnd.utils.CndPathUtilities;
import org.netbeans.modules.cnd.utils.FSPath;
import org.netbeans.modules.cnd.utils.cache.CndFileUtils;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileSystem;

public final class CompilerUtilitites {

    private CompilerUtilitites() {
    }

    /**
     * Relative paths are joined to the compilation directory and then normalized. For example,
     * inc/a.h under /w gives /w/inc/a.h, while absolute paths are only normalized.
     */
    public static List<FSPath> getIncludeFiles(FileSystem fs, SourceFile sourceFile) {
        String compileDir = sourceFile.getCompilationDir();
        List<String> paths = sourceFile.getIncludeFiles();
        final List<FSPath> out;
        if (paths.isEmpty()) {
            // An empty input gives an immutable empty list, which callers only wrap or read.
            out = Collections.emptyList();
        } else {
            out = new ArrayList<FSPath>(paths.size());
            for (String path : paths) {
                String absIncludePath = path;
                if (!CndPathUtilities.isPathAbsolute(absIncludePath)) {
                    absIncludePath = compileDir + "/" + path; //NOI18N
                }
                out.add(new FSPath(fs, CndFileUtils.normalizeAbsolutePath(fs, absIncludePath)));
            }
        }
        return out;
    }

    /**
     * Each entry becomes KEY=VALUE, so DEBUG mapped to 1 gives "DEBUG=1", and a null value becomes
     * the text null. The order follows the map's iteration order.
     */
    public static List<String> getMacroList(SourceFile sourceFile) {
        Map<String, String> um = sourceFile.getUserMacros();
        List<String> out;
        if (um.isEmpty()) {
            out = Collections.emptyList();
        } else {
            out = new ArrayList<String>(um.size());
            for (Map.Entry<String, String> entry : um.entrySet()) {
                out.add(entry.getKey() + "=" + entry.getValue());
            }
        }
        return out;
    }
    
    /**
     * Always returns an empty list, whatever the source file holds.
     */
    public static List<String> getUndefinedMacroList(SourceFile sourceFile) {
        return Collections.<String>emptyList();
    }

    /**
     * Resolves paths the same way as getIncludeFiles, but yields IncludePath values.
     */
    public static List<IncludePath> getIncludePaths(FileSystem fs, SourceFile sourceFile) {
        String compileDir = sourceFile.getCompilationDir();
        List<String> paths = sourceFile.getUserPaths();
        List<IncludePath> out;
        if (paths.isEmpty()) {
            out = Collections.emptyList();
        } else {
            out = new ArrayList<IncludePath>(paths.size());
            for (String path : paths) {
                String absIncludePath = path;
                if (!CndPathUtilities.isPathAbsolute(absIncludePath)) {
                    absIncludePath = compileDir + "/" + path; //NOI18N
                }
                out.add(IncludePath.toIncludePath(fs, CndFileUtils.normalizeAbsolutePath(fs, absIncludePath)));
            }
        }
        return out;
    }

    /**
     * The lookup and the creation share one lock, so concurrent callers for the same file system
     * and compiler path get one instance. Unknown kinds are cached too, mapped to EMPTY_INFO.
     */
    public static Compiler getCompiler(FileSystem fs, SourceFile sf) {
        String compiler = getCompilerPath(sf);
        Pair pair = new Pair(fs, compiler);
        Compiler out;
        synchronized (compilersInfo) {
            out = compilersInfo.get(pair);
            if (out == null) {
                FileSystemProvider.getExecutionEnvironment(fs);
                switch (getLanguage(compiler)) {
                    case C:
                        out = new SunCCompiler(fs, compiler);
                        break;
                    case CPP:
                        out = new SunCppCompiler(fs, compiler);
                        break;
                    default:
                        out = EMPTY_INFO;
                        break;
                }
                compilersInfo.put(pair, out);
            }
        }
        return out;
    }
    
    /**
     * Takes the text before the first space, so "cc -c a.c" gives "cc". With no space, or a space
     * at index 0, the whole line is returned untrimmed.
     */
    private static String getCompilerPath(SourceFile sf) {
        String compileLine = sf.getCommandLine();
        int indexOfSpace = compileLine.indexOf(" ");
        if (indexOfSpace > 0) {
            return compileLine.substring(0, indexOfSpace).trim();
        }
        return compileLine;
    }
    
    private static NativeFileItem.Language getLanguage(String compiler) {
        // The suffix test is case-sensitive. /opt/bin/cc and gcc both end in cc and give C, CC
        // gives CPP, and g++ gives OTHER.
        if (compiler.endsWith("cc")) {
            return NativeFileItem.Language.C;
        }
        if (compiler.endsWith("CC")){
            return NativeFileItem.Language.CPP;
        }
        return NativeFileItem.Language.OTHER;
    }
    
    /**
     * Cache key. Two pairs are equal when their file systems are equal and their compiler strings
     * are equal.
     */
    private static final class Pair {

        private final FileSystem fs;
        private final String compiler;

        public Pair(FileSystem fs, String compiler) {
            this.fs = fs;
            assert fs != null;
            this.compiler = compiler;
            assert compiler != null;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final Pair other = (Pair) obj;
            if (this.fs != other.fs && (this.fs == null || !this.fs.equals(other.fs))) {
                return false;
            }
            if ((this.compiler == null) ? (other.compiler != null) : !this.compiler.equals(other.compiler)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Built from the same two fields that equals compares, so equal pairs hash alike.
            int hash = 7;
            hash = 79 * hash + (this.fs != null ? this.fs.hashCode() : 0);
            hash = 79 * hash + (this.compiler != null ? this.compiler.hashCode() : 0);
            return hash;
        }
    }
    /**
     * Entries are only ever added here, one per distinct file system and compiler pair.
     */
    private static final Map<Pair, Compiler> compilersInfo = new HashMap<Pair, Compiler>();
    /**
     * A single instance is shared by every unrecognized compiler.
     */
    private static final Compiler EMPTY_INFO = new EmptyCompiler();

    /**
     * Reports language C and overrides all three getters to return empty lists, so createSysInfo
     * is never reached through them.
     */
    private static class EmptyCompiler extends Compiler {

        public EmptyCompiler() {
            super(NativeFileItem.Language.C);
        } 

        @Override
        public List<String> getSystemMacros() {
            return Collections.emptyList();
        }

        @Override
        public synchronized List<IncludePath> getSystemPaths() {
            return Collections.<IncludePath>emptyList();
        }

        @Override
        public List<FSPath> getSystemIncludeHeaders() {
            return Collections.<FSPath>emptyList();
        }

        @Override
        protected SysInfo createSysInfo() {
            throw new UnsupportedOperationException();
        }
    }
}
