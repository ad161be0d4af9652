/*
 * Exposes the backup agent's operations as Spring MVC HTTP endpoints under /agent, and almost
 * every handler just unpacks path variables, request parameters or the request body and forwards
 * them to the BackupRMIServer singleton, returning its result as the response body. The handlers
 * cover backup, task, compliance, restore and monitor runs, file and folder access, discovery
 * scans, iptables rules, disk space queries, uploads and agent replication. The keepalive endpoint
 * is the one with logic of its own: it logs when the caller's address changes, then syncs the
 * posted backup encryption key into a keystore properties file before returning events. Two static
 * fields hold state across requests and controller instances: the last accepted key and the last
 * caller address.
 */
package com.dornerel.backbox.server.webservices.backupserver;

import com.dornerel.backbox.cloudVaults.VaultCredentials;
import com.dornerel.backbox.commons.AgentSyncGroupInfo;
import com.dornerel.backbox.commons.ProgressStatus;
import com.dornerel.backbox.commons.crypto.KeyStore;
import com.dornerel.backbox.core.backup.commons.BackupEvent;
import com.dornerel.backbox.core.backup.commons.BackupResult;
import com.dornerel.backbox.core.backup.logic.BackupRequest;
import com.dornerel.backbox.discovery.entity.SnmpDetails;
import com.dornerel.backbox.server.core.rmi.AggregatedMonitor;
import com.dornerel.backbox.server.core.rmi.BackupRMIServer;
import com.dornerel.backbox.server.core.rmi.File;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * Every handler path below is appended to the /agent prefix, so the backup handler is reached at
 * /agent/runbackup/....
 */
@Controller
@RequestMapping("/agent")
public class AgentServerController {

    /**
     * Single log4j logger used by every handler and by the key sync.
     */
    private static Logger logger = Logger.getLogger(AgentServerController.class);
    /**
     * Keystore properties file that syncBackupKey loads, and rewrites when a new key arrives.
     */
    private static final String KEYSTORE_FILENAME = "/backbox/default/conf/backbox.keystore.properties";
    /**
     * Last key accepted by syncBackupKey. It is null until the first successful keepalive, and a
     * later keepalive carrying the same bytes skips loading the keystore file.
     */
    private static byte[] backupKey;
    /**
     * Caller address of the previous keepalive. It starts as null, so the first keepalive from any
     * non-null address logs a change.
     */
    private static String lastRemoteIp = null;

    /**
     * The {version:.+} pattern keeps the whole segment, so a version such as 1.2.3 reaches the
     * handler intact instead of being cut at its last dot. The device and context configuration
     * come from the body, and the IDs and encrypt flag come from the path.
     */
    @RequestMapping(value = "/runbackup/{backupID}/{encryptBackup}/{version:.+}", method = RequestMethod.POST, headers = "Accept=*/*")
    @ResponseBody
    public BackupResult runBackup(HttpServletRequest request, @RequestBody BackupRequest backup,
                                          @PathVariable long backupID, @PathVariable boolean encryptBackup, @PathVariable String version) throws RemoteException {
        return BackupRMIServer.getInstance().RunBackupAsync(backup.getDevice(), backupID, encryptBackup, backup.getBackupContextConfig(), version);
    }
    /**
     * Same inputs as runBackup, plus the environment variables from the body converted before the
     * call. A body with no environment variables fails with a NullPointerException at the
     * conversion.
     */
    @RequestMapping(value = "/runtask/{backupID}/{encryptBackup}/{version:.+}", method = RequestMethod.POST, headers = "Accept=*/*")
    @ResponseBody
    public BackupResult runTask(HttpServletRequest request, @RequestBody BackupRequest backup,
                                @PathVariable long backupID, @PathVariable boolean encryptBackup, @PathVariable String version) throws RemoteException {
        return BackupRMIServer.getInstance().RunTaskAsync(backup.getDevice(), backupID, encryptBackup, backup.getBackupContextConfig(), version,backup.getEnvironmentVariables().convertToEnvironmentVariables());
    }

