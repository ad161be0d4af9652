package com.sun.tools.analytics.utils;

import org.netbeans.modules.dlight.core.stack.utils.FunctionNameUtils;
import org.netbeans.modules.dlight.spi.CppSymbolDemangler;
import org.netbeans.modules.dlight.spi.CppSymbolDemanglerFactory;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;

/**
 * Demangles function names of a session's host, through the host's demangler.
 */
public final class FunctionsDemanglerService {

    private final CppSymbolDemangler demangler;

    private FunctionsDemanglerService(CppSymbolDemangler demangler) {
        this.demangler = demangler;
    }

    /**
     * The service for the host with the given unique id; null without an id.
     */
    public static FunctionsDemanglerService getInstance(String executionEnvironmentKey) {
        if (executionEnvironmentKey == null) {
            return null;
        }
        return new FunctionsDemanglerService(CppSymbolDemanglerFactory.getDemanglerFor(
                ExecutionEnvironmentFactory.fromUniqueID(executionEnvironmentKey), CppSymbolDemanglerFactory.CPPCompiler.GNU));
    }

    /** The demangled name; an offset ("+0x10") is dropped, the caller adds it back. */
    public String demangle(String functionName) {
        return demangler.demangle(FunctionNameUtils.getFunctionName(functionName));
    }
}
