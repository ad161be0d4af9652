// Stand-in of the IDE host's API: a clipboard that tells listeners when its content changes.
package org.openide.util.datatransfer;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ExClipboard extends Clipboard {

    private final List<ClipboardListener> listeners = new CopyOnWriteArrayList<>();

    public ExClipboard(String name) {
        super(name);
    }

    public final void addClipboardListener(ClipboardListener l) {
        listeners.add(l);
    }

    public final void removeClipboardListener(ClipboardListener l) {
        listeners.remove(l);
    }

    protected final void fireClipboardChange() {
        ClipboardEvent ev = new ClipboardEvent(this);
        for (ClipboardListener l : listeners) {
            if (!ev.isConsumed()) {
                l.clipboardChanged(ev);
            }
        }
    }

    @Override
    public synchronized void setContents(Transferable contents, ClipboardOwner owner) {
        super.setContents(contents, owner);
        fireClipboardChange();
    }
}
