// Stand-in for the upgrade tool's process runner: runs one command with ProcessBuilder in the
// environment given by ExecutionEnv, feeding it input and collecting its output.
package oracle.upgrade.commons.processes;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;

import oracle.upgrade.commons.logger.UpgLogger;

public class ExecuteProcess {
    private final ExecutionEnv env;
    private final UpgLogger logger;

    public ExecuteProcess(ExecutionEnv env, UpgLogger logger) {
        this.env = env;
        this.logger = logger;
    }

    /**
     * Runs the command and its arguments in dir (null: the environment's work folder), with input
     * (or none) on its standard input. A failed run is logged as an error when reportFailure is
     * set; it is never thrown.
     */
    public ProcessResult doCmds(List<String> cmds, String input, File dir, boolean reportFailure) {
        ProcessBuilder pb = new ProcessBuilder(cmds).redirectErrorStream(true)
                .directory(dir != null ? dir : new File(env.getWorkDir()));
        env.addEnvToProcess(pb.environment(), logger);
        logger.info("Running " + cmds);
        ProcessResult result;
        try {
            Process p = pb.start();
            try (OutputStream in = p.getOutputStream()) {
                if (input != null) {
                    in.write(input.getBytes(Charset.defaultCharset()));
                }
            }
            String out = new String(p.getInputStream().readAllBytes(), Charset.defaultCharset());
            result = new ProcessResult(p.waitFor() == 0, out);
        } catch (IOException e) {
            result = new ProcessResult(false, e.toString());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            result = new ProcessResult(false, e.toString());
        }
        logger.info(result.getRawOutput());
        if (reportFailure && !result.wasSuccessful()) {
            logger.error("Failed " + cmds, null);
        }
        return result;
    }

    public static class ProcessResult {
        private final boolean successful;
        private final String rawOutput;

        ProcessResult(boolean successful, String rawOutput) {
            this.successful = successful;
            this.rawOutput = rawOutput;
        }

        public String getRawOutput() {
            return rawOutput;
        }

        public boolean wasSuccessful() {
            return successful;
        }
    }
}
