/*
 * Puts the upgraded database back under cluster control from the target home. action first creates
 * an spfile from the after-upgrade pfile, in the disk group taken from the job context entry
 * gi_resourcer_spfile_location. It then shuts the local instance down and runs target-home srvctl
 * to upgrade the registration to the target home, enable the database and start it. Steps run in
 * order, and every step except the shutdown throws AutoUpgException on failure, which stops the
 * rest.
 */
package oracle.upgrade.autoupgrade.dispatcher.helper.drainhelper.rac;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.upgrade.autoupgrade.dispatcher.helper.DispatcherHelper;
import oracle.upgrade.autoupgrade.utils.errors.AutoUpgException;
import oracle.upgrade.autoupgrade.utils.pojos.Directories;
import oracle.upgrade.commons.context.Constants;
import oracle.upgrade.commons.io.PFileScope;
import oracle.upgrade.commons.lang.Language;
import oracle.upgrade.commons.processes.ExecutionEnv;
import oracle.upgrade.commons.sql.ExecuteSql;

public class StartupRACTarget extends RACWork {

    private final Language lang = Language.getInstance();
    private final DispatcherHelper dispatcherHelper;
    private final BlockingQueue<String> queue;

    public StartupRACTarget(DispatcherHelper dispatcherHelper, ExecutionEnv.SelectDB selectDB) {
        super(dispatcherHelper, selectDB);
        this.dispatcherHelper = dispatcherHelper;
        this.queue = new ArrayBlockingQueue<>(2048);
        // The job id comes from the helper and defaults to 0 when the builder's job setter was not
        // called. It is set here, before updateSpfileValues reads the job context through
        // getJob().
        setJobId(dispatcherHelper.getJobId());
    }

    /**
     * updateSpfileValues runs before stopCurrentNode, so its CREATE SPFILE goes through the target
     * connection before the shutdown immediate.
     */
    @Override
    public void action() throws AutoUpgException {

        final String command = targetBin + "srvctl";


        updateSpfileValues();
        stopCurrentNode();
        upgradeRac(command);
        enableRAC(command);
        startRac(command);
    }

    /**
     * Example: database ORCL with target home /u01/new runs "<target>/bin/srvctl upgrade database
     * -db ORCL -oraclehome /u01/new", and a failure carries ERROR1713.
     */
    private void upgradeRac(String command) throws AutoUpgException {
        final List<String> commands =
                new ArrayList<>(Arrays.asList(command, "upgrade", "database", "-db", dispatcherHelper.getUc().getDbName(),
                        "-oraclehome", dispatcherHelper.getUc().getTargetHome()));

        logger.info("RAC command:  " + commands);

        process(commands, "", "ERROR1713#", null);

    }

    private void startRac(String command) throws AutoUpgException {
        final List<String> commands =
                new ArrayList<>(Arrays.asList(command, "start", "database", "-db", dispatcherHelper.getUc().getDbName()));
        logger.info("RAC command:  " + commands);

        process(commands, "", "ERROR1712#", null);

    }

    private void updateSpfile(String command) throws AutoUpgException {
        final List<String> commands =
                new ArrayList<>(Arrays.asList(command, "modify", "database", "-db", dispatcherHelper.getUc().getDbName(), "-p",
                        getJobContext("gi_resourcer_spfile_location") + "spfile" + dispatcherHelper.getUc().getDbName() + ".ora"));

        logger.info("RAC command:  " + commands);

        process(commands, "", "ERROR1714#", null);

    }

    private void enableRAC(String command) throws AutoUpgException {
        final List<String> commands =
                new ArrayList<>(Arrays.asList(command, "enable", "database", "-db", dispatcherHelper.getUc().getDbName()));

        logger.info("RAC command:  " + commands);

        process(commands, "", "ERROR1714#", null);
    }

    /**
     * The pfile path joins the temp directory, the AFTER_UPGRADE file name prefix, the SID and
     * ".ora".
     */
    private void updateSpfileValues() throws AutoUpgException {

        final String afterUpgradePfile =
                dispatcherHelper.getUc().path(Directories.TEMP_DIR.name()) + Constants.FILE_SEP
                        + PFileScope.AFTER_UPGRADE.getFileNamePrefix() + dispatcherHelper.getUc().getSID() + ".ora";
        logger.info("SPFILE creation file:  " + afterUpgradePfile);

        ExecuteSql executeSql = ExecuteSql.execFromTarget(dispatcherHelper.getLogger(), dispatcherHelper.getUc());

        // Leading ASM disk group of the spfile location, e.g. "+DATA/"
        Pattern p = Pattern.compile("\\+.*?\\/");
        Matcher m = p.matcher((CharSequence) getJob().getJobContext("gi_resourcer_spfile_location").get());
        if (m.find()) {

            // Example: the location "+DATA/ORCL/" matches "+DATA/" because the lazy ".*?" stops at
            // the first slash. The trailing slash is dropped, giving CREATE SPFILE='+DATA' FROM
            // PFILE='<pfile>'.
            final String cSP = "CREATE SPFILE='" + m.group().subSequence(0, m.group().length()-1) + "' FROM  PFILE='"
                    + afterUpgradePfile
                    + "';\n";
            try {
                logger.info("RAC command:  " + cSP);
                // A SQLException is logged and rethrown as an AutoUpgException with ERROR1714 and
                // the driver message.
                executeSql.simpleQuery(cSP);
            } catch (SQLException e) {
                logger.error("ERROR1714", e);
                throw new AutoUpgException("ERROR1714#" + e.getMessage());
            }
        } else {
            // A location without a "+" followed later by "/" ends the step here.
            throw new AutoUpgException("ERROR1714#Could not find SPFILE LOCATION");
        }
    }

    /**
     * A failure is logged and its stack trace printed but not rethrown, so action goes on to
     * srvctl upgrade even if the instance did not shut down.
     */
    private void stopCurrentNode() throws AutoUpgException {
        try {
            logger.info("RAC command:  shutdown");
            ExecuteSql.execFromTarget(logger, dispatcherHelper.getUc())
                    .simpleQuery("shutdown immediate");
            logger.info("RAC command:  shutdown successful");

        } catch (SQLException e) {
            logger.error("RAC command:  shutdown failed", e);
            e.printStackTrace();
        }
    }

}
