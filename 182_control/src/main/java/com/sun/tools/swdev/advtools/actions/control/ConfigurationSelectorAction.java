package com.sun.tools.swdev.advtools.actions.control;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.Presenter;
import org.openide.util.actions.SystemAction;

/**
 * Toolbar combo box for configurations; it shows two fixed dummy entries, and selecting one does
 * nothing.
 */
public final class ConfigurationSelectorAction extends SystemAction implements Presenter.Toolbar, PropertyChangeListener {

    JComboBox comboBox;

    public String getName() {
        return getString("CTL_ConfigurationSelectorAction"); // NOI18N
    }

    protected String iconResource() {
        return "org/netbeans/modules/project/ui/resources/empty.gif";  // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    public void actionPerformed(ActionEvent ev) {
    }    // do nothing

    /**
     * Items are rebuilt on every call, not only when the box is first created.
     */
    public Component getToolbarPresenter() {
        if (comboBox == null) {
            comboBox = new JComboBox();
            Font comboBoxFont = comboBox.getFont();
            comboBox.setFont(comboBoxFont.deriveFont((float) (comboBoxFont.getSize() - 1)));
            comboBox.setToolTipText(getString("CTL_ConfigurationSelectorAction_Tooltip")); // NOI18N
            comboBox.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                }
            });
        }

        // clear combo box
        comboBox.removeAllItems();
        comboBox.setEnabled(false);

        // set dummy items
        comboBox.addItem(getString("CTL_DummyItem")); // NOI18N
        comboBox.addItem(getString("CTL_DummyItem2")); // NOI18N
        // layout
        comboBox.validate();
        comboBox.repaint();
        // Disabled while rebuilding, then set to match the action's enabled state.
        comboBox.setEnabled(isEnabled());
        // Pin the size to the preferred size so the toolbar layout neither stretches nor shrinks
        // the box.
        comboBox.setMaximumSize(comboBox.getPreferredSize());
        comboBox.setMinimumSize(comboBox.getPreferredSize());

        return comboBox;

    }

    public void propertyChange(PropertyChangeEvent evt) {
    }

    private String getString(String id) {
        return NbBundle.getMessage(ConfigurationSelectorAction.class, id);
    }
}
