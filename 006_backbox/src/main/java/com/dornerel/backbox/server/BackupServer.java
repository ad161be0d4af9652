/*
 * Boots the backup engine as an eager Spring singleton and then serves as the single entry point
 * that other server code uses to start, stop and query engine work. The constructor registers the
 * object as the realm's authenticator. Spring injects the fields and calls setApplicationContext,
 * which runs StartServer. StartServer applies local file settings, starts the inner
 * BackupServerThread (which loads the engine configuration and creates a BackupClient), repairs
 * state left by the previous shutdown, reschedules jobs and fills the agent pool. Each public run
 * or terminate method hands its arguments to that thread object, which builds a BackupContext and
 * calls the client. The class also receives backup-finish and login events, and authenticates
 * RADIUS and LDAP users.
 */
package com.dornerel.backbox.server;

import com.dornerel.backbox.SyslogMessageHandler;
import com.dornerel.backbox.TrapReceiver;
import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.agents.HandleBackupFinish;
import com.dornerel.backbox.business.logic.controller.AdministrationManager;
import com.dornerel.backbox.business.logic.controller.AuditManager;
import com.dornerel.backbox.business.logic.controller.BackBoxLicenseManager;
import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.business.logic.controller.FirstTimeWizardManager;
import com.dornerel.backbox.business.logic.controller.UsersManager;
import com.dornerel.backbox.business.objects.Administration;
import com.dornerel.backbox.business.objects.ComplianceJobDynamicField;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.LdapServer;
import com.dornerel.backbox.business.objects.TaskJobDynamicField;
import com.dornerel.backbox.business.objects.User;
import com.dornerel.backbox.business.system.ldap.LDAP;
import com.dornerel.backbox.business.system.radiusServer.RadiusAuthentication;
import com.dornerel.backbox.commons.AgentSyncGroupInfo;
import com.dornerel.backbox.commons.BackBoxUtils;
import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.UserDbTableColumns;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.commons.xml.XDO;
import com.dornerel.backbox.compare.OptionException;
import com.dornerel.backbox.core.backup.commons.BackupEvent;
import com.dornerel.backbox.core.backup.commons.BackupResult;
import com.dornerel.backbox.core.backup.configuration.ConfigurationManager;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.backup.logic.Device;
import com.dornerel.backbox.core.backup.logic.OperatingSystem;
import com.dornerel.backbox.core.event.BackupEventListenerInterface;
import com.dornerel.backbox.data.access.DBBackupJobsManager;
import com.dornerel.backbox.data.access.DBDeviceManager;
import com.dornerel.backbox.data.access.DBLdapServersManager;
import com.dornerel.backbox.data.access.DBMonitorManager;
import com.dornerel.backbox.data.access.IDBAgentsManager;
import com.dornerel.backbox.data.access.IDBBackupHistory;
import com.dornerel.backbox.data.access.IDBComplianceJobsManager;
import com.dornerel.backbox.data.access.IDBDeviceInfo;
import com.dornerel.backbox.data.access.IDBUsersManager;
import com.dornerel.backbox.schedule.ScheduleCreator;
import com.dornerel.backbox.security.server.authentication.AuthenticatorInterface;
import com.dornerel.backbox.security.server.realm.AuthenticationEventListenerInterface;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.security.server.realm.DataSourceRealm;
import com.dornerel.backbox.server.core.rmi.AggregatedMonitor;
import com.dornerel.backbox.server.core.rmi.BackupRMIServer;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.Principal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.naming.NamingException;
import javax.naming.ldap.LdapContext;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * BackupServer is the interface for running all of the commands.
 * This is used by other server objects to call running commands on the backup engine.
 */
@Service("backupServer")
@Lazy(false)
public class BackupServer implements BackupEventListenerInterface, AuthenticationEventListenerInterface, AuthenticatorInterface, InitializingBean, ApplicationContextAware
{

    private static final Logger logger = Logger.getLogger(BackupServer.class.getName());
    /**
     * Cached singleton that getInstance fills on first use. It holds the Spring-managed bean, not
     * an object built here.
     */
    private static BackupServer instance = null;
    /**
     * Engine configuration path passed to BackupServerThread when StartServer creates it. A null
     * value makes the thread keep its built-in default path.
     */
    private static String configurationFile = null;

    @Autowired
    protected DBDeviceManager dbDeviceManager;

    @Autowired
    protected DeviceInfoManager deviceInfoManager;

    /**
     * Injected factory that setApplicationContext publishes as
     * BackBoxSpringController.theBeanFactory, but only when that controller has no context yet.
     */
    @Autowired
    private AutowireCapableBeanFactory beanFactory;

    /**
     * Used only at startup to set the monitor status of interrupted runs to FAILURE.
     */
    @Autowired
    private DBMonitorManager dbMonitorManager;

    /**
     * Supplies, at startup, the history ids of device runs cut off by the last shutdown.
     */
    @Autowired
    protected IDBDeviceInfo dbDeviceInfoManager;

    /**
     * Used by authenticate to find the user record and, for LDAP logins, to update or insert the
     * external user and its role.
     */
    @Autowired
    private IDBUsersManager dbUsersManager;

    @Autowired
    protected IDBBackupHistory dbBackupHistory;
    /**
     * Its updateAfterSystemShutdown is called once per StartServer, before any rescheduling
     * happens.
     */
    @Autowired
    protected DBBackupJobsManager dbBackupJobsManager;

    /**
     * Same shutdown repair as the backup jobs manager, applied to compliance jobs.
     */
    @Autowired
    protected IDBComplianceJobsManager dbComplianceJobsManager;

    /**
     * Its saveAgentSystemConfiguration runs on every StartServer, right after the engine thread
     * has been started.
     */
    @Autowired
    protected FirstTimeWizardManager firstTimeWizardManager;

    /**
     * Get the configuration file
     *
     * @return
     */
    public static String getConfigurationFile()
    {
        return configurationFile;
    }

    /**
     * Set the configuration file
     *
     * @param configurationFile
     */
    public static void setConfigurationFile(String configurationFile)
    {
        // Has an effect only if it is called before StartServer builds the thread. Later changes
        // are not seen by a thread that is already running.
        BackupServer.configurationFile = configurationFile;
    }

    /**
     * Stays null until StartServer creates it, and is assigned nowhere else. This means a second
     * StartServer call reuses the existing thread, and each delegating method takes its null check
     * as meaning the engine was never started.
     */
    private BackupServerThread backupServerThread = null;

    /**
     * Get a singleton instance of the BackupServer
     *
     * @return BackupServer singleton
     */
    public static synchronized BackupServer getInstance()
    {
        // The first call fetches the "backupServer" bean from the shared application context. The
        // method is synchronized, so concurrent first callers all store and return the same
        // object. It needs BackBoxSpringController.appContext, which setApplicationContext sets.
        if (instance == null) {
            instance = (BackupServer) BackBoxSpringController.appContext.getBean("backupServer");
        }

        return instance;

    }

    /**
     * Constructor
     */
    public BackupServer()
    {
        // Registration happens during construction, so the realm holds this object before Spring
        // has injected the @Autowired fields.
        logger.info("DataSourceRealm.registerAuthenticator");
        DataSourceRealm.registerAuthenticator(this);
    }

    /**
     * This method is called, but we don't need to do anything.
     *
     * @throws Exception
     */
    @Override
    public void afterPropertiesSet() throws Exception
    {
    }

    /**
     * Public static handle to the SNMP trap receiver. StartServer sets it only when the
     * administration settings enable the SNMP receiver; otherwise it stays null.
     */
    public static TrapReceiver snmpThread = null;
    /**
     * Public static handle to the syslog receiver. It is set only when the syslog receiver is
     * enabled in the administration settings.
     */
    public static SyslogMessageHandler syslogThread = null;

    /**
     * Method called when Spring loads the bean. Start up the backupServer thread.
     *
     * @param applicationContext
     * @throws BeansException
     */
    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException
    {
        // Only the first bean to get a context publishes it. The shared appContext must be set
        // before StartServer, because StartServer, getInstance, HandleBackupEvent and authenticate
        // all look beans up through it.
        if (BackBoxSpringController.appContext == null) {
            BackBoxSpringController.appContext = applicationContext;
            BackBoxSpringController.theBeanFactory = beanFactory;
        }
        // Spring calls this aware-callback after it has injected the @Autowired fields. That is
        // why StartServer can use the injected managers here, as part of context initialization.
        StartServer();
    }

