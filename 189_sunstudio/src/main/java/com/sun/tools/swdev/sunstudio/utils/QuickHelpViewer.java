/*
 * Shows HTML text read-only in a non-modal dialog, beside a label and above a single OK button.
 * The constructor builds the panel and its dialog once; setText then replaces the pane's content,
 * and show opens the same dialog each time.
 */
package com.sun.tools.swdev.sunstudio.utils;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.html.HTMLEditorKit;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

public final class QuickHelpViewer extends JPanel {
    private Dialog dlg;
    private JLabel label;
    private JScrollPane scrollp;
    private JEditorPane edp;

// constructor
    public QuickHelpViewer() {
	GridBagConstraints grid = new GridBagConstraints();
	setLayout(new GridBagLayout());
	JButton ok = new JButton();
	ok.setText(NbBundle.getMessage(getClass(), "CTL_OK"));

	label = new JLabel(NbBundle.getMessage(getClass(), "LBL_Error"));
	// Only the first character of the mnemonic message is used.
	label.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_Error_Mnemonic").charAt(0));
	grid.anchor = GridBagConstraints.NORTHWEST;
	grid.gridx = 0;
	grid.gridy = 0;
	grid.fill = GridBagConstraints.NONE;
	grid.insets.top = 12;
	grid.insets.left = 12;
	grid.insets.right = 12;
	add(label, grid);

	edp = new JEditorPane();
	edp.setEditable(false);
	edp.setEditorKit(new HTMLEditorKit());
	// Hiding the caret and selection makes the read-only pane read as static text.
	edp.getCaret().setVisible(false);
	edp.getCaret().setSelectionVisible(false);
	edp.setBackground(label.getBackground());
	label.setLabelFor(edp);

	scrollp = new JScrollPane(edp);
	// The viewport takes the pane's colour so any area the text does not fill blends in.
	scrollp.getViewport().setBackground(edp.getBackground());
	scrollp.setPreferredSize(new Dimension(400, 325));
	grid.gridx = 1;
	// The scroll pane fills every remaining row and column, and its weights give it all the extra
	// space when resized.
	grid.gridheight = GridBagConstraints.REMAINDER;
	grid.gridwidth = GridBagConstraints.REMAINDER;
	grid.fill = GridBagConstraints.BOTH;
	grid.weightx = 1.0;
	grid.weighty = 1.0;
	grid.insets.left = 0;
	add(scrollp, grid);

	String title = NbBundle.getMessage(getClass(), "DLG_ErrorMessageViewer");
	// The false argument makes the dialog non-modal, so show returns without waiting for OK.
	dlg = DialogDisplayer.getDefault().createDialog(new DialogDescriptor(this, title, false, new Object[] { ok }, NotifyDescriptor.OK_OPTION, DialogDescriptor.DEFAULT_ALIGN, null, null));
	dlg.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(getClass(), "ACSD_DLG_ErrorMessageViewer"));
    }

    public void setText(String text) {
	edp.setText(text);
    }

    /**
     * Overrides Component.show so that showing this panel opens its dialog.
     */
    public void show() {
	dlg.show();
    }

}
