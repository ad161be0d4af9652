/*
 * Shows a DDTableModel's rows in a single-selection table with Add, Edit and Remove buttons, and
 * acts as a custom property editor whose value is model.getValue(). Add and Edit both go through
 * editRow, which loads an element into the model's editor and shows the editor's panel in a modal
 * dialog. The result reaches the model only after isValueValid returns no errors and, for edits,
 * isEditValid agrees. Remove consults canRemoveRow and needs confirmation when it returns
 * messages. Double-clicking a row edits it, and for a SortableDDTableModel a header click sorts by
 * that column.
 */
package com.sun.forte4j.j2ee.lib.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;

/** The one-table form of DD2TablePanel: the model's rows in a table, added, edited and removed
*  through the model's editor in a dialog.
*/
public class DDTablePanel extends JPanel implements EnhancedCustomPropertyEditor {

    /**
     * Texts of the buttons, mnemonics, dialog titles and messages.
     */
    static final java.util.ResourceBundle bundle = org.openide.util.NbBundle.getBundle (DDTablePanel.class);

    private final DDTableModel model;
    private final JTable tab;
    private final JButton editButton = new JButton();
    private final JButton removeButton = new JButton();
    /**
     * The open edit dialog, or null when none is open.
     */
    private java.awt.Dialog editDialog;

