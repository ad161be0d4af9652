// Stand-in of the IDE host's API (native tools): runs a process builder in the background and copies its output and
// errors, line by line, to the descriptor's output tab (or a tab of the service's name).
package org.netbeans.modules.nativeexecution.api.execution;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import org.netbeans.modules.nativeexecution.api.NativeProcess;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.openide.windows.IOProvider;
import org.openide.windows.InputOutput;

public class NativeExecutionService {
    private final NativeProcessBuilder builder;
    private final NativeExecutionDescriptor descriptor;
    private final String name;

    private NativeExecutionService(NativeProcessBuilder builder, NativeExecutionDescriptor descriptor, String name) {
        this.builder = builder;
        this.descriptor = descriptor;
        this.name = name;
    }

    public static NativeExecutionService newService(NativeProcessBuilder builder, NativeExecutionDescriptor descriptor, String name) {
        return new NativeExecutionService(builder, descriptor, name);
    }

    /** Starts the process; the future gives its exit code once it and its output have ended. */
    public Future<Integer> run() {
        final InputOutput io = descriptor.io != null ? descriptor.io : IOProvider.getDefault().getIO(name, false);
        FutureTask<Integer> task = new FutureTask<Integer>(() -> {
            NativeProcess process = builder.call();
            Thread err = new Thread(() -> copy(process.getErrorStream(), io.getErr()), name + " (errors)"); // NOI18N
            err.start();
            copy(process.getInputStream(), io.getOut());
            int rc = process.waitFor();
            err.join();
            return rc;
        });
        new Thread(task, name).start();
        return task;
    }

    private static void copy(InputStream in, PrintWriter to) {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in))) {
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                to.println(line);
            }
        } catch (IOException ex) {
            to.println(ex.getLocalizedMessage());
        }
    }
}
