// Stand-in of the IDE host's API: an action with an on/off state, shown as a check box item or toggle button.
package org.openide.util.actions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;

public abstract class BooleanStateAction extends SystemAction implements Presenter.Menu, Presenter.Popup, Presenter.Toolbar {

    public static final String PROP_BOOLEAN_STATE = "booleanState";

    @Override
    protected void initialize() {
        putProperty(PROP_BOOLEAN_STATE, Boolean.TRUE);
        super.initialize();
    }

    public boolean getBooleanState() {
        return Boolean.TRUE.equals(getProperty(PROP_BOOLEAN_STATE));
    }

    public void setBooleanState(boolean value) {
        Boolean old = getBooleanState();
        putProperty(PROP_BOOLEAN_STATE, value);
        firePropertyChange(PROP_BOOLEAN_STATE, old, value);
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        setBooleanState(!getBooleanState());
    }

    @Override
    public JMenuItem getMenuPresenter() {
        final JCheckBoxMenuItem item = new JCheckBoxMenuItem(getName(), getBooleanState());
        item.addActionListener(e -> setBooleanState(item.isSelected()));
        addPropertyChangeListener(e -> {
            if (PROP_BOOLEAN_STATE.equals(e.getPropertyName())) {
                item.setSelected(getBooleanState());
            }
        });
        return item;
    }

    @Override
    public JMenuItem getPopupPresenter() {
        return getMenuPresenter();
    }

    @Override
    public Component getToolbarPresenter() {
        final JToggleButton b = new JToggleButton(getIcon(), getBooleanState());
        b.setToolTipText(getName());
        b.addActionListener(e -> setBooleanState(b.isSelected()));
        addPropertyChangeListener(e -> {
            if (PROP_BOOLEAN_STATE.equals(e.getPropertyName())) {
                b.setSelected(getBooleanState());
            }
        });
        return b;
    }
}
