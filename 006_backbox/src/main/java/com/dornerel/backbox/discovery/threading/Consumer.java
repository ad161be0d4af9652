package com.dornerel.backbox.discovery.threading;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import org.apache.log4j.Logger;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * This class takes IP ranges from a queue and sends their IPs in bulks to the
 * RunnableDiscovery class. It extends the java Thread class and implements the run method.
 */
@Component
@Scope("prototype")
public class Consumer extends Thread {

	private static final Logger logger = Logger.getLogger(Consumer.class);
	public final int MAX_HOSTS_PER_THREAD = 30000;
	public final int POOL_TIMEOUT = 6000;
	private BlockingQueue<IpRange> queue = null;
	private RunnableDiscovery runnableDiscovery = null;
	private Map<String,Integer> terminateScan=null;

	public void initialize(BlockingQueue<IpRange> queue,RunnableDiscovery runnableDiscovery,Map<String,Integer> terminateScan) {
		this.queue = queue;
		this.runnableDiscovery = runnableDiscovery;
		this.terminateScan=terminateScan;
		this.setPriority(Thread.MIN_PRIORITY);
		this.setName("Discovery-Scan-Consumer");
	}

	/**
	 * Loops forever. An error in one range is logged and the next range is taken, so the thread
	 * never exits on failure.
	 */
	@Override
	public void run() {
		
		while(true) {
			try {
			IpRange ips = queue.take();
			String requestID = ips.getRequestID();
			boolean isTerminated = isTerminated(requestID);
			if(isTerminated) {
				runnableDiscovery.terminateTrap(requestID);
				continue;
			}
			
			int waitFactor = 0;
			int i = 0;
			
			IPAddress ip1 = new IPAddress(ips.getStartIP());// parse the start IP
			IPAddress ip2 = new IPAddress(ips.getEndIP());
			List<String> ipBulk = new ArrayList<>();
			// Each range is sent in bulks of MAX_HOSTS_PER_THREAD addresses, with the remainder
			// sent after the loop. For example, 70000 addresses give two full bulks and one of
			// 10000.
			while (true) {
				if (i == MAX_HOSTS_PER_THREAD) {
					//send to run the snmp walk
					runnableDiscovery.run(ips.getSnmpDetailsList(), ipBulk, ips.getRequestID());
					waitFactor++;
					
					try {
						// Every tenth full bulk waits 40 seconds; the others wait POOL_TIMEOUT
						// milliseconds.
						if(waitFactor%10==0) {
							Thread.sleep(40000L);
						}else {
							Thread.sleep(POOL_TIMEOUT);
						}							
					} catch (InterruptedException e) {
						logger.error("",e);
					}
					//reset the content of the list
					ipBulk.clear();
					i = 0;
				}
				
				// Termination is checked before each address, so a stopped scan drops its pending
				// bulk unsent.
				isTerminated = isTerminated(requestID);
				if(isTerminated) {
					runnableDiscovery.terminateTrap(requestID);
					ipBulk.clear();
					break;
				}
				
				ipBulk.add(ip1.toString());
				i++;
				ip1 = ip1.next();// set the IP as the next IP

				if (ip1.greaterThan(ip2)) {
					if (ipBulk.size() > 0) {
						//send to run the snmp walk
						runnableDiscovery.run(ips.getSnmpDetailsList(), ipBulk, ips.getRequestID());
					}
					break;
				}

			}
			//done one take
			}catch (Throwable e) {
				logger.error("Error in Consumer thread ", e);
			}
		}

	}
	
	/**
	 * Only a value of 2 counts as terminated; an absent or other value lets the scan continue.
	 */
	private boolean isTerminated(String requestID) {
		Integer signal = terminateScan.get(requestID);
		if(signal==null) {
			return false;
		}
		// signal 2 marks the scan as terminated
		if(signal.intValue()==2) {
			return true;
		}
		return false;
	}

}
