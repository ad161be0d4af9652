/*
 * Reads and writes the system DNS settings through a DNS helper bound to an OperatingSystem. Both
 * methods build a fresh OperatingSystem and DNS pair first, replacing the one from any earlier
 * call.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.system.dns.DNS;
import com.dornerel.backbox.business.system.dns.DNSEntry;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;

import org.springframework.stereotype.Service;

@Service("dnsManager")
public class DNSManager {
	
	private OperatingSystem os;
	private DNS dns;

	public void saveDNSDetails(DNSEntry entry) {
		os=new OperatingSystem();
		dns=new DNS(os);
		dns.update(entry);
	}

	public DNSEntry getDNSDetails() {
		os=new OperatingSystem();
		dns=new DNS(os);
			return dns.getDNS();
	
	}
}
