// Stand-in of the IDE host's API (native tools): GoToSourceCallbackAction as its callers use it.
package org.netbeans.modules.dlight.core.stack.ui;

public interface GoToSourceCallbackAction {
}
