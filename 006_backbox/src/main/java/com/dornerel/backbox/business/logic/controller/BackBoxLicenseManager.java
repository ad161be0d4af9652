/*
 * Keeps license state in memory: it decrypts license files from a fixed folder, keeps the one with
 * the newest timestamp, and turns its expiry dates and allowances into VALID, EXPIRED, MISSING or
 * EXCEEDED statuses per feature, both overall and per site. refreshLicenseCounts drives the flow:
 * getAggregateLicense calls getLicensesFromFolder, which calls readLicenseFile for each file. That
 * result is combined with site allocations and device lists from the injected managers to count
 * used slots. Results are built in locals, then copied into the three shared fields in one
 * synchronized block. Getters return new objects built from those fields, and the canRun checks
 * read the per-site map.
 */
package com.dornerel.backbox.business.logic.controller;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dornerel.backbox.business.objects.BackBoxLicense;
import com.dornerel.backbox.business.objects.BackBoxLicenseStatus;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.Site;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.HashBytes;
import com.dornerel.backbox.commons.licensing.LicenseFile;
import com.dornerel.backbox.commons.system.OperatingSystem;
import com.dornerel.backbox.commons.xml.XDO;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring beans are singleton-scoped by default, so the three state fields below are shared by
 * every caller of this bean.
 */
@Service
public class BackBoxLicenseManager
{
    private static final Logger logger = Logger.getLogger(BackBoxLicenseManager.class);
    /**
     * Holds the current winning license. The field is final and never replaced:
     * refreshLicenseCounts overwrites its properties inside synchronized(this), and
     * getOverallLicense returns a new object built from it.
     */
    private final BackBoxLicense overallLicense = new BackBoxLicense();
    /**
     * Holds the overall used and allowed counts and the per-feature statuses across all devices,
     * updated in place in the same synchronized block as overallLicense.
     */
    private final BackBoxLicenseStatus overallStatus = new BackBoxLicenseStatus();
    /**
     * Per-site status keyed by site id, where key 0 is the global entry holding the licensed
     * allowance no site has claimed. The map is emptied and refilled on each refresh, and a site
     * id absent from it makes every canRun check return false.
     */
    private final Map<Integer, BackBoxLicenseStatus> siteLicenseStatusMap = new ConcurrentHashMap<Integer, BackBoxLicenseStatus>();

    /**
     * Supplies the site list with each site's allowances during a refresh; any exception from it
     * is treated as having no sites.
     */
    @Autowired
    private SiteManager siteManager;

    /**
     * Supplies the devices counted against the license during a refresh; any exception from it is
     * treated as having no devices.
     */
    @Autowired
    private DeviceManager deviceManager;

    public BackBoxLicenseManager()
    {
        // Populate the license objects
        this.refreshLicenseCounts();
    }

    public BackBoxLicense getOverallLicense()
    {
        // Callers get a new object built from the shared license, never the field itself, so they
        // cannot replace the object a later refresh writes into.
        return new BackBoxLicense(this.overallLicense);
    }

    public BackBoxLicenseStatus getOverallStatus()
    {
        // Follows the same pattern as getOverallLicense: it returns a new status object built from
        // the shared one.
        return new BackBoxLicenseStatus(this.overallStatus);
    }

    public BackBoxLicenseStatus getSiteStatus(int siteId)
    {
        // Site 0 returns the global entry; an id not in the map passes null to the
        // BackBoxLicenseStatus constructor.
        return new BackBoxLicenseStatus(this.siteLicenseStatusMap.get(siteId));
    }

    public List<BackBoxLicenseStatus> getAllSiteStatus()
    {
        List<BackBoxLicenseStatus> allSites = new ArrayList<BackBoxLicenseStatus>();
        // Iteration follows the ConcurrentHashMap order, not site id order, and includes the
        // global entry under id 0.
        for (BackBoxLicenseStatus siteStatus : this.siteLicenseStatusMap.values())
        {
            if (siteStatus != null)
            {
                // Each element is a new status object, and adding to or removing from the returned
                // list has no effect on the map.
                allSites.add(new BackBoxLicenseStatus(siteStatus));
            }
        }

        return allSites;
    }

    public boolean canRunBackups(int siteId)
    {
        // Reads the result of the last completed refresh; nothing is recomputed here.
        BackBoxLicenseStatus siteStatus = this.siteLicenseStatusMap.get(siteId);
        if (siteStatus == null)
        {
            // No entry means the site was unknown at the last refresh, for example because it was
            // created since then, so it is refused.
            return false;
        }

        // The per-site backups status is VALID only if the overall backups license is VALID and
        // this site's own simple and complex used counts stay within its allowances.
        return (siteStatus.getBackupsStatus() == BackBoxLicenseStatus.Status.VALID);
    }

    public boolean canRunTasks(int siteId)
    {
        BackBoxLicenseStatus siteStatus = this.siteLicenseStatusMap.get(siteId);
        if (siteStatus == null)
        {
            return false;
        }

        // Tasks are gated by the backups status alone, exactly as in canRunBackups, so a site that
        // may run backups may also run tasks.
        return (siteStatus.getBackupsStatus() == BackBoxLicenseStatus.Status.VALID);
    }

    public boolean canRunRestores(int siteId)
    {
        BackBoxLicenseStatus siteStatus = this.siteLicenseStatusMap.get(siteId);
        if (siteStatus == null)
        {
            return false;
        }

        // Restores use the same backups-only check as canRunBackups and canRunTasks.
        return (siteStatus.getBackupsStatus() == BackBoxLicenseStatus.Status.VALID);
    }

    public boolean canRunHealthCheckups(int siteId)
    {
        BackBoxLicenseStatus siteStatus = this.siteLicenseStatusMap.get(siteId);
        if (siteStatus == null)
        {
            return false;
        }

        // Health checkups need two VALID statuses: the site's backups status and its health
        // status. With backups EXPIRED or EXCEEDED, a site is refused even if its health status is
        // VALID.
        return (
            (siteStatus.getBackupsStatus() == BackBoxLicenseStatus.Status.VALID) &&
            (siteStatus.getHealthStatus() == BackBoxLicenseStatus.Status.VALID)
           );
    }

    public boolean canRunCompliances(int siteId)
    {
        BackBoxLicenseStatus siteStatus = this.siteLicenseStatusMap.get(siteId);
        if (siteStatus == null)
        {
            return false;
        }

        // Uses the same two-part rule as health: backups and compliance must both be VALID for the
        // site.
        return (
            (siteStatus.getBackupsStatus() == BackBoxLicenseStatus.Status.VALID) &&
            (siteStatus.getComplianceStatus() == BackBoxLicenseStatus.Status.VALID)
           );
    }

