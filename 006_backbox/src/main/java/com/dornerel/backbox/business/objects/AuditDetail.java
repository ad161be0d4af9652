/*
 * A mutable bean for one field change, filled by setters or in one call by the full constructor,
 * storing every value as given.
 */
package com.dornerel.backbox.business.objects;

/**
 * One changed field of an audited action (a row of AUDIT_DETAILS): its old and new value as text.
 */
public class AuditDetail {

	private int id;
	/**
	 * Points back to the parent AuditAction by its id, while AuditAction.details holds the same
	 * link the other way; neither class keeps the two in step.
	 */
	private int auditActionId;
	private String field;
	private String oldValue;
	private String newValue;

	public AuditDetail() {
	}

	/**
	 * oldValue comes before newValue, and both are Strings, so swapped arguments still compile.
	 */
	public AuditDetail(int id, int auditActionId, String field, String oldValue, String newValue) {
		this.id = id;
		this.auditActionId = auditActionId;
		this.field = field;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAuditActionId() {
		return auditActionId;
	}

	public void setAuditActionId(int auditActionId) {
		this.auditActionId = auditActionId;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}
}
