package com.dornerel.backbox.business.logic.controller.auditing;

import com.dornerel.backbox.business.enums.ActionType;
import com.dornerel.backbox.business.objects.AuditAction;
import com.dornerel.backbox.commons.BackBoxResponse;

/**
 * <p>The interface of AuditingManager class</p>
 */
public interface IAuditingManager {
    /**
     * AuditingManager requires ID 0 and a positive user ID. It also needs a non-empty username,
     * method, entity and result, and a site equal to userSite when userSite is positive.
     */
    BackBoxResponse addAuditAction(int userSite, AuditAction auditAction);


    /**
     * AuditingManager checks every non-null element and rejects the whole batch if any one of them
     * fails.
     */
    BackBoxResponse addMultipleAuditActions(int userSite, AuditAction[] auditActions);

    /**
     * Gets an action from the database by it's ID
     * @param userSite the site that user belongs to. User can be within any site
     * when userSite equals to zero. Otherwise only users that belong to that site
     * can be fetched
     * @param id the ID of action to get from database
     * @return a BackBoxResponse object with the results
     */
    BackBoxResponse getAuditAction(int userSite, int id);

    /**
     * Gets several actions from the database by their IDs
     * @param userSite the site that user belongs to. User can be within any site
     * when userSite equals to zero. Otherwise only users that belong to that site
     * can be fetched
     * @param ids the IDs of the actions to get from the database
     * @return a BackBoxResponse object with the results
     */
    BackBoxResponse getMultipleAuditActions(int userSite, int[] ids);

    /**
     * Gets all the actions stored in database
     * @param userSite the site that user belongs to. User can be within any site
     * when userSite equals to zero. Otherwise only users from that site can be
     * retrieved
     * @return a BackBoxResponse object with the results of each action
     */
    BackBoxResponse getAllAuditActions(int userSite);

    /**
     * This uses the same site rule as getAllAuditActions, filtered to one action type.
     * AuditingManager rejects a null type.
     */
    BackBoxResponse getAllAuditActionsByActionType(int userSite, ActionType actionType);



}
