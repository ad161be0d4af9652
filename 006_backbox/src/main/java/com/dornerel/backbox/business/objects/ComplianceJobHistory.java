/*
 * Carries one recorded run of a compliance job as a mutable bean. It holds the entry's own id, its
 * site and job ids, and the compliance, section and signature, each given as both an id and a
 * name. It also holds the begin and end times and a status with its reason. It has no logic:
 * either the full constructor or the no-argument constructor plus setters fills it, and toString
 * renders every field for logging.
 */
package com.dornerel.backbox.business.objects;

import java.util.Date;

/**
 * ComplianceJobHistory.java
 *
 * Object class holding one history entry of a compliance job.
 *
 */

public class ComplianceJobHistory {

    /**
     * Identifier of this history entry itself, separate from complianceJobId, which links the
     * entry to its job.
     */
    private int id;
    private int siteId;
    private int complianceJobId;
    /**
     * The compliance, section and signature each appear as an id and name pair, and nothing here
     * checks that a name matches its id, so callers must set both together.
     */
    private int complianceId;
    private String complianceName;
    private int complianceSectionId;
    private String complianceSectionName;
    private int complianceSignatureId;
    private String complianceSignatureName;
    /**
     * Both timestamps keep the Date objects passed in rather than copies, so a caller that later
     * mutates such a Date also changes this entry; either may be null, which toString prints as
     * null.
     */
    private Date beginTimestamp;
    private Date endTimestamp;
    /**
     * Status and statusReason are free text; this class places no limit on their values.
     */
    private String status;
    private String statusReason;

    /**
     * Leaves every int at 0 and every reference at null, for callers that fill the entry through
     * setters.
     */
    public ComplianceJobHistory() {
    }

    /**
     * Parameter order mirrors the field order; the four leading ints id, siteId, complianceJobId
     * and complianceId are adjacent, so swapping two of them still compiles and callers must keep
     * this order.
     */
    public ComplianceJobHistory(int id, int siteId, int complianceJobId, int complianceId, String complianceName,
                                int complianceSectionId, String complianceSectionName, int complianceSignatureId,
                                String complianceSignatureName, Date beginTimestamp, Date endTimestamp, String status,
                                String statusReason) {

        this.id = id;
        this.siteId = siteId;
        this.complianceJobId = complianceJobId;
        this.complianceId = complianceId;
        this.complianceName = complianceName;
        this.complianceSectionId = complianceSectionId;
        this.complianceSectionName = complianceSectionName;
        this.complianceSignatureId = complianceSignatureId;
        this.complianceSignatureName = complianceSignatureName;
        this.beginTimestamp = beginTimestamp;
        this.endTimestamp = endTimestamp;
        this.status = status;
        this.statusReason = statusReason;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getComplianceJobId() {
        return complianceJobId;
    }

    public void setComplianceJobId(int complianceJobId) {
        this.complianceJobId = complianceJobId;
    }

    public int getComplianceId() {
        return complianceId;
    }

    public void setComplianceId(int complianceId) {
        this.complianceId = complianceId;
    }

    public String getComplianceName() {
        return complianceName;
    }

    public void setComplianceName(String complianceName) {
        this.complianceName = complianceName;
    }

    public int getComplianceSectionId() {
        return complianceSectionId;
    }

    public void setComplianceSectionId(int complianceSectionId) {
        this.complianceSectionId = complianceSectionId;
    }

    public String getComplianceSectionName() {
        return complianceSectionName;
    }

    public void setComplianceSectionName(String complianceSectionName) {
        this.complianceSectionName = complianceSectionName;
    }

    public int getComplianceSignatureId() {
        return complianceSignatureId;
    }

    public void setComplianceSignatureId(int complianceSignatureId) {
        this.complianceSignatureId = complianceSignatureId;
    }

    public String getComplianceSignatureName() {
        return complianceSignatureName;
    }

    public void setComplianceSignatureName(String complianceSignatureName) {
        this.complianceSignatureName = complianceSignatureName;
    }

    public Date getBeginTimestamp() {
        return beginTimestamp;
    }

    public void setBeginTimestamp(Date beginTimestamp) {
        this.beginTimestamp = beginTimestamp;
    }

    public Date getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(Date endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    /**
     * String fields are wrapped in single quotes and ints are not, e.g. id 5 with status OK gives
     * ComplianceJobHistory{id=5, ..., status='OK', ...}; the Dates print through Date.toString,
     * whose text depends on the default time zone.
     */
    @Override
    public String toString() {
        return "ComplianceJobHistory{" +
                "id=" + id +
                ", siteId=" + siteId +
                ", complianceJobId=" + complianceJobId +
                ", complianceId=" + complianceId +
                ", complianceName='" + complianceName + '\'' +
                ", complianceSectionId=" + complianceSectionId +
                ", complianceSectionName='" + complianceSectionName + '\'' +
                ", complianceSignatureId=" + complianceSignatureId +
                ", complianceSignatureName='" + complianceSignatureName + '\'' +
                ", beginTimestamp=" + beginTimestamp +
                ", endTimestamp=" + endTimestamp +
                ", status='" + status + '\'' +
                ", statusReason='" + statusReason + '\'' +
                '}';
    }

}
