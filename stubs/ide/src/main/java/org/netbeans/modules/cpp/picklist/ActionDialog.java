// Stand-in of the IDE host's API (native tools): ActionDialog as its callers use it; a modal dialog
// around a subclass's element panel with the subclass's action button and a cancel button.
// returnValue is ACTION_OPTION when the action button closed it.
package org.netbeans.modules.cpp.picklist;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class ActionDialog {
    public static final int ACTION_OPTION = 0;
    public static final int CANCEL_OPTION = 1;

    protected int returnValue = CANCEL_OPTION;
    private final Object owner;
    private JDialog dialog;

    protected org.openide.util.HelpCtx getHelpCtx() { return null; }
    public ActionDialog() { this(null); }
    public ActionDialog(Object parent) { owner = parent; }

    protected abstract String getTitleText();
    protected abstract ElementPanel getElementPanel();
    protected abstract String getGuidanceText();
    protected abstract String getActionButtonText();
    protected abstract char getActionButtonMn();

    /** The action button was pressed: the dialog closes with ACTION_OPTION. */
    protected void handleAction() {
        returnValue = ACTION_OPTION;
        dialog.setVisible(false);
    }

    /** Shows the dialog modally; returns when it is closed. */
    public void show() {
        returnValue = CANCEL_OPTION;
        dialog = new JDialog(owner instanceof Frame ? (Frame) owner : null, getTitleText(), true);
        dialog.getContentPane().add(new JLabel(getGuidanceText()), BorderLayout.NORTH);
        dialog.getContentPane().add(getElementPanel(), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton action = new JButton(getActionButtonText());
        action.setMnemonic(getActionButtonMn());
        action.addActionListener(e -> handleAction());
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dialog.setVisible(false));
        buttons.add(action);
        buttons.add(cancel);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setVisible(true);
    }
}
