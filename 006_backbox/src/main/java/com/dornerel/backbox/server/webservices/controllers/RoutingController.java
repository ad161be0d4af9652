/*
 * Exposes routing-table management under /settings/routing, adding, listing, updating and deleting
 * RoutingEntry records through RoutingManager, with no site id involved. Each write that gets past
 * its null checks runs the incoming entries through cleanRouteIn (stripJS on all eight string
 * fields) and records the action with AuditManager under the principal's name. The list endpoint
 * passes each entry through cleanRouteOut (stripXSS). Text results are passed through stripXSS
 * before they reach the client. Exceptions from any handler become a 500 JSON reply from
 * handleError.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.AuditManager;
import com.dornerel.backbox.business.logic.controller.RoutingManager;
import com.dornerel.backbox.business.system.route.RoutingEntry;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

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

@Controller
@RequestMapping("/settings/routing")
public class RoutingController {
    /**
     * Reused by handleError to render error bodies as JSON.
     */
    private final MappingJackson2JsonView jsonView;
    private final RoutingManager routingManager;
    private final AuditManager auditManager;

    @Autowired
    public RoutingController(RoutingManager routingManager,AuditManager auditManager) {
        this.jsonView = new MappingJackson2JsonView();
        this.routingManager=routingManager;
        this.auditManager=auditManager;
    }

    @RequestMapping(value = "", method = RequestMethod.POST, headers = "Accept=*/*")
    @Permissions(roles={"administrator","custom"} ,section = "settings",action = "routing",category = "add")
    public @ResponseBody String addRoute(HttpServletRequest request, @RequestBody RoutingEntry route) throws Exception
    {
        // A missing body returns a plain message with a normal status instead of an error.
        if(route==null)
            return "No route supplied";
        route=cleanRouteIn(route);
        // Validate signals failure by returning an entry whose use field is "ERROR", with the
        // error message carried in its destination field. That message becomes the reply.
        RoutingEntry check=route.Validate();
        String result;
        if("ERROR".equals(check.getUse())) {
            result=check.getDestination();
            // Both branches audit the entry returned by Validate, not the cleaned input, and only
            // the success branch calls routeAdd.
            auditManager.addRoute(request.getUserPrincipal().getName(), "AddRoute",check,"Failure",check.getDestination());
        }
        else{
            result=routingManager.routeAdd(route);
            auditManager.addRoute(request.getUserPrincipal().getName(), "AddRoute",check,"Success","");

        }
        // The reply is passed through stripXSS, whether it is the validation message or the
        // manager's result.
        return OutputSanitizationUtils.stripXSS(result);
    }

    @RequestMapping(value = "", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles={"administrator","custom"} ,section = "settings",action = "routing",category = "read")
    public @ResponseBody List<RoutingEntry> getAllRoutes(HttpServletRequest request) throws Exception
    {
        // A null list gives an empty list and null entries are skipped. cleanRouteOut modifies
        // each entry in place.
        List<RoutingEntry> resultList = routingManager.getRoutingList();
        List<RoutingEntry> returnList=new ArrayList<>();
        if(resultList != null){
            for(RoutingEntry route:resultList){
                if(route != null){
                    returnList.add(cleanRouteOut(route));
                }
            }
        }
        return returnList;
    }

    @RequestMapping(value = "", method = RequestMethod.PUT, headers = "Accept=*/*")
    @Permissions(roles={"administrator","custom"} ,section = "settings",action = "routing",category = "edit")
    public @ResponseBody String updateRoute(HttpServletRequest request, @RequestBody RoutingEntry[] routes) throws Exception
    {
        // The body must be a JSON array of exactly two entries, old first and new second. For
        // example, a three-element array returns "Incorrect number of routes supplied" without
        // touching the manager.
        if(routes==null)
            return "No routes supplied";
        if(routes.length != 2)
            return "Incorrect number of routes supplied";
        // cleanRouteIn passes nulls through, so a null element is caught right after it is
        // cleaned.
        RoutingEntry oldRoute=cleanRouteIn(routes[0]);
        if(oldRoute == null)
            return "No old route supplied";
        RoutingEntry newRoute=cleanRouteIn(routes[1]);
        if(newRoute == null)
            return "No new route supplied";
        // The audit entry is written before routeUpdate runs, so it is recorded even if the update
        // then fails or throws. Unlike addRoute, no Validate call is made here.
        auditManager.updateRoute(request.getUserPrincipal().getName(), "UpdateRoute",oldRoute,newRoute);
        return OutputSanitizationUtils.stripXSS(routingManager.routeUpdate(oldRoute,newRoute));
    }

    /**
     * Deletion is a POST to /delete with the entry in the body, not an HTTP DELETE.
     */
    @RequestMapping(value = "/delete", method = RequestMethod.POST, headers = "Accept=*/*")
    @Permissions(roles={"administrator","custom"} ,section = "settings",action = "routing",category = "delete")
    public @ResponseBody String deleteRoute(HttpServletRequest request, @RequestBody RoutingEntry route)throws Exception
    {
        if(route==null)
            return "No route supplied";
        route=cleanRouteIn(route);
        // As in updateRoute, the audit comes before routeDelete and there is no validation step.
        auditManager.deleteRoute(request.getUserPrincipal().getName(), "DeleteRoute", route);
        return OutputSanitizationUtils.stripXSS(routingManager.routeDelete(route));
    }

    /**
     * Runs stripJS over all eight string fields, changing the entry in place. Returns the same
     * instance, or null for null input.
     */
    private RoutingEntry cleanRouteIn(RoutingEntry route){
        if(route == null){
            return null;
        }
        route.setDestination(OutputSanitizationUtils.stripJS(route.getDestination()));
        route.setGateway(OutputSanitizationUtils.stripJS(route.getGateway()));
        route.setGenmask(OutputSanitizationUtils.stripJS(route.getGenmask()));
        route.setFlags(OutputSanitizationUtils.stripJS(route.getFlags()));
        route.setMetric(OutputSanitizationUtils.stripJS(route.getMetric()));
        route.setRef(OutputSanitizationUtils.stripJS(route.getRef()));
        route.setUse(OutputSanitizationUtils.stripJS(route.getUse()));
        route.setIface(OutputSanitizationUtils.stripJS(route.getIface()));
        return route;
    }

    /**
     * Covers the same eight fields as cleanRouteIn but uses stripXSS, and is applied to entries
     * just before they are sent to the client.
     */
    private RoutingEntry cleanRouteOut(RoutingEntry route){
        if(route == null){
            return null;
        }
        route.setDestination(OutputSanitizationUtils.stripXSS(route.getDestination()));
        route.setGateway(OutputSanitizationUtils.stripXSS(route.getGateway()));
        route.setGenmask(OutputSanitizationUtils.stripXSS(route.getGenmask()));
        route.setFlags(OutputSanitizationUtils.stripXSS(route.getFlags()));
        route.setMetric(OutputSanitizationUtils.stripXSS(route.getMetric()));
        route.setRef(OutputSanitizationUtils.stripXSS(route.getRef()));
        route.setUse(OutputSanitizationUtils.stripXSS(route.getUse()));
        route.setIface(OutputSanitizationUtils.stripXSS(route.getIface()));
        return route;
    }

    /**
     * Has no permission check and always gives a fixed reply.
     */
    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip = true)
    public @ResponseBody String echoReply(HttpServletRequest request) throws Exception
    {
        return "echo";
    }

    /**
     * Turns any exception from this controller into a 500 response whose JSON model maps "General
     * Error" to the exception message.
     */
    @ExceptionHandler(Exception.class)
    @ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception exception) {
        return new ModelAndView(this.jsonView, "General Error", exception.getMessage());
    }

}
