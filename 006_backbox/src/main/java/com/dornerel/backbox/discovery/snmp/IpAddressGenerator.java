/*
 * Splits an inclusive IP range into numbered lists of at most LIMIT addresses, with keys counting
 * up from 1, and rejects a range whose start lies above its end.
 */
package com.dornerel.backbox.discovery.snmp;

import com.dornerel.backbox.discovery.threading.IPAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Class to generate the IPs of a range, grouped in lists
 */
@Component
public class IpAddressGenerator {
	private final int LIMIT = 10;

	public HashMap<Integer, List<String>> generateHostsInRange(String startIP, String endIP) {
		
		HashMap <Integer,List<String>> result = new HashMap<Integer,List<String>>();
		IPAddress ip1 = new IPAddress(startIP);
		IPAddress ip2 = new IPAddress(endIP);
		if (ip1.getValue() > ip2.getValue()) {
			throw new IllegalArgumentException("The start IP is greater then the end IP");
		}

		int limitCounter = 0;
		int mapIndex = 0;
		do {
			if (limitCounter == LIMIT) {
				limitCounter = 0;
			}

			// create the arrayList
			if (limitCounter == 0) {
				mapIndex++;
				ArrayList<String> ipList = new ArrayList<String>();
				result.put(mapIndex, ipList);
			}
			List<String> tmpIpList = result.get(mapIndex);
			tmpIpList.add(ip1.toString());
			limitCounter++;
			ip1 = ip1.next();
		} while (!ip1.greaterThan(ip2));

		return result;

	}

 
}
