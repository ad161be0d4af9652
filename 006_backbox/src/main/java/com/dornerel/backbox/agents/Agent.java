/*
 * Represents one remote or local backup agent, and as a Runnable polls it in an endless loop with
 * a 2-second pause between cycles. Each cycle lazily creates a client: the in-process
 * `BackupRMIServer` for IP "localhost", otherwise a REST client. It then calls `init`, followed by
 * `getNewBackups` for NAME "local" or `keepAliveSignal` for others, and a non-null event list
 * marks the agent alive. Events are routed by type to sync-status updates in `agentManager`, to
 * this agent's version and disk-space fields, to `snmpScanManager`, and to `handleBackupFinish`.
 * Consecutive failed cycles are counted, and at `maxFailureCycles` every backup still recorded as
 * running on this agent is marked FAILURE. The loop ends when the agent's ID disappears from
 * `AgentPoolExecutor`'s agent map or the thread is interrupted while sleeping.
 */
package com.dornerel.backbox.agents;

import com.dornerel.backbox.business.logic.controller.AgentManager;
import com.dornerel.backbox.business.logic.controller.SnmpScanManager;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.core.backup.commons.AgentInfoEvent;
import com.dornerel.backbox.core.backup.commons.BackupEvent;
import com.dornerel.backbox.core.backup.commons.BackupEventType;
import com.dornerel.backbox.core.event.BackupEventListenerInterface;
import com.dornerel.backbox.data.access.IDBBackupHistory;
import com.dornerel.backbox.server.core.rmi.BackupRMIServer;
import com.dornerel.backbox.server.core.rmi.BackupRMIServerInterface;
import com.dornerel.backbox.server.core.rmi.BackupRestClient;
import com.dornerel.backbox.server.sanitization.HidePassword;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class Agent implements Runnable, BackupEventListenerInterface {

    private static final Logger logger = Logger
            .getLogger(Agent.class);
    private int ID;
    private String IP;
    /**
     * -1 is a sentinel; `getPort` replaces it with 1099 on first read.
     */
    private int port = -1;  //set by default port 1099
    private String NAME;
    @HidePassword
    private String SHARED_SECRET = null;
    /**
     * `run` switches between "Connected" and "Disconnected". An UPDATE_AGENT event can store
     * another string, which `run` then keeps for as long as the agent stays alive.
     */
    private String STATUS = "Disconnected";
    private String version;
    private String diskSpace;
    private int SITE_ID;
    private String SITE_NAME;
    private int FILE_REPLICATION;
    private BackupRMIServerInterface backupRMIclient = null;
    /**
     * Counts consecutive failed cycles. It is reset to 0 on any successful cycle and after running
     * backups are terminated.
     */
    private int failureCyclesCounter = 0;
    /**
     * Default used when `setMaxFailureCycles` fails, for example when a required system property
     * is missing.
     */
    private int maxFailureCycles = 10;
    private int agentDisconnectTimeoutInSeconds = 60;
    /**
     * Pause in milliseconds between polling cycles; it is also counted as 2 seconds of each cycle
     * in `setMaxFailureCycles`.
     */
    private final int cycleSleep = 2000;
    private boolean forNewBackupOnly = false;
    private boolean isSynchronized;
    private int agentGroupId = 0;
    private String agentGroupName = null;
    private String syncedInGroupStatus = null;
    private long lastSyncedInGroup = 0;

    /**
     * Beans are looked up from the static Spring context at construction, so every Agent must be
     * created after that context is set.
     */
    private HandleBackupFinish handleBackupFinish = (HandleBackupFinish) BackBoxSpringController.appContext.getBean("handleBackupFinish");
    private SnmpScanManager snmpScanManager = (SnmpScanManager) BackBoxSpringController.appContext.getBean("SnmpScanManager");
    private List<SecretKeyEventListener> listeneres = new ArrayList<SecretKeyEventListener>();
    /**
     * Synchronized wrapper whose live instance is returned by `getDownloads`; callers that iterate
     * over it must synchronize on the map themselves.
     */
    private Map<Integer, DownloadFile> downloads = Collections
            .synchronizedMap(new HashMap<Integer, DownloadFile>());

    private AgentManager agentManager = (AgentManager) BackBoxSpringController.appContext.getBean("agentManager");

    public Agent() {

    }

    /**
     * Port is not set here, so such an agent uses 1099 until `setPort` is called.
     */
    public Agent(int ID, String IP, String NAME, String SHARED_SECRET, int SITE_ID, int agentGroupId, String SITE_NAME, int FILE_REPLICATION, String agentGroupName, String syncedInGroupStatus, long lastSyncedInGroup) {
        this.ID = ID;
        this.IP = IP;
        this.NAME = NAME;
        this.SHARED_SECRET = SHARED_SECRET;
        this.SITE_ID = SITE_ID;
        this.SITE_NAME = SITE_NAME;
        this.FILE_REPLICATION = FILE_REPLICATION;
        this.agentGroupId = agentGroupId;
        this.agentGroupName = agentGroupName;
        this.syncedInGroupStatus = syncedInGroupStatus;
        this.lastSyncedInGroup = lastSyncedInGroup;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDiskSpace() {
        return diskSpace;
    }

    public void setDiskSpace(String diskSpace) {
        this.diskSpace = diskSpace;
    }

    public void setSITE_NAME(String SITE_NAME) {
        this.SITE_NAME = SITE_NAME;
    }

    public void setIsSynchronized(boolean isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    public boolean isSynchronized() {
        return isSynchronized;
    }

    public String getSyncedInGroupStatus() {
        return syncedInGroupStatus;
    }

    public void setSyncedInGroupStatus(String syncedInGroupStatus) {
        this.syncedInGroupStatus = syncedInGroupStatus;
    }

    public long getLastSyncedInGroup() {
        return lastSyncedInGroup;
    }

    public void setLastSyncedInGroup(long lastSyncedInGroup) {
        this.lastSyncedInGroup = lastSyncedInGroup;
    }

    public int getID() {
        return ID;
    }

    public String getIP() {
        return IP;
    }

    public String getNAME() {
        return NAME;
    }

    public String getSHARED_SECRET() {
        return SHARED_SECRET;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public int getSITE_ID() {
        return SITE_ID;
    }

    public String getSITE_NAME() {
        return SITE_NAME;
    }

    public void setSTATUS(String sTATUS) {
        STATUS = sTATUS;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public void setIP(String iP) {
        IP = iP;
    }

    public void setNAME(String nAME) {
        NAME = nAME;
    }

    public void setSHARED_SECRET(String sHARED_SECRET) {
        SHARED_SECRET = sHARED_SECRET;
    }

    public void setSITE_ID(int sITE_ID) {
        SITE_ID = sITE_ID;
    }

    public int getFILE_REPLICATION() {
        return FILE_REPLICATION;
    }

    public void setFILE_REPLICATION(int FILE_REPLICATION) {
        this.FILE_REPLICATION = FILE_REPLICATION;
    }

    public Map<Integer, DownloadFile> getDownloads() {
        return downloads;
    }

    public int getPort() {
        // Setting the port back to -1 restores the 1099 default on the next read.
        if (port == -1) {
            port = 1099;
        }
        return this.port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public BackupRMIServerInterface getBackupRMIclient() {
        return backupRMIclient;
    }


    /**
     * Marks every backup still running on this agent as FAILURE after the connection was lost.
     *
     * @throws Exception
     */
    private void terminateAllRunningDevicesOnAgentConnectionFailure() throws Exception {
        List<DeviceHistory> deviceHistoryList = ((IDBBackupHistory) BackBoxSpringController.appContext.getBean("dbBackupHistory"))
                .SelectAllRunningDevicesOnAgent(ID);

        for (DeviceHistory deviceHistory : deviceHistoryList) {
            // Each record is closed with status FAILURE and a fixed disconnect message; the
            // remaining arguments are passed as 0, an empty string and null.
            handleBackupFinish.handleBackupFinish(deviceHistory.getID(), "FAILURE", "Connection Error. Agent Disconnected", 0, "", null);
        }

    }


    /**
     * Fails only the backups that the database lists as RUNNING but the agent no longer reports.
     * For example, with RUNNING ids {5, 7} and an agent set of {7}, only 5 is marked FAILURE; a
     * null set leaves everything untouched.
     */
    private void manageBackupsAfterReconnect(Set<Long> runningBackupsOnAgent) throws Exception {
        if (runningBackupsOnAgent == null) {
            return;
        }

        List<DeviceHistory> deviceHistoryList = ((IDBBackupHistory) BackBoxSpringController.appContext.getBean("dbBackupHistory"))
                .SelectAllRunningDevicesOnAgent(ID);

        for (DeviceHistory deviceHistory : deviceHistoryList) {
            if ("RUNNING".equals(deviceHistory.getSTATUS())) {
                long backupID = deviceHistory.getID();
                boolean stillRunningOnAgent = runningBackupsOnAgent.contains(backupID);
                if (!stillRunningOnAgent) {
                    handleBackupFinish.handleBackupFinish(deviceHistory.getID(), "FAILURE", "Connection Error. Agent Disconnected", 0, "", null);
                }
            }
        }

    }

    /**
     * if agent disconnect timeout is defined, set the number of connection retries according to it.
     * each try takes 2 seconds, and if response timeout is defined make it total.
     */
    private void setMaxFailureCycles() throws Exception {
        // `Integer.valueOf` throws if either property is missing or not numeric, and `run` catches
        // that and keeps the default of 10.
        agentDisconnectTimeoutInSeconds = Integer.valueOf(System.getProperty("agent.disconnect.timeout"));
        int rmiTimeout = Integer.valueOf(System.getProperty("sun.rmi.transport.tcp.responseTimeout"));

        // Example: a response timeout of 10000 ms and the 2000 ms sleep give 12 s per cycle. With
        // a 60 s disconnect timeout, the loop reaches 12, 24, 36, 48 and 60, giving 5 cycles.
        // Integer division drops fractions, so 1500 ms counts as 1 s.
        int totalCycleTime = (rmiTimeout / 1000) + (cycleSleep / 1000);
        int sumOfCycles = 0;
        int tmpMaxFilureCycles = 0;
        while (sumOfCycles < agentDisconnectTimeoutInSeconds) {
            sumOfCycles = sumOfCycles + totalCycleTime;
            tmpMaxFilureCycles++;
        }
        // With a disconnect timeout of 0 or less, the loop never runs and the previous value
        // stays.
        if (tmpMaxFilureCycles > 0) {
            maxFailureCycles = tmpMaxFilureCycles;
        }
    }

    @Override
    public void run() {

        logger.debug("Agent " + IP + " Trying to set max failure cycle value ");
        try {
            setMaxFailureCycles();
        } catch (Exception e2) {
            logger.error("Agent " + IP + " Failed to set max failure cycles according to timeout - default value is " + maxFailureCycles, e2);
        }

        boolean previousStatus = true;
        boolean isAlive = false;
        do {
            try {
                // The client is created once and reused. If creation throws, it stays null, so
                // `init` below throws and the cycle counts as a failure; creation is retried next
                // cycle.
                if (backupRMIclient == null) {
                    try {
                        if (backupRMIclient == null) {
                            if ("localhost".equals(IP)) {
                                backupRMIclient = BackupRMIServer.getInstance();
                            } else {
                                backupRMIclient = new BackupRestClient(IP, "admin", getSHARED_SECRET());
                            }
                        }
                    } catch (Exception e) {
                        logger.error("", e);
                    }
                }
                //if after reaching defined number of failure cycles
                if (failureCyclesCounter >= maxFailureCycles) {
                    logger.debug("Agent " + IP + " has reached " + agentDisconnectTimeoutInSeconds + " connection retries -  all running devices will be terminated ");
                    try {
                        terminateAllRunningDevicesOnAgentConnectionFailure();
                    } catch (Exception e) {
                        logger.error("Agent " + IP + " failed to terminate running backups ", e);
                    }
                    failureCyclesCounter = 0;
                }
                logger.debug("Connecting  to " + IP);
                List<BackupEvent> events = null;

                try {
                    // `init` is called on every cycle, before the poll request.
                    backupRMIclient.init(getIP(), "admin", getSHARED_SECRET());
                    // The "local" agent runs at raised priority and pulls new backups directly;
                    // all other agents send a keep-alive, whose reply carries their pending
                    // events.
                    if (NAME.equals("local")) {
                        Thread.currentThread().setPriority(Thread.MAX_PRIORITY - 1);
                        events = (List<BackupEvent>) backupRMIclient.getNewBackups();
                    } else {
                        events = (List<BackupEvent>) backupRMIclient.keepAliveSignal();
                    }
                    previousStatus = isAlive;
                    // Only a null list means not alive; an empty list still counts as a successful
                    // contact.
                    isAlive = events != null;
                    if (isAlive) {
                        // Statuses other than Connected and Disconnected, such as one set by
                        // UPDATE_AGENT, are left as they are.
                        if (getSTATUS().equalsIgnoreCase("Connected") || getSTATUS().equalsIgnoreCase("Disconnected")) {
                            STATUS = "Connected";
                        }
                        failureCyclesCounter = 0; //reset failure counter after the agent is back on track

                    } else {
                        STATUS = "Disconnected";
                        failureCyclesCounter++;
                    }
                    if (events != null && events.size() > 0) {

                        AgentInfoEvent syncAgentsEvent;

                        for (BackupEvent e : events) {
                            if (e.getBackupEventType() == BackupEventType.STARTED_SYNC_AGENTS) {
                                syncAgentsEvent = (AgentInfoEvent) e;
                                if (syncAgentsEvent.getSyncedAgentsIps() != null) {
                                    //agent will send list of string separated by comma into a string
                                    List<String> syncedIps = new ArrayList<String>(Arrays.asList(syncAgentsEvent.getSyncedAgentsIps().split(",")));
                                    if (syncedIps != null && syncedIps.size() > 0) {
                                        syncedIps.add(getIP());  //need to add the itself ip since this is the agent reported the event
                                    }
                                    agentManager.updateAgentsSyncStatusStarted(syncAgentsEvent.getGroupId(), syncedIps, syncAgentsEvent.getGroupName());
                                }

                            } else if (e.getBackupEventType() == BackupEventType.ENDED_SYNC_AGENTS) {
                                syncAgentsEvent = (AgentInfoEvent) e;
                                if (syncAgentsEvent != null && syncAgentsEvent.getSyncedAgentsIps() != null) {
                                    //agent will send list of string separated by comma into a string
                                    List<String> syncedIps = new ArrayList<String>(Arrays.asList(syncAgentsEvent.getSyncedAgentsIps().split(",")));
                                    if (syncedIps != null && syncedIps.size() > 0) {
                                        syncedIps.add(getIP());  //need to add the itself ip since this is the agent reported the event
                                    }
                                    // The completion time recorded is this server's current time
                                    // in milliseconds, not a time sent by the agent.
                                    agentManager.updateAgentsSyncStatusCompleted(syncAgentsEvent.getGroupId(), syncedIps, new Date().getTime());
                                }

                            } else if (e.getBackupEventType() == BackupEventType.AGENT_INFO) {
                                String agentVersion = ((AgentInfoEvent) e).getVersion();
                                // Null values from the agent leave the previously stored version
                                // and disk space unchanged.
                                if (agentVersion != null) {
                                    setVersion(agentVersion);
                                }
                                String agentDiskSPace = ((AgentInfoEvent) e).getDiskSpace();
                                if (agentDiskSPace != null) {
                                    setDiskSpace(agentDiskSPace);
                                }
                            } else {
                                // UPDATE_AGENT and DISCOVERY get their extra handling first, and
                                // then every event of a remaining type, these two included, is
                                // also passed to `handleBackupFinish`.
                                if (e.getBackupEventType() == BackupEventType.UPDATE_AGENT) {
                                    setSTATUS(((AgentInfoEvent) e).getUpdateStatus());
                                }
                                if (e.getBackupEventType() == BackupEventType.DISCOVERY) {
                                    snmpScanManager.handleEvent((AgentInfoEvent) e);
                                }
                                try {
                                    handleBackupFinish.handleBackupFinish(e);
                                } catch (Exception e1) {
                                    logger.error("Failed to process event", e1);
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    STATUS = "Disconnected";
                    logger.debug("Agent " + IP + " is unreachable", e);
                    isAlive = false;
                    failureCyclesCounter++;
                }

                // The remote shared secret is fetched again on every alive cycle for non-local
                // agents and handed to `AgentPoolExecutor` as a SecretKeyEvent.
                if (isAlive && !"local".equals(getNAME())) {
                    try {
                        logger.debug("Agent " + IP + " Trying to get  shared key");
                        String remoteKey = backupRMIclient.getRemoteSharedSecret();
                        fireSecretKeyEvent(remoteKey);
                    } catch (Exception e) {
                        logger.debug("Agent " + IP + " error getting shared key", e);
                    }
                }

                // Removing the agent's ID from the executor's map is what stops this loop; the
                // check runs once per cycle after polling.
                if (AgentPoolExecutor.getInstance().getAgents().get(getID()) == null) {
                    logger.debug("Agent " + IP + " is removed");
                    return;
                } else {

                    logger.debug("Agent " + IP + " adding to queue for nex cycle");
                    try {
                        // An interrupt during the sleep restores the interrupt flag and ends the
                        // loop.
                        Thread.sleep(cycleSleep);
                    } catch (InterruptedException e) {
                        logger.error("", e);
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            } catch (Throwable t) {
                // Catching Throwable keeps the loop alive on unexpected errors. If the error is
                // thrown before the sleep, the next cycle starts at once, without the 2-second
                // pause.
                logger.error("Error connecting to agent", t);
            }
        } while (true);
    }

    private void fireSecretKeyEvent(String key) {
        // The event carries this Agent as its source, together with the key.
        SecretKeyEvent e = new SecretKeyEvent(key, this);
        AgentPoolExecutor.getInstance().handleSecretKeyEvent(e);
    }

    @Override
    public void HandleBackupEvent(BackupEvent e) {
        // Events from the listener interface bypass the type routing in `run` and go straight to
        // `handleBackupFinish`, using a bean looked up again on each call.
        HandleBackupFinish handleBackupFinish = (HandleBackupFinish) BackBoxSpringController.appContext.getBean("handleBackupFinish");
        handleBackupFinish.handleBackupFinish(e);
    }

    public void addEventListener(SecretKeyEventListener listener) {
        listeneres.add(listener);
    }

    public void clearListeners() {
        listeneres.clear();
    }

    public void setForNewBackupOnly(boolean forNewBackupOnly) {
        this.forNewBackupOnly = forNewBackupOnly;
    }

    public int getAgentGroupId() {
        return agentGroupId;
    }

    public void setAgentGroupId(int agentGroupId) {
        this.agentGroupId = agentGroupId;
    }

    public String getAgentGroupName() {
        return agentGroupName;
    }

    public void setAgentGroupName(String agentGroupName) {
        this.agentGroupName = agentGroupName;
    }

    public boolean isReadyForSync() {
        // All three must hold: a positive group id, a group sync status of exactly "DONE", and a
        // status of exactly "Connected" (case-sensitive, unlike the checks in `run`).
        return (getAgentGroupId() > 0 && "DONE".equals(getSyncedInGroupStatus()) && "Connected".equals(getSTATUS()));
    }

    @Override
    public String toString() {
        // The shared secret is replaced by a fixed placeholder, so the real value does not appear
        // in the output.
        return "Agent{" +
                "ID=" + ID +
                ", IP='" + IP + '\'' +
                ", port=" + port +
                ", NAME='" + NAME + '\'' +
                ", SHARED_SECRET='" + "safeway_blank" + '\'' +
                ", STATUS='" + STATUS + '\'' +
                ", version='" + version + '\'' +
                ", diskSpace='" + diskSpace + '\'' +
                ", SITE_ID=" + SITE_ID +
                ", SITE_NAME='" + SITE_NAME + '\'' +
                ", FILE_REPLICATION=" + FILE_REPLICATION +
                ", backupRMIclient=" + backupRMIclient +
                ", failureCyclesCounter=" + failureCyclesCounter +
                ", maxFailureCycles=" + maxFailureCycles +
                ", agentDisconnectTimeoutInSeconds=" + agentDisconnectTimeoutInSeconds +
                ", cycleSleep=" + cycleSleep +
                ", forNewBackupOnly=" + forNewBackupOnly +
                ", isSynchronized=" + isSynchronized +
                ", agentGroupId=" + agentGroupId +
                ", agentGroupName='" + agentGroupName + '\'' +
                ", syncedInGroupStatus='" + syncedInGroupStatus + '\'' +
                ", lastSyncedInGroup=" + lastSyncedInGroup +
                ", handleBackupFinish=" + handleBackupFinish +
                ", snmpScanManager=" + snmpScanManager +
                ", listeneres=" + listeneres +
                ", downloads=" + downloads +
                ", agentManager=" + agentManager +
                '}';
    }
}
