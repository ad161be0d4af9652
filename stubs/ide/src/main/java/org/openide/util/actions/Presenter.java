// Stand-in of the IDE host's API: an action that supplies its own menu item or toolbar component.
package org.openide.util.actions;

import java.awt.Component;
import javax.swing.JMenuItem;

public interface Presenter {

    interface Menu extends Presenter {
        JMenuItem getMenuPresenter();
    }

    interface Popup extends Presenter {
        JMenuItem getPopupPresenter();
    }

    interface Toolbar extends Presenter {
        Component getToolbarPresenter();
    }
}
