// Stand-in of the IDE host's API (visual library): a node of a scene's tree of widgets: laid out by its layout inside
// its border, painted (background when opaque, then paintWidget, then the children) by the scene's view.
package org.netbeans.api.visual.widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.border.Border;
import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.Layout;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.model.ObjectState;

public class Widget {

    private final Scene scene;
    private Widget parent;
    private final List<Widget> children = new ArrayList<>();
    private final WidgetAction.Chain actions = new WidgetAction.Chain();
    /**
     * The default layout here is an overlay that stretches every child over the whole client area;
     * the visual library's default is an absolute layout, which places children at their preferred
     * locations.
     */
    private Layout layout = LayoutFactory.createOverlayLayout();
    private Border border = BorderFactory.createEmptyBorder(0);
    private boolean opaque;
    private boolean checkClipping;
    private Color background = Color.WHITE;
    private Color foreground;
    private Font font;
    private String toolTipText;
    private ObjectState state = ObjectState.createNormal();
    private Rectangle bounds;

    public Widget(Scene scene) {
        this.scene = scene == null && this instanceof Scene ? (Scene) this : scene;
    }

    public final Scene getScene() {
        return scene;
    }

    public final void addChild(Widget child) {
        children.add(child);
        child.parent = this;
        revalidate();
    }

    public final Widget getParentWidget() {
        return parent;
    }

    public final WidgetAction.Chain getActions() {
        return actions;
    }

    /**
     * Removed children keep their parent link here; the visual library's removal clears it.
     */
    public final void removeChildren() {
        children.clear();
        revalidate();
    }

    /** A point of the widget's client area in the scene's coordinates, as the last painting laid it out. */
    public final Point convertLocalToScene(Point local) {
        Point p = new Point(local);
        for (Widget w = this; w.parent != null; w = w.parent) {
            Insets in = w.parent.border.getInsets();
            p.translate(w.getBounds().x + in.left, w.getBounds().y + in.top);
        }
        return p;
    }

    public final List<Widget> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public final void setLayout(Layout layout) {
        this.layout = layout;
        revalidate();
    }

    public final void setBorder(Border border) {
        this.border = border;
        revalidate();
    }

    public final void setOpaque(boolean opaque) {
        this.opaque = opaque;
        repaint();
    }

    public final void setCheckClipping(boolean checkClipping) {
        this.checkClipping = checkClipping;
    }

    public final void setBackground(Color background) {
        this.background = background;
        repaint();
    }

    public final void setForeground(Color foreground) {
        this.foreground = foreground;
        repaint();
    }

    public final Color getForeground() {
        return foreground != null ? foreground : scene != null && scene != this ? scene.getForeground() : Color.BLACK;
    }

    public final void setFont(Font font) {
        this.font = font;
        revalidate();
    }

    public final Font getFont() {
        return font != null ? font : scene != null && scene != this ? scene.getFont() : Scene.DEFAULT_FONT;
    }

    public final void setToolTipText(String text) {
        toolTipText = text;
    }

    public final String getToolTipText() {
        return toolTipText;
    }

    public final ObjectState getState() {
        return state;
    }

    public final void setState(ObjectState newState) {
        ObjectState previous = state;
        state = newState;
        notifyStateChanged(previous, newState);
    }

    protected void notifyStateChanged(ObjectState previousState, ObjectState state) {
    }

    /** The size of what the widget itself paints; by default what its children take. */
    protected Rectangle calculateClientArea() {
        Dimension d = layout.layout(this);
        return new Rectangle(d);
    }

    protected void paintWidget() {
    }

    protected final Graphics2D getGraphics() {
        return scene.graphics;
    }

    public final Dimension getPreferredSize() {
        Rectangle client = calculateClientArea();
        Insets in = border.getInsets();
        return new Dimension(client.width + in.left + in.right, client.height + in.top + in.bottom);
    }

    /** Where the parent's layout placed the widget, in the parent's client area. */
    public final void setBounds(Rectangle bounds) {
        this.bounds = bounds;
    }

    /**
     * Before any layout this falls back to the preferred size, and it returns the stored rectangle
     * itself; the visual library's getBounds gives null until bounds are resolved, and otherwise a
     * copy.
     */
    public final Rectangle getBounds() {
        return bounds != null ? bounds : new Rectangle(getPreferredSize());
    }

    public void revalidate() {
        repaint();
    }

    public void repaint() {
        if (scene != null && scene.view != null) {
            scene.view.revalidate();
            scene.view.repaint();
        }
    }

    /** Paints the widget and its children at the graphics' origin. */
    final void paint(Graphics2D gr) {
        Rectangle b = getBounds();
        Insets in = border.getInsets();
        Graphics2D g = (Graphics2D) gr.create();
        if (checkClipping) {
            g.clipRect(0, 0, b.width, b.height);
        }
        if (opaque) {
            g.setColor(background);
            g.fillRect(0, 0, b.width, b.height);
        }
        g.setColor(getForeground());
        border.paint(g, new Rectangle(0, 0, b.width, b.height));
        g.translate(in.left, in.top);
        // Children are laid out again on every paint here; the visual library lays them out when
        // the scene is validated, not while painting.
        layout.layout(this);
        Graphics2D saved = scene.graphics;
        scene.graphics = g;
        g.setColor(getForeground());
        g.setFont(getFont());
        paintWidget();
        scene.graphics = saved;
        for (Widget c : children) {
            Rectangle cb = c.getBounds();
            Graphics2D cg = (Graphics2D) g.create();
            cg.translate(cb.x, cb.y);
            c.paint(cg);
            cg.dispose();
        }
        g.dispose();
    }
}
