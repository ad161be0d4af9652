package com.sun.tools.swdev.common.nbtext;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import org.netbeans.lib.terminalemulator.ActiveTerm;
import org.openide.util.actions.Presenter;
import org.openide.util.actions.SystemAction;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * A tab of the output area that holds terminals. The popup menu asked for on any component given
 * to addPopupListener is built by populateMenu, which subclasses extend; by default it lists the
 * tab's system actions.
 */
public class UnixTabTerm extends TopComponent {

    private final MouseAdapter popupListener = new MouseAdapter() {
	public void mousePressed(MouseEvent e) {
	    showPopup(e);
	}

	public void mouseReleased(MouseEvent e) {
	    showPopup(e);
	}
    };

    public UnixTabTerm(String title) {
	setName(title);
    }

    /**
     * Showing the tab opens it and brings it to the front; hiding it closes it.
     */
    public void setTabVisible(boolean visible) {
	if (visible) {
	    openTab();
	    requestVisible();
	} else {
	    closeTab();
	}
    }

    public void openTab() {
	Mode mode = WindowManager.getDefault().findMode("output");
	if (mode != null) {
	    mode.dockInto(this);
	}
	open();
    }

    public void closeTab() {
	close();
    }

    public void addPopupListener(Component c) {
	c.addMouseListener(popupListener);
    }

    public void removePopupListener(Component c) {
	c.removeMouseListener(popupListener);
    }

    protected void populateMenu(Object source, int xpos, int ypos, JPopupMenu popup) {
	addSystemActionsToMenu(popup);
    }

    /**
     * A null entry of getSystemActions() becomes a separator.
     */
    protected void addSystemActionsToMenu(JPopupMenu popup) {
	SystemAction[] actions = getSystemActions();
	for (int i = 0; i < actions.length; i++) {
	    if (actions[i] == null) {
		popup.addSeparator();
	    } else if (actions[i] instanceof Presenter.Popup) {
		popup.add(((Presenter.Popup) actions[i]).getPopupPresenter());
	    } else {
		popup.add(actions[i]);
	    }
	}
    }

    /** The term's regions are links that a click activates: the pointer over it is a hand. */
    protected void setupHyperlinkProcessing(ActiveTerm term) {
	term.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    protected void initializeA11y() {
	getAccessibleContext().setAccessibleName(getName());
    }

    private void showPopup(MouseEvent e) {
	if (!e.isPopupTrigger()) {
	    return;
	}
	JPopupMenu popup = new JPopupMenu();
	populateMenu(e.getSource(), e.getX(), e.getY(), popup);
	popup.show(e.getComponent(), e.getX(), e.getY());
    }
}
