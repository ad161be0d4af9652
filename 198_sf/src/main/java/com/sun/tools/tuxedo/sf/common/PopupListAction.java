/*
 * An abstract action that, when performed, has its subclass fill a shared PopupList and then shows
 * that list at a screen location; it does nothing if the list is empty. It also serves as the
 * list's documentation provider, so subclasses supply getDocumentation. The location comes from
 * the menu-item presenter's screen position when it is shown, or from setLocation. Otherwise it is
 * computed from the presenter's position, either converted from the given component's coordinates
 * or offset by the popup.screen.location property.
 */
package com.sun.tools.tuxedo.sf.common;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.openide.util.Exceptions;
import org.openide.util.actions.Presenter;

public abstract class PopupListAction
    extends AbstractAction
    implements Presenter.Popup, PopupList.DocumentationProvider {
    /**
     * Action property holding a screen offset added to the presenter location
     * when the popup location is computed.
     */
    public static final String POPUP_SCEEN_LOCATION_PROP = "popup.screen.location";

    /**
     * One list per action instance, reused on every invocation. Its title is the action's NAME at
     * construction time.
     */
    private final PopupList popup;

    private JMenuItem presenter;

    private Point location;

    private final JComponent component;

    public PopupListAction(String name, JComponent component) {
        super(name);
        this.component = component;
        // super(name) runs first, so getName already returns the name. Passing this makes the
        // subclass the list's documentation provider.
        popup = new PopupList(getName(), this);
    }

    protected abstract void fillPopup(PopupList popup);

    @Override
    public JMenuItem getPopupPresenter() {
        // Each call builds a new menu item that replaces the previous presenter. Its addNotify
        // records the item's screen position once it is showing.
        presenter = new JMenuItem(getName()) {
            @Override
            public void addNotify() {
                super.addNotify();
                if (isShowing()) {
                    location = getLocationOnScreen();
                }
            }
        };
        presenter.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                if (e.getComponent().isShowing()) {
                    // Update location.
                    location = e.getComponent().getLocationOnScreen();
                }
            }
        });
        // Choosing the menu item runs actionPerformed.
        presenter.addActionListener(this);
        return presenter;
    }

    public void setLocation(Point location) {
        this.location = location;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        fillPopup(popup);
        if (popup.isEmpty()) {
            return;
        }
        // Ensures a presenter exists when the action runs before any menu has asked for one.
        if (presenter == null) {
            getPopupPresenter();
        }
        if (presenter != null) {
            // Compute popup location, if needed.
            if (location == null) {
                location = presenter.getLocation();
                Point popupLocation = (Point)getValue(POPUP_SCEEN_LOCATION_PROP);
                if (popupLocation == null) {
                    // Treats the presenter's position as coordinates inside component and converts
                    // it to screen coordinates.
                    SwingUtilities.convertPointToScreen(location, component);
                } else {
                    location.x += popupLocation.x; // Convert to screen location.
                    location.y += popupLocation.y;
                }
            }
            popup.showPopup(location);
        } else {
            Exceptions.printStackTrace(new NullPointerException());
        }
    }

    private String getName() {
        return (String)getValue(Action.NAME);
    }
}
