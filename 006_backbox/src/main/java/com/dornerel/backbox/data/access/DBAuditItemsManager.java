/*
 * Turns an add, update or delete of a configuration object into field-by-field rows in the
 * AUDIT_ITEMS table, and reads those rows back by audit id. Insert picks a branch from the runtime
 * class of OBJECT_TYPE. It resolves ids on the old and new objects into display names through the
 * injected lookup managers and formats flags as text. It then passes each field to
 * InsertSingleRecord, which writes one row per call on a connection of its own from dbManager.
 * Every row carries the caller's AUDIT_ID, and SelectRecord later returns all rows for that id as
 * AuditItem objects. Password, secret-key and shared-secret fields are written only as "******",
 * or as "1" and "2" when an update changed them.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.business.enums.EntityType;
import com.dornerel.backbox.business.logic.controller.NotificationManager;
import com.dornerel.backbox.business.logic.controller.ScheduleManager;
import com.dornerel.backbox.business.objects.Administration;
import com.dornerel.backbox.business.objects.AuditItem;
import com.dornerel.backbox.business.objects.AuthenticationTemplate;
import com.dornerel.backbox.business.objects.BackupJob;
import com.dornerel.backbox.business.objects.ClusterConfiguration;
import com.dornerel.backbox.business.objects.DateEntry;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.Group;
import com.dornerel.backbox.business.objects.Items_IN_BackupJob;
import com.dornerel.backbox.business.objects.Notification;
import com.dornerel.backbox.business.objects.NotificationUser;
import com.dornerel.backbox.business.objects.Option;
import com.dornerel.backbox.business.objects.Product;
import com.dornerel.backbox.business.objects.ProductType;
import com.dornerel.backbox.business.objects.Schedule;
import com.dornerel.backbox.business.objects.Site;
import com.dornerel.backbox.business.objects.UnixUser;
import com.dornerel.backbox.business.objects.User;
import com.dornerel.backbox.business.objects.Vendor;
import com.dornerel.backbox.business.objects.Version;
import com.dornerel.backbox.business.objects.roles.BackBoxRole;
import com.dornerel.backbox.business.system.alerts.AlertEntry;
import com.dornerel.backbox.business.system.dns.DNSEntry;
import com.dornerel.backbox.business.system.iface.IFaceEntry;
import com.dornerel.backbox.business.system.iptables.IpTablesEntry;
import com.dornerel.backbox.business.system.route.RoutingEntry;
import com.dornerel.backbox.data.access.db.DBManager;
import com.dornerel.backbox.security.server.realm.permissions.BackBoxPermission;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean registered as dbAuditItemsManager. Its fields are the logger and the
 * injected managers, and neither Insert nor SelectRecord reassigns any of them, so no state is
 * carried from one call to the next. Each audit row is opened, written and closed inside a single
 * InsertSingleRecord call.
 */
@Repository("dbAuditItemsManager")
public class DBAuditItemsManager {

	/**
	 * Receives the failures that InsertSingleRecord catches and the schedule lookup errors, so an
	 * audit row that was not stored shows up only here.
	 */
	private final Logger logger = Logger.getLogger(DBAuditItemsManager.class);

	/**
	 * Supplies and closes the JDBC connections for SelectRecord and InsertSingleRecord; every
	 * audit row takes a fresh connection from it.
	 */
	@Autowired
	private DBManager dbManager;
	
	/**
	 * Used to list the devices of a group for the Group rows and to find the device named in a
	 * deleted DeviceHistory entry.
	 */
	@Autowired
	protected IDBDeviceManager dbDeviceManager;
	
	/**
	 * Resolves a device's PRODUCT_ID both to its product and to that product's type, so the same
	 * id feeds two audit fields.
	 */
	@Autowired
	private IDBProductManager dbProductManager;

    /**
     * Turns PRODUCT_VERSION_ID into the version name written in device rows; a null result leaves
     * the name empty.
     */
    @Autowired
    private IDBVersionManager dbVersionManager;

    /**
     * Turns VENDOR_ID into the vendor name for device rows; a null result leaves the name empty.
     */
    @Autowired
    private IDBVendorManager dbVendorManager;

    /**
     * Looks up PRODUCT_OPTION_ID for device rows; a null result leaves the option name empty.
     */
    @Autowired
    private IDBOptionManager dbOptionManager;

    /**
     * Resolves a device's GROUP_ID into the group name. It is called with site id 0 for the new
     * device and on delete, and with the old site's id for the old device in an update.
     */
    @Autowired
    private IDBGroupManager dbGroupManager;
    
    /**
     * Lists the users of a notification, read with site id 0, to build the recipient text.
     */
    @Autowired
    private IDBNotification dbNotificationManager;
    
    /**
     * Resolves agent ids for devices and for deleted DeviceHistory entries; every call here passes
     * 0 as the second argument.
     */
    @Autowired
    private IDBAgentsManager dbAgentsManager;
    
    /**
     * Looks up the old and new LDAP schedules by id, with site id 0, for Administration updates.
     */
    @Autowired
    private IDBScheduleManager dbScheduleManager;
    
    /**
     * Finds the backup jobs that contain a device, keyed by site id and device id, to build the
     * new backup job list.
     */
    @Autowired
    private IDBBackupJobItemsManager dbBackupJobItemsManager;
    
    /**
     * Turns SITE_ID values into site names in most branches; at each call site a null result is
     * turned into an empty name, not an error.
     */
    @Autowired
    private IDBSiteManager dbSiteManager;
	
