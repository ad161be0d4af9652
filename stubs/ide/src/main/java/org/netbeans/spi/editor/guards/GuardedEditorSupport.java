// Stand-in of the IDE host's API: the editor whose document the guarded sections are in.
package org.netbeans.spi.editor.guards;

import javax.swing.text.StyledDocument;

public interface GuardedEditorSupport {

    StyledDocument getDocument();
}
