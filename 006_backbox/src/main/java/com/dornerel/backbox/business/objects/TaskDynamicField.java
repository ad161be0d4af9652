/*
 * Holds one configurable field of a task: an environment variable name, a UI field name, a default
 * value, a type string and an encryption flag. Getters and setters pass values through unchanged;
 * only toString treats the default value differently.
 */
package com.dornerel.backbox.business.objects;

public class TaskDynamicField {
    private int ID;
    private int taskId;
    private String environmentVariableName;
    private String uiFieldName;
    private String defaultValue;
    /**
     * When true, toString prints "hidden_blank" in place of defaultValue.
     */
    private boolean needsEncryption;
    private String fieldType;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getEnvironmentVariableName() {
        return this.environmentVariableName;
    }

    /**
     * The parameter spelling differs from the field's, but the value is stored unchanged.
     */
    public void setEnvironmentVariableName(String envirementVariableName) {
        this.environmentVariableName = envirementVariableName;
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

    public boolean getNeedsEncryption() {
        return needsEncryption;
    }

    public void setNeedsEncryption(boolean needsEncryption) {
        this.needsEncryption = needsEncryption;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    /**
     * Masks defaultValue whenever needsEncryption is set, so this method never prints the stored
     * default of such a field.
     */
    @Override
    public String toString() {
        return "TaskDynamicField{" +
                "ID=" + ID +
                ", taskId=" + taskId +
                ", environmentVariableName='" + environmentVariableName + '\'' +
                ", uiFieldName='" + uiFieldName + '\'' +
                ", defaultValue='" + (needsEncryption?"hidden_blank":defaultValue) + '\'' +
                ", needsEncryption=" + needsEncryption +
                ", fieldType='" + fieldType + '\'' +
                '}';
    }
}
