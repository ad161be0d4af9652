// Stand-in of the IDE host's API (visual library): a widget that shows one line of text.
package org.netbeans.api.visual.widget;

import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class LabelWidget extends Widget {

    private String label;

    public LabelWidget(Scene scene, String label) {
        super(scene);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        revalidate();
    }

    private FontMetrics metrics() {
        return new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics().getFontMetrics(getFont());
    }

    @Override
    protected Rectangle calculateClientArea() {
        FontMetrics fm = metrics();
        return new Rectangle(label == null ? 0 : fm.stringWidth(label), fm.getHeight());
    }

    @Override
    protected void paintWidget() {
        if (label != null) {
            getGraphics().drawString(label, 0, metrics().getAscent());
        }
    }
}
