// Stand-in of the IDE host's API (native tools): DataFilterManager as its callers use it.
package org.netbeans.modules.dlight.api.datafilter;

public class DataFilterManager {
    public void addDataFilter(Object a0, boolean a1) {  }
    public void cleanAllDataFilter(Class<?> a0, boolean a1) {  }
}
