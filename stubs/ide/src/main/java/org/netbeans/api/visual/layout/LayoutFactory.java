// Stand-in of the IDE host's API (visual library): overlay and vertical or horizontal flow layouts.
package org.netbeans.api.visual.layout;

import java.awt.Dimension;
import java.awt.Rectangle;
import org.netbeans.api.visual.widget.Widget;

public final class LayoutFactory {

    public enum SerialAlignment {
        LEFT_TOP, CENTER, RIGHT_BOTTOM, JUSTIFY
    }

    private LayoutFactory() {
    }

    public static Layout createOverlayLayout() {
        return w -> {
            Dimension size = new Dimension();
            for (Widget c : w.getChildren()) {
                Dimension d = c.getPreferredSize();
                size.width = Math.max(size.width, d.width);
                size.height = Math.max(size.height, d.height);
            }
            for (Widget c : w.getChildren()) {
                c.setBounds(new Rectangle(0, 0, size.width, size.height));
            }
            return size;
        };
    }

    /**
     * Both no-argument flow layouts here stretch each child across to the widest child; the visual
     * library's no-argument flow layouts use LEFT_TOP alignment instead, which leaves each child
     * at its preferred width.
     */
    public static Layout createVerticalFlowLayout() {
        return flow(true, SerialAlignment.JUSTIFY, 0);
    }

    public static Layout createHorizontalFlowLayout() {
        return flow(false, SerialAlignment.JUSTIFY, 0);
    }

    public static Layout createHorizontalFlowLayout(SerialAlignment alignment, int gap) {
        return flow(false, alignment, gap);
    }

    private static Layout flow(final boolean vertical, final SerialAlignment alignment, final int gap) {
        return w -> {
            int along = 0;
            int across = 0;
            for (Widget c : w.getChildren()) {
                Dimension d = c.getPreferredSize();
                along += (along > 0 ? gap : 0) + (vertical ? d.height : d.width);
                across = Math.max(across, vertical ? d.width : d.height);
            }
            int pos = 0;
            for (Widget c : w.getChildren()) {
                Dimension d = c.getPreferredSize();
                int len = vertical ? d.height : d.width;
                int thick = vertical ? d.width : d.height;
                int off = alignment == SerialAlignment.CENTER ? (across - thick) / 2
                        : alignment == SerialAlignment.RIGHT_BOTTOM ? across - thick : 0;
                if (alignment == SerialAlignment.JUSTIFY) {
                    thick = across;
                }
                c.setBounds(vertical ? new Rectangle(off, pos, thick, len) : new Rectangle(pos, off, len, thick));
                pos += len + gap;
            }
            return vertical ? new Dimension(across, along) : new Dimension(along, across);
        };
    }
}
