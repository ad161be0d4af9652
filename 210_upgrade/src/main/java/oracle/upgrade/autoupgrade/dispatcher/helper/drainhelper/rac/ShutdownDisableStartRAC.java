/*
 * Takes the database out of cluster control using the source-home srvctl. action stops the
 * database, disables it, then restarts the local instance through the helper's Database for the
 * pre-upgrade stage. A failure in stop or disable throws and skips the later steps, while a failed
 * restart is only logged as a warning.
 */
package oracle.upgrade.autoupgrade.dispatcher.helper.drainhelper.rac;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.upgrade.autoupgrade.dispatcher.helper.DispatcherHelper;
import oracle.upgrade.autoupgrade.utils.errors.AutoUpgException;
import oracle.upgrade.commons.lang.Language;
import oracle.upgrade.commons.pojos.tracing.Stage;
import oracle.upgrade.commons.processes.ExecutionEnv;

public class ShutdownDisableStartRAC extends RACWork {

    private final Language lang = Language.getInstance();
    private final DispatcherHelper dispatcherHelper;

    public ShutdownDisableStartRAC(DispatcherHelper dispatcherHelper, ExecutionEnv.SelectDB selectDB) {
        super(dispatcherHelper, selectDB);
        this.dispatcherHelper = dispatcherHelper;
    }

    @Override
    public void action() throws AutoUpgException {


        final String command = sourceBin + "srvctl";
        stopRac(command);
        disableRac(command);
        startCurrentNode();
    }

    /**
     * Example for database ORCL: "<source>/bin/srvctl stop database -db ORCL". The token is empty,
     * so only the process result decides success.
     */
    private void stopRac(String command) throws AutoUpgException {
        final List<String> commands =
                new ArrayList<>(Arrays.asList(command, "stop", "database", "-db", dispatcherHelper.getUc().getDbName()));

        logger.info("RAC command:  " + commands);

        process(commands, "", "ERROR1711#RAC DB", null);
    }

    private void disableRac(String command) throws AutoUpgException {
        final List<String> commands =
                new ArrayList<>(Arrays.asList(command, "disable", "database", "-db", dispatcherHelper.getUc().getDbName()));

        logger.info("RAC command:  " + commands);

        process(commands, "", "ERROR1711#RAC DB", null);
    }

    /**
     * Catches AutoUpgException and logs it as a warning, so action completes even when the restart
     * fails.
     */
    private void startCurrentNode() throws AutoUpgException {
        try {
            logger.info("RAC command:  restart");

            dispatcherHelper.getDb().restartDB(Stage.PREUPGRADE);
        } catch (AutoUpgException exc) {
            logger.warn("RAC command:  " + exc.getMessage(), exc);
        }
    }
}
