package com.sun.tools.profiler.monitor.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * The request part of a recorded transaction, read from the record's keys: "request.NAME" are the
 * request's attributes (uri, method, protocol...), "param.NAME" its parameters and "header.NAME"
 * its headers.
 */
public class RequestData {

    private final Properties record;

    public RequestData(Properties record) {
        this.record = record;
    }

    public String getAttributeValue(String name) {
        return record.getProperty("request." + name);
    }

    public Param[] getParam() {
        return params(record, "param.");
    }

    public void setParam(Param[] params) {
        for (Iterator i = new ArrayList(record.keySet()).iterator(); i.hasNext();) {
            String key = (String) i.next();
            if (key.startsWith("param.")) {
                record.remove(key);
            }
        }
        for (int i = 0; i < params.length; i++) {
            record.setProperty("param." + params[i].getName(), params[i].getValue());
        }
    }

    public Headers getHeaders() {
        return new Headers(params(record, "header."));
    }

    /** The record's entries whose keys start with the prefix, the prefix cut off. */
    static Param[] params(Properties record, String prefix) {
        List list = new ArrayList();
        for (Iterator i = new java.util.TreeSet(record.stringPropertyNames()).iterator(); i.hasNext();) {
            String key = (String) i.next();
            if (key.startsWith(prefix)) {
                list.add(new Param(key.substring(prefix.length()), record.getProperty(key)));
            }
        }
        return (Param[]) list.toArray(new Param[list.size()]);
    }
}
