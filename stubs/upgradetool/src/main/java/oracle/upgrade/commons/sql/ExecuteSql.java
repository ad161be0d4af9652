// Stand-in for the upgrade tool's SQL runner: sends statements to <home>/bin/sqlplus of the source
// or target home, run as sysdba in that home's execution environment.
package oracle.upgrade.commons.sql;

import java.io.File;
import java.sql.SQLException;
import java.util.Arrays;

import oracle.upgrade.commons.logger.UpgLogger;
import oracle.upgrade.commons.pojos.UpgradeConfig;
import oracle.upgrade.commons.processes.ExecuteProcess;
import oracle.upgrade.commons.processes.ExecutionEnv;

public class ExecuteSql {
    private final ExecutionEnv env;
    private final UpgLogger logger;

    private ExecuteSql(ExecutionEnv env, UpgLogger logger) {
        this.env = env;
        this.logger = logger;
    }

    public static ExecuteSql execFromSource(UpgLogger logger, UpgradeConfig uc) {
        return new ExecuteSql(ExecutionEnv.getSourceEnv(uc), logger);
    }

    public static ExecuteSql execFromTarget(UpgLogger logger, UpgradeConfig uc) {
        return new ExecuteSql(ExecutionEnv.getTargetEnv(uc), logger);
    }

    /** Runs sql in the container (none: the one sqlplus connects to). */
    public void quickSQL(String container, String sql) throws SQLException {
        simpleQuery((container != null ? "alter session set container=" + container + ";" + System.lineSeparator() : "") + sql);
    }

    /** Runs sql and returns what sqlplus printed; a failed run throws with that output. */
    public String simpleQuery(String sql) throws SQLException {
        String nl = System.lineSeparator();
        String sqlplus = env.getOracleHome() + File.separator + "bin" + File.separator + "sqlplus";
        ExecuteProcess.ProcessResult result = new ExecuteProcess(env, logger).doCmds(
                Arrays.asList(sqlplus, "-S", "-L", "/ as sysdba"),
                "whenever sqlerror exit failure" + nl + sql + nl + "exit" + nl, null, true);
        if (!result.wasSuccessful()) {
            throw new SQLException(result.getRawOutput());
        }
        return result.getRawOutput();
    }
}
