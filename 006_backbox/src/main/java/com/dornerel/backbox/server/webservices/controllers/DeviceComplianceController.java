/*
 * Returns compliance history report rows for one device through a role-checked GET on
 * /devices/compliance/{deviceId}. The rows come from ComplianceJobManager, looked up by the
 * caller's site id and the device id. Before Jackson serializes them, eight fields of each
 * non-null row are rewritten in place with OutputSanitizationUtils.stripXSS. An echo endpoint
 * needs no permission. handleError turns any handler exception into a 500 response carrying the
 * exception message as JSON.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.ComplianceJobManager;
import com.dornerel.backbox.business.objects.ComplianceHistoryForReport;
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

@Controller
@RequestMapping(value = "/devices/compliance")
public class DeviceComplianceController {

    private static final Logger logger = org.apache.log4j.Logger.getLogger(DeviceComplianceController.class);

    /**
     * Used only by handleError to render its model as JSON.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

    /**
     * Injected once through the constructor. It is the only source of the report data.
     */
    private final ComplianceJobManager complianceJobManager;

    @Autowired
    public DeviceComplianceController(ComplianceJobManager complianceJobManager) {
        this.complianceJobManager = complianceJobManager;
    }

    /**
     * Spring converts the {deviceId} path segment to an int before this method runs, so only
     * whole-number ids reach it.
     */
    @RequestMapping(value = "/{deviceId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @ResponseBody
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "read")
    public List<ComplianceHistoryForReport> getAllComplianceHistoriesForReportByDeviceId(HttpServletRequest request, @PathVariable int deviceId) throws Exception {
        // The request's principal must be a BackBoxPrincipal. Its site id goes first and the
        // path's deviceId second, so the lookup always gets the caller's site along with the
        // device.
        List<ComplianceHistoryForReport> result = this.complianceJobManager.
                getAllComplianceHistoriesForReportByDeviceId(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), deviceId);

        //Clean all the results to prevent XSS exploitation
        if (result != null) {
            // A null list is returned as is and null rows are skipped. Every other row is changed
            // in place, so the returned list holds the same row objects the manager returned.
            for (ComplianceHistoryForReport history : result) {
                if (history != null) {
                    // The return value is ignored; the caller relies on the row being modified in
                    // place.
                    cleanComplianceHistoryForReportOut(history);
                }
            }
        }

        return result;
    }

    /**
     * Input-side counterpart of cleanComplianceHistoryForReportOut. It returns null for null
     * input. Otherwise it rewrites the same eight fields with stripJS instead of stripXSS and
     * returns the same object.
     */
    @SuppressWarnings("unused")
    private ComplianceHistoryForReport cleanComplianceHistoryForReportIn(ComplianceHistoryForReport complianceHistoryForReport) {

        if (complianceHistoryForReport == null) {
            return null;
        }

        complianceHistoryForReport.setComplianceName(OutputSanitizationUtils.stripJS(complianceHistoryForReport.getComplianceName()));
        complianceHistoryForReport.setDeviceName(OutputSanitizationUtils.stripJS(complianceHistoryForReport.getDeviceName()));
        complianceHistoryForReport.setHost(OutputSanitizationUtils.stripJS(complianceHistoryForReport.getHost()));
        complianceHistoryForReport.setSiteName(OutputSanitizationUtils.stripJS(complianceHistoryForReport.getSiteName()));
        complianceHistoryForReport.setCategoryName(OutputSanitizationUtils.stripJS(complianceHistoryForReport.getCategoryName()));
        complianceHistoryForReport.setSignatureName(OutputSanitizationUtils.stripJS(complianceHistoryForReport.getSignatureName()));
        complianceHistoryForReport.setStatus(OutputSanitizationUtils.stripJS(complianceHistoryForReport.getStatus()));
        complianceHistoryForReport.setStatusReason(OutputSanitizationUtils.stripJS(complianceHistoryForReport.getStatusReason()));

        return complianceHistoryForReport;
    }

    /**
     * Rewrites the eight text fields of the row in place with stripXSS. It returns null for null
     * input, otherwise the same object.
     */
    private ComplianceHistoryForReport cleanComplianceHistoryForReportOut(ComplianceHistoryForReport complianceHistoryForReport) {

        if (complianceHistoryForReport == null) {
            return null;
        }

        complianceHistoryForReport.setComplianceName(OutputSanitizationUtils.stripXSS(complianceHistoryForReport.getComplianceName()));
        complianceHistoryForReport.setDeviceName(OutputSanitizationUtils.stripXSS(complianceHistoryForReport.getDeviceName()));
        complianceHistoryForReport.setHost(OutputSanitizationUtils.stripXSS(complianceHistoryForReport.getHost()));
        complianceHistoryForReport.setSiteName(OutputSanitizationUtils.stripXSS(complianceHistoryForReport.getSiteName()));
        complianceHistoryForReport.setCategoryName(OutputSanitizationUtils.stripXSS(complianceHistoryForReport.getCategoryName()));
        complianceHistoryForReport.setSignatureName(OutputSanitizationUtils.stripXSS(complianceHistoryForReport.getSignatureName()));
        complianceHistoryForReport.setStatus(OutputSanitizationUtils.stripXSS(complianceHistoryForReport.getStatus()));
        complianceHistoryForReport.setStatusReason(OutputSanitizationUtils.stripXSS(complianceHistoryForReport.getStatusReason()));

        return complianceHistoryForReport;
    }

    /**
     * just a simple echo method to test whether the rest api is visible
     *
     * @param request HTTP Request
     * @return Echo
     */
    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip = true)
    @ResponseBody
    public String echoReply(HttpServletRequest request) throws Exception {
        return ("echo");
    }

    // ----------------------------------- Error Handling (Start) ---------------------------------------------------//
    /**
     * General Error Handler - sends error output
     *
     * @param request   HTTP Request
     * @param exception generic exception
     * @return
     * 500 status code, exception in JSON
     */
    @ExceptionHandler(value = Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception exception) {
        // The single model entry is keyed "General Error" and holds only the exception message, so
        // clients see that text but not the exception type.
        return new ModelAndView(this.jsonView, "General Error", exception.getMessage());
    }
    // ---------------------------------- Error Handling (End) -----------------------------------------------------//
}
