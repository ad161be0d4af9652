// Stand-in of the IDE host's API: menu items that show inline, in place of this item, in the parent menu.
package org.openide.awt;

import java.awt.Component;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class JInlineMenu extends JMenuItem {

    private JMenuItem[] items = new JMenuItem[0];

    public JInlineMenu() {
        setEnabled(false);
        setVisible(false);
    }

    public void setMenuItems(JMenuItem[] items) {
        this.items = items == null ? new JMenuItem[0] : items.clone();
        Component parent = getParent();
        if (parent instanceof JPopupMenu) {
            JPopupMenu m = (JPopupMenu) parent;
            int at = m.getComponentIndex(this);
            for (JMenuItem i : this.items) {
                m.insert(i, ++at);
            }
        }
    }

    public JMenuItem[] getMenuPresenters() {
        return items.clone();
    }
}