    public boolean canRunAccess(int siteId)
    {
        BackBoxLicenseStatus siteStatus = this.siteLicenseStatusMap.get(siteId);
        if (siteStatus == null)
        {
            return false;
        }

        // Access likewise requires backups to be VALID in addition to the site's access status.
        return (
            (siteStatus.getBackupsStatus() == BackBoxLicenseStatus.Status.VALID) &&
            (siteStatus.getAccessStatus() == BackBoxLicenseStatus.Status.VALID)
           );
    }

    /**
     * Removes one license file from the license folder and recomputes all statuses, so features
     * licensed only by that file stop being VALID once this returns.
     */
    public void deleteLicense(String filename)
    {
        if (filename == null)
        {
            // A null name is ignored without a refresh.
            return;
        }

        // Filter the input
        filename = InputSanitizationUtils.stripPathTraversal(filename);
        // The name has already been stripped of path traversal by the line above. A name
        // containing text or txt anywhere is used as is; otherwise .txt is appended. For example,
        // lic1 becomes lic1.txt, while mytxtlicense stays unchanged and so names a file with no
        // extension.
        String licenseNameWithPostfix = filename;
        if (!(filename.contains("text") || filename.contains("txt")))
        {
            licenseNameWithPostfix += ".txt";
        }

        // Delete the actual file in the folder
        new File("/backbox/default/license/" + licenseNameWithPostfix).delete();

        // Runs even when the delete above failed, since its boolean result is ignored, so statuses
        // are recomputed either way.
        this.refreshLicenseCounts();
    }

