// Stand-in of the IDE host's API (native tools): ExecutionEnvironment as its callers use it.
package org.netbeans.modules.nativeexecution.api;

public interface ExecutionEnvironment {
    default Object getBuildPlatformDisplayName() { return null; }
    default Object getDisplayName() { return null; }
    default org.netbeans.modules.nativeexecution.api.ExecutionEnvironment getExecutionEnvironment() { return null; }
    default Object getHost() { return null; }
    default boolean getHostAddress() { return false; }
    default Object getUser() { return null; }
    default boolean isLocal() { return false; }
    default boolean isRemote() { return false; }
    default void setBuildPlatform(int a0) {  }
    default void setHost(Object a0) {  }
}
