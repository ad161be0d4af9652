// Stand-in of the IDE host's API: a flat toolbar toggle button.
package org.openide.awt;

import javax.swing.Icon;
import javax.swing.JToggleButton;

public class ToolbarToggleButton extends JToggleButton {
    public ToolbarToggleButton(Icon icon) {
        super(icon);
        setFocusable(false);
    }

    public ToolbarToggleButton(Icon icon, boolean selected) {
        super(icon, selected);
        setFocusable(false);
    }
}
