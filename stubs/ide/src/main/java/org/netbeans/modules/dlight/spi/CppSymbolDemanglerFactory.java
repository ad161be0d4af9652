// Stand-in of the IDE host's API (native tools): CppSymbolDemanglerFactory as its callers use it.
package org.netbeans.modules.dlight.spi;

public class CppSymbolDemanglerFactory {
    public enum CPPCompiler {
        GNU, SS
    }
}