    /**
     * Network-info run, with the same path variables and the same environment variable conversion
     * as runTask.
     */
    @RequestMapping(value = "/runNetworkInfo/{backupID}/{encryptBackup}/{version:.+}", method = RequestMethod.POST, headers = "Accept=*/*")
    @ResponseBody
    public BackupResult runNetworkInfo(HttpServletRequest request, @RequestBody BackupRequest backup,
                                       @PathVariable long backupID, @PathVariable boolean encryptBackup, @PathVariable String version) throws RemoteException {
        return BackupRMIServer.getInstance().RunNetowrkInfoAsync(backup.getDevice(), backupID, encryptBackup, backup.getBackupContextConfig(), version,backup.getEnvironmentVariables().convertToEnvironmentVariables());
    }

    /**
     * Compliance run, which also passes the remediation configuration XML from the body, ahead of
     * the version.
     */
    @RequestMapping(value = "/runCompliance/{backupID}/{encryptBackup}/{version:.+}", method = RequestMethod.POST, headers = "Accept=*/*")
    @ResponseBody
    public BackupResult runCompliance(HttpServletRequest request, @RequestBody BackupRequest backup,
                                       @PathVariable long backupID, @PathVariable boolean encryptBackup, @PathVariable String version) throws RemoteException {
        return BackupRMIServer.getInstance().RunComplianceAsync(backup.getDevice(), backupID, encryptBackup, backup.getBackupContextConfig(), backup.getRemediationConfigurationXml(), version,backup.getEnvironmentVariables().convertToEnvironmentVariables());
    }

    /**
     * Overloads the runBackup name, but Spring picks the handler by the mapped path, not by the
     * Java name. Both the restore ID and the backup ID, plus the decrypt flag, are forwarded to
     * RunRestoreAsync.
     */
    @RequestMapping(value = "/restore/{restoreBackupID}/{backupID}/{decryptBackup}/{version:.+}", method = RequestMethod.POST, headers = "Accept=*/*")
    @ResponseBody
    public BackupResult runBackup(HttpServletRequest request, @RequestBody BackupRequest backup,
                                          @PathVariable long restoreBackupID, @PathVariable long backupID, @PathVariable boolean decryptBackup, @PathVariable String version) throws RemoteException {
        return BackupRMIServer.getInstance().RunRestoreAsync(backup.getDevice(), restoreBackupID, backupID, decryptBackup, backup.getBackupContextConfig(), version);
    }

    /**
     * The parameter named backupKey shadows the static field, so syncBackupKey receives the key
     * posted in this request, while the static cache is what it is compared against.
     */
    @RequestMapping(value = "/keepalive", method = RequestMethod.POST, headers = "Accept=*/*")
    @ResponseBody
    public List<? extends BackupEvent> keepalive(HttpServletRequest request, @RequestBody byte[] backupKey) throws RemoteException {
       String remoteAddr = request.getRemoteAddr();
        // Logs only when a non-null address differs from the stored one. Calls from A then B log
        // "new B, prev A", and A then A logs nothing. A null address skips the log but still
        // overwrites the stored value, so the next non-null caller is logged.
        if (remoteAddr != null && !remoteAddr.equals(lastRemoteIp)){
            logger.info("REMOTE IP IS CHANGED !!! NEW IP IS : " + remoteAddr + " , PREV IP IS:" + lastRemoteIp);
        }
        lastRemoteIp = remoteAddr;
        // The key sync runs before the keepalive signal. An empty key or a failed keystore save
        // throws RemoteException here, and no events are returned.
        syncBackupKey(backupKey);

        return BackupRMIServer.getInstance().keepAliveSignal();

    }

    /**
     * String.valueOf turns whatever getRemoteDiskSpace returns into plain text for the response.
     */
    @RequestMapping(value = "/diskspace", method = RequestMethod.GET, headers = "Accept=*/*")
    @ResponseBody
    public String getDiskSpace(HttpServletRequest request) throws RemoteException {
        return String.valueOf(BackupRMIServer.getInstance().getRemoteDiskSpace());
    }



    /**
     * The request body is an int array of IDs, and the long array from TerminateAll is returned as
     * is.
     */
    @RequestMapping(value = "/terminateall", method = RequestMethod.POST, headers = "Accept=*/*")
    @ResponseBody
    public long[] terminateAll(HttpServletRequest request, @RequestBody int[] ids) throws RemoteException {
        return BackupRMIServer.getInstance().TerminateAll(ids);
    }


