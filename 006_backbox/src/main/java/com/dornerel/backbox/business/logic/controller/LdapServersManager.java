/*
 * Stores LDAP server settings through the data layer, keeps the server's import job in the
 * scheduler in step with its import schedule, and decrypts the stored password on request. Reads,
 * counts and deletes go straight to the data layer with the caller's site.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.LdapServer;
import com.dornerel.backbox.business.objects.Schedule;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.IDBLdapServersManager;
import com.dornerel.backbox.schedule.ScheduleCreator;
import com.dornerel.backbox.schedule.ScheduleType;

import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LdapServersManager {

	private final Logger logger = Logger.getLogger(TaskManager.class);
	
	 @Autowired
	 private IDBLdapServersManager dbLdapServersManager;
	 @Autowired
     private ScheduleManager scheduleManager;
	 
	 public LdapServer addLdapServer(LdapServer ldapServer,String addOrEdit, int lastScheduleId) throws Exception
		{
			if(ldapServer == null)
				return null;

			// Persisted first, so the returned object carries the ID, site and schedule ID used
			// for rescheduling below.
			LdapServer ldapObject = dbLdapServersManager.addLdapServer(ldapServer, addOrEdit);
			
			// A schedule ID of 0 means none is set, so the job tied to lastScheduleId is only
			// removed.
			if(ldapObject.getImportScheduleId()==0){
				//no scheduler is assigned
				ScheduleCreator.getInstance().unscheduleJob(ldapObject.getSite_id(), ldapObject.getId(),lastScheduleId, ScheduleType.ldapSchedule);
			} 
			else {
				int schedule_id = ldapObject.getImportScheduleId();
				Schedule schedule = scheduleManager.getScheduleByID(0, schedule_id);
				// The old job is removed before the new one is queued, so an edit that changes the
				// schedule leaves one job, not two.
				ScheduleCreator.getInstance().unscheduleJob(ldapObject.getSite_id(), ldapObject.getId(),lastScheduleId, ScheduleType.ldapSchedule);
				ScheduleCreator.getInstance().addToScheduleQueue(0, ldapObject.getId(),ldapObject.getSite_id(),schedule, ScheduleType.ldapSchedule);
			}
			return ldapObject;
		}
	 
	 public String getLdapServerPassword(int userSite, int ldapServerId)
				throws Exception {		
			String password = dbLdapServersManager.getLdapServerPassword(userSite, ldapServerId);
			Encryptor ec = new Encryptor();
			String aes256DecryptedPassword = null;
			 try {
				// The stored value is Base64 text, decoded to bytes and AES-256 decrypted with the
				// database key; any failure is logged and null is returned instead of throwing.
				aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(password),KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
			} catch (Exception e) {
				logger.error("", e);
			}				
			
			return aes256DecryptedPassword;
		}
	 
	 public LdapServer getLdapServer(int userSite, int ldapServerId)
				throws Exception {
			return  dbLdapServersManager.getLdapServer(userSite, ldapServerId,true);
	}
		
	 public void deleteLdapServer(int userSite, int[] ldapServerIds)
				throws Exception {
			dbLdapServersManager.deleteLdapServer(userSite, ldapServerIds);
	}
	 
	 public List<LdapServer> GetLdapServersList(int userSite)
				throws Exception {
				
			List<LdapServer> ldapList =  dbLdapServersManager.GetLdapServersList(userSite);
			
			return ldapList;
		}
	 
	 public int countLdapServers(int userSite) throws Exception {
		return dbLdapServersManager.countLdapServers(userSite);
	}
	
	public List<String> getLdapDomains(int userSite) throws Exception {
		return dbLdapServersManager.GetLdapDomains( userSite);
	}	
}
