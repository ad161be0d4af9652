/*
 * Plain data holder for a compliance job. It holds ids tying the job to a site, compliance,
 * section, schedule and notification, along with a status, the items it covers and per-job
 * overrides of dynamic field values. The all-arguments constructor and the setters store values as
 * given with no checks. toString renders every field, nested lists included.
 */
package com.dornerel.backbox.business.objects;

import java.util.List;

public class ComplianceJob {
	// Fields
	private int jobId;
	private int siteId;
	private String name;
	private String description;
	private int complianceId;
	private int sectionId;
	private int scheduleId;
	private int notificationId;
	private String status;
	/**
	 * The constructor and setter store the caller's list itself, so later changes to that list are
	 * seen here; a null list stays null.
	 */
	private List<ItemInComplianceJob> itemsInComplianceJob;
	/**
	 * Each entry overrides one dynamic field for this job; nothing here checks an entry's
	 * complianceJobId against jobId.
	 */
	private List<ComplianceJobDynamicField> dynamicFieldsOverrides;
	/**
	 * Kept as a raw string; nothing here parses or checks its format.
	 */
	private String runOnceDateAndHour;
	private boolean remediationRequired;

	// Constructors
	public ComplianceJob() {
	}

	/**
	 * Takes the fields in declaration order; with the no-argument constructor instead, every id is
	 * 0, remediationRequired is false and every reference is null.
	 */
	public ComplianceJob(int jobId, int siteId, String name,
			String description, int complianceId, int sectionId,
			int scheduleId, int notificationId, String status,
			List<ItemInComplianceJob> itemsInComplianceJob,
			List<ComplianceJobDynamicField> dynamicFieldsOverrides,
			String runOnceDateAndHour, boolean remediationRequired) {
		super();
		this.jobId = jobId;
		this.siteId = siteId;
		this.name = name;
		this.description = description;
		this.complianceId = complianceId;
		this.sectionId = sectionId;
		this.scheduleId = scheduleId;
		this.notificationId = notificationId;
		this.status = status;
		this.itemsInComplianceJob = itemsInComplianceJob;
		this.dynamicFieldsOverrides = dynamicFieldsOverrides;
		this.runOnceDateAndHour = runOnceDateAndHour;
		this.remediationRequired = remediationRequired;
	}

	/*
	 * Getters & Setters
	 */
	public int getJobId() {
		return jobId;
	}

	public void setJobId(int jobId) {
		this.jobId = jobId;
	}

	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getComplianceId() {
		return complianceId;
	}

	public void setComplianceId(int complianceId) {
		this.complianceId = complianceId;
	}

	public int getSectionId() {
		return sectionId;
	}

	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}

	public int getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(int scheduleId) {
		this.scheduleId = scheduleId;
	}

	public int getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<ItemInComplianceJob> getItemsInComplianceJob() {
		return itemsInComplianceJob;
	}

	public void setItemsInComplianceJob(
			List<ItemInComplianceJob> itemsInComplianceJob) {
		this.itemsInComplianceJob = itemsInComplianceJob;
	}

	public List<ComplianceJobDynamicField> getDynamicFieldsOverrides() {
		return dynamicFieldsOverrides;
	}

	public void setDynamicFieldsOverrides(
			List<ComplianceJobDynamicField> dynamicFieldsOverrides) {
		this.dynamicFieldsOverrides = dynamicFieldsOverrides;
	}

	public String getRunOnceDateAndHour() {
		return runOnceDateAndHour;
	}

	public void setRunOnceDateAndHour(String runOnceDateAndHour) {
		this.runOnceDateAndHour = runOnceDateAndHour;
	}
	
	/**
	 * Uses the is prefix for the boolean, so bean-style readers see the property as
	 * remediationRequired.
	 */
	public boolean isRemediationRequired() {
		return remediationRequired;
	}
	
	public void setRemediationRequired(boolean remediationRequired) {
		this.remediationRequired = remediationRequired;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("ComplianceJob{");
		sb.append("jobId=").append(jobId);
		sb.append(", siteId=").append(siteId);
		sb.append(", name='").append(name).append('\'');
		sb.append(", description='").append(description).append('\'');
		sb.append(", complianceId=").append(complianceId);
		sb.append(", sectionId=").append(sectionId);
		sb.append(", scheduleId=").append(scheduleId);
		sb.append(", notificationId=").append(notificationId);
		sb.append(", status='").append(status).append('\'');
		// Lists are appended through their own toString, so a null list prints as "null" and each
		// dynamic field override appears in its own format, with encrypted values masked.
		sb.append(", itemsInComplianceJob=").append(itemsInComplianceJob);
		sb.append(", dynamicFieldsOverrides=").append(dynamicFieldsOverrides);
		sb.append(", runOnceDateAndHour='").append(runOnceDateAndHour)
				.append('\'');
		sb.append(", remediationRequired=").append(remediationRequired);
		sb.append('}');
		return sb.toString();
	}
}
