// Stand-in of the IDE host's API (native tools): PicklistModel as its callers use it; a list of picklist entries.
package org.netbeans.modules.cpp.picklist;

import java.util.ArrayList;
import java.util.List;

public class PicklistModel {
    protected final List<Object> elements = new ArrayList<>();
    public Object getElementAt(int index) { return elements.get(index); }
    public int getSize() { return elements.size(); }
}
