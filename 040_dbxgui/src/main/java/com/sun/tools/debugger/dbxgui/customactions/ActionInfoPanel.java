/*
 * Runs the wizard step that collects an action's name, tooltip and icon file path. On the first
 * `getComponent`, `initComponents` builds the form and `initIconComboBox` fills the icon combo box
 * from `IpeIcons.getGifList`. `iconFilePath` holds the chosen icon. A built-in combo entry maps to
 * `iconPath` plus its `fileList` name, and a file picked in the chooser is appended as an
 * `ImageIcon` whose description carries the full path. `isValid` needs a real name and a non-null
 * `iconFilePath`. Name key releases and an approved chooser fire change events. `storeSettings`
 * writes the three values as wizard properties.
 */
package com.sun.tools.debugger.dbxgui.customactions;

import com.sun.tools.debugger.dbxgui.icons.IpeIcons;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

/**
 * Work horse for action command info. This panel is included in the fancy wizard
 * as custom component for action command info data input
 */
public class ActionInfoPanel implements WizardDescriptor.Panel, FocusListener {
    
    /**
     * Joins the chooser's current directory and the chosen file name.
     */
    private static final String	slash = "/";	    // NOI18N
    /**
     * A name consisting of exactly this one space is rejected by `isValid`.
     */
    private static final String	space = " ";	    // NOI18N
    /**
     * Prefix for built-in icon names; evaluated once when the class loads.
     */
    private static final String	iconPath = IpeIcons.getIconPath(); // NOI18N
    
    /**
     * Stays null until a combo selection or an approved chooser sets it; `isValid` returns false
     * while it is null.
     */
    private String  		    iconFilePath = null;
    /**
     * Static, so it is shared by all instances. `initIconComboBox` rewrites it so that its first
     * `initialIconCBoxCount` entries line up with the combo indices.
     */
    private static String[]	    fileList;
    
    /**
     * Created on the first chooser click and reused by every later click and every instance.
     */
    private static JFileChooser	    chooser = null;
    private int			    chooserValue = JFileChooser.CANCEL_OPTION;
    
    /**
     * Number of built-in icons. Combo indices below it are built-in entries, and indices at or
     * above it were added through the chooser.
     */
    private int			    initialIconCBoxCount = 0;
    /**
     * Scratch holder reused for each mnemonic lookup in `initComponents`.
     */
    private String		    mnemonic;
    
