/*
 * Builds the data behind a monitoring dashboard: per-device disk usage with each device's
 * effective retention, and a set of chart XML documents. Each create method first applies the same
 * site check, then reads counts from the backup-history or dashboard data managers. It renders
 * them either as a flat list of <set> slices or as <categories> followed by one <dataset> per
 * status, where every <set> carries a JavaScript link into the page's device filter. The XML is
 * written to a timestamped file under workSpacePath, and the method returns the matching relative
 * URL. Names and filter values placed into markup pass through xmlAttr or jsLinkArg, and the class
 * keeps no mutable state besides its injected collaborators.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.enums.EntityType;
import com.dornerel.backbox.business.objects.DashBoardDeviceStatus;
import com.dornerel.backbox.business.objects.DashBoardProductTypeStatus;
import com.dornerel.backbox.business.objects.DateCpuRamUsage;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceDiskSpace;
import com.dornerel.backbox.business.objects.DeviceStatistics;
import com.dornerel.backbox.business.objects.DeviceStatusByGroup;
import com.dornerel.backbox.business.objects.Retention;
import com.dornerel.backbox.business.objects.Site;
import com.dornerel.backbox.business.objects.SystemInfo;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.data.access.DBDashboardManager;
import com.dornerel.backbox.data.access.DBDeviceManager;
import com.dornerel.backbox.data.access.IDBBackupHistory;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.velocity.VelocityContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * A Spring service (singleton scope by default), so concurrent requests share one instance; that
 * is workable only because every method keeps its state in locals and the only shared resource is
 * the output folder.
 */
@Service
public class DashboardManager {

    /**
     * Categories of devices by backup-job membership, scheduling and completion; NOT_IN_bACKUPJOB
     * keeps its mixed case, so any lookup through valueOf must match that spelling exactly.
     */
    public enum DeviceType {
        NOT_IN_bACKUPJOB, IN_BACKUPJOB_SCHEDULED, IN_BACKUPJOB_NOT_SCHEDULED, NOT_COMPLETED, NOT_SCHEDULED, COMPLETE
    }
    private final Logger logger = Logger.getLogger(DashboardManager.class);
    /**
     * Absolute folder for every generated chart file; each create method returns a path ending in
     * the same assets/tempFiles tail, so this value and those return strings must change together.
     */
    private final String workSpacePath = "/backbox/default/app-server/default/webapps/ROOT/assets/tempFiles";
    /**
     * Supplies the per-product-type status counts and the CPU/RAM and network usage series.
     */
    @Autowired
    protected DBDashboardManager dbDashboardManager;
    /**
     * Used for site retention settings, site names shown in links, and the site list of the
     * by-site chart.
     */
    @Autowired
    protected SiteManager siteManager;
    /**
     * Source of every device count used by the chart builders.
     */
    @Autowired
    protected IDBBackupHistory dbBackupHistory;
    /**
     * Provides device lists per site or agent and the per-device retention map.
     */
    @Autowired
    protected DBDeviceManager dbDeviceManager;
    @Autowired
    private ComplianceJobManager complianceJobManager;

    /**
     * A userSite of 0 picks the no-argument SystemInfo; any other value, negative included, goes
     * to the site-scoped constructor.
     */
    public SystemInfo getSystemInfo(int userSite) throws Exception {
        return userSite != 0 ? new SystemInfo(userSite) : new SystemInfo();
    }

    /**
     * Reads one "<bytes>\t<deviceId>" line per device plus the machine's total bytes, both as
     * text, then returns one DeviceDiskSpace per entry of devices, in the same order. Each entry
     * gets readable size, raw bytes, a share of the total and the effective retention. The share
     * is a fraction, not a percent: 512 of 2048 bytes gives 0.25, formatted as "0.25".
     * String.format uses the default locale, so the decimal separator can be a comma. Returns null
     * for a disconnected agent.
     */
    public List<DeviceDiskSpace> getDevicesDiskSpace(int agentId, int siteId, List<Device> devices) throws Exception {

        List<DeviceDiskSpace> result = new ArrayList<>();

        List<String> allDiskSpaceInBytes = new ArrayList<String>();
        String machineFullDataSize = "";
        Map<Integer, String> diskSpacePerDevice = new HashMap<>();
        Map<Integer, Retention> retentionPerDevice = null;

        // Fallback retention built from the administration setting once per call and shared by
        // every device that has neither its own nor a site retention.
        Retention globalRetention = new Retention(AdministrationManager.getAdministration().getBACKUP_RETENTION());
        // Only sites with a positive retention id enter the map, so a site without its own
        // retention makes its devices fall through to the global value.
        List<Site> sites = siteManager.getSitesFullEntities(siteId);
        Map<Integer, Retention> sitesRetention = new HashMap<Integer, Retention>();
        for (Site site : sites) {

            if (site.getRetentionId() > 0) {
                sitesRetention.put(site.getId(), site.getRetention());
            }

        }

        // -1 means the local machine rather than a remote agent
        if (agentId != -1) {
            // The agent's status is compared with "Disconnected" ignoring case; in that case the
            // method returns null rather than an empty list, and getDevicesWithDiskSpace passes
            // that null to its caller.
            Agent agent = AgentPoolExecutor.getInstance().getAgents().get(agentId);
            if ("Disconnected".equalsIgnoreCase(agent.getSTATUS())) {
                return null;
            }
            // Both values arrive as text through the agent's RMI client; the lines are split below
            // and the total is parsed per device.
            allDiskSpaceInBytes = agent.getBackupRMIclient().getDevicesIdsWithDiskSpaceInBytes();
            machineFullDataSize = agent.getBackupRMIclient().getDiskSpaceTotalBytes();
        } else {
            allDiskSpaceInBytes = FileUtils.getDevicesIdListWithDiskSpaceInBytes();
            machineFullDataSize = FileUtils.getDiskSpaceTotalBytes();
        }

        if (allDiskSpaceInBytes.size() > 0) {
            for (String diskSpaceStr : allDiskSpaceInBytes) {
                // Removing CR and LF keeps a line ending from reaching Integer.parseInt; for
                // example "1024\t7\r\n" becomes "1024\t7", giving device 7 with "1024" bytes.
                diskSpaceStr = diskSpaceStr.replace("\n", "");
                diskSpaceStr = diskSpaceStr.replace("\r", "");

                // each line is "<bytes>\t<deviceId>"
                String[] idAndDiskSpace = diskSpaceStr.split("\t");
                // A line whose id part is not an integer is dropped silently; if two lines carry
                // the same id, the later one replaces the earlier in the map. The byte text is
                // stored unparsed and only parsed when a device uses it.
                try {
                    diskSpacePerDevice.put(Integer.parseInt(idAndDiskSpace[1]), idAndDiskSpace[0]);
                } catch (NumberFormatException e) {
                }
            }
        }
        // Keyed by device id; devices absent from this map have no retention of their own.
        retentionPerDevice = dbDeviceManager.getDevicesRetention();

        // Every requested device yields an entry even when the disk listing has no line for it.
        for (Device device : devices) {
            DeviceDiskSpace deviceDiskSpace = new DeviceDiskSpace();
            deviceDiskSpace.setId(device.getDEVICE_ID());
            deviceDiskSpace.setDeviceName(device.getDEVICE_NAME());
            deviceDiskSpace.setSiteId(device.getSITE_ID());

            String diskSpaceForDevice = diskSpacePerDevice.get(device.getDEVICE_ID());

            // A device missing from the disk listing gets zeroed fields: "0 KB", 0 bytes and share
            // "0".
            if (diskSpaceForDevice == null) {
                deviceDiskSpace.setDiskSpace("0 KB");
                deviceDiskSpace.setDiskSpaceUnformatted(0L);
                deviceDiskSpace.setDiskSpacePercentage("0");
            } else {
                // The machine total is parsed only on this branch, so its text matters only when
                // at least one device has a disk entry.
                long allDiskSpace = Long.parseLong(machineFullDataSize);
                long deviceBytes = Long.parseLong(diskSpaceForDevice);

                // Casting before dividing keeps the fraction; plain long division of 512 by 2048
                // would give 0.
                double tmp = (double) deviceBytes / allDiskSpace;

                // The readable text comes from FileUtils, and the raw byte count is stored beside
                // it.
                deviceDiskSpace.setDiskSpace(FileUtils.readableFileSize(Long.valueOf(diskSpaceForDevice)));
                deviceDiskSpace.setDiskSpaceUnformatted(Long.valueOf(diskSpaceForDevice));
                deviceDiskSpace.setDiskSpacePercentage(String.format("%.2f", tmp));
            }
            // retention precedence: device, then site, then global
            Retention retentionForDevice = retentionPerDevice.get(device.getDEVICE_ID());
            // retentionFromDevice is true only for a device's own retention; site and global
            // retention both leave it false.
            if (retentionForDevice != null) {
                deviceDiskSpace.setRetention(retentionForDevice);
                deviceDiskSpace.setRetentionFromDevice(true);
            } else {
                Retention currentDeviceSiteRetention = sitesRetention.get(device.getSITE_ID());
                if (currentDeviceSiteRetention != null) {
                    deviceDiskSpace.setRetention(currentDeviceSiteRetention);
                } else {
                    deviceDiskSpace.setRetention(globalRetention);
                }

                deviceDiskSpace.setRetentionFromDevice(false);
            }
            result.add(deviceDiskSpace);
        }

        return result;
    }

