// Stand-in of the IDE host's API (native tools): RemoteSyncFactory as its callers use it.
package org.netbeans.modules.cnd.spi.remote;

/**
 * Every method is empty or returns null except getDefault, which returns one shared instance, so
 * fromID and getFactories find no factory.
 */
public class RemoteSyncFactory {
    private static final RemoteSyncFactory INSTANCE = new RemoteSyncFactory();
    public void addModelListener(Object listener) {  }
    public org.netbeans.modules.cnd.api.remote.RemoteSyncWorker createNew(Object a0, Object a1, Object a2, Object a3, String a4, Object a5) { return null; }
    public Object createProject(Object a0) { return null; }
    public static RemoteSyncFactory fromID(String id) { return null; }
    public static RemoteSyncFactory getDefault() { return INSTANCE; }
    public static RemoteSyncFactory[] getFactories() { return null; }
    public Object getID() { return null; }
    public org.netbeans.modules.cnd.api.remote.PathMap getPathMap(Object a0) { return null; }
    public String getValidProjectName(String a0, String a1) { return null; }
    public void register(Object a0) {  }
    public void removeModelListener(Object listener) {  }
    public void setExecutor(Object executor) {  }
    public void unregister(Object a0, boolean a1) {  }
}
