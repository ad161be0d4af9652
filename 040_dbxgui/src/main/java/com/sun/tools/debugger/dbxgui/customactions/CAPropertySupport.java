package com.sun.tools.debugger.dbxgui.customactions;

import java.util.HashMap;

import org.openide.nodes.PropertySupport;

/**
 * A text property of a custom action, kept in the action's map under its id. A new value is
 * fired as a change of the node, which stores it in the map and saves the file.
 */
public class CAPropertySupport extends PropertySupport.ReadWrite {

    private final String propId;
    private final HashMap map;
    private final CADataNode node;

    public CAPropertySupport(String propId, String displayName, String hint, HashMap map,
                             CADataNode node) {
        super(propId, String.class, displayName, hint);
        this.propId = propId;
        this.map = map;
        this.node = node;
    }

    public Object getValue() {
        return map.get(propId);
    }

    public void setValue(Object value) {
        node.caFirePropertyChange(propId, map.get(propId), value);
    }
}
