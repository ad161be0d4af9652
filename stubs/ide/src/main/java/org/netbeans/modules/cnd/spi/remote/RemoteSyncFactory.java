// Stand-in of the IDE host's API (native tools): RemoteSyncFactory as its callers use it.
package org.netbeans.modules.cnd.spi.remote;

public class RemoteSyncFactory {
    public Object createNew(Object a0, Object a1, Object a2, Object a3, String a4, Object a5) { return null; }
    public static Object fromID(String a0) { return null; }
    public static Object getDefault() { return null; }
    public static org.netbeans.modules.cnd.spi.remote.RemoteSyncFactory[] getFactories() { return null; }
    public Object getID() { return null; }
    public String getPathMap(Object a0) { return null; }
}
