// Stand-in of the IDE host's API: the clipboard's content changed.
package org.openide.util.datatransfer;

import java.util.EventObject;

public final class ClipboardEvent extends EventObject {
    ClipboardEvent(ExClipboard source) {
        super(source);
    }

    private boolean consumed;

    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public ExClipboard getClipboard() {
        return (ExClipboard) getSource();
    }
}
