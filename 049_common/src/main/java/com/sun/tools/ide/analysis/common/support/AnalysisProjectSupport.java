package com.sun.tools.ide.analysis.common.support;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;

/**
 * What the analyses ask of a C/C++ project.
 */
public final class AnalysisProjectSupport {
    private AnalysisProjectSupport() {
    }

    /**
     * Whether the compiler set of the project's active configuration is of the studio's flavor.
     */
    public static boolean activeCompilerIsSunStudio(Project project) {
        MakeConfigurationDescriptor mcd = MakeConfigurationDescriptor.getMakeConfigurationDescriptor(project);
        MakeConfiguration mc = mcd == null ? null : mcd.getActiveConfiguration();
        if (mc == null || mc.getCompilerSet() == null) {
            return false;
        }
        CompilerSet compilerSet = mc.getCompilerSet().getCompilerSet();
        return compilerSet != null && compilerSet.getCompilerFlavor() != null && compilerSet.getCompilerFlavor().isSunStudioCompiler();
    }
}
