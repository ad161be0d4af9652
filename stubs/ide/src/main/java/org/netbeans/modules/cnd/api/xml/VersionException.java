// Stand-in of the IDE host's API (native tools): VersionException as its callers use it.
package org.netbeans.modules.cnd.api.xml;

public class VersionException extends Throwable {
}