    /**
     * An agentId of -1 selects devices with EntityType.NONE and entity id 0 for the site; any
     * other id selects that agent's devices. A null or empty device list returns an empty list
     * without reading disk data. Otherwise the result is whatever getDevicesDiskSpace returns,
     * null included.
     */
    public List<DeviceDiskSpace> getDevicesWithDiskSpace(int siteId, int agentId) throws Exception {

        List<DeviceDiskSpace> result = new ArrayList<>();
        List<Device> devices;

        if (agentId == -1) {
            devices = dbDeviceManager.selectAllByEntityId(EntityType.NONE, 0, siteId);
        } else {
            devices = dbDeviceManager.selectAllByEntityId(EntityType.AGENT, agentId, siteId);
        }
        if ((devices != null) && (devices.size() > 0)) {
            result = getDevicesDiskSpace(agentId, siteId, devices);
        }

        return result;
    }

    /**
     * A positive userSite may only request its own siteId, and 0 passes any site; a refused call
     * returns the text "not allowed to this site" where a path would go. filterType must not be
     * null, because equals is called on it. "allDevices" gives a flat slice list, and any other
     * value gives one category per row with three aligned datasets.
     */
    public String createDeviceBackupStatusXML(int userSite, int siteId, String filterType) throws Exception {
        if ((userSite > 0) && (userSite != siteId)) {
            return "not allowed to this site";
        }
        // Each row holds success, suspect and failure counts under a name that becomes both the
        // category label and the last link argument.
        List<DeviceStatistics> devicesBackupStatusList = dbBackupHistory.countDevicesByBackupStatus(siteId, filterType);
        StringBuilder fileContent = new StringBuilder();

        // The three series are collected separately because they can only be emitted after the
        // whole <categories> block, in the order Successful, Suspect, Failed.
        StringBuilder successfulBackupsDevicesString = new StringBuilder();
        StringBuilder suspectBackupsDevicesString = new StringBuilder();
        StringBuilder failedBackupsDevicesString = new StringBuilder();

        if (filterType.equals("allDevices")) {
            fileContent.append("<chart bgcolor=\"fafafa\"  bgAlpha=\"0\" manageLabelOverflow=\"1\" canvasBgColor=\"fafafa\" canvasBgAlpha=\"0\" "
                    + "showborder=\"0\" use3dlighting=\"0\" showshadow=\"0\" showlabels=\"0\"  startingangle=\"0\" showpercentvalues=\"1\" showpercentintooltip=\"0\" decimals=\"1\" captionfontsize=\"14\" "
                    + " subcaptionfontsize=\"14\" subcaptionfontbold=\"0\" showTooltip='0' enableSmartLabels ='1' labelDistance='1' smartLabelClearance='0' slicingdistance='5' "
                    + " tooltipcolor=\"000000\" tooltipborderthickness=\"0\" tooltipbgcolor=\"ffffff\" tooltipbgalpha=\"80\" tooltipborderradius=\"2\" tooltippadding=\"5\" "
                    + " showhovereffect=\"1\" usedataplotcolorforlabels=\"1\"  showlegend=\"1\" legendNumColumns=\"3\" legendbgcolor=\"fafafa\" legendBgAlpha=\"0\" "
                    + "legendborderalpha=\"0\" legendshadow=\"0\" legenditemfontsize=\"8\" legenditemfontcolor=\"666666\"  > \n");
        } else {
            fileContent.append("<chart showValues='1' bgcolor=\"fafafa\"  bgAlpha=\"0\" enablesmartlabels=\"0\"  manageLabelOverflow=\"1\" canvasBgColor=\"fafafa\" canvasBgAlpha=\"0\" "
                    + " formatNumberScale='0' useRoundEdges='1' showBorder='0'  showTooltip='0' enableSmartLabels ='0'  flatscrollbars=\"1\" scrollshowbuttons=\"0\" scrollcolor=\"cccccc\"  "
                    + "showlegend=\"1\" legendNumColumns=\"3\" legendbgcolor=\"fafafa\" legendBgAlpha=\"0\" legendborderalpha=\"0\" legendshadow=\"0\" legenditemfontsize=\"8\" legenditemfontcolor=\"666666\"  > \n");
        }
        // With no rows at all, the chart holds a single placeholder slice and no categories.
        if (devicesBackupStatusList.size() > 0) {
            if (!filterType.equals("allDevices")) {
                fileContent.append("<categories> \n");
            }
            for (DeviceStatistics deviceStatistics : devicesBackupStatusList) {
                if (deviceStatistics == null) {
                    continue;
                }
                int successDevices = deviceStatistics.getSuccessDevices();
                int suspectDevices = deviceStatistics.getSuspectDevices();
                int failureDevices = deviceStatistics.getFailureDevices();
                int totalDevices = (successDevices + suspectDevices + failureDevices);

                // A row whose three counts sum to zero adds neither a category nor any set, which
                // keeps category positions and dataset positions in step.
                if (totalDevices > 0) {
                    if (!"allDevices".equals(filterType)) {
                        fileContent.append("<category label='").append(xmlAttr(deviceStatistics.getName())).append("' />\n");
                    }
                    // Outside "allDevices" every category gets a set in each series, zeros
                    // included, so the n-th set lines up with the n-th category. In "allDevices"
                    // zero slices are dropped: success 5, suspect 0, failure 2 yields only
                    // Successful 5 and Failed 2.
                    if (!"allDevices".equals(filterType) || ("allDevices".equals(filterType) && successDevices > 0)) {
                        // The link calls the filter with "dashboardBackupStatus_" plus the escaped
                        // filter type, the status code, an empty string and the escaped row name.
                        successfulBackupsDevicesString.append("<set label='Successful' value='").append(successDevices).append("' link='JavaScript:_Global.filterDevicesFromDashboard(\"dashboardBackupStatus_").append(jsLinkArg(filterType)).append("\",\"SUCCESS\",\"\",\"").append(jsLinkArg(deviceStatistics.getName())).append("\");' color='168216' />\n");
                    }
                    if (!"allDevices".equals(filterType) || ("allDevices".equals(filterType) && suspectDevices > 0)) {
                        suspectBackupsDevicesString.append("<set label='Suspect' value='").append(suspectDevices).append("' link='JavaScript:_Global.filterDevicesFromDashboard(\"dashboardBackupStatus_").append(jsLinkArg(filterType)).append("\",\"SUSPECT\",\"\",\"").append(jsLinkArg(deviceStatistics.getName())).append("\");' color='F79B36' />\n");
                    }
                    // This reduces to "allDevices with zero failures", which skips only the Failed
                    // set; continue is harmless since that set is the last step of the iteration.
                    if ("allDevices".equals(filterType) && !("allDevices".equals(filterType) && failureDevices > 0)) {
                        continue;
                    }
                    failedBackupsDevicesString.append("<set label='Failed' value='").append(failureDevices).append("' link='JavaScript:_Global.filterDevicesFromDashboard(\"dashboardBackupStatus_").append(jsLinkArg(filterType)).append("\",\"FAILURE\",\"\",\"").append(jsLinkArg(deviceStatistics.getName())).append("\");' color='C32020' />\n");
                }
            }
            // Dataset wrappers appear only in category mode; in "allDevices" mode the three series
            // are concatenated as bare sets.
            if (!filterType.equals("allDevices")) {
                fileContent.append("</categories> \n");
                fileContent.append("<dataset seriesName='Successful' color='168216'> \n");
            }
            fileContent.append(successfulBackupsDevicesString.toString());
            if (!filterType.equals("allDevices")) {
                fileContent.append("</dataset> \n");
                fileContent.append("<dataset seriesName='Suspect' color='F79B36'> \n");
            }
            fileContent.append(suspectBackupsDevicesString.toString());
            if (!filterType.equals("allDevices")) {
                fileContent.append("</dataset> \n");
                fileContent.append("<dataset seriesName='Failed' color='C32020'> \n");
            }
            fileContent.append(failedBackupsDevicesString.toString());
            if (!filterType.equals("allDevices")) {
                fileContent.append("</dataset> \n");
            }
        } else {
            fileContent.append("<set label='N/A' value='100%' />\n");
        }
        fileContent.append("</chart>");

        // The file name carries the current milliseconds, so two calls in the same millisecond
        // write the same file and the later content wins.
        String relPath = "/device_backup_status_" + new Date().getTime() + ".xml";
        writeToFile(workSpacePath + relPath, fileContent.toString());
        // writeToFile logs and swallows I/O errors, so this path is returned even when nothing was
        // written.
        return "../../assets/tempFiles" + relPath;
    }

