// Stand-in of the IDE host's API (native tools): ElementChangeEvent as its callers use it.
package org.netbeans.modules.cpp.picklist;

public class ElementChangeEvent {
    public ElementChangeEvent() { }
    public ElementChangeEvent(Object source, int a1) { }
    public ElementChangeEvent(Object source, int a1, String a2) { }
}
