// Stand-in of the IDE host's API (visual library): empty, line and rounded borders.
package org.netbeans.api.visual.border;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

public final class BorderFactory {

    private BorderFactory() {
    }

    public static Border createEmptyBorder(int thickness) {
        return border(new Insets(thickness, thickness, thickness, thickness), (gr, r) -> { });
    }

    public static Border createLineBorder() {
        return border(new Insets(1, 1, 1, 1), (gr, r) -> {
            gr.setColor(Color.BLACK);
            gr.drawRect(r.x, r.y, r.width - 1, r.height - 1);
        });
    }

    public static Border createRoundedBorder(int arcWidth, int arcHeight, int insetWidth, int insetHeight,
            Color fillColor, Color drawColor) {
        return border(new Insets(insetHeight, insetWidth, insetHeight, insetWidth), (gr, r) -> {
            if (fillColor != null) {
                gr.setColor(fillColor);
                gr.fillRoundRect(r.x, r.y, r.width - 1, r.height - 1, arcWidth, arcHeight);
            }
            if (drawColor != null) {
                gr.setColor(drawColor);
                gr.drawRoundRect(r.x, r.y, r.width - 1, r.height - 1, arcWidth, arcHeight);
            }
        });
    }

    private interface Painter {
        void paint(Graphics2D gr, Rectangle bounds);
    }

    private static Border border(final Insets insets, final Painter painter) {
        return new Border() {
            public Insets getInsets() {
                return insets;
            }

            public void paint(Graphics2D gr, Rectangle bounds) {
                painter.paint(gr, bounds);
            }
        };
    }
}