    // TODO: Review the license updates (e.g., set to empty when exceptions occur)
    public boolean refreshLicenseCounts()
    {
        // Create the variables
        BackBoxLicense newOverallLicense = this.getAggregateLicense();
        // Builds the whole new license picture in local objects first. It derives statuses from
        // the newest license's dates, then creates a status per site plus global site 0, then
        // tallies used counts from each unique device host, then applies the EXCEEDED checks
        // overall and per site. Only the final synchronized block touches the shared fields, so
        // the previous state stays in place while the counts are being tallied.
        BackBoxLicenseStatus newOverallStatus = new BackBoxLicenseStatus();
        Map<Integer, BackBoxLicenseStatus> newSiteLicenseStatusMap = new HashMap<Integer, BackBoxLicenseStatus>();

        // Set the license details
        if (newOverallLicense == null)
        {
            // With no usable license, a new empty license is used so that the allowance getters
            // below still return values, and all five feature statuses become MISSING. The
            // EXCEEDED checks later only act on VALID statuses, so MISSING is kept.
            newOverallLicense = new BackBoxLicense();

            newOverallStatus.setMaintenanceStatus(BackBoxLicenseStatus.Status.MISSING);
            newOverallStatus.setBackupsStatus(BackBoxLicenseStatus.Status.MISSING);
            newOverallStatus.setHealthStatus(BackBoxLicenseStatus.Status.MISSING);
            newOverallStatus.setComplianceStatus(BackBoxLicenseStatus.Status.MISSING);
            newOverallStatus.setAccessStatus(BackBoxLicenseStatus.Status.MISSING);
        }
        else
        {
            // Get the current date and a date format for parsing
            DateTime currDateTime = new DateTime(new Date());
            // readLicenseFile converts JSON license dates to this pattern when the file names its
            // own date format. Parsing in GMT gives midnight GMT at the start of the expiry day.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            format.setTimeZone(TimeZone.getTimeZone("GMT"));

            // Process the maintenance date
            String maintenanceExpiration = newOverallLicense.getMaintenanceExpirationDate();
            // Never means no expiry and is VALID at once. Any other text is parsed, and a value
            // that will not parse, including null, makes the feature EXPIRED through the catch.
            if (!"Never".equals(maintenanceExpiration))
            {
                try
                {
                    DateTime maintenanceExpirationDateTime = new DateTime(format.parse(maintenanceExpiration));
                    // Adding one day keeps the feature VALID through the whole expiry day. For
                    // expiry day D, parsed as midnight GMT starting D, the limit is midnight GMT
                    // starting D+1: a check at any moment on D in GMT is still VALID, and the
                    // first check on D+1 is EXPIRED.
                    if (maintenanceExpirationDateTime.plusDays(1).isAfter(currDateTime))
                    {
                        newOverallStatus.setMaintenanceStatus(BackBoxLicenseStatus.Status.VALID);
                    }
                    else
                    {
                        newOverallStatus.setMaintenanceStatus(BackBoxLicenseStatus.Status.EXPIRED);
                    }
                }
                catch (Exception e)
                {
                    // An unparseable date counts as EXPIRED rather than failing the refresh.
                    newOverallStatus.setMaintenanceStatus(BackBoxLicenseStatus.Status.EXPIRED);
                }
            }
            else
            {
                newOverallStatus.setMaintenanceStatus(BackBoxLicenseStatus.Status.VALID);
            }

            // Backups counts
            newOverallStatus.setBackupsSimpleAllowed(newOverallLicense.getBackupsSimpleAllowed());
            // Allowed counts are copied into the status so that the EXCEEDED checks below can
            // compare used against allowed on the same object.
            newOverallStatus.setBackupsComplexAllowed(newOverallLicense.getBackupsComplexAllowed());

            // Process the Backups date
            String backupsExpiration = newOverallLicense.getBackupsExpirationDate();
            // Backups, health, compliance and access each repeat the maintenance rule with their
            // own date. Each status is set independently, so one feature can be EXPIRED while
            // others are VALID.
            if (!"Never".equals(backupsExpiration))
            {
                try
                {
                    DateTime backupsExpirationExpirationDateTime = new DateTime(format.parse(backupsExpiration));
                    if (backupsExpirationExpirationDateTime.plusDays(1).isAfter(currDateTime))
                    {
                        newOverallStatus.setBackupsStatus(BackBoxLicenseStatus.Status.VALID);
                    }
                    else
                    {
                        newOverallStatus.setBackupsStatus(BackBoxLicenseStatus.Status.EXPIRED);
                    }
                }
                catch (Exception e)
                {
                    newOverallStatus.setBackupsStatus(BackBoxLicenseStatus.Status.EXPIRED);
                }
            }
            else
            {
                newOverallStatus.setBackupsStatus(BackBoxLicenseStatus.Status.VALID);
            }

            // Health counts
            newOverallStatus.setHealthSimpleAllowed(newOverallLicense.getHealthSimpleAllowed());
            // Health allowances come from the license's health fields, which readLicenseFile fills
            // from the monitor values in the file.
            newOverallStatus.setHealthComplexAllowed(newOverallLicense.getHealthComplexAllowed());

            // Process the Health date
            String healthExpiration = newOverallLicense.getHealthExpirationDate();
            if (!"Never".equals(healthExpiration))
            {
                try
                {
                    DateTime healthExpirationDateTime = new DateTime(format.parse(healthExpiration));
                    if (healthExpirationDateTime.plusDays(1).isAfter(currDateTime))
                    {
                        newOverallStatus.setHealthStatus(BackBoxLicenseStatus.Status.VALID);
                    }
                    else
                    {
                        newOverallStatus.setHealthStatus(BackBoxLicenseStatus.Status.EXPIRED);
                    }
                }
                catch (Exception e)
                {
                    newOverallStatus.setHealthStatus(BackBoxLicenseStatus.Status.EXPIRED);
                }
            }
            else
            {
                newOverallStatus.setHealthStatus(BackBoxLicenseStatus.Status.VALID);
            }

            // Compliance counts
            newOverallStatus.setComplianceSimpleAllowed(newOverallLicense.getComplianceSimpleAllowed());
            newOverallStatus.setComplianceComplexAllowed(newOverallLicense.getComplianceComplexAllowed());

            // Process the Compliance date
            String complianceExpiration = newOverallLicense.getComplianceExpirationDate();
            if (!"Never".equals(complianceExpiration))
            {
                try
                {
                    DateTime complianceExpirationDateTime = new DateTime(format.parse(complianceExpiration));
                    if (complianceExpirationDateTime.plusDays(1).isAfter(currDateTime))
                    {
                        newOverallStatus.setComplianceStatus(BackBoxLicenseStatus.Status.VALID);
                    }
                    else
                    {
                        newOverallStatus.setComplianceStatus(BackBoxLicenseStatus.Status.EXPIRED);
                    }
                }
                catch (Exception e)
                {
                    newOverallStatus.setComplianceStatus(BackBoxLicenseStatus.Status.EXPIRED);
                }
            }
            else
            {
                newOverallStatus.setComplianceStatus(BackBoxLicenseStatus.Status.VALID);
            }

            // Access counts
            newOverallStatus.setAccessAllowed(newOverallLicense.getAccessAllowed());

            // Process the Access date
            String accessExpiration = newOverallLicense.getAccessExpirationDate();
            // Access has a single allowance with no simple or complex split, set just above, and
            // its date follows the same rule.
            if (!"Never".equals(accessExpiration))
            {
                try
                {
                    DateTime accessExpirationDateTime = new DateTime(format.parse(accessExpiration));
                    if (accessExpirationDateTime.plusDays(1).isAfter(currDateTime))
                    {
                        newOverallStatus.setAccessStatus(BackBoxLicenseStatus.Status.VALID);
                    }
                    else
                    {
                        newOverallStatus.setAccessStatus(BackBoxLicenseStatus.Status.EXPIRED);
                    }
                }
                catch (Exception e)
                {
                    newOverallStatus.setAccessStatus(BackBoxLicenseStatus.Status.EXPIRED);
                }
            }
            else
            {
                newOverallStatus.setAccessStatus(BackBoxLicenseStatus.Status.VALID);
            }
        }

        // Set up the global site as "Unfiltered"
        BackBoxLicenseStatus newGlobalSiteStatus = new BackBoxLicenseStatus
        (
            0,
            "",
            newOverallStatus.getMaintenanceStatus(),
            newOverallLicense.getBackupsSimpleAllowed(),
            0,
            newOverallLicense.getBackupsComplexAllowed(),
            0,
            newOverallStatus.getBackupsStatus(),
            newOverallLicense.getHealthSimpleAllowed(),
            0,
            newOverallLicense.getHealthComplexAllowed(),
            0,
            newOverallStatus.getHealthStatus(),
            newOverallLicense.getComplianceSimpleAllowed(),
            0,
            newOverallLicense.getComplianceComplexAllowed(),
            0,
            newOverallStatus.getComplianceStatus(),
            newOverallLicense.getAccessAllowed(),
            0,
            newOverallStatus.getAccessStatus()
        );
        // Site 0 starts with the full licensed allowances and zero used, then loses each site's
        // allocation in the loop below, ending with the unassigned remainder. For example, a
        // license of 100 simple backups with sites allowing 30 and 50 leaves 20 here; if the sites
        // allow 130 in total, the value becomes -30. Devices whose SITE_ID is 0 are counted
        // against this entry.
        newSiteLicenseStatusMap.put(0, newGlobalSiteStatus);

        // Set up each site
        List<Site> sites = null;
        try
        {
            // Sites are fetched with argument 0. An exception is swallowed and treated like an
            // empty list, so only site 0 is built.
            sites = this.siteManager.getSitesFullEntities(0);
        }
        catch (Exception e)
        {
            sites = null;
        }

        // Set up the site counts
        if (sites != null && sites.size() > 0)
        {
            for (Site site : sites)
            {
                if (site != null)
                {
                    // Each site gets its own allowances with zero used. The statuses copied from
                    // the overall status here are replaced in the final per-site loop.
                    newSiteLicenseStatusMap.put
                    (
                        site.getId(),
                        new BackBoxLicenseStatus
                        (
                            site.getId(),
                            site.getName(),
                            newOverallStatus.getMaintenanceStatus(),
                            site.getBackupsSimpleAllowed(),
                            0,
                            site.getBackupsComplexAllowed(),
                            0,
                            newOverallStatus.getBackupsStatus(),
                            site.getHealthSimpleAllowed(),
                            0,
                            site.getHealthComplexAllowed(),
                            0,
                            newOverallStatus.getHealthStatus(),
                            site.getComplianceSimpleAllowed(),
                            0,
                            site.getComplianceComplexAllowed(),
                            0,
                            newOverallStatus.getComplianceStatus(),
                            site.getAccessAllowed(),
                            0,
                            newOverallStatus.getAccessStatus()
                        )
                    );

                    // Filter the Global Site
                    newGlobalSiteStatus.setBackupsSimpleAllowed(newGlobalSiteStatus.getBackupsSimpleAllowed() - site.getBackupsSimpleAllowed());
                    // Together with the backups simple line above, each allowance of the global
                    // entry is reduced by this site's share, and nothing holds the result at or
                    // above zero.
                    newGlobalSiteStatus.setBackupsComplexAllowed(newGlobalSiteStatus.getBackupsComplexAllowed() - site.getBackupsComplexAllowed());
                    newGlobalSiteStatus.setHealthSimpleAllowed(newGlobalSiteStatus.getHealthSimpleAllowed() - site.getHealthSimpleAllowed());
                    newGlobalSiteStatus.setHealthComplexAllowed(newGlobalSiteStatus.getHealthComplexAllowed() - site.getHealthComplexAllowed());
                    newGlobalSiteStatus.setComplianceSimpleAllowed(newGlobalSiteStatus.getComplianceSimpleAllowed() - site.getComplianceSimpleAllowed());
                    newGlobalSiteStatus.setComplianceComplexAllowed(newGlobalSiteStatus.getComplianceComplexAllowed() - site.getComplianceComplexAllowed());
                    newGlobalSiteStatus.setAccessAllowed(newGlobalSiteStatus.getAccessAllowed() - site.getAccessAllowed());
                }
            }
        }

        // Get the devices on the system
        List<Device> devices = null;
        try
        {
            // A failed device lookup is treated as no devices, so every used count stays zero and
            // nothing can become EXCEEDED.
            devices = this.deviceManager.getAllDevicesForLicenseCheckOrderByType(0);
        }
        catch (Exception e)
        {
            devices = null;
        }

        // Set up the device counts
        if (devices != null && devices.size() > 0)
        {
            // Ensure we're only taking into account unique Hosts
            Set<String> uniqueHosts = new HashSet<String>();

            // Process each device at a time
            for (Device device : devices)
            {
                // A null entry or a device with VENDOR_ID -17 is left out of both the site counts
                // and the overall counts.
                if (device != null && device.getVENDOR_ID() != -17)
                {
                    // Ensure we're processing unique hosts only
                    if (uniqueHosts.contains(device.getHOST()))
                    {
                        // Only the first device seen for a HOST is counted. Later devices with the
                        // same HOST are skipped for both site and overall, whatever their site or
                        // flags. Because the list arrives ordered by type, that order decides
                        // which duplicate counts. A null HOST is also tracked, so only one
                        // null-host device counts.
                        continue;
                    }
                    else
                    {
                        uniqueHosts.add(device.getHOST());
                    }

                    // Find this device's site in the status map
                    BackBoxLicenseStatus siteStatus = newSiteLicenseStatusMap.get(device.getSITE_ID());
                    // A device whose SITE_ID has no map entry, for example when the site lookup
                    // failed, adds to no site but still reaches the overall counts below.
                    if (siteStatus != null)
                    {
                        // Does the user name determine if we're a simple/complex system? Ugh...
                        if("complex".equalsIgnoreCase(device.getUSER_NAME()))
                        {
                            // Complex packages are used for each category
                            siteStatus.setBackupsComplexUsed(siteStatus.getBackupsComplexUsed() + 1);
                            // A device whose USER_NAME is complex, in any letter case, always
                            // takes complex slots for backups and for each enabled feature, with
                            // no check against the allowance. Any overrun shows up later as
                            // EXCEEDED.
                            if(device.getENABLE_MONITOR())
                            {
                                siteStatus.setHealthComplexUsed(siteStatus.getHealthComplexUsed() + 1);
                            }

                            if(device.getENABLE_COMPLIANCE())
                            {
                                siteStatus.setComplianceComplexUsed(siteStatus.getComplianceComplexUsed() + 1);
                            }

                            // Access does not care about simple versus complex
                            if(device.getENABLE_ACCESS())
                            {
                                siteStatus.setAccessUsed(siteStatus.getAccessUsed() + 1);
                            }
                        }
                        else
                        {
                            // See if the simple allowance is already used up
                            if
                            (
                                ((siteStatus.getBackupsSimpleUsed() + 1) > siteStatus.getBackupsSimpleAllowed()) &&
                                (siteStatus.getBackupsComplexUsed() < siteStatus.getBackupsComplexAllowed())
                            )
                            {
                                // Fall back to a spare complex package
                                siteStatus.setBackupsComplexUsed(siteStatus.getBackupsComplexUsed() + 1);
                            }
                            else
                            {
                                // Otherwise count a simple package
                                siteStatus.setBackupsSimpleUsed(siteStatus.getBackupsSimpleUsed() + 1);
                            }

                            // Every other device takes a simple slot unless simple is used up and
                            // a complex slot is still free, as in the backups choice above; health
                            // does the same when monitoring is enabled. With 2 simple and 1
                            // complex allowed, devices one and two count simple. Device three
                            // finds 3 > 2 and complex 0 < 1, so it counts complex. Device four
                            // finds complex 1 < 1 false, so it counts simple, making simple used 3
                            // and the status EXCEEDED.
                            if(device.getENABLE_MONITOR())
                            {
                                if
                                (
                                    ((siteStatus.getHealthSimpleUsed() + 1) > siteStatus.getHealthSimpleAllowed()) &&
                                    (siteStatus.getHealthComplexUsed() < siteStatus.getHealthComplexAllowed())
                                )
                                {
                                    // Fall back to a spare complex package
                                    siteStatus.setHealthComplexUsed(siteStatus.getHealthComplexUsed() + 1);
                                }
                                else
                                {
                                    // Otherwise count a simple package
                                    siteStatus.setHealthSimpleUsed(siteStatus.getHealthSimpleUsed() + 1);
                                }
                            }

                            // Each feature has its own counters, so one device can count as simple
                            // for backups yet complex for compliance when only the compliance
                            // simple allowance is used up.
                            if(device.getENABLE_COMPLIANCE())
                            {
                                if
                                (
                                    ((siteStatus.getComplianceSimpleUsed() + 1) > siteStatus.getComplianceSimpleAllowed()) &&
                                    (siteStatus.getComplianceComplexUsed() < siteStatus.getComplianceComplexAllowed())
                                )
                                {
                                    // Fall back to a spare complex package
                                    siteStatus.setComplianceComplexUsed(siteStatus.getComplianceComplexUsed() + 1);
                                }
                                else
                                {
                                    // Otherwise count a simple package
                                    siteStatus.setComplianceSimpleUsed(siteStatus.getComplianceSimpleUsed() + 1);
                                }
                            }

                            if(device.getENABLE_ACCESS())
                            {
                                // Access keeps one used count whatever the device type.
                                siteStatus.setAccessUsed(siteStatus.getAccessUsed() + 1);
                            }
                        }
                    }

                    // Does the user name determine if we're a simple/complex system? Ugh...
                    if("complex".equalsIgnoreCase(device.getUSER_NAME()))
                    {
                        // Complex packages are used for each category
                        newOverallStatus.setBackupsComplexUsed(newOverallStatus.getBackupsComplexUsed() + 1);
                        // The overall counts apply the same rules against the license totals
                        // rather than the site's allocation. The simple or complex choice for a
                        // device can therefore differ between its site and the overall tally.
                        if(device.getENABLE_MONITOR())
                        {
                            newOverallStatus.setHealthComplexUsed(newOverallStatus.getHealthComplexUsed() + 1);
                        }

                        if(device.getENABLE_COMPLIANCE())
                        {
                            newOverallStatus.setComplianceComplexUsed(newOverallStatus.getComplianceComplexUsed() + 1);
                        }

                        // Access does not care about simple versus complex
                        if(device.getENABLE_ACCESS())
                        {
                            newOverallStatus.setAccessUsed(newOverallStatus.getAccessUsed() + 1);
                        }
                    }
                    else
                    {
                        // See if the simple allowance is already used up
                        if
                        (
                            ((newOverallStatus.getBackupsSimpleUsed() + 1) > newOverallStatus.getBackupsSimpleAllowed()) &&
                            (newOverallStatus.getBackupsComplexUsed() < newOverallStatus.getBackupsComplexAllowed())
                        )
                        {
                            // Fall back to a spare complex package
                            newOverallStatus.setBackupsComplexUsed(newOverallStatus.getBackupsComplexUsed() + 1);
                        }
                        else
                        {
                            // Otherwise count a simple package
                            newOverallStatus.setBackupsSimpleUsed(newOverallStatus.getBackupsSimpleUsed() + 1);
                        }

                        // Health and compliance overall counts only grow for devices with that
                        // feature enabled.
                        if(device.getENABLE_MONITOR())
                        {
                            if
                            (
                                ((newOverallStatus.getHealthSimpleUsed() + 1) > newOverallStatus.getHealthSimpleAllowed()) &&
                                (newOverallStatus.getHealthComplexUsed() < newOverallStatus.getHealthComplexAllowed())
                            )
                            {
                                // Fall back to a spare complex package
                                newOverallStatus.setHealthComplexUsed(newOverallStatus.getHealthComplexUsed() + 1);
                            }
                            else
                            {
                                // Otherwise count a simple package
                                newOverallStatus.setHealthSimpleUsed(newOverallStatus.getHealthSimpleUsed() + 1);
                            }
                        }

                        if(device.getENABLE_COMPLIANCE())
                        {
                            if
                            (
                                ((newOverallStatus.getComplianceSimpleUsed() + 1) > newOverallStatus.getComplianceSimpleAllowed()) &&
                                (newOverallStatus.getComplianceComplexUsed() < newOverallStatus.getComplianceComplexAllowed())
                            )
                            {
                                // Fall back to a spare complex package
                                newOverallStatus.setComplianceComplexUsed(newOverallStatus.getComplianceComplexUsed() + 1);
                            }
                            else
                            {
                                // Otherwise count a simple package
                                newOverallStatus.setComplianceSimpleUsed(newOverallStatus.getComplianceSimpleUsed() + 1);
                            }
                        }

                        if(device.getENABLE_ACCESS())
                        {
                            newOverallStatus.setAccessUsed(newOverallStatus.getAccessUsed() + 1);
                        }
                    }
                }
            }
        }

        // Set the availability status for the backups
        if (newOverallStatus.getBackupsStatus() == BackBoxLicenseStatus.Status.VALID)
        {
            // EXCEEDED replaces only a VALID status; EXPIRED and MISSING stay as they are. The
            // check uses strict greater-than, so using exactly the allowance is still VALID, and
            // either simple or complex going over its limit is enough.
            if
            (
                (newOverallStatus.getBackupsSimpleUsed() > newOverallStatus.getBackupsSimpleAllowed()) ||
                (newOverallStatus.getBackupsComplexUsed() > newOverallStatus.getBackupsComplexAllowed())
            )
            {
                newOverallStatus.setBackupsStatus(BackBoxLicenseStatus.Status.EXCEEDED);
            }
        }

        // Set the availability status for the health
        if (newOverallStatus.getHealthStatus() == BackBoxLicenseStatus.Status.VALID)
        {
            if
            (
                (newOverallStatus.getHealthSimpleUsed() > newOverallStatus.getHealthSimpleAllowed()) ||
                (newOverallStatus.getHealthComplexUsed() > newOverallStatus.getHealthComplexAllowed())
            )
            {
                newOverallStatus.setHealthStatus(BackBoxLicenseStatus.Status.EXCEEDED);
            }
        }

        // Set the availability status for the compliance
        if (newOverallStatus.getComplianceStatus() == BackBoxLicenseStatus.Status.VALID)
        {
            if
            (
                (newOverallStatus.getComplianceSimpleUsed() > newOverallStatus.getComplianceSimpleAllowed()) ||
                (newOverallStatus.getComplianceComplexUsed() > newOverallStatus.getComplianceComplexAllowed())
           )
            {
                newOverallStatus.setComplianceStatus(BackBoxLicenseStatus.Status.EXCEEDED);
            }
        }

        // Set the availability status for the access
        if (newOverallStatus.getAccessStatus() == BackBoxLicenseStatus.Status.VALID)
        {
            // Access compares its single used count with its single allowance.
            if
            (
                (newOverallStatus.getAccessUsed() > newOverallStatus.getAccessAllowed())
            )
            {
                newOverallStatus.setAccessStatus(BackBoxLicenseStatus.Status.EXCEEDED);
            }
        }

        // Every site, including global site 0, first takes the overall status for each feature,
        // then may drop to EXCEEDED on its own counts. A site over its own share is refused even
        // when the overall license is VALID. When an overall status is EXCEEDED, EXPIRED or
        // MISSING, every site keeps that status for that feature.
        for (BackBoxLicenseStatus siteStatus : newSiteLicenseStatusMap.values())
        {
            // Set the availability status for the backups
            siteStatus.setBackupsStatus(newOverallStatus.getBackupsStatus());
            // After the overall value is copied, only a status that is still VALID is tested
            // against this site's counts.
            if (siteStatus.getBackupsStatus() == BackBoxLicenseStatus.Status.VALID)
            {
                if
                (
                    (siteStatus.getBackupsSimpleUsed() > siteStatus.getBackupsSimpleAllowed()) ||
                    (siteStatus.getBackupsComplexUsed() > siteStatus.getBackupsComplexAllowed())
                )
                {
                    siteStatus.setBackupsStatus(BackBoxLicenseStatus.Status.EXCEEDED);
                }
            }

            // Set the availability status for the health
            siteStatus.setHealthStatus(newOverallStatus.getHealthStatus());
            if (siteStatus.getHealthStatus() == BackBoxLicenseStatus.Status.VALID)
            {
                if
                (
                    (siteStatus.getHealthSimpleUsed() > siteStatus.getHealthSimpleAllowed()) ||
                    (siteStatus.getHealthComplexUsed() > siteStatus.getHealthComplexAllowed())
                )
                {
                    siteStatus.setHealthStatus(BackBoxLicenseStatus.Status.EXCEEDED);
                }
            }

            // Set the availability status for the compliance
            siteStatus.setComplianceStatus(newOverallStatus.getComplianceStatus());
            if (siteStatus.getComplianceStatus() == BackBoxLicenseStatus.Status.VALID)
            {
                if
                (
                    (siteStatus.getComplianceSimpleUsed() > siteStatus.getComplianceSimpleAllowed()) ||
                    (siteStatus.getComplianceComplexUsed() > siteStatus.getComplianceComplexAllowed())
                )
                {
                    siteStatus.setComplianceStatus(BackBoxLicenseStatus.Status.EXCEEDED);
                }
            }

            // Set the availability status for the access
            siteStatus.setAccessStatus(newOverallStatus.getAccessStatus());
            if (siteStatus.getAccessStatus() == BackBoxLicenseStatus.Status.VALID)
            {
                if
                (
                    (siteStatus.getAccessUsed() > siteStatus.getAccessAllowed())
                )
                {
                    siteStatus.setAccessStatus(BackBoxLicenseStatus.Status.EXCEEDED);
                }
            }
        }

        // Transfer the values now that everything is processed
        synchronized(this)
        {
            // This block serializes concurrent refreshes so their field-by-field copies cannot
            // interleave. The license copy carries the identity, allowance and date fields; the
            // type and timestamp fields are not copied.
            this.overallLicense.setFilename(newOverallLicense.getFilename());
            this.overallLicense.setLicenseId(newOverallLicense.getLicenseId());
            this.overallLicense.setCompanyName(newOverallLicense.getCompanyName());
            this.overallLicense.setHost(newOverallLicense.getHost());
            this.overallLicense.setMaintenanceExpirationDate(newOverallLicense.getMaintenanceExpirationDate());
            this.overallLicense.setBackupsSimpleAllowed(newOverallLicense.getBackupsSimpleAllowed());
            this.overallLicense.setBackupsComplexAllowed(newOverallLicense.getBackupsComplexAllowed());
            this.overallLicense.setBackupsExpirationDate(newOverallLicense.getBackupsExpirationDate());
            this.overallLicense.setHealthSimpleAllowed(newOverallLicense.getHealthSimpleAllowed());
            this.overallLicense.setHealthComplexAllowed(newOverallLicense.getHealthComplexAllowed());
            this.overallLicense.setHealthExpirationDate(newOverallLicense.getHealthExpirationDate());
            this.overallLicense.setComplianceSimpleAllowed(newOverallLicense.getComplianceSimpleAllowed());
            this.overallLicense.setComplianceComplexAllowed(newOverallLicense.getComplianceComplexAllowed());
            this.overallLicense.setComplianceExpirationDate(newOverallLicense.getComplianceExpirationDate());
            this.overallLicense.setAccessAllowed(newOverallLicense.getAccessAllowed());
            this.overallLicense.setAccessExpirationDate(newOverallLicense.getAccessExpirationDate());

            // Overall statuses and counts are copied field by field into the existing object.
            this.overallStatus.setMaintenanceStatus(newOverallStatus.getMaintenanceStatus());
            this.overallStatus.setBackupsSimpleAllowed(newOverallStatus.getBackupsSimpleAllowed());
            this.overallStatus.setBackupsSimpleUsed(newOverallStatus.getBackupsSimpleUsed());
            this.overallStatus.setBackupsComplexAllowed(newOverallStatus.getBackupsComplexAllowed());
            this.overallStatus.setBackupsComplexUsed(newOverallStatus.getBackupsComplexUsed());
            this.overallStatus.setBackupsStatus(newOverallStatus.getBackupsStatus());
            this.overallStatus.setHealthSimpleAllowed(newOverallStatus.getHealthSimpleAllowed());
            this.overallStatus.setHealthSimpleUsed(newOverallStatus.getHealthSimpleUsed());
            this.overallStatus.setHealthComplexAllowed(newOverallStatus.getHealthComplexAllowed());
            this.overallStatus.setHealthComplexUsed(newOverallStatus.getHealthComplexUsed());
            this.overallStatus.setHealthStatus(newOverallStatus.getHealthStatus());
            this.overallStatus.setComplianceSimpleAllowed(newOverallStatus.getComplianceSimpleAllowed());
            this.overallStatus.setComplianceSimpleUsed(newOverallStatus.getComplianceSimpleUsed());
            this.overallStatus.setComplianceComplexAllowed(newOverallStatus.getComplianceComplexAllowed());
            this.overallStatus.setComplianceComplexUsed(newOverallStatus.getComplianceComplexUsed());
            this.overallStatus.setComplianceStatus(newOverallStatus.getComplianceStatus());
            this.overallStatus.setAccessAllowed(newOverallStatus.getAccessAllowed());
            this.overallStatus.setAccessUsed(newOverallStatus.getAccessUsed());
            this.overallStatus.setAccessStatus(newOverallStatus.getAccessStatus());

            // Transfer everything over to the actual current counts
            this.siteLicenseStatusMap.clear();
            this.siteLicenseStatusMap.putAll(newSiteLicenseStatusMap);
        }

        // Every path that reaches here returns true. Failures along the way become MISSING or
        // EXPIRED statuses or empty lists rather than a false result.
        return true;
    }

