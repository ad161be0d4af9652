// Stand-in of the IDE host's API (native tools): ElementPanel as its callers use it.
package org.netbeans.modules.cpp.picklist;

public abstract class ElementPanel {
}
