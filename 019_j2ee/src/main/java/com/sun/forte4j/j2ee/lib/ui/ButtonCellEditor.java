package com.sun.forte4j.j2ee.lib.ui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

/**
 * Cell editor with modal dialog box. It is used in tables for editing values.
 * Value in the cell is displayed onto button. After button is pressed dialog box with
 * an input field is displayed. When OK button is pushed, validator checks
 * if input value is valid. If value is not valid, a message is displayed and
 * the dialog box is shown again. Otherwise dialog box is closed and value is set into
 * the cell.
 *
*/
public class ButtonCellEditor extends AbstractCellEditor implements TableCellEditor {
    // saved changed string value
    private Object savedObject;
    // validator
    private ButtonCellValidator validator;
    // title to be displayed
    private String title;
    // input field label
    private String inputFieldLabel;
    // field type
    private Class fieldType;
    // flag indicating that edited type is boolean
    private boolean typeIsBoolean;

    /**
     *  Cell editor constructor.
     *  Following parameters should be given:
     *  @param validator           validator for input value
     *  @param editDialogTitle     title to be displayed in editing dialog
     *  @param inputFieldLabel     label to be displayed in editing dialog opposite to input field
     */
    public ButtonCellEditor(ButtonCellValidator validator, String editDialogTitle, String inputFieldLabel) {
        this.validator = validator;
        title = editDialogTitle;
        this.inputFieldLabel = inputFieldLabel;
    }

    public void addCellEditorListener(CellEditorListener cellEditorListener) {
        super.addCellEditorListener(cellEditorListener);
    }

    public void cancelCellEditing() {
        super.cancelCellEditing();
    }

    protected void fireEditingCanceled() {
        super.fireEditingCanceled();
    }

    protected void fireEditingStopped() {
        super.fireEditingStopped();
    }

    public Object getCellEditorValue() {
        return savedObject;
    }

    public boolean isCellEditable(EventObject eventObject) {
        return super.isCellEditable(eventObject);
    }

    public void removeCellEditorListener(CellEditorListener cellEditorListener) {
        super.removeCellEditorListener(cellEditorListener);
    }

    public boolean shouldSelectCell(EventObject eventObject) {
        return super.shouldSelectCell(eventObject);
    }

    public boolean stopCellEditing() {
        return super.stopCellEditing();
    }

