// Stand-in of the IDE host's API: a menu presenter that gives several items, or none.
package org.openide.awt;

import javax.swing.JComponent;

public interface DynamicMenuContent {
    String HIDE_WHEN_DISABLED = "hideWhenDisabled";

    JComponent[] getMenuPresenters();

    JComponent[] synchMenuPresenters(JComponent[] items);
}
