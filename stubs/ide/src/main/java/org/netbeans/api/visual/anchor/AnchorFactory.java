// Stand-in of the IDE host's API (visual library): anchors at the side of a widget's rectangle that faces the other end.
package org.netbeans.api.visual.anchor;

import java.awt.Point;
import java.awt.Rectangle;
import org.netbeans.api.visual.widget.Widget;

public final class AnchorFactory {

    private AnchorFactory() {
    }

    public static Anchor createRectangularAnchor(Widget widget) {
        return new Anchor(widget) {
            public Point compute(Point opposite) {
                Rectangle r = sceneBounds();
                return new Point(opposite.x < r.getCenterX() ? r.x : r.x + r.width, (int) r.getCenterY());
            }
        };
    }
}
