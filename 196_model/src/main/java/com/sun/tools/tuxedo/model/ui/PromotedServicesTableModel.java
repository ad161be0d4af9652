/*
 * Backs a two-column Swing table of SCA services: column 0 is an editable tick box and column 1
 * shows the service name. The constructor splits a map of service to selected flag into two
 * parallel arrays. The table edits only the flag array. Callers then read the ticked services and
 * ask whether any flag differs from the first load.
 */
package com.sun.tools.tuxedo.model.ui;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * Model for Tuxedo SCA Component service table.
 */
public final class PromotedServicesTableModel extends AbstractTableModel {

    /**
     * selected[i] is the tick state of services[i]. originalSelected is a snapshot taken on the
     * first load only, so later reloads still compare against the initial state.
     */
    private Boolean[] selected;
    private Boolean[] originalSelected;
    private TuxedoSCAService[] services;

    PromotedServicesTableModel(Map<TuxedoSCAService, Boolean> services) {
        reloadData(services);
    }

    void reloadData(Map<TuxedoSCAService, Boolean> servicesList) {
        selected = new Boolean[servicesList.size()];
        // Row i pairs the i-th value with the i-th key. This relies on values() and keySet() of
        // the same unmodified map iterating in the same order.
        servicesList.values().toArray(selected);
        if (originalSelected == null) {
            originalSelected = new Boolean[servicesList.size()];
            System.arraycopy(selected, 0, originalSelected, 0, selected.length);
        }
        services = new TuxedoSCAService[servicesList.size()];
        servicesList.keySet().toArray(services);
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return services.length;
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
            return services[rowIndex].getName();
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

    public List<TuxedoSCAService> getSelectedServices() {
        List<TuxedoSCAService> s = new ArrayList<TuxedoSCAService>();
        for(int i = 0; i < services.length; i++) {
            if(selected[i]) {
                s.add(services[i]);
            }
        }

        return s;
    }

    public List<TuxedoSCAService> getAllServices() {
        return Arrays.asList(services);
    }

    /**
     * indexOf compares with equals, so a service not in the table yields -1 and an
     * ArrayIndexOutOfBoundsException.
     */
    public boolean isSelected(TuxedoSCAService service) {
        int index = Arrays.asList(services).indexOf(service);
        return selected[index];
    }

    public boolean isChanged() {
        return !Arrays.asList(selected).equals(Arrays.asList(originalSelected));
    }
}
