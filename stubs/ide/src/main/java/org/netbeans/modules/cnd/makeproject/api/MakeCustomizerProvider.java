// Stand-in of the IDE host's API (native tools): MakeCustomizerProvider as its callers use it.
package org.netbeans.modules.cnd.makeproject.api;

public class MakeCustomizerProvider {
    public Object addActionListener(Object a0) { return null; }
    public void removeActionListener(Object a0) {  }
    public void showCustomizer(String a0) {  }
}
