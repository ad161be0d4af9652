// Stand-in of the IDE host's API (native tools): NativeProjectExecutionProvider as its callers use it.
package org.netbeans.modules.cnd.spi.project;

public interface NativeProjectExecutionProvider {
    org.netbeans.modules.cnd.api.project.NativeProjectSupport.NativeExitStatus execute(org.netbeans.modules.cnd.api.project.NativeProject project, String executable, String[] env, String... args) throws java.io.IOException;
    String getPlatformName(org.netbeans.modules.cnd.api.project.NativeProject project);
}
