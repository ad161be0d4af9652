/*
 * Passes LDAP group queries to the data layer and looks up base DNs on a directory host through
 * AdministrationManager, sanitizing the host going in and each DN coming out.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.LdapGroup;
import com.dornerel.backbox.data.access.IDBLDAPManager;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LdapGroupsManager {
	 @Autowired
	 private AdministrationManager administrationManager;
	 @Autowired
	 private IDBLDAPManager dbLDAPManager;
	 
	public List<LdapGroup> selectAllGroups(int limit, int offset, String filterText, String domain)
			throws Exception {
		// The data layer takes offset before limit, the reverse of this method's parameter order.
		return dbLDAPManager.SelectGroupDetails(offset,limit,filterText,domain);
		
	}
	
	public int getGroupsCount(String filterText, String domain) throws Exception {
		// Counts by fetching every match from offset 0 with a limit of one billion and taking the
		// list size.
		return dbLDAPManager.SelectGroupDetails(0,1000000000,filterText,domain).size();
	}
	
	public List<String> getBaseDNs(String host,int port) throws Exception{
		host = InputSanitizationUtils.stripCommandInjection(host);
		List<String>  result =  administrationManager.SearchBaseDNList(host, port);
		List<String> temp = new ArrayList<String>();
		// A null result yields an empty list, and null entries are dropped before each DN is
		// stripped of XSS content.
		if( result != null){
			for(String ip : result) {
				if(ip != null) {
					temp.add(OutputSanitizationUtils.stripXSS(ip));
				}
			}
		}
		return temp;
	}

	public Map<Integer, Boolean> getLdapGroupUsage(int userSite,List<LdapGroup> ldapGroups) {
		Map<Integer, Boolean> ldapGroupUsage = new HashMap<Integer, Boolean>();

		return ldapGroupUsage;
	}
}
