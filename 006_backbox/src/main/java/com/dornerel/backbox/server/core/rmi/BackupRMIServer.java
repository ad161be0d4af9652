/*
 * Implements a singleton RMI remote object for a backup server or agent, offering two groups of
 * services. The first group hands backup, task, compliance, monitor, restore and terminal jobs to
 * the backup engine. The second group works on the host itself: reading and deleting files under
 * the backup folder, editing iptables/ip6tables rules through shell commands, disk-space queries,
 * upgrades, rsync between agents and AWS Glacier archive upload. getInstance builds the object,
 * configures the engine and registers it as the engine's event listener; StartServer then exports
 * it on the configured RMI port and binds it at the configured URL. Engine events, upgrade and
 * sync progress events are all appended to the shared callbackQueue, which keepAliveSignal and
 * getNewBackups drain for the polling caller.
 */
package com.dornerel.backbox.server.core.rmi;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.glacier.AmazonGlacier;
import com.amazonaws.services.glacier.AmazonGlacierClientBuilder;
import com.amazonaws.services.glacier.transfer.ArchiveTransferManager;
import com.amazonaws.services.glacier.transfer.ArchiveTransferManagerBuilder;
import com.amazonaws.services.glacier.transfer.UploadResult;
import com.amazonaws.services.sns.AmazonSNS;
import com.amazonaws.services.sns.AmazonSNSClientBuilder;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.dornerel.backbox.business.logic.controller.AdministrationManager;
import com.dornerel.backbox.business.objects.Administration;
import com.dornerel.backbox.cloudVaults.VaultCredentials;
import com.dornerel.backbox.cloudVaults.VaultProviders;
import com.dornerel.backbox.commons.AgentSyncGroupInfo;
import com.dornerel.backbox.commons.BackBoxUtils;
import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.ProgressStatus;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStore;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.commons.upgrade.HotFixUpgrade;
import com.dornerel.backbox.commons.upgrade.Upgrade;
import com.dornerel.backbox.commons.upgrade.UpgradeProperties;
import com.dornerel.backbox.core.backup.BackupEngine;
import com.dornerel.backbox.core.backup.BackupEngineInterface;
import com.dornerel.backbox.core.backup.commons.AgentInfoEvent;
import com.dornerel.backbox.core.backup.commons.BackupEvent;
import com.dornerel.backbox.core.backup.commons.BackupEventType;
import com.dornerel.backbox.core.backup.commons.BackupResult;
import com.dornerel.backbox.core.backup.commons.EnvironmentVariables;
import com.dornerel.backbox.core.backup.configuration.ConfigurationManager;
import com.dornerel.backbox.core.backup.logic.Device;
import com.dornerel.backbox.core.backup.logic.OperatingSystem;
import com.dornerel.backbox.core.event.BackupEventListenerInterface;
import com.dornerel.backbox.discovery.SnmpScanManagerServer;
import com.dornerel.backbox.discovery.entity.SnmpDetails;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.naming.ConfigurationException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.log4j.Logger;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.multipart.MultipartFile;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Acts both as the remote object and as the engine's event listener, so engine callbacks and
 * remote polls meet in the same callbackQueue. Shell work goes through OperatingSystem objects
 * whose result and error lists are read right after each runCommand call.
 */
public class BackupRMIServer implements BackupRMIServerInterface, BackupEventListenerInterface {

    /**
     * Root of the per-device job folders, built as root + deviceID + "/" + jobType + "_" +
     * historyID, e.g. device 7, backup 42 gives /data/backups/7/backup_42/. Some readers use the
     * overridable getBackupPath() instead of this constant.
     */
    public static final String BACKUP_PATH = "/data/backups/";

    private static final long serialVersionUID = 8647835840049289217L;

    /**
     * File that syncAdministrationFile overwrites in full with the text it receives.
     */
    private static final String ADMINISTRATION_FILE = "/backbox/backbox-3.0/conf/settings.administration.properties";

    private static final Logger LOGGER = Logger.getLogger(BackupRMIServer.class);

    /** RMI registry port. */
    private static final int PORT = 1099;

    /**
     * Producers are HandleBackupEvent, the SNMP scan manager, update and the sync methods;
     * consumers are keepAliveSignal and getNewBackups. Single add/remove calls lock the list, but
     * iterating it needs an explicit lock on the list, which the drain loops take.
     */
    public static List<BackupEvent> callbackQueue = Collections.synchronizedList(new ArrayList<BackupEvent>());

    /**
     * Receives the same static queue, so discovery scan events reach callers through the same
     * keep-alive polling as backup events.
     */
    SnmpScanManagerServer snmpScanManagerServer = SnmpScanManagerServer.getInstance(callbackQueue);

    /**
     * Set once by getInstance(String) under the class lock and never cleared.
     */
    private static BackupRMIServer instance;

    /**
     * Set only by the configuring constructor; the protected no-argument constructor leaves it
     * null, so delegating methods need an object built through getInstance.
     */
    private BackupEngineInterface m_backupEngine = null;

    /**
     * Holds the most recently registered client; each registration replaces the previous one.
     */
    private BackupRMIClientInterface remoteClient = null;

    public static final String TASK_FILE_REPOSITORY_PATH = "/data/file_repository/";

    private final String RSYNC_FLAGS = "-goprzc";

    /**
     * Read once at construction and returned unchanged by isAgent().
     */
    private boolean isAgent = false;

    /**
     * Order matters: the engine must be configured from the file before getInstance returns it,
     * and registering this object as listener routes engine events to HandleBackupEvent. Any
     * exception propagates to getInstance, which logs it and returns null.
     */
    private BackupRMIServer(String configurationFile) throws Exception {
        BackupEngine.Configure(configurationFile);
        m_backupEngine = BackupEngine.getInstance();
        m_backupEngine.addEventListener(this);
        isAgent = FileUtils.isAgent();

    }

    /**
     * Ensures root has an RSA key pair and returns the public key line, which the sync methods
     * send to each agent. The test command prints the exit status of [ -e ], so the first output
     * line is "0" when the key file exists and "1" when it does not.
     */
    private String createRsaKeyForDuplication() {
        OperatingSystem os = new OperatingSystem();
        String checkKeyExists = "[ -e \"/root/.ssh/id_rsa\" ] ;echo $?";
        String showKey = "cat /root/.ssh/id_rsa.pub";
        String createNewKey = "ssh-keygen -t rsa -N \"\" -f /root/.ssh/id_rsa";
        os.runCommand(checkKeyExists);

        // ssh-keygen runs only on "1", so an existing key pair is reused on every later sync call
        // instead of being regenerated; the new key has an empty passphrase so rsync and ssh can
        // use it without a prompt.
        if (os.getListResult().get(0).equals("1")) {
            os.runCommand(createNewKey);
        }
        os.runCommand(showKey);
        // The public key is the first line of cat's output.
        return os.getListResult().get(0);
    }

    /**
     * Builds an object without configuring the engine; it can be paired with the protected
     * overridable getters for the backup path, agent configuration file and OperatingSystem
     * factory.
     */
    protected BackupRMIServer() throws Exception {

    }

