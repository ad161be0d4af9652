/*
 * Mutable holder for a task. It carries an id, name, description, site, session, a list of
 * SessionCommand objects, a list of TaskDynamicField objects and an array of command ids marked
 * for deletion. The constructors fill different subsets and leave the rest at Java defaults, so id
 * is 0 and the lists and array are null unless set. toShow copies the values into a TaskToShow,
 * and the copy constructor carries over only the descriptive fields.
 */
package com.dornerel.backbox.business.objects;

import java.util.Arrays;
import java.util.List;

public class Task {
    private int id;
    private String name ;
    private String description;
    private int siteId;
    private String siteName;
    private int sessionId;
    private List<SessionCommand> listOfCommands;
    private List<TaskDynamicField> listOfTaskDynamicFields;
    /**
     * Package-private, unlike the other fields; the array is stored and returned as the same
     * reference, so every holder sees any change to its elements.
     */
    int[] idsOfCommandsToDelete;

    public Task() {
    }

    /**
     * id and siteId stay 0; siteName and both lists stay null.
     */
    public Task(String name, String description, int sessionId) {
        this.name = name;
        this.description = description;
        this.sessionId = sessionId;
    }

    public Task(String name, String description, int siteId, String siteName, int sessionId) {
        this.name = name;
        this.description = description;
        this.siteId = siteId;
        this.siteName = siteName;
        this.sessionId = sessionId;
    }

    public Task(int id, String name, String description, int siteId, String siteName, int sessionId) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.siteId = siteId;
        this.siteName = siteName;
        this.sessionId = sessionId;
    }



    /**
     * The list and array are kept by reference, not copied; listOfTaskDynamicFields stays null.
     */
    public Task(int id, String name, String description, int siteId, String siteName, int sessionId, List<SessionCommand> listOfCommands, int[] idsOfCommandsToDelete) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.siteId = siteId;
        this.siteName = siteName;
        this.sessionId = sessionId;
        this.listOfCommands = listOfCommands;
        this.idsOfCommandsToDelete = idsOfCommandsToDelete;
    }

    /**
     * Same as the constructor above but leaves id at 0.
     */
    public Task(String name, String description, int siteId, String siteName, int sessionId, List<SessionCommand> listOfCommands, int[] idsOfCommandsToDelete) {
        this.name = name;
        this.description = description;
        this.siteId = siteId;
        this.siteName = siteName;
        this.sessionId = sessionId;
        this.listOfCommands = listOfCommands;
        this.idsOfCommandsToDelete = idsOfCommandsToDelete;
    }



    /**
     * Copies name, description, site and session only; id stays 0, and the command list, dynamic
     * fields and deletion ids stay null.
     */
    public Task(Task task) {

        this.name = task.getName();
        this.description = task.getDescription();
        this.siteId = task.getSiteId();
        this.siteName = task.getSiteName();
        this.sessionId = task.getSessionId();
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

    /**
     * Site name and id are set through setters after construction; the dynamic fields are not
     * handed over.
     */
    public TaskToShow toShow(){
        TaskToShow task = new TaskToShow(this.id,this.name,description,this.sessionId,this.listOfCommands,idsOfCommandsToDelete);
        task.setSiteName(this.siteName);
        task.setSite_ID(siteId);
        return task;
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

    public List<TaskDynamicField> getListOfTaskDynamicFields() {
        return listOfTaskDynamicFields;
    }

    public void setListOfTaskDynamicFields(List<TaskDynamicField> listOfTaskDynamicFields) {
        this.listOfTaskDynamicFields = listOfTaskDynamicFields;
    }

    /**
     * Arrays.toString prints the array's contents rather than its identity; null lists and arrays
     * print as "null".
     */
    @Override
    public String toString() {
        return "Task{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", siteId=" + siteId +
                ", siteName='" + siteName + '\'' +
                ", sessionId=" + sessionId +
                ", listOfCommands=" + listOfCommands +
                ", listOfTaskDynamicFields=" + listOfTaskDynamicFields +
                ", idsOfCommandsToDelete=" + Arrays.toString(idsOfCommandsToDelete) +
                '}';
    }
}
