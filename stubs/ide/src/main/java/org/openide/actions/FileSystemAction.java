// Stand-in of the IDE host's API: the file-system submenu of the activated nodes; it lists the actions
// registered under the path Actions/FileSystem (see Lookups.forPath).
package org.openide.actions;

import javax.swing.JMenuItem;
import org.openide.util.HelpCtx;
import org.openide.util.actions.Presenter;
import org.openide.util.actions.SystemAction;

public class FileSystemAction extends SystemAction implements Presenter.Menu, Presenter.Popup {

    @Override
    public String getName() {
        return "&File System";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(FileSystemAction.class);
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent ev) {
        // a submenu: its items act
    }

    @Override
    public JMenuItem getMenuPresenter() {
        return ToolsAction.submenu(getName(), "Actions/FileSystem");
    }

    @Override
    public JMenuItem getPopupPresenter() {
        return getMenuPresenter();
    }
}