    /**
     * Same site check as the other chart builders. "failedOnly" (any case) passes 0, 0, total,
     * total, so the chart shows every device as Failed at 100%. Any other value passes the real
     * counts. The site name is looked up only for a positive siteId; otherwise it is empty.
     */
    public String createDeviceStatusXMLBySiteId(int userSite, int siteId, String failedOnlyOrFull) throws Exception {

        if ((userSite > 0) && (userSite != siteId)) {
            return "not allowed to this site";
        }
        DeviceStatistics dss = dbBackupHistory.countDevicesByStatus(siteId, "devices");
        if ("failedOnly".equalsIgnoreCase(failedOnlyOrFull)) {
            return getDeviceStatusString(0, 0, dss.getTotal_devices(), dss.getTotal_devices(), siteId > 0 ? siteManager.getSiteByID(siteId, siteId).getName() : "");
        } else {
            return getDeviceStatusString(dss.getSuccessDevices(), dss.getSuspectDevices(), dss.getFailureDevices(), dss.getTotal_devices(), siteId > 0 ? siteManager.getSiteByID(siteId, siteId).getName() : "");
        }
    }

    /**
     * Slice values here are integer percentages of total_devices, not counts, and zero-count
     * statuses are left out. With success 3, suspect 1, failure 3 and total 7, the values are 42,
     * 14 and 42, summing to 98 because integer division rounds down. A total of zero or less gives
     * the placeholder slice.
     */
    protected String getDeviceStatusString(int success_devices, int suspect_devices, int failure_devices, int total_devices, String siteName) {

        Date today = new Date();
        StringBuilder fileContent = new StringBuilder();
        fileContent.append("<chart  bgAlpha=\"0\" canvasBgColor=\"fafafa\"  showborder=\"0\" use3dlighting=\"0\" showshadow=\"0\" showlabels=\"0\" enablesmartlabels=\"0\" "
                + "  startingangle=\"0\" showpercentvalues=\"1\" showpercentintooltip=\"0\" decimals=\"1\" captionfontsize=\"14\"  subcaptionfontsize=\"14\" subcaptionfontbold=\"0\" "
                + " showTooltip='0' labelDistance='1' smartLabelClearance='0' slicingdistance='5' "
                + " tooltipcolor=\"000000\" tooltipborderthickness=\"0\" tooltipbgcolor=\"ffffff\" tooltipbgalpha=\"80\" tooltipborderradius=\"2\" tooltippadding=\"5\" "
                + " showhovereffect=\"1\" usedataplotcolorforlabels=\"1\"  showlegend=\"1\" legendNumColumns=\"3\"  legendborderalpha=\"0\" legendshadow=\"0\" legenditemfontsize=\"8\" "
                + "legenditemfontcolor=\"666666\"  > \n");

        String filterBy = "";
        String status = "";
        String siteFilter = "";
        if (total_devices > 0) {
            if (siteName != null) {
                siteFilter += "site_NAME_" + siteName + "_";
            }
            if (success_devices > 0) {
                filterBy = "dashboardStatus";
                status = "SUCCESS";
                // The link passes three arguments: the filter name, the status code and the
                // escaped site name, which may be empty.
                fileContent.append("<set label='Successful' value='" + (((success_devices * 100) / total_devices)) + "' link='JavaScript:_Global.filterDevicesFromDashboard(\"" + filterBy + "\",\"" + status + "\",\"" + jsLinkArg(siteName) + "\");' color='168216' />\n");
            }

            if (suspect_devices > 0) {
                filterBy = "dashboardStatus";
                status = "SUSPECT";
                fileContent.append("<set label='Suspected' value='" + (((suspect_devices * 100) / total_devices)) + "' link='JavaScript:_Global.filterDevicesFromDashboard(\"" + filterBy + "\",\"" + status + "\",\"" + jsLinkArg(siteName) + "\");' color='0066CC' />\n");
            }
            if (failure_devices > 0) {
                filterBy = "dashboardStatus";
                status = "FAILURE";
                fileContent.append("<set label='Failed' value='" + (((failure_devices * 100) / total_devices)) + "' link='JavaScript:_Global.filterDevicesFromDashboard(\"" + filterBy + "\",\"" + status + "\",\"" + jsLinkArg(siteName) + "\");' color='C32020' />\n");
            }
        } else {
            fileContent.append("<set label='N/A' value='100%' />\n");
        }
        fileContent.append("</chart>");

        // The same percentages are recomputed with a zero-total guard, since these lines run even
        // on the placeholder path where dividing by zero would throw.
        int success_devicesPerc = total_devices > 0 ? ((success_devices * 100) / total_devices) : 0;
        int failure_devicesPerc = total_devices > 0 ? ((failure_devices * 100) / total_devices) : 0;
        int suspect_devicesPerc = total_devices > 0 ? ((suspect_devices * 100) / total_devices) : 0;
        DashBoardDeviceStatus dashBoardDeviceStatus = new DashBoardDeviceStatus(success_devicesPerc, suspect_devicesPerc,
                failure_devicesPerc, total_devices);
        VelocityContext context = new VelocityContext();
        try {
            context.put("statusList", dashBoardDeviceStatus);

        } catch (Exception e) {
            logger.error("", e);
        }

        // today is taken once at the start, so the written file and the returned path carry the
        // same timestamp; two separate new Date() calls could differ.
        writeToFile(workSpacePath + "/device_status_" + today.getTime() + ".xml", fileContent.toString());
        return "../../assets/tempFiles/device_status_" + today.getTime() + ".xml";
    }