    @RequestMapping(value = "/getfile/{deviceId}/{backupHistoryID}/{jobType}/{startIndex}", method = RequestMethod.POST, headers = "Accept=*/*")
    public void getFile(HttpServletRequest request, HttpServletResponse response, @PathVariable int deviceId,
                        @PathVariable int backupHistoryID, @PathVariable String jobType, @PathVariable long startIndex, @RequestBody String fileName) throws RemoteException {
        try {

            byte[] data = BackupRMIServer.getInstance().getFileByJobType(deviceId, backupHistoryID, fileName, jobType, startIndex);
            // A null result writes nothing, and the client gets an empty body.
            if (data != null) {
                response.getOutputStream().write(data);
            }


        } catch (IOException ioe) {
            // Wraps write failures so the handler throws only RemoteException, like the other
            // handlers.
            throw new RemoteException("Failed to get file", ioe);
        }
    }

	/**
	 * Returns trail log lines for one history entry, starting at fromLine in the given folder
	 * type.
	 */
	@RequestMapping(value = "/traillog/{deviceId}/{backupHistoryID}/{fromLine}/{folderType}", method = RequestMethod.GET, headers = "Accept=*/*")
	@ResponseBody
	public List<String> getTrailLog(HttpServletRequest request, @PathVariable int deviceId, @PathVariable int backupHistoryID, @PathVariable int fromLine, @PathVariable String folderType) throws RemoteException {
		return BackupRMIServer.getInstance().getTrailLog(deviceId, backupHistoryID,fromLine, folderType);
	}




    /**
     * Single monitor run identified by its history ID, with the session ID taken from the path.
     */
    @RequestMapping(value = "/runmonitor/{monitorHistoryID}/{decryptBackup}/{sessionIdToRun}", method = RequestMethod.POST, headers = "Accept=*/*")
    @ResponseBody
    public BackupResult runBackup(HttpServletRequest request, @RequestBody BackupRequest backup, @PathVariable long monitorHistoryID, @PathVariable boolean decryptBackup, @PathVariable int sessionIdToRun) throws RemoteException {
        return BackupRMIServer.getInstance().RunMonitorAsync(backup.getDevice(), monitorHistoryID, decryptBackup, backup.getBackupContextConfig(),(sessionIdToRun));

    }


    /**
     * Runs several aggregated monitors in one call, with the array read from the request body.
     */
    @RequestMapping(value = "/runmonitors", method = RequestMethod.POST, headers = "Accept=*/*")
    @ResponseBody
    public BackupResult runBackup(HttpServletRequest request, @RequestBody AggregatedMonitor[] monitors) throws RemoteException {

        return BackupRMIServer.getInstance().RunMonitorsAsync(monitors);
    }

    /**
     * The IP range and user come from the path. The SNMP details array in the body is wrapped by
     * Arrays.asList, which gives a fixed-size list backed by that array.
     */
    @RequestMapping(value = "/startscan/{startIP}/{endIP}/{user}", method = RequestMethod.POST, headers = "Accept=*/*")
    @ResponseBody
    public void startDiscoveryScan(HttpServletRequest request,
                                   @PathVariable String startIP, @PathVariable String endIP, @PathVariable String user, @RequestBody SnmpDetails[] tmpSnmpDetailsList) throws RemoteException {

        BackupRMIServer.getInstance().startDiscoveryScan(startIP, endIP, Arrays.asList(tmpSnmpDetailsList),user);

    }


    /**
     * Despite the name startScan, this stops the scan for the given user. The GET mapping decides
     * what runs, not the method name.
     */
    @RequestMapping(value = "/stopscan/{user}", method = RequestMethod.GET, headers = "Accept=*/*")
    @ResponseBody
    public void startScan(HttpServletRequest request,
                                   @PathVariable String user) throws RemoteException {

        BackupRMIServer.getInstance().stopScan(user);

    }


