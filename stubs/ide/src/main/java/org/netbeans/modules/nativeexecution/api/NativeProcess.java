// Stand-in of the IDE host's API (native tools): a process started by NativeProcessBuilder on this machine.
package org.netbeans.modules.nativeexecution.api;

import java.io.InputStream;
import java.io.OutputStream;

public class NativeProcess extends Process {

    public enum State {
        INITIAL, STARTING, RUNNING, FINISHED, ERROR, CANCELLED
    }

    private final Process process;

    NativeProcess(Process process) {
        this.process = process;
    }

    public int getPID() {
        return (int) process.pid();
    }

    /**
     * This stub gives only RUNNING or FINISHED, while the NetBeans platform's process also reports
     * its other states, such as ERROR and CANCELLED.
     */
    public State getState() {
        return process.isAlive() ? State.RUNNING : State.FINISHED;
    }

    @Override
    public OutputStream getOutputStream() {
        return process.getOutputStream();
    }

    @Override
    public InputStream getInputStream() {
        return process.getInputStream();
    }

    @Override
    public InputStream getErrorStream() {
        return process.getErrorStream();
    }

    @Override
    public int waitFor() throws InterruptedException {
        return process.waitFor();
    }

    @Override
    public int exitValue() {
        return process.exitValue();
    }

    @Override
    public void destroy() {
        process.destroy();
    }
}