    /**
     *  Cell editor method
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The cell value must be a String or null, since it is cast to String for the button label
        // and the text field. It stays the editor value if the dialog is cancelled.
        savedObject = value;
        final int tableRow = row;
        final int tableColumn = column;
        JPanel tableCellPanel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        // dummy button displaying the current value
        JButton _dummyBtn = new JButton((String)value);
        _dummyBtn.getAccessibleContext().setAccessibleName(NbBundle.getMessage(getClass(), "CTL_Edit")); //NOI18N
        _dummyBtn.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(getClass(), "LBL_Press_for_Edit")); //NOI18N
        final JButton dummyBtn = _dummyBtn;
        // initialize inner panel, add button with value to be edited and edit button
        initOuterPanel(tableCellPanel, value, gridbag, dummyBtn);
        // initialize button for calling edit dialog box
        JButton _valueButton = new JButton("..."); //NOI18N
        _valueButton.setMnemonic('.');
        final JButton valueButton = _valueButton;
        initValueButton(valueButton, gridbag);
        valueButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // obtain panel containing input field and label
                JPanel innerPane = new JPanel();
                JComponent input = initInnerPane(innerPane);
                // create dialog descriptor, set panel as content and set title
                DialogDescriptor dd = new DialogDescriptor(innerPane,title);
                final DialogDescriptor fdd = dd;
                Runnable showDialog = new Runnable() {
                    public void run() {
                        String inputValue;
                        // The dialog is shown again until the validator returns no errors or the
                        // user leaves it without OK. Each pass reuses the same panel, so a
                        // rejected entry stays in the field for correction.
                        while (true) {
                            inputValue = new String();
                            // create dialog and display it
                            Dialog dlg = DialogDisplayer.getDefault().createDialog(fdd);
                            dlg.show();
                            // Cancel, close or any other result than OK returns here, so
                            // savedObject and the button label keep their earlier value.
                            if (fdd.getValue() != DialogDescriptor.OK_OPTION) {
                                return;
                            }
                            // typeIsBoolean was set by initInnerPane before this runnable was
                            // queued, so it always matches the component returned as input.
                            if (typeIsBoolean)
                                inputValue = ((JComboBox)input).getSelectedItem().toString();
                            else
                                inputValue = ((JTextField)input).getText().trim();
                            // validate input value
                            List errors = validator.validate(inputValue, tableRow, tableColumn);
                            if (errors.isEmpty())
                                break;
                            // Only the first error in the list is shown, once per failed attempt.
                            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errors.get(0), NotifyDescriptor.ERROR_MESSAGE));
                        }
                        // if input value is valid save it and set it as button label
                        savedObject = inputValue;
                        dummyBtn.setText((String)savedObject);
                    }
                };
                // The dialog opens after the button's action event has finished, still on the
                // event thread.
                SwingUtilities.invokeLater(showDialog);
            }
        });
        // add button to interface
        tableCellPanel.add(valueButton);
        return tableCellPanel;
    }

    /**
     *  Initialize outer panel
     */
    private void initOuterPanel(JPanel outerPanel, Object value, GridBagLayout gridbag, JButton dummyBtn) {
        GridBagConstraints c = new GridBagConstraints();

        // setup main constraints
        outerPanel.setLayout(gridbag);

        // display value button has to fill most of the panel
        c.weightx = 1.0;
        // A minimum width of 99999, with weightx 1.0, makes this button take all width the value
        // button does not.
        dummyBtn.setMinimumSize(new Dimension(99999, 17));
        dummyBtn.setHorizontalAlignment(SwingConstants.LEFT);
        gridbag.setConstraints(dummyBtn, c);
        outerPanel.add(dummyBtn);
        // reset weight to default
        c.weightx = 0.0;
    }

    /**
     *  Initialize value button
     */
    private void initValueButton(JButton valueButton, GridBagLayout gridbag) {
        GridBagConstraints c = new GridBagConstraints();

        // setup buttons layout
        Font btnFont=valueButton.getFont();
        valueButton.setFont(new Font(btnFont.getName(),btnFont.getStyle() | Font.BOLD, btnFont.getSize()));
        // The value button keeps a fixed 17 x 17 size and default constraints, so it never takes
        // extra width.
        valueButton.setMaximumSize(new Dimension(17, 17));
        valueButton.setMinimumSize(new Dimension(17, 17));
        valueButton.getAccessibleContext().setAccessibleName(NbBundle.getMessage(getClass(), "TTL_EDIT")); //NOI18N
        valueButton.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(getClass(), "LBL_Press_to_Edit")); //NOI18N
        // The constraints are registered here, before the button is added to the panel later on.
        gridbag.setConstraints(valueButton, c);
    }

    /**
     *  Initialize inner dialog box panel
     */
    private JComponent initInnerPane(JPanel innerPane) {
        // content of panel consists of input field and label
        JLabel label = new JLabel(inputFieldLabel);
        JComponent inputComp;
        // This is "java.lang.Boolean". getFieldType must not return null, or compareTo throws.
        String boolName=new String((new Boolean(false)).getClass().getName());
        typeIsBoolean=boolName.compareTo(validator.getFieldType())==0;
        if (typeIsBoolean) {
            // The items are "true" and "false". A saved value matching neither leaves the first
            // item selected.
            String[] s = {(new Boolean(true)).toString(), (new Boolean(false)).toString()};
            inputComp = new JComboBox(s);
            ((JComboBox)inputComp).setSelectedItem(savedObject);
            inputComp.setPreferredSize(new Dimension(250, 25));
        } else {
            // A null value gives an empty field. The text is trimmed before it is validated and
            // saved.
            inputComp = new JTextField((String)savedObject, 30);
        }
        label.setLabelFor(inputComp);
        innerPane.add(label);
        innerPane.add(inputComp);
        return inputComp;
    }
}