    /**
     * Lists the remote folder for a device and history entry, filtered by job type.
     */
    @RequestMapping(value = "/getfoldercontent/{deviceId}/{historyId}/{jobType}", method = RequestMethod.GET, headers = "Accept=*/*")
    @ResponseBody
    public File[] getRemoteFolderContent(HttpServletRequest request, @PathVariable int deviceId, @PathVariable int historyId, @PathVariable String jobType) throws RemoteException {
        return BackupRMIServer.getInstance().getRemoteFolderContentByJobType(deviceId, historyId,jobType);

    }

    /**
     * Returns the agent IP list from the RMI server unchanged.
     */
    @RequestMapping(value = "/agentips", method = RequestMethod.GET, headers = "Accept=*/*")
    @ResponseBody
    public List<String> getAgentIps(HttpServletRequest request) throws RemoteException {
        return BackupRMIServer.getInstance().getAgentsIPs();

    }

     /**
      * Returns a three-way answer as text: "true", "false", or null when the server returns null.
      * Any exception is also turned into null, so a caller cannot tell a failure from an unknown
      * answer.
      */
     @RequestMapping(value = "/isBinaryFile", method = RequestMethod.POST, headers = "Accept=*/*")
    @ResponseBody
    public String isBinaryFile(HttpServletRequest request,@RequestBody String path) throws RemoteException {
        try{
            Boolean res=BackupRMIServer.getInstance().nullableIsBinaryFile(path);
            if(res==null)
                return null;
            else
                return res.toString();
        }
        catch(Exception e){
            return null;
        }
    }

    /**
     * The file name comes from the body rather than the path, so names with slashes or dots are
     * passed whole.
     */
    @RequestMapping(value = "/filesize/{deviceID}/{backupHistoryID}", method = RequestMethod.POST, headers = "Accept=*/*")
    @ResponseBody
    public long getFileSize(HttpServletRequest request, @PathVariable int deviceID,@PathVariable int backupHistoryID,  @RequestBody String fileName) throws RemoteException {
        return BackupRMIServer.getInstance().getFileSize(deviceID, backupHistoryID, fileName);
    }

    /**
     * Matches only multipart/form-data requests. The uploaded file goes to the file repository
     * directory with a null third argument, and "ok" is returned only if the upload throws
     * nothing.
     */
    @RequestMapping(value = "/taskfile", method = RequestMethod.POST, headers = ("content-type=multipart/form-data"))
    @ResponseBody
    public String taskFileUploadForAgent(HttpServletRequest request, @RequestParam(value = "file") MultipartFile file) throws RemoteException {
        BackupRMIServer.getInstance().uploadFileToAgent(file, "/data/file_repository/", null);

        return "ok";
    }
    /**
     * Same upload flow as taskfile, but the target directory is /tmp/backbox/.
     */
    @RequestMapping(value = "/versionFile", method = RequestMethod.POST, headers = ("content-type=multipart/form-data"))
    @ResponseBody
    public String versionFileUploadForAgent(HttpServletRequest request, @RequestParam(value = "file") MultipartFile file) throws RemoteException {
        BackupRMIServer.getInstance().uploadFileToAgent(file, "/tmp/backbox/", null);

        return "ok";
    }

    /**
     * Upload for restores: the file goes to /data/tmp/, tied to the history ID from the path.
     */
    @RequestMapping(value = "/restoreFile/{historyId}", method = RequestMethod.POST, headers = ("content-type=multipart/form-data"))
    @ResponseBody
    public String restoreFileUploadForAgent(HttpServletRequest request, @RequestParam(value = "file") MultipartFile file,@PathVariable int historyId) throws RemoteException {
        BackupRMIServer.getInstance().uploadRestoreFileToAgent(file, "/data/tmp/",historyId);

        return "ok";
    }
    /**
     * The name of the restore file to delete comes from the body. "ok" means only that no
     * exception was thrown.
     */
    @RequestMapping(value = "/deleteFile/{historyId}", method = RequestMethod.POST, headers = ("Accept=*/*"))
    @ResponseBody
    public String deleteFileUploadFromAgent(HttpServletRequest request, @RequestBody String fileName, @PathVariable int historyId) throws RemoteException {
        BackupRMIServer.getInstance().deleteRestoreFileFromAgent(fileName,historyId);

        return "ok";
    }

