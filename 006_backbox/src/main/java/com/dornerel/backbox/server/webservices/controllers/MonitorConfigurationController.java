/*
 * Serves the JSON endpoints under /monitoring/configuration that drive monitor setup. The read
 * calls form a catalogue chain: vendors, then a vendor's products, a product's versions, a
 * version's options, and an option's monitors. Each step takes an id picked from the list before
 * it, so a client walks them in that order to build its selection. The edit calls hand posted
 * monitor arrays, dynamic field data or device id lists to the monitor manager. Site-scoped calls
 * take the site id from the request's principal. Only the device listing and the license summary
 * are altered or built here; the other results are returned as the managers give them.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.BackBoxLicenseManager;
import com.dornerel.backbox.business.logic.controller.IntegratorManager;
import com.dornerel.backbox.business.logic.controller.MonitorManager;
import com.dornerel.backbox.business.objects.BackBoxLicenseStatus;
import com.dornerel.backbox.business.objects.DeviceMonitorToShow;
import com.dornerel.backbox.business.objects.DynamicFieldsDataForUpdate;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.LicenseDataObject;
import com.dornerel.backbox.business.objects.MonitorConfiguration;
import com.dornerel.backbox.business.objects.Option;
import com.dornerel.backbox.business.objects.Product;
import com.dornerel.backbox.business.objects.Vendor;
import com.dornerel.backbox.business.objects.Version;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Holds no per-request state in its fields, only the three injected managers, which are set once
 * in the constructor.
 */
@Controller
@RequestMapping(value = "/monitoring/configuration")
public class MonitorConfigurationController {
    /**
     * Catalogue lookups for vendors, products, versions and options go through this manager, while
     * monitor reads and writes go through monitorManager.
     */
    private final IntegratorManager integratorManager;
    private final MonitorManager monitorManager;
    private final BackBoxLicenseManager backBoxLicenseManager;

    @Autowired
    public MonitorConfigurationController(IntegratorManager integratorManager,
                                          MonitorManager monitorManager,
                                          BackBoxLicenseManager backBoxLicenseManager){
        this.integratorManager = integratorManager;
        this.monitorManager = monitorManager;
        this.backBoxLicenseManager=backBoxLicenseManager;
    }

    @Permissions(roles={"administrator", "custom"}, section="monitoring", action="configuration", category="read")
    @RequestMapping(value = "/getAllVendors", method = RequestMethod.GET, headers="Accept=application/json")
    public @ResponseBody
    List<Vendor> getAllVendors(HttpServletRequest request) throws Exception{
        // Entry point of the catalogue chain; the vendor ids returned here feed
        // getProductsByVendorId.
        return integratorManager.getVendorsList();
    }

    @Permissions(roles={"administrator", "custom"}, section="monitoring", action="configuration", category="read")
    @RequestMapping(value = "/getProductsByVendorId/{vendorId}", method = RequestMethod.GET, headers="Accept=application/json")
    public @ResponseBody
    List<Product> getProductsByVendorId(HttpServletRequest request, @PathVariable int vendorId) throws Exception{
        // A non-numeric vendorId in the path fails Spring's int conversion before this line runs,
        // so the manager only ever sees an int.
        return integratorManager.getProductList(vendorId);
    }

    @Permissions(roles={"administrator", "custom"}, section="monitoring", action="configuration", category="read")
    @RequestMapping(value = "/getVersionsByProductId/{productId}", method = RequestMethod.GET, headers="Accept=application/json")
    public @ResponseBody
    List<Version> getVersionsByProductId(HttpServletRequest request, @PathVariable int productId) throws Exception{
        // As at every step of the chain, productId is expected to be an id taken from the previous
        // step's list.
        return integratorManager.getVersionList(productId);
    }

    @Permissions(roles={"administrator", "custom"}, section="monitoring", action="configuration", category="read")
    @RequestMapping(value = "/getOptionsByVersionId/{versionId}", method = RequestMethod.GET, headers="Accept=application/json")
    public @ResponseBody
    List<Option> getOptionsByVersionId(HttpServletRequest request, @PathVariable int versionId) throws Exception{
        // The option ids returned here feed getMonitorsByOptionId.
        return integratorManager.getOptionList(versionId);
    }

    @Permissions(roles={"administrator", "custom"}, section="monitoring", action="configuration", category="read")
    @RequestMapping(value = "/getMonitorsByOptionId/{optionId}", method = RequestMethod.GET, headers="Accept=application/json")
    public @ResponseBody
    List<MonitorConfiguration> getMonitorsByOptionId(HttpServletRequest request, @PathVariable int optionId) throws Exception{
        // Last step of the chain: the option id selects which monitor configurations come back,
        // with no site filter applied here.
        return monitorManager.getMonitorsForConfiguration(optionId);
    }

