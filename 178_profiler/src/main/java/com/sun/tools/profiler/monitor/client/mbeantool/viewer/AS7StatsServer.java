/*
 * Collects monitoring numbers from a tree of MBeanNode objects and, separately, fetches two heap
 * figures over a local socket. Most instance methods take a node and either read named attributes
 * from its MBeanWrapper through getStats or sum the arrays returned for its children. Higher
 * levels of the tree, such as applications, modules, beans and methods, or the HTTP service,
 * virtual servers and listeners, are built by recursion down to getStats. Summing methods that
 * carry an average add all but the last slot of each child result, then recompute that slot as a
 * ratio of the first two sums. The static updateHeap pushes two readings into Heap, and the two
 * static getters read Heap's fields back.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.viewer;

import com.sun.tools.profiler.common.Log;
import com.sun.tools.profiler.monitor.client.mbeantool.MBeanNode;
import com.sun.tools.profiler.monitor.client.mbeantool.MBeanWrapper;

import java.io.DataInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Enumeration;

public class AS7StatsServer {

    private static java.lang.Runtime runtime = java.lang.Runtime.getRuntime();
    
    /**
     * Connects to localhost port 9001, sends one request and reads back two longs: the first goes
     * to Heap.setMaxStat and the second to Heap.setFreeStat. Any failure is logged and swallowed.
     * Both reads happen before either setter runs, so a failed read leaves Heap unchanged.
     */
    public static void updateHeap() {
        java.net.Socket as7HeapSocket = null;
        try {
	    as7HeapSocket = new java.net.Socket("localhost",9001 );
	    ObjectOutputStream heapOut = new ObjectOutputStream(as7HeapSocket.getOutputStream());
	    DataInputStream heapIn = new DataInputStream(as7HeapSocket.getInputStream());
	    // The request is a String sent with Java object serialization, while the reply is read as
	    // raw big-endian longs through DataInputStream, so both sides must agree on this mixed
	    // framing.
	    heapOut.writeObject("__HEAP__");
	    // signal end of request while keeping the socket open for the reply
	    heapOut.flush();
	    as7HeapSocket.shutdownOutput();

	    long fMax = heapIn.readLong();
            long fTotal = heapIn.readLong();
           
            Heap.setMaxStat(fMax);
            Heap.setFreeStat(fTotal);

            heapIn.close();
        }
        catch(Exception ex) {
            Log.log("problem with heap socket");
        }
        finally {
            // The socket is closed whether or not the exchange succeeded; it is still null only
            // when the connection itself failed.
            if (as7HeapSocket != null) {
                try {
                    as7HeapSocket.close();
                } catch (java.io.IOException e) {
                    Log.log("problem with heap socket");
                }
            }
        }
    }

    public static long getMaxMemory() {
        return Heap.max;
    }

    public static long getFreeMemory() {
        return Heap.free;
    }

    /**
     * Sums the three slots of getMethodStats over every child of the node, then sets slot 3 to
     * slot 1 divided by slot 0, or to slot 1 when slot 0 is zero. For example, children giving
     * {10,4,0} and {20,8,1} sum to {30,12,1}, and slot 3 becomes 12/30, which is 0 in long
     * division.
     */
    protected long[] getMethodsStats(MBeanNode A7BeanNode) {
	//exectime, methodcallcount, errorcount, averageresponsetime
	String[] metrics = {"execution-time-millis", "total-num-calls","total-num-errors","average-response-time"};
       
	int numberOfStats = metrics.length;   
	long[] totals = new long[numberOfStats];

	Enumeration ejbMethods = A7BeanNode.getChildren().nodes();
	while (ejbMethods.hasMoreElements()) {
	    MBeanNode A7BeanMethod  = (MBeanNode)ejbMethods.nextElement();
	    long[] t  = getMethodStats(A7BeanMethod);
			
	    // Stops one short of the end because each child array holds only three values; the fourth
	    // slot is computed after the loop.
	    for (int i = 0; i < (numberOfStats - 1); i++) {
                totals[i] += t[i];
            }	       
        }
        totals[numberOfStats - 1] = (totals[0] == 0)?totals[1]:totals[1]/totals[0]; //average

        return totals;
    }

    /**
     * Reads three attributes straight from the method node's own bean, in the order execution
     * time, calls, errors; missing ones come back as the getStats marker.
     */
    protected long[] getMethodStats(MBeanNode A7BeanMethod) {
        MBeanWrapper mbean = (MBeanWrapper) A7BeanMethod.getBean();
	//executiontime,methodcallcount,error Count
	String[] metrics = {"execution-time-millis", "total-num-calls","total-num-errors"};
        return getStats(mbean, metrics);
    }

    /**
     * Walks the children of an EJB node and sums only those whose bean has type "bean-method"; any
     * other child is ignored. The four-slot result matches getMethodsStats, with slot 3 computed
     * the same way from the sums of slots 0 and 1.
     */
    protected long[] getEjbStats(MBeanNode A7ejbNode) {
        MBeanWrapper mbean = (MBeanWrapper) A7ejbNode.getBean();
	//	executiontime,beancallcount,errostatus, average response time
	String[] metrics = {"exec-time","call-count","errors", "average-response-time"}; 

        int numStats = metrics.length;
	long[] totals = new long[numStats];

	Enumeration nodesE = A7ejbNode.getChildren().nodes();
        while (nodesE.hasMoreElements()) {
            MBeanNode node = (MBeanNode) nodesE.nextElement();
	    MBeanWrapper A7BeanWrapper  = (MBeanWrapper) node.getBean();
	    String type = A7BeanWrapper.getProperty("type");
	    if (type.equals("bean-method")) {
		long[] t  = getMethodStats(node);
		for (int i = 0; i < numStats - 1; i++){
		    totals[i] += t[i];
		}
	    }   
	}

	totals[numStats-1] = (totals[0] == 0)?totals[1]:totals[1]/totals[0]; // get average
	return totals;
	}  

    /**
     * Reads ten pool attributes from this node's bean alone, without visiting its children.
     */
    protected long[] getEjbPoolStats(MBeanNode A7ejbPoolNode) {
        MBeanWrapper mbean = (MBeanWrapper) A7ejbPoolNode.getBean();
	String[] metrics = new String[]{"numbeansinpool-lowerbound", "numbeansinpool-upperbound","numbeansinpool-lowwatermark",
					"numbeansinpool-highwatermark","numbeansinpool-current", "numthreadswaiting-lowerbound",
					"numthreadswaiting-upperbound", "numthreadswaiting-lowwatermark", "numthreadswaiting-highwatermark",
					"numthreadswaiting-current"};
        return getStats(mbean, metrics);
    }

    protected long[] getJVMStats(MBeanNode A7JVMNode) {
	MBeanWrapper mbean = (MBeanWrapper)A7JVMNode.getBean();
	String[] metrics = new String[] {"heapsize-lowerbound","heapsize-upperbound","heapsize-lowwatermark",
	    "heapsize-highwatermark","heapsize-current","uptime-starttime"};
	return getStats(mbean, metrics);
    }

    protected long[] getEjbCacheStats(MBeanNode A7ejbCacheNode) {
        MBeanWrapper mbean = (MBeanWrapper)A7ejbCacheNode.getBean();
	String[] metrics = new String[]{"numbeansincache-lowerbound", "numbeansincache-upperbound", "numbeansincache-lowwatermark", 
					"numbeansincache-highwatermark", "numbeansincache-current", "cachehits-current", "cachemisses-current",
					"numpassivationsuccess-count", "numpassivationerrors-count"};
        return getStats(mbean, metrics);
    }

    /**
     * Calls getEjbStats on every child without checking its type and sums slots 0 to 2. numStats
     * is fixed at 4 to match the length of the getEjbStats result. Slot 3 is again slot 1 over
     * slot 0, or slot 1 when slot 0 is zero.
     */
    protected long[] getEjbModuleStats(MBeanNode A7ejbModuleNode) {
	MBeanWrapper mbean = (MBeanWrapper) A7ejbModuleNode.getBean();
	int numStats = 4;
	long[] totals = new long[numStats];
	
	Enumeration nodesE = A7ejbModuleNode.getChildren().nodes();
	while (nodesE.hasMoreElements()) {
	    MBeanNode node = (MBeanNode)nodesE.nextElement();
	    MBeanWrapper A7BeanWrapper = (MBeanWrapper)node.getBean();

	    long[] t = getEjbStats(node);
	    for (int i = 0; i < numStats -1; i++) {
                totals[i] += t[i];
            }

	}
	totals[numStats-1] = (totals[0] == 0)?totals[1]:totals[1]/totals[0]; //average 

	return totals; 

    }

    /**
     * Returns request count, processing time and error count for one servlet, so slot 0 is the
     * count and slot 1 the time; the enclosing methods and the web swap in getApplicationStats
     * rely on this order.
     */
    protected long[] getServletStats(MBeanNode A7servletNode) {
        MBeanWrapper mbean = (MBeanWrapper) A7servletNode.getBean();
	String[] metrics = {"requestcount-count","processingtime-count","errorcount-count"};
        return getStats(mbean, metrics);
    }

    /**
     * Sums the three servlet values over all children. The names in metrics only size the array,
     * since the children are read through the names inside getServletStats.
     */
    protected long[] getServletServerStats(MBeanNode A7serverNode) {
	 MBeanWrapper mbean = (MBeanWrapper) A7serverNode.getBean();
	 String[] metrics = {"requestcount-count","processingtime-lastsampletime","errorcount-count", "average-response-time"};
	 int numStats = metrics.length;
	 long[] totals = new long[numStats];

	 Enumeration nodes = A7serverNode.getChildren().nodes();
	 while(nodes.hasMoreElements()) {
	     MBeanNode node = (MBeanNode)nodes.nextElement();
	     long[] t = getServletStats(node);
	     for (int i = 0; i < numStats - 1; i++) {
		 totals[i] += t[i];
	     }
	 }
	 // Processing time (slot 1) is divided by request count (slot 0), as in getWebModuleStats;
	 // e.g. 30 and 6 give 5.
	 totals[numStats-1] = (totals[0] == 0)?totals[1]:totals[1]/totals[0]; //average
	 return totals;
    }

    /**
     * Each child is treated as a servlet-server node. Only its first three slots are summed and
     * the ratio is recomputed from the sums, so the children's own averages are never averaged.
     */
    protected long[] getWebModuleStats(MBeanNode A7webModuleNode) {
	MBeanWrapper mbean = (MBeanWrapper)A7webModuleNode.getBean();
	String[] metrics = {"requestcount-count","processingtime-lastsampletime", "errorcount-count", "average-response-time"};
	int numStats = metrics.length;
	long[] totals = new long[numStats];

	Enumeration nodes = A7webModuleNode.getChildren().nodes();
	while(nodes.hasMoreElements()) {
	    MBeanNode node = (MBeanNode) nodes.nextElement();
	    long[] t = getServletServerStats(node);
	    for (int i = 0; i < numStats - 1; i++) {
		totals[i] += t[i];
	    }
	}
	totals[numStats-1] = (totals[0] == 0)?totals[1]:totals[1]/totals[0]; // average
	return totals;
    }

    /**
     * Combines module results into {time, requests, errors, average}, skipping any child whose
     * type is neither "ejb-module" nor "web-module". Slot 3 divides slot 0 by slot 1, the reverse
     * of the other methods, because slot 0 now holds time. For example, time 40 and 8 requests
     * give 5, and zero requests give the time itself.
     */
    protected long[] getApplicationStats(MBeanNode A7applicaitonNode) {
	int EJB = 0;
	int WEB = 1;
	String[] metrics = {"processingtime","requestcount","errorcount","average-response-time"};
	int numStats = metrics.length;
	long[] totals  = new long[numStats];

	Enumeration modulesE = A7applicaitonNode.getChildren().nodes();
	int count = 0;
	while (modulesE.hasMoreElements()) {
	    MBeanNode node = (MBeanNode)modulesE.nextElement();
	    MBeanWrapper mbean = (MBeanWrapper)node.getBean();

	    String type = mbean.getProperty("type");
	    int typeFlag = -1;

	    long[] t = null;
	    if (type.equals("ejb-module")) {
		t = getEjbModuleStats(node);
		typeFlag = EJB;
	    } else if (type.equals("web-module")) {
		t = getWebModuleStats(node);
		typeFlag = WEB;
	    }
	    if (t == null) {
		continue;
	    }
	    // Only the first three slots are summed. Module results differ in slot order: EJB modules
	    // start with execution time, web modules with request count, so web slots 0 and 1 are swapped.
	    for (int i =0; i < 3; i++) {
		int j = (typeFlag == WEB && i < 2) ? 1 - i : i;
		totals[i] += t[j];
	    }
	}
	totals[numStats-1] = (totals[1] == 0) ? totals[0] : totals[0]/totals[1]; //average
	return totals;
    }

    /**
     * Adds getApplicationStats for each child of type "application" over slots 0 to 2. Slot 3 is
     * then slot 1 over slot 0, or slot 1 when slot 0 is zero.
     */
    protected long[] getApplicationsStats(MBeanNode A7applicationsNode) {
	MBeanWrapper mbean = (MBeanWrapper)A7applicationsNode.getBean();
	String[] metrics = {"processingtime","requestcount-count","errorcount","average-response-time"};
	int numStats = metrics.length;
	long[] totals = new long[numStats];

	Enumeration nodes = A7applicationsNode.getChildren().nodes();
	while (nodes.hasMoreElements()) {
	    MBeanNode node = (MBeanNode)nodes.nextElement();
	    mbean = (MBeanWrapper)node.getBean();

	    String type = mbean.getProperty("type");
	    if (type.equals("application")) {
		long[] t = getApplicationStats(node);
		for (int i = 0; i < numStats -1; i++) {
		    totals[i] += t[i];
		}
	    }
	}
	totals[numStats-1] = (totals[0] == 0)?totals[1]:totals[1]/totals[0];
	return totals;
    }

    /**
     * Adds all six slots over the virtual-server children, with no ratio slot; each child's result
     * already sums its listeners.
     */
    protected long[] getHttpServiceStats(MBeanNode A7httpServiceNode) {
	String[] metrics = {"processingtime-count","requestcount-count","errorcount-count","currentthreadsbusy-count",
	"bytesreceived-count","bytessent-count"};
	int numStats = metrics.length;
	long[] totals = new long[numStats];

	Enumeration nodes = A7httpServiceNode.getChildren().nodes();
	while (nodes.hasMoreElements()) {
	    MBeanNode node = (MBeanNode)nodes.nextElement();
	    long[] t = getVirtualServerStats(node);
	    for (int i =0; i < numStats; i++) {
		totals[i] += t[i];
	    }
	}
	return totals;
    } 

    /**
     * Takes the first six of the ten listener values and sums them. The four thread sizing values
     * from getHttpListenerStats are dropped at this level.
     */
    protected long[] getVirtualServerStats(MBeanNode A7virtualServerNode) {
	String[] metrics = {"processingtime-count","requestcount-count","errorcount-count","currentthreadsbusy-count",
	"bytesreceived-count","bytessent-count"};
	int numStats = metrics.length;
	long[] totals = new long[numStats];

	Enumeration nodes = A7virtualServerNode.getChildren().nodes();
	while (nodes.hasMoreElements()) {
	    MBeanNode node = (MBeanNode)nodes.nextElement();
	    long[] t = getHttpListenerStats(node);
	    for (int i =0; i < numStats; i++) {
		totals[i] += t[i];
	    }
	}
	return totals;
    }

    protected long[] getHttpListenerStats(MBeanNode A7httpListenerNode) {
	MBeanWrapper mbean = (MBeanWrapper)A7httpListenerNode.getBean();
	String[] metrics = new String[] {"processingtime-count","requestcount-count","errorcount-count","currentthreadsbusy-count",
	"bytesreceived-count","bytessent-count","currentthreadcount-count", "maxthreads-count", "maxsparethreads-count",
	"minsparethreads-count"};
	return getStats(mbean,metrics);
    }

    /**
     * Sums the three connection counts over every connection-manager child.
     */
    protected long[] getConnectionManagersStats(MBeanNode A7connectionManagersNode) {
	MBeanWrapper mbean = (MBeanWrapper)A7connectionManagersNode.getBean();
	String[] metrics = new String[]{"connectionsinuse-count","connectionsidle-count","totalconnections-current"};
	int numStats = metrics.length;
	long[] totals = new long[numStats];

	Enumeration nodes = A7connectionManagersNode.getChildren().nodes();
	while (nodes.hasMoreElements()) {
	    MBeanNode node = (MBeanNode)nodes.nextElement();
	    long[] t = getConnectionManagerStats(node);
	    for (int i =0; i < numStats;i ++) {
		totals[i] += t[i];
	    }
	}
	return totals;
    }

    protected long[] getConnectionManagerStats(MBeanNode A7connectionManagerNode) {
	MBeanWrapper mbean = (MBeanWrapper)A7connectionManagerNode.getBean();
	String[] metrics = new String[]{"connectionsinuse-count","connectionsidle-count","totalconnections-current"};
	return getStats(mbean,metrics);
    }

    /**
     * Each child of this node is treated as a group of connection managers, so the result sums
     * over two levels of children.
     */
    protected long[] getOrbStats(MBeanNode A7ORBNode) {
	String[] metrics = new String[]{"connectionsinuse-count","connectionsidle-count","totalconnections-current"};
	int numStats = metrics.length;
	long[] totals = new long[numStats];

	Enumeration nodes = A7ORBNode.getChildren().nodes();
	while (nodes.hasMoreElements()) {
	    MBeanNode node = (MBeanNode)nodes.nextElement();
	    long[] t = getConnectionManagersStats(node);
	    for (int i =0; i < numStats;i ++) {
		totals[i] += t[i];
	    }
	}
	return totals;
    }

    protected long[] getThreadPoolStats(MBeanNode A7threadPoolNode) {
	MBeanWrapper mbean = (MBeanWrapper)A7threadPoolNode.getBean();
	String[] metrics = new String[] {    "averagetimeinqueue-current", "averagetimeinqueue-highwatermark",
	    "averagetimeinqueue-lowwatermark", "averageworkcompletiontime-current", "averageworkcompletiontime-highwatermark",
	    "averageworkcompletiontime-lowwatermark", "currentnumberofthreads-current", "currentnumberofthreads-highwatermark",
	    "currentnumberofthreads-lowwatermark", "numberofavailablethreads-count", "numberofbusythreads-count",
	    "totalworkitemsadded-count"};
	return getStats(mbean, metrics);
    }

    /**
     * Reads six attributes directly from each child's bean through getStats rather than through
     * getThreadPoolStats. The twelve names read there include these six plus watermarks.
     */
    protected long[] getThreadPoolsStats(MBeanNode A7threadPoolsNode) {
	String[] metrics = new String[] {"averagetimeinqueue-current", "averageworkcompletiontime-current", "currentnumberofthreads-current", 
	   "numberofavailablethreads-count", "numberofbusythreads-count", "totalworkitemsadded-count"};
	int numStats = metrics.length;
	long[] totals = new long[numStats];

	Enumeration nodes = A7threadPoolsNode.getChildren().nodes();
	while (nodes.hasMoreElements()) {
	    MBeanNode node = (MBeanNode)nodes.nextElement();
	    MBeanWrapper mbean = (MBeanWrapper)node.getBean();
	    long[] t = getStats(mbean, metrics);
	    for (int i =0; i < numStats; i++) {
		totals[i] += t[i];
	    }
	}
	return totals;
    }

    protected long[] getTransactionServiceStats(MBeanNode A7transactionServiceNode) {
	 MBeanWrapper mbean = (MBeanWrapper)A7transactionServiceNode.getBean();
	 String[] metrics = new String[]{"activecount-count","committedcount-count","rolledbackcount-count"};
	 return getStats(mbean, metrics);
    }

    /**
     * Sums the four connection-pool values of every resource child through getResourceStats.
     */
    protected long[] getResourcesStats(MBeanNode A7resourcesNode) {
	 String[] metrics = new String[] {"numconnused-current","numconnfree-count","numconntimedout-count",
	     "numconnfailedvalidation-count"};
	 int numStats = metrics.length;
	 long[] totals = new long[numStats];

	 Enumeration nodes = A7resourcesNode.getChildren().nodes();
	 while (nodes.hasMoreElements()) {
	     MBeanNode node = (MBeanNode)nodes.nextElement();
	     long[] t = getResourceStats(node);
	     for (int i =0; i < numStats; i++) {
		 totals[i] += t[i];
	     }
         }
	 return totals;
    }

    protected long[] getResourceStats(MBeanNode A7resourceNode) {
	MBeanWrapper mbean = (MBeanWrapper)A7resourceNode.getBean();
	 String[] metrics = new String[] {"numconnused-current","numconnfree-count","numconntimedout-count", 
	     "numconnfailedvalidation-count"};
	 return getStats(mbean, metrics);
    }

    /**
     * Reads each named attribute as a string and parses it with Long.parseLong, which throws
     * NumberFormatException on text that is not a decimal integer; that exception reaches the
     * caller. The array keeps the order of metrics, which every caller relies on when it indexes
     * or sums slots.
     */
    private long[] getStats(MBeanWrapper mbean, String[] metrics) {
        int numberOfStats = metrics.length;
        long[] stats = new long[numberOfStats];
        
        for (int i = 0; i < numberOfStats; i++) {
            String stringValue = mbean.getAttribute(metrics[i]);
            // Summing callers add the marker in like any other number, so two missing values in
            // one slot lower a total by 132.
            if (stringValue != null) {
                stats[i] = Long.parseLong(stringValue);
            } else {
                // marker for a missing attribute
                stats[i] = -66L;
            }
        }
        return stats;
    }

}
