/*
 * Service layer for sites that checks the caller's site scope, validates names and license state,
 * stores data through the injected site data access object and records each add or modify with the
 * audit manager. addOrModifySite is the main path. It rejects site-scoped callers, then name and
 * license problems, and then hands off to addSite or modifySIte. Those two check that the name is
 * unique and refresh license counts after a successful write. Most failures come back as a Site
 * whose id is -100 and whose name holds the message. deleteSite refuses while users remain in the
 * site.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.BackBoxLicenseStatus;
import com.dornerel.backbox.business.objects.Retention;
import com.dornerel.backbox.business.objects.Site;
import com.dornerel.backbox.business.objects.User;
import com.dornerel.backbox.business.security.Validation;
import com.dornerel.backbox.data.access.IDBSiteManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SiteManager {

	private static final Logger logger = Logger.getLogger(SiteManager.class);
	@Autowired
	private AuditManager auditManager;
	
	@Autowired
	private BackBoxLicenseManager backBoxLicenseManager;

	@Autowired
	private IDBSiteManager dbSiteManager;

	public SiteManager() {
	}

	public List<Site> getSitesFullEntities(int userSite) throws Exception {
		return (dbSiteManager.selectAllSitesFullEntities(userSite));
	}
	
	public List<Site> getSites(int siteId) throws Exception {
		return (dbSiteManager.selectAllSites(siteId));
	}
	
	public int countAllSites(int userSite) throws Exception {
		// Counts by loading the whole site list, so the cost grows with the number of sites.
		return (getSites(userSite).size());
	}

	public Site getSiteByID(int userSite, int ID) throws Exception {
		// A userSite of 0 may read any site, a positive userSite may read only its own id, and a
		// negative one reads nothing. For example, userSite 3 with ID 3 reaches the database,
		// while userSite 3 with ID 5 returns null.
		if (userSite != 0 && (userSite <= 0 || userSite != ID)) {
			return null;
		}
		return dbSiteManager.selectById(ID);
	}

	public Site addOrModifySite(String operation, int userSite, String userName, int id, String name,
			int backupsSimple, int backupsComplex, int healthSimple, int healthComplex, int complianceSimple,
			int complianceComplex, int access, int retentionId, Retention retention, String stringForAuditManager)
			throws Exception {
		// Only callers with userSite 0 or below may add or modify; any positive userSite gets null
		// and nothing is audited.
		if (userSite > 0) {
			return null;
		}
		boolean isValidName = Validation
				.TextWithAllSpatialCharactersAndAllowBackslashValidator(name);
		String okToContinueOrNot = "You can continue";

		// License state is read before the name check but applied after it, so an illegal name is
		// reported first even when the license has expired.
		if (backBoxLicenseManager.getOverallStatus().getBackupsStatus() == BackBoxLicenseStatus.Status.EXPIRED) {
			okToContinueOrNot = "License Expired";
		}

		// Placeholder returned on the failure paths below; id -100 marks it as an error result and
		// its name is replaced by the message.
		Site site = new Site();
		site.setName("Change this name");
		site.setId(-100);
		if (!isValidName) {
			site.setName("Site name contains illegal characters");
			// The invalid-name failure is audited as an update, with the placeholder as both the
			// old and new site, whatever the operation.
			auditManager.updateSite(userName, stringForAuditManager, site, site, "Failure", site.getName());
			return site;
		}
		if (!"You can continue".equals(okToContinueOrNot)) {
			site.setName(okToContinueOrNot);
			auditManager.addSite(userName, stringForAuditManager, site, "Failure", site.getName());
			return site;
		}
		// Any operation other than exactly "Add" is handled as a modify.
		if ("Add".equals(operation)) {
			Site new_site = addSite(name, backupsSimple, backupsComplex, healthSimple, healthComplex, complianceSimple,
					complianceComplex, access, retentionId, retention);
			auditManager.addSite(userName, stringForAuditManager, new_site, "Success", "");
			return new_site;
		} else {
			// The old state is read before the update so the audit can record both; with userSite
			// below 0 this read returns null.
			Site old_site = getSiteByID(userSite, id);
			Site new_site = modifySIte(userSite, id, name, backupsSimple, backupsComplex, healthSimple, healthComplex,
					complianceSimple, complianceComplex, access, retentionId, retention);
			auditManager.updateSite(userName, stringForAuditManager, old_site, new_site, "Success", "");
			return new_site;
		}
	}

	protected Site addSite(String name, int SIMPLE, int COMPLEX, int MONITOR_SIMPLE, int MONITOR_COMPLEX,
			int COMPLIANCE_SIMPLE, int COMPLIANCE_COMPLEX, int ACCESS, int retentionId, Retention retention)
			throws Exception {
		// Names must be unique: if a site already has this name, the result is an error Site with
		// id -100 and nothing is inserted.
		if (dbSiteManager.selectByName(name) == null) {
			try {
				Site returnedSite = dbSiteManager.insert(name, SIMPLE, COMPLEX, MONITOR_SIMPLE, MONITOR_COMPLEX,
						COMPLIANCE_SIMPLE, COMPLIANCE_COMPLEX, ACCESS, retentionId, retention);
				// License counts are refreshed only after a successful insert; an SQLException is
				// logged and turned into an error Site instead of being thrown.
				backBoxLicenseManager.refreshLicenseCounts();
				return returnedSite;
			} catch (SQLException e) {
				logger.error("", e);
				Site ret = new Site();
				ret.setId(-100);
				ret.setName("Creating Site failed");
				return ret;
			}
		} else {
			Site ret = new Site();
			ret.setId(-100);
			ret.setName("Site name exists");
			return ret;
		}
	}

	protected Site modifySIte(int userSite, int ID, String NAME, int SIMPLE, int COMPLEX, int MONITOR_SIMPLE,
			int MONITOR_COMPLEX, int COMPLIANCE_SIMPLE, int COMPLIANCE_COMPLEX, int ACCESS, int retentionId,
			Retention retention) throws Exception {
		Site tmp = dbSiteManager.selectByName(NAME);
		// A site with the same name blocks the update only when it is a different site, so saving
		// a site under its current name goes through.
		if ((tmp != null) && (tmp.getId() != ID)) {
			return (new Site(-100, "Site Name already exist", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null));
		} else {
			try {
				Site returnedSite = dbSiteManager.update(ID, NAME, SIMPLE, COMPLEX, MONITOR_SIMPLE, MONITOR_COMPLEX,
						COMPLIANCE_SIMPLE, COMPLIANCE_COMPLEX, ACCESS, retentionId, retention);
				backBoxLicenseManager.refreshLicenseCounts();
				return returnedSite;
			} catch (SQLException e) {
				logger.error("", e);
				return (new Site(-100, "Updating site failed", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null));
			}
		}

	}

	public void deleteSite(int userSite, int ID, String username) throws Exception {
		try {

			// UsersManager is taken from the application context on each call.
			UsersManager usersManager = (UsersManager) BackBoxSpringController.appContext.getBean("usersManager");
			List<User> usersInSite = usersManager.getAllUsersBySiteId(userSite, ID, username);

			// Deletion is refused with a plain Exception while any user is still assigned; a null
			// list counts as no users.
			if (usersInSite != null && usersInSite.size() > 0)
				throw new Exception("Can not delete site while users are assigned to it");

			dbSiteManager.delete(ID);
			backBoxLicenseManager.refreshLicenseCounts();
		} catch (SQLException e) {
			logger.error("", e);
			throw e;
		}

	}

	public boolean lookForASpecificSite(int userSite, int siteId) throws Exception {
		return dbSiteManager.isSiteExist(siteId);
	}

	public Site selectByName(String name) throws SQLException {
		return dbSiteManager.selectByName(name);
	}

	public Map<Integer, Site> getAllSitesAsMap(int userSite) throws Exception {

		List<Site> sites = getSitesFullEntities(userSite);
		// Returns an empty map rather than null when there are no sites; null entries are skipped,
		// and a repeated id keeps the last site seen.
		if (sites == null || sites.size() == 0) {
			return new HashMap<Integer, Site>();
		}
		Map<Integer, Site> siteMap = new HashMap<Integer, Site>();
		for (Site site : sites) {
			if (site != null) {
				siteMap.put(site.getId(), site);
			}
		}
		return siteMap;
	}

	public Map<Integer, Boolean> getSiteUsage(int userSite, List<Site> sites) throws Exception {
		// Null or empty input returns an empty map without calling the database.
		if (sites == null || sites.size() == 0) {
			return new HashMap<Integer, Boolean>();
		}
		return dbSiteManager.getSiteUsage(userSite, sites);
	}
}
