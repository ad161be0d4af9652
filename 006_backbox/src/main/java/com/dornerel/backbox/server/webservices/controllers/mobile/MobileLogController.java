/*
 * Serves a single data endpoint under /mobile/log that returns the trail-log lines for one history
 * entry. It takes the site id from the caller's BackBoxPrincipal and passes it, with the path's
 * history id, to MobileLogManager. Unlike the device endpoints, this controller does no
 * post-processing or sanitizing. It also has an echo endpoint, and any exception is answered as a
 * JSON error with status 500.
 */
package com.dornerel.backbox.server.webservices.controllers.mobile;

import com.dornerel.backbox.business.logic.controller.mobile.MobileLogManager;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;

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
@RequestMapping("/mobile/log")
public class MobileLogController
{
    /**
     * Spring injects the manager that supplies the log lines; the controller adds only the site
     * scoping.
     */
    @Autowired
    private MobileLogManager mobileLogManager;
    /**
     * Reused by handleError to render every error response as JSON.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
    private static final Logger logger = Logger.getLogger(MobileLogController.class);

    /**
     * @param request the incoming service request.
     * @return the trail log lines of the history entry
     *
     * @throws Exception in case of error.
     */
    @RequestMapping(value = "/{historyId}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "devices", action = "history", category = "read")
    public @ResponseBody List<String> getTrailLog(final HttpServletRequest request, @PathVariable int historyId) throws Exception
    {
        //Get the user

        BackBoxPrincipal backBoxPrincipal = (BackBoxPrincipal)request.getUserPrincipal();
        // The manager's list of strings is returned unchanged; a null list produces an empty body.
        return this.mobileLogManager.getTrailLog(backBoxPrincipal.getSiteId(), historyId);
    }
    /**
     * A fixed reply of "echo" that does not touch the manager or the principal.
     */
    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip = true)
    public @ResponseBody
    String echoReply(final HttpServletRequest request) throws Exception
    {
        return "echo";
    }

    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(final HttpServletRequest request, final Exception exception)
    {
        // Builds a model whose only key is "General Error", holding the exception message, and
        // serializes it as JSON.
        return new ModelAndView(this.jsonView, "General Error", exception.getMessage());
    }
}
