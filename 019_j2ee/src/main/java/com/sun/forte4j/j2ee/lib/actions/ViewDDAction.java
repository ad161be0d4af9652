/*
 * A View action that changes only its menu name, which it reads from this class's resource bundle
 * under the key ACT_ViewDD.
 */
package com.sun.forte4j.j2ee.lib.actions;

import java.util.ResourceBundle;

import org.openide.actions.ViewAction;
import org.openide.util.NbBundle;

public class ViewDDAction extends ViewAction {

    /**
     * Loaded once, when the class is initialized.
     */
    final static ResourceBundle bundle = NbBundle.getBundle(ViewDDAction.class);

    public String getName() {
        return bundle.getString("ACT_ViewDD");
	}

}
