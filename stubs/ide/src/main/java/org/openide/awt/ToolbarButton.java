// Stand-in of the IDE host's API: a flat toolbar button.
package org.openide.awt;

import javax.swing.Icon;
import javax.swing.JButton;

public class ToolbarButton extends JButton {
    public ToolbarButton(Icon icon) {
        super(icon);
        setFocusable(false);
        setRolloverEnabled(true);
    }
}
