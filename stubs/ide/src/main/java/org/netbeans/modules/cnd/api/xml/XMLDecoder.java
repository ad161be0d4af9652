// Stand-in of the IDE host's API (native tools): XMLDecoder as its callers use it.
package org.netbeans.modules.cnd.api.xml;

public abstract class XMLDecoder {
    public void checkVersion(Object a0, String a1, int a2) {  }
}
