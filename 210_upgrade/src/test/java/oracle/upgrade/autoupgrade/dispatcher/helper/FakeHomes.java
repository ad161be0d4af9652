/*
 * Builds a pair of temporary homes for tests of the dispatcher helpers. A fixed UpgradeConfig for
 * db1 points at these homes and at a log folder, and a logger writes autoupgrade.log there. A test
 * sets tool replies with answer, runs a step built by helper, then reads the recorded calls and
 * the main log.
 */
package oracle.upgrade.autoupgrade.dispatcher.helper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import oracle.upgrade.autoupgrade.utils.schema.Database;
import oracle.upgrade.commons.logger.UpgLogger;
import oracle.upgrade.commons.logger.UpgLoggerBuilder;
import oracle.upgrade.commons.pojos.UpgradeConfig;

/**
 * A source and a target home under dir whose bin/srvctl and bin/sqlplus are shell scripts: each
 * appends "home/bin/tool args" (and, for sqlplus, its input) to calls.txt, prints the text of
 * tool.out beside it and exits with the number in tool.rc (0 when missing).
 */
public class FakeHomes {
    public final Path dir;
    public final UpgradeConfig uc = new UpgradeConfig();
    public final UpgLogger logger;

    public FakeHomes(Path dir) throws IOException {
        this.dir = dir;
        // calls.txt starts empty because every script appends to it and tests compare its whole
        // content.
        Files.writeString(dir.resolve("calls.txt"), "");
        for (String home : List.of("source", "target")) {
            Files.createDirectories(dir.resolve(home).resolve("bin"));
            script(home, "srvctl", "");
            // sqlplus also copies its standard input into calls.txt, so the SQL a step sends
            // appears right after its command line.
            script(home, "sqlplus", "cat >> " + dir.resolve("calls.txt") + "\n");
        }
        uc.setLogDir(dir.resolve("log").toString());
        uc.setSourceHome(dir.resolve("source").toString());
        uc.setTargetHome(dir.resolve("target").toString());
        uc.setSID("db1");
        uc.setDbName("db1");
        uc.setDbUniqueName("db1_site1");
        uc.setTargetCdb("cdb1");
        uc.setSourceVersion("19.3.0.0");
        logger = new UpgLoggerBuilder(uc.getLogDir()).newAppender("autoupgrade.log").create();
    }

    private void script(String home, String tool, String readInput) throws IOException {
        Path bin = dir.resolve(home).resolve("bin").resolve(tool);
        // The script finds tool.out and tool.rc through its own path ($0), so answer can change a
        // tool's reply without rewriting the script. A missing .rc file makes the exit status 0.
        Files.writeString(bin, "#!/bin/sh\necho \"" + home + "/bin/" + tool + " $*\" >> " + dir.resolve("calls.txt") + "\n"
                + readInput + "cat \"$0.out\" 2>/dev/null\nexit $(cat \"$0.rc\" 2>/dev/null || echo 0)\n");
        bin.toFile().setExecutable(true);
    }

    public void answer(String home, String tool, String output, int rc) throws IOException {
        Files.writeString(dir.resolve(home).resolve("bin").resolve(tool + ".out"), output);
        Files.writeString(dir.resolve(home).resolve("bin").resolve(tool + ".rc"), Integer.toString(rc));
    }

    public List<String> calls() throws IOException {
        return Files.readAllLines(dir.resolve("calls.txt"));
    }

    /** The main log, once the main logger is stopped. */
    public String mainLog() throws IOException {
        logger.stopStageLogger();
        return Files.readString(dir.resolve("log").resolve("autoupgrade.log"));
    }

    public DispatcherHelper helper(String stage) {
        // Every helper shares this config and logger and uses job number 7, so steps from one
        // FakeHomes write to the same calls file and main log.
        return new DispatcherHelper.DispatcherHelperBuilder().uc(uc).logger(logger).stage(stage)
                .db(new Database(uc, logger)).job(7).build();
    }
}
