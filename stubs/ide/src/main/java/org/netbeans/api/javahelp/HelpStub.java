// Stand-in of the IDE host: the help viewer is not in the stand-in; a help request is told to the user (a message
// naming the help id; with no display the message is logged).
package org.netbeans.api.javahelp;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.HelpCtx;

public final class HelpStub extends Help {

    @Override
    public void showHelp(HelpCtx ctx) {
        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message("Help: " + ctx.getHelpID()));
    }
}