    /**
     * Called only from `getComponent`. It lays out the help label (row 1), name (row 2), tooltip
     * (row 3), a sub-panel holding the icon combo and the chooser button (row 4), and the help
     * text (row 5).
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        mainPanel = new javax.swing.JPanel();
        infoHelpLabel = new javax.swing.JLabel();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        tooltipLabel = new javax.swing.JLabel();
        tooltipField = new javax.swing.JTextField();
        iconLabel = new javax.swing.JLabel();
        iconButtonsPanel = new javax.swing.JPanel();
        iconCBox = new javax.swing.JComboBox();
        iconChooserBtn = new javax.swing.JButton();
        infoHelpTA = new javax.swing.JTextArea();
        nullPanel = new javax.swing.JPanel();

        GridBagConstraints gridBagConstraints;

        mainPanel.setLayout(new java.awt.GridBagLayout());

        infoHelpLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        infoHelpLabel.setText(ABundle.getText("FMT_infoHelpLabel"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 17, 11);
        gridBagConstraints.weightx = 1.0;
        mainPanel.add(infoHelpLabel, gridBagConstraints);

        nameLabel.setLabelFor(nameField);
        nameLabel.setText(ABundle.getText("LBL_nameLabel"));
        mnemonic = ABundle.getText("MNE_nameLabel");
        nameLabel.setDisplayedMnemonic(mnemonic.charAt(0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 12);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainPanel.add(nameLabel, gridBagConstraints);

        nameField.setText(ABundle.getText("FMT_nameField"));
        // Only the name field fires change events on typing, because `isValid` does not look at
        // the tooltip.
        nameField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                keyReleasedHandler(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 11);
        gridBagConstraints.weightx = 1.0;
        mainPanel.add(nameField, gridBagConstraints);

        tooltipLabel.setLabelFor(tooltipField);
        tooltipLabel.setText(ABundle.getText("LBL_tooltipLabel"));
        mnemonic = ABundle.getText("MNE_tooltipLabel");
        tooltipLabel.setDisplayedMnemonic(mnemonic.charAt(0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 12);
        mainPanel.add(tooltipLabel, gridBagConstraints);

        tooltipField.setText(ABundle.getText("FMT_tooltipField"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 11);
        gridBagConstraints.weightx = 1.0;
        mainPanel.add(tooltipField, gridBagConstraints);

        iconLabel.setLabelFor(iconCBox);
        iconLabel.setText(ABundle.getText("LBL_iconLabel"));
        mnemonic = ABundle.getText("MNE_iconLabel");
        iconLabel.setDisplayedMnemonic(mnemonic.charAt(0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 17, 12);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainPanel.add(iconLabel, gridBagConstraints);

        iconButtonsPanel.setLayout(new java.awt.GridBagLayout());

        // Shows up to 30 icons in the popup before it scrolls.
        iconCBox.setMaximumRowCount(30);
        iconCBox.setToolTipText(ABundle.getText("HINT_iconCBox"));
        // Fires on selection changes, including the `setSelectedIndex` calls in `initIconComboBox`
        // and `iconChooserBtnActionPerformed`; each updates `iconFilePath`.
        iconCBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                iconCBoxActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // RELATIVE width and height make the combo next-to-last, so the chooser button lands
        // beside it.
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.gridheight = GridBagConstraints.RELATIVE;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        iconButtonsPanel.add(iconCBox, gridBagConstraints);

        iconChooserBtn.setText(ABundle.getText("LBL_iconChooserBtn"));
        mnemonic = ABundle.getText("MNE_iconChooserBtn");
        iconChooserBtn.setMnemonic(mnemonic.charAt(0));
        iconChooserBtn.setToolTipText(ABundle.getText("HINT_iconChooserBtn"));
        iconChooserBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                iconChooserBtnActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 11, 0, 0);
        iconButtonsPanel.add(iconChooserBtn, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 17, 11);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainPanel.add(iconButtonsPanel, gridBagConstraints);

        infoHelpTA.setEditable(false);
        infoHelpTA.setLineWrap(true);
        infoHelpTA.setWrapStyleWord(true);
        infoHelpTA.setOpaque(false);
        // Disabled and non-opaque so the help text reads like a label; the disabled colour keeps
        // it from looking greyed out.
        infoHelpTA.setEnabled(false);
        infoHelpTA.setBackground((Color)UIManager.getDefaults().get("Panel.background"));
        infoHelpTA.setFont(UIManager.getFont("Label.font"));
        infoHelpTA.setDisabledTextColor((Color)UIManager.getDefaults().get("Label.foreground"));
        infoHelpTA.setRows(3);
        infoHelpTA.setColumns(30);
        infoHelpTA.setText(ABundle.getText("FMT_infoHelpTA"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 11);
        // This later assignment replaces the NORTHWEST anchor set above, so WEST is the one in
        // effect.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainPanel.add(infoHelpTA, gridBagConstraints);

        // All three inputs expose the help text as their accessible description.
        nameField.getAccessibleContext().setAccessibleDescription(infoHelpTA.getText());
        tooltipField.getAccessibleContext().setAccessibleDescription(infoHelpTA.getText());
        iconCBox.getAccessibleContext().setAccessibleDescription(infoHelpTA.getText());
    }//GEN-END:initComponents

    final void keyReleasedHandler(KeyEvent evt) {//GEN-FIRST:event_keyReleasedHandler
        fireChangeEvent();
    }//GEN-LAST:event_keyReleasedHandler

    /**
     * Worked example: with `fileList` ["a.gif","b.gif"] and `initialIconCBoxCount` 2, index 1
     * gives `iconPath` + "b.gif". Index 2 must be a chooser-added `ImageIcon`, and its description
     * supplies the path.
     */
    private void iconCBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_iconCBoxActionPerformed
        int selectedIndex = iconCBox.getSelectedIndex();
        if (selectedIndex < initialIconCBoxCount) {
            this.iconFilePath = iconPath+fileList[selectedIndex];
        } else {
            // we have selected custom icon, get it
            ImageIcon icon = (ImageIcon)iconCBox.getItemAt(selectedIndex);
            this.iconFilePath = icon.getDescription();
        }
        iconCBox.requestFocus();
    }//GEN-LAST:event_iconCBoxActionPerformed

    /**
     * On approval, builds the path from the directory and file name; for example, directory
     * "/opt/icons" and "run.gif" give "/opt/icons/run.gif". It adds that path as both image file
     * and description, then selects the new last entry, which sends the combo handler down its
     * custom branch. The change event lets the wizard re-check `isValid`. Cancel leaves everything
     * as it was.
     */
    private void iconChooserBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_iconChooserBtnActionPerformed
        if (chooser == null) {
            chooser = new IconChooser();
        }
        chooserValue = chooser.showOpenDialog(mainPanel);
        if (chooserValue == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            iconFilePath = new StringBuffer().append(chooser.getCurrentDirectory()).append(slash).append(file.getName()).toString();
            iconCBox.addItem(new ImageIcon(iconFilePath, iconFilePath));
            int count = iconCBox.getItemCount();
            iconCBox.setSelectedIndex(count-1);
            fireChangeEvent();
        }
    }//GEN-LAST:event_iconChooserBtnActionPerformed
    
    
    /**
     * Builds nothing; widgets are created lazily by `getComponent`.
     */
    public ActionInfoPanel() {
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel mainPanel = null;
    private javax.swing.JPanel nullPanel;
    private javax.swing.JTextArea infoHelpTA;
    private javax.swing.JLabel iconLabel;
    private javax.swing.JButton iconChooserBtn;
    private javax.swing.JTextField tooltipField;
    private javax.swing.JLabel tooltipLabel;
    private javax.swing.JTextField nameField;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel infoHelpLabel;
    private javax.swing.JPanel iconButtonsPanel;
    private javax.swing.JComboBox iconCBox;
    // End of variables declaration//GEN-END:variables

    public static String getIconPath() {
        // Same class-wide prefix that the combo handler puts before built-in icon names.
        return iconPath;
    }
   
    /**
     * Worked example: a list of [a, b, c] where b is not found yields combo items for a and c,
     * `fileList` [a, c, c], and a count of 2. The trailing entry lies past the count and is never
     * indexed.
     */
    private void initIconComboBox() {
        fileList = IpeIcons.getGifList();
        for(int i = 0; i < fileList.length; i++) {
	    // Icons that cannot be found are skipped; found names are moved forward so combo indices match fileList.
	    ImageIcon icon = IpeIcons.findImageIcon(fileList[i]);
	    if (icon != null) {
		fileList[iconCBox.getItemCount()] = fileList[i];
		iconCBox.addItem(icon);
	    }
	}
        initialIconCBoxCount = iconCBox.getItemCount();
        // With no icons found, a message is shown and the combo is hidden. `iconFilePath` then
        // stays null, and the step stays invalid until the chooser supplies a file.
        if (initialIconCBoxCount < 1) {
	    DialogDisplayer.getDefault().
                notify(new NotifyDescriptor.Message(ABundle.getText("MSG_NoComboBoxItems")));
            iconCBox.setVisible(false);
        } else {
            // `initialIconCBoxCount` is already set here, so the handler triggered by this
            // selection takes the built-in branch and sets the initial `iconFilePath`.
            iconCBox.setSelectedIndex(0);
        }
    }   
    
    public Component getComponent() {
        if (mainPanel == null) {
            // `initComponents` must run first, because `initIconComboBox` fills the combo box it
            // creates.
            initComponents();
            initIconComboBox();
            mainPanel.setName(ABundle.getText("LBL_step_2"));
	    mainPanel.getAccessibleContext().setAccessibleDescription(ABundle.getText("FMT_infoHelpLabel"));
            nameField.addFocusListener(this);
            tooltipField.addFocusListener(this);
            infoHelpTA.addFocusListener(this);
            nameField.selectAll();
        }
        // Focus is requested on every visit, not only the first.
        IpeUtils.requestFocus(nameField);
        return mainPanel;
    }
    
    public HelpCtx getHelp() {
        return new HelpCtx("Debugging_custom_action");
    }
    
    /**
     * Returns false while the panel is unbuilt, or when the name equals the bundle default, is
     * exactly one space, or is empty. It also returns false while no icon path is set. For
     * example, the name "Run" with a built-in icon selected gives true. The tooltip is never
     * checked.
     */
    public boolean isValid() {
        if (mainPanel != null) {
            if (nameField.getText().equals(ABundle.getText("FMT_nameField")) || nameField.getText().equals(space) || nameField.getText().length() == 0) {
                return false;
            }
            if (this.iconFilePath == null) {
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
     * Iterates a copy taken under the lock, so listeners may register or unregister during
     * `stateChanged` and are called without the lock held.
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
     * Restores nothing; the widgets keep their contents between visits.
     */
    public void readSettings(Object settings) {
    }
    
    /**
     * Writes the name, tooltip and icon path, each trimmed, under the "WizardData_" keys. The icon
     * path is omitted while it is null.
     */
    public void storeSettings(Object settings) {
        if (mainPanel != null) {
            if (nameField != null) {
                ((WizardDescriptor)settings).putProperty("WizardData_name", nameField.getText().trim()); // NOI18N
            }
            if (tooltipField != null) {
                ((WizardDescriptor)settings).putProperty("WizardData_tooltip", tooltipField.getText().trim()); // NOI18N
            }
            if (this.iconFilePath != null) {
                ((WizardDescriptor)settings).putProperty("WizardData_iconpath", iconFilePath.trim()); // NOI18N
            }
        }
    }
    
    /**
     * Only the help text selects all of its text on focus.
     */
    public void focusGained(FocusEvent evt) {
        Component comp = evt.getComponent();
        if (comp == infoHelpTA) {
            ((JTextComponent)comp).selectAll();
        }
    }
    
    /**
     * Registered only on `nameField`, `tooltipField` and `infoHelpTA`, all text components, so the
     * cast holds.
     */
    public void focusLost(FocusEvent evt) {
        ((JTextComponent)evt.getComponent()).setSelectionEnd(0); // no selection
    }
    
}
