// Stand-in of the IDE host's API: a menu (kept for older callers).
package org.openide.awt;

import javax.swing.JMenu;

public class JMenuPlus extends JMenu {
    public JMenuPlus() {
    }

    public JMenuPlus(String label) {
        super(label);
    }
}