    /**
     * If there is a logo file when the system is deployed, use it.
     * Create the backupServerThread to run all backup commands.
     */
    public synchronized void StartServer()
    {
        // Synchronized together with StopServer, so a start and a stop on this bean never
        // interleave.
        logger.info("Starting BackupServer Begin " + backupServerThread);
        // From here on, every login result the realm reports comes back to
        // HandleAuthenticationEvent for auditing.
        DataSourceRealm.setEventListener(this);

        // When the image file exists and is a regular file, it is copied over two image
        // destinations. Any failure is logged and startup goes on.
        File f = new File("/tmp/backbox/replace_logo.jpg");
        if (f.exists() && !f.isDirectory()) {
            String dest = "/backbox/backbox-3.0/app-server/apache-tomcat-7.0.37/webapps/ROOT/assets/images/login/bg-form.png";

            try {
                FileUtils.copyFileFromSourceToDest("/tmp/backbox/replace_logo.jpg", dest);

                // Second destination for the same source image. If the first copy throws, this one
                // is skipped.
                dest = "/backbox/backbox-3.0/app-server/apache-tomcat-7.0.37/webapps/ROOT/assets/images/top/new_pages/backbox-logo.png";

                FileUtils.copyFileFromSourceToDest("/tmp/backbox/replace_logo.jpg", dest);
            } catch (Exception e) {
                logger.error(e);
            }

        }

        try {
            // Reads the global execution timeout. If the key is present, Integer.valueOf parses
            // it; a non-numeric value throws and is only logged at debug level, leaving
            // globalExecutionTimeOut as it was. If the file does not exist, nothing changes.
            String confName = "/backbox/default/conf/settings.administration.properties";
            File configFile = new File(confName);
            if (configFile.exists()) {
                Properties configurationProperties = FileUtils.LoadPropertiesFile(confName);
                String value = configurationProperties.getProperty("administration.GLOBAL_EXECUTION_TIMEOUT");
                if (value != null) {
                    BackBoxUtils.globalExecutionTimeOut = Integer.valueOf(value);
                }
                else {
                    // With the key missing, the writer opens in append mode so existing properties
                    // are kept, and adds the default of 24. The next start then reads 24 from the
                    // file.
                    FileWriter fw = new FileWriter(configFile, true);
                    BufferedWriter bw = new BufferedWriter(fw);
                    bw.write("administration.GLOBAL_EXECUTION_TIMEOUT=24");
                    bw.close();
                    BackBoxUtils.globalExecutionTimeOut = 24;
                }
            }
        } catch (Exception e) {
            logger.debug("cannot read administration file: " + e);
        }

        try {
            // Each line is split on commas into key and value, so "a,b,c" maps a to b and ignores
            // the rest. A line with no comma throws, which ends the read; entries from earlier
            // lines stay in inventoryMap. A missing file is logged at debug level.
            try (BufferedReader in = new BufferedReader(new FileReader("/usr/local/src/inventory_mapping.txt"))) {
                String line;
                while ((line = in.readLine()) != null) {
                    String[] key = line.split(",");
                    BackBoxUtils.inventoryMap.put(key[0], key[1]);
                }

            }
        } catch (Exception e) {
            logger.debug("cannot read inventory mapping: " + e);
        }

        //start server thread
        if (backupServerThread == null) {
            logger.info("Creating new instance of BackupServerThread");

            // Passing this object as event listener routes every BackupEvent the client raises to
            // HandleBackupEvent.
            backupServerThread = new BackupServerThread(configurationFile, this);
            logger.info("Starting BackupServerThread");
            backupServerThread.start();
            try {
                // Waits at most 2500 ms for the thread. After that the method continues whether or
                // not run has finished creating the BackupClient.
                backupServerThread.join(2500);
            } catch (InterruptedException e) {
                logger.error("Error waiting for BackupServerThread", e);
            }
        }
        logger.info("Starting BackupServer End");

        //add first time wizard configuration
        try {
            // Each startup step below has its own try block, so one failure is logged and the
            // later steps still run.
            firstTimeWizardManager.saveAgentSystemConfiguration();
        } catch (Exception ex) {
            logger.error("Updating agent configuration Failed", ex);
        }
        
        try {
            // A new UsersManager is created here instead of being injected. The export writes the
            // address file the log message calls the watch dog email list.
            UsersManager userManager = new UsersManager();
            userManager.exportAddressToFile();
        } catch (Exception ex) {
            logger.error("Failed to create watch Dog email list file ", ex);
        }
        
        // Loaded once and reused for the cluster check and the receiver checks. If it stays null,
        // scheduling still runs but neither receiver starts.
        Administration administration = null;
        try {
            administration = AdministrationManager.getAdministration();
        } catch (Exception e) {
            logger.error("", e);
        }

        try {
            try {
                // Each pass lazily unmounts both jail bind paths. The loop stops only after a pass
                // in which getListErr is non-empty.
                OperatingSystem os = new OperatingSystem();
                boolean cleanedUp = false;
                //keep unmounting until umount reports an error
                while (cleanedUp == false) {
                    os.runCommand("umount -l /data/jail/usr/bin");
                    os.runCommand("umount -l /data/jail/bin");
                    if (os.getListErr().size() != 0) {
                        cleanedUp = true;
                    }
                }
            } catch (Exception e) {
                logger.error("Failed to clean jail mounts", e);
            }
            try {
                // Deletes every passwd line matching RAND, copies the result into the jail, then
                // deletes matching uid-owner rules from both firewall files and restarts each
                // service to apply the change.
                OperatingSystem os = new OperatingSystem();
                os.runCommand("sed -i '/RAND/d' /etc/passwd");
                os.runCommand("\\cp -f /etc/passwd /data/jail/etc/passwd");
                os.runCommand("sed -i '/--uid-owner RAND/d' /etc/sysconfig/iptables");
                os.runCommand("service iptables restart");
                os.runCommand("sed -i '/--uid-owner RAND/d' /etc/sysconfig/ip6tables");
                os.runCommand("service ip6tables restart");
            } catch (Exception e) {
                logger.error("Failed to clean RAND users", e);
            }

            // Marks job rows left over from the previous run. This and every step down to the
            // rescheduling share one try block, so an exception here skips the monitor repair, the
            // license refresh and all rescheduling.
            dbBackupJobsManager.updateAfterSystemShutdown();
            dbComplianceJobsManager.updateAfterSystemShutdown();
            // Each returned history id gets both its device monitor test status and its last
            // monitor status set to FAILURE. A null list skips this.
            List<Integer> monitorsToUpdate = dbDeviceInfoManager.updateBDeviceBackupHistoryAfterSystemShutDown();
            if (monitorsToUpdate != null) {
                for (int historyId : monitorsToUpdate) {
                    dbMonitorManager.updateLastStatusInDeviceMonitorTest(historyId, "FAILURE");
                    dbMonitorManager.updateLastMonitorStatus(historyId, "FAILURE");
                }
            }

            // Looked up from the context on each start instead of being injected.
            BackBoxLicenseManager backBoxLicenseManager = (BackBoxLicenseManager) BackBoxSpringController.appContext.getBean("backBoxLicenseManager");
            backBoxLicenseManager.refreshLicenseCounts();

            // Jobs are rescheduled when there are no administration or cluster settings, when
            // clustering is disabled, or when MACHINE_STATE equals "active" ignoring case. An
            // enabled cluster node in any other state schedules nothing.
            if (administration == null || administration.getCLUSTER() == null 
                    || !administration.getCLUSTER().getCLUSTER_ENABLE() || "active".equalsIgnoreCase(administration.getCLUSTER().getMACHINE_STATE())) {
                ScheduleCreator.getInstance().reScheduleJobs(0, -1);
                ScheduleCreator.getInstance().rescheduleCollector();
                ScheduleCreator.getInstance().rescheduleNetworkCpuAndRamUsage();
                ScheduleCreator.getInstance().reScheduleRunOnceJobs();
            }

        } catch (Exception e) {
            logger.error("Exception", e);
        }

        try {
            // Every stored agent is first marked as sync-done, and the list is then read back for
            // the pool.
            IDBAgentsManager idbAgentsManager=(IDBAgentsManager) BackBoxSpringController.appContext.getBean("dbAgentsManager");
            idbAgentsManager.updateSyncStatusDoneForAllAgents();
            List<Agent> agentsFromDB = idbAgentsManager.SelectAllAgents();
            // Outside agent installations, a connected and synchronized local entry with id 0
            // joins the pool. The terminate-all methods skip agent id 0, while the single
            // terminate methods can find this entry.
            if (!FileUtils.isAgent()) {
                Agent local = new Agent(0, "localhost", "local", "", 0, 0, "", 0, "", "", 0L);
                local.setSTATUS("connected");
                local.setIsSynchronized(true);
                agentsFromDB.add(local);
            }
            AgentPoolExecutor.getInstance().initialize(agentsFromDB);
        } catch (Exception e) {
            logger.error("Exception", e);
        }
        
        try {
            // Runs after the jail mounts were released above, in its own try block.
            com.dornerel.backbox.commons.system.OperatingSystem.RemoveAllJails();
        } catch (Exception e) {
            logger.error("Exception", e);
        }

        // Each receiver is started only when its flag is set in the administration object loaded
        // earlier in this method.
        if (administration != null && administration.isSNMP_RECEIVER_ENABLED()) {
            snmpThread = new TrapReceiver();
            snmpThread.start();
        }

        if (administration != null && administration.isSYSLOG_RECEIVER_ENABLED()) {
            syslogThread = new SyslogMessageHandler();
            syslogThread.start();
        }
    }

    /**
     * Tells the backupServerThread to shutdown.
     */
    public synchronized void StopServer()
    {
        // Sends the stop signal and then joins with no timeout, so the method returns only after
        // run has exited. An interrupt is logged and the method finishes anyway.
        logger.info("Stopping BackupServer Begin " + backupServerThread);
        if (backupServerThread != null) {
            logger.info("Setting stop signal to BackupServer");
            backupServerThread.SetStopSignal();

            try {
                logger.info("Waiting for BackupServerThread completition");
                backupServerThread.join();
            } catch (InterruptedException e) {
                logger.error("Error Setting stop signal to BackupServer", e);
            }

        }
        logger.info("ShutDown Database");
        logger.info("Stopping BackupServer End");

    }

