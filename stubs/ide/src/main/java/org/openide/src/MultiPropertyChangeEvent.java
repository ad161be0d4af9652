// Stand-in of the IDE host's API: a change of a list property of a source element, with the kind of change
// and the indices of the items added (in the new list) or removed (in the old list).
package org.openide.src;

public class MultiPropertyChangeEvent extends java.beans.PropertyChangeEvent {

    public static final int TYPE_ADD = 1;
    public static final int TYPE_REMOVE = 2;
    public static final int TYPE_REORDER = 3;
    public static final int TYPE_COMPOUND = 4;

    private final int eventType;
    private final int[] indices;

    public MultiPropertyChangeEvent(Object source, String propertyName, Object oldValue, Object newValue,
            int eventType, int[] indices) {
        super(source, propertyName, oldValue, newValue);
        this.eventType = eventType;
        this.indices = indices.clone();
    }

    public int getEventType() {
        return eventType;
    }

    public int[] getIndices() {
        return indices.clone();
    }
}
