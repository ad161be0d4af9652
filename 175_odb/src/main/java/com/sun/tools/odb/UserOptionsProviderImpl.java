/*
 * Supplies per-item compiler options for make projects, where only the include path list
 * contributes anything. It adds the OIC SDK include folder for database application
 * configurations. Macros, language flavor, package search and important flags return empty,
 * UNKNOWN or null. The include path uses the same ../OIC/sdk/include layout as the makefile
 * variables.
 */
package com.sun.tools.odb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.netbeans.modules.cnd.api.project.IncludePath;
import org.netbeans.modules.cnd.api.project.NativeFileItem;
import org.netbeans.modules.cnd.api.project.NativeFileSearch;
import org.netbeans.modules.cnd.api.toolchain.AbstractCompiler;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.makeproject.api.configurations.IntConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.spi.configurations.AllOptionsProvider;
import org.netbeans.modules.cnd.makeproject.spi.configurations.UserOptionsProvider;
import org.netbeans.modules.cnd.utils.cache.CndFileUtils;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileSystem;

public class UserOptionsProviderImpl implements UserOptionsProvider {

    /**
     * Ignores the incoming includes and returns a new list. The list is empty unless a compiler
     * set exists and the configuration type is TYPE_DB_APPLICATION, in which case it holds one
     * entry. With compiler directory /opt/studio/bin, that entry is
     * /opt/studio/bin/../OIC/sdk/include normalized for the development host's filesystem.
     */
    public List<IncludePath> getItemUserIncludePaths(List<IncludePath> includes, AllOptionsProvider compilerOptions, AbstractCompiler compiler, MakeConfiguration makeConfiguration) {
        List<IncludePath> incs = new ArrayList<IncludePath>();
        CompilerSet compilerSet = makeConfiguration.getCompilerSet().getCompilerSet();
        FileSystem fs = FileSystemProvider.getFileSystem(makeConfiguration.getDevelopmentHost().getExecutionEnvironment());
        IntConfiguration configurationType = makeConfiguration.getConfigurationType();
        if (compilerSet != null && configurationType != null && configurationType.getValue() == MakeConfiguration.TYPE_DB_APPLICATION) {
            String path = normalize(compilerSet.getDirectory()+"/../OIC/sdk/include", makeConfiguration); // NOI18N
            incs.add(IncludePath.toIncludePath(fs, path));
        }
        return incs;
    }

    /**
     * Returns an empty list, so no macros are added for any item.
     */
    public List<String> getItemUserMacros(List<String> macros, AllOptionsProvider compilerOptions, AbstractCompiler compiler, MakeConfiguration makeConfiguration) {
        return Collections.<String>emptyList();
    }

    public NativeFileItem.LanguageFlavor getLanguageFlavor(AllOptionsProvider compilerOptions, AbstractCompiler compiler, MakeConfiguration makeConfiguration) {
        return NativeFileItem.LanguageFlavor.UNKNOWN;
    }

    public NativeFileSearch getPackageFileSearch(ExecutionEnvironment env, MakeConfiguration conf) {
        return null;
    }

    /**
     * Resolves the path against the development host's filesystem, so the include entry follows
     * that host's path rules.
     */
    private static String normalize(String path, MakeConfiguration conf) {
        FileSystem fileSystem = FileSystemProvider.getFileSystem(conf.getDevelopmentHost().getExecutionEnvironment());
        path = CndFileUtils.normalizeAbsolutePath(fileSystem, path);
        return path;
    }

    public String getItemImportantFlags(AllOptionsProvider compilerOptions, AbstractCompiler compiler, MakeConfiguration makeConfiguration) {
        return null;
    }
}
