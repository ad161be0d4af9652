// Stand-in of the IDE host's API (native tools): CppSymbolDemangler, turns a C++ symbol into its source form.
package org.netbeans.modules.dlight.spi;

public interface CppSymbolDemangler {
    String demangle(String symbolName);
}
