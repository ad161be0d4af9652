/*
 * Serves the JSON endpoints under /settings/sites that add, read, modify, delete, count and list
 * sites. Every handler except echo and error handling takes the caller's site id from the
 * request's BackBoxPrincipal and passes it to SiteManager. A caller whose site id is 0 counts as
 * global, and for such callers the two list endpoints append a "Global" entry with id 0. Add and
 * modify share SiteManager.addOrModifySite, told apart by a mode string and an audit label. Delete
 * reads the site first so AuditManager receives the record as it stood before deletion, and names
 * are stripped with stripJS on input and stripXSS on output.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.AuditManager;
import com.dornerel.backbox.business.logic.controller.SiteManager;
import com.dornerel.backbox.business.objects.Site;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

@Controller
@RequestMapping("/settings/sites")
public class SitesController {
    /**
     * Used only by handleError to render the error model as JSON.
     */
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();
    private final SiteManager siteManager;
    private final AuditManager auditManager;

    @Autowired
    public SitesController(SiteManager siteManager, AuditManager auditManager) {
        this.siteManager = siteManager;
        this.auditManager = auditManager;
    }

    @RequestMapping(value = "", method = RequestMethod.POST,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"},
            section = "settings",
            action = "sites",
            category = "add")
    public
    @ResponseBody
    Site addSite(HttpServletRequest request, @RequestBody Site site) throws Exception {

        // A null body returns null without calling the manager, so no site is created.
        if (site == null) {
            return null;
        }

        // The name is stripped before the call, so the manager only ever receives and stores the
        // stripped name.
        site.setName(OutputSanitizationUtils.stripJS(site.getName()));
        // "Add" selects the mode and "AddSite" is the last argument. The remaining Site fields are
        // copied one by one in the order the manager expects, so a field added to Site reaches the
        // manager only if it is also added here and in that signature.
        Site result = siteManager.addOrModifySite("Add", ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
                request.getUserPrincipal().getName(),
                site.getId(),
                site.getName(),
                site.getBackupsSimpleAllowed(),
                site.getBackupsComplexAllowed(),
                site.getHealthSimpleAllowed(),
                site.getHealthComplexAllowed(),
                site.getComplianceSimpleAllowed(),
                site.getComplianceComplexAllowed(),
                site.getAccessAllowed(),
                site.getRetentionId(),
                site.getRetention(),
                "AddSite");
        if (result != null) {
            // sanitize output
            result.setName(OutputSanitizationUtils.stripXSS(result.getName()));
        }

        return result;
    }

    @RequestMapping(value = "/{siteId}", method = RequestMethod.GET,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"},
            section = "settings",
            action = "sites",
            category = "read")
    public
    @ResponseBody
    Site getSite(HttpServletRequest request, @PathVariable int siteId) throws Exception {
        // The caller's site id goes along with the requested siteId so the manager can decide what
        // this caller may see; a null result goes out unchanged.
        Site result = siteManager.getSiteByID(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
                siteId);
        if (result != null) {
            // sanitize output
            result.setName(OutputSanitizationUtils.stripXSS(result.getName()));
        }
        return result;
    }

    @RequestMapping(value = "", method = RequestMethod.PUT,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"},
            section = "settings",
            action = "sites",
            category = "edit")
    public
    @ResponseBody
    Site modifySite(HttpServletRequest request, @RequestBody Site site) throws Exception {
        // As in addSite, a null body returns null without touching the manager.
        if (site == null) {
            return null;
        }
        site.setName(OutputSanitizationUtils.stripJS(site.getName()));
        // Same call as addSite except for the "Modify" mode and the "ModifySite" label; the site
        // to change is identified by site.getId() from the body.
        Site result = siteManager.addOrModifySite("Modify", ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
                request.getUserPrincipal().getName(),
                site.getId(),
                site.getName(),
                site.getBackupsSimpleAllowed(),
                site.getBackupsComplexAllowed(),
                site.getHealthSimpleAllowed(),
                site.getHealthComplexAllowed(),
                site.getComplianceSimpleAllowed(),
                site.getComplianceComplexAllowed(),
                site.getAccessAllowed(),
                site.getRetentionId(),
                site.getRetention(),
                "ModifySite");
        if (result != null) {
            // sanitize output
            result.setName(OutputSanitizationUtils.stripXSS(result.getName()));
        }

        return result;
    }

    @RequestMapping(value = "/{siteId}", method = RequestMethod.DELETE,
            headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"},
            section = "settings",
            action = "sites",
            category = "delete")
    public
    @ResponseBody
    void deleteSite(HttpServletRequest request, @PathVariable int siteId) throws Exception {
        // The site is read before deletion so the audit entry below can describe it as it was.
        Site old_site = siteManager.getSiteByID(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
                siteId);
        siteManager.deleteSite(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
                siteId, request.getUserPrincipal().getName());
        // Runs only after deleteSite returns normally; if the delete throws, no audit record is
        // written.
        auditManager.deleteSite(request.getUserPrincipal().getName(),"DeleteSite",old_site);
    }
    
    @RequestMapping(value = "/getUserSiteId", method = RequestMethod.GET,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"},
            section = "authentication",
            action = "backbox_users",
            category = "read")
    public
    @ResponseBody
    int getUserSiteId(HttpServletRequest request) throws Exception {
        // Returns the caller's raw site id, where 0 marks a global caller (see isGlobalRequest).
        return ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
    }


     @RequestMapping(value = "/getSitesList", method = RequestMethod.GET,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"},
            section = "dashboard",
            action = "dashboard",
            category = "read")
    public
    @ResponseBody
    List<Site> getSites(HttpServletRequest request) throws Exception {
        List<Site> sitesList= siteManager.getSites(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
        // isGlobalRequest is called here as a plain Java method, not as a request, so its
        // @Permissions annotation is not involved on this path. The Global entry is added only
        // when the list is non-empty: a global caller with 3 sites gets 4 entries, the last with
        // id 0, while an empty list stays empty.
        if(sitesList!=null && sitesList.size()>0 && isGlobalRequest(request)==true){
                Site site= new Site(); 
                site.setId(0);
                site.setName("Global");
                sitesList.add(site);
        }
        // The appended Global entry is also passed through stripXSS along with the real sites.
        if (sitesList != null) {
            for (Site site : sitesList) {
                if (site != null) {
                    // sanitize output
                    site.setName(OutputSanitizationUtils.stripXSS(site.getName()));
                }
            }
        }
        return sitesList;
    }
    
     @RequestMapping(value = "/getSitesListFullEntities", method = RequestMethod.GET,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"},
            section = "dashboard",
            action = "dashboard",
            category = "read")
    public
    @ResponseBody
    List<Site> getSitesFullEntities(HttpServletRequest request) throws Exception {
        // Same flow as getSites, but the list comes from getSitesFullEntities, and a global caller
        // again gets the synthetic id-0 Global entry at the end.
        List<Site> sitesList= siteManager.getSitesFullEntities(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
        if(sitesList!=null && sitesList.size()>0 && isGlobalRequest(request)==true){
                Site site= new Site(); 
                site.setId(0);
                site.setName("Global");
                sitesList.add(site);
        }

        if (sitesList != null) {
            for (Site site : sitesList) {
                if (site != null) {
                    // sanitize output
                    site.setName(OutputSanitizationUtils.stripXSS(site.getName()));
                }
            }
        }
        return sitesList;
    }
    
    @RequestMapping(value = "/size", method = RequestMethod.GET,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"},
            section = "settings",
            action = "sites",
            category = "read")
    public
    @ResponseBody
    int countAllSites(HttpServletRequest request) throws Exception {
        // Counts sites as seen from the caller's site id; the manager decides what that count
        // covers.
        return siteManager.countAllSites(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
    }
    
    @RequestMapping(value = "/getIfGlobal", method = RequestMethod.GET,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"},
            section = "settings",
            action = "sites",
            category = "read")
    public
    @ResponseBody
    boolean isGlobalRequest(HttpServletRequest request) throws Exception {
        // A site id of 0 on the principal marks a global caller. This handler is also served
        // directly at /getIfGlobal.
        return(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId()==0);
    }
    
    @RequestMapping(value = "/echo", method = RequestMethod.GET,
            headers = "Accept=*/*")
    @Permissions(skip = true)
    public
    @ResponseBody
    String echoReply(HttpServletRequest request) throws Exception {
        // Skips permission checks and always answers "echo".
        return "echo";
    }

    @ExceptionHandler(Exception.class)
    @ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception exception) {
        // Maps the exception message, possibly null, under the key "General Error" and returns it
        // as JSON with status 500.
        return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }
}
