// Stand-in of the IDE host's API: a debugger's provider of actions: which it has, whether each is enabled, doing one.
package org.netbeans.spi.debugger;

import java.util.Set;

public abstract class ActionsProviderSupport {

    public abstract Set getActions();

    public abstract void doAction(Object action);

    public abstract boolean isEnabled(Object action);
}
