/*
 * Exposes REST endpoints under /compliance/config for working with compliance templates,
 * categories and signatures: creating, cloning, reading, updating and deleting them, plus
 * signature options, per-device compliance flags, compliance license counts and signature export
 * to a file download. Almost every handler casts the request's user principal to BackBoxPrincipal,
 * takes its site id, and passes that with the request data to ComplianceManager,
 * MaintenanceManager or BackBoxLicenseManager. Inbound signatures have their text fields passed
 * through stripJS before the manager call. Returned signatures, option wrappers and device items
 * are rewritten in place with stripJS or stripXSS before Spring serializes them. Any exception a
 * handler throws lands in handleError, which answers HTTP 500 with a JSON body carrying the
 * exception message. The controller keeps no per-request state; all its fields are set once in the
 * constructor.
 */
package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.business.logic.controller.BackBoxLicenseManager;
import com.dornerel.backbox.business.logic.controller.ComplianceManager;
import com.dornerel.backbox.business.logic.controller.MaintenanceManager;
import com.dornerel.backbox.business.objects.BackBoxLicenseStatus;
import com.dornerel.backbox.business.objects.ComplianceSignature;
import com.dornerel.backbox.business.objects.ComplianceSignatureDynamicField;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.LicenseDataObject;
import com.dornerel.backbox.business.objects.SessionCommand;
import com.dornerel.backbox.business.objects.VendorProductVersionOptionWrapper;
import com.dornerel.backbox.commons.BackBoxResponse;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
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
@RequestMapping("/compliance/config")
public class ComplianceConfigurationController {

    /**
     * Used only by exportComplianceSignature, to log at debug level why the id list could not be
     * parsed.
     */
    private static final Logger logger = Logger.getLogger(ComplianceConfigurationController.class);

    /**
     * Built once in the constructor and used only by handleError to render the error model as
     * JSON.
     */
    private final MappingJackson2JsonView jsonView;

    private final ComplianceManager complianceManager;

    private final MaintenanceManager maintenanceManager;

    private final BackBoxLicenseManager backBoxLicenseManager;

    @Autowired
    public ComplianceConfigurationController(ComplianceManager complianceManager, MaintenanceManager maintenanceManager,
                                             BackBoxLicenseManager backBoxLicenseManager) {
        // The JSON view is created here rather than injected, so every instance of this controller
        // owns its own view object.
        this.jsonView = new MappingJackson2JsonView();
        this.complianceManager = complianceManager;
        this.maintenanceManager = maintenanceManager;
        this.backBoxLicenseManager = backBoxLicenseManager;
    }

