/*
 * Runs once from a Timer to drop one retention progress entry, identified by id, from the
 * retentionSessionManager bean looked up in the shared Spring application context. It then cancels
 * itself so that a repeating schedule cannot run it again.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.server.RetentionSessionManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.util.TimerTask;

public class RetentionProgressCleanupTimer extends TimerTask {
    private final String id;

    public RetentionProgressCleanupTimer(String id) {
        this.id = id;
    }

    @Override
    public void run() {
        RetentionSessionManager mgr = (RetentionSessionManager) BackBoxSpringController.appContext.getBean("retentionSessionManager");
        mgr.removeRet(this.id);
        // TimerTask.cancel prevents any further executions of this task; on a one-shot schedule it
        // is a no-op.
        cancel();
    }

    @Override
    public String toString() {
        return "RetentionProgressCleanupTimer{" +
                "id='" + id + '\'' +
                '}';
    }
}
