package com.sun.tools.profiler.monitor.client;

import com.sun.tools.profiler.monitor.data.DataRecord;

/** The request of the selected transaction: its attributes and parameters. */
public class RequestDisplay extends DataDisplay {

    public void setData(DataRecord dr) {
        setData(dr, new String[] {"request.", "param."});
    }
}
