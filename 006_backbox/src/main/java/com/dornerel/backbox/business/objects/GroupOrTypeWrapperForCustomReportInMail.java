package com.dornerel.backbox.business.objects;

import java.util.ArrayList;
import java.util.List;

/** DTO for custom report in mail.*/
public class GroupOrTypeWrapperForCustomReportInMail {

    /** String that represents type of report - by group or by device type.*/
    private String typeOfReport;

    /** List with custom entities.*/
    private List<DeviceCustomReportInMail> list;


    /** Empty constructor*/
    public GroupOrTypeWrapperForCustomReportInMail() {
    }


    /** Constructor that sets the report type and starts with an empty list */
    public GroupOrTypeWrapperForCustomReportInMail(String typeOfReport) {
        // Only this constructor creates the list. The empty one leaves it null until setList is
        // called.
        this.typeOfReport = typeOfReport;
        this.list = new ArrayList<DeviceCustomReportInMail>();
    }

    public String getTypeOfReport() {
        return typeOfReport;
    }

    public void setTypeOfReport(String typeOfReport) {
        this.typeOfReport = typeOfReport;
    }

    /**
     * Returns the held list itself, not a copy, so callers add entries directly to it.
     */
    public List<DeviceCustomReportInMail> getList() {
        return list;
    }

    public void setList(List<DeviceCustomReportInMail> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "GroupOrTypeWrapperForCustomReportInMail{" +
                "typeOfReport='" + typeOfReport + '\'' +
                ", list=" + list +
                '}';
    }
}
