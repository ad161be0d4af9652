/*
 * Supplies the dashboard's chart and status data under /dashboard. Most endpoints cast the request
 * principal to BackBoxPrincipal, take its site id, and delegate to DashboardManager or
 * DeviceManager. Path text is passed through stripXSS before it reaches a manager, and most
 * returned XML or text goes through stripJS or stripXSS. The network and CPU/RAM endpoints instead
 * run shell pipelines on the host through OperatingSystem and parse the first output line, falling
 * back to 0 when output is missing or unparsable. Apart from the injected managers and the JSON
 * view used for errors, no state is kept between requests. Any exception that escapes a handler
 * becomes a 500 response via handleError.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.AdministrationManager;
import com.dornerel.backbox.business.logic.controller.DashboardManager;
import com.dornerel.backbox.business.logic.controller.DeviceManager;
import com.dornerel.backbox.business.objects.Administration;
import com.dornerel.backbox.business.objects.DateCpuRamUsage;
import com.dornerel.backbox.business.objects.DeviceDiskSpace;
import com.dornerel.backbox.business.objects.Retention;
import com.dornerel.backbox.business.objects.SystemInfo;
import com.dornerel.backbox.business.objects.json.NetworkUsageData;
import com.dornerel.backbox.core.backup.logic.OperatingSystem;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/**
 * It contains the web services for the dashboard page charts
 *
 */
@Controller
@RequestMapping("/dashboard")
public class DashboardController {

    private static final Logger logger = Logger.getLogger(DashboardController.class);
    /**
     * Used only by handleError to serialise the error model.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

    private final DashboardManager dashboardManager;
    private final DeviceManager deviceManager;

    @Autowired
    public DashboardController(DashboardManager dashboardManager, DeviceManager deviceManager) {
        this.dashboardManager = dashboardManager;
        this.deviceManager = deviceManager;
    }
    
    /**
     * It is a web service for getting the the devices backup status info for dashboard charts
     */
    @RequestMapping(value = "/deviceBackupStatus/{filterType}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "dashboard", category = "read")
    public
    @ResponseBody
    String getDeviceBackupStatusChartData(HttpServletRequest request, @PathVariable String filterType) throws Exception {
        // The caller's site id is passed in both site arguments. filterType is stripped with
        // stripXSS before the manager builds the XML, and the returned XML is not passed through
        // stripJS here.
        return dashboardManager.createDeviceBackupStatusXML(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), OutputSanitizationUtils.stripXSS(filterType));
    }

    /**
     * It is a web service for getting the devices diskspace info for dashboard charts
     */
    @RequestMapping(value = "/devicesWithDiskSpace/{agentId}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "dashboard", category = "read")
    public
    @ResponseBody
    List<DeviceDiskSpace> getDevicesWithDiskSpace(HttpServletRequest request, @PathVariable int agentId) throws Exception {
        // agentId is bound as an int, so a non-numeric path segment fails during binding before
        // this method runs.
        return dashboardManager.getDevicesWithDiskSpace(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), agentId);
    }

    /**
     * It is a web service for getting the the devices monitor status info for dashboard charts
     */
    @RequestMapping(value = "/deviceMonitorStatus/{filterType}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "dashboard", category = "read")
    public
    @ResponseBody
    String getDeviceMonitorStatusChartData(HttpServletRequest request, @PathVariable String filterType) throws Exception {        
        // Unlike the backup-status endpoint, the generated XML is also passed through stripJS
        // before it is returned.
        return OutputSanitizationUtils.stripJS(dashboardManager.createDeviceMonitorStatusXML(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), OutputSanitizationUtils.stripXSS(filterType)));
    }

