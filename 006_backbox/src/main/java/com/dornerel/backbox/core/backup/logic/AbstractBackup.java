/*
 * Runs one backup against a device. It opens a communication proxy connection, making a second
 * attempt if the first fails, then executes the session configuration a subclass supplies. When
 * the failure is a connection failure it retries with each further authentication template;
 * otherwise it can run a remediation session and repeat. Afterwards it records network details,
 * runs a clean session, and for aggregated monitors runs each child monitor over the same
 * connection inside a jail folder. The object listens to its own terminal and protocol connection,
 * and `stop` works through the volatile `terminated` flag, the CLOSING status and the lock-guarded
 * current session, which `run` checks between steps. `initialize` must be called before `run`,
 * `stop` or `close`, because all three read `backupContext`, and `finishBackup` detaches the
 * listeners at the end of every run.
 */
package com.dornerel.backbox.core.backup.logic;

import com.dornerel.backbox.business.logic.controller.NetworkMapManager;
import com.dornerel.backbox.business.objects.DeviceNetworkDetails;
import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.core.backup.commons.BackupEvent;
import com.dornerel.backbox.core.backup.commons.BackupEventType;
import com.dornerel.backbox.core.backup.commons.BackupResult;
import com.dornerel.backbox.core.backup.commons.CommandResult;
import com.dornerel.backbox.core.backup.commons.CommunicationMode;
import com.dornerel.backbox.core.backup.commons.ExecutionStatus;
import com.dornerel.backbox.core.backup.commons.HostCredentials;
import com.dornerel.backbox.core.backup.commons.SessionResult;
import com.dornerel.backbox.core.backup.commons.SessionType;
import com.dornerel.backbox.core.backup.communication.CommunicationFactory;
import com.dornerel.backbox.core.backup.communication.CommunicationProxy;
import com.dornerel.backbox.core.backup.communication.connections.protocols.ProtocolEvent;
import com.dornerel.backbox.core.backup.communication.connections.protocols.ProtocolEventListener;
import com.dornerel.backbox.core.backup.communication.connections.protocols.ProtocolEventType;
import com.dornerel.backbox.core.backup.communication.terminals.TerminalEvent;
import com.dornerel.backbox.core.backup.communication.terminals.TerminalEventListenerInterface;
import com.dornerel.backbox.core.backup.configuration.ConfigurationManager;
import com.dornerel.backbox.core.backup.configuration.SessionConfiguration;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.backup.context.ContextRegistry;
import com.dornerel.backbox.core.logger.BackBoxLogger;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.apache.commons.net.util.SubnetUtils;
import org.apache.log4j.Logger;

/**
 * This class is interface between the upper layer and lower layer. It is
 * responsible for creating communicationProxy creating sessions
 */
public abstract class AbstractBackup implements IBackup,TerminalEventListenerInterface, ProtocolEventListener
{
    /**
     * Diagnostic logger for debug traces and stack traces, kept apart from the trail logger below,
     * which receives the step-by-step record of the run and the masked device output.
     */
    private final static Logger logger = BackBoxLogger.getLogger();
    private final static Logger traillogger = BackBoxLogger.getTrailLogger();
    
    /**
     * maintained for printing purposes only
     */
    protected long internalBackupID = getNextInternallBackupID();

    /**
     * created in initializeBackup
     */
    protected CommunicationProxy communicationProxy = null;

    /**
     * set in initialize
     */
    protected BackupContext backupContext = null;

    /**
     * Holds the reference to the currently executing session
     */
    private Session currentSession = null;
  
    // Generate Unique ID
    private static long counterInternallBackupID = 0;
    
    /**
     * Static and synchronized, so backups constructed on different threads never share an ID. The
     * pre-increment makes the first instance 1 and the next 2, counting across every subclass for
     * as long as the class stays loaded.
     */
    private synchronized static long getNextInternallBackupID() {
        return ++counterInternallBackupID;
    }

    /**
     * Volatile because `stop` sets it, possibly from a protocol callback thread, while `run` and
     * `initializeBackup` read it through `isTerminated` on the backup thread without taking the
     * lock.
     */
    private volatile boolean terminated = false;
    
    /**
     * Companion backup for local commands, created in `run` only after the remote connection
     * succeeds. While it is null, `finishBackup`, `close` and `stop` skip it, so they are safe to
     * call after an initialization failure.
     */
    private AbstractBackup localBackup ; 
    
   /**
     * This method sets the backup context 
     */
    @Override
    public void initialize(BackupContext context){
        // Every later method reads this context, so calling `run`, `close` or `stop` before
        // `initialize` ends in a NullPointerException. The internal ID is copied into the context
        // so that `close` can log it from there.
        backupContext = context;
        backupContext.setInternalBackupID(internalBackupID);
        logger.debug("Backup constructed InternallBackupID:" + internalBackupID + " Instance:" + this.hashCode());
    }

    /**
     * This method returns the CommunicationProxy instance that was created by initializeBackup
     */
    public CommunicationProxy getCommunicationProxy() {
        return communicationProxy;
    }