    /**
     * Reads through POST: the ids arrive as a JSON array body, for example [12, 15], and are
     * passed to the manager as session ids.
     */
    @Permissions(roles={"administrator", "custom"}, section="monitoring", action="configuration", category="read")
    @RequestMapping(value = "/getDevicesByMonitorId", method = RequestMethod.POST, headers="Accept=application/json")
    public @ResponseBody
    List<DeviceMonitorToShow> getDevicesByMonitorId(HttpServletRequest request, @RequestBody int[] sessionIds) throws Exception{
        // The principal is cast to the site-aware principal type, so a principal of any other
        // class raises ClassCastException here before the manager is called.
        return monitorManager.getDeviceMonitorListBySessionId(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), sessionIds);
    }

    @Permissions(roles={"administrator", "custom"}, section="monitoring", action="configuration", category="edit")
    @RequestMapping(value = "/updateEnableStatus", method = RequestMethod.POST, headers="Accept=*/*")
    public @ResponseBody
    void enableMonitorForDevice(HttpServletRequest request, @RequestBody DeviceMonitorToShow[] monitors) throws Exception{
        // Unlike the site-scoped reads, this update passes no site id; the posted array is handed
        // to the manager whole.
        monitorManager.updateEnableMonitorsForDevice(monitors);
    }

    @Permissions(roles={"administrator", "custom"}, section="monitoring", action="configuration", category="edit")
    @RequestMapping(value = "/updateIntervalStatus", method = RequestMethod.POST, headers="Accept=application/json")
    public @ResponseBody
    void changeIntervalMonitorForDevice(HttpServletRequest request, @RequestBody DeviceMonitorToShow[] monitors) throws Exception{
        monitorManager.changeIntervalMonitorsForDevice(monitors);
    }

    /**
     * Like updateEnableStatus, this mapping accepts any Accept header and returns no body, since
     * the method is void.
     */
    @Permissions(roles={"administrator", "custom"}, section="monitoring", action="configuration", category="edit")
    @RequestMapping(value = "/updateMonitorDynamicFields", method = RequestMethod.POST, headers="Accept=*/*")
    public @ResponseBody
    void updateMonitorDynamicFields(HttpServletRequest request, @RequestBody DynamicFieldsDataForUpdate data) throws Exception{
        monitorManager.updateMonitorDynamicFields(data);
    }

    @Permissions(roles={"administrator", "custom"}, section="monitoring", action="configuration", category="read")
    @RequestMapping(value = "/getDeviceForMonitoringByMonitorEnable/{monitorEnable}", method = RequestMethod.GET, headers="Accept=application/json")
    public @ResponseBody
    List<ItemInJob> getAllDevicesForMonitoringByMonitorEnable(HttpServletRequest request, @PathVariable boolean monitorEnable) throws Exception{
        // The monitorEnable flag from the path is passed to the manager together with the caller's
        // site id as the filter.
        List<ItemInJob> result = monitorManager.getDevicesForMonitoringByMonitorEnable(monitorEnable, ((BackBoxPrincipal)request.getUserPrincipal()).getSiteId());
        // A null list is returned as is, and null elements are skipped, so neither case fails the
        // loop.
        if (result!=null)
        {
            for(ItemInJob item : result)
            {
                if (item!=null)
                {
                    // Four display strings are rewritten in place through stripXSS before Jackson
                    // serializes the list; every other field of the item is left as the manager
                    // gave it.
                    item.setItemName(OutputSanitizationUtils.stripXSS(item.getItemName()));
                    item.setItemHost(OutputSanitizationUtils.stripXSS(item.getItemHost()));
                    item.setVendorName(OutputSanitizationUtils.stripXSS(item.getVendorName()));
                    item.setItemProductType(OutputSanitizationUtils.stripXSS(item.getItemProductType()));
                }
            }
        }
        return result;
    }

    @Permissions(roles={"administrator", "custom"}, section="monitoring", action="configuration", category="edit")
    @RequestMapping(value = "/updateDevicesMonitorEnable/{monitorEnable}", method = RequestMethod.POST, headers="Accept=*/*")
    public @ResponseBody
    void updateDevicesMonitorEnable(HttpServletRequest request, @RequestBody List<Integer> devicesIds, @PathVariable boolean monitorEnable) throws Exception{
        // An absent or empty body is ignored, so the manager is never called without ids; for
        // example, POST .../updateDevicesMonitorEnable/false with [3, 7] passes both ids and
        // false.
        if(devicesIds!=null && devicesIds.size()>0)
        {
            monitorManager.updateDevicesMonitorEnable(devicesIds, monitorEnable);
        }
    }

    @Permissions(roles={"administrator", "custom"}, section="monitoring", action="configuration", category="read")
    @RequestMapping(value = "/getMonitorLicenseInformation", method = RequestMethod.GET, headers="Accept=application/json")
    public @ResponseBody
    LicenseDataObject getMonitorLicenseInformation(HttpServletRequest request) throws Exception{
        // The site status supplies the allowed and used counts for the simple and complex health
        // categories.
        BackBoxLicenseStatus overallStatus = backBoxLicenseManager.getSiteStatus(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId());

        if (overallStatus!=null)
        {
            // Arguments are in the order simple allowed, simple used, complex allowed, complex
            // used.
            return new LicenseDataObject(overallStatus.getHealthSimpleAllowed(), overallStatus.getHealthSimpleUsed(), overallStatus.getHealthComplexAllowed(), overallStatus.getHealthComplexUsed());
        }
        else
        {
            // With no status for the site the client still gets an object with all four counts set
            // to 0, rather than an empty body.
            return new LicenseDataObject(0,0,0,0);
        }
    }
}
