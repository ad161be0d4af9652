// Stand-in of the IDE host's API: shows the help page of a help context (the default one in the default lookup).
package org.netbeans.api.javahelp;

import org.openide.util.HelpCtx;

public abstract class Help {

    public abstract void showHelp(HelpCtx ctx);
}
