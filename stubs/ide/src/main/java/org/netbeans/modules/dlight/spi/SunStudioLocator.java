// Stand-in of the IDE host's API (native tools): SunStudioLocator as its callers use it.
package org.netbeans.modules.dlight.spi;

public class SunStudioLocator {
    public java.util.Collection<SunStudioLocator.SunStudioDescription> getSunStudioLocations() { return null; }
    public static class SunStudioDescription {
        public String getPath() { return null; }
    }
}
