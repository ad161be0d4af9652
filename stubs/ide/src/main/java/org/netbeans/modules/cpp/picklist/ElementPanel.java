// Stand-in of the IDE host's API (native tools): ElementPanel as its callers use it.
package org.netbeans.modules.cpp.picklist;

public abstract class ElementPanel {
    public static Object modifiedDocumentListener;
    public static Object modifiedValidateDocumentListener;
    public void add(Object a0, Object a1) {  }
    public void fireChanged(Object a0) {  }
    public void remove(Object a0) {  }
    public void setLayout(Object a0) {  }
}
