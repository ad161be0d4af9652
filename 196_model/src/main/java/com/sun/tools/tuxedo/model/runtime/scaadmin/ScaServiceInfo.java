/*
 * Holds one service row of the scaadmin listing: the name, method, status, request count and an
 * optional processed field.
 */
package com.sun.tools.tuxedo.model.runtime.scaadmin;

public class ScaServiceInfo {

    private final String service;
    private final String method;
    private final String status;
    private final int requests;
    private final String processed;

    ScaServiceInfo(String service, String method, String status,
            String requests, String processed) {
        this.service = service;
        this.method = method;
        this.status = status;
        // Throws NumberFormatException for a non-numeric count; getServicesInfo catches it and
        // drops the line.
        this.requests = Integer.parseInt(requests);
        this.processed = processed;
    }

    public String getName() {
        return service;
    }

    /**
     * Only the exact status text A counts as available.
     */
    public boolean isAvailable() {
        return "A".equals(status);
    }

    /**
     * Splits on runs of spaces. For example, "svc m A 3" gives 4 fields and a null processed
     * value, while 3 or 6 fields give null.
     */
    static ScaServiceInfo parse(String line) {
        String[] values = line.split(" +");
        if (values.length == 4) {
            return new ScaServiceInfo(values[0], values[1], values[2], values[3], null);
        } else if (values.length == 5) {
            return new ScaServiceInfo(values[0], values[1], values[2], values[3], values[4]);
        }
        return null;
    }
}
