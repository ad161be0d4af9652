/*
 * Shows a toolbar combo box with one entry for each ATActionProvider found in the default Lookup,
 * and keeps the provider for the selected entry active. Changing the selection deactivates the old
 * provider and activates the new one. The active provider is held in a static field that RunAction
 * reads through getActiveProvider. Each call to getToolbarPresenter, and each property change
 * event, refills the box. Property change refills run on the event thread. The working flag keeps
 * the selection events fired by a refill from reaching the listener.
 */
package com.sun.tools.swdev.advtools.actions.control;

import com.sun.tools.swdev.advtools.actions.api.ATActionProvider;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;

import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.Mutex;
import org.openide.util.NbBundle;
import org.openide.util.actions.Presenter;
import org.openide.util.actions.SystemAction;

public final class ATActionSelectorAction extends SystemAction implements Presenter.Toolbar, PropertyChangeListener {

    private static final String ICON = "org/netbeans/modules/project/ui/resources/empty.gif";  // NOI18N
    private JComboBox comboBox = null;
    private ActionListener comboBoxActionListener;
    /**
     * Starts true, so events fired before the first fill are ignored.
     */
    private boolean working = true;

    public String getName() {
        return getString("ATAS_Name"); // NOI18N
    }

    protected String iconResource() {
        return ICON;
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    public void actionPerformed(ActionEvent ev) {
    }    // do nothing

    /**
     * Static, so it is shared by every instance and is null until a provider has been activated.
     */
    private static ATActionProvider activeProvider = null;

    public static ATActionProvider getActiveProvider() {
        return activeProvider;
    }

    public Component getToolbarPresenter() {
        if (comboBox == null) {
            comboBox = new JComboBox();
            Font comboBoxFont = comboBox.getFont();
            // Uses the default combo font, made one point smaller.
            comboBox.setFont(comboBoxFont.deriveFont((float) (comboBoxFont.getSize() - 1)));
            comboBox.setToolTipText(getString("ATAS_Tooltip")); // NOI18N
            comboBox.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {

                    // ignore events fired while the combo box is being filled
                    if (working) {
                        return;
                    }
                    // With no providers the box holds only the placeholder item, which has no
                    // provider behind it.
                    if (providers.size() == 0) {
                        return;
                    }

                    // first deactivate the previously selected provider
                    if (activeProvider != null) {
                        activeProvider.activate(false);
                    }

                    // then activate the new one
                    activate();

                }


            });
        }
        initializeComboBox(comboBox);
        return comboBox;
    }

    /**
     * Looks up the provider at the selected index; this relies on providers being in the same
     * order as the combo items.
     */
    private void activate() {
        if (providers.size() > 0) {
            activeProvider = (ATActionProvider) providers.get(comboBox.getSelectedIndex());
            activeProvider.activate(true);
        }
    }
    /**
     * Kept in step with the combo items: index i of this list is item i of the box.
     */
    private List providers = new ArrayList();

    protected void initializeComboBox(JComboBox comboBox) {

        // Set before the items are removed and added, because those changes fire action events.
        working = true;
        comboBox.removeAllItems();
        providers.clear();
        comboBox.setEnabled(false);

        // Collects every registered provider, in the order the Lookup returns them.
        Lookup.Result result = Lookup.getDefault().lookup(new Lookup.Template(ATActionProvider.class));
        Iterator it = result.allInstances().iterator();
        ATActionProvider provider;
        while (it.hasNext()) {
            provider = (ATActionProvider) it.next();
            providers.add(provider);
            comboBox.addItem(provider.getDescriptor().getName());
        }

        // The placeholder keeps the box from being empty; providers stays empty, so neither
        // activate nor the listener acts on it.
        if (comboBox.getItemCount() == 0) {
            comboBox.addItem(getString("ATAS_NoProviders")); // NOI18N
        }
        comboBox.validate();
        comboBox.repaint();
        comboBox.setEnabled(isEnabled());
        // Pins the size to the preferred size so the toolbar does not stretch the box.
        comboBox.setMaximumSize(comboBox.getPreferredSize());
        comboBox.setMinimumSize(comboBox.getPreferredSize());

        // Turns off the old provider before the selection left by the refill decides which
        // provider becomes active.
        if (activeProvider != null) {
            activeProvider.activate(false);
        }
        activate();

        // Cleared only after activation, so user selections from now on are handled by the
        // listener.
        working = false;

    }

    /**
     * Refills on the event thread, and does nothing until the presenter has been created.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        Mutex.EVENT.readAccess(new Runnable() {

            public void run() {
                if (comboBox != null) {
                    initializeComboBox(comboBox);
                }
            }
        });
    }

    private String getString(String id) {
        //Bundle.properties file sits in the same directory as this class.
        return NbBundle.getBundle(ATActionSelectorAction.class).getString(id);
    }
}
