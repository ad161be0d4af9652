// Stand-in of the IDE host's API (native tools): ExecutionEnvironmentFactoryService as its callers use it.
package org.netbeans.modules.nativeexecution.spi;

public interface ExecutionEnvironmentFactoryService {
}
