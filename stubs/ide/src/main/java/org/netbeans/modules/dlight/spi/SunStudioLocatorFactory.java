// Stand-in of the IDE host's API (native tools): SunStudioLocatorFactory as its callers use it.
package org.netbeans.modules.dlight.spi;

public class SunStudioLocatorFactory {
    public SunStudioLocator getInstance(org.netbeans.modules.nativeexecution.api.ExecutionEnvironment a0) { return null; }
}