    /** Sets the model of the table
    * @param model The model of the table
    * @param toolTips The tool tips of the column headers
    */
    public DDTablePanel(DDTableModel model, final String[] toolTips) {
        super(new BorderLayout());
        this.model = model;
        setBorder(new EmptyBorder(10, 10, 10, 10));
        tab = new JTable(model);
        // Header tool tips are looked up by model column, so they follow columns the user has
        // dragged: with model column 2 moved to the front, hovering there shows toolTips[2]. A
        // point outside any column, a null array or an index past its end gives no tip.
        tab.setTableHeader(new JTableHeader(tab.getColumnModel()) {
                public String getToolTipText(MouseEvent e) {
                    int column = columnAtPoint(e.getPoint());
                    column = (column == -1) ? -1 : tab.convertColumnIndexToModel(column);
                    return (toolTips != null && column >= 0 && column < toolTips.length) ? toolTips[column] : null;
                }
            });
        tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new JScrollPane(tab), BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel(new java.awt.FlowLayout());
        // Add passes the selected row as the insertion point, which is -1 when nothing is
        // selected.
        JButton addButton = new JButton(bundle.getString("CTL_Add"));
        // Each mnemonic is the first character of its bundle string.
        addButton.setMnemonic(bundle.getString("ACS_add_mnc").charAt(0));
        addButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    editRow(tab.getSelectedRow(), true);
                }
            });
        editButton.setText(bundle.getString("CTL_Edit"));
        editButton.setMnemonic(bundle.getString("ACS_edit_mnc").charAt(0));
        editButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    editRow(tab.getSelectedRow(), false);
                }
            });
        removeButton.setText(bundle.getString("CTL_Remove"));
        removeButton.setMnemonic(bundle.getString("ACS_remove_mnc").charAt(0));
        removeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    removeRow(tab.getSelectedRow());
                }
            });
        // Edit and Remove start disabled and are enabled only while a row is selected.
        editButton.setEnabled(false);
        removeButton.setEnabled(false);
        buttonPanel.add(addButton);
        buttonPanel.add(editButton);
        buttonPanel.add(removeButton);
        add(buttonPanel, BorderLayout.SOUTH);

        tab.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // Only the final event of a selection change updates the buttons.
                    if (!e.getValueIsAdjusting()) {
                        boolean rowSelected = tab.getSelectedRow() != -1;
                        removeButton.setEnabled(rowSelected);
                        editButton.setEnabled(rowSelected);
                    }
                }});
        tab.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent me) {
                    int row = tab.rowAtPoint(me.getPoint());
                    if (me.getClickCount() == 2 && row != -1) {
                        // The clicked row is selected first, so the selection matches the row
                        // being edited.
                        tab.setRowSelectionInterval(row, row);
                        editRow(row, false);
                    }
                }
            });
        // Header clicks sort only for a SortableDDTableModel; the clicked view column is converted
        // to its model index before setSortColumn.
        if (model instanceof SortableDDTableModel) {
            tab.getTableHeader().addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        int column = tab.convertColumnIndexToModel(tab.getColumnModel().getColumnIndexAtX(e.getX()));
                        if (e.getClickCount() == 1 && column != -1)
                            ((SortableDDTableModel) DDTablePanel.this.model).setSortColumn(column);
                    }
                });
        }
        tab.getAccessibleContext().setAccessibleName(model.getModelName());
    }

    private void editRow(final int row, final boolean isNew) {
        final DDTableModelEditor editor = model.getEditor();
        // The model's one editor is reused, loaded with either a new element from makeNewElement
        // or the row's existing object.
        final Object obj = isNew ? model.makeNewElement() : model.getValueAt(row);
        editor.setValue(obj);
        String editType = isNew ? bundle.getString("TTL_ADD") : bundle.getString("TTL_EDIT");
        String title = MessageFormat.format(bundle.getString("TTL_DIALOG"),
                                            new Object[] { editType, model.getModelName() });
        DialogDescriptor dd = new DialogDescriptor(editor.getPanel(), title, true,
                                                   DialogDescriptor.OK_CANCEL_OPTION, null, 0, null,
                                                   new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // Cancelling a new element hands it to newElementCancelled; cancelling an edit
                    // changes nothing.
                    if (evt.getSource() == NotifyDescriptor.CANCEL_OPTION) {
                        if (isNew)
                            model.newElementCancelled(obj);
                        closeEditDialog();
                    } else if (evt.getSource() == NotifyDescriptor.OK_OPTION) {
                        // Validation gets -1 for a new element; any errors are shown and the
                        // dialog stays open for correction.
                        List errors = model.isValueValid(editor.getValue(), isNew ? -1 : row);
                        if (!errors.isEmpty()) {
                            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                                errorComponent("MSG_TableErrors", errors), NotifyDescriptor.ERROR_MESSAGE));
                            return;
                        }
                        if (!isNew) {
                            // A refused edit also keeps the dialog open, with no message from this
                            // panel.
                            if (!model.isEditValid(editor.getValue(), row))
                                return;
                            model.setValueAt(row, editor.getValue());
                        } else {
                            // A row at or past the end is clamped to the last row, and -1 passes
                            // through. With AbstractDDTableModel and 3 rows, selecting row 1
                            // inserts at index 2, while no selection appends at index 3. The
                            // element from makeNewElement goes as the overriding object and the
                            // editor's value as the row.
                            model.addRowAt((row >= model.getRowCount()) ? model.getRowCount() - 1 : row,
                                           obj, editor.getValue());
                        }
                        closeEditDialog();
                    }
                }
            });
        // No option closes the dialog by itself; only closeEditDialog does, which is what lets
        // invalid input keep it open.
        dd.setClosingOptions(new Object[0]);
        editDialog = DialogDisplayer.getDefault().createDialog(dd);
        // The dialog is modal, so this call blocks until it is hidden.
        editDialog.setVisible(true);
    }

    private void closeEditDialog() {
        editDialog.setVisible(false);
        editDialog.dispose();
        editDialog = null;
    }

    private void removeRow(int row) {
        // When canRemoveRow returns no messages, the row is removed without asking.
        List errors = model.canRemoveRow(row);
        if (!errors.isEmpty()) {
            NotifyDescriptor.Confirmation confirmDesc = new NotifyDescriptor.Confirmation(
                errorComponent("MSG_RemoveWarning", errors),
                bundle.getString("CTL_Remove") + " " + model.getModelName() + " " + bundle.getString("TTL_WARNING"));
            Object removeOption = bundle.getString("CTL_Remove");
            // The confirmation offers Remove and Cancel, and only the Remove string, compared by
            // identity, lets removal go on.
            confirmDesc.setOptions(new Object[] { removeOption, NotifyDescriptor.CANCEL_OPTION });
            if (DialogDisplayer.getDefault().notify(confirmDesc) != removeOption)
                return;
        }
        // Clearing the selection first disables Edit and Remove through the selection listener.
        tab.removeRowSelectionInterval(row, row);
        model.removeRowAt(row);
    }

    /**
     * A single error is shown as its plain text. Several errors get the summary, formatted with
     * the model name, followed by one bullet each.
     */
    private java.awt.Component errorComponent(String summaryString, List errors) {
        if (errors.size() == 1)
            return new MultiLineField((String) errors.get(0));
        MessageArea msg = new MessageArea();
        msg.setText(MessageFormat.format(bundle.getString(summaryString), new Object[] { model.getModelName() }));
        for (Iterator iter = errors.iterator(); iter.hasNext();)
            msg.appendBulletItem((String) iter.next());
        return msg;
    }

    /** The model's rows, as the property value. */
    public Object getPropertyValue() throws IllegalStateException {
        return model.getValue();
    }
}
