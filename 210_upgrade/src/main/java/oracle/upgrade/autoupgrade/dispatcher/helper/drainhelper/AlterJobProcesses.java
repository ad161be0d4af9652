/*
 * Sets job_queue_processes to 0 in memory for the configured database and logs each container to
 * its own file under the drain directory. drainDatabaseJobs fixes the order of the work.
 * prepareTempLoggers fills tmpLogs with one logger per container, alterJobQueueProcesses looks
 * each logger up by container name to build its source-home SQL runner, and cleanUpTempLoggers
 * stops them. All three steps must use the same map keys: "CDB$ROOT" plus each PDB name, or the
 * database name alone.
 */
package oracle.upgrade.autoupgrade.dispatcher.helper.drainhelper;

import java.util.HashMap;
import java.util.Map;

import oracle.upgrade.autoupgrade.dispatcher.helper.DispatcherHelper;
import oracle.upgrade.autoupgrade.utils.errors.AutoUpgException;
import oracle.upgrade.autoupgrade.utils.pojos.Directories;
import oracle.upgrade.commons.helpers.Utilities;
import oracle.upgrade.commons.lang.Language;
import oracle.upgrade.commons.logger.UpgLogger;
import oracle.upgrade.commons.logger.UpgLoggerBuilder;
import oracle.upgrade.commons.pojos.UpgradeConfig;
import oracle.upgrade.commons.sql.ExecuteSql;

public class AlterJobProcesses {

    private final Language lang = Language.getInstance();
    private final UpgradeConfig uc;
    /**
     * Keyed by container name: "CDB$ROOT" and the PDB names for a CDB, the database name
     * otherwise. Only prepareTempLoggers fills it, and the other two steps read it.
     */
    private final Map<String, UpgLogger> tmpLogs = new HashMap<>();
    private final UpgLogger logger;
    /**
     * Holds two statements split by the platform line separator. The session flag comes first so
     * the system change runs with it set in the same session.
     */
    private final String sqlStmt = "alter session set \"_oracle_script\" = true;" + System.lineSeparator() +
            "alter system set job_queue_processes=0 scope=memory;";
    private final String stage;

    public AlterJobProcesses(DispatcherHelper dispatcherHelper) {
        this.uc = dispatcherHelper.getUc();
        this.logger = dispatcherHelper.getLogger();
        this.stage = dispatcherHelper.getStage();
    }

    /**
     * For a non-CDB only the entry under the database name is looked up, so this relies on
     * prepareTempLoggers having stored that key.
     */
    private void cleanUpTempLoggers() {
        if (uc.isCdb()) {
            for (String key : tmpLogs.keySet()) {
                final UpgLogger tmp = tmpLogs.get(key);
                tmp.stopStageLogger();
            }
        } else {
            final UpgLogger tmp = tmpLogs.get(uc.getDbName());
            tmp.stopStageLogger();
        }
    }

    /**
     * Any exception, including a missing logger key, is caught and logged through the shared stage
     * logger, so a failed drain does not reach the caller as an AutoUpgException.
     */
    private void alterJobQueueProcesses() throws AutoUpgException {

        try {
            UpgLogger logger;
            ExecuteSql sql;

            if (uc.isCdb()) {
                logger = tmpLogs.get("CDB$ROOT");
                sql = ExecuteSql.execFromSource(logger, uc);
                sql.quickSQL("CDB$ROOT", sqlStmt);

                logger.info(lang.entxt("JOBS_STOPPED", uc.getSID() + "[" + "CDB$ROOT" + "]"));
                if (Utilities.cmpVersions("12.1.0.1", uc.getSourceVersion()) == -1) {
                    for (String conName : uc.getPdbNamesList()) {
                        logger = tmpLogs.get(conName);
                        sql = ExecuteSql.execFromSource(logger, uc);
                        sql.quickSQL(conName, sqlStmt);
                        logger.info(lang.entxt("JOBS_STOPPED", uc.getSID() + "[" + conName + "]"));
                    }
                }
            } else {
                logger = tmpLogs.get(uc.getDbName());
                sql = ExecuteSql.execFromSource(logger, uc);
                // The non-CDB path sends only the job_queue_processes statement with no container
                // name, without the session flag used for containers.
                sql.quickSQL(null, "alter system set job_queue_processes=0 scope=memory;");
                logger.info(lang.entxt("JOBS_STOPPED", uc.getDbName()));
            }
        } catch (Exception e) {
            logger.error(lang.entxt("DISPATCHER_FAILED_CAUSE", e), e);
        }
    }

    private void prepareTempLoggers() {
        String lName;
        UpgLogger tmp;

        if (uc.isCdb()) {
            // Example: stage "drain" gives "drain_CDB_ROOT.log", since "$" becomes "_" and the
            // name is lowercased.
            lName = stage + "_" + "CDB$ROOT".replace("$", "_") + ".log";
            // Each temporary logger writes its own file in the drain directory but shares the
            // stage logger's local and incident loggers and its debug setting.
            tmp = new UpgLoggerBuilder(uc.path(Directories.DRAIN_DIR.name()))
                    .newAppender(lName.toLowerCase())
                    .shareLocalLoggers(logger)
                    .shareIncidentLoggers(logger)
                    .debug(logger.isDebug())
                    .create();

            tmp.info(lang.entxt("DBUI_STARTING_LOG", "CDB$ROOT"));
            tmpLogs.put("CDB$ROOT", tmp);
            for (String conName : uc.getPdbNamesList()) {
                lName = stage + "_" + conName.replace("$", "_") + ".log";
                tmp = new UpgLoggerBuilder(uc.path(Directories.DRAIN_DIR.name()))
                        .newAppender(lName.toLowerCase())
                        .shareLocalLoggers(logger)
                        .shareIncidentLoggers(logger)
                        .debug(logger.isDebug())
                        .create();

                tmp.info(lang.entxt("DBUI_STARTING_LOG", conName));
                tmpLogs.put(conName, tmp);
            }
        } else {
            lName = stage + "_" + uc.getDbName() + ".log";
            tmp = new UpgLoggerBuilder(uc.path(Directories.DRAIN_DIR.name()))
                    .newAppender(lName.toLowerCase())
                    .shareLocalLoggers(logger)
                    .shareIncidentLoggers(logger)
                    .debug(logger.isDebug())
                    .create();
            tmp.info(lang.entxt("DBUI_STARTING_LOG", uc.getDbName()));
            this.tmpLogs.put(uc.getDbName(), tmp);
        }

    }

    /**
     * The order is required: the SQL step looks loggers up in tmpLogs, and cleanup stops what
     * preparation created. A second call on the same instance replaces the map entries with new
     * loggers.
     */
    public void drainDatabaseJobs() throws AutoUpgException {
        prepareTempLoggers();
        alterJobQueueProcesses();
        cleanUpTempLoggers();
    }

}
