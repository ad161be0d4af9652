// Stand-in of the IDE host's API (native tools): SunStudioLocator, the tools installations found on a host.
package org.netbeans.modules.dlight.spi;

public interface SunStudioLocator {

    java.util.Collection<SunStudioLocator.SunStudioDescription> getSunStudioLocations();

    public static class SunStudioDescription {

        private final String path;

        public SunStudioDescription(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
