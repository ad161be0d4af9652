/*
 * Describes one configurable value of a compliance signature, linked to it by
 * complianceSignatureId. It records which environment variable receives the value, which UI field
 * shows it, its default, and whether it needs encryption. Apart from accessors its only rule is in
 * toString, which keeps the default value out of the text when needsEncryption is true.
 */
package com.dornerel.backbox.business.objects;

/**
 * ComplianceSignatureDynamicField.java
 * <p>
 * A dynamic field of a compliance signature: the environment variable it maps to, its UI field name,
 * its default value and whether that value needs encryption.
 *
 */
public class ComplianceSignatureDynamicField {

    private int id;
    /**
     * Id of the signature this field belongs to; the class stores it as given and does not
     * validate it.
     */
    private int complianceSignatureId;
    private String environmentVariableName;
    private String uiFieldName;
    /**
     * Stored exactly as given; this class performs no encryption itself, and needsEncryption only
     * flags that the value needs it.
     */
    private String defaultValue;
    private boolean needsEncryption;

    public ComplianceSignatureDynamicField() {
    }

    public ComplianceSignatureDynamicField(int id, int complianceSignatureId, String environmentVariableName,
                                           String uiFieldName, String defaultValue, boolean needsEncryption) {
        this.id = id;
        this.complianceSignatureId = complianceSignatureId;
        this.environmentVariableName = environmentVariableName;
        this.uiFieldName = uiFieldName;
        this.defaultValue = defaultValue;
        this.needsEncryption = needsEncryption;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getComplianceSignatureId() {
        return complianceSignatureId;
    }

    public void setComplianceSignatureId(int complianceSignatureId) {
        this.complianceSignatureId = complianceSignatureId;
    }

    public String getEnvironmentVariableName() {
        return environmentVariableName;
    }

    public void setEnvironmentVariableName(String environmentVariableName) {
        this.environmentVariableName = environmentVariableName;
    }

    public String getUiFieldName() {
        return uiFieldName;
    }

    public void setUiFieldName(String uiFieldName) {
        this.uiFieldName = uiFieldName;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Named isNeedsEncryption, the JavaBeans accessor form for a boolean property, so tools that
     * map properties by accessor name see a property called needsEncryption.
     */
    public boolean isNeedsEncryption() {
        return needsEncryption;
    }

    public void setNeedsEncryption(boolean needsEncryption) {
        this.needsEncryption = needsEncryption;
    }

    @Override
    public String toString() {
        // When needsEncryption is true, the default value is replaced by the fixed text
        // safeway_blank, so logging such a field never prints its default; when it is false, the
        // default prints as stored, null included.
        return "ComplianceSignatureDynamicField{" +
                "id=" + id +
                ", complianceSignatureId=" + complianceSignatureId +
                ", environmentVariableName='" + environmentVariableName + '\'' +
                ", uiFieldName='" + uiFieldName + '\'' +
                ", defaultValue='" + (needsEncryption ? "safeway_blank" : defaultValue) + '\'' +
                ", needsEncryption=" + needsEncryption +
                '}';
    }
}
