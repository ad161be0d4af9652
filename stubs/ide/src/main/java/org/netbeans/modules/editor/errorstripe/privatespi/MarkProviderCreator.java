// Stand-in of the IDE host's API: registered for a MIME type, makes the mark provider of an editor.
package org.netbeans.modules.editor.errorstripe.privatespi;

import javax.swing.text.JTextComponent;

public interface MarkProviderCreator {

    MarkProvider createMarkProvider(JTextComponent component);
}
