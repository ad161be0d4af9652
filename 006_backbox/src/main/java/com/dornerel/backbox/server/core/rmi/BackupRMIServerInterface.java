/*
 * Declares the operations a backup process offers over Java RMI. They start backup, task,
 * network-info, compliance, test, restore, upload and monitor runs against a Device, drive
 * interactive terminals, stop running work, and read, delete or measure files and disk space on
 * the remote side. Because the interface extends Remote, each method must declare RemoteException
 * or a supertype of it; the two methods that declare Exception meet that rule as well. Arguments
 * and results cross a process boundary, so they travel by serialization unless they are themselves
 * exported remote objects.
 */
package com.dornerel.backbox.server.core.rmi;

import com.dornerel.backbox.cloudVaults.VaultCredentials;
import com.dornerel.backbox.commons.AgentSyncGroupInfo;
import com.dornerel.backbox.commons.ProgressStatus;
import com.dornerel.backbox.core.backup.commons.BackupEvent;
import com.dornerel.backbox.core.backup.commons.BackupResult;
import com.dornerel.backbox.core.backup.commons.EnvironmentVariables;
import com.dornerel.backbox.core.backup.logic.Device;
import com.dornerel.backbox.discovery.entity.SnmpDetails;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * An RMI registry lookup returns a stub typed to this interface, so caller and implementation must
 * be built against the same signatures.
 */
public interface BackupRMIServerInterface extends Remote {

    /**
     * If the passed client object is an exported remote object, the receiver gets a stub it can
     * call back through; otherwise the object is serialized and copied.
     */
    void RegisterRemoteClient(BackupRMIClientInterface remoteClient) throws RemoteException;

    void init(String dbString, String dbUserName, String dbPassword) throws RemoteException;

    /**
     * Each Run...Async method takes the target Device and a numeric id for the unit of work, and
     * returns a BackupResult to the caller.
     */
    BackupResult RunBackupAsync(Device device, long jobId, boolean failoverConnection, String syncGroupFileContents, String syncGroupFileName) throws RemoteException;

    BackupResult RunTaskAsync(Device device, long taskId, boolean comparePrevBackup, String taskFileName, String taskFileContent, EnvironmentVariables environmentVariables) throws RemoteException;

    BackupResult RunNetowrkInfoAsync(Device device, long taskId, boolean comparePrevBackup, String taskFileName, String taskFileContent, EnvironmentVariables environmentVariables) throws RemoteException;

    BackupResult RunComplianceAsync(Device device, long testId, boolean comparePrevBackup, String deviceName, String testFileContent, String complianceName, EnvironmentVariables environmentVariables) throws RemoteException;

    BackupResult RunTestAsync(Device device, long testId, String testFile) throws RemoteException;

    BackupResult RunRestoreAsync(Device device, long eventId, long stampId, boolean ignoreVersionsDiff,
                          String syncGroupFileContent, String backboxTocLocation) throws RemoteException;

    BackupResult RunUploadAsync(Device device, long jobId, String syncGroupFileContents, long diskQuotaBytes, boolean useScp, String syncGroupFileName) throws RemoteException;

    BackupResult RunMonitorAsync(Device device, long jobId, boolean failoverConnection, String syncGroupFileContents, int logLinesCount) throws RemoteException;

    /**
     * Takes an array of AggregatedMonitor instead of a single Device, so several monitors go out
     * in one remote call.
     */
    BackupResult RunMonitorsAsync(AggregatedMonitor[] devices) throws RemoteException;

    /**
     * OpenTerminal, RunTerminalCommand and CloseTerminal are tied together only by the terminalId
     * the caller chooses here, so later calls must reuse that same id.
     */
    BackupResult OpenTerminal(Device device, long terminalId, String terminalType) throws RemoteException;

    BackupResult RunTerminalCommand(String cmd, long terminalId) throws RemoteException;

    BackupResult CloseTerminal(long terminalId) throws RemoteException;

    BackupResult TerminateBackup(long jobId) throws RemoteException;

    BackupResult TerminateDevice(int deviceId) throws RemoteException;

    BackupResult TerminateTask(long taskId) throws RemoteException;

    BackupResult TerminateMonitor(long monitorId) throws RemoteException;

    BackupResult TerminateCompliance(long complianceId) throws RemoteException;

    boolean isBound() throws RemoteException;

    /**
     * Handles many devices in one call and returns an array of long values, unlike the single-item
     * Terminate methods, which return a BackupResult.
     */
    long[] TerminateAll(int[] deviceId) throws RemoteException;

