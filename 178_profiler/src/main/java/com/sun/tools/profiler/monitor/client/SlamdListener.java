package com.sun.tools.profiler.monitor.client;

import java.util.EventListener;

/** Told of the load-tool jobs that a SLAMDThread schedules. */
public interface SlamdListener extends EventListener {

    void slamdJobScheduled(SlamdEvent e);

    void slamdJobCancelled(SlamdEvent e);
}