	/**
	 * Writes the audit rows for one change. Only the runtime class of OBJECT_TYPE is used: it
	 * picks the branch and becomes ITEM_TYPE through getSimpleName, so a Device gives "Device".
	 * From Device through Agent, a null NEW_VALUE selects delete. Otherwise ACTION must be exactly
	 * "Add" or "Update", and any other text writes nothing. OLD_VALUE is cast without a check
	 * wherever an old object is needed. An object of an unlisted class writes no rows. On update,
	 * rows are written for every field even when old and new values are equal, except for role
	 * permissions.
	 */
	public void Insert(int AUDIT_ID, Object OBJECT_TYPE, String ACTION, Object OLD_VALUE, String old_backup_jobs_names, String old_schedules_names, Object NEW_VALUE) throws Exception {
		
		// Device branch: every name the rows need is looked up first. Then the same 21 field names
		// are written in the same order, whether the change is an add, an update or a delete.
		if(OBJECT_TYPE instanceof Device){
			
			// The new-side lookups below run for Add and Update alike. They also run for any other
			// ACTION text, which then writes no rows.
			if(NEW_VALUE != null){//Add or Update New Device
				
				Device new_device = (Device) NEW_VALUE;

                // A device whose SITE_ID finds no site keeps an empty site name, and the later
                // lookups that need a site id fall back to 0.
                Site new_site = dbSiteManager.selectById(new_device.getSITE_ID());
				String new_site_name = "";
				if (new_site != null) {
					new_site_name = new_site.getName(); 
				}

                // The group lookup for the new device passes 0 as its first argument rather than
                // the device's site id.
                Group new_group = dbGroupManager.selectGroupDetails(0, new_device.getGROUP_ID());
				String new_group_name = "";
				if (new_group != null){
					new_group_name = new_group.getGROUP_NAME(); 
				}

				// Backup job names are joined with a space after each one, so jobs "N1" and "N2"
				// give "N1 N2 ", and no jobs give an empty string. The size check only skips an
				// empty loop; the list itself must not be null.
				List<BackupJob> new_backup_jobs = dbBackupJobItemsManager.selectJobsByDeviceId(new_site == null ? 0 : new_site.getId(), new_device.getDEVICE_ID());
				String new_backup_jobs_names = "";
				if(new_backup_jobs.size() > 0){
					for (BackupJob new_backup_job : new_backup_jobs) {
						new_backup_jobs_names += new_backup_job.getNAME() + " ";
					}
				}

				// The schedule manager is fetched by bean name from the static
				// BackBoxSpringController.appContext, which must already be set when Insert runs.
				// A missing bean or a bean of another type throws here.
				ScheduleManager scheduleManager = (ScheduleManager) BackBoxSpringController.appContext.getBean("scheduleManager");
				List<Schedule> new_schedules;
				// A failure listing the device's schedules is logged and rethrown as an
				// SQLException. Insert then stops before any Device row is written. The BackupJob
				// branch instead treats such failures as no schedule.
				try {
					new_schedules = scheduleManager.getSchedulesForDevice(new_site == null ? 0 : new_site.getId(), new_device
							.getDEVICE_ID());
				} catch (Exception e) {
					logger.error("", e);
					throw new SQLException(e);
				}
				// Schedule names use the same space-joined format as the backup job names,
				// trailing space included.
				String new_schedules_name = "";
				for (Schedule schedule : new_schedules) {
					new_schedules_name += schedule.getNAME() + " ";
				}

                Vendor new_vendor = dbVendorManager.GetVendorByID(new_device.getVENDOR_ID());
				String new_vendor_name = "";
				if (new_vendor != null) {
					new_vendor_name = new_vendor.getNAME(); 
				}

                // Product type and product are both resolved from PRODUCT_ID, while version and
                // option use their own ids. Each lookup that finds nothing leaves its name empty
                // and does not fail.
                ProductType new_product_type = dbProductManager.GetProductTypeByProductId(new_device.getPRODUCT_ID());
				String new_product_type_name = "";
				if(new_product_type != null){
					new_product_type_name = new_product_type.getNAME(); 
				}

                Product new_product = dbProductManager.GetProductByID(new_device.getPRODUCT_ID());
				String new_product_name = "";
                if (new_product != null) {
                    new_product_name = new_product.getNAME();
                }

				Version new_version = dbVersionManager.GetVersionByID(new_device.getPRODUCT_VERSION_ID());
				String new_version_name = "";
                if (new_version != null) {
                    new_version_name = new_version.getNAME();
                }
				
				Option new_option = dbOptionManager.Select(new_device.getPRODUCT_OPTION_ID());
				String new_option_name = "";
				if (new_option != null) {
					new_option_name = new_option.getNAME(); 
				}
				
				// Maps the stored code to text: "1" becomes "Use Custom", "2" becomes "Use
				// Templates", "3" becomes "SSH Key", and any other value becomes an empty string.
				// AUTHENTICATION_TYPE must not be null, because equals is called on it.
				String new_authentication_type = "";
				if(new_device.getAUTHENTICATION_TYPE().equals("1")){
					new_authentication_type = "Use Custom";
				}
				else if(new_device.getAUTHENTICATION_TYPE().equals("2")){
					new_authentication_type = "Use Templates";
				}else if(new_device.getAUTHENTICATION_TYPE().equals("3")){
					new_authentication_type = "SSH Key";
				}
				
				// Any DEBUG_MODE other than 0, negative values included, is written as "Yes".
				String new_debug_mode = "";
				if(new_device.getDEBUG_MODE() == 0){
					new_debug_mode = "No";
				}
				else{
					new_debug_mode = "Yes";
				}

				// An agent lookup that finds nothing leaves the agent name empty, and the "Agent
				// name" row is still written.
				Agent new_agent = dbAgentsManager.selectSingleAgentByID(new_device.getAGENT_ID(), 0);
				String new_agent_name = "";
				if (new_agent != null) {
					new_agent_name = new_agent.getNAME(); 
				}

				// Add rows carry an empty old value, and ITEM_ID is the new device's DEVICE_ID on
				// each of the 21 rows.
				if("Add".equals(ACTION)){//Add a new Device
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Device name",
							"", new_device.getDEVICE_NAME());

					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Site name",
							"", new_site_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "IP",
							"", new_device.getHOST());

					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "NAT IP",
							"", new_device.getNAT_HOST());

					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Port",
							"", String.valueOf(new_device.getPORT()));

					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Username",
							"", new_device.getUSER_NAME());

					// The password row holds only the mask, whatever the device's password is.
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Password", "", "******");

					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Group Name",
							"", new_group_name);

					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Backup job",
							"", new_backup_jobs_names);

					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Schedules",
							"", new_schedules_name);

					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Vendor name",
							"", new_vendor_name);

					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Product type",
							"", new_product_type_name);

					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Product",
							"", new_product_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Version",
							"", new_version_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Option",
							"", new_option_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Authentication type",
							"", new_authentication_type);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "SNMP community",
							"", new_device.getSNMP_COMMUNITY());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "SNMP version",
							"", new_device.getSNMP_VERSION());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Debug mode",
							"", new_debug_mode);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Server IP",
							"", new_device.getSERVER_IP());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Agent name",
							"", new_agent_name);

				}
				else if("Update".equals(ACTION)){//Update existing Device
					
					// Resolves the same names for the old device. The old backup job and schedule
					// names are not looked up here; they come from the caller's
					// old_backup_jobs_names and old_schedules_names arguments, while the new ones
					// were read above from current data.
					Device old_device = (Device) OLD_VALUE;
				
					Site old_site = dbSiteManager.selectById(old_device.getSITE_ID());
					String old_site_name = "";
					if (old_site != null) {
						old_site_name = old_site.getName(); 
					}
					
					// The old group is resolved with the old site's id, or 0 when that site is not
					// found. The new-device lookup above always passes 0.
					Group old_group = dbGroupManager.selectGroupDetails((old_site == null ? 0 : old_site.getId()), old_device.getGROUP_ID());
					String old_group_name = "";
					if (old_group != null){
						old_group_name = old_group.getGROUP_NAME(); 
					}

					Vendor old_vendor = dbVendorManager.GetVendorByID(old_device.getVENDOR_ID());
					String old_vendor_name = "";
					if (old_vendor != null) {
						old_vendor_name = old_vendor.getNAME(); 
					}

                    ProductType old_product_type = dbProductManager.GetProductTypeByProductId(old_device.getPRODUCT_ID());
					String old_product_type_name = "";
					if(old_product_type != null){
						old_product_type_name = old_product_type.getNAME(); 
					}

                    Product old_product = dbProductManager.GetProductByID(old_device.getPRODUCT_ID());
					String old_product_name = "";
                    if (old_product != null) {
                        old_product_name = old_product.getNAME();
                    }

                    Version old_version = dbVersionManager.GetVersionByID(old_device.getPRODUCT_VERSION_ID());
					String old_version_name = "";
                    if (old_version != null) {
                        old_version_name = old_version.getNAME();
                    }
					
					Option old_option = dbOptionManager.Select(old_device.getPRODUCT_OPTION_ID());
					String old_option_name = "";
					if (old_option != null) {
						old_option_name = old_option.getNAME(); 
					}
					
					String old_authentication_type = "";
					// Same code-to-text mapping as for the new device, so both sides of the
					// "Authentication type" row use the same wording.
					if(old_device.getAUTHENTICATION_TYPE().equals("1")){
						old_authentication_type = "Use Custom";
					}
					else if(old_device.getAUTHENTICATION_TYPE().equals("2")){
						old_authentication_type = "Use Templates";
					}
					else if(old_device.getAUTHENTICATION_TYPE().equals("3")){
						old_authentication_type = "SSH Key";
					}
					
					String old_debug_mode = "";
					if(old_device.getDEBUG_MODE() == 0){
						old_debug_mode = "No";
					}
					else{
						old_debug_mode = "Yes";
					}

					Agent old_agent = dbAgentsManager.selectSingleAgentByID(old_device.getAGENT_ID(), 0);
					String old_agent_name = "";
					if (old_agent != null) {
						old_agent_name = old_agent.getNAME(); 
					}
					
					// Only equality is kept. String.equals needs a non-null old PASSWORD, and the
					// result picks one of the two masked forms below.
					boolean identical_password = false;
					if(old_device.getPASSWORD().equals(new_device.getPASSWORD())){
						identical_password = true;
					}
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Device name", old_device.getDEVICE_NAME(), new_device.getDEVICE_NAME());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Site name", old_site_name, new_site_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "IP", old_device.getHOST(), new_device.getHOST());

					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "NAT IP", old_device.getNAT_HOST(), new_device.getNAT_HOST());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Port", String.valueOf(old_device.getPORT()), String.valueOf(new_device.getPORT()));
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Username", old_device.getUSER_NAME(), new_device.getUSER_NAME());
					
					// An unchanged password is written as "******" on both sides. A changed one is
					// written as old "1" and new "2", so the row shows a change without storing
					// either value.
					if(identical_password){
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Password", "******", "******");
					}
					else{
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Password", "1", "2");
					}
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Group Name", old_group_name, new_group_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Backup job", old_backup_jobs_names, new_backup_jobs_names);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Schedules", old_schedules_names, new_schedules_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Vendor name", old_vendor_name, new_vendor_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Product type", old_product_type_name, new_product_type_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Product", old_product_name, new_product_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Version", old_version_name, new_version_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Option", old_option_name, new_option_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Authentication type", old_authentication_type, new_authentication_type);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "SNMP community", old_device.getSNMP_COMMUNITY(), new_device.getSNMP_COMMUNITY());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "SNMP version", old_device.getSNMP_VERSION(), new_device.getSNMP_VERSION());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Debug mode", old_debug_mode, new_debug_mode);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Server IP", old_device.getSERVER_IP(), new_device.getSERVER_IP());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_device.getDEVICE_ID(), "Agent name", old_agent_name, new_agent_name);
				}
				
			}
			else{//Delete Device
				
				// Delete path: NEW_VALUE is null, so every row takes its value from OLD_VALUE and
				// has an empty new value. Backup job and schedule names again come from the
				// caller's strings. The group is looked up with site id 0, as for the new device.
				Device old_device = (Device) OLD_VALUE;
				
				Site old_site = dbSiteManager.selectById(old_device.getSITE_ID());
				String old_site_name = "";
				if (old_site != null) {
					old_site_name = old_site.getName(); 
				}
				
				Group old_group = dbGroupManager.selectGroupDetails(0, old_device.getGROUP_ID());
				String old_group_name = "";
				if (old_group != null){
					old_group_name = old_group.getGROUP_NAME(); 
				}

				Vendor old_vendor = dbVendorManager.GetVendorByID(old_device.getVENDOR_ID());
				String old_vendor_name = "";
				if (old_vendor != null) {
					old_vendor_name = old_vendor.getNAME(); 
				}

                ProductType old_product_type = dbProductManager.GetProductTypeByProductId(old_device.getPRODUCT_ID());
				String old_product_type_name = "";
				if(old_product_type != null){
					old_product_type_name = old_product_type.getNAME(); 
				}

                Product old_product = dbProductManager.GetProductByID(old_device.getPRODUCT_ID());
				String old_product_name = "";
                if (old_product != null) {
                    old_product_name = old_product.getNAME();
                }

                Version old_version = dbVersionManager.GetVersionByID(old_device.getPRODUCT_VERSION_ID());
                String old_version_name = "";
                if (old_version != null) {
                    old_version_name = old_version.getNAME();
                }
				
				Option old_option = dbOptionManager.Select(old_device.getPRODUCT_OPTION_ID());
				String old_option_name = "";
				if (old_option != null) {
					old_option_name = old_option.getNAME(); 
				}
				
				String old_authentication_type = "";
				if(old_device.getAUTHENTICATION_TYPE().equals("1")){
					old_authentication_type = "Use Custom";
				}
				else if(old_device.getAUTHENTICATION_TYPE().equals("2")){
					old_authentication_type = "Use Templates";
				}
				else if(old_device.getAUTHENTICATION_TYPE().equals("3")){
					old_authentication_type = "SSH Key";
				}
				
				String old_debug_mode = "";
				if(old_device.getDEBUG_MODE() == 0){
					old_debug_mode = "No";
				}
				else{
					old_debug_mode = "Yes";
				}

				Agent old_agent = dbAgentsManager.selectSingleAgentByID(old_device.getAGENT_ID(), 0);
				String old_agent_name = "";
				if (old_agent != null) {
					old_agent_name = old_agent.getNAME(); 
				}

				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_device.getDEVICE_ID(), "Device name", old_device.getDEVICE_NAME(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_device.getDEVICE_ID(), "Site name", old_site_name, "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_device.getDEVICE_ID(), "IP", old_device.getHOST(), "");

				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_device.getDEVICE_ID(), "NAT IP", old_device.getNAT_HOST(), "");

				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_device.getDEVICE_ID(), "Port", String.valueOf(old_device.getPORT()), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_device.getDEVICE_ID(), "Username", old_device.getUSER_NAME(), "");
				
				// A deleted device's password is recorded only as the mask.
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_device.getDEVICE_ID(), "Password", "******", "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_device.getDEVICE_ID(), "Group Name", old_group_name, "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_device.getDEVICE_ID(), "Backup job", old_backup_jobs_names, "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_device.getDEVICE_ID(), "Schedules", old_schedules_names, "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_device.getDEVICE_ID(), "Vendor name", old_vendor_name, "");
			
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_device.getDEVICE_ID(), "Product type", old_product_type_name, "");

				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_device.getDEVICE_ID(), "Product", old_product_name, "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_device.getDEVICE_ID(), "Version", old_version_name, "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_device.getDEVICE_ID(), "Option", old_option_name, "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_device.getDEVICE_ID(), "Authentication type", old_authentication_type, "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_device.getDEVICE_ID(), "SNMP community", old_device.getSNMP_COMMUNITY(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_device.getDEVICE_ID(), "SNMP version", old_device.getSNMP_VERSION(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_device.getDEVICE_ID(), "Debug mode", old_debug_mode, "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_device.getDEVICE_ID(), "Server IP", old_device.getSERVER_IP(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_device.getDEVICE_ID(), "Agent name", old_agent_name, "");
				
			}

		}
		else if(OBJECT_TYPE instanceof BackupJob){
			
			// BackupJob branch writes seven rows per change: name, description, schedule,
			// notification, site, disabled flag and contained items, all keyed by BACKUP_JOB_ID.
			if(NEW_VALUE != null){
				
				BackupJob new_backup_job = (BackupJob) NEW_VALUE;

                Site new_site = dbSiteManager.selectById(new_backup_job.getSITE_ID());
				String new_site_name = "";
				if (new_site != null) {
					new_site_name = new_site.getName(); 
				}

				// The schedule and notification managers fetched on this path are reused by the
				// Update branch below. The delete branch fetches its own, because these variables
				// are not in its scope.
				ScheduleManager scheduleManager = (ScheduleManager) BackBoxSpringController.appContext.getBean("scheduleManager");
				Schedule new_schedule;
				String new_schadule_name = "";
				// A failed schedule lookup is logged and treated as no schedule, which leaves the
				// name empty. This new-side lookup passes the job's SITE_ID directly, while the
				// old-side lookups pass the resolved site's id or 0.
				try {
					new_schedule = scheduleManager.getScheduleByID(new_backup_job.getSITE_ID(), new_backup_job.getSCHEDULE_ID());
				} catch (Exception e) {
					logger.error("", e);
					new_schedule = null;
				}
				if (new_schedule != null) {
					new_schadule_name = new_schedule.getNAME(); 
				}

				NotificationManager notificationManager = (NotificationManager) BackBoxSpringController.appContext.getBean("notificationManager");
				// This call is not wrapped in a try, so an exception from getNotificationById
				// leaves Insert before any BackupJob row is written.
				Notification new_notification = notificationManager.getNotificationById(new_backup_job.getSITE_ID(), new_backup_job.getNOTIFICATION_ID());
				String new_notification_name = "";
				if (new_notification != null) {
					new_notification_name = new_notification.getNAME(); 
				}
				
				// Only the exact text "true" is kept. Any other STATUS, null included, is recorded
				// as "false".
				String is_new_job_disabled = "false";
				if("true".equals(new_backup_job.getSTATUS())){
					is_new_job_disabled = new_backup_job.getSTATUS();
				}
				
				// Items are listed as a name plus a kind, where ITEM_TYPE 1 means "Group" and any
				// other value means "Device". Items A of type 0 and B of type 1 give "A(Device)
				// B(Group) ". A null or empty item list leaves the string empty.
				String new_items_in_job_names = "";
				if(new_backup_job.getItemsIN_BackupJob() != null){
					if(new_backup_job.getItemsIN_BackupJob().size() > 0){
						for (Items_IN_BackupJob new_in_job_item : new_backup_job.getItemsIN_BackupJob()) {
							String new_in_job_item_type = "Device";
							if(new_in_job_item.getITEM_TYPE() == 1){
								new_in_job_item_type = "Group";
							}
							new_items_in_job_names += new_in_job_item.getITEM_NAME() + "(" + new_in_job_item_type + ") ";
						}
					}
				}
				
				// Add writes the seven rows with empty old values.
				if("Add".equals(ACTION)){
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_backup_job.getBACKUP_JOB_ID(), "Backup Job Name",
							"", new_backup_job.getNAME());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_backup_job.getBACKUP_JOB_ID(), "Backup Job Description",
							"", new_backup_job.getDESCRIPTION());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_backup_job.getBACKUP_JOB_ID(), "Backup Job Schedule",
							"", new_schadule_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_backup_job.getBACKUP_JOB_ID(), "Backup Job Notification",
							"", new_notification_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_backup_job.getBACKUP_JOB_ID(), "Backup Job Site",
							"", new_site_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_backup_job.getBACKUP_JOB_ID(), "Disable Job",
							"", is_new_job_disabled);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_backup_job.getBACKUP_JOB_ID(), "Items in Backup Job",
							"", new_items_in_job_names);
					
				}
				else if("Update".equals(ACTION)){
					
					// Old-side names are resolved the same way from the old job. The old item list
					// is taken from the caller's old_backup_jobs_names argument, not rebuilt from
					// OLD_VALUE.
					BackupJob old_backup_job = (BackupJob) OLD_VALUE;
					
					Site old_site = dbSiteManager.selectById(old_backup_job.getSITE_ID());
					String old_site_name = "";
					if (old_site != null) {
						old_site_name = old_site.getName(); 
					}

					String old_schadule_name = "";
					Schedule old_schedule;
					try {
						old_schedule = scheduleManager.getScheduleByID((old_site == null ? 0 : old_site.getId()), old_backup_job.getSCHEDULE_ID());
					} catch (Exception e) {
						logger.error("", e);
						old_schedule = null;
					}
					if (old_schedule != null) {
						old_schadule_name = old_schedule.getNAME(); 
					}
					
					Notification old_notification = notificationManager.getNotificationById((old_site == null ? 0 : old_site.getId()), old_backup_job.getNOTIFICATION_ID());
					String old_notification_name = "";
					if (old_notification != null) {
						old_notification_name = old_notification.getNAME(); 
					}
					
					String is_old_job_disabled = "false";
					if("true".equals(old_backup_job.getSTATUS())){
						is_old_job_disabled = old_backup_job.getSTATUS();
					}
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_backup_job.getBACKUP_JOB_ID(), "Backup Job Name", old_backup_job.getNAME(), new_backup_job.getNAME());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_backup_job.getBACKUP_JOB_ID(), "Backup Job Description", old_backup_job.getDESCRIPTION(), new_backup_job.getDESCRIPTION());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_backup_job.getBACKUP_JOB_ID(), "Backup Job Schedule", old_schadule_name, new_schadule_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_backup_job.getBACKUP_JOB_ID(), "Backup Job Notification", old_notification_name, new_notification_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_backup_job.getBACKUP_JOB_ID(), "Backup Job Site", old_site_name, new_site_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_backup_job.getBACKUP_JOB_ID(), "Disable Job", is_old_job_disabled, is_new_job_disabled);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_backup_job.getBACKUP_JOB_ID(), "Items in Backup Job", old_backup_jobs_names, new_items_in_job_names);
					
				}
				
			}
			else{
				
				// Delete path: the old job's schedule, notification and site are resolved as in
				// the Update branch, and each row gets an empty new value.
				BackupJob old_backup_job = (BackupJob) OLD_VALUE;
				
				Site old_site = dbSiteManager.selectById(old_backup_job.getSITE_ID());
				String old_site_name = "";
				if (old_site != null) {
					old_site_name = old_site.getName(); 
				}

				// The bean is fetched again because the one from the NEW_VALUE path is out of
				// scope here.
				ScheduleManager scheduleManager = (ScheduleManager) BackBoxSpringController.appContext.getBean("scheduleManager");
				String old_schadule_name = "";
				Schedule old_schedule;
				try {
					old_schedule = scheduleManager.getScheduleByID((old_site == null ? 0 : old_site.getId()), old_backup_job.getSCHEDULE_ID());
				} catch (Exception e) {
					logger.error("", e);
					old_schedule = null;
				}
				if (old_schedule != null) {
					old_schadule_name = old_schedule.getNAME(); 
				}

				NotificationManager notificationManager = (NotificationManager) BackBoxSpringController.appContext.getBean("notificationManager");
				
				Notification old_notification = notificationManager.getNotificationById((old_site == null ? 0 : old_site.getId()), old_backup_job.getNOTIFICATION_ID());
				
				String old_notification_name = "";
				if (old_notification != null) {
					old_notification_name = old_notification.getNAME(); 
				}
				
				String is_old_job_disabled = "false";
				if("true".equals(old_backup_job.getSTATUS())){
					is_old_job_disabled = old_backup_job.getSTATUS();
				}
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_backup_job.getBACKUP_JOB_ID(), "Backup Job Name", old_backup_job.getNAME(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_backup_job.getBACKUP_JOB_ID(), "Backup Job Description", old_backup_job.getDESCRIPTION(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_backup_job.getBACKUP_JOB_ID(), "Backup Job Schedule", old_schadule_name, "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_backup_job.getBACKUP_JOB_ID(), "Backup Job Notification", old_notification_name, "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_backup_job.getBACKUP_JOB_ID(), "Backup Job Site", old_site_name, "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_backup_job.getBACKUP_JOB_ID(), "Disable Job", is_old_job_disabled, "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_backup_job.getBACKUP_JOB_ID(), "Items in Backup Job", old_backup_jobs_names, "");
				
			}
			
		}
		else if(OBJECT_TYPE instanceof Group){
			
			// Group branch records six fields keyed by the group's ID. The member device list for
			// the new side is read from current data.
			if(NEW_VALUE != null){
				
				Group new_group = (Group) NEW_VALUE;

                Site new_site = dbSiteManager.selectById(new_group.getSITE_ID());
				String new_site_name = "";
				if (new_site != null) {
					new_site_name = new_site.getName(); 
				}

                // Site 0 is used when the site name is empty. The name stays empty whenever the
                // site lookup returned null, so getId() is reached only for a site that was found.
                // Device names are joined with a space after each one.
                List<Device> new_group_devices = dbDeviceManager.selectAllByEntityId(EntityType.DEVICE_GROUP, new_group.getID(), (new_site_name.equals("") ? 0 : new_site.getId()));
				String new_devices_in_group_names = "";
				for (Device new_device_in_group : new_group_devices) {
					new_devices_in_group_names += new_device_in_group.getDEVICE_NAME() + " ";
				}
				
				if("Add".equals(ACTION)){
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_group.getID(), "Group Name", 
							"", new_group.getGROUP_NAME());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_group.getID(), "Group Description", 
							"", new_group.getDESCRIPTION());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_group.getID(), "Group Site", 
							"", new_site_name);
					
					// CREATION_DATE and MODIFICATION_DATE must be non-null here and in the update
					// and delete rows, because toString is called on each.
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_group.getID(), "Group Creation Date", 
							"", new_group.getCREATION_DATE().toString());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_group.getID(), "Group Modification Date", 
							"", new_group.getMODIFICATION_DATE().toString());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_group.getID(), "Devices in Group", 
							"", new_devices_in_group_names);
					
				}
				else if("Update".equals(ACTION)){
					
					// Only the old site is looked up for the old group. The old value of the
					// member list comes from the caller's old_backup_jobs_names string.
					Group old_group = (Group) OLD_VALUE;
					
					Site old_site = dbSiteManager.selectById(old_group.getSITE_ID());
					String old_site_name = "";
					if (old_site != null) {
						old_site_name = old_site.getName(); 
					}
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_group.getID(), "Group Name", old_group.getGROUP_NAME(), new_group.getGROUP_NAME());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_group.getID(), "Group Description", old_group.getDESCRIPTION(), new_group.getDESCRIPTION());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_group.getID(), "Group Site", old_site_name, new_site_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_group.getID(), "Group Creation Date", old_group.getCREATION_DATE().toString(), new_group.getCREATION_DATE().toString());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_group.getID(), "Group Modification Date", old_group.getMODIFICATION_DATE().toString(), new_group.getMODIFICATION_DATE().toString());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_group.getID(), "Devices in Group", old_backup_jobs_names, new_devices_in_group_names);
					
				}
				
			}
			else{
				
				// Delete path: six rows from the old group with empty new values, with the member
				// list again taken from the caller's string.
				Group old_group = (Group) OLD_VALUE;
				
				Site old_site = dbSiteManager.selectById(old_group.getSITE_ID());
				String old_site_name = "";
				if (old_site != null) {
					old_site_name = old_site.getName(); 
				}
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_group.getID(), "Group Name", old_group.getGROUP_NAME(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_group.getID(), "Group Description", old_group.getDESCRIPTION(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_group.getID(), "Group Site", old_site_name, "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_group.getID(), "Group Creation Date", old_group.getCREATION_DATE().toString(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_group.getID(), "Group Modification Date", old_group.getMODIFICATION_DATE().toString(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_group.getID(), "Devices in Group", old_backup_jobs_names, "");
				
			}
			
		}
		else if(OBJECT_TYPE instanceof Schedule){
			
			// Schedule branch records six fields keyed by the schedule's ID. The last field is the
			// SCHEDULE string as rendered by getReadableSchedule.
			if(NEW_VALUE != null){
				
				Schedule new_schedule = (Schedule) NEW_VALUE;

                Site new_site = dbSiteManager.selectById(new_schedule.getSITE_ID());
				String new_site_name = "";
				if (new_site != null) {
					new_site_name = new_site.getName(); 
				}
				
				if("Add".equals(ACTION)){
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_schedule.getID(), "Schedule Name", 
							"", new_schedule.getNAME());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_schedule.getID(), "Schedule Description", 
							"", new_schedule.getDESCRIPTION());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_schedule.getID(), "Schedule Site", 
							"", new_site_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_schedule.getID(), "Schedule Creation Date", 
							"", new_schedule.getCREATE_DATE().toString());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_schedule.getID(), "Schedule Modification Date", 
							"", new_schedule.getMODIFY_DATE().toString());
					
					// getReadableSchedule throws on a SCHEDULE with fewer than five
					// colon-separated parts. On the Add and Update paths that exception leaves
					// Insert.
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_schedule.getID(), "Schedule", 
							"", getReadableSchedule(new_schedule.getSCHEDULE()));
					
				}
				else if("Update".equals(ACTION)){
					
					Schedule old_schedule = (Schedule) OLD_VALUE;
					
					Site old_site = dbSiteManager.selectById(old_schedule.getSITE_ID());
					String old_site_name = "";
					if (old_site != null) {
						old_site_name = old_site.getName(); 
					}
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_schedule.getID(), "Schedule Name", old_schedule.getNAME(), new_schedule.getNAME());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_schedule.getID(), "Schedule Description", old_schedule.getDESCRIPTION(), new_schedule.getDESCRIPTION());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_schedule.getID(), "Schedule Site", old_site_name, new_site_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_schedule.getID(), "Schedule Creation Date", old_schedule.getCREATE_DATE().toString(), new_schedule.getCREATE_DATE().toString());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_schedule.getID(), "Schedule Modification Date", old_schedule.getMODIFY_DATE().toString(), new_schedule.getMODIFY_DATE().toString());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_schedule.getID(), "Schedule", getReadableSchedule(old_schedule.getSCHEDULE()), getReadableSchedule(new_schedule.getSCHEDULE()));
					
				}
				
			}
			else{
				
				Schedule old_schedule = (Schedule) OLD_VALUE;
				
				Site old_site = dbSiteManager.selectById(old_schedule.getSITE_ID());
				String old_site_name = "";
				if (old_site != null) {
					old_site_name = old_site.getName(); 
				}
				
				// Only the delete path wraps its rows in a try. InsertSingleRecord already catches
				// its own failures, so what lands here comes from building the arguments, such as
				// a null date or a malformed schedule. It is logged, the remaining rows are
				// skipped, and Insert returns normally.
				try{
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_schedule.getID(), "Schedule Name", old_schedule.getNAME(), "");
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_schedule.getID(), "Schedule Description", old_schedule.getDESCRIPTION(), "");
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_schedule.getID(), "Schedule Site", old_site_name, "");
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_schedule.getID(), "Schedule Creation Date", old_schedule.getCREATE_DATE().toString(), "");
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_schedule.getID(), "Schedule Modification Date", old_schedule.getMODIFY_DATE().toString(), "");
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_schedule.getID(), "Schedule", getReadableSchedule(old_schedule.getSCHEDULE()), "");
					
				}
				catch(Exception e){
					logger.error("Error in InsertSingleRecord function. ", e);
				}
				
			}
			
		}
		else if(OBJECT_TYPE instanceof Notification){
			
			// Notification branch records name, description, site, the e-mail and syslog flags as
			// Yes or No, and the recipient list.
			if(NEW_VALUE != null){
				
				Notification new_notification = (Notification) NEW_VALUE;

                Site new_site = dbSiteManager.selectById(new_notification.getSITE_ID());
				String new_site_name = "";
				if (new_site != null) {
					new_site_name = new_site.getName(); 
				}

				String new_send_by_mail = "No";
				if(new_notification.getEMAIL()){
					new_send_by_mail = "Yes";
				}

				String new_send_by_syslog = "No";
				if(new_notification.getSYSLOG()){
					new_send_by_syslog = "Yes";
				}

				// Recipients are read with site id 0 and joined by e-mail address, each followed
				// by a space. The returned list is iterated directly, so it must not be null.
				List<NotificationUser> new_notificationUsers = dbNotificationManager.selectAll_inNotification_Users(0, new_notification.getID());
				String new_users_in_notification_names = "";
				for(NotificationUser new_notification_user : new_notificationUsers){
					new_users_in_notification_names += new_notification_user.getUSER_EMAIL() + " ";
				}
				
				if("Add".equals(ACTION)){
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_notification.getID(), "Notification Name", 
							"", new_notification.getNAME());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_notification.getID(), "Notification Description", 
							"", new_notification.getDESCRIPTION());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_notification.getID(), "Notification Site", 
							"", new_site_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_notification.getID(), "Send E-mail", 
							"", new_send_by_mail);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_notification.getID(), "Send Syslog", 
							"", new_send_by_syslog);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_notification.getID(), "Selected Recipients", 
							"", new_users_in_notification_names);
					
				}
				else if("Update".equals(ACTION)){
					
					// The old recipient list is not rebuilt here. The old value of the "Selected
					// Recipients" row is the caller's old_backup_jobs_names string.
					Notification old_notification = (Notification) OLD_VALUE;
					
					Site old_site = dbSiteManager.selectById(old_notification.getSITE_ID());
					String old_site_name = "";
					if (old_site != null) {
						old_site_name = old_site.getName(); 
					}

					String old_send_by_mail = "No";
					if(old_notification.getEMAIL()){
						old_send_by_mail = "Yes";
					}

					String old_send_by_syslog = "No";
					if(old_notification.getSYSLOG()){
						old_send_by_syslog = "Yes";
					}

					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_notification.getID(), "Notification Name", old_notification.getNAME(), new_notification.getNAME());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_notification.getID(), "Notification Description", old_notification.getDESCRIPTION(), new_notification.getDESCRIPTION());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_notification.getID(), "Notification Site", old_site_name, new_site_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_notification.getID(), "Send E-mail", old_send_by_mail, new_send_by_mail);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_notification.getID(), "Send Syslog", old_send_by_syslog, new_send_by_syslog);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_notification.getID(), "Selected Recipients", old_backup_jobs_names, new_users_in_notification_names);
					
				}
				
			}
			else{
				
				Notification old_notification = (Notification) OLD_VALUE;
				
				Site old_site = dbSiteManager.selectById(old_notification.getSITE_ID());
				String old_site_name = "";
				if (old_site != null) {
					old_site_name = old_site.getName(); 
				}

				String old_send_by_mail = "No";
				if(old_notification.getEMAIL()){
					old_send_by_mail = "Yes";
				}

				String old_send_by_syslog = "No";
				if(old_notification.getSYSLOG()){
					old_send_by_syslog = "Yes";
				}

				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_notification.getID(), "Notification Name", old_notification.getNAME(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_notification.getID(), "Notification Description", old_notification.getDESCRIPTION(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_notification.getID(), "Notification Site", old_site_name, "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_notification.getID(), "Send E-mail", old_send_by_mail, "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_notification.getID(), "Send Syslog", old_send_by_syslog, "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_notification.getID(), "Selected Recipients", old_backup_jobs_names, "");
				
			}
			
		}
		else if(OBJECT_TYPE instanceof AuthenticationTemplate){
			
			// Authentication template branch writes nine rows keyed by the template's ID.
			// Description, Password and Extra Password are written only in masked form.
			if(NEW_VALUE != null){
				
				AuthenticationTemplate new_authentication = (AuthenticationTemplate) NEW_VALUE;

                Site new_site = dbSiteManager.selectById(new_authentication.getSITE_ID());
				String new_site_name = "";
				if (new_site != null) {
					new_site_name = new_site.getName(); 
				}

				if("Add".equals(ACTION)){
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_authentication.getID(), "Template Name", 
							"", new_authentication.getNAME());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_authentication.getID(), "Template Description", 
							"", "******");
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_authentication.getID(), "Template Site", 
							"", new_site_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_authentication.getID(), "UserName", 
							"", new_authentication.getUSER_NAME());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_authentication.getID(), "Password", 
							"", "******");
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_authentication.getID(), "Extra Password", 
							"", "******");
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_authentication.getID(), "Creation Date", 
							"", new_authentication.getCREATE_DATE().toString());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_authentication.getID(), "Modification Date", 
							"", new_authentication.getMODIFY_DATE().toString());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_authentication.getID(), "Devices Using Authentication", 
							"", "");
					
				}
				else if("Update".equals(ACTION)){
					
					AuthenticationTemplate old_authentication = (AuthenticationTemplate) OLD_VALUE;
					
					Site old_site = dbSiteManager.selectById(old_authentication.getSITE_ID());
					String old_site_name = "";
					if (old_site != null) {
						old_site_name = old_site.getName(); 
					}
					
					// Both comparisons use String.equals, so the old PASSWORD and EXTRA_PASSWORD
					// must be non-null. Each result picks "******" on both sides when unchanged,
					// or "1" and "2" when changed.
					boolean identical_password = false;
					if(old_authentication.getPASSWORD().equals(new_authentication.getPASSWORD())){
						identical_password = true;
					}
					
					boolean identical_extra_password = false;
					if(old_authentication.getEXTRA_PASSWORD().equals(new_authentication.getEXTRA_PASSWORD())){
						identical_extra_password = true;
					}
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_authentication.getID(), "Template Name", old_authentication.getNAME(), new_authentication.getNAME());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_authentication.getID(), "Template Description", "******", "******");
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_authentication.getID(), "Template Site", old_site_name, new_site_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_authentication.getID(), "UserName", old_authentication.getUSER_NAME(), new_authentication.getUSER_NAME());
					
					if(identical_password){
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_authentication.getID(), "Password", "******", "******");
					}else{
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_authentication.getID(), "Password", "1", "2");
					}
					
					if(identical_extra_password){
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_authentication.getID(), "Extra Password", "******", "******");
					}else{
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_authentication.getID(), "Extra Password", "1", "2");
					}
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_authentication.getID(), "Creation Date", old_authentication.getCREATE_DATE().toString(), new_authentication.getCREATE_DATE().toString());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_authentication.getID(), "Modification Date", old_authentication.getMODIFY_DATE().toString(), new_authentication.getMODIFY_DATE().toString());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_authentication.getID(), "Devices Using Authentication", old_backup_jobs_names, "");
					
				}
				
			}
			else{
				
				AuthenticationTemplate old_authentication = (AuthenticationTemplate) OLD_VALUE;
				
				Site old_site = dbSiteManager.selectById(old_authentication.getSITE_ID());
				String old_site_name = "";
				if (old_site != null) {
					old_site_name = old_site.getName(); 
				}
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_authentication.getID(), "Template Name", 
						old_authentication.getNAME(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_authentication.getID(), "Template Description", 
						"******", "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_authentication.getID(), "Template Site", 
						old_site_name, "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_authentication.getID(), "UserName", 
						old_authentication.getUSER_NAME(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_authentication.getID(), "Password", 
						"******", "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_authentication.getID(), "Extra Password", 
						"******", "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_authentication.getID(), "Creation Date", 
						old_authentication.getCREATE_DATE().toString(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_authentication.getID(), "Modification Date", 
						old_authentication.getMODIFY_DATE().toString(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_authentication.getID(), "Devices Using Authentication", 
						old_backup_jobs_names, "");
				
			}
			
		}
		else if(OBJECT_TYPE instanceof User){
			
			// User branch records eight fields. A user's site is taken from the first id in
			// getSitesIds() and any further ids are ignored; a null or empty list gives an empty
			// site name.
			if(NEW_VALUE != null){
				
				User new_user = (User) NEW_VALUE;
	
				Site new_site = null;
				List<Integer> sitesIds = new_user.getSitesIds();
				if(sitesIds != null && sitesIds.size() > 0) {
					new_site = dbSiteManager.selectById(sitesIds.get(0));
				}
				
				String new_site_name = "";
				if (new_site != null) {
					new_site_name = new_site.getName(); 
				}

				if("Add".equals(ACTION)){
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "User Name", 
							"", new_user.getUSER_NAME());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "Name", 
							"", new_user.getNAME());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "Password", 
							"", "******");
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "Email", 
							"", new_user.getEMAIL());
					
					// The NOTIFICATION boolean is written as "Yes" or "No" here and in the update
					// and delete rows.
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "Receive Notifications", 
							"", (new_user.getNOTIFICATION() ? "Yes" : "No"));
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "Type", 
							"", new_user.getUSER_TYPE());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "Role", 
							"", new_user.getUSER_ROLE());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "User Site", 
							"", new_site_name);
					
				}
				else if("Update".equals(ACTION)){
					
					User old_user = (User) OLD_VALUE;
					
					Site old_site = null;
					// sitesIds is reassigned to the old user's list. The new site was already
					// resolved above, so the new side is unaffected.
					sitesIds = old_user.getSitesIds();
					if(sitesIds != null && sitesIds.size() > 0) {
						old_site = dbSiteManager.selectById(sitesIds.get(0));
					}
					
					String old_site_name = "";
					if (old_site != null) {
						old_site_name = old_site.getName(); 
					}
					
					// String.equals is called on the old PASSWORD, which must therefore be
					// non-null.
					boolean identical_password = false;
					if(old_user.getPASSWORD().equals(new_user.getPASSWORD())){
						identical_password = true;
					}
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "User Name", old_user.getUSER_NAME(), new_user.getUSER_NAME());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "Name", old_user.getNAME(), new_user.getNAME());
					
					if(identical_password){
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "Password", "******", "******");
					}else{
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "Password", "1", "2");
					}
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "Email", old_user.getEMAIL(), new_user.getEMAIL());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "Receive Notifications", (old_user.getNOTIFICATION() ? "Yes" : "No"),(new_user.getNOTIFICATION() ? "Yes" : "No"));
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "Type", old_user.getUSER_TYPE(), new_user.getUSER_TYPE());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "Role", old_user.getUSER_ROLE(), new_user.getUSER_ROLE());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "User Site", old_site_name, new_site_name);
					
				}
			}
			else{
				
				User old_user = (User) OLD_VALUE;
				
				Site old_site = null;
				List<Integer> sitesIds = old_user.getSitesIds();
				if(sitesIds != null && sitesIds.size() > 0) {
					old_site = dbSiteManager.selectById(sitesIds.get(0));
				}
				
				String old_site_name = "";
				if (old_site != null) {
					old_site_name = old_site.getName(); 
				}
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_user.getID(), "User Name", old_user.getUSER_NAME(),"");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_user.getID(), "Name", old_user.getNAME(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_user.getID(), "Password", "******","");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_user.getID(), "Email", old_user.getEMAIL(),"");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_user.getID(), "Receive Notifications" , old_user.getNOTIFICATION() ? "Yes" : "No", "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_user.getID(), "Type", old_user.getUSER_TYPE(),"");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_user.getID(), "Role", old_user.getUSER_ROLE(),"");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_user.getID(), "User Site", old_site_name,"");
				
			}
			
		}
		else if(OBJECT_TYPE instanceof UnixUser){
			
			// UnixUser branch records five fields: name, site, masked password, FTP path and SCP
			// path.
			if(NEW_VALUE != null){
				
				UnixUser new_user = (UnixUser) NEW_VALUE;	
	
				Site new_site = dbSiteManager.selectById(new_user.getSITE_ID());
				String new_site_name = "";
				if (new_site != null) {
					new_site_name = new_site.getName(); 
				}

				if("Add".equals(ACTION)){
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "UnixUser Name", 
							"", new_user.getNAME());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "UnixUser Site", 
							"", new_site_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "UnixUser Password", 
							"", "******");
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "UnixUser FTP Path", 
							"", new_user.getFTP_PATH());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "UnixUser SCP Path", 
							"", new_user.getSCP_PATH());
					
				}
				else if("Update".equals(ACTION)){
					
					UnixUser old_user = (UnixUser) OLD_VALUE;
					
					String old_site_name = "";
					// The old site is looked up only when the old user has a positive ID.
					// Otherwise the old site name stays empty even if SITE_ID is set.
					if(old_user.getID() > 0){
						Site old_site = dbSiteManager.selectById(old_user.getSITE_ID());
						if (old_site != null) {
							old_site_name = old_site.getName(); 
						}
					}
					
					boolean identical_password = false;
					if(old_user.getPASSWORD().equals(new_user.getPASSWORD())){
						identical_password = true;
					}
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "UnixUser Name", old_user.getNAME(), new_user.getNAME());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "UnixUser Site", old_site_name, new_site_name);
					
					if(identical_password){
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "UnixUser Password", "******", "******");
					}else{
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "UnixUser Password", "1", "2");
					}
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "UnixUser FTP Path", old_user.getFTP_PATH(), new_user.getFTP_PATH());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_user.getID(), "UnixUser SCP Path", old_user.getSCP_PATH(), new_user.getSCP_PATH());
					
				}
			}
			else{
				
				UnixUser old_user = (UnixUser) OLD_VALUE;
				
				// Delete path: the old site is looked up without the ID test used in the Update
				// branch.
				Site old_site = dbSiteManager.selectById(old_user.getSITE_ID());
				String old_site_name = "";
				if (old_site != null) {
					old_site_name = old_site.getName(); 
				}
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_user.getID(), "UnixUser Name", 
						old_user.getNAME(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_user.getID(), "UnixUser Site", 
						old_site_name, "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_user.getID(), "UnixUser Password", 
						"******", "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_user.getID(), "UnixUser FTP Path", 
						old_user.getFTP_PATH(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_user.getID(), "UnixUser SCP Path", 
						old_user.getSCP_PATH(), "");
				
			}
			
		}
		else if(OBJECT_TYPE instanceof IFaceEntry){
			
			// Interface entries are audited only on Update, and an Add or a null NEW_VALUE writes
			// nothing. ITEM_ID is 0 on every row here, as in the routing, DNS, date, alert,
			// administration and access-list branches.
			if(NEW_VALUE != null){
				
				IFaceEntry new_interface = (IFaceEntry) NEW_VALUE;
				
				if("Update".equals(ACTION)){
					
					IFaceEntry old_interface = (IFaceEntry) OLD_VALUE;
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Interface Name", old_interface.getName(), new_interface.getName());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Interface IP", old_interface.getIp(), new_interface.getIp());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Interface SubNet Mask", old_interface.getSubnetMask(), new_interface.getSubnetMask());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Interface DHCP", old_interface.getBootProTo(), new_interface.getBootProTo());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Interface Speed", old_interface.getSpeed(), new_interface.getSpeed());
					
				}
				
			}

		}
		else if(OBJECT_TYPE instanceof RoutingEntry){
			
			// Routes are audited on Add, Update and delete, with four fields each: destination,
			// subnet mask, gateway and interface.
			if(NEW_VALUE != null){
				
				RoutingEntry new_route = (RoutingEntry) NEW_VALUE;
				
				if("Add".equals(ACTION)){
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Route Destination", "", new_route.getDestination());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Route Subnet Mask", "", new_route.getGenmask());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Route Gateway", "", new_route.getGateway());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Route Interface", "", new_route.getIface());
					
				}
				else if("Update".equals(ACTION)){
					
					RoutingEntry old_route = (RoutingEntry) OLD_VALUE;
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Route Destination", old_route.getDestination(), new_route.getDestination());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Route Subnet Mask", old_route.getGenmask(), new_route.getGenmask());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Route Gateway", old_route.getGateway(), new_route.getGateway());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Route Interface", old_route.getIface(), new_route.getIface());
					
				}
				
			}
			else{
				
				RoutingEntry old_route = (RoutingEntry) OLD_VALUE;
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Route Destination", old_route.getDestination(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Route Subnet Mask", old_route.getGenmask(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Route Gateway", old_route.getGateway(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Route Interface", old_route.getIface(), "");
			
			}
			
		}
		else if(OBJECT_TYPE instanceof DNSEntry){
			
			// Only Update writes rows for DNS entries: primary, secondary, tertiary server and
			// domain name.
			if(NEW_VALUE != null){
				
				DNSEntry new_dns = (DNSEntry) NEW_VALUE;

				if("Update".equals(ACTION)){
					
					DNSEntry old_dns = (DNSEntry) OLD_VALUE;
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "DNS Primary", old_dns.getPrimary(), new_dns.getPrimary());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "DNS Secondary", old_dns.getSecondary(), new_dns.getSecondary());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "DNS Tritaty", old_dns.getTertiary(), new_dns.getTertiary());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "DNS Domain Name", old_dns.getDomainName(), new_dns.getDomainName());
					
				}
				
			}
		}
		else if(OBJECT_TYPE instanceof DateEntry){
			
			// Only Update writes rows for DateEntry, and all nine time fields are written whether
			// or not they changed.
			if(NEW_VALUE != null){
				
				DateEntry new_time = (DateEntry) NEW_VALUE;
				
				if("Update".equals(ACTION)){
					
					DateEntry old_time = (DateEntry) OLD_VALUE;

					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Current Time", old_time.getCURRENT_TIME_(), new_time.getCURRENT_TIME_());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "NTP Time Zone", old_time.getNTP_TIMEZONE(), new_time.getNTP_TIMEZONE());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "NTP Primary Server", old_time.getPRIMARY_SERVER(), new_time.getPRIMARY_SERVER());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "NTP Secondary Server", old_time.getSECONDARY_SERVER(), new_time.getSECONDARY_SERVER());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Static Time Zone", old_time.getSTATIC_TIMEZONE(), new_time.getSTATIC_TIMEZONE());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Static or NTP", old_time.getSTATIC_OR_NTP(), new_time.getSTATIC_OR_NTP());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Static Day Of Month", String.valueOf(old_time.getDAY_OF_MONTH()), String.valueOf(new_time.getDAY_OF_MONTH()));
					
					// The stored month is raised by one before it is written, so 0 is recorded as
					// "1" and 11 as "12". Day and year are written as stored.
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Static Month", String.valueOf(old_time.getMONTH_() + 1), String.valueOf(new_time.getMONTH_() + 1));
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Static Year", String.valueOf(old_time.getYEAR_()), String.valueOf(new_time.getYEAR_()));
					
				}
				
			}
			
		}
		else if(OBJECT_TYPE instanceof AlertEntry){
			
			// Alert settings are audited only on Update.
			if(NEW_VALUE != null){
				
				AlertEntry new_alert = (AlertEntry) NEW_VALUE;

				if("Update".equals(ACTION)){
					
					AlertEntry old_alert = (AlertEntry) OLD_VALUE;
					
					// StringUtils.equals accepts null on either side, and two nulls count as
					// unchanged, so a password missing on both sides is written as the mask.
					boolean identical_smtp_password = false;
					if (StringUtils.equals(old_alert.getSmtpPassword(), new_alert.getSmtpPassword())){
						identical_smtp_password = true;
					}
					
					boolean identical_snmp_authPassword = false;
					if (StringUtils.equals(old_alert.getSnmpMonitoringPassword(), new_alert.getSnmpMonitoringPassword())){
						identical_snmp_authPassword = true;
					}
					
					boolean identical_snmp_privPassword = false;
					if (StringUtils.equals(old_alert.getSnmpMonitoringPrivacyPassword(), new_alert.getSnmpMonitoringPrivacyPassword())){
						identical_snmp_privPassword = true;
					}
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "SMTP IP Address", old_alert.getSmtpHost(), new_alert.getSmtpHost());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "SMTP Port", String.valueOf(old_alert.getSmtpPort()), String.valueOf(new_alert.getSmtpPort()));
					
					if(identical_smtp_password){
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "SMTP Password", "******", "******");
					}else{
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "SMTP Password", "1", "2");
					}
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "SMTP Sender", old_alert.getSmtpSenderAddress(), new_alert.getSmtpSenderAddress());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "SMTP Username", old_alert.getSmtpUsername(), new_alert.getSmtpUsername());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "SNMP IP Address", old_alert.getSnmpMonitoringHost(), new_alert.getSnmpMonitoringHost());
					
					if(identical_snmp_privPassword){
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "SNMP Privacy Password", "******", "******");
					}else{
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "SNMP Privacy Password", "1", "2");
					}
					
					if(identical_snmp_authPassword){
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "SNMP Authentication Password", "******", "******");
					}else{
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "SNMP Authentication Password", "1", "2");
					}
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "SNMP Username", old_alert.getSnmpMonitoringUsername(), new_alert.getSnmpMonitoringUsername());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "SNMP RO Community", old_alert.getSnmpMonitoringRoCommunity(), new_alert.getSnmpMonitoringRoCommunity());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "SNMP Version", old_alert.getSnmpMonitoringVersion(), new_alert.getSnmpMonitoringVersion());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Syslog IP Address", old_alert.getSyslogServerHost(), new_alert.getSyslogServerHost());
					
				}
			
			}
			
		}
		else if(OBJECT_TYPE instanceof Administration){
			
			// Administration is audited only on Update. It writes rows for retention, encryption,
			// server IP, two RADIUS servers, LDAP, monitoring, agent NAT and cluster settings;
			// which cluster rows appear depends on the machine states.
			if(NEW_VALUE != null){
				
				Administration new_administration = (Administration) NEW_VALUE;
				
				if("Update".equals(ACTION)){
					
					Administration old_administration = (Administration) OLD_VALUE;
					
					// BACKUP_RETENTION is split on "-" and its first two parts are joined by a
					// space, so "7-x" becomes "7 x". A value without a hyphen makes index 1 throw
					// and stops Insert, and parts after the second are dropped.
					String[] old_retention_arr = old_administration.getBACKUP_RETENTION().split("-");
					String old_retention_final_name = old_retention_arr[0] + " " + old_retention_arr[1];
					
					String[] new_retention_arr = new_administration.getBACKUP_RETENTION().split("-");
					String new_retention_final_name = new_retention_arr[0] + " " + new_retention_arr[1];
					
					String encrypt_backup_files_old = "No";
					if(old_administration.getISENCRYPTED()){
						encrypt_backup_files_old = "yes";
					}
					
					String encrypt_backup_files_new = "No";
					if(new_administration.getISENCRYPTED()){
						encrypt_backup_files_new = "yes";
					}
					
					String monitorEnableOld = "No";
					if(old_administration.getMONITOR_ENABLE()){
						monitorEnableOld = "Yes";
					}
					
					String monitorEnableNew = "No";
					if(new_administration.getMONITOR_ENABLE()){
						monitorEnableNew = "Yes";
					}
					
					String agentNatIpEnableOld = "No";
					if(old_administration.getAGENT_NAT_IP_ENABLE()){
						agentNatIpEnableOld = "Yes";
					}

					String agentNatIpEnableNew = "No";
					if(new_administration.getAGENT_NAT_IP_ENABLE()){
						agentNatIpEnableNew = "Yes";
					}

					// LDAP schedules are looked up with site id 0, and a schedule that is not
					// found leaves its name empty.
					Schedule ldap_schedule_old = dbScheduleManager.SelectByID(0, old_administration.getLDAP_SCHEDULE_ID());
					String ldap_schedule_old_name = "";
					if(ldap_schedule_old != null){
						ldap_schedule_old_name = ldap_schedule_old.getNAME();
					}
					
					Schedule ldap_schedule_new = dbScheduleManager.SelectByID(0, new_administration.getLDAP_SCHEDULE_ID());
					String ldap_schedule_new_name = "";
					if(ldap_schedule_new != null){
						ldap_schedule_new_name = ldap_schedule_new.getNAME();
					}
					// The RADIUS secrets and LDAP password are compared with StringUtils.equals,
					// which accepts nulls. Each is later written as masks or as "1" and "2".
					boolean identical_radius1_secret = false;
					if(StringUtils.equals(old_administration.getRADIUS_SECRET1(),new_administration.getRADIUS_SECRET1())){
						identical_radius1_secret = true;
					}
					
					boolean identical_radius2_secret = false;
					if(StringUtils.equals(old_administration.getRADIUS_SECRET2(),new_administration.getRADIUS_SECRET2())){
						identical_radius2_secret = true;
					}

					boolean identical_ldap_password = false;
					if(StringUtils.equals(old_administration.getLDAP_PASSWORD(),new_administration.getLDAP_PASSWORD())){
						identical_ldap_password = true;
					}

					// Rows follow a fixed order: retention, encryption, server IP, RADIUS 1,
					// RADIUS 2, LDAP, monitor, agent NAT, then cluster.
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Retention", old_retention_final_name, new_retention_final_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Encrypt Backup Files", encrypt_backup_files_old, encrypt_backup_files_new);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Administration Server IP", old_administration.getSERVER_IP(), new_administration.getSERVER_IP());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Use Radius Authentication 1", old_administration.getUSE_RADIUS1(), new_administration.getUSE_RADIUS1());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "RADIUS Authentication 1 Server", old_administration.getRADIUS_SERVER1(), new_administration.getRADIUS_SERVER1());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "RADIUS Authentication 1 Port", String.valueOf(old_administration.getRADIUS_PORT1()), String.valueOf(new_administration.getRADIUS_PORT1()));
					
					if(identical_radius1_secret){
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "RADIUS Authentication 1 Secret Key", "******", "******");
					}else{
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "RADIUS Authentication 1 Secret Key", "1", "2");
					}
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Use Radius Authentication 2", old_administration.getUSE_RADIUS2(), new_administration.getUSE_RADIUS2());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "RADIUS Authentication 2 Server", old_administration.getRADIUS_SERVER2(), new_administration.getRADIUS_SERVER2());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "RADIUS Authentication 2 Port", String.valueOf(old_administration.getRADIUS_PORT2()), String.valueOf(new_administration.getRADIUS_PORT2()));
					
					if(identical_radius2_secret){
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "RADIUS Authentication 2 Secret Key", "******", "******");
					}else{
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "RADIUS Authentication 2 Secret Key", "1", "2");
					}

					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Use LDAP", old_administration.getUSE_LDAP(), new_administration.getUSE_LDAP());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "LDAP Hostname", old_administration.getLDAP_HOSTNAME(), new_administration.getLDAP_HOSTNAME());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "LDAP Port", String.valueOf(old_administration.getLDAP_PORT()), String.valueOf(new_administration.getLDAP_PORT()));
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "LDAP Username", old_administration.getLDAP_USERNAME(), new_administration.getLDAP_USERNAME());
					
					if(identical_ldap_password){
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "LDAP Password", "******", "******");
					}else{
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "LDAP Password", "1", "2");
					}
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "LDAP Base DN", old_administration.getLDAP_BASE_DN(), new_administration.getLDAP_BASE_DN());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "LDAP Schedule", ldap_schedule_old_name, ldap_schedule_new_name);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Monitor Enable", monitorEnableOld, monitorEnableNew);

					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Agent NAT IP Enable", agentNatIpEnableOld, agentNatIpEnableNew);

					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Agent NAT IP", old_administration.getAGENT_NAT_IP(), new_administration.getAGENT_NAT_IP());

					// Both CLUSTER objects must be non-null, because their flags are read directly
					// below.
					ClusterConfiguration oldCluster = old_administration.getCLUSTER();
					ClusterConfiguration newCluster = new_administration.getCLUSTER();

					String clusterEnableOld = "No";
					if (oldCluster.getCLUSTER_ENABLE()) {
						clusterEnableOld = "Yes";
					}

					String clusterEnableNew = "No";
					if (newCluster.getCLUSTER_ENABLE()) {
						clusterEnableNew = "Yes";
					}

					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Cluster Enable", clusterEnableOld, clusterEnableNew);

					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Cluster Machine State",
							oldCluster.getMACHINE_STATE(),
							newCluster.getMACHINE_STATE());

					
					// The cluster rows that follow depend on both machine states. When both are
					// "passive", only Primary Server IP is written. When both are "active", the
					// secondary IP, username, password and sync schedule are written. Any other
					// pair, including a change from passive to active, writes all five.
					if ("passive".equals(oldCluster.getMACHINE_STATE()) && "passive".equals(newCluster.getMACHINE_STATE())) {
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Primary Server IP",
								oldCluster.getPRIMARY_SERVER_IP(),
								newCluster.getPRIMARY_SERVER_IP());
					} else if ("active".equals(oldCluster.getMACHINE_STATE()) && "active".equals(newCluster.getMACHINE_STATE())) {

						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Secondary Server IP",
								oldCluster.getSECONDARY_SERVER_IP(),
								newCluster.getSECONDARY_SERVER_IP());
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Secondary Server Username",
								oldCluster.getSECONDARY_SERVER_SSH_USERNAME(),
								newCluster.getSECONDARY_SERVER_SSH_USERNAME());

						// The secondary SSH password is compared with StringUtils.equals and
						// written as masks or as "1" and "2", like the other secrets.
						boolean identicalSecondaryServerPassword = false;
						if (StringUtils.equals(oldCluster.getSECONDARY_SERVER_SSH_PASSWORD(),newCluster.getSECONDARY_SERVER_SSH_PASSWORD())){
							identicalSecondaryServerPassword = true;
						}

						if (identicalSecondaryServerPassword){
							InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Secondary Server Password", "******", "******");
						} else {
							InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Secondary Server Password", "1", "2");
						}

						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Sync Schedule",
								oldCluster.getSYNC_SCHEDULE(),
								newCluster.getSYNC_SCHEDULE());
					} else {

						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Secondary Server IP",
								oldCluster.getSECONDARY_SERVER_IP(),
								newCluster.getSECONDARY_SERVER_IP());
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Secondary Server Username",
								oldCluster.getSECONDARY_SERVER_SSH_USERNAME(),
								newCluster.getSECONDARY_SERVER_SSH_USERNAME());

						boolean identicalSecondaryServerPassword = false;
						if (StringUtils.equals(oldCluster.getSECONDARY_SERVER_SSH_PASSWORD(),newCluster.getSECONDARY_SERVER_SSH_PASSWORD())){
							identicalSecondaryServerPassword = true;
						}

						if (identicalSecondaryServerPassword){
							InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Secondary Server Password", "******", "******");
						} else {
							InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Secondary Server Password", "1", "2");
						}

						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Sync Schedule",
								oldCluster.getSYNC_SCHEDULE(),
								newCluster.getSYNC_SCHEDULE());

						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Primary Server IP",
								oldCluster.getPRIMARY_SERVER_IP(),
								newCluster.getPRIMARY_SERVER_IP());

					}

					// The Shared Key and Last Successful Sync rows are written for every
					// machine-state combination.
					boolean identicalSharedKeyPassword = false;
					if (StringUtils.equals(oldCluster.getSHARED_SECRET(), newCluster.getSHARED_SECRET())) {
						identicalSharedKeyPassword = true;
					}

					if (identicalSharedKeyPassword) {
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Shared Key",
								"******", "******");
					} else {
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Shared Key", "1",
								"2");

					}

					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Last Successful Sync",
							oldCluster.getLAST_SYNC(),
							newCluster.getLAST_SYNC());
					
				}
				
			}
			
		}
		else if(OBJECT_TYPE instanceof IpTablesEntry){
			
			// Access entries record IP address, subnet mask, and web and SSH access as "Yes" or
			// "No" on Add, Update and delete.
			if(NEW_VALUE != null){
				
				IpTablesEntry new_access = (IpTablesEntry) NEW_VALUE;
			
				String new_web_access = "No";
				if(new_access.isWebAccess()){
					new_web_access = "Yes";
				}
				
				String new_ssh_access = "No";
				if(new_access.isSshAccess()){
					new_ssh_access = "Yes";
				}
				
				if("Add".equals(ACTION)){
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "IP Address", 
							"", new_access.getIpAddress());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Subnet mask", 
							"", new_access.getSubNetMask());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Web Access", 
							"", new_web_access);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "SSH Access", 
							"", new_ssh_access);
					
				}
				else if("Update".equals(ACTION)){
					
					// Old access flags are converted the same way, so both sides of each row use
					// the "Yes"/"No" form.
					IpTablesEntry old_access = (IpTablesEntry) OLD_VALUE;
					
					String old_web_access = "No";
					if(old_access.isWebAccess()){
						old_web_access = "Yes";
					}
					
					String old_ssh_access = "No";
					if(old_access.isSshAccess()){
						old_ssh_access = "Yes";
					}
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "IP Address", old_access.getIpAddress(), new_access.getIpAddress());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Subnet mask", old_access.getSubNetMask(), new_access.getSubNetMask());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Web Access", old_web_access, new_web_access);
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "SSH Access", old_ssh_access, new_ssh_access);
					
				}
				
				
			}
			else{
				
				IpTablesEntry old_access = (IpTablesEntry) OLD_VALUE;
				
				String old_web_access = "No";
				if(old_access.isWebAccess()){
					old_web_access = "Yes";
				}
				
				String old_ssh_access = "No";
				if(old_access.isSshAccess()){
					old_ssh_access = "Yes";
				}
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "IP Address", old_access.getIpAddress(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Subnet mask", old_access.getSubNetMask(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "Web Access", old_web_access, "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), 0, "SSH Access", old_ssh_access, "");
				
			}
			
		}
		else if(OBJECT_TYPE instanceof Site){
			
			// Site rows hold the site's name and its simple and complex allowed counts, the counts
			// written as decimal text and ITEM_ID set to the site's id.
			if(NEW_VALUE != null){
				
				Site new_site = (Site) NEW_VALUE;
				
				if("Add".equals(ACTION)){
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_site.getId(), "IP Address", 
							"", new_site.getName());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_site.getId(), "Simple Devices", 
							"", String.valueOf(new_site.getBackupsSimpleAllowed()));
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_site.getId(), "Complex Devices", 
							"", String.valueOf(new_site.getBackupsComplexAllowed()));
					
				}
				else if("Update".equals(ACTION)){
					
					Site old_site = (Site) OLD_VALUE;
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_site.getId(), "IP Address", old_site.getName(), new_site.getName());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_site.getId(), "Simple Devices", String.valueOf(old_site.getBackupsSimpleAllowed()), String.valueOf(new_site.getBackupsSimpleAllowed()));
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_site.getId(), "Complex Devices", String.valueOf(old_site.getBackupsComplexAllowed()), String.valueOf(new_site.getBackupsComplexAllowed()));
					
				}
				
			}
			else{
				
				Site old_site = (Site) OLD_VALUE;
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_site.getId(), "IP Address", old_site.getName(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_site.getId(), "Simple Devices", String.valueOf(old_site.getBackupsSimpleAllowed()), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_site.getId(), "Complex Devices", String.valueOf(old_site.getBackupsComplexAllowed()), "");
				
			}
			
		}
		else if(OBJECT_TYPE instanceof Agent){
			
			// Agent rows record name, IP, masked shared secret, status and the synchronized flag
			// as "Yes" or "No".
			if(NEW_VALUE != null){
				
				Agent new_agent = (Agent) NEW_VALUE;
				
				String new_sync = "No";
				if(new_agent.isSynchronized()){
					new_sync = "Yes";
				}
				
				if("Add".equals(ACTION)){
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_agent.getID(), "Agent Name", 
							"", new_agent.getNAME());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_agent.getID(), "Agent IP", 
							"", new_agent.getIP());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_agent.getID(), "Shared Secret", 
							"", "******");
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_agent.getID(), "Status", 
							"", new_agent.getSTATUS());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_agent.getID(), "Synchronized", 
							"", new_sync);
					
				}
				else if("Update".equals(ACTION)){
					
					Agent old_agent = (Agent) OLD_VALUE;
					
					String old_sync = "No";
					if(old_agent.isSynchronized()){
						old_sync = "Yes";
					}
					
					boolean identical_shared_secret = false;
					// StringUtils.equals accepts a null secret on either side, so an agent without
					// a shared secret does not break the comparison.
					if(StringUtils.equals(old_agent.getSHARED_SECRET(), new_agent.getSHARED_SECRET())){
						identical_shared_secret = true;
					}
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_agent.getID(), "Agent Name", old_agent.getNAME(), new_agent.getNAME());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_agent.getID(), "Agent IP", old_agent.getIP(), new_agent.getIP());
					
					if(identical_shared_secret){
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_agent.getID(), "Shared Secret", "******", "******");
					}else{
						InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_agent.getID(), "Shared Secret", "1", "2");
					}
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_agent.getID(), "Status", old_agent.getSTATUS(), new_agent.getSTATUS());
					
					InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), new_agent.getID(), "Synchronized", old_sync, new_sync);
					
				}
				
			}
			else{
				
				Agent old_agent = (Agent) OLD_VALUE;
				
				String old_sync = "No";
				if(old_agent.isSynchronized()){
					old_sync = "Yes";
				}
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_agent.getID(), "Agent Name", old_agent.getNAME(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_agent.getID(), "Agent IP", old_agent.getIP(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_agent.getID(), "Shared Secret", "******", "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_agent.getID(), "Status", old_agent.getSTATUS(), "");
				
				InsertSingleRecord(AUDIT_ID, OBJECT_TYPE.getClass().getSimpleName(), old_agent.getID(), "Synchronized", old_sync, "");
				
			}
			
		}
		else if(OBJECT_TYPE instanceof DeviceHistory){
			// Only an ACTION of "delete", in any letter case, gets past this test; add and update
			// of a DeviceHistory write nothing. A null OLD_VALUE also writes nothing.
			if(!"add".equalsIgnoreCase(ACTION) && !"update".equalsIgnoreCase(ACTION) && "delete".equalsIgnoreCase(ACTION)) {
				if(OLD_VALUE != null) {
					DeviceHistory oldDeviceHistory = (DeviceHistory)OLD_VALUE;
					
					// ITEM_TYPE comes from the history object's own class rather than from
					// OBJECT_TYPE, and ITEM_ID is the history entry's ID.
					String deviceHistoryType = oldDeviceHistory.getClass().getSimpleName();
					int deviceHistoryId = oldDeviceHistory.getID();
					
					// The device is looked up with 0 as second argument, and a device that is not
					// found drops its two rows. Both timestamps must be non-null, because toString
					// is called on them.
					Device device = dbDeviceManager.selectByID(oldDeviceHistory.getDEVICE_ID(), 0);
					Agent agent = dbAgentsManager.selectSingleAgentByID(oldDeviceHistory.getAgentID(), 0);
					
					InsertSingleRecord(AUDIT_ID, deviceHistoryType, deviceHistoryId, "ID", String.valueOf(oldDeviceHistory.getID()), "");
					InsertSingleRecord(AUDIT_ID, deviceHistoryType, deviceHistoryId, "Type", oldDeviceHistory.getEXECUTIONTYPE(), "");
					InsertSingleRecord(AUDIT_ID, deviceHistoryType, deviceHistoryId, "Status", oldDeviceHistory.getSTATUS(), "");
					InsertSingleRecord(AUDIT_ID, deviceHistoryType, deviceHistoryId, "Reason", oldDeviceHistory.getSTATUSREASON(), "");
					// Agent rows are written only for a positive agent id whose agent can still be
					// found; otherwise its two rows are left out.
					if(oldDeviceHistory.getAgentID() > 0 && agent != null) {
						InsertSingleRecord(AUDIT_ID, deviceHistoryType, deviceHistoryId, "Agent ID", String.valueOf(agent.getID()), "");
						InsertSingleRecord(AUDIT_ID, deviceHistoryType, deviceHistoryId, "Agent Name",agent.getNAME(), "");
					}
					if(device != null) {
						InsertSingleRecord(AUDIT_ID, deviceHistoryType, deviceHistoryId, "Device ID", String.valueOf(device.getDEVICE_ID()), "");
						InsertSingleRecord(AUDIT_ID, deviceHistoryType, deviceHistoryId, "Device Name", device.getDEVICE_NAME(), "");
					}
					InsertSingleRecord(AUDIT_ID, deviceHistoryType, deviceHistoryId, "Start Time", oldDeviceHistory.getBEGINTIMESTAMP().toString(), "");
					InsertSingleRecord(AUDIT_ID, deviceHistoryType, deviceHistoryId, "End Time", oldDeviceHistory.getENDTIMESTAMP().toString(), "");
				}
			}
		} else if(OBJECT_TYPE instanceof BackBoxRole) {
			// Role actions are matched ignoring case, unlike the exact "Add" and "Update" checks
			// above. Each path also tests the value classes, so a null or mismatched object writes
			// nothing instead of throwing.
			if("add".equalsIgnoreCase(ACTION)) {
				if(NEW_VALUE != null && NEW_VALUE instanceof BackBoxRole) {
					BackBoxRole newRole = (BackBoxRole)NEW_VALUE;
					
					String roleType = OBJECT_TYPE.getClass().getSimpleName();
					int roleId = newRole.getId();
					
					InsertSingleRecord(AUDIT_ID, roleType, roleId, "Role Name", "", newRole.getRoleName());
				}
			}
			else if("update".equalsIgnoreCase(ACTION)) {
				if(OLD_VALUE != null && NEW_VALUE != null && OLD_VALUE instanceof BackBoxRole && NEW_VALUE instanceof BackBoxRole) {
					BackBoxRole oldRole = (BackBoxRole)OLD_VALUE;
					BackBoxRole newRole = (BackBoxRole)NEW_VALUE;
					
					String roleType = OBJECT_TYPE.getClass().getSimpleName();
					int roleId = newRole.getId();
					
					InsertSingleRecord(AUDIT_ID, roleType, roleId, "Role Name", oldRole.getRoleName(), newRole.getRoleName());
					
					// Permissions are compared in two passes keyed by section and action: the
					// first walks the old list, the second the new one. Entries that are null or
					// fail validate() are skipped in both passes. For example, old [S1/A1] and new
					// [S1/A1, S2/A2] give rows for the changed categories of S1/A1 plus eight
					// addition rows for S2/A2.
					List<BackBoxPermission> oldPermissions = oldRole.getPermissions();
					List<BackBoxPermission> newPermissions = newRole.getPermissions();
					
					for(BackBoxPermission oldPermission : oldPermissions) {
						if(oldPermission != null && oldPermission.validate()) {
							boolean matchFlag = false;
							for(BackBoxPermission newPermission : newPermissions) {
								if(newPermission != null && newPermission.validate()) {
									// Only the first new entry with the same section and action is
									// used, because the break below ends the search. A row is
									// written for each of the eight categories whose two values
									// pass the != test, using toString of each value.
									if(oldPermission.getSection().equals(newPermission.getSection()) && oldPermission.getAction().equals(newPermission.getAction())) {
										if(oldPermission.getReadPermission() != newPermission.getReadPermission()) {
											InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + oldPermission.getSection() + ", Action: " + oldPermission.getAction() + ", Category: READ", oldPermission.getReadPermission().toString(), newPermission.getReadPermission().toString());
										}
										
										if(oldPermission.getAddPermission() != newPermission.getAddPermission()) {
											InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + oldPermission.getSection() + ", Action: " + oldPermission.getAction() + ", Category: ADD", oldPermission.getAddPermission().toString(), newPermission.getAddPermission().toString());
										}
										
										if(oldPermission.getEditPermission() != newPermission.getEditPermission()) {
											InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + oldPermission.getSection() + ", Action: " + oldPermission.getAction() + ", Category: EDIT", oldPermission.getEditPermission().toString(), newPermission.getEditPermission().toString());
										}
										
										if(oldPermission.getDeletePermission() != newPermission.getDeletePermission()) {
											InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + oldPermission.getSection() + ", Action: " + oldPermission.getAction() + ", Category: DELETE", oldPermission.getDeletePermission().toString(), newPermission.getDeletePermission().toString());
										}
										
										if(oldPermission.getDownloadPermission() != newPermission.getDownloadPermission()) {
											InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + oldPermission.getSection() + ", Action: " + oldPermission.getAction() + ", Category: DOWNLOAD", oldPermission.getDownloadPermission().toString(), newPermission.getDownloadPermission().toString());
										}
										
										if(oldPermission.getRestorePermission() != newPermission.getRestorePermission()) {
											InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + oldPermission.getSection() + ", Action: " + oldPermission.getAction() + ", Category: RESTORE", oldPermission.getRestorePermission().toString(), newPermission.getRestorePermission().toString());
										}
										
										if(oldPermission.getRunPermission() != newPermission.getRunPermission()) {
											InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + oldPermission.getSection() + ", Action: " + oldPermission.getAction() + ", Category: RUN", oldPermission.getRunPermission().toString(), newPermission.getRunPermission().toString());
										}
										
										if(oldPermission.getTerminatePermission() != newPermission.getTerminatePermission()) {
											InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + oldPermission.getSection() + ", Action: " + oldPermission.getAction() + ", Category: TERMINATE", oldPermission.getTerminatePermission().toString(), newPermission.getTerminatePermission().toString());
										}
										
										matchFlag = true;
										break;
									}
								}
							}
							
							// An old entry with no counterpart is recorded as removed: eight rows,
							// one per category, each with an empty new value.
							if(!matchFlag) {
								InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + oldPermission.getSection() + ", Action: " + oldPermission.getAction() + ", Category: READ", oldPermission.getReadPermission().toString(), "");
								InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + oldPermission.getSection() + ", Action: " + oldPermission.getAction() + ", Category: ADD", oldPermission.getAddPermission().toString(), "");
								InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + oldPermission.getSection() + ", Action: " + oldPermission.getAction() + ", Category: EDIT", oldPermission.getEditPermission().toString(), "");
								InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + oldPermission.getSection() + ", Action: " + oldPermission.getAction() + ", Category: DELETE", oldPermission.getDeletePermission().toString(), "");
								InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + oldPermission.getSection() + ", Action: " + oldPermission.getAction() + ", Category: DOWNLOAD", oldPermission.getDownloadPermission().toString(), "");
								InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + oldPermission.getSection() + ", Action: " + oldPermission.getAction() + ", Category: RESTORE", oldPermission.getRestorePermission().toString(), "");
								InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + oldPermission.getSection() + ", Action: " + oldPermission.getAction() + ", Category: RUN", oldPermission.getRunPermission().toString(), "");
								InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + oldPermission.getSection() + ", Action: " + oldPermission.getAction() + ", Category: TERMINATE", oldPermission.getTerminatePermission().toString(), "");
							}
						}
					}
					
					for(BackBoxPermission newPermission : newPermissions) {
						if(newPermission != null && newPermission.validate()) {
							boolean matchFlag = false;
							// This pass only checks whether a counterpart exists. Changes to
							// matched entries were written by the first pass, so no entry is
							// recorded twice.
							for(BackBoxPermission oldPermission : oldPermissions) {
								if(oldPermission != null && oldPermission.validate()) {
									if(oldPermission.getSection().equals(newPermission.getSection()) && oldPermission.getAction().equals(newPermission.getAction())) {
										matchFlag = true;
										break;
									}
								}
							}
							
							if(!matchFlag) {
								// The field name includes the category, so each of these eight
								// addition rows can be told apart on its own.
								InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + newPermission.getSection() + ", Action: " + newPermission.getAction() + ", Category: READ", "", newPermission.getReadPermission().toString());
								InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + newPermission.getSection() + ", Action: " + newPermission.getAction() + ", Category: ADD", "", newPermission.getAddPermission().toString());
								InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + newPermission.getSection() + ", Action: " + newPermission.getAction() + ", Category: EDIT", "", newPermission.getEditPermission().toString());
								InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + newPermission.getSection() + ", Action: " + newPermission.getAction() + ", Category: DELETE", "", newPermission.getDeletePermission().toString());
								InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + newPermission.getSection() + ", Action: " + newPermission.getAction() + ", Category: DOWNLOAD", "", newPermission.getDownloadPermission().toString());
								InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + newPermission.getSection() + ", Action: " + newPermission.getAction() + ", Category: RESTORE", "", newPermission.getRestorePermission().toString());
								InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + newPermission.getSection() + ", Action: " + newPermission.getAction() + ", Category: RUN", "", newPermission.getRunPermission().toString());
								InsertSingleRecord(AUDIT_ID, roleType, roleId, "Section: " + newPermission.getSection() + ", Action: " + newPermission.getAction() + ", Category: TERMINATE", "", newPermission.getTerminatePermission().toString());
							}
						}
					}
				}
			} else if("delete".equalsIgnoreCase(ACTION)) {
				// Delete writes only the role name; the role's permissions are not listed.
				if(OLD_VALUE != null && OLD_VALUE instanceof BackBoxRole) {
					BackBoxRole oldRole = (BackBoxRole)OLD_VALUE;
					
					String roleType = OBJECT_TYPE.getClass().getSimpleName();
					int roleId = oldRole.getId();
					
					InsertSingleRecord(AUDIT_ID, roleType, roleId, "Role Name", oldRole.getRoleName(), "");
				}
			}
		}
		
	}
	
	/**
	 * Returns every AUDIT_ITEMS row whose AUDIT_ID equals audit_id, each mapped to an AuditItem
	 * with the same seven columns. There is no ORDER BY, so row order is whatever the database
	 * returns. No match gives an empty list, not null. SQLExceptions reach the caller, and the
	 * connection, statement and result set are closed in the finally block either way.
	 */
	public List<AuditItem> SelectRecord(int audit_id) throws SQLException {
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		List<AuditItem> auditItemList = new ArrayList<AuditItem>();

		try {
		
			// The id is bound as a parameter rather than joined into the SQL text, so the logged
			// query shows only the placeholder.
			String strQUERY = "SELECT ID, AUDIT_ID, ITEM_TYPE, ITEM_ID, CHANGED_FIELD_NAME, OLD_FIELD_VALUE, NEW_FIELD_VALUE FROM AUDIT_ITEMS WHERE AUDIT_ID=?";
			logger.debug(strQUERY);

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			
			preparedStatement.setInt(1, audit_id);
			
			resultSet = preparedStatement.executeQuery();
			
			while (resultSet.next()) {
				
				// Columns are read by name. Rows written with ITEM_ID 0 for system settings come
				// back with item id 0.
				AuditItem auditItem = new AuditItem(resultSet.getInt("ID"), 
						resultSet.getInt("AUDIT_ID"),
						resultSet.getString("ITEM_TYPE"),
						resultSet.getInt("ITEM_ID"),
						resultSet.getString("CHANGED_FIELD_NAME"),
						resultSet.getString("OLD_FIELD_VALUE"),
						resultSet.getString("NEW_FIELD_VALUE"));
				
				auditItemList.add(auditItem);
			}
			
		} finally {
			// Runs on success and on failure alike, so the connection is returned even when the
			// query throws.
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return auditItemList;
	}
	
	/**
	 * Inserts one AUDIT_ITEMS row on a connection of its own and closes it in the finally block.
	 * Any failure, including the two checks below, is caught, logged and not rethrown, so Insert
	 * goes on with its next row and a row that was not stored appears only in the log.
	 */
	private void InsertSingleRecord(int AUDIT_ID, String ITEM_TYPE, int ITEM_ID, String CHANGED_FIELD_NAME, String OLD_FIELD_VALUE, String NEW_FIELD_VALUE) throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		ResultSet generatedKeys = null;

		try {
			connection = dbManager.getConnection();
			// RETURN_GENERATED_KEYS must be requested here for getGeneratedKeys below to return
			// the new row's key.
			preparedStatement = connection.prepareStatement("INSERT INTO AUDIT_ITEMS (AUDIT_ID, ITEM_TYPE, ITEM_ID, " + 
					 "CHANGED_FIELD_NAME, OLD_FIELD_VALUE, NEW_FIELD_VALUE) VALUES(?, ?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);

			preparedStatement.setInt(1, AUDIT_ID);
			preparedStatement.setString(2, ITEM_TYPE);
			preparedStatement.setInt(3, ITEM_ID);
			preparedStatement.setString(4, CHANGED_FIELD_NAME);
			preparedStatement.setString(5, OLD_FIELD_VALUE);
			preparedStatement.setString(6, NEW_FIELD_VALUE);

			int affectedRows = preparedStatement.executeUpdate();

			// These throws only send control to the catch block, which logs the message; the
			// caller does not see them.
			if (affectedRows == 0) {
				throw new SQLException("Creating audit item failed, no rows affected.");
			}

			// The generated key is read only to confirm that the insert produced one. Its value is
			// not returned or stored.
			generatedKeys = preparedStatement.getGeneratedKeys();
			if (!generatedKeys.next()) {
				throw new SQLException("Creating audit item failed, no generated key obtained.");
			}

		} catch (Exception e) {
			logger.error("Creating audit item failed", e);
		} finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}
	}
	
	/**
	 * Renders a colon-separated SCHEDULE string as text. Part 0 picks the kind ("D" gives "Daily",
	 * "W" gives "Weekly", anything else "Monthly"). Part 1 is the interval, part 2 a weekday bit
	 * mask read only for weekly, and parts 3 and 4 are printed after "At" with a colon between
	 * them. For example, "D:2:0:08:05" gives "Daily, Every 2 Days, At 08:05". Fewer than five
	 * parts throw ArrayIndexOutOfBoundsException, and a null schedule throws on split.
	 */
	private String getReadableSchedule(String schedule){

		String[] schedule_array = schedule.split(":");

		String readableSchedule = "";

		if (schedule_array[0].equals("D")) {
			readableSchedule += "Daily, Every " + schedule_array[1] + " Days, ";
		} else if (schedule_array[0].equals("W")) {
			readableSchedule += "Weekly, Every " + schedule_array[1] + " Days, on ";
			// days_array[k] is set when bit 2^k of part 2 is set, so bit 1 is sunday and bit 64 is
			// saturday. The loop walks i = 64, 32, ..., 1 while j counts down from 6 to 0, and
			// bits above 64 are ignored. For "W:1:65:10:30", 65 = 64 + 1 sets saturday and sunday,
			// giving "Weekly, Every 1 Days, on sunday, saturday At 10:30".
			int[] days_array = { 0, 0, 0, 0, 0, 0, 0 };
			int j = 6;
			for (int i = 64; i >= 1; i /= 2) {
				// Part 2 is parsed again on each pass, and a non-numeric value throws
				// NumberFormatException.
				int tmp = Integer.valueOf(schedule_array[2]) & i;
				if (tmp > 0) {
					days_array[j] = 1;
				}
				j--;
			}
			if (days_array[0] == 1) {
				readableSchedule += "sunday, ";
			}
			if (days_array[1] == 1) {
				readableSchedule += "monday, ";
			}
			if (days_array[2] == 1) {
				readableSchedule += "tuesday, ";
			}
			if (days_array[3] == 1) {
				readableSchedule += "wednesday, ";
			}
			if (days_array[4] == 1) {
				readableSchedule += "thursday, ";
			}
			if (days_array[5] == 1) {
				readableSchedule += "friday, ";
			}
			if (days_array[6] == 1) {
				readableSchedule += "saturday ";
			}
		} else {
			// Any kind other than exactly "D" or "W", lowercase letters included, is rendered as
			// monthly.
			readableSchedule += "Monthly, Every " + schedule_array[1] + " Days, ";
		}
		// Appended for every kind directly after the text built so far, for example "Daily, Every
		// 2 Days, " followed by "At 08:05".
		readableSchedule += "At " + schedule_array[3] + ":" + schedule_array[4];

		return readableSchedule;
	}

}
