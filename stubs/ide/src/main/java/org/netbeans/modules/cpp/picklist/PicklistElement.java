// Stand-in of the IDE host's API (native tools): PicklistElement as its callers use it.
package org.netbeans.modules.cpp.picklist;

public class PicklistElement extends org.netbeans.modules.cpp.loadpicklist.LoadExecutablePicklistElement {
    public Object displayName() { return null; }
}