    /**
     * The backup command calls runBackupAsync on the backupServerThread. See {@link BackupServerThread BackupServerThread}.
     *
     * @param device Backup Device data
     * @param clusterDevice
     * @param backupID Backup ID
     * @param isEncrypted Encryption
     * @param configurationXml
     * Xml configuration data
     * @return backupResult BackupResult for results of the backup
     */
    public BackupResult runBackupAsync(Device device, Device clusterDevice, long backupID, boolean isEncrypted, String configurationXml, String version)
    {
        // Logging device.toString() here requires a non-null device. If the thread exists, its
        // result is returned as is, and the thread turns exceptions into FAILURE results. Without
        // a thread, the caller gets a FAILURE result saying "Invalid BackupServerThread".
        logger.info("Running  runBackupAsync(Backup:" + backupID + ") " + device.toString() + " Begin");
        if (backupServerThread != null) {
            return backupServerThread.runBackupAsync(device, clusterDevice, backupID, isEncrypted, configurationXml, version);
        }
        logger.error("Running  runBackupAsync(Backup:" + backupID + ") " + device.toString() + " Failed - backupServerThread is null");
        logger.info("Running  runBackupAsync(Backup:" + backupID + ") " + device.toString() + " End");
        return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Invalid BackupServerThread");
    }

    /**
     * The task command calls runTaskAsync on the backupServerThread. See {@link BackupServerThread BackupServerThread}.
     *
     * @param device Backup Device data
     * @param backupID Backup ID
     * @param isEncrypted Encryption
     * @param configurationXml +
     * Xml configuration data
     * @param version
     * @return BackupResult for results of the backup
     */
    public BackupResult runTaskAsync(Device device, long backupID, boolean isEncrypted, String configurationXml, List<TaskJobDynamicField> dynamicFields, String version)
    {
        // Same delegation as the backup call. The dynamic fields become environment variable
        // overrides inside the context the thread builds.
        logger.info("Running  runTaskAsync(Backup:" + backupID + ") " + device.toString() + " Begin");
        if (backupServerThread != null) {
            return backupServerThread.runTaskAsync(device, backupID, isEncrypted, configurationXml, dynamicFields, version);
        }
        logger.info("Running  runTaskAsync(Backup:" + backupID + ") " + device.toString() + " End");
        return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Invalid BackupServerThread");
    }

    /**
     * The NetworkInfo command calls run runNetowrkInfoAsync the backupServerThread. See {@link BackupServerThread BackupServerThread}.
     *
     * @param device
     * @param backupID
     * @param isEncrypted
     * @param configurationXml
     * @param dynamicFields
     * @param version
     * @return
     */
    public BackupResult runNetowrkInfoAsync(Device device, long backupID, boolean isEncrypted, String configurationXml, List<TaskJobDynamicField> dynamicFields, String version)
    {
        // Builds a context the same way as the task call, including the dynamic fields, but sends
        // it to the client's network-info entry point.
        logger.info("Running  runNetowrkInfoAsync(Backup:" + backupID + ") " + device.toString() + " Begin");
        if (backupServerThread != null) {
            return backupServerThread.runNetowrkInfoAsync(device, backupID, isEncrypted, configurationXml, dynamicFields, version);
        }
        logger.info("Running  runNetowrkInfoAsync(Backup:" + backupID + ") " + device.toString() + " End");
        return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Invalid BackupServerThread");
    }

    /**
     * The compliance commands calls runComplianceAsync on the backupServerThread. See {@link BackupServerThread BackupServerThread}.
     *
     * @param device Backup Device data
     * @param backupID Backup ID
     * @param isEncrypted Encryption
     * @param configurationXml +
     * Xml configuration data
     * @param remediationConfigurationXml +
     * Xml configuration data
     * @param version
     * @return BackupResult for results of the backup
     */
    public BackupResult runComplianceAsync(Device device, long backupID, boolean isEncrypted, String configurationXml, String remediationConfigurationXml, List<ComplianceJobDynamicField> dynamicFields, String version)
    {
        // Like the task call, except the remediation XML goes into the context and the dynamic
        // fields are of the compliance type.
        logger.info("Running  runComplianceAsync(Backup:" + backupID + ") " + device.toString() + " Begin");
        if (backupServerThread != null) {
            return backupServerThread.runComplianceAsync(device, backupID, isEncrypted, configurationXml, remediationConfigurationXml, dynamicFields, version);
        }
        logger.info("Running  runComplianceAsync(Backup:" + backupID + ") " + device.toString() + " End");
        return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Invalid BackupServerThread");
    }

    /**
     * The test command calls runTestAsync on the backupServerThread. See {@link BackupServerThread BackupServerThread}.
     *
     * @param device Backup Device data
     * @param testID Test ID
     * @param configurationXml Xml configuration data
     * @return BackupResult for results of the backup
     */
    public BackupResult runTestAsync(Device device, long testID, String configurationXml)
    {
        // Test runs carry no encryption flag and no version. Only the device, the test id and the
        // XML are forwarded.
        logger.info("Running  runTestAsync " + device.toString() + " Begin");
        if (backupServerThread != null) {
            return backupServerThread.runTestAsync(device, testID, configurationXml);
        }
        logger.info("Running  runTestAsync " + device.toString() + " End");
        return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Invalid BackupServerThread");
    }

    /**
     * The restore command calls runRestoreAsync on the backupServerThread. See {@link BackupServerThread BackupServerThread}.
     *
     * @param device Backup Device data
     * @param restoreBackupID Restore backup ID
     * @param backupID Backup ID
     * @param isEncrypted Encryption
     * @param configurationXml Xml configuration data
     * @param version
     * @return backupResult
     */
    public BackupResult runRestoreAsync(Device device, long restoreBackupID, long backupID, boolean isEncrypted, String configurationXml, String version)
    {
        // restoreBackupID names the archive to restore, and backupID is the id of this run. Both
        // go into a restore context.
        logger.info("Running  runRestoreAsync(Backup:" + backupID + ",Restore Backup:" + restoreBackupID + ",Encrypted:" + isEncrypted + ") " + device.toString() + " Begin");
        if (backupServerThread != null) {
            return backupServerThread.runRestoreAsync(device, restoreBackupID, backupID, isEncrypted, configurationXml, version);
        }
        logger.info("Running  runRestoreAsync(Backup:" + backupID + ") " + device.toString() + " End");
        return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Invalid BackupServerThread");
    }

    /**
     * The upload commands calls runUploadAsync on the backupServerThread. See {@link BackupServerThread BackupServerThread}.
     *
     * @param device Backup Device data
     * @param restoreBackupID Restore backup ID
     * @param restoreFile
     * @param backupID Backup ID
     * @param isEncrypted Encryption
     * @param configurationXml Xml configuration data
     * @return backupResult
     */
    public BackupResult runUploadAsync(Device device, long restoreBackupID, String restoreFile, long backupID, boolean isEncrypted, String configurationXml)
    {
        // restoreFile goes into the upload context together with the archive id and the run id.
        logger.info("Running  runUploadAsync(Backup:" + backupID + ",Restore Backup:" + restoreBackupID + ",Restore File:" + restoreFile + ",Encrypted:" + isEncrypted + ") " + device.toString() + " Begin");
        if (backupServerThread != null) {
            return backupServerThread.runUploadAsync(device, restoreBackupID, restoreFile, backupID, isEncrypted, configurationXml);
        }
        logger.info("Running  runUploadAsync(Backup:" + backupID + ") " + device.toString() + " End");
        return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Invalid BackupServerThread");
    }

    /**
     * The monitor command calls runMonitorAsync on the backupServerThread. See {@link BackupServerThread BackupServerThread}.
     *
     * @param device device Backup Device data
     * @param currentMonitorHistoryID
     * @param isEncrypted Encryption
     * @param configurationXml Xml configuration data
     * @param monitorSessionID_toRun session Id to be used
     * @return backupResult backupResult
     */
    public BackupResult runMonitorAsync(Device device, int currentMonitorHistoryID, boolean isEncrypted, String configurationXml, int monitorSessionID_toRun)
    {
        // The int history id is widened to long when the thread builds the monitor context.
        logger.info("Running  runMonitorAsync MonitorHistoryID:" + currentMonitorHistoryID + ",Encrypted:" + isEncrypted + ") " + device.toString() + " Begin");
        if (backupServerThread != null) {
            return backupServerThread.runMonitorAsync(device, currentMonitorHistoryID, isEncrypted, configurationXml, monitorSessionID_toRun);
        }
        logger.info("Running  runMonitor (MonitorHistoryID:" + currentMonitorHistoryID + ") " + device.toString() + " End");
        return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Invalid BackupServerThread");
    }

    /**
     * The aggregation monitor command calls runAggregatedMonitorAsync on the backupServerThread. See {@link BackupServerThread BackupServerThread}.
     *
     * @param monitors
     * @return backup for the aggregation monitor results
     */
    public BackupResult runAggregatedMonitorAsync(List<AggregatedMonitor> monitors)
    {
        // The thread sends a list of one monitor through the plain monitor path with encryption
        // off. Any other size, including empty, goes to the client's aggregated call.
        logger.info("Running  runAggregatedMonitorAsync Begin");
        if (backupServerThread != null) {
            return backupServerThread.runAggregatedMonitorAsync(monitors);
        }
        logger.info("Running  runAggregatedMonitorAsync End");
        return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Invalid BackupServerThread");

    }

    /**
     * a Backup Terminal is required when the user clicks Open Terminal. There is no backup ID,
     * just a client and the BackupContext.
     *
     * @param device Backup Device data
     * @param backupID Backup ID
     * @param configurationXml Xml configuration data
     * @return backupResult
     */
    public BackupResult runOpenTerminalAsync(Device device, long backupID, String configurationXml)
    {
        // The thread's result is passed through a BackupResult constructor rather than being
        // returned directly.
        logger.info("Running  runOpenTerminalAsync(Backup:" + backupID + ") " + device.toString() + " Begin");
        if (backupServerThread != null) {
            return new BackupResult(backupServerThread.runOpenTerminalAsync(device, backupID, configurationXml));
        }
        logger.info("Running  runOpenTerminalAsync(Backup:" + backupID + ") " + device.toString() + " End");
        return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Invalid BackupServerThread");
    }

