// Stand-in of the IDE host's API (visual library): the state of a widget: hovered or not.
package org.netbeans.api.visual.model;

public final class ObjectState {

    private static final ObjectState NORMAL = new ObjectState(false);
    private static final ObjectState HOVERED = new ObjectState(true);

    private final boolean hovered;

    private ObjectState(boolean hovered) {
        this.hovered = hovered;
    }

    public static ObjectState createNormal() {
        return NORMAL;
    }

    public boolean isHovered() {
        return hovered;
    }

    public ObjectState deriveWidgetHovered(boolean hovered) {
        return hovered ? HOVERED : NORMAL;
    }
}
