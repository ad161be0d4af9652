package com.sun.tools.debugger.dbxgui.utils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

/**
 * Modal dialog in which the user picks one or more of a list of items that the debugger offers.
 * After showWindow, cancelled tells whether the dialog was cancelled, selected_item is the first
 * chosen index (-1 for none) and selected_indices all chosen indices.
 */
public class ItemSelectorDialog {

    public boolean cancelled = false;
    public int selected_item = -1;
    public int[] selected_indices = new int[0];

    public ItemSelectorDialog() {
    }

    /**
     * Shows the items and waits for the user's choice.
     *
     * @param message    the title
     * @param nitems     the number of items
     * @param items      the items
     * @param cancelable whether a Cancel button is offered
     * @param multiple   whether more than one item may be chosen
     */
    public void showWindow(String message, int nitems, String[] items, boolean cancelable, boolean multiple) {
        final JDialog dialog = new JDialog((java.awt.Frame) null, message, true);
        String[] shown = new String[nitems];
        System.arraycopy(items, 0, shown, 0, nitems);
        final JList list = new JList(shown);
        list.setSelectionMode(multiple ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                                       : ListSelectionModel.SINGLE_SELECTION);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK"); // NOI18N
        ok.addActionListener(e -> {
            selected_indices = list.getSelectedIndices();
            selected_item = list.getSelectedIndex();
            cancelled = false;
            dialog.dispose();
        });
        buttons.add(ok);
        cancelled = true;
        if (cancelable) {
            JButton cancel = new JButton("Cancel"); // NOI18N
            cancel.addActionListener(e -> dialog.dispose());
            buttons.add(cancel);
        }
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        dialog.getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }
}
