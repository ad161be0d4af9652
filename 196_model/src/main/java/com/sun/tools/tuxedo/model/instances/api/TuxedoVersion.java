/*
 * Parses a Tuxedo version banner into major, minor and bitness, and orders versions by major and
 * then minor. Bitness is kept but ignored by equals, hashCode and compareTo, so 32-bit and 64-bit
 * builds of one release compare equal.
 */
package com.sun.tools.tuxedo.model.instances.api;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.netbeans.modules.nativeexecution.api.HostInfo;

// XXX needs better versioning scheme, but keep comparable
// for now
public class TuxedoVersion implements Comparable<TuxedoVersion> {
    /**
     * Returned for any string that does not match; its 0.0 sorts below every parsed version with a
     * positive major.
     */
    public static final TuxedoVersion UNKNOWN = new TuxedoVersion(0, 0, HostInfo.Bitness._32);

    public static TuxedoVersion getTuxedoVersion(String versionString) {
        // The whole string must match, e.g. "INFO: Oracle Tuxedo, Version 12.1.3.0.0, 64-bit,
        // Patch Level 1" gives major 12, minor 1 and bitness from 64, with .* absorbing the extra
        // version parts.
        Pattern versionPattern = Pattern.compile("INFO: Oracle Tuxedo, Version ([0-9]+)\\.([0-9]+).*,\\ ([0-9]+)-bit.*"); //NOI18N
        Matcher m = versionPattern.matcher(versionString);
        
        if (m.matches()) {
            return new TuxedoVersion(
                    Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                    HostInfo.Bitness.valueOf(Integer.parseInt(m.group(3))));
        }
        
        return UNKNOWN;
    }
    
    // XXX use configuration object instead?
    private final int major;
    private final int minor;
    private final HostInfo.Bitness bitness;

    private TuxedoVersion(int major, int minor, HostInfo.Bitness bitness) {
        this.major = major;
        this.minor = minor;
        this.bitness = bitness;
    }

    public HostInfo.Bitness getBitness() {
        return bitness;
    }
    
    @Override
    public int compareTo(TuxedoVersion other) {
        // Equal major and minor give 0 whatever the bitness.
        if (equals(other)) {
            return 0;
        }
        
        if (major == other.major) {
            return ((Integer)minor).compareTo(other.minor);
        } else {
            return ((Integer)major).compareTo(other.major);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof TuxedoVersion) {
            final TuxedoVersion that = (TuxedoVersion)obj;
            return major == that.major && minor == that.minor;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 17 * hash + this.major;
        hash = 17 * hash + this.minor;
        return hash;
    }
}
