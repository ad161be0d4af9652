// Stand-in of the IDE host's API: registered for a MIME type, makes a side bar of an editor.
package org.netbeans.editor;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public interface SideBarFactory {

    JComponent createSideBar(JTextComponent target);
}
