/*
 * Table model over rows of BaseBeanDelegate objects, working in one of two modes fixed at
 * construction. In customizer mode, edits and new rows are merged into live objects at once, and
 * subclasses hear of each add and remove through rowAdded and rowRemoved. In the other mode, the
 * model records changes and applies them later. origData holds each row's starting object, or null
 * for an added row. newData holds the object created for an added row, or null for a starting row.
 * Removed starting rows wait in deletedRows until fillResultArray applies everything, and
 * editsCancelled discards added objects instead.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.AbstractDDTableModel;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;

public abstract class AbstractBaseBeanDDTableModel extends AbstractDDTableModel {

    private Vector origData;    // elements are BaseBeanDelegates
    private Vector newData;     // elements are BaseBeanDelegates
    /**
     * Null until a starting row is first removed outside customizer mode; only fillResultArray
     * reads it.
     */
    private Vector deletedRows = null; // elements are BaseBeanDelegates

    private boolean forCustomizer;

    public AbstractBaseBeanDDTableModel(final BaseBeanDelegate[] refs,
                                        final boolean forCustomizer) {
        this.forCustomizer = forCustomizer;
        changeRefs(refs);
    }


    /**
     * The first call creates the vectors, and later calls clear and refill them. Outside
     * customizer mode, each ref is recorded as its own original with a null newData slot, which
     * marks it as a starting row rather than an added one.
     */
    protected void changeRefs(final Object[] refs) {
        if (data == null) {
            data = new Vector(refs.length);
            if (!forCustomizer) {
                origData = new Vector();
                newData = new Vector();
            }
        } else {
            data.removeAllElements();
            if (!forCustomizer) {
                origData.removeAllElements();
                newData.removeAllElements();
            }
        }
        for (int i = 0; i < refs.length; i++) {
            data.addElement(refs[i]);
            if (!forCustomizer) {
                origData.addElement(refs[i]);
                newData.addElement(null);
            }
        }
        fireTableDataChanged();
    }


    private BaseBean getBaseBean(Object delegate) {
        return ((BaseBeanDelegate)delegate).getBaseBean();
    }


    /**
     * resArr needs at least data.size() slots. A starting row replaced by an edited copy is merged
     * back into its original, which goes into the result. For an added row, the copy is merged
     * into the object created when it was added; e.g. row 2 added as A and then edited into B
     * gives A.merge(B) and resArr[2] = A.
     */
    public void fillResultArray(final Object[] resArr) {
        BaseBeanDelegate oldObj;
        BaseBeanDelegate newObj;
        for (int i = 0; i < data.size(); i++) {
            oldObj = (BaseBeanDelegate) origData.elementAt(i);
            newObj = (BaseBeanDelegate) data.elementAt(i);
            if (oldObj != null && newObj != null && oldObj != newObj) {
                oldObj.merge(newObj);
                newObj = oldObj;
            } else if (oldObj == null && newObj != null) {
                oldObj = (BaseBeanDelegate) newData.elementAt(i);
                if (oldObj == null) {
                    oldObj = newObj;
                }
                oldObj.merge(newObj);
                newObj = oldObj;
            }
            resArr[i] = newObj;
        }
        // Queued removals are announced only now, through rowRemoved and then willBeDeleted.
        if (deletedRows != null) {
            BaseBeanDelegate obj;
            for (int i = 0; i < deletedRows.size(); i++) {
                obj = (BaseBeanDelegate) deletedRows.elementAt(i);
                if (obj != null) {
                    rowRemoved(obj);
                    obj.willBeDeleted();
                }
            }
        }
    }


    /**
     * In customizer mode, the new value is merged into the row's current object, so the row keeps
     * its identity. Otherwise the value replaces the row outright, and fillResultArray merges it
     * later.
     */
    public void setValueAt(final int row, Object value) {
        final BaseBeanDelegate newObj =
                      (BaseBeanDelegate) data.elementAt(row);
        // if we're going to set value for edit table,
        // not add value to add table
        if (forCustomizer && newObj != null &&
                value != null &&
                 newObj != null && value != newObj) {
            newObj.merge(((BaseBeanDelegate) value));
            value = newObj;
        }
        data.setElementAt(value, row);
        fireTableRowsUpdated(row, row);
    }


    public void addRowAt(final int origRow, Object newVal, Object editedVal) {
        int row = origRow;
        // -1 appends; any other index inserts just after it, so origRow 3 puts the new row at 4 in
        // the parallel vectors.
        if (row == -1) {
            row = data.size();
        } else {
            row++;
        }
        BaseBeanDelegate newObj;
        BaseBeanDelegate editedObj;
        if (forCustomizer) {
            newObj = (BaseBeanDelegate) newVal;
            editedObj = (BaseBeanDelegate) editedVal;
            rowAdded(newObj);
            newObj.merge(editedObj);
            editedVal = newVal;
        } else {
            origData.insertElementAt(null, row);
            newData.insertElementAt(newVal, row);
        }
        super.addRowAt(origRow, newVal, editedVal);
    }


    public void newElementCancelled(final Object obj) {
        ((BaseBeanDelegate) obj).newCancelled();
    }


    /**
     * The row object is read before super.removeRowAt shifts the data.
     */
    public void removeRowAt(final int row) {
        final BaseBeanDelegate deletedRow =
                         (BaseBeanDelegate) data.elementAt(row);
        if (forCustomizer) {
            deletedRow.willBeDeleted();
            rowRemoved(deletedRow);
        } else {
            final  BaseBeanDelegate newRow =
                    (BaseBeanDelegate) newData.elementAt(row);
            final BaseBeanDelegate existingRow =
                    (BaseBeanDelegate) origData.elementAt(row);
            origData.removeElementAt(row);
            newData.removeElementAt(row);
            // An added row is simply cancelled. A starting row is queued, so that its deletion
            // takes effect only in fillResultArray.
            if (newRow != null) {
                newRow.newCancelled();
            }
            else if (existingRow != null) {
                if (deletedRows == null) {
                    deletedRows = new Vector();
                }
                deletedRows.addElement(existingRow);
            }
        }
        super.removeRowAt(row);
    }


    /**
     * Customizer mode has already applied its changes, so only the deferred mode has added objects
     * to cancel.
     */
    public void editsCancelled() {
        if (forCustomizer) {
            return;
        }
        BaseBeanDelegate newObj;
        for (int i = 0; i < newData.size(); i++) {
            newObj = (BaseBeanDelegate) newData.elementAt(i);
            if (newObj != null) {
                newObj.newCancelled();
            }
        }
    }


    /**
     * Hooks for subclasses, called when a row is added or removed, as described above.
     */
    public abstract void rowAdded(BaseBeanDelegate row);
    public abstract void rowRemoved(BaseBeanDelegate row);

}
