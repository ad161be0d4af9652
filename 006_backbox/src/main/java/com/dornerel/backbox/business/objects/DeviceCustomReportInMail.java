/*
 * Pairs a group or type label with a list of CustomReport entries, so report rows can be collected
 * and handled under one heading. How the list is set up depends on the constructor used.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.business.objects.reports.CustomReport;

import java.util.ArrayList;
import java.util.List;

public class DeviceCustomReportInMail {

    private String groupOrTypeName;

    private List<CustomReport> listDevices;

    /**
     * Leaves the list null, so setListDevices must be called before anything adds to it.
     */
    public DeviceCustomReportInMail(){
    }

    /**
     * Starts with a fresh empty ArrayList, so entries can be added to getListDevices() right away.
     */
    public DeviceCustomReportInMail(String groupOrTypeName){
        this.groupOrTypeName = groupOrTypeName;
        this.listDevices = new ArrayList<>();
    }

    /**
     * Stores the given list itself, so later changes through either reference show up in both.
     */
    public DeviceCustomReportInMail(String groupOrTypeName, List<CustomReport> listDevices){
        this.groupOrTypeName = groupOrTypeName;
        this.listDevices = listDevices;
    }

    public String getGroupOrTypeName() {
        return groupOrTypeName;
    }

    public void setGroupOrTypeName(String groupOrTypeName) {
        this.groupOrTypeName = groupOrTypeName;
    }

    public List<CustomReport> getListDevices() {
        return listDevices;
    }

    public void setListDevices(List<CustomReport> listDevices) {
        this.listDevices = listDevices;
    }

    @Override
    public String toString() {
        return "DeviceCustomReportInMail{" +
                "groupOrTypeName='" + groupOrTypeName + '\'' +
                ", listDevices=" + listDevices +
                '}';
    }
}
