/*
 * Common contract for the SNMP version implementations: send emits a trap carrying a text message,
 * while snmpWalk sends an asynchronous request whose answer goes to the listener given to
 * setResponseListener.
 */
package com.dornerel.backbox;

import org.snmp4j.event.ResponseListener;

public interface ISendTrapSnmp {
    
    public final static String Oid = ".1.3.6.1.2.1.1.8";
    /**
     * The standard SNMP trap port.
     */
    public final static int port = 162;
    public void send(String message, String community, String userName, boolean isAuth, String authProtocol, String snmpAuthPasswd, boolean isPriv, String privProtocol, String privAuthPasswd);

    public void snmpWalk(String ip, int port, int timeout, String community, String userName, boolean isAuth, String authProtocol, String snmpAuthPasswd, boolean isPriv, String privProtocol, String privAuthPasswd, String correlationId) throws Exception;

    public void setResponseListener(ResponseListener listener);
}
