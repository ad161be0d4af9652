/*
 * Checks in parallel whether a configured list of IP addresses can be reached, and records each
 * result in a shared concurrent map keyed by address. setIpAddressesList must be called before
 * startPing, which starts one thread per address and returns at once. Results appear as the
 * threads finish, so callers read getIpPingStatusList later. Entries from earlier runs stay until
 * clearIpPingStatusList is called.
 */
package com.dornerel.backbox.business.logic.controller;

import java.net.InetAddress;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class PingManager {
    private final Logger logger = Logger.getLogger(PingManager.class);
    /**
     * A ConcurrentHashMap, because many ping threads write to it at the same time.
     */
    private ConcurrentHashMap<String, Boolean> ipPingStatusList = new ConcurrentHashMap<>();
    private String[] ipAddressesList;
    private int countThreadNumber;
    private boolean shutDownThreads = false;

    public static boolean pingCheck(String ip) throws Exception {
        InetAddress address = InetAddress.getByName(ip);
        // Waits up to 4000 ms per address; getByName may first need a name lookup.
        return address.isReachable(4000);
    }

    public void shutDownThreads() {
        shutDownThreads = true;
    }

    public void startPing() {

        shutDownThreads = false;
        countThreadNumber = 0;
        int numberOfThreads = ipAddressesList.length;

        for (int i = 0; i < numberOfThreads; i++) {
            final int index = i;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int threadId = index;
                    try {
                        // A failure, such as an unknown host, leaves no entry, so a missing key
                        // means an error rather than an unreachable address.
                        ipPingStatusList.put(ipAddressesList[threadId], pingCheck(ipAddressesList[threadId]));
                    } catch (Exception e) {
                        logger.error("Error in ping thread (id " + threadId + "): " + e.getMessage());
                    }
                }
            }).start();
        }
    }

    /**
     * clear the ping status list
     */
    public void clearIpPingStatusList() {
        ipPingStatusList.clear();
    }

    public ConcurrentHashMap<String, Boolean> getIpPingStatusList() {
        return ipPingStatusList;
    }

    public void setIpPingStatusList(ConcurrentHashMap<String, Boolean> ipPingStatusList) {
        this.ipPingStatusList = ipPingStatusList;
    }

    public String[] getIpAddressesList() {
        return ipAddressesList;
    }

    public void setIpAddressesList(String[] ipAddressesList) {
        this.ipAddressesList = ipAddressesList;
    }
}
