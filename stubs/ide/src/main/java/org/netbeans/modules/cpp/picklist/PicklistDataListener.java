// Stand-in of the IDE host's API (native tools): PicklistDataListener as its callers use it.
package org.netbeans.modules.cpp.picklist;

public interface PicklistDataListener {
}
