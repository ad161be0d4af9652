/*
 * Turns requests for backups, tasks, network info, compliance, restore, upload, monitors, tests
 * and terminals into BackupContext objects, wraps each in a RunnableBackup and enqueues it on one
 * of three BackupPool instances, reporting progress through one shared static BackupEventSource.
 * Configure must run first: it loads the configuration, sets the logger, proxy credentials, pools
 * and pendingQueue, and getInstance refuses to hand out the singleton until then. The stop and
 * terminate methods find live contexts in ContextRegistry, flag them CLOSING and ask the
 * BackupExecutor held in BackupRegistry to stop. A second group compares backup folders under
 * /data/backups: it decrypts .enc files into /data/tmp, runs an external compare script plus
 * CompareLogic, appends progress to each backup's trail log and reports the outcome as a bit-flag
 * COMPARED event. It also computes a per-file SHA-256 map.
 */
package com.dornerel.backbox.core.backup;

import com.dornerel.backbox.business.logic.controller.FolderManager;
import com.dornerel.backbox.business.logic.controller.TimeAndDateManager;
import com.dornerel.backbox.business.objects.FileEntry;
import com.dornerel.backbox.commons.BackBoxUtils;
import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.commons.xml.XDO;
import com.dornerel.backbox.compare.CompareLogic;
import com.dornerel.backbox.compare.OptionException;
import com.dornerel.backbox.core.backup.commons.BackupEvent;
import com.dornerel.backbox.core.backup.commons.BackupEventType;
import com.dornerel.backbox.core.backup.commons.BackupResult;
import com.dornerel.backbox.core.backup.commons.EnvironmentVariables;
import com.dornerel.backbox.core.backup.commons.ExecutionStatus;
import com.dornerel.backbox.core.backup.commons.HostCredentials;
import com.dornerel.backbox.core.backup.communication.CommunicationFactory;
import com.dornerel.backbox.core.backup.configuration.BackupEngineConfiguration;
import com.dornerel.backbox.core.backup.configuration.ConfigurationManager;
import com.dornerel.backbox.core.backup.context.BackupContext;
import com.dornerel.backbox.core.backup.context.ContextRegistry;
import com.dornerel.backbox.core.backup.logic.BackupExecutor;
import com.dornerel.backbox.core.backup.logic.Device;
import com.dornerel.backbox.core.backup.logic.OperatingSystem;
import com.dornerel.backbox.core.backup.threading.BackupPool;
import com.dornerel.backbox.core.backup.threading.BackupRegistry;
import com.dornerel.backbox.core.backup.threading.RunnableBackup;
import com.dornerel.backbox.core.event.BackupEventListenerInterface;
import com.dornerel.backbox.core.event.BackupEventSource;
import com.dornerel.backbox.core.logger.BackBoxLogger;
import com.dornerel.backbox.server.core.rmi.AggregatedMonitor;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Future;

import javax.naming.ConfigurationException;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;

/**
 * the class <code>BackupEngine</code> runs backups, tasks, monitors and
 * related operations through its thread pools.
 */
public class BackupEngine implements BackupEngineInterface {

    /**
     * Contexts held back for later dispatch; it stays null until Configure builds it.
     * executePendingBackup and terminateAll walk it while holding the ContextRegistry.class
     * monitor, and isDeviceIpRunning takes that same monitor, so the check and the removal are not
     * interleaved with those methods.
     */
    public static List<BackupContext> pendingQueue;
    /**
     * Ready from class load, unlike the logger field below, which stays null until Configure runs.
     * The disk-space paths and the static compare helpers use this one.
     */
    private static final Logger LOGGER = Logger.getLogger(BackupEngine.class);


    /** The m BackupEngine logger */
    private static Logger logger = null;

    /** The m BackupEngine instance */
    private static BackupEngine instance = null;

    /** The proxy credentials. */
    private static HostCredentials proxyCredentials = null;

    /** The m_ Backup execution threads pool. */
    private static BackupPool m_BackupThreadsPool = null;

    /**
     * Receives only MONITOR and AGGREGATED_MONITOR work, so monitors queue apart from
     * m_BackupThreadsPool. It is sized from the same four configuration values as the other two
     * pools.
     */
    private static BackupPool monitorThreadPool = null;
    /**
     * This is used to contain the backupEventSource dispatching events to the
     * listeners.
     */
    private static BackupEventSource backupEventSource = new BackupEventSource();

    /**
     * The BackupEngine configuration.
     */
    private static BackupEngineConfiguration configuration = null;

    /** The Encryption utility*/
    public static Encryptor enc = new Encryptor();

    /**
     * Constructor.
     */
    protected BackupEngine() {
    }

    /**
     * Gets the version of the BackupEngine.
     *
     * @return version string of the BackupEngine
     */
    public static String getVersion() {
        // Reads nothing from this class, so it can be called before Configure.
        return BackBoxUtils.getVersion();
    }

    /**
     * Gets the single instance of BackupEngine.
     *
     * @return the BackupEngine instance
     * @throws ConfigurationException if the BackupEngine is not configured
     * yet
     */
    public synchronized static BackupEngine getInstance()
            throws ConfigurationException {
        // check if the BackupEngine has been configured or not
        CheckIfConfigured();

        // The instance is created lazily inside the class-level lock, and only after the
        // configuration check has passed. Repeated calls, including calls after a second
        // Configure, get back the same object.
        if (instance == null) {
            instance = new BackupEngine();
        }

        return instance;
    }

    /**
     * Configure the BackupEngine using a configuration file.
     *
     * @param configurationFile the configuration file URI
     * @throws Exception if the configuration cannot be loaded or applied
     */
    public synchronized static void Configure(String configurationFile)
            throws Exception {
        // Loading comes first because every later step reads from configuration. If Load throws,
        // the method exits before the logger, credentials or pools are touched, so getInstance
        // keeps failing on a first-time setup.
        configuration = ConfigurationManager.getInstance().
                Load(configurationFile);

        // Initializing log4j
        BackBoxLogger.Configure(configuration.getBackupLog4jConfigurationFile());
        // Instance methods such as addEventListener call logger.info directly. They depend on this
        // assignment, which getInstance guarantees by requiring Configure to have run.
        logger = BackBoxLogger.getLogger();

        // The logger used here was obtained from BackBoxLogger only after the log4j file named in
        // the configuration was applied on the line above.
        logger.info("Configure using " + configurationFile);

        // Initializing credentials.
        proxyCredentials = new HostCredentials(configuration.getProxyHost(),
                configuration.getProxyPortInt(),
                configuration.getProxyUserName(),
                configuration.getProxyPassword(),
                null);
        // Setting the calculated credentials in the communication factory
        CommunicationFactory.setProxyCredentials(proxyCredentials);

        // creating the execution threads pool.
        m_BackupThreadsPool = new BackupPool(
                configuration.getConcurrentBackupsInt(),
                configuration.getMaxTotalThreadsInt(),
                configuration.getKeepAliveTimeInt(),
                configuration.getQueueCapacityInt());
        // The monitor pool gets the same concurrency, thread limit, keep-alive and queue capacity
        // as the backup pool. None of the pools share a queue.
        monitorThreadPool = new BackupPool(
                configuration.getConcurrentBackupsInt(),
                configuration.getMaxTotalThreadsInt(),
                configuration.getKeepAliveTimeInt(),
                configuration.getQueueCapacityInt());
        // Serves runTaskAsync, runNetowrkInfoAsync and runComplianceAsync, and TASK contexts
        // passed to addToQueue.
        taskThreadsPool = new BackupPool(
                configuration.getConcurrentBackupsInt(),
                configuration.getMaxTotalThreadsInt(),
                configuration.getKeepAliveTimeInt(),
                configuration.getQueueCapacityInt());
        // Built last, as a synchronized LinkedList. Each Configure call replaces this list, and
        // the pools, with new empty objects.
        pendingQueue = Collections.synchronizedList(new LinkedList<BackupContext>());
    }

    /**
     * This method check if the BackupEngine has been already configured or not.
     *
     * @throws ConfigurationException if not yet configured
     */
    private static void CheckIfConfigured()  throws ConfigurationException {
        // Configuration is the only state checked. A set configuration is taken to mean that the
        // pools and logger were also set, since Configure assigns them in the same call.
        if (configuration == null) {
            throw new ConfigurationException(
                    "Backup Engine is not properly configured");
        }
    }

    /**
     * Listeners go onto the single static event source. That source is also handed to every
     * context built later, so one registration receives events from all kinds of runs.
     */
    @Override
    public synchronized void addEventListener(BackupEventListenerInterface listener) {
        logger.info("Adding BackupEventListener " + listener);

        backupEventSource.addEventListener(listener);
    }

    /**
     * Removes the listener from the shared source, so it stops receiving events from every context
     * that holds that source, including ones already running.
     */
    @Override
    public synchronized void removeEventListener(BackupEventListenerInterface listener) {
        logger.info("Removing BackupEventListener " + listener);

        backupEventSource.removeEventListener(listener);
    }

    /**
     * Execute pending backup.
     */
    public void executePendingBackup() {

        synchronized (ContextRegistry.class) {
            Iterator<BackupContext> ctx = pendingQueue.iterator();

            while (ctx.hasNext()) {
                BackupContext current = ctx.next();
                // The busy test covers contexts registered in ContextRegistry and RunnableBackups
                // still waiting in m_BackupThreadsPool's queue. Runs waiting in the task or
                // monitor queues are not checked.
                if (!isDeviceIpRunning(current.getDevice().getHost())) {
                    // The context is enqueued before it is removed. If addToQueue throws, the
                    // exception leaves this method and the context is still in pendingQueue.
                    addToQueue(current);
                    ctx.remove();
                    //Only a single pending backup is dispatched per call
                    break;
                }

            }
        }
    }

