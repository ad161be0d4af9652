/*
 * Serves read-only JSON endpoints under /settings/auditing that fetch audit actions from
 * IAuditingManager and pass every returned string through OutputSanitizationUtils before it is
 * sent back. Each endpoint takes the site id from the request's BackBoxPrincipal, never from the
 * path or body. A successful response has its attachment rewritten in place. A single action is
 * cleaned directly, while a list is rebuilt from its cleaned, non-null entries. Exceptions thrown
 * by the handlers here are turned into a 500 JSON body by handleError.
 */
package com.dornerel.backbox.server.webservices.controllers.auditing;

import com.dornerel.backbox.business.enums.ActionType;
import com.dornerel.backbox.business.logic.controller.auditing.IAuditingManager;
import com.dornerel.backbox.business.objects.AuditAction;
import com.dornerel.backbox.business.objects.AuditDetail;
import com.dornerel.backbox.commons.BackBoxResponse;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

@RestController
@RequestMapping({"/settings/auditing"})
public class AuditingController {

    // Static, so every instance and request shares it. handleError only uses it as the view that
    // renders the error model as JSON.
    private static final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

    private final IAuditingManager auditingManager;

    @Autowired
    public AuditingController(IAuditingManager auditingManager) {
        this.auditingManager = auditingManager;
    }

