// Stand-in of the IDE host's API (visual library): where a connection ends: at a widget.
package org.netbeans.api.visual.anchor;

import java.awt.Point;
import java.awt.Rectangle;
import org.netbeans.api.visual.widget.Widget;

public abstract class Anchor {

    private final Widget relatedWidget;

    protected Anchor(Widget relatedWidget) {
        this.relatedWidget = relatedWidget;
    }

    /** The widget's bounds in the scene's coordinates. */
    protected final Rectangle sceneBounds() {
        Point origin = relatedWidget.convertLocalToScene(new Point());
        Rectangle b = relatedWidget.getBounds();
        return new Rectangle(origin.x, origin.y, b.width, b.height);
    }

    public Point getRelatedSceneLocation() {
        Rectangle r = sceneBounds();
        return new Point((int) r.getCenterX(), (int) r.getCenterY());
    }

    /** The end of a connection coming from the point opposite. */
    public abstract Point compute(Point opposite);
}
