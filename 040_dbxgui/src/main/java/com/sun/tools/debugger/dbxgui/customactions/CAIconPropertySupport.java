package com.sun.tools.debugger.dbxgui.customactions;

import java.beans.PropertyEditor;
import java.util.HashMap;

/** A property support object for the icon path property.
 *
 */

public class CAIconPropertySupport extends CAPropertySupport  {
    private HashMap map = null;
    private CADataNode node=null;
    
    public CAIconPropertySupport(String propId, String displayName, String hint,  HashMap map, CADataNode node ) {
        super(propId, displayName, hint, map, node);
        this.map = map;
        this.node = node;
    }
    
    /** Returns the property editor for this property.
     */
    public PropertyEditor getPropertyEditor() {
        // A new editor is made on every call, and each creates its own IconChooser. All of them
        // share the same map and node.
        return new CAIconPropertyEditor(map, node);
    }
}
