// Stand-in of the IDE host's API (native tools): CppSymbolDemanglerFactory; the demangler runs the compiler's
// demangling tool on the host (c++filt for GNU, dem for the studio compilers) and keeps a name it can't demangle.
package org.netbeans.modules.dlight.spi;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ProcessUtils;

public class CppSymbolDemanglerFactory {
    public enum CPPCompiler {
        GNU, SS
    }

    public static CppSymbolDemangler getDemanglerFor(final ExecutionEnvironment env, final CPPCompiler compiler) {
        return new CppSymbolDemangler() {
            public String demangle(String symbolName) {
                ProcessUtils.ExitStatus status = ProcessUtils.execute(env, compiler == CPPCompiler.GNU ? "c++filt" : "dem", symbolName); // NOI18N
                return status.isOK() ? status.getOutputString() : symbolName;
            }
        };
    }
}
