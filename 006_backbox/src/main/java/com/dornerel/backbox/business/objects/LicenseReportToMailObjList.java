/*
 * Wraps a list of BackBoxLicenseStatus entries. The constructor and setter keep the caller's list
 * reference rather than a copy, so later changes to that list show through getList and toString.
 */
package com.dornerel.backbox.business.objects;

import java.util.List;

public class LicenseReportToMailObjList {

    private List<BackBoxLicenseStatus> list;

    public LicenseReportToMailObjList() {
    }


    public LicenseReportToMailObjList(List<BackBoxLicenseStatus> list) {
        this.list = list;
    }


    public List<BackBoxLicenseStatus> getList() {
        return list;
    }

    public void setList(List<BackBoxLicenseStatus> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "LicenseReportToMailObjList{" +
                "list=" + list +
                '}';
    }
}
