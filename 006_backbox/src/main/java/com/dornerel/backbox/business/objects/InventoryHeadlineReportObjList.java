package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.business.objects.reports.InventoryHeadlineReport;

import java.util.List;

/** Wrapper that decorate list with InventoryHeadlineReport entities.*/
public class InventoryHeadlineReportObjList {

    /** List with InventoryHeadlineReport entities.*/
    private List<InventoryHeadlineReport> list;

    /** Empty constructor*/
    public InventoryHeadlineReportObjList() {
    }

    /** Constructor for initializing all properties*/
    public InventoryHeadlineReportObjList(List<InventoryHeadlineReport> list) {
        // Stores the caller's list reference, so later changes to that list show through this
        // wrapper. The empty constructor leaves list null.
        this.list = list;
    }

    public List<InventoryHeadlineReport> getList() {
        return list;
    }

    public void setList(List<InventoryHeadlineReport> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "InventoryHeadlineReportObjList{" +
                "list=" + list +
                '}';
    }
}
