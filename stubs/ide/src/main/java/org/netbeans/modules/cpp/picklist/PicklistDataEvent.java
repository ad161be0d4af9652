// Stand-in of the IDE host's API (native tools): PicklistDataEvent as its callers use it.
package org.netbeans.modules.cpp.picklist;

public class PicklistDataEvent {
}