    /**
     * Same structure and rules as createDeviceBackupStatusXML, applied to monitor counts. The
     * success, suspect and failure fields become OK, Warning and Critical, with MONITOR_* status
     * codes and the link prefix "dashboardMonitorStatus_". filterType must not be null.
     */
    public String createDeviceMonitorStatusXML(int userSite, int siteId, String filterType) throws Exception {
        if ((userSite > 0) && (userSite != siteId)) {
            return "not allowed to this site";
        }
        List<DeviceStatistics> devicesMonitorStatusList = dbBackupHistory.countDevicesByMonitorStatus(siteId, filterType);
        StringBuilder fileContent = new StringBuilder();

        StringBuilder okDevicesString = new StringBuilder();
        StringBuilder warningDevicesString = new StringBuilder();
        StringBuilder criticalDevicesString = new StringBuilder();

        if (filterType.equals("allDevices")) {
            fileContent.append("<chart bgcolor=\"fafafa\"  bgAlpha=\"0\" canvasBgColor=\"fafafa\" canvasBgAlpha=\"0\" "
                    + "showborder=\"0\" use3dlighting=\"0\" showshadow=\"0\" showlabels=\"0\"   startingangle=\"0\" showpercentvalues=\"1\" showpercentintooltip=\"0\" decimals=\"1\" captionfontsize=\"14\" "
                    + " subcaptionfontsize=\"14\" subcaptionfontbold=\"0\" showTooltip='0' enableSmartLabels ='0' labelDistance='1' smartLabelClearance='0' slicingdistance='5' "
                    + " tooltipcolor=\"000000\" tooltipborderthickness=\"0\" tooltipbgcolor=\"ffffff\" tooltipbgalpha=\"80\" tooltipborderradius=\"2\" tooltippadding=\"5\" "
                    + " showhovereffect=\"1\" usedataplotcolorforlabels=\"1\"  showlegend=\"1\" legendNumColumns=\"3\" legendbgcolor=\"fafafa\" legendBgAlpha=\"0\" "
                    + "legendborderalpha=\"0\" legendshadow=\"0\" legenditemfontsize=\"8\" legenditemfontcolor=\"666666\"  > \n");
        } else {
            fileContent.append("<chart showValues='1' formatNumberScale='0' useRoundEdges='1' showBorder='0' bgcolor=\"fafafa\"  bgAlpha=\"0\" canvasBgColor=\"fafafa\" canvasBgAlpha=\"0\" "
                    + " showTooltip='0'  flatscrollbars=\"1\" scrollshowbuttons=\"0\" scrollcolor=\"cccccc\"  "
                    + "showlegend=\"1\" legendNumColumns=\"3\" legendbgcolor=\"fafafa\" legendBgAlpha=\"0\" legendborderalpha=\"0\" legendshadow=\"0\" legenditemfontsize=\"8\" legenditemfontcolor=\"666666\"  > \n");
        }
        if (devicesMonitorStatusList.size() > 0) {
            if (!filterType.equals("allDevices")) {
                fileContent.append("<categories> \n");
            }
            for (DeviceStatistics deviceStatistics : devicesMonitorStatusList) {
                if (deviceStatistics == null) {
                    continue;
                }
                int okDevices = deviceStatistics.getSuccessDevices();
                int warningDevices = deviceStatistics.getSuspectDevices();
                int criticalDevices = deviceStatistics.getFailureDevices();
                int totalDevices = (okDevices + warningDevices + criticalDevices);
                if (totalDevices > 0) {
                    if (!"allDevices".equals(filterType)) {
                        fileContent.append("<category label='").append(xmlAttr(deviceStatistics.getName())).append("' />\n");
                    }
                    if (!"allDevices".equals(filterType) || ("allDevices".equals(filterType) && okDevices > 0)) {
                        okDevicesString.append("<set label='OK' value='").append(okDevices).append("' link='JavaScript:_Global.filterDevicesFromDashboard(\"dashboardMonitorStatus_").append(jsLinkArg(filterType)).append("\",\"MONITOR_SUCCESS\",\"\",\"").append(jsLinkArg(deviceStatistics.getName())).append("\");' color='168216' />\n");
                    }
                    if (!"allDevices".equals(filterType) || ("allDevices".equals(filterType) && warningDevices > 0)) {
                        warningDevicesString.append("<set label='Warning' value='").append(warningDevices).append("' link='JavaScript:_Global.filterDevicesFromDashboard(\"dashboardMonitorStatus_").append(jsLinkArg(filterType)).append("\",\"MONITOR_SUSPECT\",\"\",\"").append(jsLinkArg(deviceStatistics.getName())).append("\");' color='F79B36' />\n");
                    }
                    // As in the backup chart, this skips only the Critical set, and only in
                    // "allDevices" mode when the critical count is zero.
                    if ("allDevices".equals(filterType) && !("allDevices".equals(filterType) && criticalDevices > 0)) {
                        continue;
                    }
                    criticalDevicesString.append("<set label='Critical' value='").append(criticalDevices).append("' link='JavaScript:_Global.filterDevicesFromDashboard(\"dashboardMonitorStatus_").append(jsLinkArg(filterType)).append("\",\"MONITOR_FAILURE\",\"\",\"").append(jsLinkArg(deviceStatistics.getName())).append("\");' color='C32020' />\n");
                }
            }
            if (!filterType.equals("allDevices")) {
                fileContent.append("</categories> \n");
                fileContent.append("<dataset seriesName='OK' color='168216'> \n");
            }
            fileContent.append(okDevicesString.toString());
            if (!filterType.equals("allDevices")) {
                fileContent.append("</dataset> \n");
                fileContent.append("<dataset seriesName='Warning' color='F79B36'> \n");
            }
            fileContent.append(warningDevicesString.toString());
            if (!filterType.equals("allDevices")) {
                fileContent.append("</dataset> \n");
                fileContent.append("<dataset seriesName='Critical' color='C32020'> \n");
            }
            fileContent.append(criticalDevicesString.toString());
            if (!filterType.equals("allDevices")) {
                fileContent.append("</dataset> \n");
            }
        } else {
            fileContent.append("<set label='N/A' value='100%' />\n");
        }
        fileContent.append("</chart>");

        // The prefix differs from the backup chart's, so both charts can be written in the same
        // millisecond without overwriting each other.
        String relPath = "/device_health_status_" + new Date().getTime() + ".xml";
        writeToFile(workSpacePath + relPath, fileContent.toString());
        return "../../assets/tempFiles" + relPath;
    }