    /**
     * The {filename:.+} pattern keeps the extension, so deleting a file such as a.txt does not
     * become a request for a.
     */
    @RequestMapping(value = "/taskfile/{filename:.+}", method = RequestMethod.DELETE, headers = "Accept=*/*")
    @ResponseBody
    public void deleteTaskFile(HttpServletRequest request, @PathVariable String filename) throws Exception {
        BackupRMIServer.getInstance().deleteTaskFileFromAgent(filename);
    }

    /**
     * Returns the monitor result file contents as a string. Unlike most handlers here, it declares
     * Exception, so any failure propagates.
     */
    @RequestMapping(value = "/monitorResultFile/{deviceId}/{historyId}", method = RequestMethod.GET, headers = "Accept=*/*")
    @ResponseBody
    public String getMonitorResultFileContents(HttpServletRequest request, @PathVariable int deviceId, @PathVariable int historyId) throws Exception {
        return BackupRMIServer.getInstance().getMonitorResultFileContents(deviceId,historyId);
    }

    /**
     * The fileName pattern keeps dotted names whole. The boolean result from the RMI server
     * becomes the response body.
     */
    @RequestMapping(value = "/deletefile/{deviceId}/{backupHistoryId}/{type}/{fileName:.+}", method = RequestMethod.DELETE, headers = "Accept=*/*")
    @ResponseBody
    public boolean deleteFile(HttpServletRequest request,
                                      @PathVariable int deviceId, @PathVariable int backupHistoryId, @PathVariable String type, @PathVariable String fileName) throws RemoteException {
        return BackupRMIServer.getInstance().deleteFile(deviceId, backupHistoryId, type, fileName);
    }

    /**
     * Overload chosen by path shape: this one has three segments and deletes the folder for one
     * history entry and type.
     */
    @RequestMapping(value = "/deletefolder/{deviceID}/{backupHistoryID}/{type}", method = RequestMethod.GET, headers = "Accept=*/*")
    @ResponseBody
    public boolean deleteFolder(HttpServletRequest request, @PathVariable int deviceID, @PathVariable int backupHistoryID, @PathVariable String type) throws RemoteException {
        return BackupRMIServer.getInstance().deleteFolder(deviceID, backupHistoryID, type);
    }

    /**
     * One-segment form that passes only the device ID to the RMI server's deleteFolder.
     */
    @RequestMapping(value = "/deletefolder/{deviceID}", method = RequestMethod.GET, headers = "Accept=*/*")
    @ResponseBody
    public boolean deleteFolder(HttpServletRequest request, @PathVariable int deviceID) throws RemoteException {
        return BackupRMIServer.getInstance().deleteFolder(deviceID);
    }

 /**
  * The device ID is taken as a String here, while most other handlers use int. The exception list
  * travels as raw text in the body.
  */
 @RequestMapping(value = "/compare/{deviceID}/{currentBackupID}/{previousBackupID}/{defaultBackupID}/{isEncrypted}", method = RequestMethod.POST, headers = "Accept=*/*")
    @ResponseBody
    public BackupResult CompareOnAgentAfterBackup(HttpServletRequest request, @PathVariable String deviceID, @PathVariable long currentBackupID, @PathVariable int previousBackupID, @PathVariable int defaultBackupID, @PathVariable boolean isEncrypted, @RequestBody String exceptions) throws RemoteException {
        return BackupRMIServer.getInstance().CompareOnAgentAfterBackup(deviceID, currentBackupID, previousBackupID, defaultBackupID, isEncrypted, exceptions);
    }

    /**
     * Hash calculation after a backup. Like the compare endpoint, its exception text comes from
     * the body.
     */
    @RequestMapping(value = "/calculateSHA256/{deviceID}/{currentBackupID}/{isEncrypted}", method = RequestMethod.POST, headers = "Accept=*/*")
    @ResponseBody
    public BackupResult CalculateSHA256OnAgentAfterBackup(HttpServletRequest request, @PathVariable String deviceID, @PathVariable long currentBackupID, @PathVariable boolean isEncrypted, @RequestBody String exceptions) throws RemoteException {
        return BackupRMIServer.getInstance().CalculateSHA256OnAgentAfterBackup(deviceID, currentBackupID, isEncrypted, exceptions);
    }

