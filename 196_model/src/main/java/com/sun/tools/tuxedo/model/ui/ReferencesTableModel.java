/*
 * Follows the same pattern for SCA references: a two-column table model whose first column is an
 * editable Boolean tick and whose second shows the reference name. A map of reference to flag is
 * split into parallel arrays once, at construction, since reloadData is private. The selection
 * getters and isChanged read those arrays after the user edits.
 */
package com.sun.tools.tuxedo.model.ui;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

public class ReferencesTableModel extends AbstractTableModel {

    /**
     * selected[i] belongs to references[i]. originalSelected copies the flags from construction
     * and is what isChanged compares against, element by element.
     */
    private Boolean[] selected;
    private Boolean[] originalSelected;
    private TuxedoSCAReference[] references;

    ReferencesTableModel(Map<TuxedoSCAReference, Boolean> references) {
        reloadData(references);
    }

    private void reloadData(Map<TuxedoSCAReference, Boolean> referencesList) {
        selected = new Boolean[referencesList.size()];
        referencesList.values().toArray(selected);
        if (originalSelected == null) {
            originalSelected = new Boolean[referencesList.size()];
            System.arraycopy(selected, 0, originalSelected, 0, selected.length);
        }
        references = new TuxedoSCAReference[referencesList.size()];
        // Keys are copied from the same map whose values filled selected, so index i of both
        // arrays describes one entry.
        referencesList.keySet().toArray(references);
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return references.length;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            return selected[rowIndex];
        } else {
            return references[rowIndex].getName();
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        if (columnIndex == 0) {
            return Boolean.class;
        }
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex == 0;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        assert columnIndex == 0 : "Who is trying "
                + "to modify second column?";
        selected[rowIndex] = (Boolean) aValue;
        fireTableCellUpdated(rowIndex, 0);
    }

    /**
     * Returns the references whose tick is true, in row order; a null flag would fail when
     * unboxed.
     */
    public List<TuxedoSCAReference> getSelectedServices() {
        List<TuxedoSCAReference> s = new ArrayList<TuxedoSCAReference>();
        for(int i = 0; i < references.length; i++) {
            if(selected[i]) {
                s.add(references[i]);
            }
        }

        return s;
    }

    public List<TuxedoSCAReference> getAllServices() {
        return Arrays.asList(references);
    }

    public boolean isSelected(TuxedoSCAReference reference) {
        int index = Arrays.asList(references).indexOf(reference);
        // A reference absent from the table gives index -1 and an ArrayIndexOutOfBoundsException.
        return selected[index];
    }

    public boolean isChanged() {
        return !Arrays.asList(selected).equals(Arrays.asList(originalSelected));
    }
}