    /**
     * Always a flat slice chart; there is no filter parameter, so every link carries the fixed
     * filter "allCompliance". Real slices appear only when the query returns exactly one row. Zero
     * rows or several rows give the placeholder, and one row with all counts zero gives a chart
     * with no sets at all.
     */
    public String createDeviceComplianceStatusXML(int userSite, int siteId) throws Exception {
        if ((userSite > 0) && (userSite != siteId)) {
            return "not allowed to this site";
        }
        List<DeviceStatistics> devicesComplianceStatusList = dbBackupHistory.countAllDevicesByComplianceStatus(siteId);
        StringBuilder fileContent = new StringBuilder();

        StringBuilder okDevicesString = new StringBuilder();
        StringBuilder warningDevicesString = new StringBuilder();
        StringBuilder criticalDevicesString = new StringBuilder();

        fileContent.append("<chart bgcolor=\"fafafa\"  bgAlpha=\"0\" canvasBgColor=\"fafafa\" canvasBgAlpha=\"0\" "
                + "showborder=\"0\" use3dlighting=\"0\" showshadow=\"0\" showlabels=\"0\"   startingangle=\"0\" showpercentvalues=\"1\" showpercentintooltip=\"0\" decimals=\"1\" captionfontsize=\"14\" "
                + " subcaptionfontsize=\"14\" subcaptionfontbold=\"0\" showTooltip='0' enableSmartLabels ='0' labelDistance='1' smartLabelClearance='0' slicingdistance='5' "
                + " tooltipcolor=\"000000\" tooltipborderthickness=\"0\" tooltipbgcolor=\"ffffff\" tooltipbgalpha=\"80\" tooltipborderradius=\"2\" tooltippadding=\"5\" "
                + " showhovereffect=\"1\" usedataplotcolorforlabels=\"1\"  showlegend=\"1\" legendNumColumns=\"3\" legendbgcolor=\"fafafa\" legendBgAlpha=\"0\" "
                + "legendborderalpha=\"0\" legendshadow=\"0\" legenditemfontsize=\"8\" legenditemfontcolor=\"666666\"  > \n");

        // The loop below can therefore run at most once; it is entered only for a single-row
        // result.
        if (devicesComplianceStatusList.size() == 1) {
            for (DeviceStatistics deviceStatistics : devicesComplianceStatusList) {
                if (deviceStatistics == null) {
                    continue;
                }
                int okDevices = deviceStatistics.getSuccessDevices();
                int warningDevices = deviceStatistics.getSuspectDevices();
                int criticalDevices = deviceStatistics.getFailureDevices();
                int totalDevices = (okDevices + warningDevices + criticalDevices);
                if (totalDevices > 0) {
                    if (okDevices > 0) {
                        okDevicesString.append("<set label='Compliant' value='").append(okDevices).append("' link='JavaScript:_Global.filterDevicesFromDashboard(\"dashboardComplianceStatus_").append("allCompliance").append("\",\"COMPLIANCE_SUCCESS\",\"\",\"").append(jsLinkArg(deviceStatistics.getName())).append("\");' color='168216' />\n");
                    }
                    if (warningDevices > 0) {
                        warningDevicesString.append("<set label='Partial' value='").append(warningDevices).append("' link='JavaScript:_Global.filterDevicesFromDashboard(\"dashboardComplianceStatus_").append("allCompliance").append("\",\"COMPLIANCE_SUSPECT\",\"\",\"").append(jsLinkArg(deviceStatistics.getName())).append("\");' color='F79B36' />\n");
                    }
                    if (criticalDevices > 0) {
                        criticalDevicesString.append("<set label='Failed' value='").append(criticalDevices).append("' link='JavaScript:_Global.filterDevicesFromDashboard(\"dashboardComplianceStatus_").append("allCompliance").append("\",\"COMPLIANCE_FAILURE\",\"\",\"").append(jsLinkArg(deviceStatistics.getName())).append("\");' color='C32020' />\n");
                    }
                }
            }
            fileContent.append(okDevicesString.toString());
            fileContent.append(warningDevicesString.toString());
            fileContent.append(criticalDevicesString.toString());
        } else {
            fileContent.append("<set label='N/A' value='100%' />\n");
        }

        fileContent.append("</chart>");

        String relPath = "/device_compliance_status_" + new Date().getTime() + ".xml";
        writeToFile(workSpacePath + relPath, fileContent.toString());
        return "../../assets/tempFiles" + relPath;
    }

