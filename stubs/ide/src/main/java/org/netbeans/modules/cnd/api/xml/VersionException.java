// Stand-in of the IDE host's API (native tools): VersionException, thrown when stored data is newer than its reader.
package org.netbeans.modules.cnd.api.xml;

public class VersionException extends Exception {
    public VersionException(String what, int maxVersion, int version) {
        super(what + " version " + version + " is newer than " + maxVersion);
    }
}
