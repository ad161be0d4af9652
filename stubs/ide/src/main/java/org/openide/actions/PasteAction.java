// Stand-in of the IDE host's API: pastes with the first of the paste types set on it (by an explorer's
// selection or a window), or else with the active window's action map entry.
package org.openide.actions;

import java.io.IOException;
import org.openide.util.Exceptions;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallbackSystemAction;
import org.openide.util.datatransfer.PasteType;

public final class PasteAction extends CallbackSystemAction {

    private static final String PROP_PASTE_TYPES = "pasteTypes";

    @Override
    public Object getActionMapKey() {
        return "paste-from-clipboard";
    }

    @Override
    public String getName() {
        return "&Paste";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(PasteAction.class);
    }

    public void setPasteTypes(PasteType[] types) {
        putProperty(PROP_PASTE_TYPES, types);
        firePropertyChange(PROP_ENABLED, null, null);
    }

    public PasteType[] getPasteTypes() {
        PasteType[] set = (PasteType[]) getProperty(PROP_PASTE_TYPES);
        if (set != null) {
            return set;
        }
        return new PasteType[0];
    }

    @Override
    public boolean isEnabled() {
        return getPasteTypes().length > 0 || super.isEnabled();
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent ev) {
        PasteType[] types = getPasteTypes();
        if (types.length == 0) {
            super.actionPerformed(ev);
            return;
        }
        try {
            types[0].paste();
        } catch (IOException e) {
            Exceptions.printStackTrace(e);
        }
    }
}
