/*
 * Builds CommunicationProxy instances from one proxy configuration held in static fields and
 * shared across the process. setProxyCredentials must be called before CreateProxy. The proxy
 * timeouts default to 5000 and are copied into each proxy when it is created, so changing them
 * later affects only proxies created after the change.
 */
package com.dornerel.backbox.core.backup.communication;

import com.dornerel.backbox.core.backup.commons.CommunicationMode;
import com.dornerel.backbox.core.backup.commons.HostCredentials;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import org.apache.log4j.Logger;

/*
* Factory for communication creation
* */
public class CommunicationFactory {
    private static final Logger logger = BackBoxLogger.getLogger();

    /**
     * Null until set; CreateProxy reads its host for logging, so calling it first throws
     * NullPointerException.
     */
    private static HostCredentials proxyCredentials = null;
    private static int proxyConnectionTimeOut = 5000;
    private static int proxyDataTimeOut = 5000;

    public static HostCredentials getProxyCredentials() {
        return proxyCredentials;
    }

    public static void setProxyCredentials(HostCredentials proxyCredentials) {
        CommunicationFactory.proxyCredentials = proxyCredentials;
    }

    public static int getProxyConnectionTimeOut() {
        return proxyConnectionTimeOut;
    }

    public static void setProxyConnectionTimeOut(int proxyConnectionTimeOut) {
        CommunicationFactory.proxyConnectionTimeOut = proxyConnectionTimeOut;
    }

    public static int getProxyDataTimeOut() {
        return proxyDataTimeOut;
    }

    public static void setProxyDataTimeOut(int proxyDataTimeOut) {
        CommunicationFactory.proxyDataTimeOut = proxyDataTimeOut;
    }


    /**
     * CreateProxy. Entry point for proxy creation
     *
     * @return communication instance
     */
    public static CommunicationInterface CreateProxy(CommunicationMode mode) {
        logger.debug("Creating communication proxy to " + getProxyCredentials().getHost());
        // The new proxy is not connected yet; the caller must call Connect on it before
        // SSHCommunication objects can use its terminal.
        CommunicationInterface communicationInterface = new CommunicationProxy(mode, getProxyCredentials(), getProxyConnectionTimeOut(), getProxyDataTimeOut());
        logger.debug("Communication proxy " + getProxyCredentials().getHost() + " created. Instance:" + communicationInterface.hashCode());
        return communicationInterface;
    }
}
