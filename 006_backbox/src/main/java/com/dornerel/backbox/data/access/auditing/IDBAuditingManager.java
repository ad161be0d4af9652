package com.dornerel.backbox.data.access.auditing;

import com.dornerel.backbox.business.enums.ActionType;
import com.dornerel.backbox.business.objects.AuditAction;
import com.dornerel.backbox.commons.BackBoxResponse;

/**
 * Defines a set of methods to help facilitate access to the system auditing
 */
public interface IDBAuditingManager {

    /**
     * Persists an AuditAction in database.
     * 
     * @param userID
     * @param action
     * @return BackBoxResponseObject
     */
    public BackBoxResponse addAuditAction(int userID, AuditAction action);

    /**
     * Persists multiple AuditActions in database.
     * 
     * @param userID
     * @param actions
     * @return BackBoxResponseObject
     */
	public BackBoxResponse addMultipleAuditActions(int userID, AuditAction[] actions);

    /**
     * Retrieves a single AuditAction from database
     * 
     * @param userID
     * @param auditID
     * @return BackBoxResponseObject
     */
	public BackBoxResponse getAuditAction(int userID, int auditID);

    /**
     * Retrieves multiple AuditActions using an array of integers representing AUDIT_ID's from database
     * 
     * @param userID
     * @param auditIDs
     * @return BackBoxResponseObject
     */
	public BackBoxResponse getMultipleAuditActions(int userID, int[] auditIDs);

    /**
     * Retrieves all AuditActions from database
     * 
     * @param userID
     * @return BackBoxResponseObject
     */
    public BackBoxResponse getAllAuditActions(int userID);

    /**
     * Retrieves all AuditActions of the given action type from database
     * 
     * @param userID
     * @param actionType
     * @return BackBoxResponseObject
     */
    public BackBoxResponse getAllAuditActionsByActionType(int userID, ActionType actionType);
    
}