    /**
     * Send a command to the backup terminal without having to reinitialize the connection each time.
     *
     * @param backupID Backup ID
     * @param command The actual command
     * @return backupResult
     */
    public BackupResult runTerminalCommandAsync(long backupID, String command)
    {
        // Sends one command to a terminal session identified only by backupID. No device or
        // configuration is needed because the session already exists.
        logger.info("Running  runTerminalCommandAsync(Backup:" + backupID + ")  Begin");
        if (backupServerThread != null) {
            return new BackupResult(backupServerThread.runTerminalCommandAsync(backupID, command));
        }
        logger.info("Running  runTerminalCommandAsync(Backup:" + backupID + ") End");
        return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Invalid BackupServerThread");
    }

    /**
     * Close the backup terminal.
     *
     * @param backupID Backup ID
     * @return backupResult
     */
    public BackupResult runCloseTerminalAsync(long backupID)
    {
        // Closes the terminal session that backupID identifies.
        logger.info("Running  runCloseTerminalAsync(Backup:" + backupID + ") Begin");
        if (backupServerThread != null) {
            return new BackupResult(backupServerThread.runCloseTerminalAsync(backupID));
        }
        logger.info("Running  runCloseTerminalAsync(Backup:" + backupID + ") End");
        return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Invalid BackupServerThread");
    }

    /**
     * The terminate command calls runTerminateBackupAsync on the backupServrThread. See {@link BackupServerThread BackupServerThread}.
     *
     * @param backupID Backup ID
     * @param agentId
     * @return backupResult
     */
    public BackupResult runTerminateBackupAsync(long backupID, int agentId)
    {
        // agentId above zero makes the thread attach that pool agent's address and shared secret
        // to the terminate request.
        logger.info("Running  runTerminateBackupAsync(Backup:" + backupID + ") Begin");
        if (backupServerThread != null) {
            return new BackupResult(backupServerThread.runTerminateBackupAsync(backupID, agentId));
        }
        logger.info("Running  runTerminateBackupAsync(Backup:" + backupID + ") End");
        return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Invalid BackupServerThread");
    }

    /**
     * The terminate command calls runTerminateTaskAsync on the backupServrThread. See {@link BackupServerThread BackupServerThread}.
     *
     * @param backupID Backup ID
     * @param agentId
     * @return backupResult
     */
    public BackupResult runTerminateTaskAsync(long backupID, int agentId)
    {
        // The agent id must be in the pool, otherwise the thread returns a "wrong agent
        // configuration" FAILURE.
        logger.info("Running  runTerminateTaskAsync(Backup:" + backupID + ") Begin");
        if (backupServerThread != null) {
            return new BackupResult(backupServerThread.runTerminateTaskAsync(backupID, agentId));
        }
        logger.info("Running  runTerminateTaskAsync(Backup:" + backupID + ") End");
        return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Invalid BackupServerThread");
    }

    /**
     * The terminate command calls runTerminateMonitorAsync on the backupServrThread. See {@link BackupServerThread BackupServerThread}.
     *
     * @param backupId Backup ID
     * @param agentId
     * @return backupResult
     */
    public BackupResult runTerminateMonitorAsync(long backupId, int agentId)
    {
        // Same agent rule as task termination, sent to the client's monitor terminate entry point.
        logger.info("Running  runTerminateMonitorAsync(Backup:" + backupId + ") Begin");
        if (backupServerThread != null) {
            return new BackupResult(backupServerThread.runTerminateMonitorAsync(backupId, agentId));
        }
        logger.info("Running  runTerminateMonitorAsync(Backup:" + backupId + ") End");
        return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Invalid BackupServerThread");
    }

    /**
     * The terminate command calls runTerminateComplianceAsync on the backupServrThread. See {@link BackupServerThread BackupServerThread}.
     *
     * @param backupId Backup ID
     * @param agentId
     * @return backupResult
     */
    public BackupResult runTerminateComplianceAsync(long backupId, int agentId)
    {
        // Same agent rule, sent to the client's compliance terminate entry point.
        logger.info("Running  runTerminateComplianceAsync(Backup:" + backupId + ") Begin");
        if (backupServerThread != null) {
            return new BackupResult(backupServerThread.runTerminateComplianceAsync(backupId, agentId));
        }
        logger.info("Running  runTerminateComplianceAsync(Backup:" + backupId + ") End");
        return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Invalid BackupServerThread");
    }

    /**
     * The terminate command calls terminateAllBackups on the backupServrThread. See {@link BackupServerThread BackupServerThread}.
     *
     * @param ids
     * @param agentIds
     * @return backupResult
     */
    public BackupResult terminateAllBackups(int[] ids, Set<Integer> agentIds)
    {
        // There is no null check on the thread here. The ids array goes through unchanged, and the
        // thread maps agentIds to agent devices.
        logger.info("Terminate all backups - start");
        BackupResult res = this.backupServerThread.terminateAllBackups(ids, agentIds);
        logger.info("Terminate all backups - END");
        return res;
    }

    /**
     * The terminate command calls terminateAllCompliances on the backupServrThread. See {@link BackupServerThread BackupServerThread}.
     *
     * @param ids
     * @param agentIds
     * @return backupResult
     */
    public BackupResult terminateAllCompliances(int[] ids, Set<Integer> agentIds)
    {
        // Same agent mapping as terminateAllBackups, sent to the client's compliance variant.
        logger.info("Terminate all compliances - start");
        BackupResult res = this.backupServerThread.terminateAllCompliances(ids, agentIds);
        logger.info("Terminate all compliances - END");
        return res;
    }

    /**
     * When a backup is finished, if there is a previous backup, then compare the 2 backup archives.
     *
     * @param agentIP
     * @param agentPort
     * @param agentID
     * @param currentHistory
     * @param previousBackupID
     * @param defaultBackupHistoryId
     * @param exceptions
     * @param agentGroupId
     * @return backupResult
     */
    public BackupResult CompareOnAgentAfterBackup(String agentIP, int agentPort, int agentID, DeviceHistory currentHistory, int previousBackupID,
            int defaultBackupHistoryId, List<OptionException> exceptions, int agentGroupId)
    {
        // Not wrapped in a try. Exceptions from agent lookup or context creation inside the thread
        // reach the caller.
        logger.info("Compare files after backup on agent " + agentIP + " - start");
        BackupResult res = this.backupServerThread.compareOnAgentAfterBackups(agentIP, agentPort, agentID, currentHistory, previousBackupID,
                defaultBackupHistoryId, exceptions, agentGroupId);
        logger.info("Compare files after backup on agent - END");
        return res;
    }

    /**
     * When a backup is finished, if there is a previous backup, then calculate the SHA256 for the 2 backup archives.
     *
     * @param agentIP
     * @param agentPort
     * @param agentID
     * @param currentHistory
     * @param previousBackupID
     * @param defaultBackupHistoryId
     * @param exceptions
     * @param agentGroupId
     * @return backupResult
     */
    public BackupResult CalculateSHA256OnAgentAfterBackup(String agentIP, int agentPort, int agentID, DeviceHistory currentHistory, int previousBackupID,
            int defaultBackupHistoryId, List<OptionException> exceptions, int agentGroupId)
    {
        // Picks the agent the same way as the compare call, then asks it for SHA256 work in place
        // of a compare.
        logger.info("Calculate SHA256 after backup on agent " + agentIP + " - start");
        BackupResult res = this.backupServerThread.calculateSHA256OnAgentAfterBackup(agentIP, agentPort, agentID, currentHistory, previousBackupID,
                defaultBackupHistoryId, exceptions, agentGroupId);
        logger.info("Calculate SHA256 after backup on agent - END");
        return res;
    }

    /**
     * This is the implementation of the listener for BackupEvents. When a
     * backup ends, the backup thread triggers this call and the handleBackupFinish
     * bean handles the end of the backup.
     *
     * @param e BackupEvent with BackupResult and BackupContext inside
     */
    @Override
    public void HandleBackupEvent(BackupEvent e)
    {
        // The finish handler is fetched from the context on every event rather than being held in
        // a field.
        HandleBackupFinish handleBackupFinish = (HandleBackupFinish) BackBoxSpringController.appContext.getBean("handleBackupFinish");
        handleBackupFinish.handleBackupFinish(e);
    }

    /**
     * Every time a login is attempted, call HandleAuthenticationEvent, which records
     * the attempt through the AuditManager.
     *
     * @param username
     * @param authenticated
     */
    @Override
    public void HandleAuthenticationEvent(String username, boolean authenticated)
    {
        // A failing audit write is logged and swallowed, so it never changes the result of the
        // login.
        AuditManager auditManager = new AuditManager();
        try {
            auditManager.addUserLoginAttemp(username, authenticated);
        } catch (Exception e) {
            logger.error("", e);

        }
    }

