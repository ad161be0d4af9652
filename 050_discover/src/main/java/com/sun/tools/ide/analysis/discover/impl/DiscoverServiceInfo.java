/*
 * Decides whether memory profiling is supported on a host by turning each studio flavor alias into
 * a major/minor studio version and testing it against the host's OS family. The public entry
 * points reduce a platform string or a HostInfo to an OSFamily, and the private overload then
 * walks the aliases until one parsed version is supported. Parsing tries, in order, the exact
 * development alias, then the SunStudio/OracleSolarisStudio forms, then the OSS/ODS 5.x forms,
 * then the OSS/ODS 6 to 9 forms. If none of these matches, it falls back to an unsupported 0.0
 * version.
 */
package com.sun.tools.ide.analysis.discover.impl;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.netbeans.modules.nativeexecution.api.HostInfo;

public class DiscoverServiceInfo {
    public static final String DISCOVER_RUN = "project.discover.run"; //NOI18N

    private static final String DEV_VERSION = "OracleSolarisStudio_Dev"; //NOI18N
    /**
     * The lazy optional dot and the possessive optional digit let "SunStudio_12" match with an
     * empty minor group, which becomes 0, as well as "SunStudio_12.3".
     */
    private static final Pattern sunStudioPattern = Pattern.compile("SunStudio_([0-9]+)\\.??([0-9]?+)"); //NOI18N
    private static final Pattern oracleStudioPattern = Pattern.compile("OracleSolarisStudio_([0-9]+)\\.??([0-9]?+)"); //NOI18N
    /**
     * 5.x names map into the 12 line by subtracting 9 from the minor, so OSS_5.12 becomes 12.3 and
     * ODS_5.9 becomes 12.0.
     */
    private static final Pattern ossStudio5XPattern = Pattern.compile("OSS_5\\.([0-9]+?)"); //NOI18N
    private static final Pattern odsStudio5XPattern = Pattern.compile("ODS_5\\.([0-9]+?)"); //NOI18N
    /**
     * Only a single major digit from 6 to 9 is accepted here; getVersion adds 7 to it, so ODS_6.1
     * becomes 13.1.
     */
    private static final Pattern ossStudio6AndAbovePattern = Pattern.compile("OSS_([6-9])\\.([0-9]+?)"); //NOI18N
    private static final Pattern odsStudio6AndAbovePattern = Pattern.compile("ODS_([6-9])\\.([0-9]+?)"); //NOI18N
    private static final Pattern[] patterns = new Pattern[] {sunStudioPattern, oracleStudioPattern};
    private static final Pattern[] studio5XPatterns = new Pattern[] {ossStudio5XPattern, odsStudio5XPattern};
    private static final Pattern[] studio6AndAbovePatterns = new Pattern[] {ossStudio6AndAbovePattern, odsStudio6AndAbovePattern};

    public static boolean isMemoryProfileSupported(Collection<String> flavorAliases, String platform) {
        final HostInfo.OSFamily osFamily;
        // The substring test is case-sensitive and runs before the Linux one, so a string naming
        // both maps to SUNOS. Any other string maps to UNKNOWN, which isSupported rejects for
        // every version. A null platform throws NullPointerException.
        if (platform.indexOf("Solaris") != -1) { // NOI18N
            osFamily = HostInfo.OSFamily.SUNOS;
        } else if (platform.indexOf("Linux") != -1) { // NOI18N
            osFamily = HostInfo.OSFamily.LINUX;
        } else {
            osFamily = HostInfo.OSFamily.UNKNOWN;
        }
        return isMemoryProfileSupported(flavorAliases, osFamily);
    }

    public static boolean isSolaris(String platform) {
        return (platform.indexOf("Solaris") != -1); //NOI18N
    }

    /**
     * A null HostInfo means not supported.
     */
    public static boolean isMemoryProfileSupported(Collection<String> flavorAliases, HostInfo hostInfo) {
        if (hostInfo == null) {
            return false;
        }
        return isMemoryProfileSupported(flavorAliases, hostInfo.getOSFamily());
    }

    /**
     * Returns true at the first alias whose version is supported; an empty collection yields
     * false.
     */
    private static boolean isMemoryProfileSupported(Collection<String> flavorAliases, HostInfo.OSFamily osFamily) {
        for (String flavorName : flavorAliases) {
            final StudioFlavorVersion version = getVersion(flavorName);
            if (version.isSupported(osFamily)) {
                return true;
            }
        }
        return false;
    }
    
    private static StudioFlavorVersion getVersion(String flavorName) {
        if (DEV_VERSION.equals(flavorName)) {
            return StudioFlavorVersion.DEV_VERSION;
        }

        for (Pattern p : patterns) {
            final Matcher m = p.matcher(flavorName);
            if (m.matches()) {
                // A digit run too long for an int makes parseInt throw. The exception is
                // swallowed, so matching moves on to the later pattern groups and may end at
                // UNSUPPORTED_VERSION.
                try {
                    final int major = Integer.parseInt(m.group(1));
                    final int minor = m.group(2).isEmpty() ? 0 : Integer.parseInt(m.group(2));
                    return new StudioFlavorVersion(major, minor);
                } catch (NumberFormatException e) {
                }
            }
        }
        for (Pattern p : studio5XPatterns) {
            final Matcher m = p.matcher(flavorName);
            if (m.matches()) {
                try {
                    final int major = 12;
                    int minor;
                    if (m.group(1).isEmpty()) {
                        assert false : "unexpected version " + flavorName;
                        minor = 0;
                    } else {
                        minor = Integer.parseInt(m.group(1));
                        assert minor >= 9 : "unexpected version " + flavorName;
                        // because 5.9 corresponds to Studio 12.0 etc
                        minor = minor - 9;
                    }
                    return new StudioFlavorVersion(major, minor);
                } catch (NumberFormatException e) {
                }
            }
        }
        for (Pattern p : studio6AndAbovePatterns) {
            final Matcher m = p.matcher(flavorName);
            if (m.matches()) {
                try {
                    // add 7, because it should be 13 for 6 etc
                    final int major = Integer.parseInt(m.group(1)) + 7;
                    final int minor = m.group(2).isEmpty() ? 0 : Integer.parseInt(m.group(2));
                    return new StudioFlavorVersion(major, minor);
                } catch (NumberFormatException e) {
                }
            }
        }

        return StudioFlavorVersion.UNSUPPORTED_VERSION;
    }
    
    private static class StudioFlavorVersion {
        
        /**
         * 0.0 fails the version floor for every OS; 100.0 passes it and, being at least 13, is
         * accepted on both SUNOS and LINUX.
         */
        private static final StudioFlavorVersion UNSUPPORTED_VERSION = new StudioFlavorVersion(0, 0);
        private static final StudioFlavorVersion DEV_VERSION = new StudioFlavorVersion(100, 0);
        
        private final int major;
        private final int minor;

        StudioFlavorVersion(int major, int minor) {
            this.major = major;
            this.minor = minor;
        }

        boolean isSupported(HostInfo.OSFamily osFamily) {
            // Anything older than 12.3 is rejected whatever the OS.
            if (major < 12 || (major == 12 && minor < 3)) {
                return false;
            }
            
            switch (osFamily) {
                case SUNOS:
                    return true;
                // Linux needs 12.4 or later. Version 12.3 is accepted on SUNOS but falls through
                // here to default and returns false.
                case LINUX:
                    if (major == 12 && minor > 3) {
                        return true;
                    } else if (major >= 13) {
                        return true;
                    }
                default:
                    return false;
            }
        }
    }
    
}
