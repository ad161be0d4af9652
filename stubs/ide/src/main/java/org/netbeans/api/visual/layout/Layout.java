// Stand-in of the IDE host's API (visual library): places a widget's children and gives the size they need.
package org.netbeans.api.visual.layout;

import java.awt.Dimension;
import org.netbeans.api.visual.widget.Widget;

public interface Layout {

    /** Places the children in the widget's client area from (0,0) and returns the size they take. */
    Dimension layout(Widget widget);
}
