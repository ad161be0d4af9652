package com.sun.tools.debugger.dbxgui.debugger;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Tells the user the process got a signal: which, who sent it, who got it. The user chooses
 * whether the signal is delivered or discarded, whether the process goes on, and whether such
 * signals are ignored from now on.
 */
public class SignalDialog {

    private final JLabel signalInfo = new JLabel();
    private final JLabel senderInfo = new JLabel();
    private final JLabel receiverInfo = new JLabel();
    private final JCheckBox ignore = new JCheckBox(DbxDebugger.getText("SignalIgnore")); // NOI18N
    private final JCheckBox discard = new JCheckBox(DbxDebugger.getText("SignalDiscard")); // NOI18N
    private boolean cont = false;

    public void setSignalInfo(String info) {
        signalInfo.setText(info);
    }

    public void setSenderInfo(String pid) {
        senderInfo.setText(java.text.MessageFormat.format(DbxDebugger.getText("SignalSender"), // NOI18N
                                                          new Object[] {pid}));
    }

    public void setReceiverInfo(String session, long pid) {
        receiverInfo.setText(java.text.MessageFormat.format(DbxDebugger.getText("SignalReceiver"), // NOI18N
                                                            new Object[] {session, Long.toString(pid)}));
    }

    /** Whether the ignore choice is offered, and its first state. */
    public void setIgnore(boolean enabled, boolean ignored) {
        ignore.setEnabled(enabled);
        ignore.setSelected(ignored);
    }

    public boolean isIgnore() {
        return ignore.isSelected();
    }

    public boolean discardSignal() {
        return discard.isSelected();
    }

    /** Whether the user chose to continue the process rather than keep it stopped. */
    public boolean shouldContinue() {
        return cont;
    }

    public void show() {
        JPanel panel = new JPanel(new GridLayout(0, 1));
        panel.add(signalInfo);
        panel.add(senderInfo);
        panel.add(receiverInfo);
        panel.add(discard);
        panel.add(ignore);
        String contOption = DbxDebugger.getText("SignalContinue"); // NOI18N
        String stopOption = DbxDebugger.getText("SignalStop"); // NOI18N
        NotifyDescriptor d = new NotifyDescriptor(panel, DbxDebugger.getText("SignalTitle"), // NOI18N
                                                  NotifyDescriptor.DEFAULT_OPTION,
                                                  NotifyDescriptor.INFORMATION_MESSAGE,
                                                  new Object[] {contOption, stopOption}, stopOption);
        cont = DialogDisplayer.getDefault().notify(d) == contOption;
    }
}