    File[] getRemoteFolderContent(int siteId, long folderId) throws RemoteException;

    List<? extends BackupEvent> getNewBackups() throws RemoteException;

    /**
     * getFile is overloaded: this form addresses a file by site, device and path, and the later
     * form adds a long offset; getFileSize takes the same triple.
     */
    byte[] getFile(int siteId, int deviceId, String filePath) throws RemoteException;

    long getFolderSize(int siteId, int deviceId) throws RemoteException;

    List<String> getAgentsIPs() throws RemoteException;

    long getFileSize(int siteId, int deviceId, String filePath) throws RemoteException;

    byte[] getFile(int siteId, int deviceId, String filePath, long offset) throws RemoteException;

    List<String> getTrailLog(int monitorType, int deviceId, int monitorId, String requestedHostName) throws RemoteException;

    List<? extends BackupEvent> keepAliveSignal() throws RemoteException;

    boolean updateIPtablesOnAgent(int ruleId, String address, String protoclName, String port) throws RemoteException;

    String getRemoteSharedSecret() throws RemoteException;

    int getRemoteDiskSpace() throws RemoteException;

    boolean deleteFile(int siteId, int deviceId, String remoteFilePath, String filename) throws RemoteException;

    boolean deleteFolder(int siteId, int deviceId, String remoteFolderPath) throws RemoteException;

    boolean deleteFolder(int deviceId) throws RemoteException;

    boolean addIPTablesRule(int id, String address, String port, String protoclName) throws RemoteException;

    boolean removeIPTablesRule(int ruleID) throws RemoteException;

    boolean restartIPTablesService() throws RemoteException;

    void clearFolders(int[] deviceIds, String expression) throws RemoteException;

    ProgressStatus getStatus(String requestId) throws RemoteException;

    String getDiskSpaceTotalBytes() throws RemoteException;

    List<String> getDevicesIdsWithDiskSpaceInBytes() throws RemoteException;

    List<String> getDeviceDiskSpaceInBytes() throws RemoteException;

    /**
     * An argument to a remote call that is not itself a remote object must be serializable, so the
     * MultipartFile implementation passed here has to be serializable for the call to succeed.
     */
    void uploadFileToAgent(MultipartFile file, String filename, String linuxRCPath) throws RemoteException;

    void uploadRestoreFileToAgent(MultipartFile file, String filename, int siteId) throws RemoteException;

    void deleteRestoreFileFromAgent(String filename, int siteId) throws RemoteException;

    /**
     * Declares Exception rather than RemoteException, so callers must handle any checked exception
     * here, not only remote failures.
     */
    void deleteTaskFileFromAgent(String filename) throws Exception;

    BackupResult CompareOnAgentAfterBackup(String deviceName, long backupId, int siteId, int deviceId, boolean deleteFileFromParent, String fileOnAgentPath) throws RemoteException;

    BackupResult CalculateSHA256OnAgentAfterBackup(String deviceName, long backupId, boolean deleteFileFromParent, String fileOnAgentPath) throws RemoteException;

    BackupResult CalculateSHA256OnAgentBeforeRestore(String deviceName, long backupId, boolean deleteFileFromParent, String fileOnAgentPath) throws RemoteException;

    String clearSSHKeyForDevice(String hostname) throws RemoteException;

    void update(String uri) throws RemoteException;

    void startDiscoveryScan(String outputFolder, String description, List<SnmpDetails> snmpDetails, String addresses) throws RemoteException;

    void stopScan(String discoveryId) throws RemoteException;

    String getActualDiskSpace() throws RemoteException;

    String getFreeSpaceForDatabase() throws RemoteException;

    String getPartitionData() throws RemoteException;

    String syncAdministrationFile(String adminFileContents) throws RemoteException;

    void syncAgents(List<AgentSyncGroupInfo> groups) throws RemoteException;

    boolean deleteBackups() throws RemoteException;

    String isFolderExist(int siteId, int deviceId) throws RemoteException;

    String awsUpload(int siteId, int deviceId, VaultCredentials vaultCredentials) throws RemoteException;

    void syncAgentsWithSingleBackup(List<AgentSyncGroupInfo> agentSyncGroupInfos, int fileId, int portGroupId, String fileName) throws RemoteException;

    /**
     * Returns a boxed Boolean, so callers have to treat null as a third outcome before unboxing
     * it.
     */
    Boolean nullableIsBinaryFile(String fileName) throws RemoteException;

    String getMonitorResultFileContents(int siteId, int deviceId) throws Exception;
}
