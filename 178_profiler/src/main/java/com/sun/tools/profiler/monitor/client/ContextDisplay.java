package com.sun.tools.profiler.monitor.client;

import com.sun.tools.profiler.monitor.data.DataRecord;

/** The servlet context of the selected transaction. */
public class ContextDisplay extends DataDisplay {

    public void setData(DataRecord dr) {
        setData(dr, new String[] {"context."});
    }
}
