// Stand-in of the IDE host's API (native tools): DevelopmentHostConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class DevelopmentHostConfiguration {
    private final org.netbeans.modules.nativeexecution.api.ExecutionEnvironment env;
    public DevelopmentHostConfiguration() { this(org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory.getLocal()); }
    public DevelopmentHostConfiguration(Object env) { this.env = (org.netbeans.modules.nativeexecution.api.ExecutionEnvironment) env; }
    @Override
    public DevelopmentHostConfiguration clone() { return new DevelopmentHostConfiguration(getExecutionEnvironment()); }
    /** The operating system of the host: this machine's for a local host. */
    public String getBuildPlatformDisplayName() { return env.isLocal() ? System.getProperty("os.name") : env.getHost(); } // NOI18N
    public org.netbeans.modules.nativeexecution.api.ExecutionEnvironment getExecutionEnvironment() { return env; }
    public String getHostKey() { return null; }
    public boolean isConfigured() { return false; }
    public void setBuildPlatform(int buildPlatform) {  }
    public void setHost(Object host) {  }
}
