// Stand-in of the IDE host's API (native tools): HostInfo as its callers use it.
package org.netbeans.modules.nativeexecution.api;

public class HostInfo {
    public static Object Bitness;
    public static Object OSFamily;
    public String getEnvironment() { return null; }
    public Object getHostname() { return null; }
    public boolean getOSFamily() { return false; }
    public Object getTempDir() { return null; }
    public Object getTempDirFile() { return null; }
    public Object getUserDir() { return null; }
    public static class Bitness {
    }
    public static class OSFamily {
    }
}
