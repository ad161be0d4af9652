package com.sun.tools.profiler.monitor.client;

import com.sun.tools.profiler.monitor.data.DataRecord;

/** The session of the selected transaction. */
public class SessionDisplay extends DataDisplay {

    public void setData(DataRecord dr) {
        setData(dr, new String[] {"session."});
    }
}
