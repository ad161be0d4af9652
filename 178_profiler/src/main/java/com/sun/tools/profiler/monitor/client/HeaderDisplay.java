package com.sun.tools.profiler.monitor.client;

import com.sun.tools.profiler.monitor.data.DataRecord;

/** The request headers of the selected transaction. */
public class HeaderDisplay extends DataDisplay {

    public void setData(DataRecord dr) {
        setData(dr, new String[] {"header."});
    }
}
