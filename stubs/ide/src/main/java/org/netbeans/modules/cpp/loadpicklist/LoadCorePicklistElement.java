// Stand-in of the IDE host's API (native tools): LoadCorePicklistElement as its callers use it.
package org.netbeans.modules.cpp.loadpicklist;

public class LoadCorePicklistElement extends org.netbeans.modules.cpp.picklist.PicklistElement {
    public String getCorefile() { return null; }
}
