// Stand-in of the IDE host's API: a system action performed by a call, shown in menus and toolbars.
package org.openide.util.actions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import org.openide.util.RequestProcessor;

public abstract class CallableSystemAction extends SystemAction implements Presenter.Menu, Presenter.Popup, Presenter.Toolbar {

    public abstract void performAction();

    protected boolean asynchronous() {
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        if (!isEnabled()) {
            return;
        }
        if (asynchronous()) {
            RequestProcessor.getDefault().post(this::performAction);
        } else {
            performAction();
        }
    }

    @Override
    public JMenuItem getMenuPresenter() {
        JMenuItem item = new JMenuItem(this);
        org.openide.awt.Mnemonics.setLocalizedText(item, getName());
        return item;
    }

    @Override
    public JMenuItem getPopupPresenter() {
        return getMenuPresenter();
    }

    @Override
    public Component getToolbarPresenter() {
        JButton b = new JButton(this);
        b.setText(getIcon() != null ? null : org.openide.awt.Actions.cutAmpersand(getName()));
        b.setToolTipText(org.openide.awt.Actions.cutAmpersand(getName()));
        return b;
    }
}
