package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

/** The <code>ButtonTableCellEditor</code> handles button editor.
 * It accepts every value in getTableCellEditorComponent.
 */
public class ButtonTableCellEditor extends DefaultCellEditor {

    /**
     * A button control.
     */
    private JButton button;

    /**
     * The button's text, null indicates use of value passed in
     * getTableCellEditorComponent.
     */
    private String text;

    /**
     * Current value for this editor.
     */
    private Object currentValue = null;

    /**
     * Constructor.
     */
    public ButtonTableCellEditor(Object text, ActionListener listener) {
	// DefaultCellEditor has no no-argument constructor, so a text field is passed here. It is
	// never shown, because getComponent and getTableCellEditorComponent both return the button.
	super(new JTextField());
	button = new JButton();
        this.text = (text != null)? text.toString(): null;
        if (this.text != null)
            button.setText(this.text);
	// The internal listener ends editing on every press. The caller's listener, if given, is added
	// to the same button as well.
	button.addActionListener(new ActionListener() {
		public final void actionPerformed(ActionEvent evt) {
                    eventButtonActionPerformed();
		}
	    });
	if (listener != null)
	    button.addActionListener(listener);
	// A single click starts editing, so one click on the cell both installs the button and lets it
	// be pressed.
	setClickCountToStart(1);
    }

    /**
     * Constructor.
     */
    public ButtonTableCellEditor() {
        this(null, null);
    }

    /**
     * Returns the component associated with this editor.
     *
     * @return the component associated with this editor.
     */
    public Component getComponent() {
	return button;
    }

    /**
     * Returns the fixed button text if set, otherwise the value
     * last passed to the editor.
     *
     * @return the editor value
     */
    public Object getEditorValue() {
	return (text != null)? text: currentValue;
    }

    /**
     * Returns the value stored by the table when editing ends.
     *
     * @return the editor value
     */
    public Object getCellEditorValue() {
	return getEditorValue();
    }

    /**
     * Returns an editor component for the JTable.
     *
     * @param table The JTable asking for the editor component
     * @param value The value of the cell to be edited
     * @param isSelected true if the cell is to be rendered with
     *        highlighting
     * @param row The row of the cell being edited
     * @param col The column of the cell being edited
     * @return the editor component.
     */
    public Component getTableCellEditorComponent(JTable table,
						 Object value,
						 boolean isSelected,
						 int row,
						 int col) {
        this.currentValue = value;
        // With fixed text the label never changes. Otherwise it follows the cell value, and null
        // is shown as empty text.
        if (this.text == null)
            button.setText(value != null? value.toString(): "");
	return button;
    }

    /**
     * Return the underlying <code>JButton</code> component.
     *
     * @return the associated button component
     */
    public final JButton getButton() {
	// This cast holds only while getComponent returns a JButton. An override returning another
	// type makes it throw ClassCastException.
	return (JButton) getComponent();
    }

    /**
     * Subclass can override this method to do additional processing
     * after the button has been pressed.  For example: if you want to
     * show a modal dialog this is a good place to call it.
     */
    protected void eventButtonActionPerformed() {
	// Overrides that skip this call leave the table in editing mode with the button still
	// installed.
	stopCellEditing();
    }

    /**
     * Add {@link ActionListener} to the button
     */
    public final void addActionListener(ActionListener l) {
	button.addActionListener(l);
    }

    /**
     * Remove {@link ActionListener} from the button
     */
    public final void removeActionListener(ActionListener l) {
	button.removeActionListener(l);
    }
}