    /**
     * Runs the string through /bin/sh -c so pipes, redirections and || work, and returns the
     * process exit code. Returns -1 for null or empty input, or when starting or waiting for the
     * process throws; a successful ssh probe yields 0, which the sync methods test for.
     */
    public int runCommand(String cmdToRun) {
        int errorCode = -1;
        if (cmdToRun == null || cmdToRun.isEmpty())
            return errorCode;

        ProcessBuilder builder = new ProcessBuilder();
        try {
            builder.command("/bin/sh", "-c", cmdToRun);
            // Stderr is merged into stdout and both are discarded rather than read, so the child
            // never blocks on a full pipe and nothing has to drain it.
            builder.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD);
            Process process = builder.start();
            errorCode = process.waitFor();

        } catch (Exception e) {
            LOGGER.error(e.getMessage());
        }
        return errorCode;
    }

    /**
     * Lazily creates the singleton under the class lock; the config file matters only on the first
     * successful call and is ignored afterwards. If construction throws, null is returned and
     * instance stays null, so a later call tries again.
     */
    public static synchronized BackupRMIServer getInstance(String configFile) {
        try {
            if (instance == null) {
                LOGGER.info("Creating BackupRMIServer instance");
                instance = new BackupRMIServer(configFile);
            }

            return instance;
        } catch (Exception e) {
            LOGGER.error("Failed to create BackupRMIServer", e);
            return null;
        }
    }

    /**
     * Falls back to the default engine properties file. Both getInstance methods lock the class,
     * and Java monitors are reentrant, so the nested call does not deadlock.
     */
    public static synchronized BackupRMIServer getInstance() {
        if (instance == null) {
            instance = getInstance("/backbox/backbox-3.0/conf/backup.engine.properties");
        }

        return instance;
    }

    /**
     * Exports this object on the configured RMI port, creates a registry on that same port inside
     * this JVM and rebinds the configured URL, replacing any earlier binding under that name.
     * UnknownHost, Remote and Configuration exceptions are logged and rethrown; any other
     * exception is only printed.
     */
    public void StartServer() throws java.rmi.UnknownHostException, java.rmi.RemoteException,
            MalformedURLException, ConfigurationException {
        try {

            UnicastRemoteObject.unexportObject(this, true);
            UnicastRemoteObject.exportObject(this, ConfigurationManager.getInstance().getConfiguration()
                    .getRmiPortInt());

            LocateRegistry.createRegistry(ConfigurationManager.getInstance().getConfiguration()
                    .getRmiPortInt());

            String URL = ConfigurationManager.getInstance().getConfiguration().getRmiServerURL();
            Naming.rebind(URL, this);

        } catch (java.rmi.UnknownHostException e) {
            LOGGER.error("", e);
            throw e;
        } catch (RemoteException e) {
            LOGGER.error("", e);
            throw e;
        } catch (ConfigurationException e) {
            LOGGER.error("", e);
            throw e;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps only the latest client; a second registration replaces the first.
     */
    @Override
    public void RegisterRemoteClient(BackupRMIClientInterface client) throws RemoteException {
        remoteClient = null;
        remoteClient = client;
    }

    /**
     * Accepts its arguments and does nothing with them.
     */
    @Override
    public void init(String host, String user, String password) {
    }

    /**
     * Delegates to the engine and returns its BackupResult unchanged; events the engine raises
     * later reach callers through HandleBackupEvent and the queue.
     */
    @Override
    public BackupResult RunBackupAsync(Device device, long backupID, boolean encryptBackup, String configurationXml, String version) throws RemoteException {
        return m_backupEngine.runBackupAsync(device, backupID, encryptBackup, configurationXml, version);
    }

    /**
     * Same delegation as RunBackupAsync, additionally passing the environment variables through to
     * the engine.
     */
    @Override
    public BackupResult RunTaskAsync(Device device, long backupID, boolean encryptBackup, String configurationXml, String version, EnvironmentVariables environmentVariables) throws RemoteException {
        BackupResult backupResult = m_backupEngine.runTaskAsync(device, backupID, encryptBackup,
                configurationXml, version, environmentVariables);
        return backupResult;
    }

    /**
     * Delegates with the same argument list as RunTaskAsync to the engine's matching method.
     */
    @Override
    public BackupResult RunNetowrkInfoAsync(Device device, long backupID, boolean encryptBackup, String configurationXml, String version, EnvironmentVariables environmentVariables) throws RemoteException {
        BackupResult backupResult = m_backupEngine.runNetowrkInfoAsync(device, backupID, encryptBackup,
                configurationXml, version, environmentVariables);
        return backupResult;
    }

    /**
     * Passes the remediation XML alongside the main configuration XML; both go to the engine
     * untouched.
     */
    @Override
    public BackupResult RunComplianceAsync(Device device, long backupID, boolean encryptBackup,
                                           String configurationXml, String remediationConfigurationXml, String version,
                                           EnvironmentVariables environmentVariables) throws RemoteException {
        return m_backupEngine.runComplianceAsync(device, backupID, encryptBackup, configurationXml, remediationConfigurationXml, version, environmentVariables);
    }

    /**
     * Test runs take only a device, an id and the configuration XML.
     */
    @Override
    public BackupResult RunTestAsync(Device device, long testID, String configurationXml) throws RemoteException {
        return m_backupEngine.runTestAsync(device, testID, configurationXml);
    }

    @Override
    public BackupResult RunRestoreAsync(Device device, long restoreBackupID, long backupID, boolean decryptBackup, String configurationXml, String version) {
        return m_backupEngine.runRestoreAsync(device, restoreBackupID, backupID, decryptBackup, configurationXml, version);
    }

    @Override
    public BackupResult RunUploadAsync(Device device, long uploadBackupID, String uploadFile, long backupID, boolean decryptBackup, String configurationXml) {
        return m_backupEngine.runUploadAsync(device, uploadBackupID, uploadFile, backupID, decryptBackup, configurationXml);
    }

    /**
     * The session id is passed through to the engine as given.
     */
    @Override
    public BackupResult RunMonitorAsync(Device device, long currentMonitorHistoryID, boolean decryptBackup, String configurationXml, int sessionIdToRun) {
        BackupResult backupResult = m_backupEngine.runMonitorAsync(device, currentMonitorHistoryID, decryptBackup, configurationXml,
                sessionIdToRun);
        return backupResult;
    }

    /**
     * Sends the whole batch to the engine's aggregated entry point in one call.
     */
    @Override
    public BackupResult RunMonitorsAsync(AggregatedMonitor[] monitors) throws RemoteException {
        return m_backupEngine.runMonitorAggregatedAsync(monitors);
    }

    /**
     * OpenTerminal, RunTerminalCommand and CloseTerminal share terminalID: a caller opens under an
     * id, sends commands under the same id, then closes it.
     */
    @Override
    public BackupResult OpenTerminal(Device device, long terminalID, String configurationXml) {
        return m_backupEngine.OpenTerminal(device, terminalID, configurationXml);
    }

    @Override
    public BackupResult RunTerminalCommand(String Command, long terminalID) {
        return m_backupEngine.RunTerminalCommand(Command, terminalID);
    }

    @Override
    public BackupResult CloseTerminal(long terminalID) {
        return m_backupEngine.CloseTerminal(terminalID);
    }

    @Override
    public BackupResult TerminateBackup(long backupID) {
        return m_backupEngine.StopBackup(backupID);
    }

    /**
     * The int id widens to long and goes through the same engine StopBackup path as
     * TerminateBackup.
     */
    @Override
    public BackupResult TerminateDevice(final int backupID) {
        return m_backupEngine.StopBackup(backupID);
    }

    @Override
    public BackupResult TerminateTask(final long backupID) {
        return m_backupEngine.StopTask(backupID);
    }

    @Override
    public BackupResult TerminateMonitor(long backupId) {
        return m_backupEngine.StopMonitor(backupId);
    }

    @Override
    public BackupResult TerminateCompliance(final long backupID) {
        return m_backupEngine.StopCompliance(backupID);
    }

    /**
     * Engine callback: appends the event to callbackQueue, where the next keepAliveSignal or
     * getNewBackups call drains it. Exceptions are logged here so they do not propagate back into
     * the engine.
     */
    @Override
    public void HandleBackupEvent(BackupEvent e) {
        try {

            boolean isAgent = false;
            if (new java.io.File(getAgentConfigurationFile()).exists()) {
                isAgent = true;
            }

            callbackQueue.add(e);

        } catch (Exception ex) {
            LOGGER.error("Error Handling BackupEvent" + ex, ex);
        }

    }

    /**
     * Always true; a caller that reaches this method over RMI has already shown the binding works.
     */
    @Override
    public boolean isBound() throws RemoteException {
        return true;
    }


    /**
     * Returns what the engine returns; any engine exception is logged and wrapped in a
     * RemoteException so the remote caller sees the failure.
     */
    @Override
    public long[] TerminateAll(int[] ids) throws RemoteException {

        try {
            LOGGER.info("Terminate ALl");
            return m_backupEngine.terminateAll(ids);
        } catch (Exception e) {
            LOGGER.error("Failed to terminate all", e);
            throw new RemoteException("Failed to terminate all", e);
        }
    }

    /**
     * Calls the engine with its extra boolean fixed to true and then returns a SUCCESS result in
     * all cases, whatever the engine did.
     */
    @Override
    public BackupResult CompareOnAgentAfterBackup(String deviceID, long currentBackupID, int previousBackupID, int defaultBackupID, boolean isEncrypted, String exceptions) throws RemoteException {
        m_backupEngine.CompareOnAgentAfterBackup(deviceID, currentBackupID, previousBackupID, defaultBackupID, isEncrypted, true, exceptions);
        return new BackupResult(ErrorResult.SUCCESS);
    }

    /**
     * Same pattern as CompareOnAgentAfterBackup: extra flag fixed to true, result always SUCCESS.
     */
    @Override
    public BackupResult CalculateSHA256OnAgentAfterBackup(String deviceID, long currentBackupID, boolean isEncrypted, String exceptions) throws RemoteException {
        m_backupEngine.CalculateSHA256OnAgentAfterBackup(deviceID, currentBackupID, isEncrypted, true, exceptions);
        return new BackupResult(ErrorResult.SUCCESS);
    }

    /**
     * Unlike the two methods above, the engine's SHA-256 map is attached to the returned SUCCESS
     * result.
     */
    @Override
    public BackupResult CalculateSHA256OnAgentBeforeRestore(String deviceID, long currentBackupID, boolean isEncrypted, String exceptions) throws RemoteException {
        BackupResult backupResult = new BackupResult(ErrorResult.SUCCESS);
        backupResult.setSHA256Map(m_backupEngine.CalculateSHA256OnAgentBeforeRestore(deviceID, currentBackupID, isEncrypted, true, exceptions));
        return backupResult;
    }

    /**
     * Builds a fresh list whose first element is always an AGENT_INFO event carrying disk space
     * and engine version, then moves every queued event into it, removing them from the queue. If
     * reading disk space throws, the string stays empty and the poll still succeeds.
     */
    @Override
    public List<? extends BackupEvent> keepAliveSignal() throws RemoteException {
        List<BackupEvent> copy = new ArrayList<>();
        String diskSpace = "";
        try {
            diskSpace = FileUtils.getDiskSpaceInGygabytes() + "(" + FileUtils.getPercantageDiskSpace() +")";
        }catch (Exception e){
            LOGGER.error("failed to get disk space", e);
        }
        AgentInfoEvent agentInfo = new AgentInfoEvent(BackupEventType.AGENT_INFO, -1);
        agentInfo.setDiskSpace(diskSpace);
        agentInfo.setVersion(BackupEngine.getVersion());
        copy.add(agentInfo);
        // Unlocked shortcut; an event added just after this check is not lost, it waits for the
        // next poll.
        if (callbackQueue.isEmpty())
            return copy;

        // Iterating a synchronized list requires holding its lock; holding it also blocks
        // producers' add calls during the drain, so each event is handed to one poll and removed
        // exactly once.
        synchronized (callbackQueue) {
            Iterator<BackupEvent> it = callbackQueue.iterator();
            while (it.hasNext()) {
                BackupEvent e = it.next();
                copy.add(e);
                it.remove();
            }
        }

        return copy;
    }

    /**
     * Adds an ACCEPT rule for one source IP, tagged with the comment device_<id> or deviceNAT_<id>
     * that the removal code later greps for. Nothing is added for an empty ip or rule, rule
     * "none", or when checkIpTablesVersion returns an empty string for the IP.
     */
    public void addDeviceAccessRule(String ip, String iptablesRule, int deviceID, boolean isNAT) {

        OperatingSystem os = getOperatingSystemInstance();

        //if no rule to add return.
        if (iptablesRule.isEmpty())
            return;

        if (ip.isEmpty())
            return;

        if (iptablesRule.equals("none"))
            return;

        String iptablesVersion = BackBoxUtils.checkIpTablesVersion(ip);

        if (iptablesVersion.equals("")) {
            return;
        }

        // The embedded double quotes keep the comment a single shell argument.
        String comment = "\"device_" + deviceID + "\"";
        if (isNAT)
            comment = "\"deviceNAT_" + deviceID + "\"";

        // LOGDROP is deleted first and appended again at the end, so the new ACCEPT rule lands
        // before it and LOGDROP stays the last INPUT rule.
        os.runCommand(iptablesVersion +" -D INPUT -j LOGDROP");
        //accept the ip (either way)
        if (iptablesRule.equals("any")) {
            os.runCommand(iptablesVersion + " -A INPUT -s " + ip + " -j ACCEPT -m comment --comment " + comment);
        } else {
            //protocol + port add the rule.
            String[] portANDprotocol = iptablesRule.split("_");
            // Non-"any" rules must have the form protocol_port; e.g. "tcp_22" gives protocol tcp
            // and port 22.
            String protocol = portANDprotocol[0];
            String port = portANDprotocol[1];
            os.runCommand(iptablesVersion + " -A INPUT -s " + ip + " -p  " + protocol + " --dport "+ port +" -j ACCEPT -m comment --comment " + comment);
        }
        os.runCommand(iptablesVersion + " -A INPUT -j LOGDROP");
    }

    public void removeDeviceAccessRule(int deviceID, boolean isNAT) {

        OperatingSystem os = getOperatingSystemInstance();

        String comment = "\"\\* device_" + deviceID + " \\*\"";
        if (isNAT)
            comment = "\"\\* deviceNAT_" + deviceID + " \\*\"";

        String iptablesVersion = "";
        int resultSize = 0;
        //check ipv4 rule.
        os.runCommand("/sbin/iptables -L -n --line-numbers|grep " + comment +"|awk '{print $1}'" );

        List<String> tmp = os.getListResult();

        // IPv4 matches set iptablesVersion to iptables; the IPv6 query below overwrites tmp.
        if (tmp.size() > 0){
            iptablesVersion = "iptables";
            resultSize++;
        }
        //check ipv6 rule.
        os.runCommand("/sbin/ip6tables -L -n --line-numbers|grep " + comment + "|awk '{print $1}'" );

        tmp = os.getListResult();

        // When both families match, iptablesVersion ends as ip6tables and tmp holds the IPv6 line
        // numbers, because tmp was replaced by the second query.
        if (tmp.size() > 0){
            iptablesVersion = "ip6tables";
            resultSize++;
        }

        if (resultSize == 0){
            //couldn't find rule.
            return;

        }

        // Copies the result list before reversing it, so the list held by the OperatingSystem
        // object is left in its original order.
        List<String> lines = new ArrayList<>(tmp.size());
        for (String s : tmp)
        {
            lines.add(s);
        }
        //delete from the highest line number down, so earlier deletions don't shift the remaining ones
        Collections.reverse(lines);

        //the commands above return the line number(s) of the matching rules (can be more than one!)
        for (String lineNumber : lines) {

            // Strips spaces that the line-number column may carry before parsing.
            lineNumber = lineNumber.replace(" ","");

            if (!lineNumber.isEmpty()) {
                int lineNumberAsINT = -100;
                try {
                    //if the line number is not an int -> skip it
                    lineNumberAsINT = Integer.valueOf(lineNumber);
                }catch(NumberFormatException ex) {
                    continue;
                }
                //remove the rule a line number.
                os.runCommand(iptablesVersion + " -D INPUT -j LOGDROP");
                os.runCommand(iptablesVersion + " -D INPUT " + lineNumberAsINT + " 2>/dev/null");
                os.runCommand(iptablesVersion + " -A INPUT -j LOGDROP");

            }
        }


    }

    /**
     * Replaces rather than adds: the device's existing rules are removed before the new one is
     * added, so repeated calls do not pile up duplicates, and a NAT host gets the same rule under
     * the deviceNAT_ tag. Returns false only for a missing rule or host; saveIPTables then
     * persists the result.
     */
    @Override
    public boolean updateIPtablesOnAgent(int deviceID, String host, String nat_host, String iptables_rule) throws RemoteException {

        if (iptables_rule == null || iptables_rule.isEmpty() )
            return false;
        else if ( host == null || host.isEmpty() )
            return false;

        OperatingSystem os = new OperatingSystem();
        //remove any existing rules just in case.
        removeDeviceAccessRule(deviceID,false);
        //add new rule.
        addDeviceAccessRule(host, iptables_rule, deviceID, false);

        if (nat_host != null && !nat_host.isEmpty()){
            removeDeviceAccessRule(deviceID,true);
            //add new rule.
            addDeviceAccessRule(nat_host, iptables_rule, deviceID, true);
        }
        BackBoxUtils.saveIPTables();

        return true;
    }

    /**
     * Same drain as keepAliveSignal, but the leading AGENT_INFO event carries no disk space or
     * version.
     */
    @Override
    public List<? extends BackupEvent> getNewBackups() throws RemoteException {
        List<BackupEvent> copy = new ArrayList<>();
        AgentInfoEvent agentInfo = new AgentInfoEvent(BackupEventType.AGENT_INFO, -1);
        copy.add(agentInfo);
        if (callbackQueue.isEmpty())
            return copy;

        synchronized (callbackQueue) {
            Iterator<BackupEvent> it = callbackQueue.iterator();
            while (it.hasNext()) {
                BackupEvent e = it.next();
                copy.add(e);
                it.remove();
            }
        }

        return copy;
    }

    /**
     * Reads the whole file into memory. resolveInFolder rejects names that climb out of the backup
     * folder, e.g. "../x", with FileNotFoundException, an IOException, so the caller gets null as
     * for any other read error.
     */
    @Override
    public byte[] getFile(int deviceID, int backupHistoryID, String fileName) throws RemoteException {
        byte[] fileContent = null;

        try {
            return org.apache.commons.io.FileUtils.readFileToByteArray(new java.io.File(resolveInFolder(BACKUP_PATH + deviceID + "/backup_" + backupHistoryID + "/", fileName)));
        } catch (IOException e) {
            LOGGER.debug("" + e);
        }

        return fileContent;
    }

    /**
     * Lists regular files only, so subfolders such as logs are skipped, as this package's File
     * objects with name, full path and size. Expects the folder to exist, since listFiles returns
     * null for a missing folder.
     */
    @Override
    public File[] getRemoteFolderContent(int deviceID,long backupHistoryID) throws RemoteException{
        String folderLocation = getBackupPath() + deviceID + "/backup_" + backupHistoryID + "/";


        java.io.File folder = new java.io.File(folderLocation);
        java.io.File[] filesInFolder = folder.listFiles();

        List<File> tmpFiles = new ArrayList<>();

        for (java.io.File file : filesInFolder){

            if (!file.isDirectory()){
                // Unqualified File resolves to a type in this package; java.io.File is always
                // written fully qualified in this class to keep the two apart.
                File file1= new File();
                file1.setName(file.getName());
                file1.setPath(file.toString());
                file1.setSize(file.length());
                tmpFiles.add(file1);
            }
        }

        File[] files = tmpFiles.toArray(new File[tmpFiles.size()]);

        return files;

    }

    /**
     * Generalizes the listing to any job folder, e.g. device 3, jobType "task", history 9 reads
     * .../3/task_9/; a missing folder yields an empty array because of the null check.
     */
    public File[] getRemoteFolderContentByJobType(int deviceID,long backupHistoryID, String jobType) throws RemoteException{
        String folderLocation = getBackupPath() + deviceID + "/"+jobType+"_" + backupHistoryID + "/";

        java.io.File folder = new java.io.File(folderLocation);
        java.io.File[] filesInFolder = folder.listFiles();

        List<File> tmpFiles = new ArrayList<>();

        if (filesInFolder != null)
            for (java.io.File file : filesInFolder) {

                if (!file.isDirectory()) {
                    File file1 = new File();
                    file1.setName(file.getName());
                    file1.setPath(file.toString());
                    file1.setSize(file.length());
                    tmpFiles.add(file1);
                }
            }

        return tmpFiles.toArray(new File[tmpFiles.size()]);
    }

    /**
     * Returns at most 5 MiB starting at startIndex, so large files can be fetched in pieces by
     * advancing startIndex by each returned length until null comes back. Example: a 12 MiB file
     * read at 0, 5 and 10 MiB returns 5, 5 and 2 MiB, and at 12 MiB returns null.
     */
    @Override
    public byte[] getFile(int deviceID, int backupHistoryID, String fileName, long startIndex) throws RemoteException {
        if (startIndex < 0){
            return null;
        }

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(resolveInFolder(getBackupPath() + deviceID + "/backup_" + backupHistoryID + "/", fileName), "r");
        } catch (FileNotFoundException e) {
            LOGGER.debug("" + e);
        }

        int inputBufferSize = 5 * 1024 * 1024;
        byte[] byteArray = null;
        try {
            // Shrinks the buffer to the bytes left. With startIndex past the end this goes
            // negative, e.g. length 3 and start 5 gives -2, which is why the next check returns
            // null before the array is allocated.
            if (startIndex + inputBufferSize >= raf.length()){
                inputBufferSize = (int) (raf.length() - startIndex);
            }

            if (startIndex >= raf.length()){
                return null;
            }

            byteArray = new byte[inputBufferSize];

            raf.seek(startIndex);
            raf.read(byteArray, 0, inputBufferSize);

            raf.close();
        } catch (IOException e) {
            LOGGER.debug("" + e);
        }

        return byteArray;
    }

    /**
     * Same chunking as getFile, but both the job folder and the file name go through containment
     * checks, a missing or rejected file returns null at once, and the file is closed in finally.
     */
    public byte[] getFileByJobType(int deviceID, int backupHistoryID, String fileName, String jobType, long startIndex) throws RemoteException {
        if (startIndex < 0){
            return null;
        }

        RandomAccessFile raf = null;

        int inputBufferSize = 5 * 1024 * 1024;
        byte[] byteArray = null;
        try {
            // jobType is part of the path, so it is resolved inside the backup root too: a value
            // that climbs out throws FileNotFoundException.
            String jobFolder = resolveInFolder(getBackupPath(), deviceID + "/"+jobType+"_" + backupHistoryID);
            raf = new RandomAccessFile(resolveInFolder(jobFolder, fileName), "r");
        } catch (FileNotFoundException e) {
            LOGGER.error("" + e);
            return byteArray;
        }
        try {
            if (startIndex + inputBufferSize >= raf.length()){
                inputBufferSize = (int) (raf.length() - startIndex);
            }

            if (startIndex >= raf.length()){
                return null;
            }

            byteArray = new byte[inputBufferSize];

            raf.seek(startIndex);
            raf.read(byteArray, 0, inputBufferSize);

        } catch (IOException e) {
            LOGGER.debug("" + e);
        } finally {
            try {
                raf.close();
            } catch (IOException e) {
                LOGGER.error(e);
            }
        }

        return byteArray;
    }


    @Override
    public List<String> getTrailLog(int device_id, int deviceBackupHistory_id, int fromLine, String folderType) throws RemoteException{
        String fullPath = "";
        int rowCounter = 0;
        BufferedReader in = null;
        ArrayList<String> toTrailLog = new ArrayList<String>();

        //The file location has the following structure: <backup path>/deviceID/folderType_historyID/logs/trail_historyID.log
        fullPath = getBackupPath() + device_id + "/" + folderType + "_" +deviceBackupHistory_id + "/logs/trail_"+deviceBackupHistory_id + ".log";

        //If the file doen't exists will be created and in oposite the server will continu processing
        java.io.File file = new java.io.File(fullPath);
        if (!file.exists()){
            java.io.File parent = file.getParentFile();
            if (!parent.exists()){
                parent.mkdirs();
            }

            //If can't be create the file don't interup
            try {
                file.createNewFile();
            } catch (IOException e) {
                LOGGER.debug("" + e);
            }
        }

        try {
            //Reading the file
            in = new BufferedReader(new FileReader(fullPath));
            String str = "";
            //Formating the file into a list
            int countLinesPerRequest = 0;
            while ((str = in.readLine()) != null) {
                if (rowCounter >= fromLine){
                    toTrailLog.add(str.trim());
                    countLinesPerRequest++;
                    // The count is checked after adding, so 1001 lines are collected before the
                    // break.
                    if(countLinesPerRequest > 1000)
                        break;
                }
                rowCounter ++;

            }
        } catch (IOException e) {
            LOGGER.debug("" + e);
            toTrailLog = null;
        }finally{
            if (in != null){
                try {
                    //close the stream!
                    in.close();
                    in = null;
                } catch (Exception e2) {
                    LOGGER.debug("" + e2);
                }
            }
        }
        return toTrailLog;
    }

    /**
     * Parses ifconfig output in the 'inet addr:' format: the sed commands use { as delimiter to
     * strip the labels, awk keeps the first field, loopback entries are dropped and cut removes
     * any /prefix. Returns null when the command wrote anything to stderr.
     */
    @Override
    public List<String> getAgentsIPs() throws RemoteException {

        OperatingSystem os = getOperatingSystemInstance();
        os.runCommand("/sbin/ifconfig | grep 'addr:' | sed 's{inet addr:{{g' | sed 's{inet6 addr: {{g' | awk '{print $1}' | grep -v '127.0.0.1' | grep -v '::1/128' | cut -d '/' -f1" );

        //if no errors
        if (os.getListErr().size() == 0) {
            return os.getListResult();
        }

        return null;
    }

    /**
     * Sums the sizes of top-level files only; files inside subfolders such as logs are not
     * counted. The folder must exist, since listFiles returns null otherwise.
     */
    @Override
    public long getFolderSize(int deviceID, int backupHistoryID) throws RemoteException {
        java.io.File folder = new java.io.File(getBackupPath() + deviceID + "/backup_" + backupHistoryID + "/");
        java.io.File[] filesInFolder = folder.listFiles();
        long totalFolderSize = 0;

        for (java.io.File aFilesInFolder : filesInFolder) {
            if (!aFilesInFolder.isDirectory()) {
                totalFolderSize += aFilesInFolder.length();
            }

        }

        return totalFolderSize;
    }

    /**
     * File.length() is 0 for a missing file, so an unknown name returns 0, while a name rejected
     * by resolveInFolder surfaces as a RemoteException.
     */
    @Override
    public long getFileSize(int deviceID, int backupHistoryID, String fileName) throws RemoteException {

        long fileSize = 0;
        try {
            fileSize = new java.io.File(resolveInFolder(getBackupPath() + deviceID + "/backup_" + backupHistoryID + "/", fileName)).length();
        }catch (Exception e){
            throw new RemoteException(e.getMessage());
        }

        return fileSize;
    }

    /**
     * Overridable path read by getRemoteSharedSecret and checked for existence in
     * HandleBackupEvent.
     */
    protected String getAgentConfigurationFile() {
        return "/backbox/default/conf/agentConfiguration.properties";
    }

    /**
     * Returns the file's entire content as the secret, decoded with the platform charset and read
     * with a single read call sized by the file length. Any failure, including a missing file,
     * returns an empty string.
     */
    @Override
    public String getRemoteSharedSecret() throws RemoteException {
        String sharedSecret = "";

        try {
            java.io.File file = new java.io.File(getAgentConfigurationFile());

            InputStream insputStream = new FileInputStream(file);
            long length = file.length();
            byte[] bytes = new byte[(int) length];

            insputStream.read(bytes);
            insputStream.close();
            sharedSecret = new String(bytes);

        } catch (Exception e) {
            LOGGER.debug("" + e);
        }

        return sharedSecret;
    }

    /**
     * Returns 0 when the lookup throws.
     */
    @Override
    public int getRemoteDiskSpace() throws RemoteException {

        int size = 0;

        try {
            //agent we need to calculate free space
            size = FileUtils.getStaticDiskSpace();

        } catch (Exception e) {
            LOGGER.error("failed to get disk space on agent ",e);
        }

        return size;
    }

    /**
     * Returns an empty string when the lookup throws.
     */
    @Override
    public String getActualDiskSpace() throws RemoteException {
        String size = "";
        try {
            size = FileUtils.getDiskSpaceInBytes();

        } catch (Exception e) {
            LOGGER.error("Failed to get actual disk space", e);
        }
        return size;
    }


    /**
     * df -P prints one row per filesystem; tail keeps the row for the filesystem holding /tmp and
     * awk column 4 is its available space in df's block units. An empty result makes get(0) throw,
     * which also ends in the empty-string return.
     */
    @Override
    public String getFreeSpaceForDatabase() throws RemoteException {
        String size = "";
        OperatingSystem os = new OperatingSystem();
        try {
            LOGGER.debug("Collecting available disk space for database - start");
            os.runCommand("df -P /tmp | tail -n 1 | awk '{print $4}'");
            size = os.getListResult().get(0);
            LOGGER.debug("Collecting available disk space for database - end");
            LOGGER.debug("Free space collected: " + size);
        } catch (Exception e) {
            LOGGER.error("Failed to get available disk space for database");
        }
        return size;
    }

    /**
     * Returns an empty string when FileUtils throws.
     */
    @Override
    public String getPartitionData() throws RemoteException {
        String data = "";
        try {
            data = FileUtils.getPartitionData();
        } catch (Exception e) {
            LOGGER.error("Failed to get partition data", e);
        }
        return data;
    }

    //returns values in bytes
    @Override
    public String getDiskSpaceTotalBytes() throws RemoteException {
        String size = "";
        try {
            size = FileUtils.getDiskSpaceTotalBytes();

        } catch (Exception e) {
            LOGGER.error("Failed to get actual disk space", e);
        }
        return size;
    }

    //returns list of devices id with backups disk usage in bytes!
    @Override
    public List<String> getDevicesIdsWithDiskSpaceInBytes() throws RemoteException {
        List<String> devicesDiskSpace = new ArrayList<>();
        try{
            devicesDiskSpace = FileUtils.getDevicesIdListWithDiskSpaceInBytes();

        }catch (Exception e){
            LOGGER.error("Failed to get devices id list with disk space in bytes");
        }

        return devicesDiskSpace;
    }

    //return disk space in bytes
    @Override
    public List<String> getDeviceDiskSpaceInBytes() throws RemoteException {
        List<String> size = new ArrayList<>();
        try {
            size = FileUtils.getDeviceDiskSpaceInBytes();
        } catch (Exception e) {
            LOGGER.error("Failed to get actual disk space", e);
        }
        return size;
    }

    /**
     * Creates repoPath if needed and writes the upload there, replacing a file of the same name.
     * repoPath is joined to the file name by plain concatenation, so it must end with a separator,
     * e.g. "/data/file_repository/" + "a.sh".
     */
    @Override
    public void uploadFileToAgent(MultipartFile file, String repoPath, String methodUrl) throws RemoteException {
        try {
            Path path = Paths.get(repoPath);
            if (Files.notExists(path)) {
                Files.createDirectories(path);
            }
            Path fullPath = Paths.get(repoPath + file.getOriginalFilename());

            Files.copy(file.getInputStream(), fullPath, StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            LOGGER.error("Failed to save tasks file on agent", e);
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Stores the upload as <historyId>_<originalName> under repoPath, the naming
     * deleteRestoreFileFromAgent rebuilds under /data/tmp, then sets mode 664. The whole file is
     * held in memory before writing.
     */
    @Override
    public void uploadRestoreFileToAgent(MultipartFile file, String repoPath, int historyId) throws RemoteException {
        try {

            InputStream fileContentStream = file.getInputStream();
            // Reads the whole upload and closes the stream.
            byte[] buffer = FileCopyUtils.copyToByteArray(fileContentStream);

            java.io.File targetFile = new java.io.File(repoPath + historyId + "_" + file.getOriginalFilename());
            OutputStream outputStream = new FileOutputStream(targetFile);
            outputStream.write(buffer);
            outputStream.close();
            com.dornerel.backbox.commons.system.OperatingSystem os = new com.dornerel.backbox.commons.system.OperatingSystem();
            // The path is wrapped in single quotes with inner quotes escaped so it stays one shell
            // argument, e.g. it's.cfg becomes 'it'\''s.cfg'.
            os.runCommand("chmod 664 '" + escapeSingleQuotes(repoPath + historyId + "_"+ file.getOriginalFilename()) +"'", true);
        } catch (Exception e) {
            LOGGER.error("Failed to save tasks file on agent", e);
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Looks in /data/tmp whatever repoPath was used for the upload; a failed delete is only
     * logged, while exceptions become RemoteException.
     */
    @Override
    public void deleteRestoreFileFromAgent(String fileName, int historyId) throws RemoteException {
        try {
            java.io.File file = new java.io.File("/data/tmp/" + historyId + "_" + fileName);
            boolean isDeleted = file.delete();

            if (!isDeleted) {
                LOGGER.error("Failed to delete tasks file " + fileName + " on agent");
            }
        } catch (Exception e) {
            LOGGER.error("Failed to delete restore file on agent", e);
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * A failed delete is logged and not reported to the caller.
     */
    @Override
    public void deleteTaskFileFromAgent(String fileName) throws Exception{
        java.io.File file = new java.io.File("/data/file_repository/" + fileName);
        boolean isDeleted = file.delete();

        if (!isDeleted) {
            LOGGER.error("Failed to delete tasks file " + fileName + " on agent");
        }
    }

    /**
     * Overridable root used by most of the file-reading methods.
     */
    protected String getBackupPath() {
        return BACKUP_PATH;
    }


    //  add rules on device - ipv4 iptables or ipv6 ip6tables!

    @Override
    public boolean addIPTablesRule(int deviceID, String deviceHost, String deviceNatHost, String rule) throws RemoteException{
        // Sets the device's rule for its host and, when a NAT host is given, for that host too,
        // removing existing tagged rules first. A null or "none" NAT host counts as absent.
        // Returns false when adding either rule fails; on success saveIPTables persists the rules.
        if (deviceNatHost == null || "none".equals(deviceNatHost)){
            deviceNatHost = "";
        }
        OperatingSystem os = getOperatingSystemInstance();

        String grepCommnent = "\"\\* device_" + deviceID + " \\*\"";
        String comment = "\"device_" + deviceID  + "\"";

        // removeIPTablesRule looks for both device_ and deviceNAT_ tags in each family before
        // re-adding.
        if (isRuleAleadyExists(grepCommnent, os))
            removeIPTablesRule(deviceID);

        if (!addRule(deviceID, deviceHost, rule, comment, os))
            return false;

        grepCommnent = "\"\\* deviceNAT_" + deviceID + " \\*\"";

        if (isRuleAleadyExists(grepCommnent, os))
            removeIPTablesRule(deviceID);

        if (!(deviceNatHost.isEmpty())){
            comment = "\"deviceNAT_" + deviceID + "\"";
            if (!addRule(deviceID,deviceNatHost, rule, comment, os))
                return false;
        }
        BackBoxUtils.saveIPTables();

        return true;
    }

    /**
     * True when iptables or ip6tables lists a rule with the given comment; ip6tables is queried
     * only when IPv4 has no match.
     */
    private boolean isRuleAleadyExists(String grepComment, OperatingSystem os){
        //check ipv4 rule.
        os.runCommand("/sbin/iptables -L -n --line-numbers|grep " + grepComment + "|awk '{print $1}'");
        if (os.getListResult().size() > 0 )
            return true;
        //check ipv6 rule.
        os.runCommand("/sbin/ip6tables -L -n --line-numbers|grep " + grepComment + "|awk '{print $1}'");

        return os.getListResult().size() > 0;
    }

    /**
     * Like addDeviceAccessRule but reports a result: empty rule or ip and an unresolved IP family
     * give false, while "none" gives true without touching the firewall.
     */
    private boolean addRule(int deviceID, String ip, String rule, String comment, OperatingSystem os){

        //if no rule to add return.
        if (rule.isEmpty())
            return false;

        if (ip.isEmpty())
            return false;

        if (rule.equals("none"))
            return true;

        String iptablesVersion = BackBoxUtils.checkIpTablesVersion(ip);
        boolean updateResult = true;

        if (iptablesVersion.equals("")) {
            return false;
        }

        os.runCommand(iptablesVersion + " -D INPUT -j LOGDROP");
        //accept the ip (either way)
        if (rule.equals("any")) {
            os.runCommand(iptablesVersion + " -A INPUT -s " + ip + " -j ACCEPT -m comment --comment " + comment);
        } else {
            //protocol + port add the rule.
            String[] portANDprotocol = rule.split("_");
            String protocol = portANDprotocol[0];
            String port = portANDprotocol[1];
            os.runCommand(iptablesVersion + " -A INPUT -s " + ip + " -p  " + protocol + " --dport "+ port +" -j ACCEPT -m comment --comment " + comment);
        }

        // Checked straight after the ACCEPT command and before LOGDROP is re-appended, so the
        // result reflects the ACCEPT command's errors.
        if (os.getListErr().size()>0) {
            updateResult = false;
        }

        os.runCommand(iptablesVersion + " -A INPUT -j LOGDROP");

        return updateResult;


    }
    /**
     * Single factory for shell access, overridable so the firewall methods can run against another
     * OperatingSystem.
     */
    protected OperatingSystem getOperatingSystemInstance(){
        return new OperatingSystem();
    }

    /**
     * For each family, removes device_ rules when any exist and otherwise deviceNAT_ rules; the
     * return value is always true.
     */
    @Override
    public boolean removeIPTablesRule(int deviceID) throws RemoteException{

        OperatingSystem os = getOperatingSystemInstance();
        String comment = "\"\\* device_" + deviceID  + " \\*\"";

        //check ipv4 rule.
        os.runCommand("/sbin/iptables -L -n --line-numbers|grep " + comment +"|awk '{print $1}'");
        if (os.getListResult().size() > 0 )
        {
            removeRule(os.getListResult(), "iptables");
        } else {
            //check for nat rule
            comment = "\"\\* deviceNAT_" + deviceID + " \\*\"";

            //check ipv4 rule.
            os.runCommand("/sbin/iptables -L -n --line-numbers|grep " + comment + "|awk '{print $1}'");

            if (os.getListResult().size() > 0 )
                removeRule(os.getListResult(), "iptables");
        }
        //check ipv6 rule.
        comment = "\"\\* device_" + deviceID + " \\*\"";

        //check ipv6 rule.
        os.runCommand("/sbin/ip6tables -L -n --line-numbers|grep " + comment + "|awk '{print $1}'");

        if (os.getListResult().size() > 0)
        {
            removeRule(os.getListResult(), "ip6tables");
        } else {

            //check for nat rule
            comment = "\"\\* deviceNAT_" + deviceID + " \\*\"";

            //check ipv6 rule.
            os.runCommand("/sbin/ip6tables -L -n --line-numbers|grep " + comment + "|awk '{print $1}'");

            if (os.getListResult().size() > 0) {
                removeRule(os.getListResult(), "ip6tables");
            }
        }

        return true;
    }

    /**
     * Reverses the passed list in place, then deletes from the highest line number down. Unlike
     * removeDeviceAccessRule, LOGDROP is removed once before all deletions and re-appended once
     * after them.
     */
    private void removeRule(List<String> commandResult, String iptablesVersion){
        OperatingSystem os = getOperatingSystemInstance();
        os.runCommand(iptablesVersion + " -D INPUT -j LOGDROP");

        //delete from the highest line number down, so earlier deletions don't shift the remaining ones
        Collections.reverse(commandResult);
        for (String lineNumber : commandResult){
            lineNumber = lineNumber.replaceAll(" ", "");
            if (!lineNumber.isEmpty()){
                int lineNumberAsINT = -100;
                try {
                    lineNumberAsINT = Integer.valueOf(lineNumber);
                }catch(NumberFormatException ex) {
                    continue;
                }
                os.runCommand(iptablesVersion + " -D INPUT " + lineNumberAsINT + " 2>/dev/null");
            }

        }
        os.runCommand(iptablesVersion + " -A INPUT -j LOGDROP");

    }

    /**
     * Runs the save for IPv4 and then IPv6; returns false at the first command that writes to
     * stderr, so the IPv6 save is skipped when the IPv4 one reports errors.
     */
    @Override
    public boolean restartIPTablesService() throws RemoteException{

        OperatingSystem os = new OperatingSystem();
        os.runCommand("service iptables save");

        if (os.getListErr().size() > 0)
            return false;

        os.runCommand("service ip6tables save");

        if (os.getListErr().size() > 0)
            return false;

        return true;
    }

    /**
     * Strips path traversal from type and name first, then picks one of three targets. A type
     * containing "terminal" gives terminal/<device>/<history>.log; a name ending in .log gives the
     * job's trail log whatever the name; otherwise the named file in <type>_<history>. Example:
     * device 4, history 10, type "task", name "x.log" deletes .../4/task_10/logs/trail_10.log.
     */
    @Override
    public boolean deleteFile(int deviceID, int backupHistoryID, String type, String fileName) throws RemoteException
    {
        if (type == null || fileName == null)
            return false;

        String workingFolder = "/data/backups";
        String forDeletion;

        type = InputSanitizationUtils.stripPathTraversal(type);
        fileName = InputSanitizationUtils.stripPathTraversal(fileName);

        if (type.toLowerCase().contains("terminal")){
            forDeletion = workingFolder + "/terminal/" + deviceID + "/" + backupHistoryID + ".log";
        } else if ( fileName.endsWith(".log")  ){
            forDeletion = workingFolder + "/"+deviceID + "/" + type + "_" + backupHistoryID +"/logs/trail_"+ backupHistoryID+".log";
        } else
            forDeletion = workingFolder + "/"+deviceID + "/" + type + "_" + backupHistoryID +"/"+ fileName;

        java.io.File  fileToDelete = new java.io.File(forDeletion);

        // Directories are never deleted here; deleteQuietly returns false for a missing file
        // instead of throwing.
        if (fileToDelete.exists() && fileToDelete.isDirectory())
            return false;
        else
        {
            return org.apache.commons.io.FileUtils.deleteQuietly(fileToDelete);
        }

    }


    /**
     * Terminal types first try the single log file under terminal/, then a
     * <device>/terminal_<history> folder; all other types remove <device>/<type>_<history>. Any
     * exception is logged and turns the result false.
     */
    @Override
    public boolean deleteFolder(int deviceID, int backupHistoryID, String type) throws RemoteException
    {
        type = InputSanitizationUtils.stripPathTraversal(type);
        boolean retentionResult = true;
        try
        {
            if(type.toLowerCase().contains("terminal") && new java.io.File("/data/backups/terminal/" + deviceID + "/" + backupHistoryID +".log").exists()){
                FileUtils.deleteNotEmptyFolder("/data/backups/terminal/" + deviceID + "/" + backupHistoryID +".log");
            } else if(type.toLowerCase().contains("terminal") && new java.io.File("/data/backups/" + deviceID + "/terminal" + "_" + backupHistoryID).exists()) {
                FileUtils.deleteNotEmptyFolder("/data/backups/" + deviceID + "/"+type+ "_" + backupHistoryID);
            } else
                FileUtils.deleteNotEmptyFolder("/data/backups/" + deviceID + "/"+type+ "_" + backupHistoryID);
        }
        catch (Exception e)
        {
           LOGGER.error(e);
            retentionResult = false;
        }
        return retentionResult;
    }
    /**
     * Removes a device's entire backup folder; any exception is printed and gives false.
     */
    @Override
    public boolean deleteFolder(int deviceID) throws RemoteException
    {
        String folderPath = "/data/backups/" + deviceID;
        boolean retentionResult = true;
        try {
            FileUtils.deleteNotEmptyFolder(folderPath);
        }catch (Exception e){
            //full stack trace
            e.printStackTrace();
            retentionResult = false;
        }

        return retentionResult;
    }

    @Override
    public String clearSSHKeyForDevice(String deviceIP) {
        return com.dornerel.backbox.commons.system.OperatingSystem.clearSSHKeyForDevice(deviceIP);
    }

    /**
     * Deletes every numerically named device folder whose id is not in deviceIDs, reporting
     * progress under sessionId. Total is set to the number of entries and current grows once per
     * entry, so they are equal when the loop ends. Example: entries 1, 2, 3 and terminal, keeping
     * {2}, deletes 1 and 3 and ends at 4 of 4.
     */
    @Override
    public void clearFolders(int[] deviceIDs, String sessionId) throws RemoteException {
        String folderPath = "/data/backups";
        // Raw set of boxed Integers; contains works because parseInt's result autoboxes to Integer
        // as well.
        Set setOfIds = new HashSet();
        for (int i = 0; i < deviceIDs.length; i++){
            setOfIds.add(deviceIDs[i]);
        }

        java.io.File allFoldersPath = new java.io.File(folderPath);
        if (allFoldersPath.exists() && allFoldersPath.isDirectory()){
            CleaningStatusManager.getCleaningStatusManagerInstance().getRetById(sessionId).setNumOfTotal(allFoldersPath.listFiles().length);
            for (java.io.File folder : allFoldersPath.listFiles()){
                CleaningStatusManager.getCleaningStatusManagerInstance().getRetById(sessionId).setNumOfCurrent(CleaningStatusManager.getCleaningStatusManagerInstance().getRetById(sessionId).getNumOfCurrent()+1);
                if (folder.exists()){
                    try {
                        // Non-numeric entries such as terminal throw NumberFormatException here
                        // and are logged, not deleted.
                        int folderId = Integer.parseInt(folder.getName());
                        if(!setOfIds.contains(folderId)){
                            FileUtils.deleteNotEmptyFolder(folder.getCanonicalPath());
                        }
                    }catch (Exception e){
                        LOGGER.error("BackupRMIServer deleteFolder - failed to delete file "+folder.getAbsolutePath(), e);
                    }
                }
            }
        }
    }

    /**
     * Removes the session's entry once current equals total, so the poll that first sees
     * completion is also the one that clears it.
     */
    @Override
    public ProgressStatus getStatus(String sessionId) throws RemoteException {
        ProgressStatus ps = CleaningStatusManager.getCleaningStatusManagerInstance().getRetById(sessionId);
        if (ps.getNumOfTotal() == ps.getNumOfCurrent())
            CleaningStatusManager.getCleaningStatusManagerInstance().removeRet(sessionId);
        return ps;
    }

    @Override
    public void update(String fileName) throws RemoteException {

    }

    /**
     * Posts status events to callbackQueue so pollers see progress. A file name containing ".war"
     * selects a full Upgrade, any other a HotFixUpgrade. On failure or exception the error message
     * and a later "Connected" status are queued ten seconds apart, with this thread sleeping
     * between them.
     */
    public void update(UpgradeProperties upgradeProperties) throws  RemoteException {
        try {
            callbackQueue.add(new AgentInfoEvent(BackupEventType.UPDATE_AGENT, -1, "Upgrading" ));
            Upgrade upgrader;
            if (upgradeProperties.getFileName().contains(".war")){
                upgrader = new Upgrade();
            } else {
                upgrader = new HotFixUpgrade();
            }
            boolean result = upgrader.upgrade(upgradeProperties);

            if(result){
                callbackQueue.add(new AgentInfoEvent(BackupEventType.UPDATE_AGENT, -1, "Upgraded Successfully" ));
            } else {
                LOGGER.error("error occurred during upgrade");
                callbackQueue.add(new AgentInfoEvent(BackupEventType.UPDATE_AGENT, -1, "Error occurred during upgrade" ));
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    //can be safely ignored
                }
                callbackQueue.add(new AgentInfoEvent(BackupEventType.UPDATE_AGENT, -1, "Connected"));
            }

        } catch (Exception e){
            LOGGER.error("exception occurred during upgrade",e);
            callbackQueue.add(new AgentInfoEvent(BackupEventType.UPDATE_AGENT, -1, "Exception occurred during upgrade" ));
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e1) {
                //can be safely ignored
            }
            callbackQueue.add(new AgentInfoEvent(BackupEventType.UPDATE_AGENT, -1, "Connected"));
        }
    }

    /**
     * Scan events come back through the callbackQueue handed to the manager at construction.
     */
    @Override
    public void startDiscoveryScan(String startIP, String endIP, List<SnmpDetails> tmpSnmpDetailsList, String loggedUserName) throws RemoteException {
        snmpScanManagerServer.startDiscoveryScan(startIP, endIP, tmpSnmpDetailsList, loggedUserName);
    }

    @Override
    public void stopScan(String loggedUserName) throws RemoteException {
        snmpScanManagerServer.stopScan(loggedUserName);
    }

    /**
     * Writes the content to filename, overwriting it, then runs each command in order. updated is
     * reassigned on every pass, so the last command alone decides the reply, and an empty commands
     * array returns "Database update failed".
     */
    public String updateDatabase(String file, String filename, String[] commands) throws RemoteException {
        boolean updated = false;
        OperatingSystem os = new OperatingSystem();
        try {
            FileUtils.WriteStringToFile(filename, file, false);
        }catch(Exception e){
            return "Failed to create database file";
        }

        for(String command : commands)
            updated = os.runCommand(command);


        if(!updated){
            return "Database update failed";
        }
        return "Updated";
    }

    /**
     * Adds the key to the user's authorized_keys without duplicating it: grep -F looks for the
     * exact text and echo appends only when it is absent. root's home is /root, other users
     * /home/<user>. Modes 700 and 600 match what sshd's strict mode checks expect. Command
     * outcomes are not checked, so the success text is returned unless something throws.
     */
    public String applyRsaKey(String key, String secondaryServerUsername) throws RemoteException {
        OperatingSystem os = new OperatingSystem();
        try {
            if(secondaryServerUsername.equals("root")) {
                os.runCommand("mkdir -p /" + secondaryServerUsername + "/.ssh");
                os.runCommand("chown " + secondaryServerUsername + ":root /" +secondaryServerUsername + "");
                os.runCommand("chown " + secondaryServerUsername + ":root /" +secondaryServerUsername + "/.ssh");
                os.runCommand("touch /"+secondaryServerUsername+"/.ssh/authorized_keys");
                os.runCommand("chmod 600 /"+secondaryServerUsername+"/.ssh/authorized_keys");
                os.runCommand("chmod 700 /"+secondaryServerUsername+"/.ssh");
                // The key is single-quote escaped in both places so it stays one shell word for
                // grep and echo.
                os.runCommand("grep -q -F '"+ escapeSingleQuotes(key) +"' /"+secondaryServerUsername+"/.ssh/authorized_keys || " +
                        "echo '"+ escapeSingleQuotes(key) +"' >> /"+secondaryServerUsername+"/.ssh/authorized_keys");
            } else {
                os.runCommand("mkdir -p /home/" + secondaryServerUsername + "/.ssh");
                os.runCommand("chown " + secondaryServerUsername + ":root /home/" + secondaryServerUsername + "");
                os.runCommand("chown " + secondaryServerUsername + ":root /home/" + secondaryServerUsername + ".ssh");
                os.runCommand("touch /home/"+secondaryServerUsername+"/.ssh/authorized_keys");
                os.runCommand("chmod 600 /home/"+secondaryServerUsername+"/.ssh/authorized_keys");
                os.runCommand("chmod 700 /home/"+secondaryServerUsername+"/.ssh");
                os.runCommand("grep -q -F '"+ escapeSingleQuotes(key) +"' /home/"+secondaryServerUsername+"/.ssh/authorized_keys || " +
                        "echo '"+ escapeSingleQuotes(key) +"' >> /home/"+secondaryServerUsername+"/.ssh/authorized_keys");
            }
            return "ras key applied";
        }catch (Exception e){
            return "cannot apply the RSA key";
        }
    }

    /**
     * Replaces the administration file with the received text; a failure is logged and returned as
     * a message rather than thrown.
     */
    @Override
    public String syncAdministrationFile(String administration) throws RemoteException {
        try{
            FileUtils.WriteStringToFile(ADMINISTRATION_FILE, administration, false);
            return "Updated";
        }catch (Exception e){
            LOGGER.error("Failed to update data in administration file" + e);
            return "Failed to update data in administration file";
        }
    }

    /**
     * This method rsync's data between servers.
     * The first step is to add the source server RSA key to the destination server 'authorized_keys' file.
     * Next: We verify connection between servers and add the connection key to the known hosts file.
     * For each agent in the group, do the following, catch exceptions and log them to the log file if occurred:
     * a. rsync data FROM the destination server TO the source server.
     * b. rsync data FROM the source server TO the destination server.
     * At the end of all the disparate rsync operations, the source server contains all data previously located
     * on each destination server, the destination server also contains all data from the source server.
     *
     * Caveats:
     * 1. This will not detect duplicate data transfers.
     *
     * @param agentSyncGroupInfos list of ip, shared secrets and group names
     */
    @Override
    public void syncAgents(List<AgentSyncGroupInfo> agentSyncGroupInfos) {
        if (agentSyncGroupInfos != null && agentSyncGroupInfos.size() > 0) {

            // The start and end events take the group's name and id from the first list entry.
            String startedIpsAsString = fromListOfIpsAndSharedSecretsToOneStringOfIps(agentSyncGroupInfos);
            LOGGER.info(" START SYNC AGENTS: " + startedIpsAsString + " IN GROUP "+ agentSyncGroupInfos.get(0).getGroupName());

            AgentInfoEvent startEvent = new AgentInfoEvent(BackupEventType.STARTED_SYNC_AGENTS, 0);
            startEvent.setGroupName(agentSyncGroupInfos.get(0).getGroupName());
            startEvent.setGroupId(agentSyncGroupInfos.get(0).getGroupId());
            startEvent.setSyncedAgentsIps(startedIpsAsString);
            callbackQueue.add(startEvent);

            String to = " /data";
            // Collects agents whose pull succeeded; the push phase removes any whose push fails,
            // so the end event lists agents synced both ways.
            List<String> syncedIps = new ArrayList<>(agentSyncGroupInfos.size());
            Encryptor encryptor = new Encryptor();
            //APPLY RSA KEY ON EACH AGENT
            for (AgentSyncGroupInfo agent : agentSyncGroupInfos) {

                try {
                    // The agent's shared secret is stored as Base64 of AES-256 ciphertext and
                    // decrypted with the database encryption key to authenticate the REST call
                    // that installs this server's public key.
                    String rsaKey = createRsaKeyForDuplication();
                    String sharedKey = new String(encryptor.decryptAES256(Base64.decodeBase64(agent.getSharedSecret()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                    BackupRestClient client = new BackupRestClient(agent.getIp(), "root", sharedKey);

                    String updateResult = client.updateRsaKeys(rsaKey, "root", "/updateKey", agent.getIp(), false);

                    if ("Updated".equals(updateResult)) {
                        LOGGER.info("TRY UPDATING RSA KEY FOR " + agent.getIp());
                        // Host key checking is off so the ssh call records the agent's key in
                        // known_hosts without a prompt, letting the following rsync run
                        // unattended; exit 0 also shows key login works.
                        String addToKnownHosts = "ssh -o StrictHostKeyChecking=no root@" + agent.getIp() + " uptime";
                        int errorCode = runCommand(addToKnownHosts);
                        if (errorCode == 0) {
                            LOGGER.info("UPDATING RSA KEY FOR " + agent.getIp() + " ENDED SUCCESSFULLY");

                            //COPY DATA FROM THE AGENT TO THIS SERVER
                            String from = " root@" + agent.getIp() + ":/data/backups ";
                            // -g, -o and -p keep group, owner and permissions, -r recurses, -z
                            // compresses and -c compares by checksum. The source has no trailing
                            // slash, so the remote backups folder merges into the local
                            // /data/backups.
                            String cmd = "rsync -goprzc" + from + to;
                            LOGGER.info(" TRY PERFORM RSYNC FROM " + from + " to " + to);
                            errorCode = runCommand(cmd);
                            if (errorCode == 0) {

                                LOGGER.info(" RSYNC FROM " + from + " to " + to + " ENDED SUCCESSFULLY");
                                syncedIps.add(agent.getIp());
                            } else
                                LOGGER.info(" RSYNC FROM " + from + " to " + to + " FAILED WITH ERROR CODE " + errorCode);
                        }
                    } else {
                        LOGGER.error("cannot update rsakey for " + agent.getIp());
                    }
                } catch (Exception e) {
                    LOGGER.error(e.getMessage());
                }
            }
            // The push runs for every agent, including those whose key setup failed; removing an
            // IP that was never added does nothing.
            String from = " /data/backups ";
            for (AgentSyncGroupInfo agent : agentSyncGroupInfos) {
                try {

                    to = "root@" + agent.getIp() + ":/data";

                    String cmd = "rsync -goprzc" + from + to;
                    LOGGER.info(" TRY PERFORM RSYNC FROM " + from + " to " + to);
                    int errorCode = runCommand(cmd);
                    if (errorCode == 0) {
                        LOGGER.info(" RSYNC FROM " + from + " to " + to + " ENDED SUCCESSFULLY ");
                    } else {
                        LOGGER.info(" RSYNC FROM " + from + " to " + to + " FAILED WITH ERROR CODE " + errorCode);
                        syncedIps.remove(agent.getIp());
                    }
                } catch (Exception e) {
                    LOGGER.error(e.getMessage());
                }
            }

            AgentInfoEvent endEvent = new AgentInfoEvent(BackupEventType.ENDED_SYNC_AGENTS, 0);
            endEvent.setGroupName(agentSyncGroupInfos.get(0).getGroupName());
            endEvent.setSyncedAgentsIps(fromListOfStringsToOneString(syncedIps));
            endEvent.setGroupId(agentSyncGroupInfos.get(0).getGroupId());
            callbackQueue.add(endEvent);
            LOGGER.info("END SYNCING AGENTS " + endEvent.getSyncedAgentsIps() );
        }
    }

    /**
     * Rsync one backup data between agents. Dest. agents are the ips. The deviceID with the backupId and
     * execution type should be sync.
     *
     * @param agentSyncGroupInfos
     * @param deviceId
     * @param backupId
     * @param executionType only backup,task,compliance and monitor
     */
    @Override
    public void syncAgentsWithSingleBackup(List<AgentSyncGroupInfo> agentSyncGroupInfos, int deviceId, int backupId, String executionType) {
        // Copies one job folder to every agent, after the same key install and ssh probe as
        // syncAgents. Other execution types, a null type or an empty list do nothing, and no
        // events are queued.
        if( agentSyncGroupInfos != null && agentSyncGroupInfos.size()>0 && executionType!=null){

            Encryptor encryptor = new Encryptor();

            if("backup".equals(executionType) || "monitor".equals(executionType) || "compliance".equals(executionType) || "task".equals(executionType)){

                for (AgentSyncGroupInfo agent : agentSyncGroupInfos) {
                    try {
                        String rsaKey = createRsaKeyForDuplication();
                        String sharedKey = new String(encryptor.decryptAES256(Base64.decodeBase64(agent.getSharedSecret()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                        BackupRestClient client = new BackupRestClient(agent.getIp(), "root", sharedKey);
                        String updateResult = client.updateRsaKeys(rsaKey, "root", "/updateKey", agent.getIp(), false);
                        if ("Updated".equals(updateResult)) {
                            String addToKnownHosts = "ssh -o StrictHostKeyChecking=no root@" + agent.getIp() + " uptime";
                            int errorCode = runCommand(addToKnownHosts);
                            if (errorCode == 0) {
                                // The source has no trailing slash, so rsync recreates
                                // <type>_<backup> inside the agent's device folder. The exit code
                                // is not checked.
                                String cmd = "rsync -goprzc /data/backups/" + deviceId +"/"+executionType+"_"+backupId + " root@" + agent.getIp() + ":/data/backups/"+ deviceId;
                                runCommand(cmd);
                            }
                        }
                    } catch (Exception e) {
                        LOGGER.error(e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Three outcomes: null when the path does not exist or the check throws, otherwise FileUtils'
     * verdict. The path is used exactly as given.
     */
    @Override
    public Boolean nullableIsBinaryFile(String path) throws RemoteException {

        try {
            java.io.File file = new java.io.File(path);
            if (!file.exists()){
                return null;
            }
           return FileUtils.isBinaryFile(file);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Returns an empty string when the result file cannot be read; the error is logged at debug
     * level.
     */
    @Override
    public String getMonitorResultFileContents(int deviceId, int historyId) throws Exception {

        String result = "";
        String monitorFilePath = BACKUP_PATH+ deviceId +"/monitor_" + historyId+"/monitor_result.txt";

        try{
            result = org.apache.commons.io.FileUtils.readFileToString(new java.io.File(monitorFilePath));
        }catch (Exception e){
            LOGGER.debug("Failed to retrieve monitor result file from agent: ", e);
        }

        return result;
    }

    /**
     * Delegates to FileUtils.deleteFolderContent; returns false, after printing the stack trace,
     * if that throws.
     */
    @Override
    public boolean deleteBackups() throws RemoteException {
        try {
            FileUtils.deleteFolderContent("/data/backups");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Returns the string "true", a message for an empty or missing folder, or null when an
     * exception occurs.
     */
    @Override
    public String isFolderExist(int device_id, int restoreBackupID) throws RemoteException {
        String res="true";
        try {
            String backupFolderName = BACKUP_PATH + device_id + "/backup_" + restoreBackupID;
            java.io.File backupFolder = new java.io.File(backupFolderName);

            if (backupFolder.isDirectory() && backupFolder.exists() ) {
                if (backupFolder.listFiles().length == 0) {
                    res = "Backup folder is empty";
                }
            } else{
                res = "Backup folder does not exist";
            }
        }catch (Exception e){
            LOGGER.info(e.getMessage());
            res = null;
        }
        return res;
    }

    /**
     * Three stages: build Glacier, SQS and SNS clients for the vault's region behind the optional
     * administration proxy; tar the backup folder, gzipped if the credentials ask for it, into an
     * archive inside that folder; upload it to the vault, then delete the local archive. Returns
     * the Glacier archive id, or "" when archiving, upload or cleanup fails.
     */
    @Override
    public String awsUpload(int deviceId, int historyId,VaultCredentials credentials) throws RemoteException {
        AmazonGlacier client = null;
        ArchiveTransferManager atm = null;
        boolean isGzipArchive = credentials.isGzipArchives();
        String cmdToRun = "";
        String archiveToUpload = "";

        try {
            LOGGER.info("Creating a connection to AWS...");
            Administration administration = AdministrationManager.LoadAdministration();
            String proxyHost = administration.getPROXY_HOST();
            int proxyPort = administration.getPROXY_PORT();
            String proxyUser = administration.getPROXY_USER();
            byte[] passwordSec;

            // Tries Base64 decoding followed by AES-256 decryption; if either step throws, the
            // stored value is used as plain text.
            try {
                passwordSec = Base64.decodeBase64(administration.getPROXY_PASSWORD());
                KeyStoreManager.getKeyStore();
                Encryptor encyptor = KeyStore.getEncyptor();
                KeyStoreManager.getKeyStore();
                passwordSec = encyptor.decryptAES256(passwordSec, KeyStore._AESKEY);
            } catch (Exception e) {
                passwordSec = administration.getPROXY_PASSWORD().getBytes();
            }
            String proxyPassword = new String(passwordSec);
            ClientConfiguration clientConfiguration = new ClientConfiguration();

            // A proxy is set only for a non-empty host, and proxy credentials only for a non-empty
            // user.
            if (proxyHost != null && !proxyHost.isEmpty()) {
                clientConfiguration.setProxyHost(proxyHost);
                clientConfiguration.setProxyPort(proxyPort);
                if (!proxyUser.isEmpty()) {
                    clientConfiguration.setProxyUsername(proxyUser);
                    clientConfiguration.setProxyPassword(proxyPassword);
                }
            }

            AWSStaticCredentialsProvider awsCredentials = generateAWSCredentials(credentials);

            client = AmazonGlacierClientBuilder.standard()
                    .withCredentials(awsCredentials)
                    .withRegion(Regions.fromName(credentials.getRegion()))
                    .withClientConfiguration(clientConfiguration)
                    .build();

            AmazonSQS sqs = AmazonSQSClientBuilder.standard()
                    .withCredentials(awsCredentials)
                    .withRegion(Regions.fromName(credentials.getRegion()))
                    .withClientConfiguration(clientConfiguration)
                    .build();

            AmazonSNS sns = AmazonSNSClientBuilder.standard()
                    .withCredentials(awsCredentials)
                    .withRegion(Regions.fromName(credentials.getRegion()))
                    .withClientConfiguration(clientConfiguration)
                    .build();

            atm = new ArchiveTransferManagerBuilder()
                    .withGlacierClient(client)
                    .withSqsClient(sqs)
                    .withSnsClient(sns)
                    .build();
        } catch (Exception e) {
            LOGGER.error("Unable to create AWS connection: ", e);
        }

        // create cmd for execution
        if (isGzipArchive) {
            // The archive is written into the folder being archived, so its own name is excluded
            // to keep tar from packing itself, along with logs. Example: device 5, history 12
            // writes .../5/backup_12/5_12.tar.gz.
            cmdToRun = "tar --exclude='logs' --exclude='" +deviceId +
                    "_"+ historyId + ".tar.gz'" + " -zcvf " +
                    BACKUP_PATH+"" + deviceId + "/backup_" + historyId + "/" + deviceId +
                    "_" + historyId + ".tar.gz " +BACKUP_PATH+deviceId + "/backup_" + historyId +"/*";
            archiveToUpload = BACKUP_PATH+deviceId + "/backup_" + historyId + "/" +deviceId +"_" + historyId+".tar.gz";

        } else {
            //Create tar
            cmdToRun = "tar --exclude='logs' --exclude='" + deviceId + "_" +
                    historyId + ".tar'" + " -cvf " +
                    BACKUP_PATH+deviceId + "/backup_" + historyId + "/" +
                    deviceId + "_" + historyId + ".tar " + BACKUP_PATH + deviceId + "/backup_" + historyId +"/*";
            archiveToUpload = BACKUP_PATH+deviceId + "/backup_" + historyId + "/" +deviceId +"_" + historyId+".tar";
        }

        try{
            com.dornerel.backbox.commons.system.OperatingSystem.runCommand(cmdToRun, true);
        }catch (Exception e){
            LOGGER.error("failed creating archive: " + cmdToRun);
            LOGGER.error("failed creating archive: " + e);
            return "";
        }

        // Upload an archive.
        UploadResult result;
        try {
             // The description is deviceId_historyId_ followed by Date.toString(), so repeated
             // uploads of one backup get different descriptions.
             result = atm.upload(credentials.getVaultName(), deviceId + "_" +
                    historyId + "_" + new Date(), new java.io.File( archiveToUpload ));
        }catch (Exception e){
            LOGGER.error("failed to upload archive: " +e);
            return "";
        }

        try{
            // Removes only the archive file; the backup files it was built from stay in place.
            com.dornerel.backbox.commons.system.OperatingSystem.runCommand("rm -rf " + archiveToUpload, true);
        }catch (Exception e){
            LOGGER.error("failed deleting archive: " + archiveToUpload);
            LOGGER.error(e);
            return "";
        }

        return  result.getArchiveId();
    }

    /**
     * For the AWS provider, username and password become a static access key pair. Otherwise an
     * identity provider at the remote path is asked for temporary credentials, and accessKeyId,
     * secretAccessKey and sessionToken are read from the XML reply into session credentials. An
     * element that is absent leaves its value an empty string.
     */
    private AWSStaticCredentialsProvider generateAWSCredentials(VaultCredentials credentials) throws Exception {
        //AWS code.
        if (credentials.getProvider().equals(VaultProviders.AWS)){
            return new AWSStaticCredentialsProvider(new BasicAWSCredentials(credentials.getUsername(), credentials.getPassword()));
        }
        //else identity provider flow.
        //create the request to the identity provider.
        try{
            // Socket, connect and pool-lease timeouts are each 5000 ms, so an unreachable provider
            // fails within seconds.
            RequestConfig requestConfig = RequestConfig.copy(RequestConfig.DEFAULT)
                    .setSocketTimeout(5000)
                    .setConnectTimeout(5000)
                    .setConnectionRequestTimeout(5000)
                    .build();

            HttpContext httpContext = new BasicHttpContext();
            HttpClient client = BackupRestClient.getConnection();

            HttpUriRequest request = null;

            // Only GET and POST are handled, and the credentials, role and alias are sent as
            // headers in both cases.
            switch (credentials.getRequestMethod()){
                case GET:
                    request = new HttpGet(credentials.getRemotePath());
                    break;
                case POST:
                    request = new HttpPost(credentials.getRemotePath());
                    break;
            }

            request.setHeader("Accept", "application/json");
            request.setHeader("Content-Type", "application/json");
            request.setHeader("username", credentials.getUsername());
            request.setHeader("password", credentials.getPassword());
            request.setHeader("role", credentials.getRole());
            request.setHeader("alias", credentials.getAlias());
            ((HttpRequestBase) request).setConfig(requestConfig);

            LOGGER.info("SSO_AWS - Sending request to Identity Provider at "+ credentials.getRemotePath());
            HttpResponse fetchResponse = client.execute(request, httpContext);
            // The body is read in full before the connection is released.
            String xmlResponse = getRequestResult(fetchResponse).toString();

            ((HttpRequestBase) request).releaseConnection();
            LOGGER.info("SSO_AWS - Received response from Identity Provider at "+ credentials.getRemotePath());

            Document parsedResponse = parseXmlString(xmlResponse);

            // "*" returns every element in document order, so when a name repeats, the last
            // occurrence wins.
            NodeList nodeList = parsedResponse.getElementsByTagName("*");

            String accessKeyId = "";
            String secretAccessKey = "";
            String sessionToken = "";

            for(int i=0; i<nodeList.getLength(); i++){
                Node node = nodeList.item(i);

                if(node.getNodeType() == Node.ELEMENT_NODE) {
                    switch(node.getNodeName()){
                        case "accessKeyId":
                            accessKeyId = node.getTextContent();
                            break;
                        case "secretAccessKey":
                            secretAccessKey = node.getTextContent();
                            break;
                        case "sessionToken":
                            sessionToken = node.getTextContent();
                            break;
                    }
                }
            }
                //session credentials.
            return new AWSStaticCredentialsProvider(new BasicSessionCredentials(accessKeyId, secretAccessKey, sessionToken));
        }catch (RemoteException e){
            LOGGER.error("Failed to obtain backup server http connection. Caused by: ", e);
            throw e;
        }catch (IOException e){
            LOGGER.error("Failed to parse response from remote Identity Provider. Caused by:", e);
            throw e;
        }
    }

    /**
     * Joins the body's lines without separators, decoding with the platform charset; e.g. "<a>"
     * and "<b>" on two lines become "<a><b>".
     */
    private StringBuffer getRequestResult(HttpResponse responseOfCall) throws IOException {
        HttpEntity entityOfCall = responseOfCall.getEntity();
        StringBuffer result = new StringBuffer();
        InputStream inputStream = entityOfCall.getContent();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader rd = new BufferedReader(inputStreamReader);
        String line = "";

        while ((line = rd.readLine()) != null) {
            result.append(line);
        }

        return result;
    }

    /**
     * Whitespace next to tags is removed first, so no blank text nodes appear, e.g. "<a> <b> x
     * </b> </a>" becomes "<a><b>x</b></a>". Any parse failure is rethrown as IOException, which
     * generateAWSCredentials logs and passes on.
     */
    private Document parseXmlString(String input) throws Exception{
        try {
            input = input.replaceAll("\\s+<", "<").replaceAll(">\\s+", ">");
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builderFactory.setXIncludeAware(false);
            builderFactory.setExpandEntityReferences(false);
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            return builder.parse(new InputSource(new StringReader(input)));
        }catch (Exception e){
            LOGGER.error("Failed to parse xml input, caused by:", e);
            // change exception type to IOException
            throw new IOException(e);
        }
    }

    /**
     * Joins the IPs with commas, skipping null entries; a null last entry leaves a trailing comma,
     * e.g. [a, b, null] gives "a,b,". A null or empty list gives null.
     */
    private String fromListOfIpsAndSharedSecretsToOneStringOfIps(List<AgentSyncGroupInfo> list){
        if(list != null && list.size() > 0){
            StringBuilder sb = new StringBuilder();
            String comma = ",";
            int sizeMinus = list.size() - 1;
            for(int i = 0; i < sizeMinus; i++) {
                if(list.get(i)!=null){
                    sb.append(list.get(i).getIp());
                    sb.append(",");
                }
            }
            if(list.get(sizeMinus)!=null)
                sb.append(list.get(sizeMinus).getIp());
            return sb.toString();
        }
        return null;
    }

    /**
     * Joins with commas, e.g. ["x", "y"] gives "x,y"; an empty list gives null, so the end event
     * carries null when no agent synced.
     */
    private String fromListOfStringsToOneString(List<String> list){
        if(list != null && list.size() > 0){
            StringBuilder sb = new StringBuilder();
            String comma = ",";
            int sizeMinus = list.size() - 1;
            for(int i = 0; i < sizeMinus; i++) {
                sb.append(list.get(i));
                sb.append(",");
            }
            sb.append(list.get(sizeMinus));
            return sb.toString();
        }
        return null;
    }

    /**
     * Writes the key to a fixed temporary file, replacing any earlier content; a failure is logged
     * and returned as a message.
     */
    public String saveSharedKey(String sharedKey) throws RemoteException {
        try{
            java.io.File tempKeyFile = new java.io.File("/tmp/clusterTemp.txt");
            FileUtils.WriteStringToFile(tempKeyFile.getAbsolutePath(), sharedKey, false);
            return "Updated";
        }catch (Exception e){
            LOGGER.error("Failed to sync shred key");
            return "Failed to save shared key in secondary server";
        }
    }

    /**
     * Pipes the value into passwd --stdin for the backupserver account; the single-quote escape
     * keeps it one shell word, and the reply follows runCommand's boolean.
     */
    public String updateCommunicationPassword(String commPass) {
        OperatingSystem os = new OperatingSystem();
        boolean updated = os.runCommand("echo '" + escapeSingleQuotes(commPass) + "' | passwd backupserver --stdin");

        if (!updated) {
            return "Communication password updated failed";
        }
        return "Updated";
    }

    /**
     * The restart runs two seconds later on a Timer thread, so this call returns to the remote
     * caller before the service goes down.
     */
    public void restartSecondaryServer(){
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            //restart the server after a short delay
            @Override
            public void run() {
                new OperatingSystem().runCommand("service backbox restart");
            }
        }, 2000);
    }

    /**
     * Returns the flag captured at construction.
     */
    public boolean isAgent(){
        return this.isAgent;
    }

    // resolves a relative path against a folder and requires the result to stay within that folder
    private static String resolveInFolder(String baseFolder, String relativePath) throws FileNotFoundException {
        // Both paths are normalized, so ".." segments collapse before the prefix test, and
        // Path.startsWith compares whole name elements, so /data/backups2 is not inside
        // /data/backups. Example: base .../7/backup_1 with "../../8/x" becomes .../8/x and is
        // rejected; an absolute relativePath replaces the base and passes only if it lies under
        // it.
        Path base = Paths.get(baseFolder).toAbsolutePath().normalize();
        Path target = base.resolve(relativePath).normalize();
        if (!target.startsWith(base)) {
            throw new FileNotFoundException(relativePath);
        }
        return target.toString();
    }

    // makes a value safe to place inside a single-quoted shell string
    private static String escapeSingleQuotes(String value) {
        // Each ' becomes '\'' (close the quote, an escaped quote, reopen), e.g. a'b becomes
        // a'\''b; null is returned as null.
        return value == null ? null : value.replace("'", "'\\''");
    }

}
