// Stand-in of the IDE host's API (native tools): runs a process to its end and reads its output.
package org.netbeans.modules.nativeexecution.api.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.openide.util.RequestProcessor;

/**
 * execute reads the error stream on a RequestProcessor task while the calling thread reads
 * standard output, so neither pipe fills and blocks the process; it then waits for the exit code.
 * A process that fails to start, an output or error read that fails, or an interrupt gives exit
 * code -1 with the exception's message as the error text, and an interrupt also restores the
 * thread's flag.
 */
public class ProcessUtils {

    public static final class ExitStatus {

        public final int exitCode;
        private final String output;
        private final String error;

        ExitStatus(int exitCode, String output, String error) {
            this.exitCode = exitCode;
            this.output = output;
            this.error = error;
        }

        public boolean isOK() {
            return exitCode == 0;
        }

        public String getOutputString() {
            return output;
        }

        public String getErrorString() {
            return error;
        }
    }

    public static ExitStatus execute(ExecutionEnvironment env, String executable, String... args) {
        return execute(NativeProcessBuilder.newProcessBuilder(env).setExecutable(executable).setArguments(args));
    }

    /** Runs the process to its end; a process that can't start gives exit code -1 and the reason as its error. */
    public static ExitStatus execute(NativeProcessBuilder builder) {
        try {
            final Process process = builder.call();
            Future<List<String>> error = RequestProcessor.getDefault().submit(new Callable<List<String>>() {
                public List<String> call() throws IOException {
                    return readProcessError(process);
                }
            });
            String output = String.join("\n", readProcessOutput(process)); // NOI18N
            return new ExitStatus(process.waitFor(), output, String.join("\n", error.get())); // NOI18N
        } catch (IOException ex) {
            return new ExitStatus(-1, "", ex.getMessage()); // NOI18N
        } catch (ExecutionException ex) {
            return new ExitStatus(-1, "", ex.getCause().getMessage()); // NOI18N
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            return new ExitStatus(-1, "", ex.getMessage()); // NOI18N
        }
    }

    public static List<String> readProcessOutput(Process process) throws IOException {
        return readLines(process.getInputStream());
    }

    public static List<String> readProcessError(Process process) throws IOException {
        return readLines(process.getErrorStream());
    }

    /** Drains and drops the process's error stream, so that it can't block the process. */
    public static Process ignoreProcessError(final Process process) {
        RequestProcessor.getDefault().post(new Runnable() {
            public void run() {
                try {
                    readProcessError(process);
                } catch (IOException ex) {
                    // the stream closed: nothing left to drop
                }
            }
        });
        return process;
    }

    private static List<String> readLines(InputStream stream) throws IOException {
        List<String> lines = new ArrayList<String>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
        } finally {
            reader.close();
        }
        return lines;
    }
}
