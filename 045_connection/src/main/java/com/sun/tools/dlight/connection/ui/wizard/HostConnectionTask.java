/*
 * Connects to an execution environment and then reads its host info, as a Callable whose Boolean
 * result tells whether the connection was made.
 */
package com.sun.tools.dlight.connection.ui.wizard;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;

class HostConnectionTask implements Callable<Boolean> {

    private final ExecutionEnvironment env;

    public HostConnectionTask(ExecutionEnvironment env) {
        this.env = env;
    }

    /**
     * Returns false only when the connection manager refuses to connect; any failure while reading
     * host info is wrapped in an ExecutionException instead, so a refusal and a later failure
     * reach the caller differently.
     */
    public Boolean call() throws ExecutionException {
        if (!ConnectionManager.getInstance().connect(env)) {
            return Boolean.FALSE;
        }
        try {
            HostInfoUtils.getHostInfo(env);
            return Boolean.TRUE;
        } catch (Throwable ex) {
            throw new ExecutionException(ex);
        }
    }
}
