/*
 * Carries a task with its command list, dynamic-field list and arrays of command and dynamic-field
 * ids to delete, plus a site id, a site name and a session id. Each constructor fills a different
 * subset of fields and leaves the rest at Java defaults, 0 for ints and null for references.
 * toTask converts it into a Task, and toString prints both arrays by content.
 */
package com.dornerel.backbox.business.objects;

import java.util.Arrays;
import java.util.List;

public class TaskToShow {

	private int id;
	private String name;
	private String description; 
	private int site_ID;
	private String siteName;
	private int sessionId;
    private List<SessionCommand> listOfCommands;
	private List<TaskDynamicField> dynamicFieldList;
	/**
	 * This field and the next have package access, unlike the others, so classes in this package
	 * can read or write them directly without the setters.
	 */
	int[] idsOfCommandsToDelete;
	int[] idsOfDynamicFieldsToDelete;

	
	public TaskToShow(){}

	/**
	 * Leaves id and site_ID at 0, and every list, array and siteName null.
	 */
	public TaskToShow(String name, String description, int sessionId) {
		this.name = name;
		this.description = description;
		this.sessionId = sessionId;
	}

    public TaskToShow(int id, String name, String description, int site_ID, int sessionId) {
		this.id = id;
        this.name = name;
        this.description = description;
        this.site_ID = site_ID;
        this.sessionId = sessionId;
    }

 	/**
 	 * Sets everything except siteName, dynamicFieldList and idsOfDynamicFieldsToDelete.
 	 */
 	public TaskToShow(int id, String name, String description, int site_ID, int sessionId, List<SessionCommand> listOfCommands, int[] idsOfCommandsToDelete) {
 		this.id = id;
		this.name = name;
		this.description = description;
		this.site_ID = site_ID;
		this.sessionId = sessionId;
		this.listOfCommands = listOfCommands;
		this.idsOfCommandsToDelete = idsOfCommandsToDelete;
	}
	
	/**
	 * Has no id parameter, so id stays 0, and both delete arrays stay null.
	 */
	public TaskToShow(String name, String description, int site_ID, int sessionId, List<SessionCommand> listOfCommands) {
		this.name = name;
		this.description = description;
		this.site_ID = site_ID;
		this.sessionId = sessionId;
		this.listOfCommands = listOfCommands;
	}

	/**
	 * Same as the seven-argument form but without site_ID, which stays 0.
	 */
	public TaskToShow(int id, String name, String description, int sessionId, List<SessionCommand> listOfCommands, int[] idsOfCommandsToDelete) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.sessionId = sessionId;
		this.listOfCommands = listOfCommands;
		this.idsOfCommandsToDelete = idsOfCommandsToDelete;
	}
	

	/**
	 * Copies only name, description and sessionId; id, site_ID, siteName, the lists and the arrays
	 * stay at their defaults rather than coming from the source.
	 */
	public TaskToShow(TaskToShow taskToShow) {
		this.name = taskToShow.getName();
		this.description = taskToShow.getDescription();
		this.sessionId = taskToShow.getSessionId();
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getSite_ID() {
		return site_ID;
	}

	public void setSite_ID(int site_ID) {
		this.site_ID = site_ID;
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

	public int[] getIdsOfCommandsToDelete() {
		return idsOfCommandsToDelete;
	}

	public void setIdsOfCommandsToDelete(int[] idsOfCommandsToDelete) {
		this.idsOfCommandsToDelete = idsOfCommandsToDelete;
	}

	public List<TaskDynamicField> getDynamicFieldList() {
		return dynamicFieldList;
	}

	public void setDynamicFieldList(List<TaskDynamicField> dynamicFieldList) {
		this.dynamicFieldList = dynamicFieldList;
	}

	public int[] getIdsOfDynamicFieldsToDelete() {
		return idsOfDynamicFieldsToDelete;
	}

	public void setIdsOfDynamicFieldsToDelete(int[] idsOfDynamicFieldsToDelete) {
		this.idsOfDynamicFieldsToDelete = idsOfDynamicFieldsToDelete;
	}

	/**
	 * Leaves out dynamicFieldList and idsOfDynamicFieldsToDelete. id, site_ID and sessionId are
	 * all ints, so swapping two of them in this call would still compile but pass wrong values to
	 * Task.
	 */
	public Task toTask() {
		return new Task(id, name, description, site_ID, siteName, sessionId, listOfCommands, idsOfCommandsToDelete);
	}

	@Override
	public String toString() {
		// Arrays.toString prints the arrays' elements, or "null" for a null array, where plain
		// concatenation would print only a type name and hash code.
		return "TaskToShow{" +
				"id=" + id +
				", name='" + name + '\'' +
				", description='" + description + '\'' +
				", site_ID=" + site_ID +
				", siteName='" + siteName + '\'' +
				", sessionId=" + sessionId +
				", listOfCommands=" + listOfCommands +
				", dynamicFieldList=" + dynamicFieldList +
				", idsOfCommandsToDelete=" + Arrays.toString(idsOfCommandsToDelete) +
				", idsOfDynamicFieldsToDelete=" + Arrays.toString(idsOfDynamicFieldsToDelete) +
				'}';
	}
}
