/*
 * Carries a compliance signature both for display and for saving an edit. It holds ids and their
 * display names side by side, the two command lists, the dynamic fields, and arrays of ids to
 * delete, option ids and tags. It is a mutable bean with no logic, and every list and array is
 * kept by reference, so changes the caller makes after setting one show through here. An object
 * built by the empty constructor has zero ids and null lists and arrays.
 */
package com.dornerel.backbox.business.objects;

import java.util.List;

/**
 * A compliance signature (a row of COMPLIANCE_SIGNATURES) with its compliance and category (section),
 * the session that checks it and the one that remediates it, their commands, dynamic fields,
 * options and tags. The ids to delete come with an edit.
 */
public class ComplianceSignature {

	private int id;
	private String name;
	/**
	 * complianceId, categoryId and siteId each have a matching name field, and nothing here keeps
	 * an id and its name consistent when only one of them is set.
	 */
	private int complianceId;
	private String complianceName;
	private int categoryId;
	private String categoryName;
	private String description;
	private int siteId;
	private String siteName;
	private int sessionId;
	/**
	 * Both lists share the SessionCommand type and are told apart only by the field that holds
	 * them, so assigning one to the other compiles.
	 */
	private List<SessionCommand> listOfCommands;
	private List<SessionCommand> listOfRemediationCommands;
	private List<ComplianceSignatureDynamicField> dynamicFields;
	/**
	 * There is one array of command ids to delete next to two command lists. It and the dynamic
	 * field array stay null unless set, which is not the same as an empty array.
	 */
	private int[] idsOfCommandsToDelete;
	private int[] idsOfDynamicFieldsToDelete;
	/**
	 * Declared apart from sessionId, and placed far from it in the constructor too, between the
	 * delete arrays and optionIds.
	 */
	private int remediationSessionId;
	private int[] optionIds;
	private List<String> tagsList;

	public ComplianceSignature() {
	}

	/**
	 * Takes eighteen arguments in field order. idsOfCommandsToDelete and
	 * idsOfDynamicFieldsToDelete are adjacent int arrays, so swapping them compiles without error.
	 */
	public ComplianceSignature(int id, String name, int complianceId, String complianceName, int categoryId, String categoryName, String description, int siteId, String siteName, int sessionId, List<SessionCommand> listOfCommands, List<SessionCommand> listOfRemediationCommands, List<ComplianceSignatureDynamicField> dynamicFields, int[] idsOfCommandsToDelete, int[] idsOfDynamicFieldsToDelete, int remediationSessionId, int[] optionIds, List<String> tagsList) {
		this.id = id;
		this.name = name;
		this.complianceId = complianceId;
		this.complianceName = complianceName;
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.description = description;
		this.siteId = siteId;
		this.siteName = siteName;
		this.sessionId = sessionId;
		this.listOfCommands = listOfCommands;
		this.listOfRemediationCommands = listOfRemediationCommands;
		this.dynamicFields = dynamicFields;
		this.idsOfCommandsToDelete = idsOfCommandsToDelete;
		this.idsOfDynamicFieldsToDelete = idsOfDynamicFieldsToDelete;
		this.remediationSessionId = remediationSessionId;
		this.optionIds = optionIds;
		this.tagsList = tagsList;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getComplianceId() {
		return complianceId;
	}

	public void setComplianceId(int complianceId) {
		this.complianceId = complianceId;
	}

	public String getComplianceName() {
		return complianceName;
	}

	public void setComplianceName(String complianceName) {
		this.complianceName = complianceName;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public int getSessionId() {
		return sessionId;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public List<SessionCommand> getListOfCommands() {
		return listOfCommands;
	}

	public void setListOfCommands(List<SessionCommand> listOfCommands) {
		this.listOfCommands = listOfCommands;
	}

	public List<SessionCommand> getListOfRemediationCommands() {
		return listOfRemediationCommands;
	}

	public void setListOfRemediationCommands(List<SessionCommand> listOfRemediationCommands) {
		this.listOfRemediationCommands = listOfRemediationCommands;
	}

	public List<ComplianceSignatureDynamicField> getDynamicFields() {
		return dynamicFields;
	}

	public void setDynamicFields(List<ComplianceSignatureDynamicField> dynamicFields) {
		this.dynamicFields = dynamicFields;
	}

	public int[] getIdsOfCommandsToDelete() {
		return idsOfCommandsToDelete;
	}

	public void setIdsOfCommandsToDelete(int[] idsOfCommandsToDelete) {
		this.idsOfCommandsToDelete = idsOfCommandsToDelete;
	}

	public int[] getIdsOfDynamicFieldsToDelete() {
		return idsOfDynamicFieldsToDelete;
	}

	public void setIdsOfDynamicFieldsToDelete(int[] idsOfDynamicFieldsToDelete) {
		this.idsOfDynamicFieldsToDelete = idsOfDynamicFieldsToDelete;
	}

	public int getRemediationSessionId() {
		return remediationSessionId;
	}

	public void setRemediationSessionId(int remediationSessionId) {
		this.remediationSessionId = remediationSessionId;
	}

	public int[] getOptionIds() {
		return optionIds;
	}

	/**
	 * Stores the caller's array itself, so getOptionIds returns that same array rather than a
	 * copy.
	 */
	public void setOptionIds(int[] optionIds) {
		this.optionIds = optionIds;
	}

	public List<String> getTagsList() {
		return tagsList;
	}

	/**
	 * The tags are plain strings; this class does not trim them, remove duplicates or reject
	 * nulls.
	 */
	public void setTagsList(List<String> tagsList) {
		this.tagsList = tagsList;
	}
}
