/*
 * Servlet filter that requires a web session and a logged-in principal for each request.
 * Login-page assets and agent, cluster and agent-upgrade paths pass without a principal; any other
 * request lacking one is forwarded to /index.html. For authenticated requests it enforces an idle
 * timeout using the session attribute lastAccess, and refreshes that timestamp only for pages and
 * non-polling REST calls, so background polling does not keep a session alive. It then fills in a
 * missing site id on the BackBoxPrincipal and maps downstream failures to 403 or 500 responses.
 */
package com.dornerel.backbox.server.filters;

import com.dornerel.backbox.business.logic.controller.UsersManager;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.IOException;
import java.security.Principal;
import java.util.Date;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class SessionFilter implements Filter {
    private static final Logger logger = Logger.getLogger(SessionFilter.class);
    /**
     * Idle limit in milliseconds: 1000*60*30 is 1,800,000 ms, which is 30 minutes unless init
     * overrides it.
     */
    private int timeout = 1000 * 60 * 30;
    private FilterConfig filterConfig;

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        this.filterConfig = filterConfig;
        String timeout = this.filterConfig.getInitParameter("sessionTimeout");

        try {
            if (timeout != null && !timeout.equals("")){
                // The parameter is in minutes, so a value of 15 gives 15*60*1000 = 900,000 ms. A
                // non-numeric value throws NumberFormatException, which is caught below and leaves
                // the 30-minute default in place.
                this.timeout = Integer.valueOf(timeout) * 60 * 1000;
            }
        } catch (Exception e) {
            logger.warn("failed to read web session timeout parameter - defaulting to 30 minutes", e);
        }

        logger.info("web session timeout: " + (this.timeout / 60000) + " minutes");
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;
        String requestURI = request.getRequestURI();

        // getSession() without an argument creates a session when none exists, so the null branch
        // is reached only if the container itself returns null.
        HttpSession session =  request.getSession();
        if (session == null){
            logger.error("no web session for request: " + request.getRequestURI());
            this.filterConfig.getServletContext().getRequestDispatcher("/index.html").forward(request, response);
            return;
        }

        Principal principal =  request.getUserPrincipal();
        if (principal ==null){
            // Built from the servlet path plus path info, which leaves out the context path,
            // unlike the requestURI used for the later checks.
            String requestPath = getRequestPath(request);
            // Requests under /rest/ never match this branch, so a REST call cannot get through
            // without a principal just by ending in .png or login.js.
            if (!requestPath.startsWith("/rest/") &&
                (requestPath.endsWith("login.js") ||
                requestPath.endsWith("login.css") ||
                requestPath.endsWith("favicon.ico") ||
                requestPath.endsWith(".jpg")||
                requestPath.endsWith(".png"))){
                //login page elements - send them up the chain
                filterChain.doFilter(servletRequest,servletResponse);
                return;
            }

            if (requestPath.startsWith("/rest/data/agent/") ||
                requestPath.startsWith("/rest/data/cluster/") ||
                requestPath.startsWith("/upgradeAgent")){
                //agent, cluster and agent upgrade requests pass without a principal
                filterChain.doFilter(servletRequest,servletResponse);
                return;
            }

            // Forwarding serves the index page under the original URL, with no redirect sent back
            // to the browser.
            logger.error("no security principal for request: " + request.getRequestURI());
            this.filterConfig.getServletContext().getRequestDispatcher("/index.html").forward(request, response);
            return;
        }

        //having reached this point means that both the session and the principal have been established
        Long currAccessTimestamp = new Date().getTime();
        Long prevAccessTimestamp = null;

        try {
            // If lastAccess holds something other than a Long, the cast throws and the warning
            // path leaves prevAccessTimestamp null, so no timeout is applied to this request.
            prevAccessTimestamp = (Long)request.getSession().getAttribute("lastAccess");
        } catch (Exception e) {
            logger.warn("failed to check web session timeout for request: " + request.getRequestURI(), e);
        }

        //check if timeout has occurred
        try {
            // The first request after login has no lastAccess and so never times out. With the
            // default limit, a gap of 1,800,001 ms expires the session, while exactly 1,800,000 ms
            // does not.
            if (prevAccessTimestamp != null && currAccessTimestamp - prevAccessTimestamp > timeout) {
                logger.info("Web session timeout, ID: " + session.getId());
                // Invalidating discards lastAccess and all other attributes, so this session
                // cannot be used after the forward.
                session.invalidate();
                this.filterConfig.getServletContext().getRequestDispatcher("/index.html").forward(request, response);
                return;
            }
        } catch (Exception e){
            logger.warn("failed to check session timeout", e);
        }

        //pages and rest calls count as activity, except for periodic polling calls
        if (requestURI.contains(".jsp") ||
            requestURI.contains(".html") ||
            (requestURI.contains("/rest/data") &&
            !requestURI.contains("/dynamic") &&
              !requestURI.contains("/size") &&
              !requestURI.contains("/dashboard/networkUsageData") &&
              !requestURI.contains("/dashboard/cpuAndRamUsage/cpu") &&
              !requestURI.contains("/dashboard/cpuAndRamUsage/ram") &&
              !requestURI.contains("/backups/jobs/getBackupJobHistory/") &&
              !requestURI.contains("/backups/queue") &&
              !requestURI.contains("/backups/history") &&
              !requestURI.contains("/tasks/queue") &&
              !requestURI.contains("/tasks/history") &&
              !requestURI.contains("/monitoring/queue") &&
              !requestURI.contains("/monitoring/monitoringSize") &&
              !requestURI.contains("/monitoring/getMonitorStatus") &&
              !requestURI.contains("/monitoring/getMonitoringList") &&
              !requestURI.contains("/monitoring/getDeviceMonitorList") &&
              !requestURI.contains("/compliance/queue") &&
              !requestURI.contains("/compliance/history") &&
              !requestURI.contains("/notifications/alerts") &&
              !requestURI.contains("/devices/details/DeviceInfo_getDeviceStatus") &&
              !requestURI.contains("/devices/compliance/") &&
              !requestURI.contains("/settings/agents/status"))) {
            session.setAttribute("lastAccess", currAccessTimestamp);
        }

        //if the principal has no site yet, assign the first of the user's sites
        try {
            // A principal of another type makes this cast throw ClassCastException; the catch only
            // logs it, and the request still continues down the chain.
            BackBoxPrincipal backboxPrincipal = (BackBoxPrincipal) principal;
            if (backboxPrincipal.getSiteId() == null) {
                UsersManager usersManager = (UsersManager) BackBoxSpringController.appContext.getBean("usersManager");
                List<Integer> sitesIds = usersManager.getUserSites(principal.getName());
                if (sitesIds != null && sitesIds.size() > 0) {
                    // Only the first entry is used: sites [4, 7] set site id 4.
                    backboxPrincipal.setSiteId(sitesIds.get(0));
                } else {
                    logger.warn("no site found for user: " + principal.getName());
                }
            }
        } catch (Exception e){
            logger.warn("failed to get user site for user: " + principal.getName());
        }

        try {
            filterChain.doFilter(servletRequest, servletResponse);
        } catch (Exception e){
            logger.error(e);
            // Compares the exact class, so a cause that is a subclass of SecurityException falls
            // through to the other branch.
            if (e.getCause() != null && e.getCause().getClass() == SecurityException.class){
                response.setStatus(HttpServletResponse.SC_FORBIDDEN);
                response.sendError(HttpServletResponse.SC_FORBIDDEN, e.getCause().getMessage());
            } else {
                if (requestURI.contains(".jsp")) {
                    //jsp failures are reported in the response body
                    response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                    // Writes through getOutputStream, which throws IllegalStateException if
                    // downstream code already obtained the response writer.
                    response.getOutputStream().print(requestURI + " failed. Reason: " + e.getMessage() + ". Check BackBox general.log for more details");
                } else
                    throw e;
            }
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * Missing parts become empty strings, so the result is never null. For example, servlet path
     * /rest with path info /data/agent/x gives /rest/data/agent/x.
     */
    private static String getRequestPath(HttpServletRequest request) {
        String servletPath = request.getServletPath();
        String pathInfo = request.getPathInfo();
        return (servletPath != null ? servletPath : "") + (pathInfo != null ? pathInfo : "");
    }
}
