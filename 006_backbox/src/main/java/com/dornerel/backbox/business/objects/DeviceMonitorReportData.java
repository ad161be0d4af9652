/*
 * Pairs a list of MonitorReport entries with a report title for a monitor report. The list is
 * stored as passed, not copied, so later changes the caller makes to it show through this object.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.business.objects.reports.MonitorReport;

import java.util.List;

public class DeviceMonitorReportData {
    private List<MonitorReport> listMonitorReport;
    /**
     * Starts as an empty string, so the no-argument and one-argument constructors leave a non-null
     * title; the list field has no default and stays null under the no-argument constructor.
     */
    private String reportTitle="";

    public DeviceMonitorReportData() {
    }

    public DeviceMonitorReportData(List<MonitorReport> listMonitorReport) {
        this.listMonitorReport=listMonitorReport;
    }
    /**
     * Takes the title first and the list second, the reverse of the field order.
     */
    public DeviceMonitorReportData(String reportTitle,List<MonitorReport> listMonitorReport) {
        this.listMonitorReport=listMonitorReport;
        this.reportTitle=reportTitle;
    }

    public List<MonitorReport> getListMonitorReport() {
        return listMonitorReport;
    }

    public void setListMonitorReport(List<MonitorReport> listMonitorReport) {
        this.listMonitorReport = listMonitorReport;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

	/**
	 * Prints the list through its own toString, so each MonitorReport's toString decides how
	 * entries appear.
	 */
	@Override
	public String toString() {
		return "DeviceMonitorReportData{" +
				"listMonitorReport=" + listMonitorReport +
				", reportTitle='" + reportTitle + '\'' +
				'}';
	}
}