    @RequestMapping(value = "", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "add")
    public @ResponseBody
    ComplianceSignature addComplianceSignature(HttpServletRequest request,
                                               @RequestBody ComplianceSignature complianceSignature)
            throws Exception {
        // Data flows inbound-clean, then the manager call scoped to the caller's site, then
        // outbound-clean on the returned object. If the body maps to null,
        // cleanComplianceSignatureIn returns null and the manager receives null.
        return cleanComplianceSignatureOut(this.complianceManager.addComplianceSignature(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), cleanComplianceSignatureIn(complianceSignature)));
    }

    /**
     * Cloning a template is a GET with the new name in a URL segment. The source site comes from
     * the principal, while the target site (newSite) comes from the path, so the manager receives
     * both.
     */
    @RequestMapping(value = "/clone/template/{templateId}/{newTemplateName}/{newSite}", method = RequestMethod.GET,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "add")
    public @ResponseBody
    ComplianceSignature cloneComplianceTemplate(HttpServletRequest request, @PathVariable int templateId,
                                                @PathVariable String newTemplateName, @PathVariable int newSite)
            throws Exception {
        // Only the new name is cleaned on the way in; the numeric ids are passed through as Spring
        // parsed them, and a non-numeric segment fails binding before this method runs.
        return cleanComplianceSignatureOut(this.complianceManager.cloneComplianceTemplate(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), templateId,
                OutputSanitizationUtils.stripJS(newTemplateName), newSite));
    }

    /**
     * Works like cloneComplianceTemplate, but also takes the id of the template that the cloned
     * category should belong to.
     */
    @RequestMapping(value = "/clone/category/{categoryId}/{newCategoryName}/{newTemplateId}/{newSite}",
            method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "add")
    public @ResponseBody
    ComplianceSignature cloneComplianceCategory(HttpServletRequest request, @PathVariable int categoryId,
                                                @PathVariable String newCategoryName, @PathVariable int newTemplateId,
                                                @PathVariable int newSite) throws Exception {
        return cleanComplianceSignatureOut(this.complianceManager.cloneComplianceCategory(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), categoryId,
                OutputSanitizationUtils.stripJS(newCategoryName), newTemplateId, newSite));
    }

    /**
     * Unlike the other clone endpoints, this one is a POST, and the new name comes from the
     * request body rather than the path.
     */
    @RequestMapping(value = "/clone/signature/{signatureId}/", method = RequestMethod.POST,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "add")
    public @ResponseBody
    ComplianceSignature cloneComplianceSignature(HttpServletRequest request, @PathVariable int signatureId,
                                                 @RequestBody String newSignatureName)
            throws Exception {
        // The whole request body is bound as one String and becomes the new signature name after
        // stripJS. A JSON-quoted body therefore keeps its quote characters unless stripJS removes
        // them.
        return cleanComplianceSignatureOut(this.complianceManager.cloneComplianceSignature(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), signatureId,
                OutputSanitizationUtils.stripJS(newSignatureName)));
    }

    /**
     * Returns one signature for the caller's site, with its text fields rewritten by
     * cleanComplianceSignatureOut before serialization.
     */
    @RequestMapping(value = "/{complianceSignatureId}", method = RequestMethod.GET,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "read")
    public @ResponseBody
    ComplianceSignature getComplianceSignature(HttpServletRequest request,
                                               @PathVariable int complianceSignatureId) throws Exception {
        return cleanComplianceSignatureOut(this.complianceManager.getComplianceSignature(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), complianceSignatureId));
    }

    /**
     * Follows the same in/out cleaning path as addComplianceSignature. The signature to update is
     * identified by whatever the body object carries, not by a path variable.
     */
    @RequestMapping(value = "", method = RequestMethod.PUT, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "edit")
    public @ResponseBody
    ComplianceSignature updateComplianceSignature(HttpServletRequest request,
                                                  @RequestBody ComplianceSignature complianceSignature)
            throws Exception {
        return cleanComplianceSignatureOut(this.complianceManager.updateComplianceSignature(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), cleanComplianceSignatureIn(complianceSignature)));
    }


    /**
     * Of the three single-item deletes, only this one returns the manager's BackBoxResponse to the
     * client; the category and signature deletes return an empty body.
     */
    @RequestMapping(value = "/template/{complianceTemplateId}", method = RequestMethod.DELETE,
            headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "delete")
    public @ResponseBody
    BackBoxResponse deleteComplianceTemplate(HttpServletRequest request,
                                             @PathVariable int complianceTemplateId) throws Exception {
        return this.complianceManager.deleteComplianceTemplate(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), complianceTemplateId);
    }

    /**
     * Any failure reported by the manager must surface as an exception, because the method has no
     * return value to carry a status.
     */
    @RequestMapping(value = "/category/{complianceCategoryId}", method = RequestMethod.DELETE, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "delete")
    public @ResponseBody
    void deleteComplianceCategory(HttpServletRequest request,
                                  @PathVariable int complianceCategoryId) throws Exception {
        this.complianceManager.deleteComplianceCategory(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
                complianceCategoryId);
    }

    @RequestMapping(value = "/signature/{complianceSignatureId}", method = RequestMethod.DELETE, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "delete")
    public @ResponseBody
    void deleteComplianceSignature(HttpServletRequest request,
                                   @PathVariable int complianceSignatureId) throws Exception {
        this.complianceManager.deleteComplianceSignature(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
                complianceSignatureId);
    }

    /**
     * Bulk delete takes a JSON array of ids in a POST body rather than a DELETE with path
     * variables.
     */
    @RequestMapping(value = "/delete/several", method = RequestMethod.POST, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "delete")
    public @ResponseBody
    void deleteSeveralComplianceSignatures(HttpServletRequest request, @RequestBody int[] complianceSignatureIds)
            throws Exception {
        // A null array skips the manager call entirely, while an empty array is still passed to
        // it.
        if (complianceSignatureIds != null) {
            this.complianceManager.deleteSeveralComplianceSignature(
                    ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), complianceSignatureIds);
        }
    }

    @RequestMapping(value = "", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "read")
    public @ResponseBody
    List<ComplianceSignature> getAllComplianceSignatures(HttpServletRequest request) throws Exception {
        // The manager returns signatures without their command and dynamic-field lists. The
        // cleaning loop therefore mostly touches the top-level names and description, since those
        // lists are skipped when null.
        List<ComplianceSignature> result = this.complianceManager.getAllComplianceSignaturesWithoutCommandsAndDynamicFields(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
        // A null list is returned as-is, and null elements are left in place rather than removed.
        // cleanComplianceSignatureOut mutates each element, so its return value is not needed
        // here.
        if (result != null) {
            for (ComplianceSignature signature : result) {
                if (signature != null) {
                    cleanComplianceSignatureOut(signature);
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/bySite/{siteId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "read")
    public @ResponseBody
    List<ComplianceSignature> getAllComplianceSignaturesForSite(HttpServletRequest request,
                                                                @PathVariable int siteId) throws Exception {
        // The principal's site takes priority over the path. For example, principal site 3 with
        // path siteId 7 queries site 3, while principal site 0 with path siteId 7 queries site 7.
        // The path value is used only when the principal's site is zero or negative.
        int userSite = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
        List<ComplianceSignature> result = this.complianceManager.getAllComplianceSignaturesWithoutCommandsAndDynamicFields(
                userSite > 0 ? userSite : siteId);
        if (result != null) {
            for (ComplianceSignature signature : result) {
                if (signature != null) {
                    cleanComplianceSignatureOut(signature);
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/getSignaturesTags", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "read")
    public @ResponseBody
    ArrayList<String> getSignaturesTags(HttpServletRequest request) throws Exception {
        // Unlike its neighbours, this call passes no site id, and the returned tag strings are
        // sent without any sanitization step.
        return this.complianceManager.getSignaturesTags();
    }


    @RequestMapping(value = "/compliances/all", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "read")
    public @ResponseBody
    List<ComplianceSignature> getAllCompliances(HttpServletRequest request) throws Exception {
        // The principal's site id is passed as both the first and second site arguments, and the
        // final flag is false. The /categories endpoints make the same call with the flag set to
        // true.
        List<ComplianceSignature> result = this.complianceManager.getAllComplianceTemplatesAndCategories(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), false);
        if (result != null) {
            for (ComplianceSignature signature : result) {
                if (signature != null) {
                    cleanComplianceSignatureOut(signature);
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/compliances/site/{siteId}", method = RequestMethod.GET,
            headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "read")
    public @ResponseBody
    List<ComplianceSignature> getAllCompliancesForSite(HttpServletRequest request,
                                                       @PathVariable int siteId) throws Exception {
        // The first argument is still the principal's site, while the second comes from the path.
        // No principal-over-path override is applied here, unlike
        // getAllComplianceSignaturesForSite.
        List<ComplianceSignature> result = this.complianceManager.getAllComplianceTemplatesAndCategories(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), siteId, false);
        if (result != null) {
            for (ComplianceSignature signature : result) {
                if (signature != null) {
                    cleanComplianceSignatureOut(signature);
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/categories/all", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "read")
    public @ResponseBody
    List<ComplianceSignature> getAllCategories(HttpServletRequest request) throws Exception {
        // Identical to getAllCompliances except that the last argument is true.
        List<ComplianceSignature> result = this.complianceManager.getAllComplianceTemplatesAndCategories(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(),
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), true);
        if (result != null) {
            for (ComplianceSignature signature : result) {
                if (signature != null) {
                    cleanComplianceSignatureOut(signature);
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/categories/site/{siteId}", method = RequestMethod.GET,
            headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "read")
    public @ResponseBody
    List<ComplianceSignature> getAllCategoriesForSite(HttpServletRequest request,
                                                      @PathVariable int siteId) throws Exception {
        // Same site handling as getAllCompliancesForSite, but with the flag set to true.
        List<ComplianceSignature> result = this.complianceManager.getAllComplianceTemplatesAndCategories(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), siteId, true);
        if (result != null) {
            for (ComplianceSignature signature : result) {
                if (signature != null) {
                    cleanComplianceSignatureOut(signature);
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/all", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "read")
    public @ResponseBody
    List<ComplianceSignature> getAllCompliancesCategoriesAndSignatures(HttpServletRequest request)
            throws Exception {
        // One call returns compliances, categories and signatures together for the caller's site.
        // Each returned element is cleaned in place the same way as in the other list endpoints.
        List<ComplianceSignature> result = this.complianceManager.getAllCompliancesCategoriesAndSignatures(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
        if (result != null) {
            for (ComplianceSignature signature : result) {
                if (signature != null) {
                    cleanComplianceSignatureOut(signature);
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/options/set/{signatureId}", method = RequestMethod.POST,
            headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "edit")
    public @ResponseBody
    void changeOptionsForComplianceSignature(HttpServletRequest request, @PathVariable int signatureId,
                                             @RequestBody int[] optionIds) throws Exception {
        // The option id array is forwarded unchanged, with no null or empty check before the
        // manager call, unlike deleteSeveralComplianceSignatures.
        this.complianceManager.changeOptionsForComplianceSignature(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), signatureId, optionIds);
    }

    @RequestMapping(value = "/options/in/{signatureId}", method = RequestMethod.GET,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "read")
    public @ResponseBody
    List<VendorProductVersionOptionWrapper> getAllOptionInComplianceSignature(HttpServletRequest request,
                                                                              @PathVariable int signatureId)
            throws Exception {
        // Returns the options attached to the signature; the /options/out endpoint below returns
        // its counterpart list from a separate manager method. Each wrapper's four name fields are
        // passed through stripXSS in place.
        List<VendorProductVersionOptionWrapper> result = this.complianceManager.getAllOptionsInComplianceSignature(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), signatureId);
        if (result != null) {
            for (VendorProductVersionOptionWrapper wrapper : result) {
                if (wrapper != null) {
                    cleanVendorProductVersionOptionWrapperOut(wrapper);
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/options/out/{signatureId}", method = RequestMethod.GET,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "read")
    public @ResponseBody
    List<VendorProductVersionOptionWrapper> getAllOptionOutComplianceSignature(HttpServletRequest request,
                                                                               @PathVariable int signatureId)
            throws Exception {
        // Same cleaning loop as the /options/in endpoint; only the manager method differs.
        List<VendorProductVersionOptionWrapper> result = this.complianceManager.getAllOptionOutComplianceSignature(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), signatureId);
        if (result != null) {
            for (VendorProductVersionOptionWrapper wrapper : result) {
                if (wrapper != null) {
                    cleanVendorProductVersionOptionWrapperOut(wrapper);
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/getDeviceComplianceByEnable/{enable}", method = RequestMethod.GET,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "read")
    public @ResponseBody
    List<ItemInJob> getDeviceComplianceByEnable(HttpServletRequest request, @PathVariable boolean enable)
            throws Exception {
        // The boolean comes from the path, so Spring must be able to convert the segment (for
        // example "true" or "false") before this method runs.
        List<ItemInJob> result = this.complianceManager.getDeviceComplianceByEnable(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), enable);
        if (result != null) {
            for (ItemInJob item : result) {
                if (item != null) {
                    // ItemInJob has no helper of its own, so its four displayed text fields are
                    // cleaned inline here. Any other field of the item is sent as returned by the
                    // manager.
                    item.setItemName(OutputSanitizationUtils.stripXSS(item.getItemName()));
                    item.setItemHost(OutputSanitizationUtils.stripXSS(item.getItemHost()));
                    item.setVendorName(OutputSanitizationUtils.stripXSS(item.getVendorName()));
                    item.setItemProductType(OutputSanitizationUtils.stripXSS(item.getItemProductType()));
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/updateDevicesComplianceEnable/{enable}", method = RequestMethod.POST,
            headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "edit")
    public @ResponseBody
    void updateDevicesComplianceEnable(HttpServletRequest request, @RequestBody List<Integer> devicesIds,
                                       @PathVariable boolean enable) throws Exception {
        // Both a null list and an empty list skip the manager call, so posting [] has no effect on
        // any device.
        if (devicesIds != null && devicesIds.size() > 0) {
            this.complianceManager.updateDevicesComplianceEnable(
                    ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), devicesIds, enable);
        }
    }

    /**
     * This handler is guarded by the settings/license permission rather than
     * compliance/configuration, even though it lives in this controller.
     */
    @RequestMapping(value = "/getComplianceLicenseInformation", method = RequestMethod.GET,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "settings", action = "license", category = "read")
    public @ResponseBody
    LicenseDataObject getComplianceLicenseInformation(HttpServletRequest request)
            throws Exception {
        BackBoxLicenseStatus overallStatus = this.backBoxLicenseManager.getSiteStatus(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
        // The four counts are copied from the site status in this order: simple allowed, simple
        // used, complex allowed, complex used.
        if (overallStatus != null) {
            return new LicenseDataObject(overallStatus.getComplianceSimpleAllowed(),
                    overallStatus.getComplianceSimpleUsed(), overallStatus.getComplianceComplexAllowed(),
                    overallStatus.getComplianceComplexUsed());
        } else {
            // When the license manager has no status for the site, the client receives all-zero
            // counts instead of an error or a null body.
            return new LicenseDataObject(0, 0, 0, 0);
        }
    }

    @RequestMapping(value = "/signatures/available/category/{categoryId}", method = RequestMethod.GET,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "read")
    public @ResponseBody
    List<ComplianceSignature> getAvailableSignaturesForCategory(HttpServletRequest request,
                                                                @PathVariable int categoryId) throws Exception {
        // The returned signatures are cleaned in place with the same null-tolerant loop as the
        // other list endpoints.
        List<ComplianceSignature> result = this.complianceManager.getAvailableSignaturesForCategory(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), categoryId);
        if (result != null) {
            for (ComplianceSignature signature : result) {
                if (signature != null) {
                    cleanComplianceSignatureOut(signature);
                }
            }
        }
        return result;
    }

    @RequestMapping(value = "/signatures/add/category/{categoryId}", method = RequestMethod.POST,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "edit")
    public @ResponseBody
    boolean addSignaturesInCategory(HttpServletRequest request, @PathVariable int categoryId,
                                    @RequestBody List<ComplianceSignature> signatures) throws Exception {
        // The signatures posted in the body go to the manager as-is, without
        // cleanComplianceSignatureIn, unlike add and update.
        return this.complianceManager.addSignaturesInCategory(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), categoryId, signatures);
    }

    @RequestMapping(value = "/signatures/remove/category/{categoryId}/{signatureId}", method = RequestMethod.DELETE,
            headers = "Accept=application/json")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "edit")
    public @ResponseBody
    boolean removeSignatureFromCategory(HttpServletRequest request, @PathVariable int categoryId,
                                        @PathVariable int signatureId) throws Exception {
        // The manager's boolean result is sent back to the client as the response body.
        return this.complianceManager.removeSignatureFromCategory(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), categoryId, signatureId);
    }

    /**
     * Ids arrive as one comma-separated path segment. The body is written directly to the servlet
     * response, either as the exported file or as a small HTML error page.
     */
    @RequestMapping(value = "/export/{ids}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = {"administrator", "custom"}, section = "compliance", action = "configuration", category = "download")
    public @ResponseBody
    void exportComplianceSignature(HttpServletRequest request, HttpServletResponse response,
                                   @PathVariable String ids) throws Exception {
        int sigIds[];
        try {
            // For example, "4,9,12" splits into three strings and parses to [4, 9, 12].
            String[] idsStr = ids.split(",");
            sigIds = new int[idsStr.length];

            for (int i = 0; i < idsStr.length; i++) {
                // One bad token, such as "4,x" or "4,,9", throws NumberFormatException and aborts
                // the whole parse.
                sigIds[i] = Integer.parseInt(idsStr[i]);
            }
        } catch (Exception e) {
            logger.debug("", e);
            // On any parse failure the entire array is replaced with null, not trimmed, and null
            // is what the maintenance manager receives.
            sigIds = null;
        }

        // The maintenance manager returns the name of the file it produced. This method then reads
        // that file from a fixed temp directory by concatenating that name onto the directory
        // path.
        String filename = this.maintenanceManager.exportComplianceSignatures(
                ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), sigIds);
        // Null, an empty string and the literal "error" are all treated as export failure and send
        // the client to the HTML error branch.
        if (filename != null && !filename.equals("") && !filename.equals("error")) {
            response.setContentType("application/octet-stream");
            // The filename is appended unquoted, so a name containing spaces or semicolons reaches
            // the browser exactly as returned.
            response.setHeader("Content-Disposition", "attachment;filename=" + filename);
            // The try-with-resources block closes the output stream after Files.copy streams the
            // file. If the file is missing, Files.copy throws and handleError takes over, although
            // part of the response may already be written.
            try (ServletOutputStream out = response.getOutputStream()) {
                Files.copy(Paths.get("/backbox/default/app-server/default/temp/" + filename), out);
            }
        } else {
            // The failure branch sets no content type and keeps the default 200 status. It writes
            // an HTML page whose script calls showErrorMessage, so that function must exist in
            // whatever page loads this response.
            response.getOutputStream().print(
                    "<html><head><script>showErrorMessage('Error exporting compliance signature');</script></head><body></body></html>");
        }
    }

    /**
     * Mutates the given signature and returns the same instance, so callers can chain it into the
     * manager call. Every text field it touches goes through stripJS.
     */
    private ComplianceSignature cleanComplianceSignatureIn(ComplianceSignature complianceSignature) {
        if (complianceSignature == null) {
            return null;
        }
        complianceSignature.setComplianceName(
                OutputSanitizationUtils.stripJS(complianceSignature.getComplianceName()));
        complianceSignature.setCategoryName(
                OutputSanitizationUtils.stripJS(complianceSignature.getCategoryName()));
        complianceSignature.setName(OutputSanitizationUtils.stripJS(complianceSignature.getName()));
        complianceSignature.setDescription(
                OutputSanitizationUtils.stripJS(complianceSignature.getDescription()));
        // Null command or dynamic-field lists are skipped, and null entries inside them are passed
        // over rather than removed.
        List<SessionCommand> complianceCommands = complianceSignature.getListOfCommands();
        if (complianceCommands != null) {
            for (SessionCommand command : complianceCommands) {
                if (command != null) {
                    // DESCRIPTION is cleaned only on the way in; cleanComplianceSignatureOut
                    // leaves a command's description as stored.
                    command.setDESCRIPTION(OutputSanitizationUtils.stripJS(command.getDESCRIPTION()));
                    command.setCOMMAND_TYPE(OutputSanitizationUtils.stripJS(command.getCOMMAND_TYPE()));
                    command.setERROR_MESSAGE(OutputSanitizationUtils.stripJS(command.getERROR_MESSAGE()));
                    command.setOUTPUT_TYPE(OutputSanitizationUtils.stripJS(command.getOUTPUT_TYPE()));
                    command.setSTATUS(OutputSanitizationUtils.stripJS(command.getSTATUS()));
                }
            }
        }
        List<ComplianceSignatureDynamicField> complianceSignatureDynamicFields = complianceSignature.getDynamicFields();
        if (complianceSignatureDynamicFields != null) {
            for (ComplianceSignatureDynamicField complianceSignatureDynamicField : complianceSignatureDynamicFields) {
                if (complianceSignatureDynamicField != null) {
                    complianceSignatureDynamicField.setEnvironmentVariableName(OutputSanitizationUtils.stripJS(
                            complianceSignatureDynamicField.getEnvironmentVariableName()));
                    complianceSignatureDynamicField.setUiFieldName(
                            OutputSanitizationUtils.stripJS(complianceSignatureDynamicField.getUiFieldName()));
                }
            }
        }

        return complianceSignature;
    }

    /**
     * Rewrites the signature in place before serialization. complianceName and categoryName go
     * through stripJS, while name, description, the command fields and the dynamic-field names go
     * through stripXSS. List endpoints ignore the return value and rely on the in-place change.
     */
    private ComplianceSignature cleanComplianceSignatureOut(ComplianceSignature complianceSignature) {
        if (complianceSignature == null) {
            return null;
        }
        complianceSignature.setComplianceName(
                OutputSanitizationUtils.stripJS(complianceSignature.getComplianceName()));
        complianceSignature.setCategoryName(
                OutputSanitizationUtils.stripJS(complianceSignature.getCategoryName()));
        complianceSignature.setName(OutputSanitizationUtils.stripXSS(complianceSignature.getName()));
        complianceSignature.setDescription(
                OutputSanitizationUtils.stripXSS(complianceSignature.getDescription()));
        // These lists are skipped when null, which is the case for the results of
        // getAllComplianceSignaturesWithoutCommandsAndDynamicFields.
        List<SessionCommand> complianceCommands = complianceSignature.getListOfCommands();
        if (complianceCommands != null) {
            for (SessionCommand command : complianceCommands) {
                if (command != null) {
                    command.setCOMMAND_TYPE(OutputSanitizationUtils.stripXSS(command.getCOMMAND_TYPE()));
                    command.setERROR_MESSAGE(OutputSanitizationUtils.stripXSS(command.getERROR_MESSAGE()));
                    command.setOUTPUT_TYPE(OutputSanitizationUtils.stripXSS(command.getOUTPUT_TYPE()));
                    command.setSTATUS(OutputSanitizationUtils.stripXSS(command.getSTATUS()));
                }
            }
        }
        List<ComplianceSignatureDynamicField> complianceSignatureDynamicFields = complianceSignature.getDynamicFields();
        if (complianceSignatureDynamicFields != null) {
            for (ComplianceSignatureDynamicField complianceSignatureDynamicField : complianceSignatureDynamicFields) {
                if (complianceSignatureDynamicField != null) {
                    complianceSignatureDynamicField.setEnvironmentVariableName(OutputSanitizationUtils.stripXSS(
                            complianceSignatureDynamicField.getEnvironmentVariableName()));
                    complianceSignatureDynamicField.setUiFieldName(
                            OutputSanitizationUtils.stripXSS(complianceSignatureDynamicField.getUiFieldName()));
                    // encrypted defaults are masked before being sent to the client
                    if (complianceSignatureDynamicField.isNeedsEncryption()) {
                        // Any stored default, including null, is overwritten with this fixed
                        // marker string on the object that is about to be serialized.
                        complianceSignatureDynamicField.setDefaultValue("safeway_blank");
                    }
                }
            }
        }

        return complianceSignature;
    }

    private VendorProductVersionOptionWrapper cleanVendorProductVersionOptionWrapperIn(VendorProductVersionOptionWrapper wrapper) {
        if (wrapper == null) {
            return null;
        }
        wrapper.setVendorName(OutputSanitizationUtils.stripJS(wrapper.getVendorName()));
        wrapper.setProductName(OutputSanitizationUtils.stripJS(wrapper.getProductName()));
        wrapper.setVersionName(OutputSanitizationUtils.stripJS(wrapper.getVersionName()));
        wrapper.setOptionName(OutputSanitizationUtils.stripJS(wrapper.getOptionName()));
        return wrapper;
    }

    /**
     * Called from the /options/in and /options/out endpoints. It overwrites the four name fields
     * of the wrapper with their stripXSS results and returns the same instance.
     */
    private VendorProductVersionOptionWrapper cleanVendorProductVersionOptionWrapperOut(VendorProductVersionOptionWrapper wrapper) {
        if (wrapper == null) {
            return null;
        }
        wrapper.setVendorName(OutputSanitizationUtils.stripXSS(wrapper.getVendorName()));
        wrapper.setProductName(OutputSanitizationUtils.stripXSS(wrapper.getProductName()));
        wrapper.setVersionName(OutputSanitizationUtils.stripXSS(wrapper.getVersionName()));
        wrapper.setOptionName(OutputSanitizationUtils.stripXSS(wrapper.getOptionName()));
        return wrapper;
    }

    /**
     * Does not read the principal or call any manager, so it responds even when there is no site
     * context.
     */
    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip = true)
    public @ResponseBody
    String echoReply(HttpServletRequest request) throws Exception {
        return "echo";
    }

    /**
     * Catches every Exception thrown by this controller's handlers and answers with status 500.
     * The model holds one attribute, "General Error", whose value is the exception message, and
     * the JSON view serializes it.
     */
    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest req, Exception exception) {
        return new ModelAndView(this.jsonView, "General Error", exception.getMessage());
    }
}
