package com.sun.tools.swdev.glue.remoteaccess;

import com.sun.tools.swdev.glue.NetAddr;
import com.sun.tools.swdev.glue.SecurityStyle;

import java.util.HashMap;
import java.util.Map;

/**
 * One user's hold on the RemoteResources of a host: handles naming the same user, host and
 * security style share them, and the last one relinquished gives them up.
 */
public final class RemoteResourcesHandle {

    private static final Map<String, RemoteResources> shared = new HashMap<String, RemoteResources>();
    private static final Map<RemoteResources, Integer> holders = new HashMap<RemoteResources, Integer>();

    private static String security;

    private RemoteResources rr;

    public RemoteResourcesHandle(String userName, String hostName, SecurityStyle securityStyle) {
        String key = userName + "@" + hostName + " " + securityStyle;
        synchronized (shared) {
            rr = shared.get(key);
            if (rr == null) {
                rr = new RemoteResources(userName, hostName, securityStyle);
                shared.put(key, rr);
                holders.put(rr, 0);
            }
            holders.put(rr, holders.get(rr) + 1);
        }
    }

    /**
     * The security style set for the whole program (e.g. "jsch"), or null.
     */
    public static String getSecurity() {
        return security;
    }

    public static void setSecurity(String id) {
        security = id;
    }

    public Tunneler tunneler() {
        return rr.tunneler();
    }

    public Beachhead beachhead() {
        return rr.beachhead();
    }

    public NetAddr getSMAddr() {
        return rr.getSMAddr();
    }

    public void setSMAddr(NetAddr addr) {
        rr.setSMAddr(addr);
    }

    /**
     * Gives up this hold; a second call does nothing.
     */
    public void relinquish() {
        if (rr == null)
            return;
        synchronized (shared) {
            int left = holders.get(rr) - 1;
            if (left == 0) {
                holders.remove(rr);
                shared.values().remove(rr);
                rr.relinquish();
            } else {
                holders.put(rr, left);
            }
        }
        rr = null;
    }
}
