package com.sun.tools.profiler.monitor.data;

import java.util.Properties;

/**
 * One recorded transaction: its attributes (execTime, method, serverName, serverPort...) and its
 * request. The record is a properties file in the monitor's folders; the request's, session's,
 * context's, client's and cookies' entries are its keys with the prefixes "request.", "param.",
 * "header.", "session.", "context.", "client." and "cookie.".
 */
public class DataRecord {

    protected final Properties record;

    public DataRecord(Properties record) {
        this.record = record;
    }

    public String getAttributeValue(String name) {
        return record.getProperty(name);
    }

    public void setAttributeValue(String name, String value) {
        record.setProperty(name, value);
    }

    public RequestData getRequestData() {
        return new RequestData(record);
    }

    /** The entries of one part of the record ("session.", "context."...), the prefix cut off. */
    public Param[] getEntries(String prefix) {
        return RequestData.params(record, prefix);
    }

    public Properties getProperties() {
        return record;
    }

    public boolean equals(Object o) {
        return o instanceof DataRecord && ((DataRecord) o).record.equals(record);
    }

    public int hashCode() {
        return record.hashCode();
    }
}