    // Returns one audit action by id. The attachment is cleaned only when the call succeeded and
    // really holds an AuditAction, so failure responses and other attachment types pass through
    // untouched.
    @RequestMapping(value = "/{id}", method = RequestMethod.GET, headers = {"Accept=application/json"})
    @Permissions(section = "settings", action = "logs", category = "read")
    public BackBoxResponse getAuditAction(HttpServletRequest request, @PathVariable int id) {
        // A request whose principal is not a BackBoxPrincipal fails this cast, and the resulting
        // exception reaches handleError as a 500 response.
        BackBoxResponse result = auditingManager.getAuditAction(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), id);
        if (result != null && result.isSuccess() && result.getAttachment() instanceof AuditAction) {
            // cleanAuditActionOut edits the attachment object itself, so its return value is not
            // needed here.
            cleanAuditActionOut((AuditAction) result.getAttachment());
        }
        return result;
    }

    // Looks up several audit actions from an id array sent as the JSON request body, e.g. [3, 7,
    // 9]. Null entries returned by the manager are dropped, so the list can be shorter than the id
    // array.
    @RequestMapping(value = "/multiple", method = RequestMethod.POST, headers = {"Accept=application/json"})
    @Permissions(section = "settings", action = "logs", category = "read")
    public BackBoxResponse getMultipleAuditActions(HttpServletRequest request, @RequestBody int[] ids) {
        BackBoxResponse result = auditingManager.getMultipleAuditActions(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), ids);
        if (result != null && result.isSuccess() && result.getAttachment() instanceof List) {
            try {
                List<AuditAction> returnList = new ArrayList<>();
                // The cast is unchecked. An element that is not an AuditAction throws
                // ClassCastException inside this loop, and the catch below turns that into an
                // empty list.
                for (AuditAction auditAction : (List<AuditAction>) result.getAttachment()) {
                    if (auditAction != null) {
                        returnList.add(cleanAuditActionOut(auditAction));
                    }
                }
                // Replaces the manager's list with the rebuilt one, e.g. [a, null, b] becomes
                // [cleaned a, cleaned b].
                result.setAttachment(returnList);
            } catch (Exception ignored) {
                // Any failure while cleaning leaves an empty list as the attachment while
                // isSuccess stays true.
                result.setAttachment(new ArrayList<AuditAction>());
            }
        }
        return result;
    }

    // Same rebuild-and-clean path as getMultipleAuditActions, but over every audit action the
    // manager returns for the caller's site.
    @RequestMapping(value = "", method = RequestMethod.GET, headers = {"Accept=application/json"})
    @Permissions(section = "settings", action = "logs", category = "read")
    public BackBoxResponse getAllAuditActions(HttpServletRequest request) {
        BackBoxResponse result = auditingManager.getAllAuditActions(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
        if (result != null && result.isSuccess() && result.getAttachment() instanceof List) {
            try {
                List<AuditAction> returnList = new ArrayList<>();
                for (AuditAction auditAction : (List<AuditAction>) result.getAttachment()) {
                    if (auditAction != null) {
                        returnList.add(cleanAuditActionOut(auditAction));
                    }
                }
                result.setAttachment(returnList);
            } catch (Exception ignored) {
                result.setAttachment(new ArrayList<AuditAction>());
            }
        }
        return result;
    }

    // Lists the audit actions of one ActionType. The path segment must match an enum constant name
    // exactly, because valueOf is case-sensitive.
    @RequestMapping(value = {"/type/{action}"}, method = RequestMethod.GET, headers = {"Accept=application/json"})
    @Permissions(section = "settings", action = "logs", category = "read")
    public BackBoxResponse getAllAuditActionsByActionType(HttpServletRequest request, @PathVariable String action) {
        ActionType actionType;
        try {
            // An unknown name such as /type/foo throws IllegalArgumentException here.
            actionType = ActionType.valueOf(action);
        } catch (Exception e) {
            // Returns a response with success false, a message naming the bad value and no
            // attachment, without calling the manager.
            return new BackBoxResponse(false, "no such action type: " + action, null);
        }
        BackBoxResponse result = auditingManager.getAllAuditActionsByActionType(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), actionType);
        if (result != null && result.isSuccess() && result.getAttachment() instanceof List) {
            try {
                List<AuditAction> returnList = new ArrayList<>();
                for (AuditAction auditAction : (List<AuditAction>) result.getAttachment()) {
                    if (auditAction != null) {
                        returnList.add(cleanAuditActionOut(auditAction));
                    }
                }
                result.setAttachment(returnList);
            } catch (Exception ignored) {
                result.setAttachment(new ArrayList<AuditAction>());
            }
        }
        return result;
    }

    // Passes the same five action fields and three fields of each detail through stripJS instead
    // of stripXSS. It edits the action in place and returns it, or returns null for null input.
    private AuditAction cleanAuditActionIn(AuditAction auditAction) {
        if (auditAction == null) {
            return null;
        }
        auditAction.setMethod(OutputSanitizationUtils.stripJS(auditAction.getMethod()));
        auditAction.setEntity(OutputSanitizationUtils.stripJS(auditAction.getEntity()));
        auditAction.setUsername(OutputSanitizationUtils.stripJS(auditAction.getUsername()));
        auditAction.setResult(OutputSanitizationUtils.stripJS(auditAction.getResult()));
        auditAction.setMessage(OutputSanitizationUtils.stripJS(auditAction.getMessage()));
        if (auditAction.getDetails() != null) {
            for (AuditDetail detail : auditAction.getDetails()) {
                if (detail != null) {
                    detail.setField(OutputSanitizationUtils.stripJS(detail.getField()));
                    detail.setOldValue(OutputSanitizationUtils.stripJS(detail.getOldValue()));
                    detail.setNewValue(OutputSanitizationUtils.stripJS(detail.getNewValue()));
                }
            }
        }
        return auditAction;
    }

    // Cleans an outbound action in place: method, entity, username, result and message, then
    // field, old value and new value of each non-null detail. A null details list is skipped, and
    // the same object is returned so callers can add it straight to a list.
    private AuditAction cleanAuditActionOut(AuditAction auditAction) {
        if (auditAction == null) {
            return null;
        }
        auditAction.setMethod(OutputSanitizationUtils.stripXSS(auditAction.getMethod()));
        auditAction.setEntity(OutputSanitizationUtils.stripXSS(auditAction.getEntity()));
        auditAction.setUsername(OutputSanitizationUtils.stripXSS(auditAction.getUsername()));
        auditAction.setResult(OutputSanitizationUtils.stripXSS(auditAction.getResult()));
        auditAction.setMessage(OutputSanitizationUtils.stripXSS(auditAction.getMessage()));
        if (auditAction.getDetails() != null) {
            for (AuditDetail detail : auditAction.getDetails()) {
                if (detail != null) {
                    detail.setField(OutputSanitizationUtils.stripXSS(detail.getField()));
                    detail.setOldValue(OutputSanitizationUtils.stripXSS(detail.getOldValue()));
                    detail.setNewValue(OutputSanitizationUtils.stripXSS(detail.getNewValue()));
                }
            }
        }
        return auditAction;
    }

    // Fixed-text reply that accepts any Accept type and makes no manager call.
    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = {"Accept=*/*"})
    @Permissions(skip = true)
    public String echoReply(HttpServletRequest request) throws Exception {
        return "echo";
    }

    // Catches exceptions thrown by this controller's handlers and answers with status 500 and a
    // JSON body whose single model key "General Error" maps to the exception message.
    @ExceptionHandler(value = Exception.class)
    @ResponseStatus(value = HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(HttpServletRequest request, Exception e) {
        return new ModelAndView(jsonView, "General Error", e.getMessage());
    }
}
