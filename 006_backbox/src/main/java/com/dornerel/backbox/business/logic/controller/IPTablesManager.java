/*
 * Reads and changes firewall access rules by creating a new OperatingSystem on every call and
 * handing it, with the entry, to a loader or saver object that does the work. The bean is
 * prototype-scoped, so each injection gets its own instance, and the os, loader and saver fields
 * only hold the objects from the most recent call.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.system.iptables.IpTablesEntry;
import com.dornerel.backbox.business.system.iptables.LoadIPtables;
import com.dornerel.backbox.business.system.iptables.SaveIPTables;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;

import java.util.List;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

@Service("ipTablesManager")
@Scope(value = ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class IPTablesManager {

	private OperatingSystem os;
	LoadIPtables   loadipTables ;
	SaveIPTables saveIPTables ;
	  
	
	public List<IpTablesEntry> getAccessList() {
		
		os = new OperatingSystem();
		loadipTables = new LoadIPtables(os);
		return  loadipTables.getAccessList();
	
	}

	public String addAccessRule(IpTablesEntry entry) {
		os = new OperatingSystem();
		saveIPTables = new SaveIPTables(os, entry);
		return saveIPTables.addRule();
	}

	/**
	 * Unlike add and edit, this passes back no result from the saver.
	 */
	public void removeAccessRule(IpTablesEntry entry) {
		os = new OperatingSystem();
		saveIPTables = new SaveIPTables(os, entry);
		saveIPTables.removeRule();
	}

	public String editAccessRule(IpTablesEntry entry) {
		os = new OperatingSystem();
		saveIPTables = new SaveIPTables(os, entry);
		return saveIPTables.editExistingRule();
	}

}
