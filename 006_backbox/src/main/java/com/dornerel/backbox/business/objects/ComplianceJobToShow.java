/*
 * Extends ComplianceJob with five display-only values: a device count, the schedule and
 * notification names, the next execution text and the site name. The full constructor forwards the
 * job fields to the superclass and keeps the display values here. Getters and setters expose those
 * values, and toString reports only these five.
 */
package com.dornerel.backbox.business.objects;

import java.util.List;

/**
 * ComplianceJobToShow.java
 *
 * It inherits from ComplianceJob and adds the display data of a compliance job
 * (number of devices, schedule, notification, next execution and site names).
 *
 */
public class ComplianceJobToShow extends ComplianceJob{
    /**
     * Set only by the caller; nothing here counts the entries of the job's item list to derive it.
     */
    private int numOfDevices;
    private String scheduleName;
    private String notificationName;
    /**
     * Held as preformatted text rather than a date, so this class does no parsing or formatting.
     */
    private String nextExecution;
    private String siteName;

    public ComplianceJobToShow() {
    }

    public ComplianceJobToShow(int id, int siteId, String name, String description, int complianceId,
                               int complianceSectionId,  int scheduleId, int notificationId,  String status,
                               List<ItemInComplianceJob> itemsInComplianceJob, String runOnceDateAndHour,
                               int numOfDevices, String scheduleName, String notificationName, String nextExecution, String siteName,
                               boolean remediationRequired) {

        // Passes null for the superclass parameter that sits between the item list and
        // runOnceDateAndHour; this constructor offers no way to supply that value.
        super(id, siteId, name, description, complianceId, complianceSectionId, scheduleId, notificationId, status,
                itemsInComplianceJob, null, runOnceDateAndHour, remediationRequired);

        this.numOfDevices = numOfDevices;
        this.scheduleName = scheduleName;
        this.notificationName = notificationName;
        this.nextExecution = nextExecution;
        this.siteName = siteName;
    }

    public int getNumOfDevices() {
        return numOfDevices;
    }

    public void setNumOfDevices(int numOfDevices) {
        this.numOfDevices = numOfDevices;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getNotificationName() {
        return notificationName;
    }

    public void setNotificationName(String notificationName) {
        this.notificationName = notificationName;
    }

    public String getNextExecution() {
        return nextExecution;
    }

    public void setNextExecution(String nextExecution) {
        this.nextExecution = nextExecution;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }


    /**
     * Prints only the five fields declared here and does not call the superclass toString, so the
     * ids, names and items held by ComplianceJob do not appear in this text.
     */
    @Override
    public String toString() {
        return "ComplianceJobToShow{" +
                "numOfDevices=" + numOfDevices +
                ", scheduleName='" + scheduleName + '\'' +
                ", notificationName='" + notificationName + '\'' +
                ", nextExecution='" + nextExecution + '\'' +
                ", siteName='" + siteName + '\'' +
                '}';
    }
}