    /**
     * It is a web service for getting the the devices compliance status info for dashboard charts
     */
    @RequestMapping(value = "/deviceComplianceStatus/{filterType}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "dashboard", category = "read")
    public
    @ResponseBody
    String getDeviceComplianceStatusChartData(HttpServletRequest request,@PathVariable String filterType) throws Exception {
        // Only the caller's site id reaches the manager for this chart.
        return OutputSanitizationUtils.stripJS(dashboardManager.createDeviceComplianceStatusXML(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId()));
    }

    /**
     * It is a web service for getting the devices schedule status data for dashboard charts
     */
    @RequestMapping(value = "/deviceScheduleStatus", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "dashboard", category = "read")
    public
    @ResponseBody
    String getScheduleReportChartData(HttpServletRequest request) throws Exception {
        // The schedule chart takes no path parameter; the caller's site id alone selects the data.
        return OutputSanitizationUtils.stripJS(dashboardManager.createDevicesScheduleStatusXML(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId()));
    }

    /**
     * It is a web service for retrieving the configuration change chart data.
     *
     * @param request - HttpServletRequest to read user principal from request
     * @return configuration change chart data
     */
    @RequestMapping(value = "/configurationChange/{filterType}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "dashboard", category = "read")
    public
    @ResponseBody
    String getDashboardConfigurationChangeChartData(HttpServletRequest request, @PathVariable String filterType) throws Exception {
        // Same pattern as the monitor chart: filterType goes through stripXSS on the way in and
        // the XML goes through stripJS on the way out.
        return OutputSanitizationUtils.stripJS(dashboardManager.createDeviceConfigurationStatusXML(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), OutputSanitizationUtils.stripXSS(filterType)));
    }

    /**
     * It is a web service for getting the number of devices by site
     */
    @RequestMapping(value = "/deviceNumberBySite/{siteId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "dashboard", category = "read")
    public
    @ResponseBody
    int countAllDevicesBySite(HttpServletRequest request, @PathVariable int siteId) throws Exception {
        // Passes both the caller's site id and the requested siteId, leaving the manager to
        // reconcile the two.
        return deviceManager.countAllDevicesBySite(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), siteId);
    }
    
    /**
     * It is a web service and it is using for network usage chart on dashboard controller.
     * It generates data for chart.
     */
    @RequestMapping(value = "/networkUsageData", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "dashboard", category = "read")
    public
    @ResponseBody
    NetworkUsageData networkUsageData(HttpServletRequest request) throws Exception {
        NetworkUsageData data = new NetworkUsageData();
        List<String> commandResult;
        // Counters start at 0, so failed or unparsable command output yields a zero sample rather
        // than an error.
        long rxResult = 0;
        long txResult = 0;
        long currentTime = 0;
        // Each pipeline selects the eth0 line of /proc/net/dev. The receive pipeline prints its
        // second whitespace-separated field and the transmit pipeline its tenth.
        String rxInBytes = "cat /proc/net/dev | grep eth0 | awk '{print $2}'";
        String txInBytes = "cat /proc/net/dev | grep eth0 | awk '{print $10}'";
        OperatingSystem os = new OperatingSystem();
        try {
            // A timestamp is taken just before each command, so the receive and transmit samples
            // carry their own times.
            currentTime = System.currentTimeMillis();
            os.runCommand(rxInBytes);
            commandResult = os.getListResult();            
            if (commandResult != null && commandResult.size() > 0 ) {
                try {
                    // Any "eth0:" prefix is removed before parsing, so for example "eth0:12345"
                    // gives 12345. A parse failure is logged at debug level and leaves 0.
                    rxResult = Long.parseLong(commandResult.get(0).replace("eth0:", ""));
                } catch(Exception e) {
                    logger.debug(e);
                }
            }
            // Set outside the inner try, so a receive value and time are stored even when parsing
            // failed.
            data.setRxCurrentValue(rxResult);
            data.setRxTimeStamp(currentTime);
            currentTime = System.currentTimeMillis();
            os.runCommand(txInBytes);
            commandResult = os.getListResult();            
            if (commandResult != null && commandResult.size() > 0 ) {
                try {
                    // No prefix is stripped here; output such as "6789" parses to 6789, and
                    // anything else leaves 0.
                    txResult = Long.parseLong(commandResult.get(0));
                } catch(Exception e) {
                    logger.debug(e);
                }
            }

            data.setTxCurrentValue(txResult);
            data.setTxTimeStamp(currentTime);
        } catch (Exception e) {
            logger.debug("",e);
        }

        return data;    
    }
    
    /**
     * It is a web service to rerieve total CPU and RAM usage.
     */
    @RequestMapping(value = "/cpuAndRamUsage/{filterType}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "dashboard", category = "read")
    public
    @ResponseBody
    int cpuAndRamUsage(HttpServletRequest request, @PathVariable String filterType) throws Exception {
        // An unknown filterType returns 0 without running any command.
        int result = 0;
        OperatingSystem os = new OperatingSystem();
        String commandToRun = "";
        if ("ram".equals(filterType)) {
            // For the Mem line of free, computes ($3-$5-$6-$7)/$2*100 and prints it with four
            // decimals. For example, output "37.4561" rounds to 37.
            commandToRun = "free | grep Mem | awk '{ printf(\"%.4f\\n\", ($3-$5-$6-$7)/$2 * 100.0) }'";
        } else if ("cpu".equals(filterType)) {
            commandToRun = "top -b -n 1 | grep Cpu | cut -d\",\" -f4 | awk '{print $1}'";
        } else {
            return result;
        }
        try {
            os.runCommand(commandToRun);
            List<String> commandResult;
            commandResult = os.getListResult();            
            // An output line of "/" is treated as no value, leaving the result at 0.
            if (commandResult != null && commandResult.size() > 0 && !commandResult.get(0).equals("/")) {
                if ("ram".equals(filterType)) {
                    // Math.round on the float rounds half up; a parse failure goes to the catch
                    // below and returns 0.
                    result = Math.round(Float.parseFloat(commandResult.get(0)));
                } else if ("cpu".equals(filterType)) {
                    // Usage is 100 minus the rounded idle share. For example, "92.3%id" becomes
                    // 92.3, rounds to 92, and returns 8.
                    result = 100 - Math.round(Float.parseFloat(commandResult.get(0).replace("%id", "")));
                }
                
            } 
        } catch (Exception e) {
            logger.debug("",e);
        }
        return result;
    }
    
    /**
     * It is a web service to retrieve a separate object which includes CPU and RAM usage information and timestamp value.
     * It is generating point-time values for the charts.
     */
    @RequestMapping(value = "/cpuAndRamUsageWithTimeInterval", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "dashboard", category = "read")
    public
    @ResponseBody
    List<DateCpuRamUsage> cpuAndRamUsageWithTimeInterval(HttpServletRequest request) throws Exception {
        // The manager builds the timed CPU/RAM points itself; no request data is used.
        return dashboardManager.cpuAndRamUsageWithTimeInterval();
    }
    
    /**
     * It is a web service to retrieve a separate object which includes Network usage information and timestamp value.
     * It is generating point-time values for the charts.
     */
    @RequestMapping(value = "/networkUsageWithTimeInterval", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "dashboard", category = "read")
    public
    @ResponseBody
    List<DateCpuRamUsage> networkUsageWithTimeInterval(HttpServletRequest request) throws Exception {
        // Network points come back as DateCpuRamUsage objects, the same type as the CPU/RAM
        // series.
        return dashboardManager.networkUsageWithTimeInterval();
    }

    /**
     * It is a web service for getting the system version.
     */
    @RequestMapping(value = "/systemVersion", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "dashboard", category = "read")
    public
    @ResponseBody
    String getSystemVersion(HttpServletRequest request) throws Exception {
        // Each of the system-info endpoints below fetches a fresh SystemInfo for the caller's site
        // and returns one formatted value from it.
        SystemInfo sysInfo = dashboardManager.getSystemInfo(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
        return OutputSanitizationUtils.stripXSS(sysInfo.getVersion());
    }

    /**
     * It is a web service for getting the running and pending backup informations.
     */
    @RequestMapping(value = "/backupStatus", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "dashboard", category = "read")
    public
    @ResponseBody
    String backupStatusForDashboard(HttpServletRequest request) throws Exception {
        SystemInfo sysInfo =  dashboardManager.getSystemInfo(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
        // Joins the two counts with an underscore, so 2 running and 5 pending gives "2_5". This
        // value is not passed through sanitization.
        return sysInfo.getRunning_backups() + "_" + sysInfo.getPending_backups(); 
    }

    /**
     * It is a web service for getting the disk usage information.
     */
    @RequestMapping(value = "/diskUsage", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "dashboard", category = "read")
    public
    @ResponseBody
    String diskUsageForDashboard(HttpServletRequest request) throws Exception {
        SystemInfo sysInfo =  dashboardManager.getSystemInfo(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
        // The whole "space (percent)" string is built first and then passed through stripXSS as
        // one value.
        return OutputSanitizationUtils.stripXSS(sysInfo.getAvailable_disk_space() + " (" + sysInfo.getDisk_space_persent() + ")");
    }
    
    /**
     * It is a web service for retrieving the CPU infromation from system.
     */
    @RequestMapping(value = "/cpuInfo", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "dashboard", category = "read")
    public
    @ResponseBody
    String cpuInfoForDashboard(HttpServletRequest request) throws Exception {
        SystemInfo sysInfo =  dashboardManager.getSystemInfo(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
        return OutputSanitizationUtils.stripXSS(sysInfo.getCpuInfo());
    }
    
    /**
     * It is a web service for retrieving the memory infromation from system.
     */
    @RequestMapping(value = "/memInfo", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "dashboard", category = "read")
    public
    @ResponseBody
    String memInfoForDashboard(HttpServletRequest request) throws Exception {
        SystemInfo sysInfo =  dashboardManager.getSystemInfo(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
        return OutputSanitizationUtils.stripXSS(sysInfo.getMemInfo());
    }

    /**
     * It is a web service to retrieve administration details.
     */
    @RequestMapping(value = "/getAdministration", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "dashboard", action = "dashboard", category = "read")
    public
    @ResponseBody
    Retention getAdministration(HttpServletRequest request) throws Exception {
	// AdministrationManager is called statically here rather than injected like the other
	// managers.
	Administration administration = AdministrationManager.getAdministration();
        Retention retention = null;
	// A null or empty retention setting leaves retention null, so the response carries no
	// Retention object.
	if (administration.getBACKUP_RETENTION() != null && !"".equals(administration.getBACKUP_RETENTION())) {
           retention = new Retention(administration.getBACKUP_RETENTION());
        }
	return retention;
    }

    /**
     * See if the controller is available
     *
     * @return echo - if the controller is available and running.
     */
    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip = true)
    public
    @ResponseBody
    String echoReply(HttpServletRequest request) throws Exception {
        // Exempt from permission checks; it always answers with the literal text.
        return "echo";
    }

    /**
     * Any exception from this controller's handlers is returned as status 500, with a JSON model
     * whose single "General Error" key holds the exception message.
     */
    @ExceptionHandler(Exception.class)
    @ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception exception) {
        return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }
}
