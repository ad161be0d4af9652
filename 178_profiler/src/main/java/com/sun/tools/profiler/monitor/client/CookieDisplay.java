package com.sun.tools.profiler.monitor.client;

import com.sun.tools.profiler.monitor.data.DataRecord;

/** The cookies of the selected transaction. */
public class CookieDisplay extends DataDisplay {

    public void setData(DataRecord dr) {
        setData(dr, new String[] {"cookie."});
    }
}
