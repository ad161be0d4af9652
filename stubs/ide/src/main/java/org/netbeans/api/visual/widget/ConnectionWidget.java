// Stand-in of the IDE host's API (visual library): a straight line between two anchors, with an anchor shape drawn at
// the target end, turned along the line and cutting it short by the shape's cut distance.
package org.netbeans.api.visual.widget;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import org.netbeans.api.visual.anchor.Anchor;
import org.netbeans.api.visual.anchor.AnchorShape;

public class ConnectionWidget extends Widget {

    private Anchor sourceAnchor;
    private Anchor targetAnchor;
    private AnchorShape targetAnchorShape;

    public ConnectionWidget(Scene scene) {
        super(scene);
    }

    public final void setSourceAnchor(Anchor anchor) {
        sourceAnchor = anchor;
        revalidate();
    }

    public final void setTargetAnchor(Anchor anchor) {
        targetAnchor = anchor;
        revalidate();
    }

    public final void setTargetAnchorShape(AnchorShape shape) {
        targetAnchorShape = shape;
        repaint();
    }

    @Override
    protected Rectangle calculateClientArea() {
        return new Rectangle();
    }

    /** Painted in the scene's coordinates: the connection's own place is the scene's origin. */
    @Override
    protected void paintWidget() {
        if (sourceAnchor == null || targetAnchor == null) {
            return;
        }
        Point origin = convertLocalToScene(new Point());
        Graphics2D gr = (Graphics2D) getGraphics().create();
        gr.translate(-origin.x, -origin.y);
        Point source = sourceAnchor.compute(targetAnchor.getRelatedSceneLocation());
        Point target = targetAnchor.compute(sourceAnchor.getRelatedSceneLocation());
        double angle = Math.atan2(target.y - source.y, target.x - source.x);
        double length = source.distance(target);
        gr.translate(source.x, source.y);
        gr.rotate(angle);
        double to = targetAnchorShape == null ? length : length - targetAnchorShape.getCutDistance();
        gr.drawLine(0, 0, (int) to, 0);
        if (targetAnchorShape != null) {
            gr.translate(length, 0);
            gr.rotate(Math.PI);
            targetAnchorShape.paint(gr, false);
        }
        gr.dispose();
    }
}