    /**
     * Authenticates a user against external authentication servers. This instance is
     * registered as authenticator with {@link DataSourceRealm DataSourceRealm}.
     *
     * Radius users are checked against radius server 1 and then radius server 2;
     * LDAP users and users unknown to the database are checked against the LDAP server
     * configured for the domain of the username.
     *
     * @param username
     * @param credentials
     * @return
     * @throws SQLException
     * @throws IOException
     * @throws InvalidCipherTextException
     */
    @Override
    public Principal authenticate(String username, String credentials) throws SQLException, IOException, InvalidCipherTextException
    {
        // Returns a principal when an external server accepts the user, and null in every other
        // case, including errors. RADIUS users only try the RADIUS servers. LDAP users and users
        // not found in the database go through LDAP. Users of any other type get null.
        logger.debug("authentication attempt via externals authentication servers for username: " + username);

        Administration administration = null;
        try {
            administration = AdministrationManager.getAdministration();
        } catch (Exception e) {
            logger.error(e);

        }
        //
        //No administration? We need one to know if the user can use radius or ldap.
        //
        if (administration == null) {
            // Without administration settings neither RADIUS nor LDAP can be chosen, so the
            // attempt fails.
            logger.debug("no administration settings - cannot proceed, username: " + username);
            return null;
        }

        //get the user
        //
        User user = null;
        try {
            // If this lookup throws, user stays null and the attempt takes the LDAP path, the same
            // as an unknown user.
            user = dbUsersManager.selectByNameOrByUserName(0, username, UserDbTableColumns.USER_NAME);
        } catch (Exception e) {
            logger.error(e);

        }
        //
        //radius user authentication
        //
        if (user != null && "radius".equalsIgnoreCase(user.getUSER_TYPE())) {
            // A RADIUS user without a stored role is rejected before any server is contacted.
            logger.debug("user is a radius user, username: " + username);

            String userRole = user.getUSER_ROLE();
            if (userRole != null && !"".equals(userRole)) {

                try {

                    //authenticate using radius server 1
                    //
                    if (Boolean.valueOf(administration.getUSE_RADIUS1()) == true) {
                        logger.debug("trying to authenticate using radius server 1, username: " + username);

                        String address = administration.getRADIUS_SERVER1();
                        int port = administration.getRADIUS_PORT1();
                        String secret = administration.getRADIUS_SECRET1();
                        String authProtocol = administration.getAuthenticationProtocol1();

                        // Address, secret and protocol must all be non-empty and the port must be
                        // positive; otherwise this server is skipped.
                        if ((address != null && !"".equals(address)) && port > 0
                                && (secret != null && !"".equals(secret))
                                && (authProtocol != null && !"".equals(authProtocol))) {

                            RadiusAuthentication ra = new RadiusAuthentication();

                            ra.setRadiusAddress(address);
                            ra.setRadiusPort(port);
                            ra.setRadiusSecret(secret);
                            ra.setAuthProtocol(authProtocol);
                            ra.setUsername(username);
                            ra.setCredentials(credentials);

                            if (ra.authentication()) {
                                logger.debug("authentication using radius server 1 is successful, username: " + username);

                                // The stored role always comes first. "custom" is added for any
                                // role other than the three built-in ones, so "auditor" gives
                                // [auditor, custom] while "administrator" gives [administrator].
                                ArrayList<String> userRoles = new ArrayList<String>();
                                userRoles.add(userRole);

                                if (!"administrator".equals(userRole) && !"backup_operator".equals(userRole) && !"backup_monitor".equals(userRole)) {
                                    userRoles.add("custom");
                                }

                                logger.debug("username: " + username + " authenticated using radius server 1");
                                // Both middle arguments are null for RADIUS logins, and the
                                // database id of the user is attached.
                                return (new BackBoxPrincipal(username, credentials, userRoles, null, null, user.getID()));
                            } else {
                                logger.debug("authentication using radius server 1 failed, username: " + username);

                            }
                        } else {
                            logger.debug("administration settings not configured properly for radius server 1, username: " + username);

                        }
                    }

                    //authenticate using radius server 2
                    //
                    if (Boolean.valueOf(administration.getUSE_RADIUS2()) == true) {
                        logger.debug("trying to authenticate using radius server 2, username: " + username);

                        String address = administration.getRADIUS_SERVER2();
                        int port = administration.getRADIUS_PORT2();
                        String secret = administration.getRADIUS_SECRET2();
                        String authProtocol = administration.getAuthenticationProtocol2();

                        if ((address != null && !"".equals(address)) && port > 0
                                && (secret != null && !"".equals(secret))
                                && (authProtocol != null && !"".equals(authProtocol))) {

                            RadiusAuthentication ra = new RadiusAuthentication();

                            ra.setRadiusAddress(address);
                            ra.setRadiusPort(port);
                            ra.setRadiusSecret(secret);
                            ra.setAuthProtocol(authProtocol);
                            ra.setUsername(username);
                            ra.setCredentials(credentials);

                            if (ra.authentication()) {
                                logger.debug("authentication using radius server 2 is successful, username: " + username);

                                ArrayList<String> userRoles = new ArrayList<String>();
                                userRoles.add(userRole);

                                if (!"administrator".equals(userRole) && !"backup_operator".equals(userRole) && !"backup_monitor".equals(userRole)) {
                                    userRoles.add("custom");
                                }

                                logger.debug("username: " + username + " authenticated using radius server 2");
                                return (new BackBoxPrincipal(username, credentials, userRoles, null, null, user.getID()));
                            } else {
                                logger.debug("authentication using radius server 1 failed, username: " + username);

                            }
                        } else {
                            logger.debug("administration settings not configured properly for radius server 1, username: " + username);

                        }
                    }

                    // RADIUS users never fall back to LDAP: reaching this point returns null.
                    logger.debug("no radius server configured or failed to authenticate user using radius server 1 and/or 2, username: " + username);

                    return (null);

                } catch (Exception e) {
                    logger.error("error during radius authentication, username: " + username, e);

                    return (null);
                }

            } else {

                return (null);
            }

        } //
        //LDAP user authentication
        //
        else if ((user != null && "ldap".equalsIgnoreCase(user.getUSER_TYPE())) || user == null) {
            try {
                String ldapDomain = "";
                if (username.contains("@")) {
                    ldapDomain = username.substring(username.indexOf("@") + 1);
                }
                DBLdapServersManager dbLdapServersManager = (DBLdapServersManager) BackBoxSpringController.appContext.getBean("dbLdapServersManager");

                // The LDAP server record is chosen by domain. With no matching record, the login
                // fails.
                LdapServer ldapServer = dbLdapServersManager.getLdapServerByDomain(0, ldapDomain);
                if (ldapServer == null) {
                    return null;
                }
                String host = ldapServer.getHostName();
                String ldapUsername = ldapServer.getUserName();
                // The stored service-account password is Base64-decoded and then AES-256-decrypted
                // with the database encryption key from the key store.
                String ldapPassword = new String(new Encryptor().decryptAES256(Base64.decodeBase64(ldapServer.getPassword()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                int port = ldapServer.getPort();
                String base = ldapServer.getBase_DN();
                LDAP ldap = new LDAP();
                logger.debug("Backbox LDAP Authentication. Started");
                logger.debug("Backbox Authentication. LDAP Authentication. Trying to connect to active directory with username and password from administration section");

                // Binds first with the service account on the primary host. If that fails, it
                // tries the secondary host, and host then keeps the secondary value for the user
                // binds below.
                LdapContext ctx = ldap.initializeLDAP(host, port, ldapUsername, ldapPassword);
                if (ctx == null) {
                    logger.debug("Backbox Authentication. LDAP Authentication. Failed to connect. Trying to connect to secondary host");

                    host = ldapServer.getSecondaryHostName();
                    ctx = ldap.initializeLDAP(host, port, ldapUsername, ldapPassword);
                    if (ctx == null) {
                        logger.debug("Backbox Authentication. LDAP Authentication. Failed to connect to secondary host. Administration section contains illegal credentials");

                        return null;
                    }
                }

                boolean loggedIn = false;

                logger.debug("Backbox Authentication. LDAP Authentication.Trying to connect to backbox username = " + username);

                // First tries a bind with the username exactly as typed. A successful bind proves
                // the password.
                LdapContext ctxForLogin = ldap.initializeLDAP(host, port, username, credentials);
                if (ctxForLogin == null) {
                    logger.debug("Backbox Authentication. LDAP Authentication. Failed to connect with  = " + username + " Trying to concatinate @ domain");
                    // If the direct bind fails, the service context searches under the base DN for
                    // the user's full names, and each one is tried until a bind succeeds. A null
                    // result closes ctx and fails the login.
                    List<String> userNamesWithDomain = ldap.serchForUsersDomain(ctx, username, base);
                    //
                    //if the user does not exist exit
                    //
                    if (userNamesWithDomain == null) {
                        closeLdapContext(ctx);
                        return null;
                    }

                    for (String userNameWithDomain : userNamesWithDomain) {
                        logger.debug("Backbox Authentication. LDAP Authentication.Trying to connect to backbox username = " + userNameWithDomain);

                        ctxForLogin = ldap.initializeLDAP(host, port, userNameWithDomain, credentials);
                        if (ctxForLogin != null) {
                            logger.debug("Backbox Authentication. LDAP Authentication. Logged in with = " + userNameWithDomain);

                            loggedIn = true;
                            break;
                        }
                    }

                    // After a successful candidate bind, the user's context is closed. If every
                    // candidate failed, ctxForLogin is null from the last try and nothing is
                    // closed.
                    if (ctxForLogin != null) {
                        try {
                            ctxForLogin.close();
                        } catch (NamingException e) {
                            logger.error("Backbox Authentication. LDAP Authentication. Failed to close users LdapContext ", e);

                        }
                    }

                } else {
                    // The user's context only proves the password, so it is closed at once and the
                    // service context ctx is kept for the group lookup.
                    closeLdapContext(ctxForLogin);
                    loggedIn = true;
                }

                // Also reached when the search returned an empty list, because the loop then never
                // sets loggedIn.
                if (loggedIn == false) {
                    closeLdapContext(ctx);
                    logger.debug("Backbox Authentication. LDAP Authentication. Connection failed . Username  " + username + " Login failed ");

                    return null;
                }

                logger.debug("Backbox Authentication. LDAP Authentication.Getting role for " + username);
                // The domain part after "@", if any, is dropped from username. The group lookup
                // uses the service-account context ctx, not the user's context, and ctx is closed
                // afterwards.
                String nameWithoutDomain = username.contains("@") ? username.substring(0, username.indexOf("@")) : username;
                User mosPowerfulGroup = ldap.getMostPowerfulGroup(ctx, nameWithoutDomain, base);
                closeLdapContext(ctx);
                // A user who passes the bind but maps to no group is still rejected.
                if (mosPowerfulGroup == null) {
                    logger.debug("Backbox Authentication. LDAP Authentication. Failed to determine the role for " + username + " Login failed");

                    return null;
                }

                //do we have a user in DB
                //
                User externalLDAPUser;
                try {
                    // The stored row is looked up by the group's user name. A found row whose name
                    // has no "CN=" only gets its site ids refreshed. Otherwise a new external user
                    // is built under the login username.
                    externalLDAPUser = dbUsersManager.selectByNameOrByUserName(0, mosPowerfulGroup.getUSER_NAME(), UserDbTableColumns.USER_NAME);
                    if (externalLDAPUser != null && !externalLDAPUser.getUSER_NAME().contains("CN=")) {
                        externalLDAPUser.setSitesIds(new ArrayList<>(mosPowerfulGroup.getSitesIds()));
                        dbUsersManager.update(externalLDAPUser);
                    } else {
                        externalLDAPUser = new User();
                        externalLDAPUser.setID(externalLDAPUser.getID());
                        externalLDAPUser.setDOMAIN(ldapDomain);
                        externalLDAPUser.setNAME(nameWithoutDomain);
                        externalLDAPUser.setUSER_NAME(username);
                        externalLDAPUser.setSitesIds(new ArrayList<>(mosPowerfulGroup.getSitesIds()));
                        externalLDAPUser.setPASSWORD("");
                        externalLDAPUser.setUSER_TYPE("external");
                        externalLDAPUser.setEMAIL("");
                        externalLDAPUser.setNOTIFICATION(false);
                        try {
                            // The role is inserted only if the user insert succeeds. Both failures
                            // are swallowed, so the login goes on with the unsaved object.
                            dbUsersManager.insert(externalLDAPUser);
                            dbUsersManager.insertRole(externalLDAPUser.getUSER_NAME(), mosPowerfulGroup.getUSER_ROLE());
                        } catch (Exception e) {
                            //
                            //User was externaly added 
                            //
                        }

                    }

                } catch (Exception e) {
                    // A failure in the lookup or update ends the login with null.
                    logger.error("Backbox Authentication. LDAP Authentication. Failed to manage ldap user in DB. Login failed ", e);

                    return null;
                }

                //User security role
                String userRole = mosPowerfulGroup.getUSER_ROLE();
                ArrayList<String> userRoles = new ArrayList<String>();
                userRoles.add(userRole);

                if (!"administrator".equals(userRole) && !"backup_operator".equals(userRole) && !"backup_monitor".equals(userRole)) {
                    userRoles.add("custom");
                }

                logger.debug("Backbox Authentication. LDAP Authentication. Succeed");

                // Uses the first site id of the group. An empty site list throws, and the catch
                // below turns that into null.
                return (new BackBoxPrincipal(username, credentials, userRoles, null, mosPowerfulGroup.getSitesIds().get(0), externalLDAPUser.getID()));

            } catch (Exception e) {

                // Any unexpected error, including key store or decryption failures, gives null
                // instead of propagating.
                logger.error(e);

                return (null);
            }

        } else {
            logger.debug("user is incorrectly defined in database, username: " + username);

            return (null);
        }
    }

    /**
     * Closes a context and logs a NamingException instead of throwing it, so the caller's return
     * value stays the same.
     */
    private static void closeLdapContext(LdapContext context)
    {
        try {
            context.close();
        } catch (NamingException e) {
            logger.error("Backbox Authentication. LDAP Authentication. Failed to close LdapContext ", e);
        }
    }

    /**
     * Internal class for signals between the instance and thread
     */
    private class BackupThreadSignal
    {

        /**
         * Blocks the caller on this object's monitor until setSignal notifies it.
         */
        public synchronized void waitForSignal() throws InterruptedException
        {
            wait();
        }

        /**
         * notify wakes at most one thread that is already waiting. A signal sent while no thread
         * waits is not remembered.
         */
        public synchronized void setSignal()
        {
            notify();
        }
    }

    /**
     * The backupServerThread is where all of the real backup-thread work is done. All the back-end methods are begun
     * from here. When run, it loads the engine configuration file and starts a BackupClient.
     */
    private class BackupServerThread extends Thread
    {

        /**
         * The monitor object that SetStopSignal notifies.
         */
        private BackupThreadSignal objSignal = new BackupThreadSignal();
        /**
         * Default engine configuration, replaced only when the constructor receives a non-null
         * path.
         */
        private String configurationFile = "/backbox/backbox-3.0/conf/backup.engine.properties";
        /**
         * Set by run. Until then, client calls throw NullPointerException, which most run methods
         * below turn into FAILURE results.
         */
        private BackupClient m_backupClient = null;
        /**
         * Registered on the client in run, before StartClient, so events raised from the start
         * reach it.
         */
        private BackupEventListenerInterface eventListener = null;

        public BackupServerThread(String configurationFile, BackupEventListenerInterface eventListener)
        {
            // The thread is named after the class's canonical name, and that name appears in its
            // log lines.
            super(BackupServerThread.class.getCanonicalName());
            if (configurationFile != null) {
                this.configurationFile = configurationFile;
            }
            this.eventListener = eventListener;
        }

        @Override
        public void run()
        {
            logger.info("Running " + getName());

            try {
                // The RMI server and ConfigurationManager both get the same file, before the
                // client is built. If any step throws, the error is logged and the thread ends
                // with m_backupClient possibly still null.
                BackupRMIServer.getInstance(configurationFile);
                logger.info(getName() + " Configuring BackupClient");
                ConfigurationManager.getInstance().Load(configurationFile);

                m_backupClient = new BackupClient();

                logger.info(getName() + " Waiting for stop signal");
                m_backupClient.addEventListener(eventListener);
                m_backupClient.StartClient();

                logger.info(getName() + " Stop signal received stopping BackupEngine");

                logger.info(getName() + " BackupEngine stopped");
            } catch (Exception e) {
                logger.error("Error running backup server thread", e);
            }
            logger.info("Exiting " + getName());
        }

        public void SetStopSignal()
        {
            try {
                this.objSignal.setSignal();
            } catch (Exception e) {
                logger.error("Error setting stop signal", e);
            }

        }

        public BackupResult runBackupAsync(Device device, Device clusterDevice, long backupID, boolean isEncrypted, String configurationXml, String version)
        {
            try {
                BackupContext context;
                // Backups are the only context here that gets the cluster device. The trailing
                // null is the remediation slot that compliance runs fill.
                context = BackupContext.CreateBackupContext(device, clusterDevice, backupID, isEncrypted, configurationXml, null);
                context.setBackBoxVersion(version);
                return m_backupClient.RunBackupAsync(context);
            } catch (Exception e) {
                return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error running backup", e);
            }
        }

        public BackupResult runTaskAsync(Device device, long backupID, boolean isEncrypted, String configurationXml, List<TaskJobDynamicField> dynamicFields, String version)
        {
            try {
                BackupContext context;
                context = BackupContext.CreateBackupContext(device, null, backupID, isEncrypted, configurationXml, null);
                // Each dynamic field sets its environment variable to its custom value, and fields
                // flagged for encryption also join the context's encryption set. A null list
                // leaves the variables from the XML unchanged.
                if (dynamicFields != null) {
                    for (TaskJobDynamicField field : dynamicFields) {
                        context.getEnvironmentVariables().UpdateVariable(field.getEnvironmentVariable(), field.getCustomValue());
                        if (field.getNeedsEncryption()) {
                            context.getEnvironmentVariables().addToEncryptionSet(field.getEnvironmentVariable());
                        }
                    }
                }
                context.setBackBoxVersion(version);
                return m_backupClient.RunTaskAsync(context);
            } catch (Exception e) {
                return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error running task", e);
            }
        }

        public BackupResult runNetowrkInfoAsync(Device device, long backupID, boolean isEncrypted, String configurationXml, List<TaskJobDynamicField> dynamicFields, String version)
        {
            try {
                BackupContext context;
                // Builds the context exactly as runTaskAsync does. Only the client entry point
                // differs.
                context = BackupContext.CreateBackupContext(device, null, backupID, isEncrypted, configurationXml, null);
                if (dynamicFields != null) {
                    for (TaskJobDynamicField field : dynamicFields) {
                        context.getEnvironmentVariables().UpdateVariable(field.getEnvironmentVariable(), field.getCustomValue());
                        if (field.getNeedsEncryption()) {
                            context.getEnvironmentVariables().addToEncryptionSet(field.getEnvironmentVariable());
                        }
                    }
                }
                context.setBackBoxVersion(version);
                return m_backupClient.runNetowrkInfoAsync(context);
            } catch (Exception e) {
                return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error running task", e);
            }
        }

        public BackupResult runComplianceAsync(Device device, long backupID, boolean isEncrypted, String configurationXml, String remediationConfigurationXml, List<ComplianceJobDynamicField> dynamicFields, String version)
        {
            try {
                BackupContext context;
                // The remediation XML is the sixth factory argument. Compliance fields report
                // encryption through isNeedsEncryption.
                context = BackupContext.CreateBackupContext(device, null, backupID, isEncrypted, configurationXml, remediationConfigurationXml);
                if (dynamicFields != null) {
                    for (ComplianceJobDynamicField field : dynamicFields) {
                        context.getEnvironmentVariables().UpdateVariable(field.getEnvironmentVariable(), field.getCustomValue());
                        if (field.isNeedsEncryption()) {
                            context.getEnvironmentVariables().addToEncryptionSet(field.getEnvironmentVariable());
                        }
                    }
                }
                context.setBackBoxVersion(version);
                return m_backupClient.RunComplianceAsync(context);
            } catch (Exception e) {
                return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error running task", e);
            }
        }

        public BackupResult runTestAsync(Device device, long testID, String configurationXml)
        {
            try {
                // Context creation and the client call share one try, so a failure in either gives
                // a FAILURE result.
                return m_backupClient.RunTestAsync(BackupContext.CreateTestContext(device, testID, configurationXml));
            } catch (Exception e) {
                return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error running device test", e);
            }
        }

        public BackupResult runRestoreAsync(Device device, long restoreBackupID, long backupID, boolean isEncrypted, String configurationXml, String version)
        {
            try {
                // The version goes into the restore factory instead of through setBackBoxVersion.
                return m_backupClient.RunRestoreAsync(BackupContext.CreateRestoreContext(device, restoreBackupID, backupID, isEncrypted, configurationXml, version));
            } catch (Exception e) {
                return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error running device test", e);
            }
        }

        public BackupResult runUploadAsync(Device device, long restoreBackupID, String restoreFile, long backupID, boolean isEncrypted, String configurationXml)
        {
            try {
                return m_backupClient.RunUploadAsync(BackupContext.CreateUploadContext(device, restoreBackupID, restoreFile, backupID, isEncrypted, configurationXml));
            } catch (Exception e) {
                return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error running device test", e);
            }
        }

        public BackupResult runMonitorAsync(Device device, long currentMonitorID, boolean isEncrypted, String configurationXml, int monitorSessionID_toRun)
        {
            try {
                // currentMonitorID arrives as long here. The session id chooses which monitor
                // session the context runs.
                return m_backupClient.RunMonitorAsync(BackupContext.CreateUMonitorContext(device, currentMonitorID, isEncrypted, configurationXml,monitorSessionID_toRun));
            } catch (Exception e) {
                return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error running monitor test", e);
            }
        }

        public BackupResult runAggregatedMonitorAsync(List<AggregatedMonitor> monitors)
        {
            try {
                // With exactly one monitor, its own device, history id, XML and session id build a
                // normal monitor context with encryption off. A null list throws and comes back as
                // FAILURE.
                if (monitors.size() == 1) {
                    AggregatedMonitor monitor = monitors.get(0);
                    return m_backupClient.RunMonitorAsync(BackupContext.CreateUMonitorContext(monitor.getDevice(), monitor.getMonitorHistoryID(), false, monitor.getConfigurationXml(),monitor.getSessionIdToRun()));
                }
                else {
                    return m_backupClient.RunAggregatedMonitorAsync(monitors);
                }
            } catch (Exception e) {
                return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error running monitor test", e);
            }
        }

        public BackupResult runOpenTerminalAsync(Device device, long backupID, String configurationXml)
        {
            try {
                // Opening a terminal needs the device and XML. Later commands refer to the session
                // by backupID alone.
                BackupContext context = BackupContext.CreateTerminalContext(device, backupID, configurationXml);
                return m_backupClient.OpenTerminal(context);
            } catch (Exception e) {
                return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error running terminal", e);
            }
        }

        public BackupResult runTerminalCommandAsync(long backupID, String command)
        {
            try {
                // With no device and an empty XML, the context only carries the id and the command
                // text placed in its input buffer.
                BackupContext context = BackupContext.CreateTerminalContext(null, backupID, "");
                context.addInputTerminalBufferText(command);
                return m_backupClient.RunTerminalCommand(context);
            } catch (Exception e) {
                return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error running terminal", e);
            }
        }

        public BackupResult runCloseTerminalAsync(long backupID)
        {
            try {
                BackupContext context = BackupContext.CreateTerminalContext(null, backupID, "");
                return m_backupClient.CloseTerminal(context);
            } catch (Exception e) {
                return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error running terminal", e);
            }
        }

        public BackupResult terminateAllBackups(int[] ids, Set<Integer> agentIds)
        {
            try {
                // Builds one placeholder device per pooled agent, carrying its id, IP, port and
                // shared secret. Id 0 and ids not in the pool are skipped, so agentIds {0, 3, 7}
                // with only agent 3 pooled gives one device.
                Set<Device> devicesAgents = new HashSet<Device>();
                AgentPoolExecutor agentsPool = AgentPoolExecutor.getInstance();
                if (agentIds != null && agentIds.size() > 0) {
                    for (int id : agentIds) {
                        if (id != 0) {
                            Agent agent = agentsPool.getAgents().get(id);
                            if (agent != null) {
                                Device dummyDevice = new Device("", "", "", true, null, null);
                                dummyDevice.setAgentID(agent.getID());
                                dummyDevice.setAgentIP(agent.getIP());
                                dummyDevice.setAgentPort(agent.getPort());
                                dummyDevice.setAgentPassword(agent.getSHARED_SECRET());
                                devicesAgents.add(dummyDevice);

                            }
                        }
                    }
                }

                return m_backupClient.terminateAllBackups(ids, devicesAgents);

            } catch (Exception e) {
                return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error running device test", e);
            }

        }

        public BackupResult terminateAllCompliances(int[] ids, Set<Integer> agentIds)
        {
            try {
                // Same agent-to-device mapping as terminateAllBackups.
                Set<Device> devicesAgents = new HashSet<Device>();
                AgentPoolExecutor agentsPool = AgentPoolExecutor.getInstance();
                if (agentIds != null && agentIds.size() > 0) {
                    for (int id : agentIds) {
                        if (id != 0) {
                            Agent agent = agentsPool.getAgents().get(id);
                            if (agent != null) {
                                Device dummyDevice = new Device("", "", "", true, null, null);
                                dummyDevice.setAgentID(agent.getID());
                                dummyDevice.setAgentIP(agent.getIP());
                                dummyDevice.setAgentPort(agent.getPort());
                                dummyDevice.setAgentPassword(agent.getSHARED_SECRET());
                                devicesAgents.add(dummyDevice);

                            }
                        }
                    }
                }

                return m_backupClient.terminateAllCompliances(ids, devicesAgents);

            } catch (Exception e) {
                return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error terminating all compliances", e);
            }
        }

        public BackupResult compareOnAgentAfterBackups(String agentIP, int agentPort, int agentID, DeviceHistory currentHistory, int previousBackupID,
                int defaultBackupHistoryId, List<OptionException> exceptions, int agentGroupId)
        {
            //check if we can use agent from the same group
            Agent agentFromGroup = null;
            // A group agent is searched for only when agentGroupId is positive. previousBackupID
            // takes priority, so group 2 with previous 0 and default 15 searches using 15.
            if (agentGroupId > 0) {
                if (previousBackupID > 0) {
                    //check if both backups to compare are on same agent group
                    agentFromGroup = getAgentFromGroupThatHaveTheBackupFolders(currentHistory, previousBackupID,
                            agentGroupId);

                } else if (defaultBackupHistoryId > 0) {
                    //check if both backups to compare are on same agent group
                    agentFromGroup = getAgentFromGroupThatHaveTheBackupFolders(currentHistory, defaultBackupHistoryId,
                            agentGroupId);

                }
            }
            // An agent found in the group replaces the given IP, port and id, so the compare runs
            // where both archives are present.
            if (agentFromGroup != null) {
                agentIP = agentFromGroup.getIP();
                agentPort = agentFromGroup.getPort();
                agentID = agentFromGroup.getID();
            }
            Device device = new Device();
            device.setAgentID(agentID);
            device.setAgentIP(agentIP);
            device.setAgentPort(agentPort);
            // The shared secret comes from the pool by id. The id must be pooled, because a null
            // agent throws here, and this method has no try block.
            Agent agent = AgentPoolExecutor.getInstance().getAgentById(String.valueOf(agentID));
            device.setAgentPassword(agent.getSHARED_SECRET());
            device.setId(String.valueOf(currentHistory.getDEVICE_ID()));
            // A failure to build the exceptions XML, including a null exceptions list, returns
            // FAILURE before any agent is contacted.
            String exceptionsXML = compareExceptionsToXML(exceptions);
            if (exceptionsXML == null) {
                return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Failed to create exceptions XML");
            }

            // The context carries the current history id, its encryption flag, both reference ids
            // and the exceptions XML.
            BackupContext compareBackupContext = BackupContext.CreateCompareContext(device, currentHistory.getID(), currentHistory.getIsEncrypted(), previousBackupID,
                    defaultBackupHistoryId, exceptionsXML);

            return m_backupClient.compareOnAgentAfterBackup(compareBackupContext);

        }

        public BackupResult calculateSHA256OnAgentAfterBackup(String agentIP, int agentPort, int agentID, DeviceHistory currentHistory, int previousBackupID,
                int defaultBackupHistoryId, List<OptionException> exceptions, int agentGroupId)
        {
            // Agent selection follows the same rules as the compare method.
            Agent agentFromGroup = null;
            if (agentGroupId > 0) {
                if (previousBackupID > 0) {
                    //check if both backups to compare are on same agent group
                    agentFromGroup = getAgentFromGroupThatHaveTheBackupFolders(currentHistory, previousBackupID,
                            agentGroupId);

                } else if (defaultBackupHistoryId > 0) {
                    //check if both backups to compare are on same agent group
                    agentFromGroup = getAgentFromGroupThatHaveTheBackupFolders(currentHistory, defaultBackupHistoryId,
                            agentGroupId);

                }
            }
            if (agentFromGroup != null) {
                agentIP = agentFromGroup.getIP();
                agentPort = agentFromGroup.getPort();
                agentID = agentFromGroup.getID();
            }
            Device device = new Device();
            device.setAgentID(agentID);
            device.setAgentIP(agentIP);
            device.setAgentPort(agentPort);
            Agent agent = AgentPoolExecutor.getInstance().getAgentById(String.valueOf(agentID));
            device.setAgentPassword(agent.getSHARED_SECRET());
            device.setId(String.valueOf(currentHistory.getDEVICE_ID()));
            String exceptionsXML = compareExceptionsToXML(exceptions);
            if (exceptionsXML == null) {
                return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Failed to create exceptions XML");
            }

            // Same inputs as the compare context, built with the SHA256 factory.
            BackupContext SHA256BackupContext = BackupContext.CreateSHA256Context(device, currentHistory.getID(), currentHistory.getIsEncrypted(), previousBackupID,
                    defaultBackupHistoryId, exceptionsXML);

            return m_backupClient.calculateSHA256OnAgentAfterBackup(SHA256BackupContext);

        }

        /**
         * Produces an exceptionsConfiguration root holding an exceptionsList with one exception
         * element per entry, whose attribute holds the entry's NAME. An empty list gives an empty
         * exceptionsList, and any exception returns null.
         */
        private String compareExceptionsToXML(List<OptionException> exceptions)
        {
            XDO configXDO = null;
            try {
                configXDO = new XDO("exceptionsConfiguration");
                XDO exceptionsListXDO = configXDO.addElement("exceptionsList");

                for (OptionException exception : exceptions) {
                    XDO exceptionXDO = exceptionsListXDO.addElement("exception");
                    exceptionXDO.addAttribute("exception", exception.getNAME());

                }
            } catch (Exception ex) {
                return null;
            }

            return configXDO.getXML();

        }

        public BackupResult runTerminateBackupAsync(long backupID, int agentId)
        {
            try {
                // The terminal-style context carries only the run id. A positive agentId adds that
                // agent's id and connection data, including its shared secret. An agentId missing
                // from the pool throws and is returned as FAILURE.
                BackupContext context = BackupContext.CreateTerminalContext(null, backupID, "");
                if (agentId > 0) {
                    context.setAgentId(agentId);
                    AgentPoolExecutor agents = AgentPoolExecutor.getInstance();
                    Agent agent = agents.getAgents().get(agentId);
                    Device dummyDevice = new Device("", "", "", true, null, null);
                    dummyDevice.setAgentID(agentId);
                    dummyDevice.setAgentIP(agent.getIP());
                    dummyDevice.setAgentPort(agent.getPort());
                    dummyDevice.setAgentPassword(agent.getSHARED_SECRET());
                    context.setDevice(dummyDevice);
                }
                return m_backupClient.TerminateBackup(context);
            } catch (Exception e) {
                return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error running terminal", e);
            }
        }

        public BackupResult runTerminateTaskAsync(long backupID, int agentId)
        {
            // Unlike backup termination, agent id 0 is also looked up here, and the device gets no
            // agent password.
            try {
                Device device = null;
                AgentPoolExecutor agents = AgentPoolExecutor.getInstance();
                Agent agent = agents.getAgents().get(agentId);
                if (agent != null) {
                    device = new Device("", "", "", true, null, null);
                    device.setAgentID(agentId);
                    device.setAgentIP(agent.getIP());
                    device.setAgentPort(agent.getPort());
                    BackupContext context = BackupContext.CreateTerminalContext(device, backupID, "");
                    return m_backupClient.terminateTask(context);
                }
                else {
                    return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error on running terminate  - wrong agent configuration");
                }

            } catch (Exception e) {
                return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error running terminal", e);
            }
        }

        public BackupResult runTerminateMonitorAsync(long backupID, int agentId)
        {
            try {
                // Same lookup and placeholder device as task termination.
                AgentPoolExecutor agents = AgentPoolExecutor.getInstance();
                Agent agent = agents.getAgents().get(agentId);
                if (agent != null) {
                    Device device = new Device("", "", "", true, null, null);
                    device.setAgentID(agentId);
                    device.setAgentIP(agent.getIP());
                    device.setAgentPort(agent.getPort());
                    BackupContext context = BackupContext.CreateTerminalContext(device, backupID, "");
                    return m_backupClient.terminateMonitor(context);
                } else {
                    return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error on running terminate  - wrong agent configuration");
                }

            } catch (Exception e) {
                return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error running terminal", e);
            }
        }

        public BackupResult runTerminateComplianceAsync(long backupID, int agentId)
        {
            try {
                Device device = null;
                // Same lookup and placeholder device as task termination, sent to the compliance
                // terminate call.
                Agent agent = AgentPoolExecutor.getInstance().getAgents().get(agentId);
                if (agent != null) {
                    device = new Device("", "", "", true, null, null);
                    device.setAgentID(agentId);
                    device.setAgentIP(agent.getIP());
                    device.setAgentPort(agent.getPort());
                    BackupContext context = BackupContext.CreateTerminalContext(device, backupID, "");
                    return m_backupClient.terminateCompliance(context);
                }
                else {
                    return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error on running terminate  - wrong agent configuration");
                }

            } catch (Exception e) {
                return new BackupResult(ErrorResult.ErrorCode.FAILURE, "Error running terminal", e);
            }
        }
    }

    /**
     * Returns null unless currentHistory exists with a positive id. Only agents in the given group
     * whose status equals "Connected" exactly, with case counting, are considered, and a folder
     * counts as present only when isFolderExist returns the string "true".
     */
    private Agent getAgentFromGroupThatHaveTheBackupFolders(DeviceHistory currentHistory, int previousBackupID,
            int agentGroupId)
    {
        if (currentHistory != null && currentHistory.getID() > 0) {
            // With a positive second id, the method looks for an agent that has both backup
            // folders. An agent with only the current folder gets the other folder copied from a
            // connected peer in the same group.
            if (previousBackupID > 0) {
                //check if both backups to compare are on same agent group
                for (Agent anAgent : AgentPoolExecutor.getInstance().getAgents().values()) {
                    if (anAgent.getAgentGroupId() == agentGroupId && "Connected".equals(anAgent.getSTATUS())) {
                        try {
                            if ("true".equals(anAgent.getBackupRMIclient().isFolderExist(currentHistory.getDEVICE_ID(),
                                    currentHistory.getID()))) {
                                if ("true".equals(anAgent.getBackupRMIclient().isFolderExist(currentHistory.getDEVICE_ID(),
                                        previousBackupID))) {
                                    // The first agent that holds both folders is returned without
                                    // checking the rest.
                                    return anAgent;
                                } else { //try to sync backups folders
                                    // Any other connected agent in the group that holds the
                                    // previous folder is asked to sync that single backup to the
                                    // agent that lacks it.
                                    for (Agent anotherAgent : AgentPoolExecutor.getInstance().getAgents().values()) {
                                        if (anotherAgent.getAgentGroupId() == agentGroupId && "Connected".equals(anotherAgent.getSTATUS()) && anotherAgent.getID() != anAgent.getID()) {
                                            try {
                                                if ("true".equals(anotherAgent.getBackupRMIclient().isFolderExist(currentHistory.getDEVICE_ID(),
                                                        previousBackupID))) {
                                                    List<AgentSyncGroupInfo> agentSyncGroupInfos = new ArrayList<>(1);
                                                    agentSyncGroupInfos.add(new AgentSyncGroupInfo(anAgent.getIP(),
                                                            anAgent.getSHARED_SECRET(), anAgent.getAgentGroupId(),
                                                            anAgent.getAgentGroupName()));
                                                    anotherAgent.getBackupRMIclient().syncAgentsWithSingleBackup(agentSyncGroupInfos,
                                                            currentHistory.getDEVICE_ID(), previousBackupID, "backup");
                                                    // The agent is returned only if the folder is
                                                    // visible right after the sync call returns.
                                                    // Otherwise the next peer is tried.
                                                    if ("true".equals(anAgent.getBackupRMIclient().isFolderExist(currentHistory.getDEVICE_ID(),
                                                            previousBackupID))) {
                                                        return anAgent;
                                                    }
                                                }
                                            } catch (Exception e) {
                                                // A failing peer is logged and the search continues
                                                // with the remaining peers.
                                                logger.error("Exception in checking if folder exist for  data/backups/" + currentHistory.getDEVICE_ID() + "/" + previousBackupID
                                                        + " in agents:" + anotherAgent.getIP() + "," + anAgent.getIP());
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // An exception while checking one agent is logged and the outer loop
                            // moves to the next agent.
                            logger.error("Exception in checking if folders data/backups/" + currentHistory.getDEVICE_ID() + "/" + currentHistory.getID() + ","
                                    + "data/backups/" + currentHistory.getDEVICE_ID() + "/" + previousBackupID
                                    + " in agent:" + anAgent.getIP());
                        }

                    }
                }
            } else {
                //search for agent that can serve the backup archive file
                for (Agent anAgent : AgentPoolExecutor.getInstance().getAgents().values()) {
                    // With no second id, the first connected group agent that holds the current
                    // folder is returned.
                    if (anAgent.getAgentGroupId() == agentGroupId && "Connected".equals(anAgent.getSTATUS())) {
                        try {
                            if ("true".equals(anAgent.getBackupRMIclient().isFolderExist(currentHistory.getDEVICE_ID(),
                                    currentHistory.getID()))) {
                                return anAgent;
                            }
                        } catch (Exception e) {
                            logger.error("Exception in checking if folder data/backups/" + currentHistory.getDEVICE_ID() + "/" + currentHistory.getID()
                                    + " in agent:" + anAgent.getIP());
                        }

                    }
                }
            }
        }
        // Reached when no agent in the group qualifies. Callers then keep the agent they were
        // given.
        return null;

    }
}
