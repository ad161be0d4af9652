/*
 * Holds one dynamic field as attached to a task job: its own id, the ids of the task job, task and
 * dynamic field it links, an environment variable name, a UI label, a value, a field type and an
 * encryption flag. Every member is a plain getter or setter except toString, which keeps the value
 * out of its text when the flag is set.
 */
package com.dornerel.backbox.business.objects;

public class TaskJobDynamicField {

	private int id;
	private int taskJobId; //task_job id
	private int taskDynamicFieldId;
	private String environmentVariable;
    private String uiName;
    private String customValue;
    /**
     * Read by toString to decide whether customValue may be printed.
     */
    private boolean needsEncryption;
    private String fieldType;
    private int taskId;  //task id

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTaskJobId() {
		return taskJobId;
	}

	public void setTaskJobId(int taskJobId) {
		this.taskJobId = taskJobId;
	}

	public int getTaskDynamicFieldId() {
		return taskDynamicFieldId;
	}

	public void setTaskDynamicFieldId(int taskDynamicFieldId) {
		this.taskDynamicFieldId = taskDynamicFieldId;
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

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	@Override
	public String toString() {
		// When needsEncryption is true the value is replaced by a fixed placeholder, so printing
		// or logging this object never shows it; with the flag false the value is printed as is,
		// including "null" for a null value.
		return "TaskJobDynamicField{" +
				"id=" + id +
				", taskJobId=" + taskJobId +
				", taskDynamicFieldId=" + taskDynamicFieldId +
				", environmentVariable='" + environmentVariable + '\'' +
				", uiName='" + uiName + '\'' +
				", customValue='" + ((needsEncryption) ? "safeway_blank" : customValue) + '\'' +
				", needsEncryption=" + needsEncryption +
				", fieldType='" + fieldType + '\'' +
				", taskId=" + taskId +
				'}';
	}
}
