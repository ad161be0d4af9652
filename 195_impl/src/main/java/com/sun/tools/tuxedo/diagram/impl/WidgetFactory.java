/*
 * Builds the Visual Library widgets and connection-end shapes for an SCA diagram. createNodeWidget
 * picks a widget by the node's runtime type: promoted services and references become arrow-shaped
 * polygons, green for services and magenta for references, and components and servers get their
 * own widget classes. Two shared ReferenceAnchorShape instances draw matching arrow heads at
 * connection ends. createEmptyWidget supplies a tiny outlined placeholder.
 */
package com.sun.tools.tuxedo.diagram.impl;

import com.sun.tools.tuxedo.diagram.api.SCAComponent;
import com.sun.tools.tuxedo.diagram.api.SCANode;
import com.sun.tools.tuxedo.diagram.api.SCAPromotedReference;
import com.sun.tools.tuxedo.diagram.api.SCAPromotedService;
import com.sun.tools.tuxedo.diagram.api.SCAServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

import org.netbeans.api.visual.anchor.AnchorShape;
import org.netbeans.api.visual.border.Border;
import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class WidgetFactory {
    
    private static final Border BORDER_4 = BorderFactory.createRoundedBorder(10, 10, 4, 4, Color.WHITE, Color.BLACK);
    
    private WidgetFactory() {
    }
    
    /**
     * The instanceof tests run in this order, so a node matching several types gets the first
     * matching widget. Any other type yields null, which callers must handle.
     */
    static Widget createNodeWidget( SCANode node, Scene scene ){
        if( node instanceof SCAPromotedService ) {
            // With size 60, high is 18 and shift is 15, giving a 61 by 37 client area.
            Widget widget = new PromotedNodeWidget(scene, false, 60);
            widget.setToolTipText(node.getDescription());
            // The overlay layout stacks any child widgets on top of the polygon.
            widget.setLayout(LayoutFactory.createOverlayLayout());
            return widget;
        } else if( node instanceof SCAPromotedReference ) {
            Widget widget = new PromotedNodeWidget(scene, true, 60);
            widget.setToolTipText(node.getDescription());
            widget.setLayout(LayoutFactory.createOverlayLayout());
            return widget;
        } else if( node instanceof SCAComponent ) {
            return new SCAComonentWidget((SCAComponent)node, scene);
        } else if( node instanceof SCAServer ) {
            return new SCAServerWidget((SCAServer)node, scene);
        }
        return null;
    }

    /**
     * These are created once and hold no state after construction, so a single instance can serve
     * every connection. With size 24 the radius is 36 and the cut distance is 22.
     */
    public static AnchorShape ReferenceAnchorShape = new ReferenceAnchorShape(24, true, 22);
    public static AnchorShape ServiceAnchorShape = new ReferenceAnchorShape(24, false, 22);

    private static class ReferenceAnchorShape implements AnchorShape {

        public static final Stroke STROKE = new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

        private final int size;
        private final boolean output;
        private final double cutDistance;
        private final GeneralPath generalPath;
        private final GradientPaint gradientPaint;

        public ReferenceAnchorShape (int size, boolean output, double cutDistance) {
            this.size = size;
            this.output = output;
            this.cutDistance = cutDistance;
            // For size 24, side is 7.2 and top is 6. The output path has its tip at (24,0) and a
            // notch at (6,0). The input path has its tip at the origin and the notch at (18,0).
            float side = size * 0.3f;
            float top = size * 0.25f;
            generalPath = new GeneralPath ();
            if (output) {
                generalPath.moveTo (size, 0);
                generalPath.lineTo (size-top, -side);
                generalPath.lineTo (0, -side);
                generalPath.lineTo (top, 0);
                generalPath.lineTo (0, side);
                generalPath.lineTo (size-top, side);
                generalPath.lineTo (size, 0);
                // The gradient runs diagonally across the shape's bounds. Output goes from bright
                // to dark magenta, and input from dark to bright green.
                gradientPaint = new GradientPaint (0, -side, Color.MAGENTA.brighter (), size, side, Color.MAGENTA.darker ());
            } else {
                generalPath.moveTo (0, 0);
                generalPath.lineTo (top, -side);
                generalPath.lineTo (size, -side);
                generalPath.lineTo (size-top, 0);
                generalPath.lineTo (size, side);
                generalPath.lineTo (top, side);
                generalPath.lineTo (0, 0);
                gradientPaint = new GradientPaint (0, -side, Color.GREEN.darker (), size, side, Color.GREEN.brighter ());
            }
        }

        @Override
        public boolean isLineOriented () {
            // Returning true lets the library rotate the path along the connection's direction
            // before painting.
            return true;
        }

        @Override
        public int getRadius () {
            // This is 1.5 times size, rounded up.
            return (int) Math.ceil (1.5f * size);
        }

        @Override
        public double getCutDistance () {
            return cutDistance;
        }

        @Override
        public void paint (Graphics2D graphics, boolean source) {
            // Paint, colour and stroke are all restored afterwards, so later painting on the
            // shared Graphics2D is unaffected.
            Paint oldPaint = graphics.getPaint ();
            graphics.setPaint (gradientPaint);
            graphics.fill (generalPath);
            graphics.setPaint (oldPaint);
            Color oldColor = graphics.getColor ();
            graphics.setColor (Color.BLACK);
            Stroke stroke = graphics.getStroke ();
            graphics.setStroke (STROKE);
            graphics.draw (generalPath);
            graphics.setStroke (stroke);
            graphics.setColor (oldColor);
        }
    }
    
    public static final class PromotedNodeWidget extends Widget {
        private final int size;
        private final int high;
        private final int shift;
        private final boolean output;
        
        private final Polygon p = new Polygon();
        
        PromotedNodeWidget(Scene scene, boolean output, int size) {
            super(scene);
            this.size = size;
            this.output = output;
            high = (int)(0.3 * size);
            shift = (int)(0.25 * size);
            // For size 60 the points are (0,0), (15,18), (0,36), (45,36), (60,18) and (45,0): a
            // notch on the left and a tip on the right. Both orientations use this same polygon,
            // and output only changes the colour.
            p.addPoint(0, 0);
            p.addPoint(shift, high);
            p.addPoint(0, 2*high);
            p.addPoint(size-shift, 2*high);
            p.addPoint(size, high);
            p.addPoint(size-shift, 0);
        }
        
        protected Rectangle calculateClientArea() {
            // The extra pixel keeps the outline, drawn at x = size and y = 2*high, inside the
            // client area.
            return new Rectangle(size +1, 2*high +1);
        }
        
        protected void paintWidget() {
            Graphics2D gr = getGraphics();
            AffineTransform previousTransform = gr.getTransform();
            gr.translate(0, 0);
            Paint paint = gr.getPaint();
            if (output) {
                // The gradient spans the polygon from its top-left to its bottom-right corner.
                gr.setPaint(new GradientPaint( 0, 0, Color.MAGENTA.brighter(), size, 2*high, Color.MAGENTA.darker()));
            } else {
                gr.setPaint(new GradientPaint( 0, 0, Color.GREEN.brighter(), size, 2*high, Color.GREEN.darker()));
            }
            gr.fillPolygon(p);
            gr.setPaint(paint);
            gr.setColor(Color.BLACK);
            gr.drawPolygon(p);
            gr.setTransform(previousTransform);
        }
        
    }

    /**
     * Returns a 2 by 2 widget that paints a one-pixel black square outline.
     */
    public static Widget createEmptyWidget(Scene scene) {
            Widget res = new Widget (scene) {
                protected Rectangle calculateClientArea () {
                    return new Rectangle (2, 2);
                }
                protected void paintWidget () {
                    Graphics2D gr = getGraphics ();
                    AffineTransform previousTransform = gr.getTransform ();
                    gr.translate (0, 0);
                    Polygon p = new Polygon ();
                    p.addPoint (0, 0);
                    p.addPoint (0, 1);
                    p.addPoint (1, 1);
                    p.addPoint (1, 0);
                    gr.setColor (Color.BLACK);
                    gr.drawPolygon (p);
                    gr.setTransform (previousTransform);
                }
            };
            return res;
    }
}