    /**
     * Reads every regular file in the license folder. It keeps those that decrypt, carry a
     * non-empty license id and name this server's IP as host, and returns one license per id with
     * missing dates filled as Never.
     */
    public List<BackBoxLicense> getLicensesFromFolder()
    {
        // Declare our variables
        String licenseFolderPath = "/backbox/default/license/";
        List<BackBoxLicense> existingLicenses = new ArrayList<BackBoxLicense>();
        // Keyed by license id, so several files carrying the same id yield one entry.
        Map<String, BackBoxLicense> existingLicensesMap = new HashMap<String, BackBoxLicense>();

        // Ensure our folder exists
        File licenseFolder = new File(licenseFolderPath);
        if (!licenseFolder.exists())
        {
            // Create the missing license folder
            licenseFolder.mkdir();
            // A missing folder is created, with the mkdir result ignored, and an empty list is
            // returned, which makes the refresh report every feature as MISSING.
            return existingLicenses;
        }

        // Get all the licenses
        File[] licenseFiles = licenseFolder.listFiles();
        // listFiles returns null when the folder cannot be read; that case and an empty folder
        // both yield an empty list.
        if (licenseFiles != null && licenseFiles.length > 0)
        {
            for (File licenseFile : licenseFiles)
            {
                // Any non-directory file is tried, regardless of its name or extension.
                if (!licenseFile.isDirectory())
                {
                    // Attempt to read the license file
                    BackBoxLicense backBoxLicense = null;
                    try
                    {
                        // A file that throws on the first read gets one retry after its line
                        // endings are rewritten.
                        backBoxLicense = this.readLicenseFile(licenseFile);
                    }
                    catch (Exception firstException)
                    {
                        // Try to use "dos2unix" just in case the file isn't formatted correctly
                        try
                        {
                            // dos2unix rewrites the file in place, turning CRLF line endings into
                            // LF, before the second read.
                            OperatingSystem.runCommand(("dos2unix \"" + licenseFile.getAbsolutePath() + "\""), true);

                            // Attempt to read the file again
                            backBoxLicense = this.readLicenseFile(licenseFile);
                        }
                        catch (Exception secondException)
                        {
                            // A file that still fails is skipped without logging.
                            backBoxLicense = null;
                        }
                    }

                    // Make sure we were able to read the license properly
                    if (backBoxLicense != null)
                    {
                        // Get the IP address of the system
                        String machineHost = "";
                        try
                        {
                            // The server IP is read once per file. A failure or a null leaves it
                            // empty, and then only licenses whose host is also empty would match.
                            machineHost = AdministrationManager.getAdministration().getSERVER_IP();
                        }
                        catch (Exception e)
                        {
                            machineHost = "";
                        }

                        // Setup the Host just in case
                        if (machineHost == null)
                        {
                            machineHost = "";
                        }

                        // Add the read license to the return list
                        if
                        (
                            backBoxLicense != null &&
                            backBoxLicense.getLicenseId() != null &&
                            "".equals(backBoxLicense.getLicenseId()) == false &&
                            machineHost.equals(backBoxLicense.getHost()) == true
                        )
                        {
                            // Ensure we don't already have this one
                            BackBoxLicense licenseFromMap = existingLicensesMap.get(backBoxLicense.getLicenseId());
                            // A license counts only if it has a non-empty id and a host exactly
                            // equal to the server IP. Among files sharing an id, the first one
                            // listed wins and later ones are ignored; File.listFiles gives no
                            // guaranteed order.
                            if (licenseFromMap == null)
                            {
                                // Make sure each expiration date is set properly
                                if (backBoxLicense.getBackupsExpirationDate() == null)
                                {
                                    // Null dates become Never, which refreshLicenseCounts treats
                                    // as no expiry.
                                    backBoxLicense.setBackupsExpirationDate("Never");
                                }

                                if (backBoxLicense.getMaintenanceExpirationDate() == null)
                                {
                                    backBoxLicense.setMaintenanceExpirationDate("Never");
                                }

                                if (backBoxLicense.getHealthExpirationDate() == null)
                                {
                                    backBoxLicense.setHealthExpirationDate("Never");
                                }

                                if (backBoxLicense.getComplianceExpirationDate() == null)
                                {
                                    backBoxLicense.setComplianceExpirationDate("Never");
                                }

                                if (backBoxLicense.getAccessExpirationDate() == null)
                                {
                                    backBoxLicense.setAccessExpirationDate("Never");
                                }

                                // Stored under its id, so a later file with the same id is skipped
                                // by the check above.
                                existingLicensesMap.put(backBoxLicense.getLicenseId(), backBoxLicense);
                            }
                        }
                    }
                }
            }
        }

        // The returned order follows the HashMap, not the folder listing.
        existingLicenses.addAll(existingLicensesMap.values());
        return existingLicenses;
    }

