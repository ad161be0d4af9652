/*
 * Serves the date and time settings under /settings/dateTime through TimeAndDateManager. Two
 * endpoints need no permission: a clock string and an echo. The others are role-checked: they read
 * the time zone list, read the current settings, or replace them. Settings going out have their
 * string fields passed through stripXSS. Settings coming in go through stripJS, then are audited,
 * then stored. Any handler exception becomes a 500 JSON response via handleError.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.AuditManager;
import com.dornerel.backbox.business.logic.controller.TimeAndDateManager;
import com.dornerel.backbox.business.objects.ClientDateTime;
import com.dornerel.backbox.business.objects.DateEntry;
import com.dornerel.backbox.business.objects.TimeZoneEntry;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/**
 * @purpose: Controller class to handle RESTful operations on the date and time settings
 */

@Controller
@RequestMapping(value = "/settings/dateTime")
public class DateTimeController {

    private static final Logger logger = org.apache.log4j.Logger.getLogger(DateTimeController.class);

    /**
     * Used only by handleError to render its one-entry model as JSON.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

    private final TimeAndDateManager timeAndDateManager;

    private final AuditManager auditManager;

    /* CONSTRUCTOR */
    @Autowired
    public DateTimeController(TimeAndDateManager timeAndDateManager, AuditManager auditManager) {
        this.timeAndDateManager = timeAndDateManager;
        this.auditManager = auditManager;
    }

    /* METHODS */

    @RequestMapping(value = "/timeForUI", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip = true)
    @ResponseBody
    public String getTimeForTop(HttpServletRequest request) throws Exception {

        // Needs no permission. The four parts are joined with single spaces as "<day> <month>
        // <year> <fullTime>". Plain concatenation turns any null part into the text "null".
        ClientDateTime clientDateTime = timeAndDateManager.dateTimeParserForClientSideClock();
        return clientDateTime.getDay() + " " + clientDateTime.getMonth() + " " + clientDateTime.getYear() + " " + clientDateTime.getFullTime();
    }

    @RequestMapping(value = "/timeZones", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "settings", action = "time", category = "read")
    @ResponseBody
    public List<TimeZoneEntry> getTimeZones(HttpServletRequest request) throws Exception {

        // A null list is returned unchanged and null entries are skipped. Only the zone field of
        // each entry is rewritten, in place.
        List<TimeZoneEntry> result = timeAndDateManager.getTimeZones();

        //Clean all the results to prevent XSS exploitation
        if (result != null) {
            for (TimeZoneEntry zone : result) {
                if (zone != null) {
                    zone.setZone(OutputSanitizationUtils.stripXSS(zone.getZone()));
                }
            }
        }

        return result;
    }

    @RequestMapping(value = "", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "settings", action = "time", category = "read")
    @ResponseBody
    public DateEntry getTimeSettings(HttpServletRequest request) throws Exception {

        // cleanTimeSettingsOut passes a null DateEntry straight through, so a null result is
        // returned without raising an error.
        return (cleanTimeSettingsOut(timeAndDateManager.getDateTime()));
    }

    @RequestMapping(value = "", method = RequestMethod.PUT, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "settings", action = "time", category = "edit")
    @ResponseBody
    public boolean setTimeSettings(HttpServletRequest request, @RequestBody DateEntry dateEntry) throws Exception {

        // Cleaning comes first, so the audit call and the stored settings both see the stripJS
        // output rather than the raw request body.
        dateEntry = cleanTimeSettingsIn(dateEntry);
        // getDateTime is read here, before setDateTime runs, so the audit receives the settings as
        // they were before this change, next to the new entry. The user name requires the request
        // to carry a principal.
        auditManager.updateTimeSettings(request.getUserPrincipal().getName(),
                "SetTimeSettings", timeAndDateManager.getDateTime(), dateEntry);
        // The boolean from setDateTime becomes the response body. The audit call has already been
        // made whatever it returns.
        return timeAndDateManager.setDateTime(dateEntry);
    }

    /**
     * Counterpart of cleanTimeSettingsOut for request bodies. It rewrites the same six fields in
     * place with stripJS and returns the same object.
     */
    private DateEntry cleanTimeSettingsIn(DateEntry dateEntry) {

        if (dateEntry == null) {
            return null;
        }

        dateEntry.setSTATIC_OR_NTP(OutputSanitizationUtils.stripJS(dateEntry.getSTATIC_OR_NTP()));
        dateEntry.setCURRENT_TIME_(OutputSanitizationUtils.stripJS(dateEntry.getCURRENT_TIME_()));
        dateEntry.setSTATIC_TIMEZONE(OutputSanitizationUtils.stripJS(dateEntry.getSTATIC_TIMEZONE()));
        dateEntry.setPRIMARY_SERVER(OutputSanitizationUtils.stripJS(dateEntry.getPRIMARY_SERVER()));
        dateEntry.setSECONDARY_SERVER(OutputSanitizationUtils.stripJS(dateEntry.getSECONDARY_SERVER()));
        dateEntry.setNTP_TIMEZONE(OutputSanitizationUtils.stripJS(dateEntry.getNTP_TIMEZONE()));

        return dateEntry;
    }

    /**
     * Rewrites six string fields in place with stripXSS and returns the same object, or null for
     * null input.
     */
    private DateEntry cleanTimeSettingsOut(DateEntry dateEntry) {

        if (dateEntry == null) {
            return null;
        }

        dateEntry.setSTATIC_OR_NTP(OutputSanitizationUtils.stripXSS(dateEntry.getSTATIC_OR_NTP()));
        dateEntry.setCURRENT_TIME_(OutputSanitizationUtils.stripXSS(dateEntry.getCURRENT_TIME_()));
        dateEntry.setSTATIC_TIMEZONE(OutputSanitizationUtils.stripXSS(dateEntry.getSTATIC_TIMEZONE()));
        dateEntry.setPRIMARY_SERVER(OutputSanitizationUtils.stripXSS(dateEntry.getPRIMARY_SERVER()));
        dateEntry.setSECONDARY_SERVER(OutputSanitizationUtils.stripXSS(dateEntry.getSECONDARY_SERVER()));
        dateEntry.setNTP_TIMEZONE(OutputSanitizationUtils.stripXSS(dateEntry.getNTP_TIMEZONE()));

        return dateEntry;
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
     * @return 500 status code, exception in JSON
     */
    @ExceptionHandler(value = Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception exception) {
        // The model's only entry is keyed "General Error" and holds just the exception message,
        // not its type or stack trace.
        return new ModelAndView(this.jsonView, "General Error", exception.getMessage());
    }
    // ---------------------------------- Error Handling (End) -----------------------------------------------------//

}
