package com.sun.forte4j.j2ee.lib.ui;

import javax.swing.table.TableModel;

/** An interface which the backing table model must implement if the model is 
*  to be used in conjunction with DDTablePanel
*/
public interface DDTableModel extends TableModel {


    /** Returns a string describing the type of thing being stored in the
     * model, for example "Trusted users", for use in dialog titles */
    public String getModelName();


    /** Returns the editor component which may be used to edit this model */
    public DDTableModelEditor getEditor();


    /** Returns an array of Objects which represent the model for the enclosing table */
    public Object[] getValue();


    /** Returns the object at a particular row; the objects must all be
     *  of the same class 
     */
    public Object getValueAt(int i);


    /** Sets the object at a particular row.  The object may have been
     *  edited in some other ways than simply getting new String values for
     *  each property, so the old value object may be replaced by a
     *  new value object supplied as the second argument.
     */
    public void setValueAt(int i, Object value);

    /** Makes a new element to be added to the model, by other than simply
     *  specifying one or more properties of the appropriate column 
     */
    public Object makeNewElement();


    /** Called when an attempt to add an object via the editPanel has been
     *  cancelled.
     */
    public void newElementCancelled(Object aNewElement);


    /** Adds a row to this model.  The overridingObject is an object which
     * may have properties other than the editable ones, or in general, may
     * contain more information that the one editor can manage
     */
    public void addRowAt(int row, Object overridingObject, Object value);


    /** Removes a row from the model, but does not explicitly notify the
     * table that the data have changed
     */
    public void removeRowAt(int row);


    /** Returns true if this edit may be added after it has been edited;
     * this may involve checking for duplicates of overall objects */
    public boolean isEditValid(Object value, int row);


    /** Returns a list of reasons why a row deletion should not be allowed,
     * if any such reasons exist.
     */
    public java.util.List canRemoveRow(int row);


    /** Tests the object (not the individual properties) for validity.  If
     * a row number is given and it is the only object represented by the
     * value argument which does not satisfy a particular condition on all 
     * the rows, then the validity test will pass, which allows users to fix
     * broken conditions without facing exceptions.  A row number of -1 indicates
     * that any duplicate rows should be flagged as invalid.
     */
    public java.util.List isValueValid(Object value, int row);


    /** Called when an edit has been cancelled */
    public void editsCancelled();

}
