// Stand-in of the IDE host's API (native tools): SunStudioLocatorFactory as its callers use it.
package org.netbeans.modules.dlight.spi;

public class SunStudioLocatorFactory {
    public java.util.Collection<SunStudioLocator.SunStudioDescription> getInstance(Object a0) { return null; }
}
