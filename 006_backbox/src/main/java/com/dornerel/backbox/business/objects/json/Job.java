/*
 * Bundles a BackupJob with its list of SessionCommand entries, an array of command ids to delete
 * and an int run-now flag, all read and written through getters and setters.
 */
package com.dornerel.backbox.business.objects.json;

import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.SessionCommand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Job {

    private BackupJob backupJob;
    private List<SessionCommand> listOfCommands;
    /**
     * Package-private and null until set; toString prints it through Arrays.toString, which gives
     * "null" in that case instead of throwing.
     */
    int[] idsOfCommandsToDelete;
    /**
     * An int, not a boolean; it is 0 when the object is built with the no-arg constructor.
     */
    private int runNowFlag;

    /**
     * Starts with an empty ArrayList so callers can add commands at once; the other constructor
     * keeps the caller's list reference, which may be null.
     */
    public Job() {
        this.listOfCommands = new ArrayList<>();
    }

    public Job(BackupJob backupJob, List<SessionCommand> listOfCommands, int runNowFlag) {
        this.backupJob = backupJob;
        this.listOfCommands = listOfCommands;
        this.runNowFlag = runNowFlag;
    }

    public BackupJob getBackupJob() {
        return backupJob;
    }

    public void setBackupJob(BackupJob backupJob) {
        this.backupJob = backupJob;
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

    public int getRunNowFlag() {
        return runNowFlag;
    }

    public void setRunNowFlag(int runNowFlag) {
        this.runNowFlag = runNowFlag;
    }

    @Override
    public String toString() {
        return "Job{" +
                "backupJob=" + backupJob +
                ", listOfCommands=" + listOfCommands +
                ", idsOfCommandsToDelete=" + Arrays.toString(idsOfCommandsToDelete) +
                ", runNowFlag=" + runNowFlag +
                '}';
    }
}
