/*
 * Checks whether a compiler set is supported and builds a provider for that set and an execution
 * environment.
 */
package com.sun.tools.odb.spi;

import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

public interface OICLinkerOptionsProviderFactory {
    public boolean knowsCompilerSet(CompilerSet compilerSet);
    public OICLinkerOptionsProvider getProvider(CompilerSet compilerSet, ExecutionEnvironment env);
}
