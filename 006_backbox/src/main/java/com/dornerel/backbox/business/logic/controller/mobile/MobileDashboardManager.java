/*
 * Builds the data behind the mobile dashboard: a system summary, a per-site license summary, and
 * device and chart counts selected by a type string. The license summary merges expiration dates
 * from the overall license with the site's status. It maps each module status to one of the
 * strings "SUCCESS", "SUSPECT" or "FAILURE". The device and chart lookups choose a data-layer
 * query by type, and a null or unknown type returns an object filled with zeros.
 */
package com.dornerel.backbox.business.logic.controller.mobile;

import com.dornerel.backbox.business.logic.controller.AdministrationManager;
import com.dornerel.backbox.business.logic.controller.BackBoxLicenseManager;
import com.dornerel.backbox.business.logic.controller.DashboardManager;
import com.dornerel.backbox.business.objects.BackBoxLicense;
import com.dornerel.backbox.business.objects.BackBoxLicenseStatus;
import com.dornerel.backbox.business.objects.mobile.DashboardChartData;
import com.dornerel.backbox.business.objects.mobile.DashboardData;
import com.dornerel.backbox.business.objects.mobile.LicenseInfo;
import com.dornerel.backbox.business.objects.mobile.SystemInfo;
import com.dornerel.backbox.data.access.DBDeviceManager;
import com.dornerel.backbox.data.access.mobile.DBMobileDashboardManager;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MobileDashboardManager {

    private final static Logger logger = Logger.getLogger(MobileDashboardManager.class);

    @Autowired
    private DashboardManager dashboardManager;

    @Autowired
    private AdministrationManager administrationManager;

    @Autowired
    private BackBoxLicenseManager backBoxLicenseManager;

    @Autowired
    private DBMobileDashboardManager dbMobileDashboardManager;

    @Autowired
    private DBDeviceManager deviceManager;

    public SystemInfo getSystemInfo(int userSite) throws Exception {
        SystemInfo result = new SystemInfo();
        // The fully qualified name is needed because the mobile SystemInfo with the same simple
        // name is imported.
        com.dornerel.backbox.business.objects.SystemInfo sysInfo = dashboardManager.getSystemInfo(userSite);
        result.setVersion(sysInfo.getVersion());
        // The CPU info string must parse as a decimal integer; otherwise NumberFormatException
        // propagates out of this method.
        result.setCpu(Integer.parseInt(sysInfo.getCpuInfo()));
        result.setMemory(sysInfo.getMemInfo());
        result.setDisk(sysInfo.getAvailable_disk_space());
        // The host is the first entry of getServerIP called with 0 rather than userSite; an empty
        // list would throw IndexOutOfBoundsException.
        result.setHost(administrationManager.getServerIP(0).get(0));

        return result;
    }

    public LicenseInfo getLicenseInfo(int userSite) throws Exception {
        LicenseInfo result = new LicenseInfo();
        // The device count is limited to the caller's site.
        result.setDevices(deviceManager.countDevicesBySite(userSite));

        // Expiration dates come from the overall license, while statuses and used/allowed counts
        // come from the site-specific status.
        BackBoxLicense license = backBoxLicenseManager.getOverallLicense();
        BackBoxLicenseStatus siteStatus = backBoxLicenseManager.getSiteStatus(userSite);

        // Maintenance
        result.setMaintenanceExpirationDate(license.getMaintenanceExpirationDate());
        // For maintenance only, EXCEEDED maps to "SUSPECT". VALID gives "SUCCESS", and every other
        // status, including null, falls through to "FAILURE".
        if (siteStatus.getMaintenanceStatus() == BackBoxLicenseStatus.Status.VALID)
            result.setMaintenanceStatus("SUCCESS");
        else if (siteStatus.getMaintenanceStatus() == BackBoxLicenseStatus.Status.EXPIRED)
            result.setMaintenanceStatus("FAILURE");
        else if (siteStatus.getMaintenanceStatus() == BackBoxLicenseStatus.Status.EXCEEDED)
            result.setMaintenanceStatus("SUSPECT");
        else if (siteStatus.getMaintenanceStatus() == BackBoxLicenseStatus.Status.MISSING)
            result.setMaintenanceStatus("FAILURE");
        else result.setMaintenanceStatus("FAILURE");

        // Backups
        result.setBackupsExpirationDate(license.getBackupsExpirationDate());
        // The simple and complex counts are copied as they are, without comparing used to allowed
        // here.
        result.setBackupsSimpleUsed(siteStatus.getBackupsSimpleUsed());
        result.setBackupsSimpleAllowed(siteStatus.getBackupsSimpleAllowed());
        result.setBackupsComplexUsed(siteStatus.getBackupsComplexUsed());
        result.setBackupsComplexAllowed(siteStatus.getBackupsComplexAllowed());
        // Unlike maintenance, EXCEEDED counts as "FAILURE" here; only VALID produces "SUCCESS".
        if (siteStatus.getBackupsStatus() == BackBoxLicenseStatus.Status.VALID)
            result.setBackupsStatus("SUCCESS");
        else if (siteStatus.getBackupsStatus() == BackBoxLicenseStatus.Status.EXPIRED)
            result.setBackupsStatus("FAILURE");
        else if (siteStatus.getBackupsStatus() == BackBoxLicenseStatus.Status.EXCEEDED)
            result.setBackupsStatus("FAILURE");
        else if (siteStatus.getBackupsStatus() == BackBoxLicenseStatus.Status.MISSING)
            result.setBackupsStatus("FAILURE");
        else result.setBackupsStatus("FAILURE");

        // Health
        result.setHealthExpirationDate(license.getHealthExpirationDate());
        // The health counts are copied as is; the status mapping below follows the same rule as
        // backups.
        result.setHealthSimpleUsed(siteStatus.getHealthSimpleUsed());
        result.setHealthSimpleAllowed(siteStatus.getHealthSimpleAllowed());
        result.setHealthComplexUsed(siteStatus.getHealthComplexUsed());
        result.setHealthComplexAllowed(siteStatus.getHealthComplexAllowed());
        // Only VALID yields "SUCCESS"; EXPIRED, EXCEEDED, MISSING or null all give "FAILURE".
        if (siteStatus.getHealthStatus() == BackBoxLicenseStatus.Status.VALID)
            result.setHealthStatus("SUCCESS");
        else if (siteStatus.getHealthStatus() == BackBoxLicenseStatus.Status.EXPIRED)
            result.setHealthStatus("FAILURE");
        else if (siteStatus.getHealthStatus() == BackBoxLicenseStatus.Status.EXCEEDED)
            result.setHealthStatus("FAILURE");
        else if (siteStatus.getHealthStatus() == BackBoxLicenseStatus.Status.MISSING)
            result.setHealthStatus("FAILURE");
        else result.setHealthStatus("FAILURE");

        // Compliance
        result.setComplianceExpirationDate(license.getComplianceExpirationDate());
        // The compliance counts are copied unchanged from the site status.
        result.setComplianceSimpleUsed(siteStatus.getComplianceSimpleUsed());
        result.setComplianceSimpleAllowed(siteStatus.getComplianceSimpleAllowed());
        result.setComplianceComplexUsed(siteStatus.getComplianceComplexUsed());
        result.setComplianceComplexAllowed(siteStatus.getComplianceComplexAllowed());
        // Same mapping as backups: "SUCCESS" only for VALID, "FAILURE" for everything else.
        if (siteStatus.getComplianceStatus() == BackBoxLicenseStatus.Status.VALID)
            result.setComplianceStatus("SUCCESS");
        else if (siteStatus.getComplianceStatus() == BackBoxLicenseStatus.Status.EXPIRED)
            result.setComplianceStatus("FAILURE");
        else if (siteStatus.getComplianceStatus() == BackBoxLicenseStatus.Status.EXCEEDED)
            result.setComplianceStatus("FAILURE");
        else if (siteStatus.getComplianceStatus() == BackBoxLicenseStatus.Status.MISSING)
            result.setComplianceStatus("FAILURE");
        else result.setComplianceStatus("FAILURE");

        // Access
        result.setAccessExpirationDate(license.getAccessExpirationDate());
        // Access has a single used/allowed pair with no simple/complex split.
        result.setAccessUsed(siteStatus.getAccessUsed());
        result.setAccessAllowed(siteStatus.getAccessAllowed());
        // Only VALID gives "SUCCESS"; every other access status becomes "FAILURE".
        if (siteStatus.getAccessStatus() == BackBoxLicenseStatus.Status.VALID)
            result.setAccessStatus("SUCCESS");
        else if (siteStatus.getAccessStatus() == BackBoxLicenseStatus.Status.EXPIRED)
            result.setAccessStatus("FAILURE");
        else if (siteStatus.getAccessStatus() == BackBoxLicenseStatus.Status.EXCEEDED)
            result.setAccessStatus("FAILURE");
        else if (siteStatus.getAccessStatus() == BackBoxLicenseStatus.Status.MISSING)
            result.setAccessStatus("FAILURE");
        else result.setAccessStatus("FAILURE");

        return result;
    }

    public DashboardData getDevicesData(int userSite, String type) throws Exception {
        // A null type returns a DashboardData built with two zeros instead of querying.
        if (type == null) return new DashboardData(0, 0);

        // This switch is case-sensitive, so "Backups" falls to the default and gets zero counts.
        switch (type) {
            case "backups":
                return dbMobileDashboardManager.getBackupsDevicesData(userSite);
            case "monitoring":
                return dbMobileDashboardManager.getMonitoringDevicesData(userSite);
            case "compliance":
                return dbMobileDashboardManager.getComplianceDevicesData(userSite);
            default:
                return new DashboardData(0, 0);
        }
    }

    public DashboardChartData getChartData(int userSite, String type) throws Exception {
        // A null type gives a chart object with all three values at zero.
        if (type == null) return new DashboardChartData(0, 0, 0);

        // The type must match exactly; any other value, including a differently cased one, gives
        // the zero-filled default.
        switch (type) {
            case "backups":
                return dbMobileDashboardManager.getBackupsChartData(userSite);
            case "monitoring":
                return dbMobileDashboardManager.getMonitoringChartData(userSite);
            case "compliance":
                return dbMobileDashboardManager.getComplianceChartData(userSite);
            default:
                return new DashboardChartData(0, 0, 0);
        }
    }

    /**
     * Classifies a time difference in milliseconds. A negative value is "FAILURE", up to 7 whole
     * days is "SUSPECT", and more is "SUCCESS". For example, 5 days (432,000,000 ms) gives
     * "SUSPECT", while 8 days gives "SUCCESS".
     */
    private String licenseStatus(long timeDiff) {
        // Integer division by 86,400,000 drops partial days, so 7 days and 23 hours counts as 7
        // and is still "SUSPECT".
        long diffInDays = timeDiff / (24 * 60 * 60 * 1000);
        if (timeDiff < 0)
            return "FAILURE";
        else if (diffInDays <= 7)
            return "SUSPECT";
        else
            return "SUCCESS";
    }

}
