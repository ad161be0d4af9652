/*
 * Runs one wizard step that collects a debugger command script in a text area. The Swing widgets
 * are built lazily the first time `getComponent` is called. Until then, `isValid` reports false
 * and `storeSettings` writes nothing. Each key release in the command area notifies the registered
 * change listeners, so the wizard can ask `isValid` again. `storeSettings` copies the trimmed text
 * into the wizard's "WizardData_script" property.
 */
package com.sun.tools.debugger.dbxgui.customactions;

import com.sun.tools.debugger.dbxgui.utils.IpeUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

/**
 * Work horse for action command. This panel is included in the fancy wizard
 * as custom component for action command data input
 */
public class ActionCmdPanel implements WizardDescriptor.Panel, FocusListener {
    
    
    /**
     * Builds nothing, so every widget field stays null until `getComponent` runs; `isValid` and
     * `storeSettings` test `mainPanel` for that reason.
     */
    public ActionCmdPanel() {
    }
    
    /**
     * Called only from `getComponent` while `mainPanel` is null. It lays out the help label across
     * the top row, the command label at column 0 and the command area at column 1 of row 2, and
     * the help text across row 3.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        mainPanel = new JPanel();
        helpLabel = new JLabel();
        cmdLabel = new JLabel();
        scrollPane = new JScrollPane();
        cmdTextArea = new JTextArea();
        helpArea = new JTextArea();
        GridBagConstraints gridBagConstraints;

        mainPanel.setLayout(new GridBagLayout());

        helpLabel.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        helpLabel.setText(ABundle.getText("FMT_helpLabel"));
        gridBagConstraints = new GridBagConstraints();
        // REMAINDER ends the row after this label, so the command label and its text area start on
        // a fresh row.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 17, 11);
        gridBagConstraints.weightx = 1.0;
        mainPanel.add(helpLabel, gridBagConstraints);

        cmdLabel.setLabelFor(cmdTextArea);
        cmdLabel.setText(ABundle.getText("LBL_cmdLabel"));
        String mnemonic = ABundle.getText("MNE_cmdLabel");
        // Only the first character of the bundle value is used, so that value must be non-empty or
        // `charAt(0)` throws.
        cmdLabel.setDisplayedMnemonic(mnemonic.charAt(0));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(0, 0, 5, 12);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        mainPanel.add(cmdLabel, gridBagConstraints);



        helpArea.setWrapStyleWord(true);
        helpArea.setLineWrap(true);
        helpArea.setEditable(false);
        helpArea.setOpaque(false);
        // The help area is disabled and non-opaque so it reads like a label. The disabled text
        // colour is set to the label foreground so the text is not greyed out.
        helpArea.setEnabled(false);
        helpArea.setBackground((Color) UIManager.getDefaults().get("Panel.background"));
        helpArea.setFont(UIManager.getFont("Label.font"));
        helpArea.setDisabledTextColor((Color) UIManager.getDefaults().get("Label.foreground"));
        helpArea.setRows(8);
        helpArea.setColumns(40);
        helpArea.setText(ABundle.getText("FMT_helpArea"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 11);
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        mainPanel.add(helpArea, gridBagConstraints);


        cmdTextArea.setRows(2);
        // The initial text is the same bundle value that `isValid` compares against, so leaving it
        // unchanged keeps the step invalid.
        cmdTextArea.setText(ABundle.getText("FMT_cmdText"));
        // Listens for key release rather than key press, so the area's text already includes the
        // typed character when listeners call `isValid`.
        cmdTextArea.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                KeyReleasedHandler(evt);
            }
        });

        scrollPane.setViewportView(cmdTextArea);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 17, 11);
        mainPanel.add(scrollPane, gridBagConstraints);

        cmdTextArea.getAccessibleContext().setAccessibleDescription(helpArea.getText());
    }//GEN-END:initComponents

    final void KeyReleasedHandler(KeyEvent evt) {//GEN-FIRST:event_KeyReleasedHandler
        fireChangeEvent();
    }//GEN-LAST:event_KeyReleasedHandler
    
    /**
     * Builds and wires the panel only on the first call. Focus is requested on every call, so each
     * visit to the step lands in the command area.
     */
    public Component getComponent() {
        if (mainPanel == null) {
            initComponents();
            mainPanel.setName(ABundle.getText("LBL_step_1"));
            mainPanel.getAccessibleContext().setAccessibleDescription(ABundle.getText("FMT_helpLabel"));
            helpArea.addFocusListener(this);
            cmdTextArea.addFocusListener(this);
            // The prompt text starts selected, so the first keystroke replaces it.
            cmdTextArea.selectAll();
        }
        IpeUtils.requestFocus(cmdTextArea);
        return mainPanel;
    }
    
    public HelpCtx getHelp() {
        return new HelpCtx("Debugging_custom_action");
    }
    
    /**
     * Returns false when the text is unchanged from the bundle default or is empty, and true for
     * any other text, for example "where". It also returns false before the panel is built.
     */
    public boolean isValid() {
        if (mainPanel != null) {
            if (cmdTextArea.getText().equals(ABundle.getText("FMT_cmdText")) || cmdTextArea.getText().length() <= 0) {
                return false;
            }
            
            return true;
        }
        return false;
    }
    
    private final Set listeners = new HashSet(1); // Set<ChangeListener>
    
    public final void addChangeListener(ChangeListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }
    
    public final void removeChangeListener(ChangeListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }
    
    /**
     * Copies the listener set under the lock and iterates the copy outside it. A listener can
     * therefore add or remove itself inside `stateChanged`, and no callback runs while the lock is
     * held.
     */
    protected final void fireChangeEvent() {
        Iterator it;
        synchronized (listeners) {
            it = new HashSet(listeners).iterator();
        }
        ChangeEvent ev = new ChangeEvent(this);
        while (it.hasNext())
            ((ChangeListener)it.next()).stateChanged(ev);
    }
    
    /**
     * Restores nothing; the widgets keep whatever they held from the last visit.
     */
    public void readSettings(Object settings) {
    }
    
    /**
     * `settings` must be the `WizardDescriptor`, since it is cast without a check.
     */
    public void storeSettings(Object settings) {
        if (mainPanel != null) {
            ((WizardDescriptor)settings).putProperty("WizardData_script", cmdTextArea.getText().trim()); // NOI18N
        }
    }
    
    /**
     * Only the help area selects all of its text on focus; the command area keeps its caret.
     */
    public void focusGained(FocusEvent evt) {
        Component comp = evt.getComponent();
        if (comp == helpArea) {
            ((JTextComponent)comp).selectAll();
        }
    }
    
    /**
     * Registered only on `helpArea` and `cmdTextArea`, both text components, so the cast holds.
     * `setSelectionEnd(0)` collapses any selection to the start.
     */
    public void focusLost(FocusEvent evt) {
        ((JTextComponent)evt.getComponent()).setSelectionEnd(0); // no selection
    }
    
    
    private javax.swing.JPanel mainPanel;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JLabel cmdLabel;
    private javax.swing.JTextArea helpArea;
    private javax.swing.JLabel helpLabel;
    private javax.swing.JTextArea cmdTextArea;
    
}
