// Stand-in of the IDE host's API (native tools): IncludePathExpansionProvider as its callers use it.
package org.netbeans.modules.cnd.makeproject.spi.configurations;

public interface IncludePathExpansionProvider {
    default java.util.List<org.netbeans.modules.cnd.api.project.IncludePath> expandIncludePaths(java.util.List<org.netbeans.modules.cnd.api.project.IncludePath> includes, org.netbeans.modules.cnd.makeproject.spi.configurations.AllOptionsProvider compilerOptions, org.netbeans.modules.cnd.api.toolchain.AbstractCompiler compiler, org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration makeConfiguration) { return null; }
}