    /**
     * Unlike the other builders, this one has no site check; userSite goes straight into the count
     * query. The success field counts scheduled devices and the suspect field unscheduled ones,
     * while the failure field is not read. A zero total gives the placeholder, and zero slices are
     * omitted.
     */
    public String createDevicesScheduleStatusXML(int userSite) throws Exception {
        DeviceStatistics scheduledDevices = dbBackupHistory.countScheduledDevices(userSite);
        int scheduled = scheduledDevices.getSuccessDevices();
        int notScheduled = scheduledDevices.getSuspectDevices();
        int totalDevices = (scheduled + notScheduled);
        StringBuilder fileContent = new StringBuilder();
        fileContent.append("<chart bgcolor=\"fafafa\"  bgAlpha=\"0\" canvasBgColor=\"fafafa\" canvasBgAlpha=\"0\" "
                + "showborder=\"0\" use3dlighting=\"0\" showshadow=\"0\" showlabels=\"0\"  startingangle=\"0\" showpercentvalues=\"1\" showpercentintooltip=\"0\" decimals=\"1\" captionfontsize=\"14\" "
                + " subcaptionfontsize=\"14\" subcaptionfontbold=\"0\"  showTooltip='0' enableSmartLabels='0' labelDistance='1' smartLabelClearance='0' slicingdistance='5' "
                + " tooltipcolor=\"000000\" tooltipborderthickness=\"0\" tooltipbgcolor=\"fafafa\" tooltipbgalpha=\"80\" tooltipborderradius=\"2\" tooltippadding=\"5\" "
                + " showhovereffect=\"1\" usedataplotcolorforlabels=\"1\"  showlegend=\"1\" legendNumColumns=\"3\" legendbgcolor=\"fafafa\" legendBgAlpha=\"0\" legendborderalpha=\"0\" legendshadow=\"0\" legenditemfontsize=\"8\" legenditemfontcolor=\"666666\"  > \n");

        if (totalDevices == 0) {
            fileContent.append("<set label='N/A' value='100%' />\n");
        } else {
            if (scheduled > 0) {
                fileContent.append("<set label='Scheduled' value='").append(scheduled).append("' link='JavaScript:_Global.filterDevicesFromDashboard(\"dashboardScheduledStatus\",\"SCHEDULED\",\"\");' color='168216' />\n");
            }

            if (notScheduled > 0) {
                fileContent.append("<set label='Unscheduled' value='").append(notScheduled).append("' link='JavaScript:_Global.filterDevicesFromDashboard(\"dashboardScheduledStatus\",\"NOTSCHEDULED\",\"\");' color='F79B36' />\n");
            }
        }
        fileContent.append("</chart>");
        String relPath = "/scheduling_status_" + new Date().getTime() + ".xml";
        writeToFile(workSpacePath + relPath, fileContent.toString());
        return "../../assets/tempFiles" + relPath;
    }

    /**
     * The success, suspect and failure counts become the slices Identical, Different and N/A, each
     * with its own status code and a link prefixed "dashboardConfigurationStatus_" plus the
     * escaped filter type. The counted N/A slice has a link and a count value, whereas the
     * empty-chart placeholder shares the label but has value "100%" and no link.
     */
    public String createDeviceConfigurationStatusXML(int userSite, int reportSiteId, String filterType) throws Exception {
        if ((userSite > 0) && (userSite != reportSiteId)) {
            return "not allowed to this site";
        }
        DeviceStatistics deviceStatistics = dbBackupHistory.countDevicesByConfigurationStatus(reportSiteId, filterType);
        int notChangedDevices = deviceStatistics.getSuccessDevices();
        int changedDevices = deviceStatistics.getSuspectDevices();
        int noSuccessfulBackupsDevices = deviceStatistics.getFailureDevices();
        int totalDevices = (notChangedDevices + changedDevices + noSuccessfulBackupsDevices);
        StringBuilder fileContent = new StringBuilder();

        fileContent.append("<chart bgcolor=\"fafafa\"  bgAlpha=\"0\" canvasBgColor=\"fafafa\" canvasBgAlpha=\"0\" "
                + "showborder=\"0\" use3dlighting=\"0\" showshadow=\"0\" showlabels=\"0\"  startingangle=\"0\" showpercentvalues=\"1\" showpercentintooltip=\"0\" decimals=\"1\" captionfontsize=\"14\" "
                + " subcaptionfontsize=\"14\" subcaptionfontbold=\"0\" showTooltip='0' enableSmartLabels ='0' labelDistance='1' smartLabelClearance='0' slicingdistance='5' "
                + " tooltipcolor=\"000000\" tooltipborderthickness=\"0\" tooltipbgcolor=\"fafafa\" tooltipbgalpha=\"80\" tooltipborderradius=\"2\" tooltippadding=\"5\" "
                + " showhovereffect=\"1\" usedataplotcolorforlabels=\"1\"  showlegend=\"1\" legendNumColumns=\"3\" legendbgcolor=\"fafafa\" legendBgAlpha=\"0\" "
                + "legendborderalpha=\"0\" legendshadow=\"0\" legenditemfontsize=\"8\" legenditemfontcolor=\"666666\"  > \n");

        if (totalDevices > 0) {
            if (notChangedDevices > 0) {
                fileContent.append("<set label='Identical' value='").append(notChangedDevices).append("' link='JavaScript:_Global.filterDevicesFromDashboard(\"dashboardConfigurationStatus_").append(jsLinkArg(filterType)).append("\",\"IDENTICAL\",\"\");' color='168216' />\n");
            }

            if (changedDevices > 0) {
                fileContent.append("<set label='Different' value='").append(changedDevices).append("' link='JavaScript:_Global.filterDevicesFromDashboard(\"dashboardConfigurationStatus_").append(jsLinkArg(filterType)).append("\",\"DIFFERENT\",\"\");' color='F79B36' />\n");
            }
            if (noSuccessfulBackupsDevices > 0) {
                fileContent.append("<set label='N/A' value='").append(noSuccessfulBackupsDevices).append("' link='JavaScript:_Global.filterDevicesFromDashboard(\"dashboardConfigurationStatus_").append(jsLinkArg(filterType)).append("\",\"NA\",\"\");' color='A0A0A0' />\n");
            }
        } else {
            fileContent.append("<set label='N/A' value='100%' />\n");
        }
        fileContent.append("</chart>");

        String relPath = "/device_configuration_status_" + new Date().getTime() + ".xml";
        writeToFile(workSpacePath + relPath, fileContent.toString());
        return "../../assets/tempFiles" + relPath;
    }

