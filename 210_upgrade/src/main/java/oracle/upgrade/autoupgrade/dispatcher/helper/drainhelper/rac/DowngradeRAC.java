/*
 * Moves the database's cluster registration back to the source home and version. action first runs
 * srvctl from the target home to downgrade the registration, then uses srvctl from the source home
 * to enable and start the database. Each command goes through RACWork.process with an empty token
 * and no ignore pattern.
 */
package oracle.upgrade.autoupgrade.dispatcher.helper.drainhelper.rac;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.upgrade.autoupgrade.dispatcher.helper.DispatcherHelper;
import oracle.upgrade.autoupgrade.utils.errors.AutoUpgException;
import oracle.upgrade.commons.lang.Language;
import oracle.upgrade.commons.processes.ExecutionEnv;

public class DowngradeRAC extends RACWork {

    private final Language lang = Language.getInstance();
    private final DispatcherHelper dispatcherHelper;

    public DowngradeRAC(DispatcherHelper dispatcherHelper, ExecutionEnv.SelectDB selectDB) {
        super(dispatcherHelper, selectDB);
        this.dispatcherHelper = dispatcherHelper;
    }


    /**
     * Steps run in sequence, and an AutoUpgException from any step stops the rest. A failed
     * downgrade therefore leaves the database neither enabled nor started by this code.
     */
    @Override
    public void action() throws AutoUpgException {
        final String command = targetBin + "srvctl";
        final String commandb = sourceBin + "srvctl";

        downGradeSrvctl(command);
        enableRACInSource(commandb);
        startRACInSource(commandb);

    }

    /**
     * Example: database ORCL with source home /u01/old and version 19.0.0 runs
     * "<target>/bin/srvctl downgrade database -db ORCL -oraclehome /u01/old -targetversion
     * 19.0.0".
     */
    private void downGradeSrvctl(String command) throws AutoUpgException {
        final List<String> commands =
                new ArrayList<>(Arrays.asList(command, "downgrade", "database", "-db", dispatcherHelper.getUc().getDbName(),
                        "-oraclehome", dispatcherHelper.getUc().getSourceHome(),
                        "-targetversion", dispatcherHelper.getUc().getSourceVersion()));
        logger.info("RAC command:  " + commands);

        process(commands, "", "ERROR1711#RAC DB", null);
    }

    private void enableRACInSource(String commandb) throws AutoUpgException {
        final List<String> commands =
                new ArrayList<>(Arrays.asList(commandb, "enable", "database", "-db", dispatcherHelper.getUc().getDbName()));

        logger.info("RAC command:  " + commands);

        process(commands, "", "ERROR1711#RAC DB", null);

    }

    private void startRACInSource(String commandb) throws AutoUpgException {
        final List<String> commands =
                new ArrayList<>(Arrays.asList(commandb, "start", "database", "-db", dispatcherHelper.getUc().getDbName()));

        logger.info("RAC command:  " + commands);
        process(commands, "", "ERROR1711#RAC DB", null);

    }
}
