/*
 * Serves the mobile notification endpoints for the logged-in user within that user's site. Each
 * data handler passes the site id from the BackBoxPrincipal and the principal's name to
 * MobileNotificationsManager, so results and acknowledgements are per user, not only per site. The
 * data endpoints match only when the Accept header is application/json, while echo accepts any
 * type. Listed notifications are cleaned in place with stripXSS before serialization. Exceptions
 * become a 500 JSON response.
 */
package com.dornerel.backbox.server.webservices.controllers.mobile;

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

/**
 * Controller for managing the mobile Notifications data and Notification objects.
 */
@Controller
@RequestMapping("/mobile/notifications")
public class MobileNotificationsController {

	private static final Logger logger = Logger.getLogger(MobileNotificationsController.class);

	// Used to render error responses as JSON
	private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

	/**
	 * Injected by Spring; the three data handlers go through it.
	 */
	@Autowired
	private MobileNotificationsManager mobileNotificationsManager;

	/**
	 * Returns a list of Notifications for the current site and the current user. Returns in JSON.
	 *
	 * @param request
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "notifications", action = "alerts", category = "read")
	public @ResponseBody
	List<MobileNotification> getAllMobileNotifications(HttpServletRequest request) throws Exception {
		// Site id and user name both come from the same principal. The third argument is a fixed
		// false for this endpoint.
		List<MobileNotification> resultList = mobileNotificationsManager.getAllMobileNotifications(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
				request.getUserPrincipal().getName(), false);
		// A null list is returned unchanged without cleaning.
		if (resultList != null) {
			for (MobileNotification mobileNotification : resultList) {
				// Null entries are left as they are.
				if (mobileNotification != null) {
					// Changed in place, so the ignored return value loses nothing.
					cleanMobileNotificationOut(mobileNotification);
				}
			}
		}

		return resultList;
	}

	/**
	 * Returns a boolean based on the success or failure of the acknowledgement.
	 *
	 * @param request
	 * @param notificationId
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/acknowledge/{notificationId}", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "notifications", action = "alerts", category = "edit")
	public @ResponseBody
	boolean acknowledgeMobileNotification(HttpServletRequest request, @PathVariable int notificationId) throws Exception {
		// The id must convert to int; the acknowledgement is limited to this user and site by the
		// arguments passed.
		return mobileNotificationsManager.acknowledgeMobileNotification(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), request.getUserPrincipal()
				.getName(), notificationId);
	}

	/**
	 * Returns a boolean based on the success or failure of the acknowledge all function.
	 *
	 * @param request
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/acknowledge/all", method = RequestMethod.GET, headers = "Accept=application/json")
	@Permissions(roles = { "administrator", "custom" }, section = "notifications", action = "alerts", category = "edit")
	public @ResponseBody
	boolean acknowledgeAllMobileNotifications(HttpServletRequest request) throws Exception {
		// "/acknowledge/all" is a literal pattern, so Spring prefers it over
		// "/acknowledge/{notificationId}". The word "all" reaches this method and is never parsed
		// as an id.
		return mobileNotificationsManager.acknowledgeAllMobileNotifications(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), request.getUserPrincipal()
				.getName());
	}

	/**
	 * Mirrors cleanMobileNotificationOut on the same four fields but applies stripJS; null in
	 * gives null out.
	 */
	private MobileNotification cleanMobileNotificationIn(MobileNotification mobileNotification) {
		if (mobileNotification == null) {
			return null;
		}

		mobileNotification.setDigest(OutputSanitizationUtils.stripJS(mobileNotification.getDigest()));
		mobileNotification.setDescription(OutputSanitizationUtils.stripJS(mobileNotification.getDescription()));
		mobileNotification.setFireTimestamp(OutputSanitizationUtils.stripJS(mobileNotification.getFireTimestamp()));
		mobileNotification.setSeverity(OutputSanitizationUtils.stripJS(mobileNotification.getSeverity()));

		return mobileNotification;
	}

	/**
	 * Digest, description, fireTimestamp and severity all go through
	 * stripXSS. The object is changed in place.
	 */
	private MobileNotification cleanMobileNotificationOut(MobileNotification mobileNotification) {
		// The caller skips null elements already, so this guard matters only for other callers.
		if (mobileNotification == null) {
			return null;
		}

		mobileNotification.setDigest(OutputSanitizationUtils.stripXSS(mobileNotification.getDigest()));
		mobileNotification.setDescription(OutputSanitizationUtils.stripXSS(mobileNotification.getDescription()));
		mobileNotification.setFireTimestamp(OutputSanitizationUtils.stripXSS(mobileNotification.getFireTimestamp()));
		mobileNotification.setSeverity(OutputSanitizationUtils.stripXSS(mobileNotification.getSeverity()));

		return mobileNotification;
	}

	/**
	 * Used for testing from the client to ensure the connection is up
	 */
	@RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
	@Permissions(skip = true)
	public @ResponseBody
	String echoReply(HttpServletRequest request) throws Exception {
		// Fixed reply with permission checks skipped; unlike the data endpoints, any Accept header
		// matches.
		return "echo";
	}

	/**
	 * Limited to exceptions thrown in this controller. The response is status 500 and a JSON
	 * object whose only key, "General Error", holds the exception message.
	 */
	@ExceptionHandler(Exception.class)
	@ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
	@Permissions(skip = true)
	public ModelAndView handleError(HttpServletRequest request, Exception exception) {
		return new ModelAndView(jsonView, "General Error", exception.getMessage());
	}
}
