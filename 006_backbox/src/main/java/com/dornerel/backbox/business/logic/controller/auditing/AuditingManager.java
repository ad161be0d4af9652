package com.dornerel.backbox.business.logic.controller.auditing;

import com.dornerel.backbox.business.enums.ActionType;
import com.dornerel.backbox.business.objects.AuditAction;
import com.dornerel.backbox.commons.BackBoxResponse;
import com.dornerel.backbox.data.access.auditing.IDBAuditingManager;
import com.dornerel.backbox.server.logging.Logged;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Validates audit actions before handing them to the database layer. Invalid input comes back as a
 * failed BackBoxResponse with a message, not as an exception.
 */
@Service
@Logged
public class AuditingManager implements IAuditingManager {

    private final static Logger logger = Logger.getLogger(AuditingManager.class);

    private final IDBAuditingManager dbAuditingManager;

    @Autowired
    public AuditingManager(IDBAuditingManager dbAuditingManager) {
        this.dbAuditingManager = dbAuditingManager;
    }


    @Override
    public BackBoxResponse addAuditAction(int userSite, AuditAction auditAction) {
        // Checks run in this order and the first failure wins, so a caller sees one message at a
        // time. A new action must arrive with ID 0 and a positive user ID.
        if (auditAction == null) return new BackBoxResponse(false, "nothing to add", null);
        else if (auditAction.getId() != 0) return new BackBoxResponse(false, "requested ID is non-zero", null);
        else if (auditAction.getUserId() <= 0) return new BackBoxResponse(false, "incorrect user id provided", null);
        else if (auditAction.getUsername() == null || auditAction.getUsername().equals("")) {
            return new BackBoxResponse(false, "no username provided", null);
        } else if (auditAction.getUserSite() < 0) return new BackBoxResponse(false, "incorrect site requested", null);
        else if (auditAction.getMethod() == null || auditAction.getMethod().equals("")) {
            return new BackBoxResponse(false, "no method provided", null);
        } else if (auditAction.getEntity() == null || auditAction.getEntity().equals("")) {
            return new BackBoxResponse(false, "no entity provided", null);
        } else if (auditAction.getResult() == null || auditAction.getResult().equals("")) {
            return new BackBoxResponse(false, "no result provided", null);
        } else if (userSite > 0 && auditAction.getUserSite() != userSite) {
            return new BackBoxResponse(false, "user not permitted to requested site", null);
        }

        return dbAuditingManager.addAuditAction(userSite, auditAction);
    }

    @Override
    public BackBoxResponse addMultipleAuditActions(int userSite, AuditAction[] auditActions) {
        // A null or empty array is rejected before any element is looked at.
        if (auditActions == null || auditActions.length <= 0)
            return new BackBoxResponse(false, "nothing to add", null);

        // Each element gets the same checks as addAuditAction. One bad element rejects the whole
        // batch, so nothing is forwarded.
        for (AuditAction auditAction : auditActions) {
            // Null elements skip validation and stay in the array that is passed on.
            if (auditAction != null) {
                if (auditAction.getId() != 0) return new BackBoxResponse(false, "requested ID is non-zero", null);
                else if (auditAction.getUserId() <= 0)
                    return new BackBoxResponse(false, "incorrect user id provided", null);
                else if (auditAction.getUsername() == null || auditAction.getUsername().equals("")) {
                    return new BackBoxResponse(false, "no username provided", null);
                } else if (auditAction.getUserSite() < 0)
                    return new BackBoxResponse(false, "incorrect site requested", null);
                else if (auditAction.getMethod() == null || auditAction.getMethod().equals("")) {
                    return new BackBoxResponse(false, "no method provided", null);
                } else if (auditAction.getEntity() == null || auditAction.getEntity().equals("")) {
                    return new BackBoxResponse(false, "no entity provided", null);
                } else if (auditAction.getResult() == null || auditAction.getResult().equals("")) {
                    return new BackBoxResponse(false, "no result provided", null);
                } else if (userSite > 0 && auditAction.getUserSite() != userSite) {
                    return new BackBoxResponse(false, "user not permitted to requested site", null);
                }
            }
        }

        return dbAuditingManager.addMultipleAuditActions(userSite, auditActions);
    }

    /**
     * Gets an audit action from the database by it's ID
     * @param userSite the site that user belongs to. User can be within any site
     * when userSite equals to zero. Otherwise only users that belong to that site
     * can be fetched
     * @param id the ID of audit action to get from database
     * @return a BackBoxResponse object with the results
     */
    @Override
    public BackBoxResponse getAuditAction(int userSite, int id) {
        // Only IDs above zero reach the database.
        if (id <= 0)
            return new BackBoxResponse(false, "incorrect id", null);
        return dbAuditingManager.getAuditAction(userSite, id);
    }

    /**
     * Gets several audit actions from the database by their IDs
     * @param userSite the site that user belongs to. User can be within any site
     * when userSite equals to zero. Otherwise only users that belong to that site
     * can be fetched
     * @param ids the IDs of the audit actions to get from the database
     * @return a BackBoxResponse object with the results
     */
    @Override
    public BackBoxResponse getMultipleAuditActions(int userSite, int[] ids) {
        // Only the array itself is checked here. Individual IDs are not range-checked, unlike
        // getAuditAction.
        if (ids == null || ids.length == 0)
            return new BackBoxResponse(false, "nothing requested", null);

        return dbAuditingManager.getMultipleAuditActions(userSite, ids);
    }

    /**
     * Gets all the audit actions stored in database
     * @param userSite the site that user belongs to. User can be within any site
     * when userSite equals to zero. Otherwise only users from that site can be
     * retrieved
     * @return a BackBoxResponse object with the results of each action
     */
    @Override
    public BackBoxResponse getAllAuditActions(int userSite) {

        // No validation happens here, and userSite is passed on unchanged.
        return dbAuditingManager.getAllAuditActions(userSite);
    }

    /**
     * Gets all the audit actions stored in database related to the same action type
     * @param userSite the site that user belongs to. User can be within any site
     * when userSite equals to zero. Otherwise only users from that site can be
     * retrieved
     * @param actionType the action types to filter on
     * @return a BackBoxResponse object with the audit actions regarding the action type and site
     */
    @Override
    public BackBoxResponse getAllAuditActionsByActionType(int userSite, ActionType actionType) {
        // A null action type is rejected before the database is queried.
        if (actionType == null) return new BackBoxResponse(false, "no action requested", null);
        return dbAuditingManager.getAllAuditActionsByActionType(userSite, actionType);
    }
}
