package com.dornerel.backbox.business.objects;

/**
 * A task in a task job (a row of TASKS_IN_TASK_JOBS): its place and the task it waits for.
 */
public class TaskInTaskJob {

	private int taskId;
	private int ordinal;
	private int dependencyTaskId;

	public TaskInTaskJob() {
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public int getOrdinal() {
		return ordinal;
	}

	public void setOrdinal(int ordinal) {
		this.ordinal = ordinal;
	}

	public int getDependencyTaskId() {
		return dependencyTaskId;
	}

	public void setDependencyTaskId(int dependencyTaskId) {
		this.dependencyTaskId = dependencyTaskId;
	}
}