    /**
     * Decrypts one license file into a BackBoxLicense, choosing between two formats by whether the
     * text contains Host:. Parse, decrypt and number errors propagate to the caller, which retries
     * once after dos2unix; a null file returns null.
     */
    public BackBoxLicense readLicenseFile(File file) throws Exception
    {
        // Declare our variables
        BackBoxLicense license = null;

        // Read the license file
        if (file != null)
        {
            String licenseStart = "-- BEGIN LICENSE --";
            // Content is taken from just after the begin marker to the start of the end marker,
            // and both markers must match exactly, including the doubled spaces around END. If
            // either marker is absent, indexOf returns -1 and substring throws.
            String licenseEnd = "--  END LICENSE  --";

            // Placeholder key material
            byte[] newDecryptKey = new byte[20];
            // newDecryptKey keys the Host: format below, and oldDecryptKey keys the other format.
            byte[] oldDecryptKey = new byte[32];

            // The whole file is read into a string first; the format test below looks anywhere in
            // it.
            String licenseContent = FileUtils.ReadFileAsString(file);
            if (licenseContent.contains("Host:"))
            {
                // get the hex encoded text between the begin and end tags
                licenseContent = licenseContent.substring(licenseContent.indexOf(licenseStart) + licenseStart.length(), licenseContent.indexOf(licenseEnd));
                // Line breaks are removed so the hex text is one contiguous string for
                // hexStringToByteArray.
                licenseContent = licenseContent.replace("\n", "").replace("\r", "");

                // AES decrypt string with md5 hashed secret key
                Cipher cipher = Cipher.getInstance("AES");
                // The AES key is the MD5 digest of newDecryptKey, which is always 16 bytes and so
                // gives AES-128. The cipher uses the provider's default mode and padding for plain
                // AES.
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(newDecryptKey), "AES"));
                // A wrong key or altered text makes doFinal throw. The decrypted bytes become a
                // string in the platform default charset and hold JSON.
                String clearText = new String(cipher.doFinal(StringUtils.hexStringToByteArray(licenseContent)));

                // Use the object mapper to get the license information from the JSON in the file
                LicenseFile licenseFile = new ObjectMapper().readValue(clearText, LicenseFile.class);
                // machineIp becomes the host checked in getLicensesFromFolder, simple and complex
                // become the backups allowances, and the monitor values become the health fields.
                license = new BackBoxLicense
                (
                    file.getName(),
                    licenseFile.get_id(),
                    licenseFile.getType(),
                    licenseFile.getTimestamp(),
                    licenseFile.getCompanyName(),
                    licenseFile.getMachineIp(),
                    licenseFile.getMaintenance(),
                    licenseFile.getSimple(),
                    licenseFile.getComplex(),
                    licenseFile.getExpiration(),
                    licenseFile.getMonitorSimple(),
                    licenseFile.getMonitorComplex(),
                    licenseFile.getMonitorExpiration(),
                    licenseFile.getComplianceSimple(),
                    licenseFile.getComplianceComplex(),
                    licenseFile.getComplianceExpiration(),
                    licenseFile.getAccess(),
                    licenseFile.getAccessExpiration()
                );

                // Set up the proper format for the expiration dates
                String licenseDateFormat = licenseFile.getDateFormat();
                // Dates are rewritten to dd/MM/yyyy only when the file gives its own date pattern.
                // Otherwise they are kept as written and must already match the pattern
                // refreshLicenseCounts parses.
                if (licenseDateFormat != null && "".equals(licenseDateFormat) == false)
                {
                    SimpleDateFormat sourceFormat = new SimpleDateFormat(licenseDateFormat);
                    // Both formats use GMT, so the converted day does not shift with the server's
                    // time zone.
                    sourceFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    SimpleDateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
                    targetFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

                    // Convert the maintenance date
                    String licenseMaintenanceExpirationDate = license.getMaintenanceExpirationDate();
                    // Each date, unless it is null or Never, is parsed with the file's pattern and
                    // reformatted; a date that does not parse becomes null.
                    if (licenseMaintenanceExpirationDate != null && "Never".equals(licenseMaintenanceExpirationDate) == false)
                    {
                        try
                        {
                            license.setMaintenanceExpirationDate(targetFormat.format(sourceFormat.parse(licenseMaintenanceExpirationDate)));
                        }
                        catch (Exception e)
                        {
                            license.setMaintenanceExpirationDate(null);
                        }
                    }

                    // Convert the backups date
                    String licenseBackupsExpirationDate = license.getBackupsExpirationDate();
                    if (licenseBackupsExpirationDate != null && "Never".equals(licenseBackupsExpirationDate) == false)
                    {
                        try
                        {
                            license.setBackupsExpirationDate(targetFormat.format(sourceFormat.parse(licenseBackupsExpirationDate)));
                        }
                        catch (Exception e)
                        {
                            license.setBackupsExpirationDate(null);
                        }
                    }

                    // Convert the health date
                    String licenseHealthExpirationDate = license.getHealthExpirationDate();
                    if (licenseHealthExpirationDate != null && "Never".equals(licenseHealthExpirationDate) == false)
                    {
                        try
                        {
                            license.setHealthExpirationDate(targetFormat.format(sourceFormat.parse(licenseHealthExpirationDate)));
                        }
                        catch (Exception e)
                        {
                            license.setHealthExpirationDate(null);
                        }
                    }

                    // Convert the compliance date
                    String licenseComplianceExpirationDate = license.getComplianceExpirationDate();
                    if (licenseComplianceExpirationDate != null && "Never".equals(licenseComplianceExpirationDate) == false)
                    {
                        try
                        {
                            license.setComplianceExpirationDate(targetFormat.format(sourceFormat.parse(licenseComplianceExpirationDate)));
                        }
                        catch (Exception e)
                        {
                            license.setComplianceExpirationDate(null);
                        }
                    }

                    // Convert the access date
                    String licenseAccessExpirationDate = license.getAccessExpirationDate();
                    if (licenseAccessExpirationDate != null && "Never".equals(licenseAccessExpirationDate) == false)
                    {
                        try
                        {
                            license.setAccessExpirationDate(targetFormat.format(sourceFormat.parse(licenseAccessExpirationDate)));
                        }
                        catch (Exception e)
                        {
                            license.setAccessExpirationDate(null);
                        }
                    }
                }
           }
           else
           {
                // get the encoded text between the begin and end tags
                licenseContent = licenseContent.substring(licenseContent.indexOf(licenseStart) + licenseStart.length(), licenseContent.indexOf(licenseEnd));
                // This format strips percent signs and spaces as well as line breaks before
                // decoding.
                licenseContent = licenseContent.replace("%", "").replace("\n", "").replace("\r", "").replace(" ", "");

                // The cleaned text goes through HashBytes.hashStringToBytes, then
                // Encryptor.decryptAES256 with oldDecryptKey, and the result is parsed as XDO with
                // the element names read below.
                XDO licenseXDO = new XDO(new String(new Encryptor().decryptAES256(HashBytes.hashStringToBytes(licenseContent), oldDecryptKey)), false, null);
                // This format has no type, timestamp or access data: type is perpetual, timestamp
                // is 0, access is 0 with Never, and the simple health and compliance counts are 0.
                // The Address element supplies the host. Integer.parseInt throws
                // NumberFormatException for a missing or non-numeric count, which fails the read.
                // Dates here are not reformatted.
                license = new BackBoxLicense
                (
                    file.getName(),
                    licenseXDO.getElement("LicenseID"),
                    "perpetual",
                    0L,
                    licenseXDO.getElement("CompanyName"),
                    licenseXDO.getElement("Address"),
                    licenseXDO.getElement("MaintenancePeriod"),
                    Integer.parseInt(licenseXDO.getElement("MaxSimpleDevices")),
                    Integer.parseInt(licenseXDO.getElement("MaxComplexDevices")),
                    licenseXDO.getElement("ExpirationPeriod"),
                    0,
                    Integer.parseInt(licenseXDO.getElement("MaxMonitorDevices")),
                    licenseXDO.getElement("MonitorExpirationDate"),
                    0,
                    Integer.parseInt(licenseXDO.getElement("MaxComplianceDevices")),
                    licenseXDO.getElement("ComplianceExpirationDate"),
                    0,
                    "Never"
                );
            }
        }

        // Null only when the file was null; every other path either builds a license or throws.
        return license;
    }

    /**
     * Null when no file in the folder yields an accepted license, which refreshLicenseCounts turns
     * into MISSING statuses.
     */
    public BackBoxLicense getAggregateLicense()
    {
        // Get the licenses from the file system
        List<BackBoxLicense> existingLicenses = this.getLicensesFromFolder();

        // Aggregate the data from all the licenses
        return this.aggregateLicenses(existingLicenses);
    }

    /**
     * Nothing is summed: the single license with the largest timestamp wins and all others are
     * ignored. Files in the XDO format carry timestamp 0, so they lose to any license with a
     * positive timestamp.
     */
    private BackBoxLicense aggregateLicenses(List<BackBoxLicense> licenses)
    {
        BackBoxLicense aggregateLicense = null;
        // Null or empty input returns null.
        if (licenses != null && licenses.size() > 0)
        {
            for (BackBoxLicense license : licenses)
            {
                if (license != null)
                {
                    if (aggregateLicense == null)
                    {
                        // The first non-null license seeds the comparison.
                        aggregateLicense = license;
                    }
                    else
                    {
                        // Keep the most recent license
                        if (license.getTimestamp() > aggregateLicense.getTimestamp())
                        {
                            // Strict greater-than keeps the earlier license on equal timestamps,
                            // so ties follow the list order, which comes from the HashMap.
                            aggregateLicense = license;
                        }
                    }
                }
            }
        }

        return aggregateLicense;
    }
}
