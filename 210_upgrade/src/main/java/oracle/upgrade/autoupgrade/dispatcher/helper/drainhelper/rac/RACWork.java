/*
 * Base for cluster steps that drive srvctl. It derives the bin directories of the source and
 * target homes from the upgrade configuration. It also gives subclasses process, which runs a
 * command through ProcExecutor with the helper and environment selection fixed at construction.
 * Each subclass puts its own steps in action.
 */
package oracle.upgrade.autoupgrade.dispatcher.helper.drainhelper.rac;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

import oracle.upgrade.autoupgrade.dispatcher.helper.DispatcherHelper;
import oracle.upgrade.autoupgrade.dispatcher.helper.drainhelper.proc.ProcExecutor;
import oracle.upgrade.autoupgrade.utils.errors.AutoUpgException;
import oracle.upgrade.autoupgrade.utils.schema.BackBone;
import oracle.upgrade.commons.logger.UpgLogger;
import oracle.upgrade.commons.processes.ExecutionEnv;

public abstract class RACWork extends BackBone {
    private final DispatcherHelper dispatcherHelper;
    private final ExecutionEnv.SelectDB executionEnv;
    /**
     * The homes, both bin paths and the logger are package-private so subclasses in this package
     * can build srvctl paths and log with them.
     */
    final String sourceHome;
    final String targetHome;
    final String bin = "bin";
    final String fileSeparator = File.separator;
    final String sourceBin;
    final String targetBin;
    final UpgLogger logger;


    public RACWork(DispatcherHelper dispatcherHelper, ExecutionEnv.SelectDB executionEnv) {
        this.dispatcherHelper = dispatcherHelper;
        this.executionEnv = executionEnv;

        dispatcherHelper.getUc();
        sourceHome = dispatcherHelper.getUc().getSourceHome();
        targetHome = dispatcherHelper.getUc().getTargetHome();

        // Example: source home "/u01/app/19" on a system using "/" gives "/u01/app/19/bin/", so
        // appending "srvctl" yields the full command path.
        sourceBin = sourceHome + fileSeparator + bin + fileSeparator;
        targetBin = targetHome + fileSeparator + bin + fileSeparator;
        this.logger = dispatcherHelper.getLogger();
    }

    /**
     * Returns the command's raw output. Failures surface as AutoUpgException under ProcExecutor's
     * token and ignore-pattern rules.
     */
    protected String process(final List<String> runCommand, final String token, final String error,
                           Pattern ignorePattern) throws AutoUpgException {

        return ProcExecutor.execProcess(runCommand, token, error, ignorePattern, dispatcherHelper, executionEnv);

    }

    public abstract void action() throws AutoUpgException;

}
