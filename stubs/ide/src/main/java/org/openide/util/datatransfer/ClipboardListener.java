// Stand-in of the IDE host's API: hears the clipboard's content change.
package org.openide.util.datatransfer;

import java.util.EventListener;

public interface ClipboardListener extends EventListener {
    void clipboardChanged(ClipboardEvent ev);
}
