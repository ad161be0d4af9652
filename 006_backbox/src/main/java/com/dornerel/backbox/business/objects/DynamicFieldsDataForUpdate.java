/*
 * Carries one update request: a list of device monitor ids and a list of MonitorDynamicField
 * values, passed around together as a single bean.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.monitorDynamicFields.MonitorDynamicField;

import java.util.List;

public class DynamicFieldsDataForUpdate {

    private List<Integer> deviceMonitorIds;
    
    private List<MonitorDynamicField> monitorDynamicFieldList;

    public DynamicFieldsDataForUpdate() {

    }

    /**
     * Both lists are kept as the caller's references, and nothing here checks that they are
     * non-null, non-empty, free of duplicates or of matching length; the empty constructor leaves
     * both null.
     */
    public DynamicFieldsDataForUpdate(List<Integer> deviceMonitorIds, List<MonitorDynamicField> monitorDynamicFieldList) {
        this.deviceMonitorIds = deviceMonitorIds;
        this.monitorDynamicFieldList = monitorDynamicFieldList;
    }

    public List<Integer> getDeviceMonitorIds() {
        return deviceMonitorIds;
    }

    public void setDeviceMonitorIds(List<Integer> deviceMonitorIds) {
        this.deviceMonitorIds = deviceMonitorIds;
    }

    public List<MonitorDynamicField> getMonitorDynamicFieldList() {
        return monitorDynamicFieldList;
    }

    public void setMonitorDynamicFieldList(List<MonitorDynamicField> monitorDynamicFieldList) {
        this.monitorDynamicFieldList = monitorDynamicFieldList;
    }

    @Override
    public String toString() {
        return "DynamicFieldsDataForUpdate{" +
                "deviceMonitorIds=" + deviceMonitorIds +
                ", monitorDynamicFieldList=" + monitorDynamicFieldList +
                '}';
    }
}
