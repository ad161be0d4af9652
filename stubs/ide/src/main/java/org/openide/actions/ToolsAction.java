// Stand-in of the IDE host's API: a "Tools" submenu of the actions registered under the path Menu/Tools
// (see Lookups.forPath), each shown when it is enabled for the activated nodes.
package org.openide.actions;

import java.awt.event.ActionEvent;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import org.openide.util.HelpCtx;
import org.openide.util.Utilities;
import org.openide.util.actions.Presenter;
import org.openide.util.actions.SystemAction;

public class ToolsAction extends SystemAction implements Presenter.Menu, Presenter.Popup {

    @Override
    public String getName() {
        return "T&ools";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(ToolsAction.class);
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // a submenu: its items act
    }

    @Override
    public JMenuItem getMenuPresenter() {
        return submenu(getName(), "Menu/Tools");
    }

    /** A submenu of the enabled actions registered under the path; disabled when there are none. */
    static JMenu submenu(String name, String path) {
        JMenu menu = new JMenu();
        org.openide.awt.Mnemonics.setLocalizedText(menu, name);
        for (Action a : Utilities.actionsForPath(path)) {
            if (a != null && a.isEnabled()) {
                menu.add(a instanceof Presenter.Popup ? ((Presenter.Popup) a).getPopupPresenter() : new JMenuItem(a));
            }
        }
        menu.setEnabled(menu.getItemCount() > 0);
        return menu;
    }

    @Override
    public JMenuItem getPopupPresenter() {
        return getMenuPresenter();
    }
}
