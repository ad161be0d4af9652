// Stand-in of the IDE host's API (native tools): RemoteProject as its callers use it.
package org.netbeans.modules.cnd.api.remote;

public class RemoteProject {
}
