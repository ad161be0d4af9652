package com.sun.tools.profiler.monitor.client;

import com.sun.tools.profiler.monitor.data.DataRecord;

/** The client and the server of the selected transaction. */
public class ClientDisplay extends DataDisplay {

    public void setData(DataRecord dr) {
        setData(dr, new String[] {"client.", "server."});
    }
}
