/*
 * Holds one audit record as a mutable bean with no logic. The empty constructor leaves the ints at
 * 0 and the references null until setters fill them, and the full constructor sets every field at
 * once. Each getter returns exactly what was last stored, with no checks or copies.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.business.enums.ActionType;
import java.util.List;

/**
 * One audited call of a controller method (a row of AUDIT_ACTIONS) and the field changes it made.
 * The timestamp is in epoch milliseconds.
 */
public class AuditAction {

	private int id;
	private int userId;
	private String username;
	private int userSite;
	private ActionType action;
	private String method;
	/**
	 * A long is needed here because current epoch milliseconds run into the trillions, far past
	 * the int limit of 2,147,483,647, which is under 25 days of milliseconds.
	 */
	private long timestamp;
	private String entity;
	private String result;
	private String message;
	/**
	 * The list is held by reference, so a caller that edits it after setting it changes this
	 * record; it is null after the empty constructor.
	 */
	private List<AuditDetail> details;

	public AuditAction() {
	}

	/**
	 * Arguments go in field order; userId and userSite are both ints, so swapping them compiles
	 * without any error.
	 */
	public AuditAction(int id, int userId, String username, int userSite, ActionType action, String method, long timestamp, String entity, String result, String message, List<AuditDetail> details) {
		this.id = id;
		this.userId = userId;
		this.username = username;
		this.userSite = userSite;
		this.action = action;
		this.method = method;
		this.timestamp = timestamp;
		this.entity = entity;
		this.result = result;
		this.message = message;
		this.details = details;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getUserSite() {
		return userSite;
	}

	public void setUserSite(int userSite) {
		this.userSite = userSite;
	}

	public ActionType getAction() {
		return action;
	}

	public void setAction(ActionType action) {
		this.action = action;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<AuditDetail> getDetails() {
		return details;
	}

	public void setDetails(List<AuditDetail> details) {
		this.details = details;
	}
}