    /**
     * This method creates an instance of CommunicationProxy class and calls its
     * Connect Method.
     * 
     * @param randomUser 
     * @return ErrorResult
     */
    protected ErrorResult initializeBackup(String randomUser){
        // This starts as a failure and is overwritten by each `Connect` call. Early exits for
        // termination return a new failure result instead of this value.
        ErrorResult errorResult = ErrorResult.FAILURE;
        logger.debug("Initializing Backup[ID:" + internalBackupID + " Instance:" + this.hashCode() + "]");
        traillogger.info("Creating communication proxy");
        // Allocate the Communication Object
        communicationProxy = (CommunicationProxy) CommunicationFactory.CreateProxy(CommunicationMode.proxy);
        // Termination is checked before and after each `Connect`, because a connect can block. A
        // `stop` that arrives during the connect then ends initialization with "Terminated by
        // User" instead of starting a session.
        if(isTerminated()){
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE,"Terminated by User");
        }
        // This object is passed to `Connect`. The listener removals on failure and in
        // `finishBackup` show that it ends up registered with the terminal and the protocol
        // connection, which is how `HandleTerminalEvent` and `HandleProtocolEvent` get called.
        errorResult = communicationProxy.Connect(null, this, randomUser);
        if(isTerminated()){
            return new ErrorResult(ErrorResult.ErrorCode.FAILURE,"Terminated by User");
        }
        // A second attempt is made both when `Connect` reports failure and when it reports success
        // but leaves no protocol connection, so either case counts as failed.
        if (errorResult.isFailed()  || communicationProxy.getProtocolConnection() == null)
        {
            // The first proxy is closed before it is replaced, so its resources are released
            // before a fresh proxy from the factory gets the one further attempt.
            communicationProxy.Close();
            communicationProxy = (CommunicationProxy) CommunicationFactory.CreateProxy(CommunicationMode.proxy);
            if(isTerminated()){
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE,"Terminated by User");
            }
            errorResult = communicationProxy.Connect(null, this, randomUser);
            if(isTerminated()){
                return new ErrorResult(ErrorResult.ErrorCode.FAILURE,"Terminated by User");
            }
            // After the second failure the listeners are detached, so a half-open terminal or
            // protocol connection cannot fire events into this backup later. For example, a late
            // DISCONNECTED event would otherwise call `stop`.
            if (communicationProxy != null && (errorResult.isFailed() || communicationProxy.getProtocolConnection() == null))
            {
                traillogger.error("Creating communication proxy failed. "+errorResult);
                if (communicationProxy.getTerminal() != null)
                {
                    communicationProxy.getTerminal().setFilterMessage(false);
                    communicationProxy.getTerminal().removeEventListener(this);
                    communicationProxy.getTerminal().setFireEvents(false);
                }
                if (communicationProxy.getProtocolConnection() != null)
                {
                    communicationProxy.getProtocolConnection().removeEventListener(this);
                }                
            }
        }
        
        // The success trail line is written only when a live protocol connection also exists, not
        // just when the result reports success.
        if(errorResult.isSucceed() && communicationProxy.getProtocolConnection() != null){
            traillogger.info("Communication proxy successfully created");
        }
        logger.debug("Initialize Finished Backup[ID:" + internalBackupID + " Instance:" + this.hashCode() + "] Result:" + errorResult);
        return errorResult;
    }
    
    /**
     * This callback method is invoked by the terminal on passing of any
     * significant event. Data read from the terminal is written to the trail
     * log with passwords hidden, unless its output is marked as hidden.
     */
    @Override
    public void HandleTerminalEvent(TerminalEvent e)
    {
        // Only DATA_READ is handled, and every other terminal event type is ignored. For data
        // events the event source holds the text that was read.
        switch (e.getEventType())
        {
        case DATA_READ:
            String data = (String) e.getSource();
            if(!StringUtils.isNullOrBlank(data)){
                // Secrets are masked before the hidden-output check, and blank data is skipped
                // entirely. Output flagged as hidden is never written to the trail log, even in
                // masked form.
                data = hidePassword(data, backupContext);
                if (e.isHide_OUTPUT() == false)
                {                   
                    traillogger.info(data);
                }
            }
            break;
        }
    }

    /**
     * Hide passwords before logging
     */
    public static String hidePassword(String cmd, BackupContext context)
    {

        // This returns `cmd` unchanged when it is null or blank or when `context` is null.
        // Otherwise each secret variable that has a value is replaced with five asterisks, one
        // after another. For example, with the password variable set to s3cret, "login s3cret \r"
        // first loses " \r" and becomes "login s3cret", then becomes "login *****".
        if (!StringUtils.isNullOrBlank(cmd) && context != null)
        {
            String password = context.getEnvironmentVariables().getVariable("%%PASSWORD%%");
            if (!StringUtils.isNullOrBlank(password))
            {
                // The regex matches a space followed by a carriage return. It is stripped before
                // each `contains` check, so the match is made against the text without those
                // pairs.
                cmd = cmd.replaceAll(" \\r", "");
                if (cmd.contains(password))
                {
                    // `String.replace` is literal, so regex metacharacters in a password are
                    // matched as they are and need no escaping.
                    cmd = cmd.replace(password, "*****");
                }
            }
            String extraPassword = context.getEnvironmentVariables().getVariable("%%SU_PASSWORD%%");
            if (!StringUtils.isNullOrBlank(extraPassword))
            {
                cmd = cmd.replaceAll(" \\r", "");
                if (cmd.contains(extraPassword))
                {
                    cmd = cmd.replace(extraPassword, "*****");
                }
            }
            
            String cmdPassword = context.getEnvironmentVariables().getVariable("%%COMMAND_PASSWORD%%");
            if (!StringUtils.isNullOrBlank(cmdPassword))
            {
                cmd = cmd.replaceAll(" \\r", "");
                if (cmd.contains(cmdPassword))
                {
                    cmd = cmd.replace(cmdPassword, "*****");
                }
            }
            String snmpPassword = context.getEnvironmentVariables().getVariable("%%SNMP_COMMUNITY%%");
            if (!StringUtils.isNullOrBlank(snmpPassword))
            {
                cmd = cmd.replaceAll(" \\r", "");
                if (cmd.contains(snmpPassword))
                {
                    cmd = cmd.replace(snmpPassword, "*****");
                }
            }
            
            // These are extra variables that the environment marks for masking. Each value is
            // looked up by name and masked in the same way as the fixed password variables above.
            List<String> dynamicFieldsToHide = context.getEnvironmentVariables().retrieveNeedToEncryptVariables();
            for (String variableName : dynamicFieldsToHide) {
                String valueToEncrypt = context.getEnvironmentVariables().getVariable(variableName);
                cmd = cmd.replaceAll(" \\r", "");
                // Unlike the fixed variables, which skip blank values, this check skips only null
                // or empty values, so a value made only of spaces would still be replaced.
                if (!StringUtils.isNullOrEmpty(valueToEncrypt) && cmd.contains(valueToEncrypt)) {
                    cmd = cmd.replace(valueToEncrypt, "*****");
                }           
            }
        }
        return cmd;
    }

    /**
     * This method gets the session configuration
     * 
     * @return SessionConfiguration
     */
    public abstract SessionConfiguration getSessionConfiguration();

    /**
     * This method executes a session
     */
    @Override
    public BackupResult run() {
        // The first log line already dereferences the device and its working credentials. A
        // context without a device therefore fails here, before the try block, and the exception
        // leaves `run`.
        logger.debug("Running backup[ID:" + internalBackupID + " Instance:" + this.hashCode() + "] for device " + backupContext.getDevice().getWorkingCredentials().getHost() + " [Instance:" + backupContext.getDevice().hashCode() + "]");
        
        // The context's environment variables are filled from the device name, its working
        // credentials and the configuration's custom fields before any session is built from them.
        backupContext.getEnvironmentVariables().UpdateDeviceName(backupContext.getDevice().getName());
        
        backupContext.getEnvironmentVariables().UpdateCredentials(backupContext.getDevice().getWorkingCredentials());
        
        backupContext.getEnvironmentVariables().UpdateCustomFields(backupContext.getBackupConfiguration());
        
        if(backupContext.getClusterDevice() != null){
        	backupContext.getEnvironmentVariables().UpdateCredentials(backupContext.getDevice().getWorkingCredentials());
        }

        String randomUser;
        // This starts as SUCCESS and is replaced only on failure paths, so a run in which every
        // step passes returns SUCCESS.
        BackupResult backupResult = BackupResult.SUCCESS;

        // get and store the session configuration
        SessionConfiguration sessionConfiguration = getSessionConfiguration();
        // A null session configuration goes to the "Configuration incomplete" branch further down,
        // with no connection attempt at all.
        if(sessionConfiguration != null){
            // The last successful history folder is the default for the previous-backup folder,
            // and a session may overwrite it later.
            backupContext.setPreviousBackupFolder(sessionConfiguration.getLastSuccessfullBackupHistoryFolder()); // default value for previous folder
            backupContext.setExecutionStatus(ExecutionStatus.RUNNING);
            try{
                //Select free random user for the backup user
                randomUser = backupContext.getBackupUser();
                //Create and initialize the communication proxy
                ErrorResult errorResult = initializeBackup(randomUser);
                // Only for the aggregated-monitor path. It is set from the first session result
                // further down and decides whether the child monitors run at all.
                boolean connectionFailed = false;
                // The local backup and all sessions are created only after the remote connection
                // succeeds. An initialization failure goes to the else branch at the bottom.
                if(errorResult.isSucceed()){

                    //Create local backup  
                    localBackup = new LocalCommandBackup(backupContext); 
                    // The local backup's proxy is published to the context as the local
                    // communication, and child monitors copy it later.
                    backupContext.setLocalCommunication(localBackup.getCommunicationProxy());
                   
                    
                    logger.debug("Backup[ID:" + internalBackupID + " Instance:" + this.hashCode() + "] Creating Session:" + sessionConfiguration.getName());
                    // Allocate session
                    Session session = new Session(sessionConfiguration, backupContext, getCommunicationProxy());
                    logger.debug("Backup[ID:" + internalBackupID + " Instance:" + this.hashCode() + "] Session "+ sessionConfiguration.getName()+ " successfully created Instance:" + session.hashCode());
                    // The session is stored under the instance lock so that a concurrent `stop`
                    // reaches whichever session is running. Each later session created in `run` is
                    // registered the same way.
                    setCurrentSession(session);

                    // Run session
                    if(backupContext.getDevice().getCredentials().get(backupContext.getDevice().getHost()).size() > 1){
                        traillogger.info("Multiple authentication templates configured, attempting connection with number 1");
                    }

                    // The first attempt uses the device's current working credentials, which the
                    // trail log calls template 1.
                    SessionResult sessionResult = session.Execute(backupContext.getDevice());
                    //index of the next authentication template to try
                    int authenticationIdx = 1;
                    //if failed try all the authentication templates until success or no more templates
                    while(sessionResult.isFailed() && authenticationIdx < backupContext.getDevice().getCredentials().get(backupContext.getDevice().getHost()).size() && sessionResult.isConnectionFailed()){
                        traillogger.info("Connection with template "+authenticationIdx+" failed. Trying number "+(authenticationIdx+1));
                        // Each retry gets a new proxy and connection, so no state from the failed
                        // login carries over into the next session.
                        communicationProxy.Close();
                        communicationProxy = (CommunicationProxy) CommunicationFactory.CreateProxy(CommunicationMode.proxy);
                        communicationProxy.Connect(null, this, randomUser);
                        // The post-increment picks the template at the current index and then
                        // moves past it. The working credentials and the environment are updated
                        // before the new Session is constructed, so the new Session sees them.
                        backupContext.getDevice().setWorkingCredentials(backupContext.getDevice().getCredentials().get(backupContext.getDevice().getHost()).get(authenticationIdx++));
                        backupContext.getEnvironmentVariables().UpdateCredentials(backupContext.getDevice().getWorkingCredentials());
                        session = new Session(sessionConfiguration, backupContext, getCommunicationProxy());
                        logger.debug("Backup[ID:" + internalBackupID + " Instance:" + this.hashCode() + "] Session "+ sessionConfiguration.getName()+ " successfully created Instance:" + session.hashCode());
                        setCurrentSession(session);
                        sessionResult = session.Execute(backupContext.getDevice());
                    }


                    if (sessionResult.isFailed())
                    {
                        // Remediation is attempted only for failures other than connection
                        // failures, and only when a remediation configuration is present.
                        // Connection failures go straight to the failed result.
                        if (!sessionResult.isConnectionFailed() && backupContext.getRemediationConfigurationXml() != null)
                        {
                            traillogger.info("Starting remediation session");
                            // The remediation session is the compliance-type session from the
                            // remediation configuration, and it runs over the proxy that is
                            // currently connected.
                            SessionConfiguration remediationSessionConfiguration = ConfigurationManager.getInstance().getBackupConfiguration(backupContext.getRemediationConfigurationXml()).getSessionConfiguration(SessionType.compliance);
                            Session remediationSession = new Session(remediationSessionConfiguration, backupContext, getCommunicationProxy());
                            setCurrentSession(remediationSession);
                            // The remediation session's own result is not inspected. Only the
                            // repeated original session decides the backup result.
                            remediationSession.Execute(backupContext.getDevice());
                            traillogger.info("Running original session again");
                            // The original session is repeated over a fresh connection, in the
                            // same way as the authentication retries.
                            communicationProxy.Close();
                            communicationProxy = (CommunicationProxy) CommunicationFactory.CreateProxy(CommunicationMode.proxy);
                            communicationProxy.Connect(null, this, randomUser);
                            Session repeatSession = new Session(sessionConfiguration, backupContext, getCommunicationProxy());
                            setCurrentSession(repeatSession);
                            SessionResult repeatSessionResult = repeatSession.Execute(backupContext.getDevice());
                            // If the repeat succeeds, `backupResult` keeps its SUCCESS value. Note
                            // that `sessionResult` still holds the first, failed outcome.
                            if (repeatSessionResult.isFailed())
                            {
                                backupResult = new BackupResult(repeatSessionResult);
                            }
                        }
                        else
                        {
                            backupResult = new BackupResult(sessionResult);
                        }
                    }

                    // call network info parser
                    if(backupContext.getContextRunType() == BackupContext.ContextRunType.NETWORK_INFO || backupContext.getContextRunType() == BackupContext.ContextRunType.BACKUP)
                    {
                            // Network details are gathered only for NETWORK_INFO and BACKUP runs.
                            // The parsed records and the raw lines are kept in separate lists, so
                            // a missing file still produces one dummy record.
                            List<DeviceNetworkDetails> devicesNetworkDetailsList = new ArrayList<DeviceNetworkDetails>();
                            List<String> deviceNetworkDetailsFromFile = new ArrayList<String>();
                            
                            try
                            {
                                Path path;
                                // The run type picks the subfolder. Both paths are built from the
                                // device ID and the backup ID and end in network_info.txt.
                                if(backupContext.getContextRunType() == BackupContext.ContextRunType.NETWORK_INFO)
                                {
                                    path = Paths.get("/data/backups/" + backupContext.getDevice().getId()
                                            + "/network_info_" + backupContext.getBackupID() + "/network_info.txt");
                                }
                                else
                                {
                                    path = Paths.get("/data/backups/" + backupContext.getDevice().getId() + "/backup_"
                                            + backupContext.getBackupID() + "/network_info.txt");
                                }
                                
                                // A missing file does not leave the list empty. It produces one
                                // "otherDevice" record that describes the device's own host as a
                                // /32 network.
                                if (Files.exists(path))
                                {
                                    deviceNetworkDetailsFromFile = Files.readAllLines(path, Charset.defaultCharset());
                                }
                                else
                                {
                                    //create dummy device information if network_info.txt file not found
                                    DeviceNetworkDetails dummyDevice = new DeviceNetworkDetails();
                                    SubnetUtils.SubnetInfo subnetUtilsInfo = new SubnetUtils(backupContext.getDevice().getHost(), "255.255.255.255").getInfo();

                                    dummyDevice.setDeviceId(Integer.parseInt(backupContext.getDevice().getId()));
                                    dummyDevice.setDeviceName(backupContext.getDevice().getName());
                                    dummyDevice.setIp(backupContext.getDevice().getHost());
                                    dummyDevice.setGateway("");
                                    dummyDevice.setDeviceType("otherDevice");
                                    dummyDevice.setCidr("32");
                                    dummyDevice.setSubnetMask("255.255.255.255");
                                    dummyDevice.setInterfaceName("Other");
                                    dummyDevice.setPhysicalInterfaceName("Other");
                                    dummyDevice.setNetworkName(subnetUtilsInfo.getNetworkAddress());
                                    devicesNetworkDetailsList.add(dummyDevice);
                                }
                            }
                            catch (Exception ex)
                            {
                                // Any failure while reading or while building the dummy record is
                                // logged here and nothing else. Processing continues with whatever
                                // the lists hold.
                                traillogger.info("Couldn't find network_info.txt");
                            }
                            
                            try
                            {   
                                for (int i=0; i<deviceNetworkDetailsFromFile.size(); i++)
                                {
                                    String deviceDetails = deviceNetworkDetailsFromFile.get(i);
                                    DeviceNetworkDetails deviceNetworkDetails = new DeviceNetworkDetails();
                                    // A blank line, or a leading space, produces an empty first
                                    // token. That token matches no case below, so a blank line
                                    // adds no record.
                                    String[] deviceProperties = deviceDetails.split("\\s+");
                                    String deviceType = "", ip = "", subnetMask = "", gateway = "", vip = "", staticRoute = "", deviceInterface = "", devicePhysicalInterface = "";
                                    
                                    for (int j=0; j<deviceProperties.length; j++)
                                    {
                                        String[] deviceProperty = deviceProperties[j].split(":");

                                        // Unknown keys are ignored. A repeated key keeps the last
                                        // value on the line.
                                        switch (deviceProperty[0])
                                        {
                                            case "deviceType":
                                                deviceType = deviceProperty[1];
                                            break;
                                            case "ip":
                                                ip = deviceProperty[1];
                                            break;
                                            case "subnetMask":
                                                subnetMask = deviceProperty[1];
                                            break;
                                            case "staticRoute":
                                                staticRoute = deviceProperty[1];
                                            break;
                                            case "gateway":
                                                gateway = deviceProperty[1];
                                            break;
                                            case "vip":
                                                vip = deviceProperty[1];
                                            break;
                                            case "interface":
                                                deviceInterface = deviceProperty[1];
                                            break;
                                            case "physicalInterface":
                                                devicePhysicalInterface = deviceProperty[1];
                                            break;
                                        }
                                    }
                                    
                                    // static routes get an empty network name and CIDR
                                    
                                    SubnetUtils.SubnetInfo subnetUtilsInfo = null;
                                    // A line becomes a record only when it has both an ip and a
                                    // subnetMask. Otherwise the line is dropped, gateway included.
                                    if(ip.length() > 0 && subnetMask.length() > 0)
                                    {
                                        // The comparison ignores case, so any capitalization of
                                        // staticRoute gets an empty network name and CIDR and
                                        // skips the subnet computation.
                                        if ("staticRoute".equalsIgnoreCase(deviceType))
                                        {
                                            deviceNetworkDetails.setNetworkName("");
                                            deviceNetworkDetails.setCidr("");
                                        }
                                        else
                                        {
                                            subnetUtilsInfo = new SubnetUtils(ip, subnetMask).getInfo();
                                            deviceNetworkDetails.setNetworkName(subnetUtilsInfo.getNetworkAddress());
                                            deviceNetworkDetails.setCidr(subnetUtilsInfo.getCidrSignature().split("/")[1]);   
                                        }
                                        // The device ID string must be numeric, or `parseInt`
                                        // throws and the fallback catch below runs.
                                        deviceNetworkDetails.setDeviceId(Integer.parseInt(backupContext.getDevice().getId()));
                                        deviceNetworkDetails.setDeviceName(backupContext.getDevice().getName());
                                        deviceNetworkDetails.setIp(ip);
                                        deviceNetworkDetails.setSubnetMask(subnetMask);
                                        deviceNetworkDetails.setGateway(gateway);
                                        deviceNetworkDetails.setDeviceType(deviceType);
                                        deviceNetworkDetails.setVip(vip);
                                        deviceNetworkDetails.setStaticRoute(staticRoute);
                                        deviceNetworkDetails.setInterfaceName(deviceInterface);
                                        deviceNetworkDetails.setPhysicalInterfaceName(devicePhysicalInterface);
                                        devicesNetworkDetailsList.add(deviceNetworkDetails);
                                        
                                        // A non-empty gateway adds a second record of type
                                        // defaultGateway. It carries the interface's mask and
                                        // interface names but has an empty network name and CIDR.
                                        if(gateway.length() > 0)
                                        {
                                            DeviceNetworkDetails gatewayDeviceNetworkDetails = new DeviceNetworkDetails();

                                            gatewayDeviceNetworkDetails.setDeviceId(Integer.parseInt(backupContext.getDevice().getId()));
                                            gatewayDeviceNetworkDetails.setDeviceName(backupContext.getDevice().getName());
                                            gatewayDeviceNetworkDetails.setIp(gateway);
                                            gatewayDeviceNetworkDetails.setGateway("");
                                            gatewayDeviceNetworkDetails.setDeviceType("defaultGateway");
                                            gatewayDeviceNetworkDetails.setCidr("");
                                            gatewayDeviceNetworkDetails.setSubnetMask(subnetMask);
                                            gatewayDeviceNetworkDetails.setInterfaceName(deviceInterface);
                                            gatewayDeviceNetworkDetails.setPhysicalInterfaceName(devicePhysicalInterface);
                                            gatewayDeviceNetworkDetails.setNetworkName("");
                                            devicesNetworkDetailsList.add(gatewayDeviceNetworkDetails);
                                        }
                                    }   
                                }
                                
                                // The network map is updated only when there is at least one
                                // record and the code is not running as an agent. On an agent the
                                // records are built and then dropped.
                                if (devicesNetworkDetailsList.size() > 0 && !FileUtils.isAgent())
                                {
                                    // The manager is looked up from the Spring application context
                                    // each time instead of being held in a field.
                                    NetworkMapManager networkMapManager = (NetworkMapManager) BackBoxSpringController.appContext.getBean("networkMapManager");
                                    networkMapManager.updateDeviceNetworkDetails(devicesNetworkDetailsList);
                                }
                            }  
                            catch(Exception ex){
                                // Records parsed before the failure stay in the list, and the
                                // dummy host record is appended after them. If building the dummy
                                // itself throws, the exception reaches the general handler of
                                // `run`.
                                traillogger.info("Error while parsing network_info.txt");
                                logger.error(ex);
                                
                                //create dummy device information if an exception happens
                                DeviceNetworkDetails dummyDevice = new DeviceNetworkDetails();
                                SubnetUtils.SubnetInfo subnetUtilsInfo = new SubnetUtils(backupContext.getDevice().getHost(), "255.255.255.255").getInfo();
                                
                                dummyDevice.setDeviceId(Integer.parseInt(backupContext.getDevice().getId()));
                                dummyDevice.setDeviceName(backupContext.getDevice().getName());
                                dummyDevice.setIp(backupContext.getDevice().getHost());
                                dummyDevice.setGateway("");
                                dummyDevice.setDeviceType("otherDevice");
                                dummyDevice.setCidr("32");
                                dummyDevice.setSubnetMask("255.255.255.255");
                                dummyDevice.setInterfaceName("Other");
                                dummyDevice.setPhysicalInterfaceName("Other");
                                dummyDevice.setNetworkName(subnetUtilsInfo.getNetworkAddress());
                                devicesNetworkDetailsList.add(dummyDevice);
                                if (!FileUtils.isAgent())
                                {
                                    try
                                    {
                                        NetworkMapManager networkMapManager = (NetworkMapManager) BackBoxSpringController.appContext.getBean("networkMapManager");
                                        networkMapManager.updateDeviceNetworkDetails(devicesNetworkDetailsList);
                                    }
                                    catch (Exception updateEx)
                                    {
                                        logger.error(updateEx);
                                    }
                                }
                            }
                   } 

                    // A `stop` has set CLOSING, so a stopped backup skips the clean session. The
                    // clean session runs only for BACKUP and TASK runs.
                    if(backupContext.getExecutionStatus() != ExecutionStatus.CLOSING)
                       if (backupContext.getContextRunType() == BackupContext.ContextRunType.BACKUP || backupContext.getContextRunType() == BackupContext.ContextRunType.TASK) 
                       {
                          // `sessionConfiguration` is reused here for the clean session.
                          // Aggregated-monitor runs never reach this assignment, so the monitor
                          // loop below still sees the original configuration.
                          sessionConfiguration = backupContext.getBackupConfiguration().getSessionConfiguration(SessionType.clean);
                           if (sessionConfiguration != null)
                           {
                               
                                AbstractSession abstractSession = new AbstractSession(sessionConfiguration,
                                            backupContext);
                                // The clean session runs as an AbstractSession without the stored
                                // proxy. Its CommandResult is not kept, so the clean outcome never
                                // changes `backupResult`.
                                new CommandResult(abstractSession.Execute(backupContext.getDevice()));
                           }
                           else
                           {
                                new CommandResult(ErrorResult.ErrorCode.FAILURE, "Session not found");
                            }
                       } 

                    // FINISHING is set before the monitor loop, so monitors run while the parent
                    // context already reports that it is finishing.
                    backupContext.setExecutionStatus(ExecutionStatus.FINISHING);

                    // This is taken from the first session and template loop. A failed login there
                    // marks every child monitor as failed without running it.
                    connectionFailed = sessionResult.isConnectionFailed();

                    logger.debug("Found child monitors");
                    // Each child monitor reuses this backup's connection and Session object in
                    // turn. Its result is fired to the monitor's own listeners, and afterwards
                    // `backupResult` is replaced by the parent session's result.
                    if(backupContext.getContextRunType() == BackupContext.ContextRunType.AGGREGATED_MONITOR)
                    {
                        for(BackupContext monitor : backupContext.getChildMonitors())
                        {
                            boolean finishedFired = false;
                            try
                            {
                                //run the monitor only if the connection was success
                                if(!connectionFailed){
                                    logger.debug("Running child monitor: " + monitor.getBackupID());
                                    // The session ID picks which monitor session from the
                                    // monitor's configuration is used for the dynamic fields and,
                                    // further down, for the session that runs.
                                    int sessionIdToRun = monitor.getSessionIdToRun();
                                    // The folder variables use the monitor's own current and
                                    // previous folders, but the last successful folder comes from
                                    // the parent's session configuration.
                                    monitor.getEnvironmentVariables().UpdateFoldersVariables(monitor.getBackupFolder(), monitor.getPreviousBackupFolder(), sessionConfiguration.getLastSuccessfullBackupHistoryFolder());
                                    monitor.getEnvironmentVariables().UpdateCredentials(backupContext.getDevice().getWorkingCredentials());
                                    monitor.getEnvironmentVariables().UpdateCustomFields(backupContext.getBackupConfiguration());
                                    monitor.getEnvironmentVariables().updateMonitorDynamicFields(monitor.getBackupConfiguration().getSessionConfiguration(SessionType.monitor,sessionIdToRun).getMonitorDynamicFields());

                                    // The parent's configuration is read again to copy server,
                                    // SNMP and command-user settings into the monitor. The custom
                                    // field 2 is copied only when it is non-empty.
                                    SessionConfiguration backupSessionConfig = getSessionConfiguration();
                                    if (backupSessionConfig != null && !StringUtils.isNullOrEmpty(backupSessionConfig.getBackupCustomField2())) {
                                        monitor.getEnvironmentVariables().UpdateVariable("%%CUSTOM_2%%", backupSessionConfig.getBackupCustomField2());
                                    }

                                    // The remaining variables are copied from the parent's
                                    // environment. They carry the prompts, su settings and
                                    // responses captured while the parent session was logging in,
                                    // so the monitor can continue on the same terminal.
                                    monitor.getEnvironmentVariables().UpdateVariable("%%SERVER_IP%%", backupSessionConfig.getServerIP());
                                    monitor.getEnvironmentVariables().UpdateVariable("%%SNMP_COMMUNITY%%", backupSessionConfig.getSnmpCommunity());
                                    monitor.getEnvironmentVariables().UpdateVariable("%%SNMP_VERSION%%", backupSessionConfig.getSnmpVersion());
                                    monitor.getEnvironmentVariables().UpdateVariable("%%COMMAND_USER%%", backupSessionConfig.getCommandUser());
                                    monitor.getEnvironmentVariables().UpdateVariable("%%COMMAND_PASSWORD%%", backupSessionConfig.getCommandPassword());
                                    monitor.getEnvironmentVariables().UpdateVariable("%%DEVICE_NAME%%", backupContext.getEnvironmentVariables().getVariable("%%DEVICE_NAME%%"));
                                    monitor.getEnvironmentVariables().UpdateVariable("%%DEFAULT_SERVER_IP%%", backupContext.getEnvironmentVariables().getVariable("%%DEFAULT_SERVER_IP%%"));
                                    monitor.getEnvironmentVariables().UpdateVariable("%%PROMPT%%",backupContext.getEnvironmentVariables().getVariable("%%PROMPT%%"));
                                    monitor.getEnvironmentVariables().UpdateVariable("%%SU%%",backupContext.getEnvironmentVariables().getVariable("%%SU%%"));
                                    monitor.getEnvironmentVariables().UpdateVariable("%%SU_PROMPT%%",backupContext.getEnvironmentVariables().getVariable("%%SU_PROMPT%%"));
                                    monitor.getEnvironmentVariables().UpdateVariable("%%SU_RESPONSE%%", backupContext.getEnvironmentVariables().getVariable("%%SU_RESPONSE%%"));
                                    monitor.getEnvironmentVariables().UpdateVariable("%%SSH_CONNECT_RESPONSE%%",backupContext.getEnvironmentVariables().getVariable("%%SSH_CONNECT_RESPONSE%%"));
                                    monitor.getEnvironmentVariables().UpdateVariable("%%CURRENT_PROMPT%%",backupContext.getEnvironmentVariables().getVariable("%%CURRENT_PROMPT%%"));
                                    monitor.getEnvironmentVariables().UpdateVariable("%%SU_PASSWORD_NEEDED%%", backupContext.getEnvironmentVariables().getVariable("%%SU_PASSWORD_NEEDED%%"));
                                    monitor.getEnvironmentVariables().UpdateVariable("%%SU_PASSWORD_OUTPUT%%",backupContext.getEnvironmentVariables().getVariable("%%SU_PASSWORD_OUTPUT%%"));
                                    monitor.getEnvironmentVariables().UpdateVariable("%%TELNET_CONNECT_RESPONSE%%", backupContext.getEnvironmentVariables().getVariable("%%TELNET_CONNECT_RESPONSE%%"));
                                    monitor.getEnvironmentVariables().UpdateVariable("%%RESPONSE%%",backupContext.getEnvironmentVariables().getVariable("%%RESPONSE%%"));
                                    monitor.getEnvironmentVariables().UpdateVariable("%%OUTPUT%%",backupContext.getEnvironmentVariables().getVariable("%%OUTPUT%%"));
                                    monitor.getEnvironmentVariables().UpdateVariable("%%Initial_Prompt%%",backupContext.getEnvironmentVariables().getVariable("%%Initial_Prompt%%"));
                                    monitor.getEnvironmentVariables().UpdateVariable("%%LastLine%%",backupContext.getEnvironmentVariables().getVariable("%%LastLine%%"));
                                    monitor.getEnvironmentVariables().UpdateVariable("%%HOME%%",backupContext.getEnvironmentVariables().getVariable("%%HOME%%"));
                                    monitor.getEnvironmentVariables().UpdateVariable("%%TMSH%%",backupContext.getEnvironmentVariables().getVariable("%%TMSH%%"));
                                    monitor.getEnvironmentVariables().UpdateVariable("%%SSH_RESPONSE%%",backupContext.getEnvironmentVariables().getVariable("%%SSH_RESPONSE%%"));
                                    monitor.getEnvironmentVariables().UpdateVariable("%%HOME_DIRECTORY%%",backupContext.getEnvironmentVariables().getVariable("%%HOME_DIRECTORY%%"));
                                    monitor.getEnvironmentVariables().UpdateVariable("%%PERMISSION%%",backupContext.getEnvironmentVariables().getVariable("%%PERMISSION%%"));

                                    //reuse the existing communication handler
                                    //The monitor does not need telnet or other way to login
                                    //the monitor will participate in the current session
                                    monitor.setCommunication(backupContext.getCommunication());
                                    // All three communication handles are shared with the monitor,
                                    // so the monitor runs over the existing terminal and
                                    // connection and does not log in again.
                                    monitor.setRemoteCommunication(backupContext.getRemoteCommunication());
                                    monitor.setLocalCommunication(backupContext.getLocalCommunication());
                                    //get the monitor session from the configuration, remove the connect section
                                    session.sessionConfiguration = monitor.getBackupConfiguration().getSessionConfigurationWithoutConnect(SessionType.monitor,sessionIdToRun);
                                    
                                    //set the monitor context temporarily to allow running of publish command 
                                    //with the correct parameters (the backupfolder)
                                    session.backupContext = monitor;
                                    // The shared Session now has the monitor's configuration
                                    // without its connect section and the monitor's context. The
                                    // folder handling that follows works on that context's backup
                                    // folder.
                                    String target = session.backupContext.getBackupFolder();
                                    OperatingSystem os = new OperatingSystem();
                                    // Both the real folder and its copy under the jail root are
                                    // created, so the copy step below has a source and a
                                    // destination even on a first run.
                                    os.runCommand("mkdir -p "  + shellQuote(target)); 
                                    os.runCommand("mkdir -p " + shellQuote("/data/jail" + target));
                                    // The trailing /. copies the folder's contents, hidden files
                                    // included, and `-a` keeps their attributes.
                                    os.runCommand("cp -a " + shellQuote(target) + "/. " + shellQuote("/data/jail" + target));
                                    os.runCommand("rm -rf " + shellQuote(target));
                                    // The original path becomes a symlink into the jail, so writes
                                    // made to the backup folder during the session land in the
                                    // jail copy.
                                    os.runCommand("/bin/ln -s " + shellQuote("/data/jail" + target) +" "+ shellQuote(target) );
                                    // The jail copy is handed to the backup user picked at the
                                    // start, in the ssh_users group. Every path passes through
                                    // `shellQuote`, so spaces or quotes in a folder name stay
                                    // within one argument.
                                    os.runCommand("chown -R " + shellQuote(randomUser + ":ssh_users") + " " + shellQuote("/data/jail" + target) );
                                    
                                    
                                    // The monitor is registered only for the time of its run and
                                    // is unregistered after the try block, whatever the outcome.
                                    ContextRegistry.RegisterContext(monitor);
                                    monitor.getBackupEventSource().fireEvent(new BackupEvent(BackupEventType.RUNNING, monitor.getBackupID(),BackupResult.SUCCESS));
                                    monitor.setExecutionStatus(ExecutionStatus.RUNNING);
                                    // The result is fired to the monitor's listeners. The session
                                    // is executed against the monitor's device, while the terminal
                                    // is still the parent's.
                                    SessionResult monitorRes = session.Execute(monitor.getDevice());
                                    if(monitorRes.isFailed()){
                                        logger.debug("Monitor: "+monitor.getBackupID()+" failed");
                                        backupResult = new BackupResult(monitorRes);
                                    }
                                    else{
                                        // On success the result also carries the monitor's backup
                                        // file name and size.
                                        backupResult = new BackupResult(new BackupResult(monitorRes),monitor.getBackupFileName(),monitor.getBackupFileSize());
                                    }
                                    // The flag is set right after FINISHED is fired, so the catch
                                    // below does not fire a second FINISHED if the folder restore
                                    // then throws.
                                    monitor.getBackupEventSource().fireEvent(new BackupEvent(BackupEventType.FINISHED, monitor.getBackupID(),backupResult));
                                    finishedFired = true;

                                    // The symlink is removed and the jail copy is moved back, so
                                    // the folder is again a real directory at its original path.
                                    os.runCommand("rm -rf " + shellQuote(target));
                                    os.runCommand("mv " + shellQuote("/data/jail" + target) + " " + shellQuote(target));
                                    
                                    logger.debug(monitor.getContextRunType() + "[ExId:" + monitor.getBackupID() + "] finished for device " + monitor.getDevice().getWorkingCredentials().getHost() + " [Instance:"+monitor.getDevice().hashCode()+"]");
                                    traillogger.info(monitor.getContextRunType() + " Finished. "+backupResult);

                                }
                                else{
                                    // With a failed parent connection, each monitor gets a
                                    // FINISHED event with a failure and is never registered or
                                    // run.
                                    backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Failed connecting to the device");
                                    monitor.getBackupEventSource().fireEvent(new BackupEvent(BackupEventType.FINISHED, monitor.getBackupID(),backupResult));
                                }
                            }
                            catch(Exception e)
                            {
                                traillogger.error("General Backup exception",e);
                                logger.error("Backup[ID:" + internalBackupID + " Instance:" + this.hashCode() + "] General Backup exception",e);
                                // The catch unregisters the monitor here as well; the call after
                                // the try block runs on every path.
                                ContextRegistry.UnregisterContext(monitor);

                                backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Backup failed, General backup exception",e);
                                String target = monitor.getBackupFolder();
                                // The folder is restored only if it is still the symlink that the
                                // jail step created. If the exception came before the symlink
                                // existed, the folder is left as it is.
                                if (target != null && Files.isSymbolicLink(Paths.get(target)))
                                {
                                    OperatingSystem os = new OperatingSystem();
                                    os.runCommand("rm -rf " + shellQuote(target));
                                    os.runCommand("mv " + shellQuote("/data/jail" + target) + " " + shellQuote(target));
                                }
                                // FINISHED is fired from the catch only when the success path had
                                // not fired it yet, so each monitor gets FINISHED once.
                                if (!finishedFired)
                                {
                                    monitor.getBackupEventSource().fireEvent(new BackupEvent(BackupEventType.FINISHED, monitor.getBackupID(),backupResult));
                                }
                            } 
                            // This runs after every monitor, whether it succeeded, failed or
                            // threw, so no monitor context stays registered.
                            ContextRegistry.UnregisterContext(monitor);

                        }
                        //for the original backup use the result of the session
                        backupResult = new BackupResult(sessionResult);
                    }

                }
                //Failed on initialization
                else{
                    // An initialization failure, or a termination during connect, is turned
                    // straight into the backup result. No session or local backup is created.
                    traillogger.error("Error in Backup initialization. "+errorResult);
                    logger.error("Backup[ID:" + internalBackupID + " Instance:" + this.hashCode() + "] Error in Backup initialization," + errorResult.getErrorMessage());
                    backupResult = new BackupResult(errorResult);
                }
            }catch(Exception e){
                // Any exception from the try block, including a NullPointerException from a
                // missing credential list, becomes a failure result that carries the exception.
                // `finishBackup` still runs afterwards.
                traillogger.error("General Backup exception",e);
                logger.error("Backup[ID:" + internalBackupID + " Instance:" + this.hashCode() + "] General Backup exception",e);
                backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Backup failed, General backup exception",e);
            }
        }
        else
        {
            // Without a session configuration nothing connects. Aggregated monitors still need a
            // FINISHED event for each child, so that their listeners see the failure.
            traillogger.error("No sessions found. "+backupContext.getDevice().getDeviceInfo());
            logger.error("Backup[ID:" + internalBackupID + " Instance:" + this.hashCode() + "] No sessions found");
            backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Configuration incomplete");
            // Each child is notified separately, so a listener that throws for one monitor does
            // not stop the events for the others.
            if(backupContext.getContextRunType() == BackupContext.ContextRunType.AGGREGATED_MONITOR)
            {
                for(BackupContext monitor : backupContext.getChildMonitors())
                {
                    try {
                        backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Configuration incomplete");
                        monitor.getBackupEventSource().fireEvent(new BackupEvent(BackupEventType.FINISHED, monitor.getBackupID(),backupResult));
                    }catch(Exception e){
                        logger.error(e);
                    }
                }
            }

        }

        // `finishBackup` runs on every path, including the no-configuration branch. A termination
        // then overrides whatever result was reached, so a stopped backup always reports
        // "Terminated by User".
        finishBackup();
        if(isTerminated()){
            backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE,"Terminated by User");
        }
        return backupResult;
    }


    /**
     * This method is involved in resource clean up
     */
    protected void finishBackup() {
        // Cleanup is best effort. Each step checks for null or catches exceptions, so one failing
        // step does not prevent the listener removal that follows.
        logger.debug("Finishing Backup[ID:" + internalBackupID + " Instance:" +this.hashCode() + "]");
        Future localBackupFinish = null; 
        if (localBackup != null)
        {
            // The local backup's own `finishBackup` runs on a separate thread named with this
            // backup's internal ID, so its shutdown runs alongside the closing of this proxy.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    localBackup.finishBackup();
                }
            });
            thread.setName("Finish Backup + "+internalBackupID);
            thread.start();
        }
        if (communicationProxy != null)
        {  
            logger.debug("Backup[ID:" + internalBackupID + " Communication proxy [Instance:" + communicationProxy.hashCode() + "] Connected:" + communicationProxy.isConnected());
            // The exit command is sent only over a connected proxy. A dropped connection goes
            // straight to the listener removal.
            if (communicationProxy.isConnected())
            {
                try
                {
                    logger.debug("Backup[ID:" + internalBackupID + " Communication proxy [Instance:" + communicationProxy.hashCode() + "] Closing Terminal");
                    
                    // The exit command is sent before the input stream is closed, so the device
                    // gets a clean logout while the reader still exists.
                    if(communicationProxy.getTerminal().getTerminalReader().getInputStream()!=null) {
                        communicationProxy.getTerminal().ExitCommand(backupContext);             
                        communicationProxy.getTerminal().getTerminalReader().getInputStream().close();
                    }
                }catch(Exception e){
                    logger.error("Backup[ID:" + internalBackupID + " Communication proxy [Instance:" + communicationProxy.hashCode() + "] Exception while exiting Terminal",e);
                }
            }
            // The listeners are removed so that events after the run, such as a DISCONNECTED from
            // the closing connection, no longer call `stop` or write to the trail log.
            if (communicationProxy.getTerminal() != null)
            {
                communicationProxy.getTerminal().removeEventListener(this);
                communicationProxy.getTerminal().setFireEvents(false);
            }
            if (communicationProxy != null && communicationProxy.getProtocolConnection() != null)
            {
                communicationProxy.getProtocolConnection().removeEventListener(this);                
            }
        }
        if(localBackupFinish != null)
        {
            try
            {
                localBackupFinish.get();
            }
            catch (Exception e)
            {
                logger.error("Failed to close local backup session", e);
            }
        }
        
          
        logger.info("Backup Finished. Backup[ID:" + internalBackupID + " Instance:" + this.hashCode() + "]");
    }


    /**
     * This method is called to close the communication object
     */
    @Override
    public void close(){
        // The ID comes from the context, so `initialize` must already have run. Unlike
        // `finishBackup`, this closes the proxy outright without sending an exit command.
        logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + " Closing");
        if (communicationProxy != null)
        {  
            logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + " Communication proxy [Instance:" + communicationProxy.hashCode() + "] Connected:" + communicationProxy.isConnected());
            logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + " Closing Communication proxy [Instance:" + communicationProxy.hashCode());
            // Closing the proxy here, together with closing the local backup below, releases both
            // connections that `run` may have opened.
            communicationProxy.Close();
        }
        if(localBackup != null)
        {
            localBackup.close();
        }
        logger.debug("Backup[ID:" + backupContext.getInternalBackupID() + " [Instance:" + this.hashCode() + "] Closed");
    }

    /**
     * This method stops the execution of backup by calling stop() on the current session
     */
    @Override
    public synchronized boolean stop(){
        logger.debug("Backup[ID:" + internalBackupID + " Instance:" + this.hashCode() + "] Begin Stopping backup");
        // The flag is set before the session is stopped, so the termination checks in `run` and
        // `initializeBackup` see it even if stopping the session throws.
        terminated = true;
        // CLOSING makes `run` skip the clean session. The method is synchronized with the session
        // accessors, so the session read next is the current one.
        backupContext.setExecutionStatus(ExecutionStatus.CLOSING);
        // stop the current session

        try
        {
            // An exception while stopping the session is only logged. The local backup is still
            // stopped after it, and the method returns true whether or not anything was running.
            Session session = getCurrentSession();
            if (session != null)
            {
                session.stop();
            }
        }
        catch (Exception e)
        {
            logger.error("Backup[ID:" + backupContext.getInternalBackupID() + "Backup [Instance:" + this.hashCode() + "] Execute ExecutionStatus:" + backupContext.getExecutionStatus() + " General Session exception", e);
        }
        if(localBackup != null)
        {
            localBackup.stop(); 
        }
        logger.debug("Backup[ID:" + internalBackupID + " Instance:" + this.hashCode() + "] End Stopping backup");
        return true;
    }
    
    /**
     * Getter and setter share the instance lock with `stop`, so a session that `run` swaps in
     * during a retry is seen at once by a concurrent `stop`.
     */
    public synchronized Session getCurrentSession()
    {
        return currentSession;
    }

    protected synchronized void setCurrentSession(Session currentSession)
    {
        this.currentSession = currentSession;
    }
    
    /**
     * Not synchronized. The volatile field alone makes a `stop` from another thread visible here.
     */
    public boolean isTerminated(){
        return terminated;
    }

    /**
     * Wraps a value in single quotes so the shell passes it as one literal argument
     */
    private static String shellQuote(String value)
    {
        // Each embedded quote becomes '\'' (close quote, escaped quote, reopen), so a'b turns into
        // 'a'\''b'. A null value becomes the text 'null' through `String.valueOf`.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    
    /**
     * This callback method is invoked by the Protocol Connection on passing of any
     * significant event. The backup is stopped when the connection is disconnected.
     */
    @Override
    public void HandleProtocolEvent(ProtocolEvent e) {
        logger.debug("Backup[ID:" + internalBackupID + " Instance:" + this.hashCode() + "] HandleProtocolEvent:"+e.getEventType());
        // Only a disconnect is acted on. It stops the whole backup, local side included, as if a
        // user had cancelled it, and other protocol events are only logged.
        if(e.getEventType() == ProtocolEventType.DISCONNECTED)
        {
            stop();
        }
        
    }
    
}
