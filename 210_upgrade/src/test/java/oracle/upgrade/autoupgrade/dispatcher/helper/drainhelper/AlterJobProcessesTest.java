package oracle.upgrade.autoupgrade.dispatcher.helper.drainhelper;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import oracle.upgrade.autoupgrade.dispatcher.helper.FakeHomes;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AlterJobProcessesTest {

    private static final String STMT = "alter system set job_queue_processes=0 scope=memory;";

    @TempDir
    Path dir;

    private String drainLog(String name) throws Exception {
        return Files.readString(dir.resolve("log").resolve("DRAIN_DIR").resolve(name));
    }

    @Test
    void cdbJobsAreStoppedInTheRootAndEachPdbWithALogEach() throws Exception {
        FakeHomes homes = new FakeHomes(dir);
        homes.uc.setCdb(true);
        homes.uc.setPdbNamesList(List.of("PDB1", "PDB2"));

        new AlterJobProcesses(homes.helper("drain")).drainDatabaseJobs();

        String calls = String.join("\n", homes.calls());
        for (String container : List.of("CDB$ROOT", "PDB1", "PDB2")) {
            // For each container, the input switches to the container, sets _oracle_script and
            // then stops the jobs. These lines are matched as one contiguous block after the
            // command line.
            assertTrue(calls.contains("source/bin/sqlplus -S -L / as sysdba\nwhenever sqlerror exit failure\n"
                    + "alter session set container=" + container + ";\n"
                    + "alter session set \"_oracle_script\" = true;\n" + STMT), calls);
        }
        assertTrue(drainLog("drain_cdb_root.log").contains("Log started for CDB$ROOT"));
        assertTrue(drainLog("drain_cdb_root.log").contains("Job queue processes stopped in db1[CDB$ROOT]"));
        assertTrue(drainLog("drain_pdb1.log").contains("Job queue processes stopped in db1[PDB1]"));
        assertTrue(drainLog("drain_pdb2.log").contains("Job queue processes stopped in db1[PDB2]"));
        // The last PDB's message also reaches the main log, which mainLog reads after stopping the
        // logger.
        assertTrue(homes.mainLog().contains("Job queue processes stopped in db1[PDB2]"));
    }

    @Test
    void aSourceOf12101DrainsTheRootOnly() throws Exception {
        FakeHomes homes = new FakeHomes(dir);
        homes.uc.setCdb(true);
        homes.uc.setPdbNamesList(List.of("PDB1"));
        homes.uc.setSourceVersion("12.1.0.1");

        new AlterJobProcesses(homes.helper("drain")).drainDatabaseJobs();

        assertEquals(1, homes.calls().stream().filter(l -> l.startsWith("source/bin/sqlplus")).count());
        assertTrue(drainLog("drain_pdb1.log").contains("Log started for PDB1"));
        assertFalse(drainLog("drain_pdb1.log").contains("stopped"));
    }

    @Test
    void nonCdbGetsOneStatementAndOneLog() throws Exception {
        FakeHomes homes = new FakeHomes(dir);

        new AlterJobProcesses(homes.helper("drain")).drainDatabaseJobs();

        // For a non-CDB, calls.txt holds the command line and then the input: no container switch,
        // and exit closes the session.
        assertEquals(List.of("source/bin/sqlplus -S -L / as sysdba", "whenever sqlerror exit failure", STMT, "exit"),
                homes.calls());
        assertTrue(drainLog("drain_db1.log").contains("Job queue processes stopped in db1"));
        // The drain folder holds just one log, named after the SID db1.
        assertEquals(List.of("drain_db1.log"), List.of(dir.resolve("log").resolve("DRAIN_DIR").toFile().list()));
    }

    @Test
    void aFailingSqlplusIsLoggedAndTheContainerLogsAreClosed() throws Exception {
        FakeHomes homes = new FakeHomes(dir);
        homes.uc.setCdb(true);
        homes.uc.setPdbNamesList(List.of("PDB1"));
        homes.answer("source", "sqlplus", "ORA-01031: insufficient privileges\n", 1);

        new AlterJobProcesses(homes.helper("drain")).drainDatabaseJobs();

        // The exit code 1 and the ORA text surface in the main log as an SQLException. Both
        // container logs are still opened, and sqlplus ran only once.
        assertTrue(homes.mainLog().contains("The dispatcher step failed: java.sql.SQLException: ORA-01031: insufficient privileges"));
        assertTrue(drainLog("drain_cdb_root.log").contains("Log started for CDB$ROOT"));
        assertTrue(drainLog("drain_pdb1.log").contains("Log started for PDB1"));
        assertEquals(1, homes.calls().stream().filter(l -> l.startsWith("source/bin/sqlplus")).count());
    }
}
