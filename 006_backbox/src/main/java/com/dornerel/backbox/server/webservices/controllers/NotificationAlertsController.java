/*
 * Serves the caller's mobile notification alerts under /notifications/alerts: listing them,
 * acknowledging one or all of them, and an /echo endpoint that answers with the fixed text "echo".
 * Each alert call passes both the site id and the principal's name to the mobile notifications
 * manager. Listed alerts have their text fields passed through the strip helpers in place before
 * serialization. Any exception thrown by a handler here ends in handleError, which turns it into
 * an HTTP 500 response with a JSON body holding the exception message.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.mobile.MobileNotificationsManager;
import com.dornerel.backbox.business.objects.mobile.MobileNotification;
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
@RequestMapping(value = "/notifications/alerts")
public class NotificationAlertsController {
    /**
     * Used only by the listing call, to record failures before they are rethrown.
     */
    private static final Logger logger = Logger.getLogger(NotificationAlertsController.class);

    /**
     * One view instance is reused by every error response and renders the model map as JSON.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
    private final MobileNotificationsManager mobileNotificationsManager;

    @Autowired
    public NotificationAlertsController(MobileNotificationsManager mobileNotificationsManager){
        this.mobileNotificationsManager = mobileNotificationsManager;
    }



    @Permissions(roles={"administrator", "custom"}, section="notifications", action="alerts", category="read")
    @RequestMapping(value = "", method = RequestMethod.GET, headers="Accept=application/json")
    public @ResponseBody
    List<MobileNotification> getAllNotificationAlerts(HttpServletRequest request)
            throws Exception{
        // Any exception is logged and rethrown, so handleError answers the client with an error.
        try {
            // The site id comes from the cast principal and the user name from the plain
            // principal; the trailing false is a fixed argument of this call.
            List<MobileNotification> resultList = mobileNotificationsManager.getAllMobileNotifications(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), request.getUserPrincipal().getName(), false);
            if (resultList != null) {
                for (MobileNotification mobileNotification : resultList) {
                    if (mobileNotification != null) {
                        // Each non-null alert is changed in place, so the returned list holds the
                        // stripped values and the helper's return value is not needed.
                        cleanMobileNotificationOut(mobileNotification);
                    }
                }
            }
            return resultList;
        } catch (Exception ex) {
            // Writes the message and the full stack trace to the server log before the rethrow.
            logger.error(ex.getMessage(), ex);
            throw ex;
        }
    }

    @Permissions(roles = {"administrator", "custom"}, section = "notifications", action = "alerts", category = "edit")
    @RequestMapping(value = "/acknowledge/{notificationId}", method = RequestMethod.GET, headers = "Accept=application/json")
    public @ResponseBody
    boolean acknowledgeNotificationAlert(HttpServletRequest request, @PathVariable int notificationId)
            throws Exception {

        // The manager's boolean is written as the JSON body true or false; the id from the path is
        // paired with the caller's site and user name.
        return mobileNotificationsManager.acknowledgeMobileNotification(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), request.getUserPrincipal().getName(), notificationId);
    }

    /**
     * Spring prefers the literal /acknowledge/all over /acknowledge/{notificationId}, so the text
     * "all" never reaches the int conversion of the single-alert mapping.
     */
    @Permissions(roles = {"administrator", "custom"}, section = "notifications", action = "alerts", category = "edit")
    @RequestMapping(value = "/acknowledge/all", method = RequestMethod.GET, headers = "Accept=application/json")
    public @ResponseBody
    boolean acknowledgeAllNotificationAlerts(HttpServletRequest request)
            throws Exception {
        return mobileNotificationsManager.acknowledgeAllMobileNotifications(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), request.getUserPrincipal().getName());
    }

    private MobileNotification cleanMobileNotificationIn(MobileNotification mobileNotification){
        if (mobileNotification == null){
            return null;
        }

        mobileNotification.setDigest(OutputSanitizationUtils.stripJS(mobileNotification.getDigest()));
        mobileNotification.setDescription(OutputSanitizationUtils.stripJS(mobileNotification.getDescription()));
        mobileNotification.setFireTimestamp(OutputSanitizationUtils.stripJS(mobileNotification.getFireTimestamp()));
        mobileNotification.setSeverity(OutputSanitizationUtils.stripJS(mobileNotification.getSeverity()));
        return mobileNotification;
    }

    /**
     * Digest and description go through stripJS, while fire timestamp and severity go through
     * stripXSS. A null input returns null, and otherwise the same object comes back after the
     * in-place changes.
     */
    private MobileNotification cleanMobileNotificationOut(MobileNotification mobileNotification){
        if (mobileNotification == null){
            return null;
        }

        mobileNotification.setDigest(OutputSanitizationUtils.stripJS(mobileNotification.getDigest()));
        mobileNotification.setDescription(OutputSanitizationUtils.stripJS(mobileNotification.getDescription()));
        mobileNotification.setFireTimestamp(OutputSanitizationUtils.stripXSS(mobileNotification.getFireTimestamp()));
        mobileNotification.setSeverity(OutputSanitizationUtils.stripXSS(mobileNotification.getSeverity()));
        return mobileNotification;
    }

    @Permissions(skip=true)
    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers="Accept=*/*")
    public @ResponseBody
    String echoReply(HttpServletRequest request)
            throws Exception{
        // Returns a constant body without calling the manager, so it touches no site or user data.
        return "echo";
    }

    /**
     * Handles exceptions thrown by this controller's handler methods and sets status 500. The
     * model has a single entry keyed "General Error", so the body reads {"General Error":
     * message}.
     */
    @Permissions(skip=true)
    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    public ModelAndView handleError(HttpServletRequest request, Exception exception) {
        return new ModelAndView(jsonView, "General Error",exception.getMessage());
    }
}
