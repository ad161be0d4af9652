// Stand-in of the IDE host's API: one way of pasting the clipboard's content.
package org.openide.util.datatransfer;

import java.awt.datatransfer.Transferable;
import java.io.IOException;
import org.openide.util.HelpCtx;

public abstract class PasteType implements HelpCtx.Provider {

    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    public abstract Transferable paste() throws IOException;
}
