// Stand-in of the IDE host's API (native tools): RemoteSyncWorker as its callers use it.
package org.netbeans.modules.cnd.api.remote;

public class RemoteSyncWorker {
    public void shutdown() {  }
    public void startup(Object env) {  }
}