    /**
     * SUCCESS here means only that the work was enqueued; the run itself reports through later
     * events. The order is: build the context, check disk space, fire STARTED, enqueue, then fire
     * either ENQUEUED or FINISHED with the failure.
     */
    @Override
    public synchronized BackupResult runBackupAsync(Device device,
            long backupID,
                                                    boolean encryptedBackup,
                                                    String configurationXml,
                                                    String version) {
        // Replaced on both the success and the failure path below. The early disk-space return
        // uses its own result object instead.
        BackupResult backupResult = BackupResult.FAILURE;
        // Passes null for the remediation configuration, the argument runComplianceAsync fills at
        // this position, and null for the second argument.
        BackupContext context = BackupContext.CreateBackupContext(device, null,
                backupID, encryptedBackup, configurationXml, null);
        context.setBackBoxVersion(version);
        context.setBackupEventSource(backupEventSource);
        context.setContextRunType(BackupContext.ContextRunType.BACKUP);
        try {
            // A value of 5 or less rejects the request before any STARTED event, so listeners see
            // only a FINISHED event carrying the failure. If the space query itself throws, the
            // error is logged and the request goes ahead as if there were room.
            long freeSpace = FileUtils.getStaticDiskSpace();
            if (freeSpace <= 5) {
                BackupResult res = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Not enough disk space");
                backupEventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, context.getBackupID(), res));
                return res;
            }
        } catch (Exception e) {
            LOGGER.error("failed to get disk space",e);
        }
        logger.info("Enqueuing threaded Backup" + "[ExId:"
                + context.getBackupID() + "] for device "
                + device.getWorkingCredentials().getHost()
                + " [Instance:" + device.hashCode() + "]");

        // STARTED is fired before the enqueue is tried. A failed enqueue therefore produces
        // STARTED followed by FINISHED, never ENQUEUED.
        backupEventSource.fireEvent(new BackupEvent(
                BackupEventType.STARTED,
                context.getBackupID()));

        try {
            // enqueque the runnable backup..
            m_BackupThreadsPool.enqueue(new RunnableBackup(context));
            // Set only after enqueue returns normally. Any exception from the pool, for example
            // when its queue is full, skips this line and goes to the catch below.
            backupResult = BackupResult.SUCCESS;
            backupEventSource.fireEvent(new BackupEvent(
                    BackupEventType.ENQUEUED, context.getBackupID()));
        } catch (Exception e) {
            logger.info("Enqueuing threaded Backup Failed"
                    + "[ExId:"
                    + context.getBackupID() + "] for device "
                    + device.getWorkingCredentials().getHost()
                    + " [Instance:" + device.hashCode() + "]", e);
            // The failure result wraps the exception, and the same object goes both to the
            // FINISHED event and to the caller.
            backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in asynchronous backup execution", e);
            backupEventSource.fireEvent(new BackupEvent(
                    BackupEventType.FINISHED, context.getBackupID(),
                    backupResult));
        }

        logger.info("Enqueuing threaded Backup Finished"
                + "[ExId:"
                + context.getBackupID() + "] for device "
                + device.getWorkingCredentials().getHost()
                + " [Instance:" + device.hashCode() + "]");

        return backupResult;
    }

    /**
     * Created by Configure together with the other two pools. It stays null until then, like they
     * do.
     */
    private static BackupPool taskThreadsPool = null;

    /**
     * Same flow as runBackupAsync, but the context is marked TASK, carries the environment
     * variables and goes to taskThreadsPool rather than the backup pool.
     */
    @Override
    public synchronized BackupResult runTaskAsync(Device device,
            long backupID,
                                                  boolean encryptedBackup,
                                                  String configurationXml,
                                                  String version,
                                                  EnvironmentVariables environmentVariables) {
        BackupResult backupResult = BackupResult.FAILURE;
        BackupContext context = BackupContext.CreateBackupContext(device, null,
                backupID, encryptedBackup, configurationXml, null);
        context.setBackBoxVersion(version);
        context.setBackupEventSource(backupEventSource);
        context.setContextRunType(BackupContext.ContextRunType.TASK);
        // Environment variables are attached only for task, network-info and compliance contexts.
        // The backup, restore, upload, monitor, test and terminal contexts get none.
        context.setEnvironmentVariables(environmentVariables);
        try {
            long freeSpace = FileUtils.getStaticDiskSpace();
            // Same threshold of 5 as the backup path, with the same handling: FINISHED fires
            // without STARTED, and a failing space query lets the request through.
            if (freeSpace <= 5) {
                BackupResult res = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Not enough disk space");
                backupEventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, context.getBackupID(), res));
                return res;
            }
        } catch (Exception e) {
            LOGGER.error("can not retreive disk size",e);
        }
        logger.info("Enqueuing threaded task" + "[ExId:"
                + context.getBackupID() + "] for device "
                + device.getWorkingCredentials().getHost()
                + " [Instance:" + device.hashCode() + "]");

        backupEventSource.fireEvent(new BackupEvent(
                BackupEventType.STARTED,
                context.getBackupID()));

        try {
            // enqueue the runnable backup.

            taskThreadsPool.enqueue(new RunnableBackup(context));
            backupResult = BackupResult.SUCCESS;
            backupEventSource.fireEvent(new BackupEvent(
                    BackupEventType.ENQUEUED, context.getBackupID()));
        } catch (Exception e) {
            logger.info("Enqueuing threaded Backup Failed"
                    + "[ExId:"
                    + context.getBackupID() + "] for device "
                    + device.getWorkingCredentials().getHost()
                    + " [Instance:" + device.hashCode() + "]", e);
            backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in asynchronous task execution", e);
            backupEventSource.fireEvent(new BackupEvent(
                    BackupEventType.FINISHED, context.getBackupID(),
                    backupResult));
        }

        logger.info("Enqueuing threaded Backup Finished"
                + "[ExId:"
                + context.getBackupID() + "] for device "
                + device.getWorkingCredentials().getHost()
                + " [Instance:" + device.hashCode() + "]");

        return backupResult;
    }

    /**
     * Differs from runTaskAsync only in the NETWORK_INFO run type and the failure text. It shares
     * taskThreadsPool with tasks and compliance.
     */
    @Override
    public synchronized BackupResult runNetowrkInfoAsync(Device device,
            long backupID,
                                                         boolean encryptedBackup,
                                                         String configurationXml,
                                                         String version,
                                                         EnvironmentVariables environmentVariables) {
        BackupResult backupResult = BackupResult.FAILURE;
        BackupContext context = BackupContext.CreateBackupContext(device, null,
                backupID, encryptedBackup, configurationXml, null);
        context.setBackBoxVersion(version);
        context.setBackupEventSource(backupEventSource);
        context.setContextRunType(BackupContext.ContextRunType.NETWORK_INFO);
        context.setEnvironmentVariables(environmentVariables);
        try {
            long freeSpace = FileUtils.getStaticDiskSpace();
            if (freeSpace <= 5) {
                BackupResult res = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Not enough disk space");
                backupEventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, context.getBackupID(), res));
                return res;
            }
        } catch (Exception e) {
            LOGGER.error("can not retreive disk size",e);
        }
        logger.info("Enqueuing threaded networkInfo" + "[ExId:"
                + context.getBackupID() + "] for device "
                + device.getWorkingCredentials().getHost()
                + " [Instance:" + device.hashCode() + "]");

        backupEventSource.fireEvent(new BackupEvent(
                BackupEventType.STARTED,
                context.getBackupID()));

        try {
            // enqueue the runnable backup.

            taskThreadsPool.enqueue(new RunnableBackup(context));
            backupResult = BackupResult.SUCCESS;
            backupEventSource.fireEvent(new BackupEvent(
                    BackupEventType.ENQUEUED, context.getBackupID()));
        } catch (Exception e) {
            logger.info("Enqueuing threaded Backup Failed"
                    + "[ExId:"
                    + context.getBackupID() + "] for device "
                    + device.getWorkingCredentials().getHost()
                    + " [Instance:" + device.hashCode() + "]", e);
            backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in asynchronous networkInfo execution", e);
            backupEventSource.fireEvent(new BackupEvent(
                    BackupEventType.FINISHED, context.getBackupID(),
                    backupResult));
        }

        logger.info("Enqueuing threaded Backup Finished"
                + "[ExId:"
                + context.getBackupID() + "] for device "
                + device.getWorkingCredentials().getHost()
                + " [Instance:" + device.hashCode() + "]");

        return backupResult;
    }

    /**
     * The only run method that passes a remediation configuration into the context. Everything
     * else mirrors runTaskAsync, including the task pool and the disk-space gate.
     */
    @Override
    public synchronized BackupResult runComplianceAsync(Device device,
            long backupID,
                                                        boolean encryptedBackup,
                                                        String configurationXml,
                                                        String remediationConfigurationXml,
                                                        String version,
                                                        EnvironmentVariables environmentVariables) {
        BackupResult backupResult = BackupResult.FAILURE;
        // remediationConfigurationXml takes the last argument position, which every other run
        // method leaves null.
        BackupContext context = BackupContext.CreateBackupContext(device, null,
                backupID, encryptedBackup, configurationXml,
                remediationConfigurationXml);
        context.setBackBoxVersion(version);
        context.setBackupEventSource(backupEventSource);
        context.setContextRunType(BackupContext.ContextRunType.COMPLIANCE);
        context.setEnvironmentVariables(environmentVariables);
        try {
            long freeSpace = FileUtils.getStaticDiskSpace();
            if (freeSpace <= 5) {
                BackupResult res = new BackupResult(ErrorResult.ErrorCode.FAILURE, "Not enough disk space");
                backupEventSource.fireEvent(new BackupEvent(BackupEventType.FINISHED, context.getBackupID(), res));
                return res;
            }
        } catch (Exception e) {
            LOGGER.error("can not retreive disk size",e);
        }
        logger.info("Enqueuing threaded compliance" + "[ExId:"
                + context.getBackupID() + "] for device "
                + device.getWorkingCredentials().getHost()
                + " [Instance:" + device.hashCode() + "]");

        backupEventSource.fireEvent(new BackupEvent(
                BackupEventType.STARTED,
                context.getBackupID()));

        try {
            // enqueue the runnable backup.

            taskThreadsPool.enqueue(new RunnableBackup(context));
            backupResult = BackupResult.SUCCESS;
            backupEventSource.fireEvent(new BackupEvent(
                    BackupEventType.ENQUEUED, context.getBackupID()));
        } catch (Exception e) {
            logger.info("Enqueuing threaded Backup Failed"
                    + "[ExId:"
                    + context.getBackupID() + "] for device "
                    + device.getWorkingCredentials().getHost()
                    + " [Instance:" + device.hashCode() + "]", e);
            backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in asynchronous task execution", e);
            backupEventSource.fireEvent(new BackupEvent(
                    BackupEventType.FINISHED, context.getBackupID(),
                    backupResult));
        }

        logger.info("Enqueuing threaded Backup Finished"
                + "[ExId:"
                + context.getBackupID() + "] for device "
                + device.getWorkingCredentials().getHost()
                + " [Instance:" + device.hashCode() + "]");

        return backupResult;
    }

    /**
     * Unlike the backup and task paths, this method has no synchronized modifier and no disk-space
     * check. It goes straight from building the context to STARTED and the backup pool.
     */
    @Override
    public BackupResult runRestoreAsync(Device device,
            long restoreBackupID,
                                        long backupID,
                                        boolean encryptedBackup,
                                        String configurationXml,
                                        String version) {
        BackupResult backupResult = BackupResult.FAILURE;

        // The version is handed to CreateRestoreContext and is then also set on the next line.
        BackupContext context = BackupContext.CreateRestoreContext(device,
                restoreBackupID, backupID, encryptedBackup, configurationXml,
                version);
        context.setBackBoxVersion(version);
        context.setBackupEventSource(backupEventSource);
        context.setContextRunType(BackupContext.ContextRunType.RESTORE);

        logger.info("Enqueuing threaded Restore" + "[ExId:"
                + context.getBackupID() + "] for device "
                + device.getWorkingCredentials().getHost()
                + " [Instance:" + device.hashCode() + "]");

        backupEventSource.fireEvent(new BackupEvent(
                BackupEventType.STARTED,
                context.getBackupID()));

        try {
            // enqueque the runnable backup..
            m_BackupThreadsPool.enqueue(new RunnableBackup(context));
            backupResult = BackupResult.SUCCESS;
            backupEventSource.fireEvent(new BackupEvent(
                    BackupEventType.ENQUEUED, context.getBackupID()));
        } catch (Exception e) {
            logger.info("Enqueuing threaded Restore Failed"
                    + "[ExId:"
                    + context.getBackupID() + "] for device "
                    + device.getWorkingCredentials().getHost()
                    + " [Instance:" + device.hashCode() + "]", e);
            backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in asynchronous restore execution", e);
            backupEventSource.fireEvent(new BackupEvent(
                    BackupEventType.FINISHED, context.getBackupID(),
                    backupResult));
        }

        logger.info("Enqueuing threaded Restore Finished"
                + "[ExId:"
                + context.getBackupID() + "] for device "
                + device.getWorkingCredentials().getHost()
                + " [Instance:" + device.hashCode() + "]");

        return backupResult;
    }

    /**
     * Same enqueue-and-report flow as runRestoreAsync. No BackBox version is set on this context.
     */
    @Override
    public BackupResult runUploadAsync(Device device,
            long uploadBackupID,
                                       String uploadFile,
                                       long backupID,
                                       boolean encryptedBackup,
                                       String configurationXml) {
        BackupResult backupResult = BackupResult.FAILURE;

        // The file to upload and the ID it belongs to travel inside the context; the pool only
        // sees the RunnableBackup.
        BackupContext context = BackupContext.CreateUploadContext(device,
                uploadBackupID, uploadFile, backupID, encryptedBackup,
                configurationXml);

        context.setBackupEventSource(backupEventSource);
        context.setContextRunType(BackupContext.ContextRunType.UPLOAD);

        logger.info("Enqueuing threaded Upload" + "[ExId:"
                + context.getBackupID() + "] for device "
                + device.getWorkingCredentials().getHost()
                + " [Instance:" + device.hashCode() + "]");

        backupEventSource.fireEvent(new BackupEvent(
                BackupEventType.STARTED,
                context.getBackupID()));

        try {
            // enqueque the runnable backup..
            m_BackupThreadsPool.enqueue(new RunnableBackup(context));
            backupResult = BackupResult.SUCCESS;
            backupEventSource.fireEvent(new BackupEvent(
                    BackupEventType.ENQUEUED, context.getBackupID()));
        } catch (Exception e) {
            logger.info("Enqueuing threaded Upload Failed"
                    + "[ExId:"
                    + context.getBackupID() + "] for device "
                    + device.getWorkingCredentials().getHost()
                    + " [Instance:" + device.hashCode() + "]", e);
            backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in asynchronous upload execution", e);
            backupEventSource.fireEvent(new BackupEvent(
                    BackupEventType.FINISHED, context.getBackupID(),
                    backupResult));
        }

        logger.info("Enqueuing threaded Upload Finished"
                + "[ExId:"
                + context.getBackupID() + "] for device "
                + device.getWorkingCredentials().getHost()
                + " [Instance:" + device.hashCode() + "]");

        return backupResult;
    }

    /**
     * Monitor contexts go to monitorThreadPool. The context's run type is MONITOR, which
     * isDeviceIpRunning skips, so a running monitor does not hold back pending backups for the
     * same host.
     */
    @Override
    public BackupResult runMonitorAsync(Device device,
            long monitorHistoryID,
                                        boolean encryptedBackup,
                                        String configurationXml,
                                        int sessionIdToRun) {
        BackupResult backupResult = BackupResult.FAILURE;

        // sessionIdToRun is passed into the context factory as is, with no check in this method.
        BackupContext context = BackupContext.CreateUMonitorContext(device,
                monitorHistoryID, encryptedBackup, configurationXml,
                sessionIdToRun);
        context.setBackupEventSource(backupEventSource);
        context.setContextRunType(BackupContext.ContextRunType.MONITOR);

        logger.info("Enqueuing threaded Monitor" + "[ExId:"
                + context.getBackupID() + "] for device "
                + device.getWorkingCredentials().getHost()
                + " [Instance:" + device.hashCode() + "]");

        backupEventSource.fireEvent(new BackupEvent(
                BackupEventType.STARTED, context.getBackupID()));


        try {
            monitorThreadPool.enqueue(new RunnableBackup(context));
            backupResult = BackupResult.SUCCESS;
            backupEventSource.fireEvent(new BackupEvent(
                    BackupEventType.ENQUEUED, context.getBackupID()));
        } catch (Exception e) {
            logger.info("Enqueuing threaded Monitor Failed" + "[ExId:"
                    + context.getBackupID() + "] for device "
                    + device.getWorkingCredentials().getHost()
                    + " [Instance:"
                    + device.hashCode() + "]", e);
            backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in asynchronous monitor execution", e);
            backupEventSource.fireEvent(new BackupEvent(
                    BackupEventType.FINISHED, context.getBackupID(),
                    backupResult));
        }

        logger.info("Enqueuing threaded monitor Finished" + "[ExId:"
                + context.getBackupID() + "] for device "
                + device.getWorkingCredentials().getHost()
                + " [Instance:" + device.hashCode() + "]");

        return backupResult;
    }

    /**
     * The array must hold at least one entry, because element 0 is read unchecked and becomes the
     * parent context. Only the parent is enqueued. Example: with three monitors, monitors[1] and
     * monitors[2] become child contexts in the parent's child list, each fires STARTED, and one
     * RunnableBackup carries all three.
     */
    @Override
    public BackupResult runMonitorAggregatedAsync(AggregatedMonitor[] monitors) {


        AggregatedMonitor aggregatedMonitor = monitors[0];

        // The parent is built with encryption off. Its run type is then changed to
        // AGGREGATED_MONITOR, which keeps it out of isDeviceIpRunning's busy test.
        BackupContext parentContext = BackupContext.CreateUMonitorContext(
                aggregatedMonitor.getDevice(),
                aggregatedMonitor.getMonitorHistoryID(),
                false,
                aggregatedMonitor.getConfigurationXml(),
                aggregatedMonitor.getSessionIdToRun());

        parentContext.setContextRunType(BackupContext.ContextRunType.AGGREGATED_MONITOR);
        parentContext.setBackupEventSource(backupEventSource);

        if (monitors.length > 1)
            for (int i = 1; i < monitors.length; i++) {
                AggregatedMonitor monitor = monitors[i];

                BackupContext context = BackupContext.CreateUMonitorContext(
                        monitor.getDevice(),
                        monitor.getMonitorHistoryID(),
                        false,
                        monitor.getConfigurationXml(),
                        monitor.getSessionIdToRun());

                // Links each input monitor back to the context made for it, so a caller holding
                // the AggregatedMonitor can reach its child context.
                monitor.setBackupContext(context);

                context.setBackupEventSource(backupEventSource);
                context.setContextRunType(BackupContext.ContextRunType.MONITOR);

                // Children are reached only through the parent's list. They get no RunnableBackup
                // of their own and no ENQUEUED event.
                parentContext.getChildMonitors().add(context);

                logger.info("Enqueuing threaded Monitor" + "[ExId:"
                        + context.getBackupID() + "] for device "
                        + monitor.getDevice().getWorkingCredentials().getHost()
                        + " [Instance:" + monitor.getDevice().hashCode() + "]");

                backupEventSource.fireEvent(new BackupEvent(
                        BackupEventType.STARTED, context.getBackupID()));

                logger.info("Enqueuing threaded monitor Finished" + "[ExId:"
                        + context.getBackupID() + "] for device "
                        + monitor.getDevice().getWorkingCredentials().getHost()
                        + " [Instance:" + monitor.getDevice().hashCode() + "]");
            }

        BackupResult backupResult;

        try {
            // ENQUEUED or FINISHED is reported only under the parent's ID, even though STARTED was
            // fired for each child.
            monitorThreadPool.enqueue(new RunnableBackup(parentContext));
            backupResult = BackupResult.SUCCESS;
            backupEventSource.fireEvent(new BackupEvent(
                    BackupEventType.ENQUEUED, parentContext.getBackupID()));
        } catch (Exception e) {
            logger.info("Enqueuing threaded Monitor Failed" + "[ExId:"
                    + parentContext.getBackupID() + "] for device "
                    + parentContext.getDevice().getWorkingCredentials().getHost()
                    + " [Instance:"
                    + parentContext.getDevice().hashCode() + "]", e);
            backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in asynchronous monitor execution", e);
            backupEventSource.fireEvent(new BackupEvent(
                    BackupEventType.FINISHED, parentContext.getBackupID(),
                    backupResult));
        }

        return backupResult;
    }

    /**
     * Test contexts fire no events on any path; the outcome reaches the caller only through the
     * returned result.
     */
    @Override
    public synchronized BackupResult runTestAsync(Device device,
            long testID,
                                                  String configurationXml) {
        BackupResult backupResult = BackupResult.FAILURE;

        BackupContext context = BackupContext.CreateTestContext(device, testID,
                configurationXml);
        context.setBackupEventSource(backupEventSource);
        context.setContextRunType(BackupContext.ContextRunType.TEST);

        logger.info("Enqueuing threaded Test" + "[ExId:"
                + context.getBackupID() + "] for device "
                + device.getWorkingCredentials().getHost()
                + " [Instance:" + device.hashCode() + "]");

        try {
            // Tests use the backup pool, so they wait behind queued backups and count in
            // isDeviceIpRunning's queue scan.
            m_BackupThreadsPool.enqueue(new RunnableBackup(context));
            backupResult = BackupResult.SUCCESS;
        } catch (Exception e) {
            logger.info("Enqueuing threaded Backup Failed"
                    + "[ExId:"
                    + context.getBackupID() + "] for device "
                    + device.getWorkingCredentials().getHost()
                    + " [Instance:" + device.hashCode() + "]", e);
            backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in asynchronous test execution", e);
        }

        logger.info("Enqueuing threaded Test Finished"
                + "[ExId:"
                + context.getBackupID() + "] for device "
                + device.getWorkingCredentials().getHost()
                + " [Instance:" + device.hashCode() + "]");

        return backupResult;
    }

    /*
     * Open new terminal context
     */
    @Override
    public BackupResult OpenTerminal(Device device, long terminalID,
                                     String configurationXml) {
        // Terminal sessions are queued on the backup pool like backups. RunTerminalCommand and
        // CloseTerminal later find them by terminalID in ContextRegistry.
        BackupResult backupResult = BackupResult.FAILURE;

        // The terminal ID takes the place of the backup ID, so the log lines and events below
        // report it under ExId.
        BackupContext context = BackupContext.CreateTerminalContext(device,
                terminalID, configurationXml);
        context.setBackupEventSource(backupEventSource);
        context.setContextRunType(BackupContext.ContextRunType.OPEN_TERMINAL);

        logger.info("Enqueuing threaded OpenTerminal" + "[ExId:"
                + context.getBackupID() + "] for device "
                + device.getWorkingCredentials().getHost()
                + " [Instance:" + device.hashCode() + "]");

        backupEventSource.fireEvent(new BackupEvent(
                BackupEventType.STARTED,
                context.getBackupID()));


        try {
            // enqueque the runnable backup..
            m_BackupThreadsPool.enqueue(new RunnableBackup(context));
            backupResult = BackupResult.SUCCESS;
            backupEventSource.fireEvent(new BackupEvent(
                    BackupEventType.ENQUEUED, context.getBackupID()));
        } catch (Exception e) {
            logger.info("Enqueuing threaded OpenTerminal Failed"
                    + "[ExId:"
                    + context.getBackupID() + "] for device "
                    + device.getWorkingCredentials().getHost()
                    + " [Instance:" + device.hashCode() + "]", e);
            backupResult = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Error in asynchronous backup execution", e);
            backupEventSource.fireEvent(new BackupEvent(
                    BackupEventType.FINISHED, context.getBackupID(),
                    backupResult));
        }

        logger.info("Enqueuing threaded OpenTerminal Finished"
                + "[ExId:"
                + context.getBackupID() + "] for device "
                + device.getWorkingCredentials().getHost()
                + " [Instance:" + device.hashCode() + "]");

        return backupResult;
    }

    /**
     * Passes a command to the input buffer of an open terminal
     */
    @Override
    public BackupResult RunTerminalCommand(String Command, long terminalID) {
        // The command text is written to the log as received.
        logger.info("RunTerminalCommand" + "[terminalID:" + terminalID
                + "] for Command " + Command);

        // A null context means nothing is registered under that ID: the terminal either has not
        // registered yet or has already gone. Either way the caller gets "Terminal closed".
        BackupContext commandContext = ContextRegistry.getContext(terminalID);
        if (commandContext != null) {
            // The command is only appended to the context's input buffer. Nothing in this method
            // waits for it to run or returns its output.
            commandContext.addInputTerminalBufferText(Command);
            return BackupResult.SUCCESS;
        } else {
            return new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Terminal closed");
        }
    }

    /***
     * Close the terminal
     */
    @Override
    public BackupResult CloseTerminal(long terminalID) {
        logger.info("CloseTerminal" + "[terminalID:" + terminalID + "]");

        // Looks the terminal up in the same registry as RunTerminalCommand, keyed by the same ID.
        BackupContext commandContext = ContextRegistry.getContext(terminalID);

        if (commandContext != null) {
            // Only sets the status flag. Nothing in this method stops a thread or unregisters the
            // context.
            commandContext.setExecutionStatus(ExecutionStatus.CLOSING);
            return BackupResult.SUCCESS;
        } else {
            return new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Terminal already closed");
        }
    }

    /**
     * Stop the backup
     */
    @Override
    public BackupResult StopBackup(long backupID) {
        // Marks the context CLOSING first, then, if an executor is registered for the ID, calls
        // its stop. The returned Future is put on a new result object, so the shared SUCCESS
        // constant is left as it is and the caller can wait on the Future.
        logger.info("StopBackup" + "[Backup ID:" + backupID + "]");

        // No registered context means the run never registered or has already unregistered. That
        // case returns "Backup already stopped".
        BackupContext commandContext = ContextRegistry.getContext(backupID);

        if (commandContext != null) {
            commandContext.setExecutionStatus(ExecutionStatus.CLOSING);
            // The executor is fetched after the status change, so even when no executor exists the
            // context is still left flagged CLOSING.
            BackupExecutor backupExecutor = BackupRegistry.
                    getBackupExecutor(backupID);

            if (backupExecutor != null) {
                Future future = backupExecutor.stop();
                BackupResult res = new BackupResult(BackupResult.SUCCESS);
                res.setBackupTerminationFuture(future);
                return res;
            } else {
                //if context was executed and finished no need to stop it
                return BackupResult.SUCCESS;
            }
        } else {
            return new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Backup already stopped");
        }
    }

    /**
     * Matches every registered context whose device ID equals deviceId and stops it through
     * StopBackup, whatever its run type. It then stops queued runs for that device in the backup
     * pool. The method returns SUCCESS whether or not anything matched.
     */
    @Override
    public BackupResult TerminateDevice(int deviceId) {
        logger.info("Terminate all");

        // The enumeration is taken before the lock below is acquired.
        Enumeration<Long> contextIds
                = ContextRegistry.getAllContextIds();

        List<Long> idsList = new ArrayList<Long>();

        Map<BackupExecutor, BackupResult> backupResults
                = new HashMap<BackupExecutor, BackupResult>();

        synchronized (ContextRegistry.class) {

            while (contextIds.hasMoreElements()) {
                // Errors are caught per ID. A context that disappears between enumeration and
                // lookup makes getContext return null, and the NullPointerException is logged
                // while the loop goes on.
                try {
                    Long id = contextIds.nextElement();

                    // The device's ID is passed through Integer.valueOf and compared as a number
                    // with deviceId.
                    if (deviceId == Integer.valueOf(ContextRegistry.getContext(id).getDevice().getId())) {
                        logger.info("Stopping: " + id);

                        try {
                            BackupExecutor backupExecutor = BackupRegistry
                                    .getBackupExecutor(id);

                            BackupResult res = this.StopBackup(id);

                            backupResults.put(backupExecutor, res);
                        } catch (Exception e) {
                            logger.warn("", e);
                        }

                        logger.info("Stopped: " + id);

                        idsList.add(id);
                    }
                } catch (Exception e) {
                    logger.error("Failed to terminate backup", e);
                }
            }
        }
        // Only m_BackupThreadsPool's queue is scanned. Work waiting in the task and monitor pools
        // for this device is left queued.
        RunnableBackup[] queuedBackups = m_BackupThreadsPool.getQueue();

        for (RunnableBackup backup:queuedBackups) {

            if (deviceId == Integer.valueOf(backup.getContext().getDevice().getId())) {
                // Queued runs have no executor yet, so they are flagged CLOSING and their
                // RunnableBackup is stopped directly.
                backup.getContext().setExecutionStatus(ExecutionStatus.CLOSING);
                backup.stop();
                BackupResult success = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                        "Terminated by User");
            }

        }

        return BackupResult.SUCCESS;
    }

    /***************************************TASK******************************/
    /**
     * Stop the task
     */
    @Override
    public BackupResult StopTask(long backupID) {
        logger.info("StopTask" + "[Backup ID:" + backupID + "]");

        BackupContext commandContext = ContextRegistry.getContext(backupID);

        if (commandContext != null) {
            commandContext.setExecutionStatus(ExecutionStatus.CLOSING);
            BackupExecutor backupExecutor = BackupRegistry.
                    getBackupExecutor(backupID);

            if (backupExecutor != null) {
                // The Future comes from the executor's stop call and is put on a fresh result so
                // terminateAll's callers can wait on it.
                Future future = backupExecutor.stop();
                BackupResult res = new BackupResult(BackupResult.SUCCESS);
                res.setBackupTerminationFuture(future);
                return res;
            } else {
                //if context was executed and finished no need to stop it
                return BackupResult.SUCCESS;
            }
        } else {
            return new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Backup already stopped");
        }
    }

    /***************************************MONITOR******************************/
    /**
     * Stop the monitor
     */
    @Override
    public BackupResult StopMonitor(long backupId) {
        logger.info("StopMonitor" + "[Backup ID:" + backupId + "]");

        BackupContext commandContext = ContextRegistry.getContext(backupId);

        if (commandContext != null) {
            commandContext.setExecutionStatus(ExecutionStatus.CLOSING);
            BackupExecutor backupExecutor = BackupRegistry.
                    getBackupExecutor(backupId);

            if (backupExecutor != null) {
                Future future = backupExecutor.stop();
                BackupResult res = new BackupResult(BackupResult.SUCCESS);
                res.setBackupTerminationFuture(future);
                return res;
            } else {
                //if context was executed and finished no need to stop it
                return BackupResult.SUCCESS;
            }
        } else {
            return new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Monitor already stopped");
        }
    }
    
    /**
     * Stop the Compliance
     */
    @Override
    public BackupResult StopCompliance(long backupID) {
        logger.info("StopCompliance" + "[Backup ID:" + backupID + "]");

        BackupContext commandContext = ContextRegistry.getContext(backupID);

        if (commandContext != null) {
            commandContext.setExecutionStatus(ExecutionStatus.CLOSING);
            BackupExecutor backupExecutor = BackupRegistry.
                    getBackupExecutor(backupID);

            if (backupExecutor != null) {
                Future future = backupExecutor.stop();
                BackupResult res = new BackupResult(BackupResult.SUCCESS);
                res.setBackupTerminationFuture(future);
                return res;
            } else {
                //if context was executed and finished no need to stop it
                return BackupResult.SUCCESS;
            }
        } else {
            return new BackupResult(ErrorResult.ErrorCode.FAILURE,
                    "Compliance already stopped");
        }
    }

    /**
     * Is terminated.
     *
     * @param backupID the ID of the backup to be checked.
     *
     * @return true, if the context with given ID is registered and has
     * ExecutionStatus.CLOSING state.
     * false, if the context is not found or has any other state
     */
    @Override
    public boolean isTerminated(long backupID) {
        // Once a context has been unregistered, for example by terminateAll, this returns false
        // even though the run was stopped.
        BackupContext commandContext = ContextRegistry.getContext(backupID);

        if (commandContext != null) {
            return commandContext.getExecutionStatus()
                    == ExecutionStatus.CLOSING;
        } else {
            return false;
        }
    }

    /**
     * A linear scan. An empty array gives false, and a repeated value makes no difference.
     */
    private boolean contains(int[] list, int num) {
        for (int element : list) {
            if (element == num) {
                return true;
            }
        }
        return false;
    }

    /**
     * Terminate all.
     */
    @Override
    public long[] terminateAll(int[] ids) {
        logger.info("Terminate all");

        List<Long> idsList = new ArrayList<Long>();

        Map<BackupExecutor, BackupResult> backupResults
                = new HashMap<BackupExecutor, BackupResult>();

        synchronized (ContextRegistry.class) {
            // Pending contexts are dropped without any stop call or event. They were never
            // enqueued, so there is nothing to stop.
            Iterator<BackupContext> it = pendingQueue.iterator();

            while (it.hasNext()) {
                BackupContext ctx = it.next();
                if (this.contains(ids, (int) ctx.getBackupID())) {
                    it.remove();
                }

            }

            for (int i = 0; i < ids.length; i++) {
                try {
                    // Boxed to Long so it matches the long keys used by ContextRegistry and
                    // BackupRegistry.
                    Long id = new Long(ids[i]);

                    //If device running and contexts have been created
                    if(ContextRegistry.getContext(id) != null)
                    {
                        logger.info("Stopping: " + id);

                        try {
                            // The executor is read before the Stop call so it can be the map key
                            // even after the stop. It is null when the context has no executor.
                            BackupExecutor backupExecutor = BackupRegistry
                                    .getBackupExecutor(id);

                            BackupResult res = null;

                            if (ContextRegistry.getContext(id) != null) {
                                // The run type picks the Stop method. In the shown code all four
                                // Stop methods act alike and differ only in their failure text.
                                // Run types not listed here fall through to StopBackup.
                                if (ContextRegistry.getContext(id).getContextRunType()
                                        == BackupContext.ContextRunType.TERMINATE_COMPLIANCE
                                        || ContextRegistry.getContext(id) != null && ContextRegistry.getContext(id).getContextRunType()
                                        == BackupContext.ContextRunType.COMPLIANCE) {
                                    res = this.StopCompliance(id);
                                } else if (ContextRegistry.getContext(id).getContextRunType() == BackupContext.ContextRunType.TERMINATE_MONITOR
                                        || ContextRegistry.getContext(id) != null && ContextRegistry.getContext(id).getContextRunType()
                                        == BackupContext.ContextRunType.MONITOR) {
                                    res = this.StopMonitor(id);
                                } else if (ContextRegistry.getContext(id).getContextRunType() == BackupContext.ContextRunType.TERMINATE_TASK
                                        || ContextRegistry.getContext(id).getContextRunType()
                                        == BackupContext.ContextRunType.TASK) {
                                    res = this.StopTask(id);
                                } else {
                                    res = this.StopBackup(id);
                                }
                            } else {
                                res = this.StopBackup(id);
                            }

                            backupResults.put(backupExecutor, res);



                            // Unregistering must come after the Stop call. Every Stop method first
                            // looks the context up, and would otherwise return "already stopped"
                            // without calling the executor.
                            ContextRegistry.UnregisterContext(ContextRegistry
                                    .getContext(id));

                        } catch (Exception e) {
                            logger.warn("", e);
                        }

                        logger.info("Stopped: " + id);

                        // The ID is recorded even when the inner try failed, because the add sits
                        // outside that try. What is returned is the set of IDs that had a
                        // registered context.
                        idsList.add(id);
                    }

                } catch (Exception e) {
                    logger.error("Failed to terminate backup", e);
                }
            }
        }

        // Queued runs are matched by backup ID, using the same int cast as the pending-queue pass.
        // Only the backup pool's queue is scanned.
        RunnableBackup[] queuedBackups = m_BackupThreadsPool.getQueue();

        for (RunnableBackup backup:queuedBackups) {

            // Queued backups are matched by backup ID, as the pending contexts are.
            if (this.contains(ids, (int) backup.getContext().getBackupID())) {
                backup.getContext().setExecutionStatus(ExecutionStatus.CLOSING);
                backup.stop();
                BackupResult success = new BackupResult(ErrorResult.ErrorCode.FAILURE,
                        "Terminated by User");
            }
        }

        int i = 0;
        // Copies the boxed IDs into a primitive array in the order they were stopped. The array is
        // empty when no ID had a registered context.
        long[] stoppedIds = new long[idsList.size()];

        for (Long id:idsList) {
            stoppedIds[i++] = id;
        }

        return stoppedIds;
    }

    /**
     * Shuts down the backup threads pool.
     */
    @Override
    public synchronized void stop() {
        logger.info("Stopping Backup Engine");

        // Only the backup pool is shut down; the task and monitor pools are not touched.
        m_BackupThreadsPool.shutdown();
    }

    /**
     * Compares every file of the first backup with the file of the same name
     * in the second backup; differing files are copied with a tmp_diff_ prefix.
     *
     * @param deviceID the device ID
     * @param firstBackupId the current backup ID
     * @param secondBackupID the backup ID to compare against
     * @param exceptions the XML list of option exceptions
     * @return false if at least one file differs, true otherwise
     */
    public boolean compareBackups(String deviceID, long firstBackupId, int secondBackupID,String exceptions) {
        // If any step outside the per-file copy throws, the outer catch logs it and the value
        // gathered so far is returned. An early failure therefore reads as identical.
        boolean isIdentical = true;

        try {

            // Backup folders follow /data/backups/<deviceID>/backup_<id>. Both backups are looked
            // up under the same device.
            String backupFolder = "/data/backups/" + deviceID + "/backup_";
            String currentBackup_FileName = "";
            String previousBackup_FileName = "";
            File currentFolder = new File(backupFolder + firstBackupId);

            // With no current folder there is nothing to compare, so the backups count as
            // identical.
            if (!currentFolder.exists()) {
                logger.debug("Compare on agent after backup. Current backup - " + backupFolder + firstBackupId + " does not exists.");
                return true;
            } 

            CompareLogic compLogic = new CompareLogic();

            List<OptionException> exceptionsList = null;

            try {
                // A parse failure is logged, and the compare then runs with CompareLogic's default
                // exception list.
                exceptionsList = convertExceptionsXMLToList(exceptions);
            } catch (Exception e) {
                logger.error("Compare on agent after backup. Failed to get option exceptionsd", e);
            }

            if (exceptionsList != null) {
                compLogic.setOptionExceptionList(exceptionsList);
            }

            //Compare only for files with the same name from both folders. If there is no default file, nothing to compare.
            for (String currentFileName : currentFolder.list()) {

                currentBackup_FileName = currentFileName;
                previousBackup_FileName = currentFileName;

                String currentFileFullPath = "";
                String previousFileFullPath = "";

                currentFileFullPath = backupFolder + firstBackupId + "/" + currentBackup_FileName;
                // The file with the same name is looked for in the second backup. compareFile
                // decides what happens when it is missing or stored with a different encryption
                // suffix.
                previousFileFullPath = backupFolder + secondBackupID + "/" + previousBackup_FileName;

                //Current file Check
                if (new File(currentFileFullPath).isDirectory()) {
                    // Subfolders such as logs are skipped, so only files at the top level are
                    // compared.
                    continue;
                }

                boolean result = compareFile(currentFileFullPath, previousFileFullPath, deviceID, firstBackupId, secondBackupID, compLogic);

                if (!result) {
                    try {
                        // Both sides are copied next to their originals under a tmp_diff_ prefix.
                        // A copy failure is logged and does not change the outcome; the file still
                        // counts as different.
                        FileUtils.copyFileFromSourceToDest(currentFileFullPath, backupFolder + firstBackupId + "/tmp_diff_" + currentFileName);
                        FileUtils.copyFileFromSourceToDest(previousFileFullPath, backupFolder + secondBackupID + "/tmp_diff_" + currentFileName);
                    } catch (Exception e) {
                        logger.error(e);
                    }
                    isIdentical = false;
                }
            }
            logger.debug("Compare on agent after backup. Current backup ID " + firstBackupId + " previous backup ID " + secondBackupID + " are identical");
        } catch (Exception e) {
            logger.error("exception occurred during compare", e);
        }
        return isIdentical;
    }

    /**
     * Compares two backup files, decrypting them first when needed, and
     * writes the progress to the trail log of the first backup.
     *
     * @param firstFileFullPath the current file
     * @param secondFileFullPath the file to compare against
     * @param deviceId the device ID
     * @param firstBackupId the backup ID owning the trail log
     * @param secondBackupId the backup ID of the second file
     * @param cmpLogic the compare logic holding the option exceptions
     * @return false if the files differ, true otherwise
     * @throws Exception if the trail log cannot be opened
     */
    private boolean compareFile(String firstFileFullPath, String secondFileFullPath, String deviceId, long firstBackupId, int secondBackupId, CompareLogic cmpLogic) throws Exception {
        // Temporary names are keyed on the current millisecond: the src_ and dest_ copies, the
        // decrypted files and the script's compareResult_ file all share one timestamp. Control
        // returns early on the Nenc suffix, on a missing second file, on a binary first file and
        // on decryption failures, and every return path closes the trail log in the finally block.
        Encryptor enc = new Encryptor();
        OperatingSystem os = new OperatingSystem();
        Date date = new Date();
        String compareSource = "/data/tmp/src_" + date.getTime();
        String compareDest = "/data/tmp/dest_" + date.getTime();
        // Turns the configured date format into a SimpleDateFormat pattern. Example: "DD/MM/yyyy"
        // becomes "DD-MM-yyyy", loses any spaces, then becomes "dd-MM-yyyy", which gives the
        // pattern "dd-MM-yyyy HH:mm:ss ".
        String dateFormatString = TimeAndDateManager.getDateEntry().getDATE_FORMAT().replaceAll("/", "-").replaceAll(" ", "").replace("DD", "dd");
        DateFormat dateFormat = new SimpleDateFormat(dateFormatString + " HH:mm:ss ");
        String trailLogFileName = "/data/backups/" + deviceId + "/backup_" + firstBackupId + "/logs/trail_" + firstBackupId + ".log";
        BufferedWriter output = null;
        // The trail log is opened in append mode before the try block. If it cannot be opened, the
        // exception leaves the method, and compareBackups' outer catch handles it.
        output = new BufferedWriter(new FileWriter(trailLogFileName, true));
        try {

            output.write(dateFormat.format(date) + " Starting compare process\n");
            output.newLine();
            output.flush();

            // A Nenc suffix on either path ends the compare and reports the files as identical.
            if ((firstFileFullPath.endsWith("Nenc") || secondFileFullPath.endsWith("Nenc"))) {
                // if one of the files is nenc
                return true;
            }

            try {
                //Current File decryption
                if (firstFileFullPath.endsWith(".enc")) {
                    output.write(dateFormat.format(date) + " Decrypting current backup file - " + firstFileFullPath + "\n");
                    output.newLine();
                    output.flush();
                    enc.decryptFileAES256(firstFileFullPath, "/data/tmp/currentDecryptedFile_" + date.getTime(), KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());
                    compareSource = "/data/tmp/currentDecryptedFile_" + date.getTime();
                } else {
                    org.apache.commons.io.FileUtils.copyFile(new File(firstFileFullPath), new File(compareSource));
                }

                //Previous File decryption - check if it exists in the second backup 
                File previousBackupFile = new File(secondFileFullPath);

                // The second file is decrypted only when it exists and ends in .enc; otherwise it
                // is copied as is when it exists; a missing one is left to count as a difference.
                if (previousBackupFile.exists() && secondFileFullPath.endsWith(".enc")) {
                    output.write(dateFormat.format(date) + " Decrypting current backup file - " + secondFileFullPath + "\n");
                    output.newLine();
                    output.flush();
                    enc.decryptFileAES256(secondFileFullPath, "/data/tmp/previousDecryptedFile_" + date.getTime(), KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());
                    compareDest = "/data/tmp/previousDecryptedFile_" + date.getTime();
                } else {
                    if (secondFileFullPath.endsWith(".enc")) {
                        // When no encrypted counterpart exists, every ".enc" is removed from the
                        // path to try the plain name. Example: with backup_7/run.txt.enc missing,
                        // backup_7/run.txt is copied if it exists.
                        secondFileFullPath = secondFileFullPath.replace(".enc", "");
                    }
                    if (new File(secondFileFullPath).exists()) {
                        org.apache.commons.io.FileUtils.copyFile(new File(secondFileFullPath), new File(compareDest));
                    }
                }
                output.write(dateFormat.format(date) + " Done \n");
                output.newLine();
                output.flush();

                // The copy or decryption leaves compareDest absent only when the second file was
                // not found, and that case is reported as a difference.
                if (!new File(compareDest).exists()) {
                    logger.error("Compare on agent after backup. " + compareDest + "doesn't exists");
                    deleteTempFile(compareSource);
                    deleteTempFile(compareDest);
                    return false;
                }

                // Binary content is not compared line by line; it counts as identical once the
                // temp files are removed.
                if (FileUtils.isBinaryFile(new File(compareSource))) {
                    deleteTempFile(compareSource);
                    deleteTempFile(compareDest);
                    return true;
                }
            } catch (Exception e) {
                deleteTempFile(compareSource);
                deleteTempFile(compareDest);
                logger.error("Compare on agent after backup. File " + firstFileFullPath + " - Decryption failed ", e);
                return true;
            }

            String filesName = firstFileFullPath + " VS " + secondFileFullPath;

            output.write(dateFormat.format(date) + " Comparing " + filesName + " ...\n");
            output.newLine();
            output.flush();
            // Both paths are quoted on the command line and the timestamp is passed too, matching
            // the compareResult_<ms> file that automaticCompare reads below.
            os.runCommand("/backbox/default/scripts/compareScript.sh \"" + compareSource + "\" \"" + compareDest + "\" " + date.getTime());
            List<String> cmpResult = os.getListResult();
            output.write(dateFormat.format(date) + " Done \n");
            output.newLine();
            output.flush();

            //finished comparing, now deleting tmp files
            deleteTempFile(compareSource);
            deleteTempFile(compareDest);

            // No output from the script means identical, and no exception check is done.
            if (cmpResult == null || cmpResult.size() == 0) {
                output.write(dateFormat.format(date) + " Files are identical\n");
                output.newLine();
                output.flush();
                return true;
            } else {
                String maxlineLengthTmp = "";
               
                // Non-empty output lines are joined into one string before parsing. Example:
                // output ["", " 132"] becomes " 132", loses its spaces and parses to 132.
                for (String s : cmpResult) {
                    if (s.isEmpty()) {
                        continue;
                    }
                    maxlineLengthTmp+=s;
                }
                output.write(dateFormat.format(date) + " Looking for compare exceptions...\n");
                output.newLine();
                output.flush();

                maxlineLengthTmp = maxlineLengthTmp.replace(" ", "");
                // Output that is not a number throws here, and the outer catch reports the files
                // as different.
                int maxLineLength = Integer.valueOf(maxlineLengthTmp);

                //Compare files and check for exception
                
                boolean compareProccessResult = true;
                // Differences survive only if CompareLogic, using the option exceptions set on it,
                // still judges the result file different. A failure inside CompareLogic is
                // reported as identical.
                try {
                    compareProccessResult = cmpLogic.automaticCompare(maxLineLength, "/data/tmp/compareResult_" + date.getTime());
                } catch (Exception e) {
                    logger.error("Compare on agent after backup. Failed to compare", e);
                    return true;
                }

                if (compareProccessResult == false) {

                    output.write(dateFormat.format(date) + " Files are not identical.\n");
                    output.newLine();
                    output.flush();
                    return false;
                } else {

                    return true;
                }
            }
        } catch (Exception e) {
            // Errors not caught earlier, such as trail-log writes or the number parse, report the
            // files as different.
            LOGGER.error(e);
            return false;
        } finally {
            output.close();
        }
    }

    /**
     * Deletes the given file if it exists.
     *
     * @param fileName the file to delete
     */
    private void deleteTempFile(String fileName) {
        // The delete result is ignored, and a missing file is skipped silently.
        File curFile = new File(fileName);
        if (curFile.exists()) {
            curFile.delete();
        }
    }

    /**
     * Compares the running-config and startup-config files of a backup.
     *
     * @param deviceID the device ID
     * @param currentBackupID the backup ID
     * @param exceptions the XML list of option exceptions
     * @return false if both files exist and differ, true otherwise
     * @throws Exception if the compare fails
     */
    private boolean ifStartupRunningConfigIdentical(String deviceID, long currentBackupID,String exceptions) throws Exception {
        // Compares the running and startup configuration inside a single backup folder. Either
        // name may carry a .enc suffix, and names are matched without regard to case.
        String backupFolder = "/data/backups/" + deviceID + "/backup_";
        File currentFolder = new File(backupFolder + currentBackupID);
        List<OptionException> exceptionsList = null;
        try {
            // The exceptions are parsed before the folder is checked. A parse failure is logged
            // and the compare runs with CompareLogic's default exception list.
            exceptionsList = convertExceptionsXMLToList(exceptions);
            } catch (Exception e) {
                logger.error("Compare on agent after backup. Failed to get option exceptionsd", e);
        }

        CompareLogic compLogic = new CompareLogic();

        if (exceptionsList != null) {
            compLogic.setOptionExceptionList(exceptionsList);
        }
        if (!currentFolder.exists()) {
            logger.debug("Compare on agent after backup. Current backup - " + backupFolder + currentBackupID + " does not exists.");
            return true;
        }
        String runningConfig = null;
        String startupConfig = null;
        // If both the plain and the .enc form of one name are present, whichever comes last in the
        // folder listing is used; File.list does not promise an order.
        for (String currentFileName : currentFolder.list()) {
            if ("running-config.txt".equalsIgnoreCase(currentFileName) || "running-config.txt.enc".equalsIgnoreCase(currentFileName)) {
                runningConfig = currentFileName;
            }
            if ("startup-config.txt".equalsIgnoreCase(currentFileName) || "startup-config.txt.enc".equalsIgnoreCase(currentFileName)) {
                startupConfig = currentFileName;
            }
        }

        // Without both files there is nothing to compare, so the pair counts as identical.
        if (runningConfig == null || startupConfig == null) {
            return true;
        }

        String runningConfigFullPath = backupFolder + currentBackupID + "/" + runningConfig;
        String startupConfigFullPath = backupFolder + currentBackupID + "/" + startupConfig;

        // Both files come from the same backup, so 0 fills the second-backup ID argument. The
        // trail log written is that of currentBackupID.
        boolean result = compareFile(runningConfigFullPath, startupConfigFullPath, deviceID, currentBackupID, 0, compLogic);

        if (!result) {
            try {
                // Differing configs are copied with a tmp_diff_ prefix into the same backup
                // folder. A copy failure is only logged.
                FileUtils.copyFileFromSourceToDest(runningConfigFullPath, backupFolder + currentBackupID + "/tmp_diff_" + runningConfig);
                FileUtils.copyFileFromSourceToDest(startupConfigFullPath, backupFolder + currentBackupID + "/tmp_diff_" + startupConfig);
            } catch (Exception e) {
                logger.error(e);
            }
        }

        return result;
    }

    /**
     * A negative previous or default ID skips that comparison and leaves it counted as identical.
     * Any exception is logged and no COMPARED event is fired.
     */
    @Override
    public void CompareOnAgentAfterBackup(String deviceID,
            long currentBackupID,
                                          int previousBackupID,
                                          int defaultBackupID,
                                          boolean isEncrypted,
                                          boolean onAgent,String exceptions) {
        try {
            BackupResult backupResult = new
                    BackupResult(ErrorResult.ErrorCode.SUCCESS, "");

            boolean currentPreviousIdentical = true;
            boolean currentDefaultIdentical = true;
            boolean runningStartupConfigIdentical = true;

            if (previousBackupID >= 0) {
                currentPreviousIdentical = compareBackups(deviceID,
                        currentBackupID, previousBackupID,exceptions);
            }
            if (defaultBackupID >= 0) {
                currentDefaultIdentical = compareBackups(deviceID,
                        currentBackupID, defaultBackupID,exceptions);
            }

            runningStartupConfigIdentical = ifStartupRunningConfigIdentical(deviceID, currentBackupID,exceptions);

            byte flags = 0;

            // The result is packed into three bits: 1 means current differs from previous, 2 means
            // it differs from default, and 4 means running-config differs from startup-config.
            // Example: a changed previous backup plus differing configs gives 1|4 = 5, which is
            // sent as "5".
            if (!currentPreviousIdentical) {
                flags |= 1;
            }

            if (!currentDefaultIdentical) {
                flags |= 2;
            }

            if (!runningStartupConfigIdentical) {
                flags |= 4;
            }

            // The device ID must be numeric for this call; Integer.parseInt throws otherwise, and
            // then the event is not fired.
            backupResult.setComparable(
                    checkIfComparableFilesExist(
                            Integer.parseInt(deviceID),
                            currentBackupID, isEncrypted,"backup"));
            backupResult.setCustomInformation("" + flags);

            // The COMPARED event carries the flags in its custom information and the comparable
            // result.
            backupEventSource.fireEvent(new BackupEvent(
                    BackupEventType.COMPARED, currentBackupID,
                    backupResult));

        } catch (Exception e) {
            logger.error("", e);
        }
    }

    @Override
    public void CalculateSHA256OnAgentAfterBackup(String deviceID,
            long currentBackupID,
                                                  boolean isEncrypted,
                                                  boolean onAgent,String exceptions) {
        try {
            BackupResult backupResult = new
                    BackupResult(ErrorResult.ErrorCode.SUCCESS, "");

            // The folder type is fixed to "backup" and nothing is written to the trail log. The
            // isEncrypted, onAgent and exceptions arguments are not passed on.
            HashMap<String, String> sha256Map = calculateSHA256forAllFiles(
                    Integer.valueOf(deviceID),
                    currentBackupID, "backup", false);

            backupResult.setSHA256Map(sha256Map);

            // Listeners receive the map inside the result of a CALCULATED_SHA256 event. On failure
            // only the log records it.
            backupEventSource.fireEvent(new BackupEvent(
                    BackupEventType.CALCULATED_SHA256, currentBackupID,
                    backupResult));

        } catch (Exception e) {
            logger.error("", e);
        }
    }

    @Override
    public HashMap<String, String> CalculateSHA256OnAgentBeforeRestore(String deviceID,
            long currentBackupID,
                                                                       boolean isEncrypted,
                                                                       boolean onAgent,String exceptions) {
        try {

            // Same calculation as after a backup, but the map is returned directly. Any failure,
            // including a non-numeric device ID, yields null rather than an exception.
            HashMap<String, String> sha256Map = calculateSHA256forAllFiles(Integer.valueOf(deviceID),
                    currentBackupID, "backup", false);

            return sha256Map;
        } catch (Exception e) {
            logger.error("", e);
            return null;
        }
    }

    @Override
    public boolean isDeviceIpRunning(String ip) {
        // Returns true if any registered context for this host is running something other than a
        // monitor or aggregated monitor, or if any RunnableBackup for this host waits in the
        // backup pool's queue. Entries that throw during the check are logged and skipped.
        synchronized (ContextRegistry.class) {
            Enumeration<Long> contextIds
                    = ContextRegistry.getAllContextIds();

            while (contextIds.hasMoreElements()) {
                try {
                    Long id = contextIds.nextElement();

                    // monitor contexts do not block the device
                    if (ContextRegistry.getContext(id).getDevice() != null
                            && ip.equals(ContextRegistry.getContext(id).getDevice().getHost()) &&
                            ContextRegistry.getContext(id).getContextRunType() != BackupContext.ContextRunType.MONITOR &&
                            ContextRegistry.getContext(id).getContextRunType() != BackupContext.ContextRunType.AGGREGATED_MONITOR) {
                        return true;
                    }

                } catch (Exception e) {
                    logger.error("Failed to terminate backup", e);
                }
            }

            RunnableBackup[] allInQueue = m_BackupThreadsPool.getQueue();

            for(RunnableBackup backup:allInQueue) {

                try
                {
                    // The queue scan has no run-type filter, so any queued work on this pool for
                    // the host counts as busy.
                    if (ip.equals(backup.getContext().getDevice().getHost())) {
                        return true;
                    }
                }
                catch(Exception e)
                {
                    logger.error("Failed to terminate backup", e);
                }
            }

        }

        return false;
    }

    /**
     * Adds the specified context to the task pool if it is a task,
     * otherwise to the backup pool.
     * @param context - the backup context
     */
    @Override
    public void addToQueue(BackupContext context)
    {
        // Only the TASK run type goes to the task pool. NETWORK_INFO and COMPLIANCE contexts
        // passed here land in the backup pool, although their run methods use the task pool.
        if(context.getContextRunType() == BackupContext.ContextRunType.TASK) {
            taskThreadsPool.enqueue(new RunnableBackup(context));
        } else {
            m_BackupThreadsPool.enqueue(new RunnableBackup(context));
        }
    }


    /**
     * Appends one status line to the backup's trail log. Open and write errors are caught and
     * logged, so callers never see an exception.
     */
    private void updateTrailLog(String deviceID, long backupID, String status, String reason) {
        String trailLogFileName = "/data/backups/" + deviceID + "/backup_" + backupID + "/logs/trail_" + backupID + ".log";
        BufferedWriter output;
        try {
            output = new BufferedWriter(new FileWriter(trailLogFileName, true));
            // The message has an embedded line break after the first sentence, and newLine adds
            // another after the reason.
            output.write("Compare on agent finished.\n Status - " + status + ". " + reason);
            output.newLine();
            output.flush();
            output.close();
        } catch (Exception ex) {
            logger.error("Handle Compare finish failed to write to trail log file ", ex);
        }
    }

    /**
     * Each exceptionsList/exception element becomes an OptionException named from its exception
     * attribute. A null input throws NullPointerException and an empty one throws
     * StringIndexOutOfBoundsException; both callers catch and log these.
     */
    private List<OptionException> convertExceptionsXMLToList(String exceptionsXML)
            throws Exception {

        List<OptionException> exceptionsResultList = new ArrayList<OptionException>();

        // Input wrapped in double quotes has its first and last characters removed and \" turned
        // back into ". Example: "\"<exceptionsList/>\"" becomes <exceptionsList/>.
        if(exceptionsXML.substring(0, 1).equals("\"")) {
            exceptionsXML = exceptionsXML.substring(1, exceptionsXML.length() - 1).replace("\\\"", "\"");
        }
            
        XDO configXDO = new XDO(exceptionsXML, false, null);
        XDO[] xdoOptionExceptions = configXDO.getElementsList("exceptionsList/exception");

        for (XDO xdoOptionException : xdoOptionExceptions) {
            OptionException optionEx = new OptionException();
            optionEx.setNAME(xdoOptionException.getAttributeValue("exception"));

            exceptionsResultList.add(optionEx);
        }
        return exceptionsResultList;
    }


    /**
     * Returns true as soon as one listed file of the backup is found to be non-binary after
     * decryption or copying. BeansException and IOException give false. Other exceptions, such as
     * a null Spring context, propagate after the trail log is closed.
     */
    public static boolean checkIfComparableFilesExist(int deviceId, long historyId, boolean isEncrypted,String folderType) throws Exception
    {
        String dateFormatString = TimeAndDateManager.getDateEntry().getDATE_FORMAT().replaceAll("/", "-").replaceAll(" ", "").replace("DD", "dd");
        DateFormat dateFormat = new SimpleDateFormat( dateFormatString + " HH:mm:ss ");
        Date date = new Date();
        String trailLogFileName = "/data/backups/" + deviceId + "/" + folderType + "_" + historyId + "/logs/trail_" + historyId + ".log";
        BufferedWriter output = null;
        // The trail log lives under /data/backups/<deviceId>/<folderType>_<historyId>/logs. It is
        // opened before the try, so a failure to open it escapes to the caller.
        output = new BufferedWriter(new FileWriter(trailLogFileName, true));

        output.write(dateFormat.format(date) + " Looking for comparable files...\n");
        output.newLine();
        output.flush();

        try {
            Random rand = new Random();
            // The FolderManager comes from the Spring application context held statically by
            // BackBoxSpringController, so that context must already be started.
            FolderManager folderManager = (FolderManager) BackBoxSpringController.appContext.getBean("folderManager");

            List<FileEntry> currentBackup_filesList = folderManager.folderContentOnAgent("/data/backups/", deviceId, historyId, isEncrypted);

            String currentFileFullPath;
            String compareSource = "";
            String compareDest = "";

            for (FileEntry particularFile : currentBackup_filesList) {
                currentFileFullPath = "";

                try {
                    currentFileFullPath = particularFile.getFullPath();
                    compareSource = "/data/tmp/src_" + date.getTime();
                    compareDest = "/data/tmp/dest_" + date.getTime();
                    
                    // Nenc files are skipped only when the backup is encrypted; otherwise they go
                    // through the normal binary check.
                    if(isEncrypted && currentFileFullPath.endsWith("Nenc")) {
                        continue;
                    }
                    
                    // The decrypted copy is named with a random int, which may be negative, while
                    // the plain copy uses the millisecond name src_<ms>.
                    int random = rand.nextInt();

                    try {
                        //If encrypted & (encrypted file)
                        if (isEncrypted && currentFileFullPath.endsWith(".enc")) {
                            output.write(dateFormat.format(date) + " Decrypting current backup file - " + currentFileFullPath + "\n");
                            output.newLine();
                            output.flush();
                            enc.decryptFileAES256(currentFileFullPath, "/data/tmp/currentDecryptedFile_" + random, KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());
                            compareSource = "/data/tmp/currentDecryptedFile_" + random;
                        } else {
                            org.apache.commons.io.FileUtils.copyFile(new File(currentFileFullPath), new File(compareSource));
                        }
                    } catch (FileNotFoundException e) {
                        // A missing file is logged but not skipped. The binary check below then
                        // runs on whatever compareSource names.
                        output.write(dateFormat.format(date) + e.toString() + "\n");
                        output.newLine();
                        output.flush();
                        logger.error("File not found", e);
                    } catch (Exception e) {
                        // Any other decryption or copy failure skips the file. The finally block
                        // still deletes the temporary files.
                        output.write(dateFormat.format(date) + " File Decryption failed\n");
                        output.newLine();
                        output.flush();
                        logger.error("File Decryption failed", e);
                        continue;
                    }

                    //Check if file is Binary
                    if (FileUtils.isBinaryFile(new File(compareSource))) {
                        continue;
                    }

                    output.write(dateFormat.format(date) + " Comparable file found!\n");
                    output.newLine();
                    output.flush();
                    //At least one comparable file was found
                    return true;
                } finally {
                    //Delete Temp Files
                    File src = new File(compareSource);
                    // The dest_ name is never written in this method; it is deleted only if
                    // something else left a file there.
                    File dest = new File(compareDest);

                    if (src.exists()) {
                       src.delete();
                    }

                    if (dest.exists()) {
                       dest.delete();
                    }
                }
            }

            //No comparable files were found
            output.write(dateFormat.format(date) + " No Comparable files found.\n");
            output.newLine();
            output.flush();
            // The writer is closed here and again by the finally block. A second close on a
            // BufferedWriter has no effect.
            output.close();
            return false;
        } catch (BeansException e) {
            logger.error(e);
            return false;
        } catch (IOException e) {
            logger.error(e);
            return false;
        } finally {
            output.close();
        }
    }


    /**
     * Produces a map from file name to lowercase hex SHA-256 for every file the FolderManager
     * lists. Files with the same name overwrite earlier entries, and a file that cannot be read is
     * logged and left out. A null writeToTrailLog throws when unboxed.
     */
    public static  HashMap<String, String> calculateSHA256forAllFiles(int deviceId, long historyId, String folderType, Boolean writeToTrailLog) throws Exception
    {
        OperatingSystem os = new OperatingSystem();
        String dateFormatString = TimeAndDateManager.getDateEntry().getDATE_FORMAT().replaceAll("/", "-").replaceAll(" ", "").replace("DD", "dd");
        DateFormat dateFormat = new SimpleDateFormat( dateFormatString + " HH:mm:ss ");

        Date date = new Date();
        String trailLogFileName = "/data/backups/" + deviceId + "/" + folderType + "_" + historyId + "/logs/trail_" + historyId + ".log";
        BufferedWriter output = null;

        if(writeToTrailLog) {
            output = new BufferedWriter(new FileWriter(trailLogFileName, true));
            output.write(dateFormat.format(date) + " Calculating SHA256 Checksum For Files...\n");
            output.newLine();
            output.flush();
        }

        Random rand = new Random();
        FolderManager folderManager = (FolderManager) BackBoxSpringController.appContext.getBean("folderManager");

        // The folder is always listed with the encrypted flag set, whatever the backup actually
        // uses.
        boolean isEncrypted = true;
        List<FileEntry> currentBackup_filesList = folderManager.folderContentOnAgent("/data/backups/", deviceId, historyId, isEncrypted);

        String currentFileFullPath;
        HashMap<String, String> filesMap = new HashMap<String, String>();

        for (FileEntry particularFile : currentBackup_filesList) {
                currentFileFullPath = "";

                try {
                    currentFileFullPath = particularFile.getFullPath();

                    // Each file is hashed from disk as stored, so an encrypted file's checksum
                    // covers its encrypted bytes.
                    FileInputStream fis = new FileInputStream(new File(currentFileFullPath));
                    String sha256;
                    try {
                        sha256 = DigestUtils.sha256Hex(fis);
                    } finally {
                        // The stream is closed in the finally block even when hashing fails, and
                        // the failure then reaches the per-file catch.
                        fis.close();
                    }
                    filesMap.put(particularFile.getFileName(), sha256);
                } catch (Exception e) {
                    logger.error(e);
                }
            }

       // The closing trail-log lines are written only when the opening ones were, so output is not
       // null here.
       if(writeToTrailLog) {
            output.write(dateFormat.format(date) + " Finished SHA256 Checksum for all files.\n");
            output.newLine();
            output.flush();
            output.close();
       }

      return filesMap;
    }
}
