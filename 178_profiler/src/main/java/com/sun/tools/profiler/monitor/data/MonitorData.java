package com.sun.tools.profiler.monitor.data;

import java.util.Properties;

/** A recorded transaction with what a replay needs: the server it was sent to. */
public class MonitorData extends DataRecord {

    public MonitorData(Properties record) {
        super(record);
    }

    public String getServerAndPort() {
        return getAttributeValue("serverName") + ":" + getAttributeValue("serverPort");
    }

}
