// Stand-in of the IDE host's API (visual library): the border around a widget: its insets and how it is drawn.
package org.netbeans.api.visual.border;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

public interface Border {

    Insets getInsets();

    void paint(Graphics2D gr, Rectangle bounds);
}
