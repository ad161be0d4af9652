/*
 * Holds the host name and port chosen on the first wizard step, shared between the wizard panels.
 */
package com.sun.tools.dlight.connection.ui.wizard;

class HostData {

    private String host = null;
    private Integer port = null;

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(Integer port) {
        assert port == null || port.intValue() > 0;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public Integer getPort() {
        return port;
    }

    /**
     * Empty host text counts as invalid, but the port is only checked for presence here; its
     * positive range is asserted in setPort.
     */
    boolean isValid() {
        return host != null && port != null && host.length() > 0;
    }
}
