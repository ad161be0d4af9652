/*
 * Checks how ExecutionEnv builds process environments from an UpgradeConfig: the source, target
 * and target CDB variants, and how the custom env string is merged into a process map. It also
 * checks the helpers that substitute variables and match parameter lists. Building an environment
 * creates the log folder, and it throws when that folder cannot be made.
 */
package oracle.upgrade.commons.processes;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import oracle.upgrade.autoupgrade.dispatcher.helper.FakeHomes;
import oracle.upgrade.commons.lang.Language;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExecutionEnvTest {

    @TempDir
    Path dir;

    @Test
    void sourceTargetAndTargetCdbEnvironmentsReachTheProcess() throws Exception {
        FakeHomes homes = new FakeHomes(dir);
        homes.uc.setSourceBase("/u01/app/oracle");
        homes.uc.setSourceTnsAdminDir("/u01/tns");
        homes.uc.setCustomEnv("A=1,ORACLE_SID=x,ORACLE_BASE=");

        ExecutionEnv source = ExecutionEnv.getSourceEnv(homes.uc);
        assertEquals("db1", source.getOracleSid());
        assertEquals(homes.uc.getSourceHome(), source.getOracleHome());
        // ORACLE_BASE= is given empty in the custom env, and no base is reported even though a
        // source base was set.
        assertEquals(Optional.empty(), source.getOracleBase());
        assertEquals(Optional.of("/u01/tns"), source.getTNSAdmin());
        assertTrue(Files.isDirectory(dir.resolve("log")));

        Map<String, String> process = new HashMap<>(Map.of("TWO_TASK", "remote", "ORACLE_BASE", "/old", "PATH", "/bin"));
        source.addEnvToProcess(process, homes.logger);
        assertEquals("1", process.get("A"));
        // The custom env's ORACLE_SID=x does not replace the configured SID db1, while A=1 is
        // added as given.
        assertEquals("db1", process.get("ORACLE_SID"));
        assertEquals("/u01/tns", process.get("TNS_ADMIN"));
        assertEquals("db1_site1", process.get("ORACLE_UNQNAME"));
        assertEquals(dir.resolve("log").toString(), process.get("SQLPATH"));
        // TWO_TASK and the old ORACLE_BASE are removed. ORACLE_UNQNAME comes from the unique name,
        // SQLPATH points at the log folder, and the unrelated PATH stays.
        assertFalse(process.containsKey("TWO_TASK"));
        assertFalse(process.containsKey("ORACLE_BASE"));
        assertEquals("/bin", process.get("PATH"));

        ExecutionEnv target = ExecutionEnv.getEnv(homes.uc, ExecutionEnv.SelectDB.TARGET_CDB);
        // Asking getEnv for TARGET_CDB gives a TARGET environment with the database SID db1,
        // whereas getTargetCDBEnv uses the CDB name cdb1.
        assertEquals(ExecutionEnv.SelectDB.TARGET, target.getSelectDB());
        assertEquals("db1", target.getOracleSid());
        assertEquals(homes.uc.getTargetHome(), target.getOracleHome());
        assertEquals(Optional.empty(), target.getTNSAdmin());
        ExecutionEnv cdb = ExecutionEnv.getTargetCDBEnv(homes.uc);
        assertEquals("cdb1", cdb.getOracleSid());
        assertEquals(homes.uc.getTargetHome(), cdb.getOracleHome());
    }

    @Test
    void aLogFolderThatCannotBeMadeStopsTheEnvironment() throws Exception {
        FakeHomes homes = new FakeHomes(dir);
        Files.writeString(dir.resolve("file"), "");
        // The log folder would have to sit under a plain file, so it cannot be created.
        homes.uc.setLogDir(dir.resolve("file").resolve("log").toString());
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> ExecutionEnv.getSourceEnv(homes.uc));
        assertEquals(Language.getInstance().txt("EE_MSG_1"), e.getMessage());
    }

    @Test
    void variablesAreSubstitutedAndParametersMatched() {
        ExecutionEnv env = ExecutionEnv.getBasicEnv("/u01/19", "db1", "/u01/tns");
        assertEquals("/u01/19/bin/sqlplus for db1", env.replaceWithEnv("$ORACLE_HOME/bin/sqlplus for $ORACLE_SID", '$', null));
        // With '%' as both the opening and the closing marker, %ORACLE_HOME% is replaced. With '$'
        // and a null closing marker, $ORACLE_HOME and $ORACLE_SID are replaced.
        assertEquals("/u01/19\\bin", env.replaceWithEnv("%ORACLE_HOME%\\bin", '%', '%'));

        assertTrue(ExecutionEnv.getParameterPattern().matcher("A=1,PATH=/u01/x:/bin,ORACLE_BASE=").matches());
        // A ';' separator does not match, because the pattern takes comma-separated NAME=value
        // pairs, and an empty value such as ORACLE_BASE= is allowed.
        assertFalse(ExecutionEnv.getParameterPattern().matcher("A=1;rm -rf /").matches());
    }
}
