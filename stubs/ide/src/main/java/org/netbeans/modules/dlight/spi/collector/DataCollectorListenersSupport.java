// Stand-in of the IDE host's API (native tools): DataCollectorListenersSupport as its callers use it.
package org.netbeans.modules.dlight.spi.collector;

public class DataCollectorListenersSupport {
    public DataCollectorListenersSupport() { }
    public DataCollectorListenersSupport(Object a0) { }
    public void addListener(Object a0) {  }
    public void notifyListeners(Object a0) {  }
    public void removeListener(Object a0) {  }
}
