// Stand-in of the IDE host's API (native tools): XMLEncoderStream as its callers use it.
package org.netbeans.modules.cnd.api.xml;

public class XMLEncoderStream {
    public void element(String a0, String a1) {  }
    public void elementClose(String a0) {  }
    public void elementOpen(String a0, int a1) {  }
}
