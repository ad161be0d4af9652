// Stand-in of the IDE host's API: a button with an arrow that opens a popup menu.
package org.openide.awt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

public final class DropDownButtonFactory {

    public static final String PROP_DROP_DOWN_MENU = "dropDownMenu";

    private DropDownButtonFactory() {
    }

    public static JButton createDropDownButton(Icon icon, JPopupMenu dropDownMenu) {
        final JButton b = new JButton(icon);
        b.putClientProperty(PROP_DROP_DOWN_MENU, dropDownMenu);
        // A text glyph stands for the arrow, where the IDE's factory paints an arrow beside the
        // icon.
        b.setText("\u25BE");
        b.setHorizontalTextPosition(JButton.RIGHT);
        b.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                JPopupMenu menu = (JPopupMenu) b.getClientProperty(PROP_DROP_DOWN_MENU);
                if (menu != null && e.getX() > b.getWidth() - 16) {
                    menu.show(b, 0, b.getHeight());
                }
            }
        });
        return b;
    }
}
