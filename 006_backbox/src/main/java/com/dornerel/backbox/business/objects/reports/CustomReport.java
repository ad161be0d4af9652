/*
 * Adds backup outcome counts for one device to the DeviceToShow data: failures, successes,
 * suspects and the date of the last successful backup, plus an optional report site id.
 * enterAndUpdatePercentage turns the three counts into rounded integer percentages kept in the
 * CountPre fields. The count setters do not recompute these, so callers must call that method
 * after the counts are final. The two String date fields are filled in by callers and are not
 * derived from the Date field here.
 */
package com.dornerel.backbox.business.objects.reports;

import com.dornerel.backbox.business.objects.DeviceToShow;

import java.util.Date;

public class CustomReport extends DeviceToShow {

    private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(CustomReport.class);
    private Date last_success_backup;
    private int failure_backups;

    private int success_backups;

    private int suspect_backups;

    private int reportSiteId;

    private String LAST_BACKUPDATE_IN_STRING;

    private String last_success_backup_in_string;

    private int successCountPre;

    private int failureCountPre;

    private int suspectCountPre;

    /**
     * Copies the device data through super(deviceToShow) and also records the site id the report
     * belongs to. The percentages stay 0 until enterAndUpdatePercentage runs.
     */
    public CustomReport(int site_id, DeviceToShow deviceToShow, Date last_success_backup, int failure_backups, int success_backups, int suspect_backups) {
        super(deviceToShow);
        this.reportSiteId = site_id;
        this.last_success_backup = last_success_backup;
        this.failure_backups = failure_backups;
        this.success_backups = success_backups;
        this.suspect_backups = suspect_backups;
    }

    public CustomReport() {
    }
    /**
     * Same as the site-id constructor, except that reportSiteId keeps its default of 0.
     */
    public CustomReport( DeviceToShow deviceToShow,Date last_success_backup, int failure_backups, int success_backups, int suspect_backups) {
        super(deviceToShow);
        this.last_success_backup = last_success_backup;
        this.failure_backups = failure_backups;
        this.success_backups = success_backups;
        this.suspect_backups = suspect_backups;
    }
    /**
     * Copies the device data and the four backup fields only. The site id, both string dates and
     * the percentages are not carried over, so they start at 0 or null. The Date reference is
     * shared with the source, not cloned.
     */
    public CustomReport(CustomReport customReport) {
        super(customReport);
        this.last_success_backup = customReport.last_success_backup;
        this.failure_backups = customReport.failure_backups;
        this.success_backups = customReport.success_backups;
        this.suspect_backups = customReport.suspect_backups;
    }

    /**
     * Each percentage is computed on its own as count*100/total. It is truncated, then raised by
     * one when the dropped fraction is above one half, so the three values need not add up to 100.
     * Example: success 1, failure 1, suspect 1 gives a total of 3 and an exact 33.33 each; the
     * fraction 0.33 is not above 0.5, so all three stay 33 and the sum is 99.
     */
    public void enterAndUpdatePercentage() {
        // The total is zero when no backups were counted, and that case takes the else branch so
        // nothing is divided by zero.
        int tempFullCount = failure_backups + success_backups + suspect_backups;
        if (tempFullCount > 0) {

            // These double values are used only to measure how much the integer division below
            // throws away.
            double successCountPreD = (success_backups * 100.0) / tempFullCount;

            double suspectCountPreD = (suspect_backups * 100.0) / tempFullCount;

            double failureCountPreD = (failure_backups * 100.0) / tempFullCount;
            // Integer division truncates here. Example: success 2 out of a total of 3 gives 66,
            // while the exact double value is 66.67.
            successCountPre = (success_backups * 100) / tempFullCount;
            suspectCountPre = (suspect_backups * 100) / tempFullCount;
            failureCountPre = (failure_backups * 100) / tempFullCount;

            // round up the truncated percentages when the dropped fraction exceeds one half
            double successCountPreDSum = successCountPreD - (double) successCountPre;
            double suspectCountPreDSum = suspectCountPreD - (double) suspectCountPre;
            double failureCountPreDSum = failureCountPreD - (double) failureCountPre;

            // The test is strictly greater than 0.5, so an exact half stays rounded down. Example:
            // success 1 out of a total of 8 is 12.5, and it stays 12. Continuing the 2-out-of-3
            // example, the fraction 0.67 raises 66 to 67.
            if (successCountPreDSum > 0.5) {
                successCountPre++;
            }
            if (suspectCountPreDSum > 0.5) {
                suspectCountPre++;
            }
            if (failureCountPreDSum > 0.5) {
                failureCountPre++;
            }

        } else {
            // With no backups counted, all three percentages are reset to 0, which also clears
            // values left over from an earlier call.
            successCountPre = 0;
            suspectCountPre = 0;
            failureCountPre = 0;
        }

    }

    public Date getLast_success_backup() {
        return last_success_backup;
    }

    public int getFailure_backups() {
        return failure_backups;
    }

    public int getSuccess_backups() {
        return success_backups;
    }

    public int getSuspect_backups() {
        return suspect_backups;
    }

    public void setLast_success_backup(Date last_success_backup) {
        this.last_success_backup = last_success_backup;
    }

    public void setFailure_backups(int failure_backups) {
        this.failure_backups = failure_backups;
    }

    public void setSuccess_backups(int success_backups) {
        this.success_backups = success_backups;
    }

    public void setSuspect_backups(int suspect_backups) {
        this.suspect_backups = suspect_backups;
    }

    public int getReportSiteId() {
        return reportSiteId;
    }

    public void setReportSiteId(int reportSiteId) {
        this.reportSiteId = reportSiteId;
    }

    public int getFailureCountPre() {
        return failureCountPre;
    }

    public void setFailureCountPre(int failureCountPre) {
        this.failureCountPre = failureCountPre;
    }

    public int getSuspectCountPre() {
        return suspectCountPre;
    }

    public void setSuspectCountPre(int suspectCountPre) {
        this.suspectCountPre = suspectCountPre;
    }

    public int getSuccessCountPre() {
        return successCountPre;
    }

    public void setSuccessCountPre(int successCountPre) {
        this.successCountPre = successCountPre;
    }

    /**
     * This is a preformatted string set by the caller; nothing in this class keeps it in step with
     * last_success_backup.
     */
    public String getLast_success_backup_in_string() {
        return last_success_backup_in_string;
    }

    public void setLast_success_backup_in_string(String last_success_backup_in_string) {
        this.last_success_backup_in_string = last_success_backup_in_string;
    }

    public String getLAST_BACKUPDATE_IN_STRING() {
        return LAST_BACKUPDATE_IN_STRING;
    }

    public void setLAST_BACKUPDATE_IN_STRING(String LAST_BACKUPDATE_IN_STRING) {
        this.LAST_BACKUPDATE_IN_STRING = LAST_BACKUPDATE_IN_STRING;
    }

    /**
     * Only this class's own fields are printed; none of the inherited DeviceToShow data appears.
     */
    @Override
    public String toString() {
        return "CustomReport{" +
                "last_success_backup=" + last_success_backup +
                ", failure_backups=" + failure_backups +
                ", success_backups=" + success_backups +
                ", suspect_backups=" + suspect_backups +
                ", reportSiteId=" + reportSiteId +
                ", LAST_BACKUPDATE_IN_STRING='" + LAST_BACKUPDATE_IN_STRING + '\'' +
                ", last_success_backup_in_string='" + last_success_backup_in_string + '\'' +
                ", successCountPre=" + successCountPre +
                ", failureCountPre=" + failureCountPre +
                ", suspectCountPre=" + suspectCountPre +
                '}';
    }
}