    /**
     * The same hash calculation as above, but run before a restore.
     */
    @RequestMapping(value = "/calculateSHA256beforeRestore/{deviceID}/{currentBackupID}/{isEncrypted}", method = RequestMethod.POST, headers = "Accept=*/*")
    @ResponseBody
    public BackupResult CalculateSHA256OnAgentBeforeRestore(HttpServletRequest request, @PathVariable String deviceID, @PathVariable long currentBackupID, @PathVariable boolean isEncrypted,@RequestBody String exceptions) throws RemoteException {
        return BackupRMIServer.getInstance().CalculateSHA256OnAgentBeforeRestore(deviceID, currentBackupID, isEncrypted, exceptions);
    }

    /**
     * Progress lookup keyed by session ID string.
     */
    @RequestMapping(value = "/status/{sessionId}", method = RequestMethod.GET, headers = "Accept=*/*")
    @ResponseBody
    public ProgressStatus getStatus(HttpServletRequest request, @PathVariable String sessionId) throws RemoteException {
        return BackupRMIServer.getInstance().getStatus(sessionId);
    }
    /**
     * Stops the task with the given ID and returns the resulting BackupResult.
     */
    @RequestMapping(value = "/terminatetask/{backupID}", method = RequestMethod.GET, headers = "Accept=*/*")
    @ResponseBody
    public BackupResult TerminateTask(HttpServletRequest request,
                                              @PathVariable long backupID) throws RemoteException {
        return BackupRMIServer.getInstance().TerminateTask(backupID);
    }

    /**
     * Monitor counterpart of TerminateTask, also keyed by the path ID.
     */
    @RequestMapping(value = "/terminateMonitor/{backupID}", method = RequestMethod.GET, headers = "Accept=*/*")
    @ResponseBody
    public BackupResult TerminateMonitor(HttpServletRequest request,
                                              @PathVariable long backupID) throws RemoteException {
        return BackupRMIServer.getInstance().TerminateMonitor(backupID);
    }

    /**
     * Compliance counterpart of TerminateTask.
     */
    @RequestMapping(value = "/terminateCompliance/{backupID}", method = RequestMethod.GET, headers = "Accept=*/*")
    @ResponseBody
    public BackupResult TerminateCompliance(HttpServletRequest request,
                                              @PathVariable long backupID) throws RemoteException {
        return BackupRMIServer.getInstance().TerminateCompliance(backupID);
    }
    /**
     * The rule text comes from the body, and the device host and NAT host from the path.
     */
    @RequestMapping(value = "/addiptablesrule/{deviceID}/{deviceHost}/{deviceNatHost}", method = RequestMethod.POST, headers = "Accept=*/*")
    @ResponseBody
    public boolean addIPTablesRule(HttpServletRequest request,
                                           @PathVariable int deviceID, @PathVariable String deviceHost, @PathVariable String deviceNatHost, @RequestBody String rule) throws RemoteException {

        return BackupRMIServer.getInstance().addIPTablesRule(deviceID, deviceHost, deviceNatHost, rule);
    }


    /**
     * Removal needs only the device ID.
     */
    @RequestMapping(value = "/deleteiptablesrule/{deviceID}", method = RequestMethod.POST, headers = "Accept=*/*")
    @ResponseBody
    public boolean deleteIPTablesRule(HttpServletRequest request,
                                              @PathVariable int deviceID) throws RemoteException {

        return BackupRMIServer.getInstance().removeIPTablesRule(deviceID);
    }


    /**
     * The path template has an {iptables_rule} segment that must be present to match, but the rule
     * passed on is bound from the request body, not from that segment.
     */
    @RequestMapping(value = "/updateIpTablesOnAgent/{deviceID}/{deviceHost}/{deviceNatHost}/{iptables_rule}", method = RequestMethod.POST, headers = "Accept=*/*")
    @ResponseBody
    public boolean updateIpTablesOnAgent(HttpServletRequest request,
                                           @PathVariable int deviceID, @PathVariable String deviceHost, @PathVariable String deviceNatHost,@RequestBody String iptables_rule) throws RemoteException {

        return BackupRMIServer.getInstance().updateIPtablesOnAgent(deviceID, deviceHost, deviceNatHost,iptables_rule);
    }

