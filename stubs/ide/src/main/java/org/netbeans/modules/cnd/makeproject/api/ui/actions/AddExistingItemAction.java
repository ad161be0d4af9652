// Stand-in of the IDE host's API (native tools): AddExistingItemAction as its callers use it; a host project action that this stand-in has no project view for.
package org.netbeans.modules.cnd.makeproject.api.ui.actions;

import java.awt.event.ActionEvent;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

public class AddExistingItemAction extends SystemAction {
    @Override
    public String getName() { return "Add Existing Item"; }
    @Override
    public HelpCtx getHelpCtx() { return HelpCtx.DEFAULT_HELP; }
    @Override
    public void actionPerformed(ActionEvent e) { }
}
