/*
 * Thread that takes IpRange entries from a list shared with other threads and appends each address
 * of the current range to sharedList, one per loop pass. When it takes a range, it also copies
 * that range's SNMP details into the shared snmpDetails list. When sharedList holds 30000 entries,
 * or nothing is pending, it wakes the threads waiting on sharedList and then waits there itself.
 * initialize must be called before start.
 */
package com.dornerel.backbox.discovery.threading;

import com.dornerel.backbox.discovery.entity.SnmpDetails;

import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * This class produces the IPs of the queued ranges into a shared list.
 * It extends the java Thread class and overrides the run method
 */
@Component
@Scope("prototype")
public class Producer extends Thread {

	@Autowired
	RunnableDiscovery runnableDiscovery;
	List<IpRange> queue = null;
	List<String> sharedList = null;
	List<SnmpDetails> snmpDetails = null;

	public void initialize(List<IpRange> queue, List<String> sharedList, List<SnmpDetails> snmpDetails) {
		this.queue = queue;
		this.sharedList = sharedList;
		this.snmpDetails = snmpDetails;
	}

	@Override
	public void run() {

		IpRange range = null;
		IPAddress ip1 = null;
		IPAddress ip2 = null;

		while (true) {

			// Work only while sharedList is below 30000 entries and something is pending, either a
			// current range, a queued range or entries already in sharedList. Otherwise, fall to
			// the notify-and-wait branch.
			if (sharedList.size() < 30000 && (sharedList.size() != 0 || queue.size() != 0 || range != null)) {
				if (range == null) {
					synchronized (queue) {
						Iterator<IpRange> iterator = queue.iterator();
						if (iterator.hasNext()) {
							range = iterator.next();
							iterator.remove();
							ip1 = new IPAddress(range.getStartIP());// parse the start IP
							ip2 = new IPAddress(range.getEndIP());
							List<SnmpDetails> tmpSnmpDetails = range.getSnmpDetailsList();

							synchronized (snmpDetails) {
								snmpDetails.clear();
								for (SnmpDetails snmpObject : tmpSnmpDetails) {
									snmpDetails.add(snmpObject);
								}
							}
							
							sharedList.add(ip1.toString());

						}
					}
				}

				// ip1 steps until it equals ip2. The start address is already added, so a
				// one-address range adds nothing more and clears range at once. For example, .1 to
				// .3 adds .1 when taken, then .2 and .3 on the next two passes.
				if (range != null) {
					if (!ip1.equals(ip2)) {
						ip1 = ip1.next();
						sharedList.add(ip1.toString());
					}
					if (ip1.equals(ip2)) {
						range = null;
					}
					continue;
				}
				// Reached when no range was taken but sharedList was not empty. The null entry
				// appended here is one that RunnableDiscovery.run skips.
				sharedList.add(null);

			} else {
				
				synchronized (sharedList) {
					try {
						sharedList.notifyAll();
						sharedList.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

}