	@RequestMapping(value = "/clearssh/{deviceIP:.+}", method = RequestMethod.GET, headers = "Accept=*/*")
	@ResponseBody
	public String clearSSHKeyForDevice(HttpServletRequest request, @PathVariable String deviceIP) throws RemoteException {
		return BackupRMIServer.getInstance().clearSSHKeyForDevice(deviceIP);
	}

	/**
	 * Total disk space in bytes, returned as the string the RMI server produces.
	 */
	@RequestMapping(value = "/diskSpaceInActualSize", method = RequestMethod.GET, headers = "Accept=*/*")
	@ResponseBody
	public String getAgentDiskSpaceActualSize(HttpServletRequest request) throws RemoteException {
		return BackupRMIServer.getInstance().getDiskSpaceTotalBytes();
	}

	/**
	 * Per-device disk usage, returned as the string list built by the RMI server.
	 */
	@RequestMapping(value = "/devicesIdsWithDiskSpaceInBytes", method = RequestMethod.GET, headers = "Accept=*/*")
	@ResponseBody
	public List<String> getDevicesIdListWithDiskSpace(HttpServletRequest request) throws RemoteException {
		return BackupRMIServer.getInstance().getDevicesIdsWithDiskSpaceInBytes();
	}

	/**
	 * Per-device actual size list, passed through unchanged.
	 */
	@RequestMapping(value = "/deviceActualSize", method = RequestMethod.GET, headers = "Accept=*/*")
	@ResponseBody
	public List<String> getDeviceActualSize(HttpServletRequest request) throws RemoteException {
		return BackupRMIServer.getInstance().getDeviceDiskSpaceInBytes();
	}

    /**
     * Reads key and username from request parameters, not the body. A RemoteException becomes a
     * failure message with a normal response, while other exceptions still propagate.
     */
    @RequestMapping(value = "/updateKey", method = RequestMethod.POST, headers = "Accept=*/*")
    @ResponseBody
    public String updateKey(HttpServletRequest request, @RequestParam String key, @RequestParam String secondaryServerUsername) throws RemoteException {
        try {
            BackupRMIServer.getInstance().applyRsaKey(key, secondaryServerUsername);
            return "Updated";
        }catch (RemoteException e){
            return "Failed to update RSA Keys";
        }
    }
    /**
     * The vault credentials come from the body. Any exception is logged and turns into a null
     * response rather than an error status.
     */
    @RequestMapping(value = "/awsUpload/{deviceId}/{historyId}", method = RequestMethod.POST, headers = "Accept=*/*")
    @ResponseBody
    public String awsUpload(HttpServletRequest request, @PathVariable int deviceId, @PathVariable int historyId, @RequestBody VaultCredentials credentials) throws RemoteException {
        try {

            return BackupRMIServer.getInstance().awsUpload(deviceId, historyId, credentials);

        } catch (Exception ioe) {
           logger.error("Failed to upload to cloud vault", ioe);
           return null;
        }
    }

    /**
     * Accepts only JSON Accept headers. Any exception gives a null response instead of an error.
     */
    @RequestMapping(value = "/isFolderExist/{deviceId}/{restoreBackupId}", method = RequestMethod.POST, headers = "Accept=application/json")
    @ResponseBody
    public String isFolderExist(HttpServletRequest request, @PathVariable int deviceId, @PathVariable int restoreBackupId) throws RemoteException{
        try {
            return BackupRMIServer.getInstance().isFolderExist(deviceId, restoreBackupId);
        } catch (Exception ioe) {
           return null;
        }
    }

