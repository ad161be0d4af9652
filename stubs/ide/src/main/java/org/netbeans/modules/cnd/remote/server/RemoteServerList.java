// Stand-in of the IDE host's API (native tools): RemoteServerList as its callers use it.
package org.netbeans.modules.cnd.remote.server;

public class RemoteServerList {
}
