package com.sun.tools.profiler.monitor.client;

import java.util.EventObject;

/** A load-tool job scheduled or cancelled; the job id is null when none was scheduled. */
public class SlamdEvent extends EventObject {

    private final String jobID;

    public SlamdEvent(Object source, String jobID) {
        super(source);
        this.jobID = jobID;
    }

    public String getJobID() {
        return jobID;
    }
}
