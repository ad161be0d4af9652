// Stand-in of the IDE host's API (native tools): starts a native process over java.lang.ProcessBuilder on this
// machine; a remote environment can't be reached and its call() fails.
package org.netbeans.modules.nativeexecution.api;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import org.netbeans.modules.nativeexecution.api.util.MacroMap;

public class NativeProcessBuilder implements Callable<Process> {

    private final ExecutionEnvironment env;
    private final MacroMap environment;
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();
    private String executable;
    private List<String> arguments = new ArrayList<String>();
    private String workingDirectory;

    private NativeProcessBuilder(ExecutionEnvironment env) {
        this.env = env;
        this.environment = MacroMap.forExecEnv(env);
    }

    public static NativeProcessBuilder newProcessBuilder(ExecutionEnvironment env) {
        return new NativeProcessBuilder(env);
    }

    public static NativeProcessBuilder newLocalProcessBuilder() {
        return new NativeProcessBuilder(ExecutionEnvironmentFactory.getLocal());
    }

    public NativeProcessBuilder setExecutable(String executable) {
        this.executable = executable;
        return this;
    }

    public NativeProcessBuilder setArguments(String... arguments) {
        this.arguments = new ArrayList<String>(Arrays.asList(arguments));
        return this;
    }

    public NativeProcessBuilder setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
        return this;
    }

    public MacroMap getEnvironment() {
        return environment;
    }

    /**
     * The charset is ignored in this stub; the NetBeans platform uses it for the process's
     * streams.
     */
    public NativeProcessBuilder setCharset(Charset charset) {
        return this;
    }

    /**
     * Ignored in this stub, unlike the NetBeans platform, where it asks for X11 forwarding to the
     * host.
     */
    public NativeProcessBuilder setX11Forwarding(boolean forward) {
        return this;
    }

    /**
     * Ignored in this stub; in the NetBeans platform it asks for the process's output to be
     * unbuffered.
     */
    public NativeProcessBuilder unbufferOutput(boolean unbuffer) {
        return this;
    }

    public NativeProcessBuilder addNativeProcessListener(ChangeListener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public NativeProcess call() throws IOException {
        if (env.isRemote()) {
            throw new IOException("Cannot connect to " + env.getDisplayName()); // NOI18N
        }
        List<String> command = new ArrayList<String>();
        command.add(executable);
        command.addAll(arguments);
        ProcessBuilder pb = new ProcessBuilder(command);
        if (workingDirectory != null) {
            pb.directory(new File(workingDirectory));
        }
        pb.environment().clear();
        pb.environment().putAll(environment.toMap());
        final NativeProcess process = new NativeProcess(pb.start());
        fire(process);
        if (!listeners.isEmpty()) {
            Thread waiter = new Thread(new Runnable() {
                public void run() {
                    try {
                        process.waitFor();
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                    }
                    fire(process);
                }
            }, "Wait for " + executable); // NOI18N
            waiter.setDaemon(true);
            waiter.start();
        }
        return process;
    }

    private void fire(NativeProcess process) {
        NativeProcessChangeEvent event = new NativeProcessChangeEvent(process, process.getState());
        for (ChangeListener listener : listeners) {
            listener.stateChanged(event);
        }
    }
}
