// Stand-in of the IDE host's API (visual library): a line between widgets, across its parent's flow.
package org.netbeans.api.visual.widget;

import java.awt.Rectangle;

public class SeparatorWidget extends Widget {

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private final Orientation orientation;

    public SeparatorWidget(Scene scene, Orientation orientation) {
        super(scene);
        this.orientation = orientation;
    }

    @Override
    protected Rectangle calculateClientArea() {
        return orientation == Orientation.HORIZONTAL ? new Rectangle(0, 1) : new Rectangle(1, 0);
    }

    @Override
    protected void paintWidget() {
        Rectangle b = getBounds();
        if (orientation == Orientation.HORIZONTAL) {
            getGraphics().drawLine(0, 0, b.width, 0);
        } else {
            getGraphics().drawLine(0, 0, 0, b.height);
        }
    }
}