    /**
     * Logs the failure first, then rethrows it as RemoteException so the caller sees an error,
     * unlike awsUpload, which swallows it.
     */
    @RequestMapping(value = "/syncAgentsWithSingleBackup/deviceId/{deviceId}/backupId/{backupId}/executionType/{executionType}", method = RequestMethod.POST, headers = "Accept=application/json")
    @ResponseBody
    public void syncAgentsWithSingleBackup(HttpServletRequest request, @PathVariable int deviceId, @PathVariable int backupId, @PathVariable String executionType, @RequestBody List<AgentSyncGroupInfo> agentSyncGroupInfos) throws RemoteException {
        try{
            BackupRMIServer.getInstance().syncAgentsWithSingleBackup(agentSyncGroupInfos,deviceId,backupId,executionType);

        }catch (Exception ex){
            logger.error("Failed to sync agents with single backup", ex);
            throw new RemoteException("Failed to sync agents with single backup", ex);
        }

    }

    /**
     * Returns at once: true means only that a background sync thread was started, not that it
     * succeeded. A null or empty list starts nothing and returns false.
     */
    @RequestMapping(value = "/replicateAgents/{groupId}", method = RequestMethod.POST, headers = "Accept=application/json")
    @ResponseBody
    public boolean replicateAgents(HttpServletRequest request,@PathVariable int groupId, @RequestBody List<AgentSyncGroupInfo> agentSyncGroupInfos) throws RemoteException{
        if (agentSyncGroupInfos != null && agentSyncGroupInfos.size() > 0) {
            // A plain unmanaged thread per request, so concurrent calls can run several syncs at
            // the same time.
            Thread th = new Thread() {
                @Override
                public void run() {
                    try {

                        logger.info("BEFORE SYNC AGENTS GROUP");
                        BackupRMIServer.getInstance().syncAgents(agentSyncGroupInfos);
                    } catch (Exception e) {
                        // Only the exception message is logged, without the stack trace.
                        logger.error(e.getMessage());
                    } finally {
                        // Logged in finally, so the marker appears whether the sync succeeded or
                        // failed.
                        logger.info("AFTER SYNC AGENTS GROUP");
                    }
                }
            };
            th.start();
            return true;
        }
        return false;

    }

    /**
     * Takes no input beyond the request and returns the RMI server's boolean.
     */
    @RequestMapping(value = "/delete/backups", method = RequestMethod.POST, headers = "Accept=application/json")
    @ResponseBody
    public boolean deleteBackups(HttpServletRequest request) throws RemoteException {
        return BackupRMIServer.getInstance().deleteBackups();
    }

    /**
     * Requires a non-empty key and rejects it with RemoteException before touching the keystore.
     * The file is read only when the posted key differs from the cached one, and it is written
     * only when the key also differs from the one stored in the file.
     */
    private void syncBackupKey(byte[] managementBackupKey) throws RemoteException {
        if (managementBackupKey == null || managementBackupKey.length == 0) {
            logger.debug("No backup key sent to server");
            throw new RemoteException("No backup key sent to server");
        }

        try {
            // Fast path: with a matching cached key, nothing is loaded or written. After a restart
            // the cache is null, so the first keepalive always loads the file.
            if (backupKey == null || !Arrays.equals(backupKey, managementBackupKey)) {

                KeyStore agentKeyStore = KeyStore.Load(KEYSTORE_FILENAME);
                // If the file already holds this key, for example after a restart, nothing is
                // saved and only the cache is updated.
                if (!Arrays.equals(managementBackupKey, agentKeyStore.getFileSystemEncryptionKey())) {
                    // The current key is read into the old-key slot before being overwritten.
                    // Swapping these two steps would store the new key in both slots.
                    agentKeyStore.setOldFileSystemEncryptionKey(agentKeyStore.getFileSystemEncryptionKey());
                    agentKeyStore.setFileSystemEncryptionKey(managementBackupKey);
                    agentKeyStore.setLastKeyChange(new Date());
                    KeyStore.Save(agentKeyStore, KEYSTORE_FILENAME);
                }
                // The cache is set only after a successful save, so a failed save leaves it
                // unchanged and the next keepalive tries again.
                backupKey = managementBackupKey;

            }
        } catch (Exception e) {
            // Load and save failures are logged at debug level and reported to the caller as
            // RemoteException.
            logger.debug("", e);
            throw new RemoteException("Failed to update backup encryption key on agent", e);
        }
    }







}
