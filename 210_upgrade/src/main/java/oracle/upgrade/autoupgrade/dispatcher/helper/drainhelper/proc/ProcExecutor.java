/*
 * Runs an external command in the environment selected for the source or target home and returns
 * its raw output. A failed run, or output without the token, is turned into an AutoUpgException
 * whose message is error + "#" + output.
 */
package oracle.upgrade.autoupgrade.dispatcher.helper.drainhelper.proc;

import java.util.List;
import java.util.regex.Pattern;

import oracle.upgrade.autoupgrade.dispatcher.helper.DispatcherHelper;
import oracle.upgrade.autoupgrade.utils.errors.AutoUpgException;
import oracle.upgrade.commons.processes.ExecuteProcess;
import oracle.upgrade.commons.processes.ExecutionEnv;

public class ProcExecutor {

    public static String execProcess(List<String> runCommand,
                                     String token,
                                     String error,
                                     Pattern ignorePattern,
                                     DispatcherHelper dispatcherHelper,
                                     ExecutionEnv.SelectDB executionEnv) throws AutoUpgException {

        ExecuteProcess.ProcessResult pResult;
        String rawOutput;
        ExecuteProcess exProc = new ExecuteProcess(ExecutionEnv.getEnv(dispatcherHelper.getUc(), executionEnv), dispatcherHelper.getLogger());

        // The last argument is true only when an ignore pattern is given.
        pResult = exProc.doCmds(runCommand, null, null, ignorePattern != null );

        rawOutput = pResult.getRawOutput();


        // A run counts as bad when the process reports failure or the lowercased output lacks the
        // token. An empty token is contained in any string, so with "" only the process result
        // matters.
        if (!pResult.wasSuccessful() || !rawOutput.toLowerCase().toLowerCase().contains(token)) {

            final String excMessage = error + "#" + rawOutput;

            // The exception is raised only when a pattern is supplied and finds no match in the
            // combined message. Example: error "ERROR1711#RAC DB" and output "failed" give the
            // message "ERROR1711#RAC DB#failed".
            if (ignorePattern != null && !ignorePattern.matcher(excMessage).find()) {
                throw new AutoUpgException(excMessage);
            }
        }

        return rawOutput;
    }
}
