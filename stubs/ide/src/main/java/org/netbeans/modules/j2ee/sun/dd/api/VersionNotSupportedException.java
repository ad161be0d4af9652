// Stand-in of the IDE host's API: a descriptor property that the schema version does not have.
package org.netbeans.modules.j2ee.sun.dd.api;

public class VersionNotSupportedException extends Exception {
    public VersionNotSupportedException(String message) {
        super(message);
    }
}
