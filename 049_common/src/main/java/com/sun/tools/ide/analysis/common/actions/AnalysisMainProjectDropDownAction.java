/*
 * Presents the main project analysis action as a toolbar drop-down button: clicking the button
 * runs that action, and the popup lists it first, followed by each provider's own action. Every
 * Action method delegates to the single AnalysisMainProjectAction instance, so enabled state and
 * values are shared with it. The toolbar component is built on first request and then reused.
 */
package com.sun.tools.ide.analysis.common.actions;

import com.sun.tools.ide.analysis.common.spi.AnalysisProvider;
import com.sun.tools.ide.analysis.common.ui.AnalysisProviderModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.openide.awt.Actions;
import org.openide.awt.DropDownButtonFactory;
import org.openide.util.actions.Presenter;

/**
 * Toolbar drop-down action: the button runs the main project analysis action,
 * the drop-down menu lists that action and the actions of all analysis providers.
 */
public class AnalysisMainProjectDropDownAction implements Action, Presenter.Toolbar {
    // all Action methods are delegated to this action
    private final Action defaultAction;
    // cache the action toolbar presenter so we don't regenerate the menu
    // every time the toolbar component is requested
    private Component toolbarPresenter;
    // used to get the Main Project analysis settings dialog window
    final Action mainProjectAction = new AnalysisMainProjectAction();
    /**
     * Holds the collection the model returned at construction; the menu items come from its
     * contents when the presenter is first built.
     */
    private final Collection<AnalysisProvider> providers;

    public AnalysisMainProjectDropDownAction() {
        // The same instance serves as both the delegate and the first menu entry.
        defaultAction = mainProjectAction;
        providers = AnalysisProviderModel.getInstance().getAnalysisProviders();
    }

    public void setEnabled(boolean b) {
        defaultAction.setEnabled(b);
    }

    public boolean isEnabled() {
        return defaultAction.isEnabled();
    }

    public Component getToolbarPresenter() {
        // Built only once, so providers added later get no menu item unless the cached component
        // is discarded.
        if(toolbarPresenter == null) {
            JPopupMenu menu = new JPopupMenu();
            // add Dialog action
            menu.add(mainProjectAction);
            // add any providers of analysis
            for (AnalysisProvider p : providers) {
                Action action = p.getActionProvider().getAction();
                // The "menuText" value takes precedence over NAME, and cutAmpersand strips the
                // mnemonic marker before the text is displayed.
                String name = (String)action.getValue("menuText"); // NOI18N
                if (name == null) {
                    name = (String)action.getValue(Action.NAME);
                }
                final JMenuItem item2 = new JMenuItem(action);
                item2.setText(Actions.cutAmpersand(name));
                // Keeps the item's enabled state and text in step with later changes to the
                // provider action.
                PropertyChangeListener pl = new PropertyChangeListener() {

                    public void propertyChange(PropertyChangeEvent evt) {
                        String propName = evt.getPropertyName();
                        if ("enabled".equals(propName)) { // NOI18N
                            item2.setEnabled(((Boolean) evt.getNewValue()).booleanValue());
                        } else if ("menuText".equals(propName)) { // NOI18N
                            item2.setText(Actions.cutAmpersand((String) evt.getNewValue()));
                        }
                    }

                };
                action.addPropertyChangeListener(pl);
                menu.add(item2);
            }
            // The blank transparent 16x16 image is only a placeholder icon; connect afterwards
            // binds the button to defaultAction.
            JButton button = DropDownButtonFactory.createDropDownButton(
                    new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)),
                    menu);                   //the menu to display
            Dimension size = button.getPreferredSize();
            // Fixing the maximum size to the preferred size stops the toolbar layout from
            // stretching the button.
            button.setPreferredSize(size);
            button.setMaximumSize(size);
            Actions.connect(button, defaultAction);
            toolbarPresenter = button;
        }
        return toolbarPresenter;
    }

    public Object getValue(String key) {
        return defaultAction.getValue(key);
    }

    public void actionPerformed(ActionEvent e) {
        defaultAction.actionPerformed(e);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        defaultAction.addPropertyChangeListener(listener);
    }

    public void putValue(String key, Object value) {
        defaultAction.putValue(key, value);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        defaultAction.removePropertyChangeListener(listener);
    }

}
