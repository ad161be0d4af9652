// Stand-in of the IDE host's API (native tools): NativeExecutor runs a command line (split at blanks) in its run
// directory with the extra environment, on a thread of its own, its output in an output tab; the listeners are told
// when it starts and its exit code when it ends.
package org.netbeans.modules.cnd.api.execution;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.openide.windows.IOProvider;

public class NativeExecutor {
    private String runDir;
    private String command;
    private String[] envp;
    private String tabName;
    private final List<ExecutionListener> listeners = new ArrayList<>();

    public NativeExecutor() { }

    public NativeExecutor(String runDir, String executable, String arguments, String[] envp, String tabName,
            String actionName, boolean parseOutput, boolean showInput) {
        this.runDir = runDir;
        this.command = arguments == null ? executable : executable + " " + arguments;
        this.envp = envp;
        this.tabName = tabName;
    }

    public void addExecutionListener(ExecutionListener l) {
        listeners.add(l);
    }

    public void execute() throws IOException {
        ProcessBuilder pb = new ProcessBuilder(Arrays.asList(command.trim().split("\\s+")));
        if (runDir != null && !runDir.isEmpty()) {
            pb.directory(new File(runDir));
        }
        for (String var : envp == null ? new String[0] : envp) {
            int eq = var.indexOf('=');
            if (eq > 0) {
                pb.environment().put(var.substring(0, eq), var.substring(eq + 1));
            }
        }
        pb.redirectErrorStream(true);
        final Process process = pb.start();
        final PrintWriter out = IOProvider.getDefault().getIO(tabName, false).getOut();
        for (ExecutionListener l : listeners) {
            l.executionStarted();
        }
        Thread t = new Thread(() -> {
            int rc;
            try (InputStream in = process.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0;) {
                    out.print(new String(buf, 0, n));
                }
                out.flush();
                rc = process.waitFor();
            } catch (IOException | InterruptedException e) {
                rc = -1;
            }
            for (ExecutionListener l : listeners) {
                l.executionFinished(rc);
            }
        }, tabName);
        t.start();
    }
}
