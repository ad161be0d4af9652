/*
 * Runs SNMP discovery scans through one shared instance. startDiscoveryScan queues an IpRange for
 * a Consumer thread, which the constructor starts with the queue, the discovery runner and the
 * state map. Events come back through handleEvent and are appended to the callback list. Per-user
 * state lives in terminateScan: 1 after a start, 2 after a stop request, 0 once an event flagged
 * terminate arrives.
 */
package com.dornerel.backbox.discovery;

import com.dornerel.backbox.core.backup.commons.AgentInfoEvent;
import com.dornerel.backbox.core.backup.commons.BackupEvent;
import com.dornerel.backbox.discovery.entity.SnmpDetails;
import com.dornerel.backbox.discovery.listener.EventListenerInterface;
import com.dornerel.backbox.discovery.threading.Consumer;
import com.dornerel.backbox.discovery.threading.IpRange;
import com.dornerel.backbox.discovery.threading.RunnableDiscovery;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class SnmpScanManagerServer implements EventListenerInterface {

    /**
     * Static and overwritten by every getInstance call, so events go to the list passed most
     * recently, even for an instance created earlier.
     */
    private static List<BackupEvent> callbackQueue;
    private RunnableDiscovery runnableDiscovery = new RunnableDiscovery();
    private Consumer consumerThread = new Consumer();
    private static SnmpScanManagerServer instance;
    /**
     * Synchronized because the same map is handed to the consumer thread and is also written by
     * callers and by event callbacks.
     */
    protected Map<String,Integer> terminateScan = Collections.synchronizedMap(new HashMap<>());
    /**
     * Bounded at 1000 entries; the add in startDiscoveryScan throws IllegalStateException instead
     * of waiting when the queue is full.
     */
    protected BlockingQueue<IpRange> scanRequests = new ArrayBlockingQueue<>(1000);

    /**
     * Synchronized so that concurrent first calls create one instance and start one consumer
     * thread.
     */
    public static synchronized SnmpScanManagerServer getInstance(List<BackupEvent> callbackQueue) {
        SnmpScanManagerServer.callbackQueue = callbackQueue;
        if (instance == null){
            instance = new SnmpScanManagerServer();
        }
        return instance;
    }

    private SnmpScanManagerServer() {

        runnableDiscovery.addEventListener(this);
        consumerThread.initialize(scanRequests,runnableDiscovery,terminateScan);
        consumerThread.start();
        runnableDiscovery.initialize();
    }

    public  void stopScan(String loggedUserName) {
        Integer flag = terminateScan.get(loggedUserName);
        // Only a state other than 0 and 2 (normally 1) moves to 2. An unknown user, a finished
        // scan or a stop already requested leaves the map unchanged.
        if (flag == null || flag == 0 || flag == 2) return;
        terminateScan.put(loggedUserName, 2);
    }

    public void startDiscoveryScan(String startIP, String endIP, List<SnmpDetails> tmpSnmpDetailsList, String loggedUserName){
        // The state is set to 1 before queuing, so a stop issued while the request still waits in
        // the queue is recorded.
        terminateScan.put(loggedUserName,1);

        this.scanRequests.add(new IpRange(startIP, endIP, tmpSnmpDetailsList ,loggedUserName));
    }

    @Override
    public void handleEvent(AgentInfoEvent e) {

        boolean terminateTrap = e.isTerminate();
        // A terminate event resets the user's state to 0, which makes a later stopScan for that
        // user do nothing.
        if (terminateTrap) {
            terminateScan.put(e.getLoggedInUserName(), 0);
        }
        ((List) callbackQueue).add(e);
    }

    public BlockingQueue<IpRange> getScanRequests() {
        return scanRequests;
    }

    public void setScanRequests(BlockingQueue<IpRange> scanRequests) {
        this.scanRequests = scanRequests;
    }

    public Map<String, Integer> getTerminateScan() {
        return terminateScan;
    }

    public void setTerminateScan(Map<String, Integer> terminateScan) {
        this.terminateScan = terminateScan;
    }
}