    /**
     * One category per product type, and every type gets a set in all three datasets, including
     * zeros and types whose counts are all zero. The datasets are emitted as Failed, Suspected,
     * Successful, not in the order the builders were created. An empty type list leaves empty
     * <categories> and datasets.
     */
    public String createDeviceStatusByTypeXMLBySiteId(int userSite, int reportSiteId) throws Exception {
        if ((userSite > 0) && (userSite != reportSiteId)) {
            return "not allowed to this site";
        }
        StringBuilder mainString = new StringBuilder();
        StringBuilder categoryString = new StringBuilder();
        StringBuilder successString = new StringBuilder();
        StringBuilder failureString = new StringBuilder();
        StringBuilder suspectString = new StringBuilder();
        Date today = new Date();
        String siteName = (reportSiteId > 0 ? siteManager.getSiteByID(reportSiteId, reportSiteId).getName() : "");

        mainString.append("<chart showValues='1' formatNumberScale='0' useRoundEdges='1' legendBorderAlpha='100' showBorder='0' bgcolor=\"fafafa\"  bgAlpha=\"0\" canvasBgColor=\"fafafa\" canvasBgAlpha=\"0\" "
                + " showTooltip='0' flatscrollbars=\"1\" scrollshowbuttons=\"0\" scrollcolor=\"cccccc\" > \n");

        categoryString.append("<categories> \n");
        successString.append("<dataset seriesName='Successful' color='168216'> \n");
        suspectString.append("<dataset seriesName='Suspected' color='0066CC'> \n");
        failureString.append("<dataset seriesName='Failed' color='C32020'> \n");

        List<DashBoardProductTypeStatus> statusByProductType = dbDashboardManager.getStatusByProductType(reportSiteId);

        for (DashBoardProductTypeStatus ddd : statusByProductType) {
            int totalDevices = (ddd.getNumSuccess() + ddd.getNumSuspect() + ddd.getNumFauilre());

            categoryString.append("<category label='" + xmlAttr(ddd.getTypeName()) + "' />\n");
            // The second link argument joins the status code and escaped type name with a colon,
            // e.g. type "Core Switch" gives "SUCCESS:Core Switch"; the third is the escaped site
            // name, empty for site 0.
            successString.append("<set value='" + ddd.getNumSuccess() + "' color='168216' link='JavaScript:_Global.filterDevicesFromDashboard(" + '"' + "dashboardStatusByType" + '"' + ", " + '"' + "SUCCESS" + ":" + jsLinkArg(ddd.getTypeName()) + '"' + ", " + '"' + jsLinkArg(siteName) + '"' + ");' />\n");

            suspectString.append("<set value='" + ddd.getNumSuspect() + "' color='0066CC' link='JavaScript:_Global.filterDevicesFromDashboard(" + '"' + "dashboardStatusByType" + '"' + ", " + '"' + "SUSPECT" + ":" + jsLinkArg(ddd.getTypeName()) + '"' + ", " + '"' + jsLinkArg(siteName) + '"' + ");' />\n");

            failureString.append("<set value='" + ddd.getNumFauilre() + "' color='C32020' link='JavaScript:_Global.filterDevicesFromDashboard(" + '"' + "dashboardStatusByType" + '"' + ", " + '"' + "FAILURE" + ":" + jsLinkArg(ddd.getTypeName()) + '"' + ", " + '"' + jsLinkArg(siteName) + '"' + ");' />\n");
        }

        categoryString.append("</categories> \n");
        failureString.append("</dataset> \n");
        successString.append("</dataset> \n");
        suspectString.append("</dataset> \n");

        mainString.append(categoryString).append(failureString).append(suspectString).append(successString);
        mainString.append("</chart>");

        String path = "/device_status_by_type_" + today.getTime() + ".xml";
        writeToFile(workSpacePath + path, mainString.toString());
        return "../../assets/tempFiles" + path;
    }

    /**
     * The chart gets categories and datasets only when the query returns at least one group;
     * otherwise it holds just the chart element with no sets and no placeholder slice.
     */
    public String createDeviceStatusByGroupXMLBySiteId(int userSite, int siteID) throws Exception {
        if ((userSite > 0) && (userSite != siteID)) {
            return "not allowed to this site";
        }
        String siteName = (siteID > 0 ? siteManager.getSiteByID(siteID, siteID).getName() : "");
        Date today = new Date();
        StringBuilder fileContent = new StringBuilder();
        fileContent.append("<chart showValues='0' formatNumberScale='0' useRoundEdges='1' legendBorderAlpha='100' showBorder='0' bgcolor=\"fafafa\"  bgAlpha=\"0\" canvasBgColor=\"fafafa\" canvasBgAlpha=\"0\" "
                + " showTooltip='0' flatscrollbars=\"1\" scrollshowbuttons=\"0\" scrollcolor=\"cccccc\" > \n");

        List<DeviceStatusByGroup> allDevicesStatusByGroup = dbBackupHistory.getDeviceStatusByGroup(siteID);

        StringBuilder XML_DATASET_failure = new StringBuilder();
        StringBuilder XML_DATASET_success = new StringBuilder();
        StringBuilder XML_DATASET_suspect = new StringBuilder();

        StringBuilder XML_DATASET = new StringBuilder();
        if (allDevicesStatusByGroup.size() > 0) {

            fileContent.append("<categories> \n");
            for (DeviceStatusByGroup deviceStatusRow : allDevicesStatusByGroup) {

                // group labels are cut to 10 characters and marked with "..."
                int endLength = 10;
                String etcString = "";
                // The strict < test means a name of exactly ten characters also gets the marker:
                // "Datacenter" becomes "Datacenter...", while "Core" stays "Core".
                if (deviceStatusRow.getGROUP_NAME().length() < endLength) {
                    endLength = deviceStatusRow.getGROUP_NAME().length();
                } else {
                    etcString = "...";
                }
                fileContent.append("<category label='" + xmlAttr(deviceStatusRow.getGROUP_NAME().substring(0, endLength) + etcString) + "' toolText='" + xmlAttr(deviceStatusRow.getGROUP_NAME().substring(0, endLength) + etcString) + "'  />\n");

                // The link uses the full group name, not the shortened label, so filtering still
                // matches groups that share their first ten characters.
                XML_DATASET_success.append("<set value='" + deviceStatusRow.getSUCCESS() + "' showValue='1' color='168216' link='JavaScript:_Global.filterDevicesFromDashboard(" + '"' + "dashboardStatusByGroup" + '"' + ", " + '"' + "SUCCESS" + ":" + jsLinkArg(deviceStatusRow.getGROUP_NAME()) + '"' + "," + '"' + jsLinkArg(siteName) + '"' + ");' />\n");
                XML_DATASET_suspect.append("<set value='" + deviceStatusRow.getSUSPECT() + "' showValue='1' color='0066CC' link='JavaScript:_Global.filterDevicesFromDashboard(" + '"' + "dashboardStatusByGroup" + '"' + ", " + '"' + "SUSPECT" + ":" + jsLinkArg(deviceStatusRow.getGROUP_NAME()) + '"' + "," + '"' + jsLinkArg(siteName) + '"' + ");' />\n");
                XML_DATASET_failure.append("<set value='" + deviceStatusRow.getFAILURE() + "' showValue='1' color='C32020' link='JavaScript:_Global.filterDevicesFromDashboard(" + '"' + "dashboardStatusByGroup" + '"' + ", " + '"' + "FAILURE" + ":" + jsLinkArg(deviceStatusRow.getGROUP_NAME()) + '"' + "," + '"' + jsLinkArg(siteName) + '"' + ");' />\n");

            }

            fileContent.append("</categories> \n");
            fileContent.append("<dataset seriesName='Failed' color='C32020'> \n");
            fileContent.append(XML_DATASET_failure.toString());
            fileContent.append("</dataset> \n");
            fileContent.append("<dataset seriesName='Suspected' color='0066CC'> \n");
            fileContent.append(XML_DATASET_suspect.toString());
            fileContent.append("</dataset> \n");
            fileContent.append("<dataset seriesName='Successful' color='168216'> \n");
            fileContent.append(XML_DATASET_success.toString());
            fileContent.append("</dataset> \n");

            fileContent.append(XML_DATASET.toString());
        }

        fileContent.append("</chart>");
        String path = "/device_status_by_group_" + today.getTime() + ".xml";
        writeToFile(workSpacePath + path, fileContent.toString());
        return "../../assets/tempFiles" + path;
    }

