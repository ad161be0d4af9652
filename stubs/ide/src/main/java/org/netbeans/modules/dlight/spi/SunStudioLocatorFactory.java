// Stand-in of the IDE host's API (native tools): SunStudioLocatorFactory, registered as a service, gives a host's locator.
package org.netbeans.modules.dlight.spi;

public interface SunStudioLocatorFactory {
    SunStudioLocator getInstance(org.netbeans.modules.nativeexecution.api.ExecutionEnvironment env);
}
