/*
 * Backup outcome built on ErrorResult: an error code and message plus the backup file's name and
 * size, an inventory object, a termination Future, custom text, a comparable flag and a SHA256
 * map. Four shared constants give bare results per code, and parseBackupResult maps text to three
 * of them. Copy constructors take over the error part, and optionally the inventory object, while
 * setting a new file name and size.
 */
package com.dornerel.backbox.core.backup.commons;

import com.dornerel.backbox.commons.ErrorResult;

import java.util.HashMap;
import java.util.concurrent.Future;

public class BackupResult extends ErrorResult {

    private static final long serialVersionUID = 8675141498292944309L;

    /**
     * Shared instances: parseBackupResult returns these same objects, so a setter called on one is
     * seen by every holder of it.
     */
    public static final BackupResult SUCCESS = new BackupResult(ErrorCode.SUCCESS);

    public static final BackupResult FAILURE = new BackupResult(ErrorCode.FAILURE);

    public static final BackupResult SUSPECT = new BackupResult(ErrorCode.SUSPECT);
    public static final BackupResult FATAL = new BackupResult(ErrorCode.FATAL);

    private long backupFileSize = 0;
    private String backupFileName;
    private InventoryObject inventoryObject = null;
    private Future backupTerminationFuture;
    private String customInformation;
    /**
     * False unless setComparable is called.
     */
    private Boolean comparable = false;

    /**
     * Package-visible, and null until setSHA256Map is called.
     */
    HashMap<String, String> SHA256Map;

    public long getBackupFileSize() {
        return backupFileSize;
    }

    public String getBackupFileName() {
        return backupFileName;
    }

    public Boolean getComparable() {
        return comparable;
    }

    public void setComparable(Boolean comparable) {
        this.comparable = comparable;
    }

    public BackupResult(ErrorCode errorCode) {
        super(errorCode);
    }

    /**
     * With no arguments the code is ErrorCode.NONE, not SUCCESS.
     */
    public BackupResult() {
        super(ErrorCode.NONE);
    }

    public BackupResult(ErrorCode errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    public BackupResult(ErrorCode errorCode, String errorMessage, String backupFileName, long backupFileSize) {
        super(errorCode, errorMessage);
        this.backupFileName = backupFileName;
        this.backupFileSize = backupFileSize;
    }

    public BackupResult(ErrorCode errorCode, String errorMessage, Exception innerException) {
        super(errorCode, errorMessage, innerException);
    }

    public BackupResult(ErrorCode errorCode, String errorMessage, Exception innerException, String backupFileName, long backupFileSize) {
        super(errorCode, errorMessage, innerException);
        this.backupFileName = backupFileName;
        this.backupFileSize = backupFileSize;
    }

    public BackupResult(ErrorCode errorCode, String errorMessage, Exception innerException, String backupFileName, long backupFileSize, InventoryObject inventoryObject) {
        super(errorCode, errorMessage, innerException);
        this.backupFileName = backupFileName;
        this.backupFileSize = backupFileSize;
        this.inventoryObject = inventoryObject;
    }

    /**
     * Takes only code, message and inner exception. The file name, size and inventory object stay
     * at their defaults.
     */
    public BackupResult(ErrorResult errorResult) {
        super(errorResult.getErrorCode(), errorResult.getErrorMessage(), errorResult.getInnerException());
    }

    /**
     * Keeps the given result's inventory object and replaces its file name and size. Custom
     * information, comparable, the SHA256 map and the Future are not carried over.
     */
    public BackupResult(BackupResult backupResult, String backupFileName, long backupFileSize) {
        this(backupResult.getErrorCode(), backupResult.getErrorMessage(), backupResult.getInnerException(), backupFileName, backupFileSize, backupResult.getInventoryObject());
    }

    public BackupResult(BackupResult backupResult, String backupFileName, long backupFileSize, InventoryObject inventoryObject) {
        this(backupResult.getErrorCode(), backupResult.getErrorMessage(), backupResult.getInnerException(), backupFileName, backupFileSize, inventoryObject);
    }


    /**
     * The match is exact and case-sensitive: "SUCCESS" returns the SUCCESS constant, but
     * "success", "FATAL" or null throw IllegalArgumentException with no message.
     */
    public static BackupResult parseBackupResult(String backupResult) {
        if ("SUCCESS".equals(backupResult)) {
            return SUCCESS;
        }
        if ("FAILURE".equals(backupResult)) {
            return FAILURE;
        }
        if ("SUSPECT".equals(backupResult)) {
            return SUSPECT;
        }
        throw new IllegalArgumentException();
    }

    public InventoryObject getInventoryObject() {
        return inventoryObject;
    }

    public void setInventoryObject(InventoryObject inventoryObject) {
        this.inventoryObject = inventoryObject;
    }


    public Future getBackupTerminationFuture() {
        return backupTerminationFuture;
    }

    public void setBackupTerminationFuture(Future backupTerminationFuture) {
        this.backupTerminationFuture = backupTerminationFuture;
    }


    public String getCustomInformation() {
        return customInformation;
    }

    public void setCustomInformation(String customInformation) {
        this.customInformation = customInformation;
    }

    public HashMap<String, String> getSHA256Map() {
        return SHA256Map;
    }

    public void setSHA256Map(HashMap<String, String> SHA256Map) {
        this.SHA256Map = SHA256Map;
    }
}
