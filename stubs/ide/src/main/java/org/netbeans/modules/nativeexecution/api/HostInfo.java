// Stand-in of the IDE host's API (native tools): what a host is, read from the JVM's own properties for this
// machine.
package org.netbeans.modules.nativeexecution.api;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Locale;
import java.util.Map;

/**
 * This stub always describes the machine running this JVM, whatever host it is asked for; the
 * NetBeans platform's host info describes the host it was got for, remote hosts included.
 */
public class HostInfo {

    public enum OSFamily {
        LINUX, WINDOWS, MACOSX, SUNOS, UNKNOWN
    }

    public enum Bitness {
        _32, _64;

        public static Bitness valueOf(int bits) {
            return bits == 64 ? _64 : _32;
        }
    }

    public String getHostname() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (IOException ex) {
            return "localhost"; // NOI18N
        }
    }

    public OSFamily getOSFamily() {
        String os = System.getProperty("os.name").toLowerCase(Locale.ROOT); // NOI18N
        if (os.startsWith("linux")) { // NOI18N
            return OSFamily.LINUX;
        } else if (os.startsWith("windows")) { // NOI18N
            return OSFamily.WINDOWS;
        } else if (os.startsWith("mac")) { // NOI18N
            return OSFamily.MACOSX;
        } else if (os.startsWith("sunos") || os.startsWith("solaris")) { // NOI18N
            return OSFamily.SUNOS;
        }
        return OSFamily.UNKNOWN;
    }

    public String getTempDir() {
        return getTempDirFile().getPath();
    }

    public File getTempDirFile() {
        return new File(System.getProperty("java.io.tmpdir")); // NOI18N
    }

    public String getUserDir() {
        return System.getProperty("user.home"); // NOI18N
    }

    public Map<String, String> getEnvironment() {
        return System.getenv();
    }
}
