/*
 * Plain data holder for one job-level value of a compliance signature's dynamic field. It names
 * the job, the signature field, its category and signature, the environment variable it feeds and
 * its label. The needsEncryption flag only affects toString, which masks customValue when the flag
 * is set; the getters still return the raw value.
 */
package com.dornerel.backbox.business.objects;

public class ComplianceJobDynamicField {
	// Fields
	private int id;
	private int complianceJobId;
	private int complianceSignatureDynamicFieldId;
	private String complianceCategoryName;
	private String complianceSignatureName;
	private String environmentVariable;
	private String uiName;
	/**
	 * Held in plain form in this object whether or not needsEncryption is set; no encryption
	 * happens here.
	 */
	private String customValue;
	/**
	 * Defaults to false, so an object built with the no-argument constructor prints customValue
	 * unmasked until the setter is called.
	 */
	private boolean needsEncryption;

	// Constructors
	public ComplianceJobDynamicField() {
	}

	/**
	 * Assigns each argument to the field of the same name with no checks; none of the ids are
	 * verified.
	 */
	public ComplianceJobDynamicField(int id, int complianceJobId,
			int complianceSignatureDynamicFieldId,
			String complianceCategoryName, String complianceSignatureName,
			String environmentVariable, String uiName, String customValue,
			boolean needsEncryption) {
		super();
		this.id = id;
		this.complianceJobId = complianceJobId;
		this.complianceSignatureDynamicFieldId = complianceSignatureDynamicFieldId;
		this.complianceCategoryName = complianceCategoryName;
		this.complianceSignatureName = complianceSignatureName;
		this.environmentVariable = environmentVariable;
		this.uiName = uiName;
		this.customValue = customValue;
		this.needsEncryption = needsEncryption;
	}

	/*
	 * Getters and Setters
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getComplianceJobId() {
		return complianceJobId;
	}

	public void setComplianceJobId(int complianceJobId) {
		this.complianceJobId = complianceJobId;
	}

	public int getComplianceSignatureDynamicFieldId() {
		return complianceSignatureDynamicFieldId;
	}

	public void setComplianceSignatureDynamicFieldId(
			int complianceSignatureDynamicFieldId) {
		this.complianceSignatureDynamicFieldId = complianceSignatureDynamicFieldId;
	}

	public String getComplianceSignatureName() {
		return complianceSignatureName;
	}
	
	public String getComplianceCategoryName() {
		return complianceCategoryName;
	}
	
	public void setComplianceCategoryName(String complianceCategoryName) {
		this.complianceCategoryName = complianceCategoryName;
	}

	public void setComplianceSignatureName(String complianceSignatureName) {
		this.complianceSignatureName = complianceSignatureName;
	}

	public String getEnvironmentVariable() {
		return environmentVariable;
	}

	public void setEnvironmentVariable(String environmentVariable) {
		this.environmentVariable = environmentVariable;
	}

	public String getUiName() {
		return uiName;
	}

	public void setUiName(String uiName) {
		this.uiName = uiName;
	}

	public String getCustomValue() {
		return customValue;
	}

	public void setCustomValue(String customValue) {
		this.customValue = customValue;
	}

	public boolean isNeedsEncryption() {
		return needsEncryption;
	}

	public void setNeedsEncryption(boolean needsEncryption) {
		this.needsEncryption = needsEncryption;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("ComplianceJobDynamicField{");
		sb.append("id=").append(id);
		sb.append(", complianceJobId=").append(complianceJobId);
		sb.append(", complianceSignatureDynamicFieldId=")
				.append(complianceSignatureDynamicFieldId);
		sb.append(", complianceCategoryName='").append(complianceCategoryName).append('\'');
		sb.append(", complianceSignatureName='").append(complianceSignatureName).append('\'');
		sb.append(", environmentVariable='").append(environmentVariable)
				.append('\'');
		sb.append(", uiName='").append(uiName).append('\'');
		// Values that need encryption are hidden
		sb.append(", customValue='")
				.append(needsEncryption ? "safeway_blank"
						: customValue).append('\'');
		// The flag itself is printed, so a reader can tell a masked value from a custom value that
		// is literally the marker text.
		sb.append(", needsEncryption=").append(needsEncryption);
		sb.append('}');
		return sb.toString();
	}
}