    /**
     * For siteID 0 a synthetic site named "Global" with id 0 is appended to the list from
     * getSites, so its counts come from countDevicesByStatus(0, "dashboard"). Sites whose total is
     * zero get no category and no sets. The categories and dataset wrappers are always written,
     * even when no site qualifies.
     */
    public String createDeviceStatusBySiteXMLBySiteId(int userSite, int siteID) throws Exception {
        if ((userSite > 0) && (userSite != siteID)) {
            return "not allowed to this site";
        }
        List<Site> sitesList = siteManager.getSites(userSite);
        // The list returned by getSites is modified in place, so it must be a mutable list.
        if (siteID == 0) {
            Site site = new Site();
            site.setName("Global");
            site.setId(0);
            sitesList.add(site);
        }
        Date today = new Date();
        StringBuilder fileContent = new StringBuilder();
        StringBuilder XML_DATASET_failure = new StringBuilder();
        StringBuilder XML_DATASET_success = new StringBuilder();
        StringBuilder XML_DATASET_suspect = new StringBuilder();
        StringBuilder XML_DATASET = new StringBuilder();

        fileContent.append("<chart showValues='0' formatNumberScale='0' useRoundEdges='1' legendBorderAlpha='100' showBorder='0' bgcolor=\"fafafa\"  bgAlpha=\"0\" canvasBgColor=\"fafafa\" canvasBgAlpha=\"0\" "
                + " showTooltip='0' flatscrollbars=\"1\" scrollshowbuttons=\"0\" scrollcolor=\"cccccc\" > \n");

        fileContent.append("<categories> \n");

        for (Site site : sitesList) {
            DeviceStatistics dss = dbBackupHistory.countDevicesByStatus(site.getId(), "dashboard");
            int totalDevices = dss.getTotal_devices();
            if (totalDevices > 0) {
                fileContent.append("<category label='" + xmlAttr(site.getName()) + "' />\n");
                // The link's second argument is the status code and escaped site name joined by a
                // colon, and the third argument is always an empty string.
                XML_DATASET_success.append("<set value='" + dss.getSuccessDevices() + "' showValue='1' color='168216' link='JavaScript:_Global.filterDevicesFromDashboard(" + '"' + "dashboardStatusBySite" + '"' + ", " + '"' + "SUCCESS" + ":" + jsLinkArg(site.getName()) + '"' + ',' + '"' + '"' + ");' />\n");
                XML_DATASET_suspect.append("<set value='" + dss.getSuspectDevices() + "' showValue='1' color='0066CC' link='JavaScript:_Global.filterDevicesFromDashboard(" + '"' + "dashboardStatusBySite" + '"' + ", " + '"' + "SUSPECT" + ":" + jsLinkArg(site.getName()) + '"' + ',' + '"' + '"' + ");' />\n");
                XML_DATASET_failure.append("<set value='" + dss.getFailureDevices() + "' showValue='1' color='C32020' link='JavaScript:_Global.filterDevicesFromDashboard(" + '"' + "dashboardStatusBySite" + '"' + ", " + '"' + "FAILURE" + ":" + jsLinkArg(site.getName()) + '"' + ',' + '"' + '"' + ");' />\n");
            }
        }
        fileContent.append("</categories> \n");
        fileContent.append("<dataset seriesName='Failed' color='C32020'> \n");
        fileContent.append(XML_DATASET_failure.toString());
        fileContent.append("</dataset> \n");
        fileContent.append("<dataset seriesName='Suspected' color='0066CC'> \n");
        fileContent.append(XML_DATASET_suspect.toString());
        fileContent.append("</dataset> \n");
        fileContent.append("<dataset seriesName='Successful' color='168216'> \n");
        fileContent.append(XML_DATASET_success.toString());
        fileContent.append("</dataset> \n");

        fileContent.append(XML_DATASET.toString());

        fileContent.append("</chart>");
        String path = "/device_status_by_site_" + today.getTime() + ".xml";
        writeToFile(workSpacePath + path, fileContent.toString());
        return "../../assets/tempFiles" + path;
    }

    /**
     * FileWriter replaces any existing file and uses the platform default charset, and println
     * appends a line separator after the XML. try-with-resources closes the writer, and an
     * IOException from opening the file is logged and not rethrown. PrintWriter records later
     * write errors internally instead of throwing them.
     */
    private void writeToFile(String fileName, String fileContent) {
        try (PrintWriter out = new PrintWriter(new FileWriter(fileName))) {
            out.println(fileContent);
        } catch (IOException ioe) {
            logger.error("", ioe);
        }
    }

    /**
     * Escapes the five XML special characters for use inside a quoted attribute. For example,
     * O'Brien & Co becomes O&apos;Brien &amp; Co. A null value is written as the text "null".
     */
    private static String xmlAttr(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String jsLinkArg(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ' || c == '_' || c == '-' || c == '.') {
                sb.append(c);
            } else {
                // %04x always yields four lowercase hex digits because a char never exceeds
                // 0xFFFF; a character outside the BMP is escaped as two units, which JavaScript
                // joins back into one character.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Passes straight through to the dashboard data manager; an SQLException reaches the caller
     * unchanged.
     */
    public List<DateCpuRamUsage> cpuAndRamUsageWithTimeInterval() throws SQLException {
        return dbDashboardManager.getCpuAndRamUsages();
    }

    /**
     * Like the CPU/RAM query, this delegates directly and lets an SQLException propagate.
     */
    public List<DateCpuRamUsage> networkUsageWithTimeInterval() throws SQLException {

        return dbDashboardManager.getNetworkUsages();
    }

}
