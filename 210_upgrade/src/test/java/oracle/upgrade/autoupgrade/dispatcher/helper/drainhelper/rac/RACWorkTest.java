/*
 * Runs the RAC drain, startup and downgrade steps against the fake homes and checks the srvctl and
 * sqlplus commands they issue, in order. Each step gets a helper with a stage name and a SelectDB
 * that picks the source or the target side. Tool replies and exit codes come from answer.
 */
package oracle.upgrade.autoupgrade.dispatcher.helper.drainhelper.rac;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import oracle.upgrade.autoupgrade.dispatcher.helper.DispatcherHelper;
import oracle.upgrade.autoupgrade.dispatcher.helper.FakeHomes;
import oracle.upgrade.autoupgrade.utils.errors.AutoUpgException;
import oracle.upgrade.commons.processes.ExecutionEnv.SelectDB;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RACWorkTest {

    @TempDir
    Path dir;

    private static List<String> commands(FakeHomes homes) throws Exception {
        // Keeps only the command lines from calls.txt and drops the SQL that sqlplus copies there
        // from its input.
        return homes.calls().stream().filter(l -> l.contains("/bin/")).collect(Collectors.toList());
    }

    @Test
    void eachRunningServiceIsStopped() throws Exception {
        FakeHomes homes = new FakeHomes(dir);
        homes.answer("source", "srvctl", "Service s1 is running on instance(s) i1\nService s2 is running on instance(s) i1,i2\n", 0);

        new ShutdownRACServices(homes.helper("drain"), SelectDB.SOURCE).action();

        // status is called twice before any stop. Each service whose line says it is running, s1
        // on i1 and s2 on i1,i2, then gets its own stop command.
        assertEquals(List.of("source/bin/srvctl status service -db db1", "source/bin/srvctl status service -db db1",
                "source/bin/srvctl stop service -db db1 -s s1", "source/bin/srvctl stop service -db db1 -s s2"), homes.calls());
    }

    @Test
    void aServiceThatIsNotRunningIsLeftAlone() throws Exception {
        FakeHomes homes = new FakeHomes(dir);
        homes.answer("source", "srvctl", "Service s1 is running on instance(s) i1\nService s2 is not running.\n", 0);

        new ShutdownRACServices(homes.helper("drain"), SelectDB.SOURCE).action();

        // The "is not running" line for s2 produces no stop command.
        assertEquals(List.of("source/bin/srvctl status service -db db1", "source/bin/srvctl status service -db db1",
                "source/bin/srvctl stop service -db db1 -s s1"), homes.calls());
    }

    @Test
    void theSourceDatabaseIsStoppedDisabledAndTheLocalInstanceRestarted() throws Exception {
        FakeHomes homes = new FakeHomes(dir);

        new ShutdownDisableStartRAC(homes.helper("drain"), SelectDB.SOURCE).action();

        assertEquals(List.of("source/bin/srvctl stop database -db db1", "source/bin/srvctl disable database -db db1",
                "source/bin/sqlplus -S -L / as sysdba"), commands(homes));
        // After srvctl stops and disables the database, the local sqlplus session ends with
        // shutdown immediate, startup and exit.
        assertTrue(String.join("\n", homes.calls()).endsWith("shutdown immediate\nstartup\nexit"));
    }

    @Test
    void theTargetSpfileIsMadeInAsmThenTheDatabaseUpgradedEnabledAndStarted() throws Exception {
        FakeHomes homes = new FakeHomes(dir);
        DispatcherHelper helper = homes.helper("postupgrade");
        StartupRACTarget step = new StartupRACTarget(helper, SelectDB.TARGET);
        // The step reads the spfile location from this job context key. This value lets it go
        // ahead, while the plain path in the next test stops it.
        step.getJob().setJobContext("gi_resourcer_spfile_location", "+DATA/DB1/PARAMETERFILE/spfile.ora");

        step.action();

        String target = homes.uc.getTargetHome();
        assertEquals(List.of("target/bin/sqlplus -S -L / as sysdba", "target/bin/sqlplus -S -L / as sysdba",
                "target/bin/srvctl upgrade database -db db1 -oraclehome " + target,
                "target/bin/srvctl enable database -db db1", "target/bin/srvctl start database -db db1"), commands(homes));
        String calls = String.join("\n", homes.calls());
        // The spfile is created in '+DATA', the first part of the location, from a pfile under
        // log/TEMP_DIR. Two sqlplus runs precede the srvctl upgrade, enable and start commands.
        assertTrue(calls.contains("CREATE SPFILE='+DATA' FROM  PFILE='" + dir.resolve("log").resolve("TEMP_DIR")
                .resolve("after_upgrade_pfile_db1.ora") + "';\n"), calls);
        assertTrue(calls.contains("shutdown immediate"), calls);
    }

    @Test
    void aSpfileLocationOutsideAsmStopsTheStartup() throws Exception {
        FakeHomes homes = new FakeHomes(dir);
        StartupRACTarget step = new StartupRACTarget(homes.helper("postupgrade"), SelectDB.TARGET);
        step.getJob().setJobContext("gi_resourcer_spfile_location", "/u01/dbs/spfile.ora");

        AutoUpgException e = assertThrows(AutoUpgException.class, step::action);
        // The step fails with ERROR1714 before any tool runs.
        assertEquals("ERROR1714#Could not find SPFILE LOCATION", e.getMessage());
        assertTrue(commands(homes).isEmpty());
    }

    @Test
    void aDowngradeRunsOnAfterAFailingTargetSrvctl() throws Exception {
        FakeHomes homes = new FakeHomes(dir);
        homes.answer("target", "srvctl", "PRCD-1229 : failed\n", 1);

        new DowngradeRAC(homes.helper("restore"), SelectDB.SOURCE).action();

        // The target srvctl exits with 1 on downgrade, but the step still enables and starts the
        // database from the source home. -targetversion is the config's source version, 19.3.0.0.
        assertEquals(List.of("target/bin/srvctl downgrade database -db db1 -oraclehome " + homes.uc.getSourceHome()
                        + " -targetversion 19.3.0.0",
                "source/bin/srvctl enable database -db db1", "source/bin/srvctl start database -db db1"), homes.calls());
    }
}
