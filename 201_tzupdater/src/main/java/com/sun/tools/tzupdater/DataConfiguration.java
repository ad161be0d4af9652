/*
 * Builds one vendor entry that pairs a regular expression with a tzdata version string. The
 * pattern is the first meaningful line of the bundled vendor configuration resource. The version
 * comes from the input directory's version file or, when that file is absent, from the VERSION=
 * line of its Makefile, prefixed with "tzdata". getDataConfiguration keeps the entry in the shared
 * static conf and returns it only when the caller's vendor string matches the pattern; getTzID
 * then supplies the version.
 */
package com.sun.tools.tzupdater;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * A handler for private/vendor configuration entries. Each entry has a regular
 * pattern of a vendor name and the timezone rules to be used.
 */
class DataConfiguration {
    private static final String VENDOR_CONF = "/data/vendor.conf";
    private static final List configs = new ArrayList();
    private static DataConfiguration conf = null;

    private final Pattern vendor;
    private final String tzID;

    /**
     * Returns a dynamic timezone updates (tzdata) version associated with
     * {@code vendor}, or returns {@code null} if the version does not exists.
     */
    static DataConfiguration getDataConfiguration(String vendor,
                                                  File maininputDir) throws IOException {
        if (configs.isEmpty()) {
            InputStream is = TimezoneUpdater.class.getResourceAsStream(VENDOR_CONF);
            TextFileReader r = new TextFileReader(is);
            try {
                String vc_line = r.getLine();
                // The first reader must be closed here because r is reassigned below, and the
                // finally block closes only whichever reader r holds last.
                r.close();
                // We figure out the timezone version from the version file or,
                // if it is missing, from the Makefile
                String version = null;
                File version_File = new File(maininputDir.getPath() +
                                             File.separator + "version");
                if (!version_File.exists()) {
                    File makefile = new File(maininputDir.getPath() +
                                             File.separator + "Makefile");
                    if (!makefile.canRead()) {
                        throw new TzupdaterException("Unable to read " + makefile.getPath());
                    }
                    r = new TextFileReader(new FileInputStream(makefile));
                    String line;
                    while ((line = r.getLine()) != null) {
                        if (line.startsWith("VERSION=")) {
                            // Takes everything after the first '=' and trims it, so the line
                            // "VERSION= 1a " gives "tzdata1a"; if no line starts with VERSION=,
                            // version stays null.
                            String ver = line.substring(line.indexOf('=')+1, line.length()).trim();
                            version = "tzdata" + ver;
                            break;
                        }
                    }
                } else  {
                    if (!version_File.canRead()) {
                        throw new TzupdaterException("Unable to read " + version_File.getPath());
                    }
                    r = new TextFileReader(new FileInputStream(version_File));
                    String ver = r.getLine();
                    // Only the first line that is neither blank nor a '#' comment counts, because
                    // getLine skips those lines before returning.
                    version = "tzdata" + ver.trim();
                }
                try {
                    conf = new DataConfiguration(vc_line, version);
                } catch (PatternSyntaxException e) {
                    // A malformed pattern on the vendor line surfaces as a TzupdaterException that
                    // names the offending line.
                    throw new TzupdaterException("/data/vendor.conf:" + vc_line + ": regex error", e);
                }
            } finally {
                if (r != null) {
                    r.close();
                }
            }
        }

        // conf is the shared static entry built above, so the vendor test always runs against the
        // most recently built pattern.
        if (conf.matchesVendor(vendor)) {
            return conf;
        } else {
            return null;
        }
    }

    DataConfiguration(String vendor, String tzID) {
        this.vendor = Pattern.compile(vendor);
        this.tzID = tzID;
    }

    private boolean matchesVendor(String vendor) {
        // matches() needs the whole vendor string to fit the pattern: "ab.*" accepts "abc" but
        // rejects "xabc".
        return this.vendor.matcher(vendor).matches();
    }

    String getTzID() {
        return tzID;
    }
}
