// Stand-in of the IDE host's API (native tools): AddExistingItemAction as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.ui.actions;

public class AddExistingItemAction {
}
