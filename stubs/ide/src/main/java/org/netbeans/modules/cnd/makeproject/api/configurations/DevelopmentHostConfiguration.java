// Stand-in of the IDE host's API (native tools): DevelopmentHostConfiguration as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public class DevelopmentHostConfiguration {
    public DevelopmentHostConfiguration() { }
    public DevelopmentHostConfiguration(Object a0) { }
    @Override
    public DevelopmentHostConfiguration clone() { return new DevelopmentHostConfiguration(getExecutionEnvironment()); }
    public String getBuildPlatformDisplayName() { return null; }
    public org.netbeans.modules.nativeexecution.api.ExecutionEnvironment getExecutionEnvironment() { return null; }
    public String getHostKey() { return null; }
    public boolean isConfigured() { return false; }
    public void setBuildPlatform(int a0) {  }
    public void setHost(Object a0) {  }
}
