// Stand-in of the IDE host's API (visual library): the root widget; its view is a Swing component that paints the
// widget tree, marks the widget under the mouse as hovered and tells a clicked widget's actions, then its parents'.
package org.netbeans.api.visual.widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.laf.LookFeel;

public class Scene extends Widget {

    static final Font DEFAULT_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

    private final LookFeel lookFeel = new LookFeel();
    Graphics2D graphics;
    JComponent view;
    private Widget hovered;

    public Scene() {
        super(null);
    }

    public Font getDefaultFont() {
        return DEFAULT_FONT;
    }

    public LookFeel getLookFeel() {
        return lookFeel;
    }

    public JComponent createView() {
        view = new JComponent() {
            @Override
            public Dimension getPreferredSize() {
                return Scene.this.getPreferredSize();
            }

            @Override
            protected void paintComponent(Graphics g) {
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, getWidth(), getHeight());
                setBounds(new Rectangle(Scene.this.getPreferredSize()));
                Scene.this.paint((Graphics2D) g);
            }

            @Override
            public String getToolTipText(MouseEvent e) {
                Widget w = at(Scene.this, e.getPoint());
                return w == null ? null : w.getToolTipText();
            }
        };
        view.setToolTipText("");
        view.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                for (Widget w = at(Scene.this, e.getPoint()); w != null; w = w.getParentWidget()) {
                    for (WidgetAction a : w.getActions().getActions()) {
                        if (a.mouseClicked(w, e) == WidgetAction.State.CONSUMED) {
                            return;
                        }
                    }
                }
            }
        });
        // Hover state is set on every mouse move here; in the visual library it changes only
        // through a hover action added to the widgets.
        view.addMouseMotionListener(new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Widget w = at(Scene.this, e.getPoint());
                if (w != hovered) {
                    if (hovered != null) {
                        hovered.setState(hovered.getState().deriveWidgetHovered(false));
                    }
                    hovered = w;
                    if (w != null) {
                        w.setState(w.getState().deriveWidgetHovered(true));
                    }
                }
            }
        });
        return view;
    }

    /** The deepest widget at p (in w's coordinates), null if none. */
    private static Widget at(Widget w, Point p) {
        for (Widget c : w.getChildren()) {
            Rectangle b = c.getBounds();
            if (b.contains(p)) {
                Widget inner = at(c, new Point(p.x - b.x, p.y - b.y));
                return inner != null ? inner : c;
            }
        }
        return null;
    }
}
