/*
 * Reads and writes site rows in SITES, together with their linked RETENTIONS and
 * RETENTION_POLICIES rows, over JDBC connections taken from a DBManager. There are two reads: a
 * full one that joins retention data and computes device and user counts per site, and a light one
 * that returns only IDs and names; selectById and selectByName build on these. insert and update
 * run several statements on one connection with auto-commit off and commit once at the end. They
 * write a policy before the retention that points to it, and a retention before the site that
 * points to it. delete clears matching site columns across the schema before removing the SITES
 * row, and getSiteUsage reports whether a fixed set of tables refers to each requested site.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.Retention;
import com.dornerel.backbox.business.objects.Retention.RetentionPolicy;
import com.dornerel.backbox.business.objects.Site;
import com.dornerel.backbox.data.access.db.DBManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * This class contains Select, Insert, Update & Delete operations in SITES table.
 */
@Repository("dbSiteManager")
public class DBSiteManager implements IDBSiteManager {

	/**
	 * Used to write SQL text at debug level before statements run.
	 */
	private final Logger logger = Logger.getLogger(DBSiteManager.class);
	
	/**
	 * Supplies connections and the close helper that every public method calls in its finally
	 * block; it is filled either by Spring injection or by the constructor.
	 */
	@Autowired
	private DBManager dbManager;
	
	/**
	 * When the static BackBoxSpringController.appContext is null, the field is not left to
	 * injection and a DBManager is built directly, so the repository also works when created with
	 * new.
	 */
	public DBSiteManager(){
		if (BackBoxSpringController.appContext == null) {
			dbManager = new DBManager();
		}
	}

	/**
	 * Closes a result set and then a statement. Either may be null.
	 */
	private static void closeStatement(PreparedStatement ps, ResultSet rs) throws SQLException {
		// The result set is closed before the statement it came from. Methods call this between
		// statements on one connection so that ps and rs can be reused while the transaction stays
		// open.
		if (rs != null) {
			rs.close();
		}
		if (ps != null) {
			ps.close();
		}
	}

    /**
     * A siteId above 0 limits the result to that site; 0 or a negative value returns every site.
     * The LEFT JOINs keep sites that have no retention or no policy, with those columns read as
     * null. The correlated subqueries count the site's devices and user links, and the distinct
     * devices per license type from PRODUCTS, split by the monitor, compliance and access flags.
     */
    @Override
    public List<Site> selectAllSitesFullEntities(int siteId) throws SQLException {
    	Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<Site> sites = new ArrayList<Site>();
        try {
            String strQuery =   " SELECT S.ID, S.NAME, S.BACKUPS_SIMPLE, S.BACKUPS_COMPLEX, S.HEALTH_SIMPLE, S.HEALTH_COMPLEX, S.COMPLIANCE_SIMPLE, " +
                                "S.COMPLIANCE_COMPLEX, S.ACCESS, S.RETENTION_ID, " +
                                " R.TYPE, R.VALUE, R.POLICY_ID, " +
                                " RP.DAILY_BACKUPS, RP.WEEKLY_BACKUPS, RP.MONTHLY_BACKUPS, RP.OTHER_BACKUPS, RP.FAILED_BACKUPS, RP.RESTORE, RP.COMPLIANCE, RP.TERMINAL, RP.TASKS, " +
                                " (SELECT COUNT(*) FROM DEVICES WHERE SITE_ID = S.ID) AS DEVICE_COUNT, " +
                                " (SELECT COUNT(*) FROM  USERS_TO_SITES WHERE SITE_ID = S.ID) AS USER_COUNT, " +
                                " (SELECT COUNT(DISTINCT(D.DEVICE_ID)) FROM DEVICES AS D INNER JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID WHERE D.VENDOR_ID <> -17 AND LICENSE_TYPE='simple' AND D.SITE_ID = S.ID) AS BACKUPS_SIMPLE_COUNT, " +
                                " (SELECT COUNT(DISTINCT(D.DEVICE_ID)) FROM DEVICES AS D INNER JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID WHERE D.VENDOR_ID <> -17 AND LICENSE_TYPE='complex' AND D.SITE_ID = S.ID) AS BACKUPS_COMPLEX_COUNT, " +
                                " (SELECT COUNT(DISTINCT(D.DEVICE_ID)) FROM DEVICES AS D INNER JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID WHERE D.VENDOR_ID <> -17 AND LICENSE_TYPE='simple' AND D.SITE_ID = S.ID AND D.ENABLE_MONITOR=1) AS HEALTH_SIMPLE_COUNT, " +
                                " (SELECT COUNT(DISTINCT(D.DEVICE_ID)) FROM DEVICES AS D INNER JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID WHERE D.VENDOR_ID <> -17 AND LICENSE_TYPE='complex' AND D.SITE_ID = S.ID AND D.ENABLE_MONITOR=1) AS HEALTH_COMPLEX_COUNT, " +
                                " (SELECT COUNT(DISTINCT(D.DEVICE_ID)) FROM DEVICES AS D INNER JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID WHERE D.VENDOR_ID <> -17 AND LICENSE_TYPE='simple' AND D.SITE_ID = S.ID AND D.ENABLE_COMPLIANCE=1) AS COMPLIANCE_SIMPLE_COUNT, " +
                                " (SELECT COUNT(DISTINCT(D.DEVICE_ID)) FROM DEVICES AS D INNER JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID WHERE D.VENDOR_ID <> -17 AND LICENSE_TYPE='complex' AND D.SITE_ID = S.ID AND D.ENABLE_COMPLIANCE=1) AS COMPLIANCE_COMPLEX_COUNT, " +
                                " (SELECT COUNT(DISTINCT(D.DEVICE_ID)) FROM DEVICES AS D INNER JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID WHERE D.VENDOR_ID <> -17 AND D.SITE_ID = S.ID AND D.ENABLE_ACCESS=1) AS ACCESS_COUNT " + 
                                " FROM SITES AS S " + 
                                " LEFT JOIN RETENTIONS AS R ON S.RETENTION_ID = R.ID " + 
                                " LEFT JOIN RETENTION_POLICIES AS RP ON R.POLICY_ID = RP.ID ";
                            
            // The WHERE clause and the bind at 83 use the same condition, so the placeholder count
            // always matches the bound parameters.
            if (siteId > 0){
            	strQuery += " WHERE S.ID = ? ";
            }
            logger.debug(strQuery);
            con = dbManager.getConnection();
            ps = con.prepareStatement(strQuery);
            if (siteId > 0) {
            	ps.setInt(1, siteId);
            }
			rs = ps.executeQuery();
			while (rs.next()) {
				// Allowed values come from SITES columns and usage values from the subquery
				// aliases. The retention argument is null here and is attached below only when one
				// exists.
				Site site = new Site(
                        rs.getInt("ID"),
                        rs.getString("NAME"),
                        rs.getInt("DEVICE_COUNT"),
                        rs.getInt("USER_COUNT"),
                        rs.getInt("BACKUPS_SIMPLE"),
                        rs.getInt("BACKUPS_COMPLEX"),
                        rs.getInt("HEALTH_SIMPLE"),
                        rs.getInt("HEALTH_COMPLEX"),
                        rs.getInt("COMPLIANCE_SIMPLE"),
                        rs.getInt("COMPLIANCE_COMPLEX"),
                        rs.getInt("ACCESS"),
                        rs.getInt("BACKUPS_SIMPLE_COUNT"),
                        rs.getInt("BACKUPS_COMPLEX_COUNT"),
                        rs.getInt("HEALTH_SIMPLE_COUNT"),
                        rs.getInt("HEALTH_COMPLEX_COUNT"),
                        rs.getInt("COMPLIANCE_SIMPLE_COUNT"),
                        rs.getInt("COMPLIANCE_COMPLEX_COUNT"),
                        rs.getInt("ACCESS_COUNT"),
                        rs.getInt("RETENTION_ID"),
                        null
	            );
                
                // JDBC getInt returns 0 for SQL NULL, so a site without RETENTION_ID reads as 0
                // and gets no Retention object.
                if (site.getRetentionId() > 0) {
                    site.setRetention(new Retention(
                            rs.getString("TYPE"),
                            rs.getInt("VALUE"),
                            rs.getInt("POLICY_ID")
                    ));
                    
                    // Same rule for the policy: a NULL POLICY_ID reads as 0, and the retention is
                    // then left without a policy.
                    if (site.getRetention().getPolicyId() > 0) {
                        // RetentionPolicy is an inner class of Retention, so it has to be created
                        // through the retention instance it belongs to.
                        site.getRetention().setRetentionPolicy(site.getRetention().new RetentionPolicy(
                            rs.getInt("DAILY_BACKUPS"),
                            rs.getInt("WEEKLY_BACKUPS"),
                            rs.getInt("MONTHLY_BACKUPS"),
                            rs.getInt("OTHER_BACKUPS"),
                            rs.getInt("FAILED_BACKUPS"),
                            rs.getInt("RESTORE"),
                            rs.getInt("COMPLIANCE"),
                            rs.getInt("TERMINAL"),
                            rs.getInt("TASKS")
                        ));
                    }
                }
				
	            sites.add(site);
	    	}
        } finally {
        	// The connection, statement and result set go to dbManager.close even when the query
        	// throws.
        	dbManager.close(con, ps, rs);
        }
    	return sites;
    }
    
    /**
     * Same filter rule as the full select, with 0 or negative meaning all sites. Each returned
     * Site has only its ID and NAME set.
     */
    @Override
    public List<Site> selectAllSites(int siteId) throws SQLException {
    	Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        List<Site> sites = new ArrayList<Site>();
        try {
            String strQuery =   " SELECT ID, NAME FROM SITES ";
            if (siteId > 0){
            	strQuery += " WHERE ID = ? ";
            }
            logger.debug(strQuery);
            con = dbManager.getConnection();
            ps = con.prepareStatement(strQuery);
            if (siteId > 0) {
            	ps.setInt(1, siteId);
            }
			rs = ps.executeQuery();
			while (rs.next()) {
				Site site = new Site();
                site.setId(rs.getInt("ID"));
                site.setName(rs.getString("NAME"));
	            sites.add(site);
	    	}
        } finally {
        	dbManager.close(con, ps, rs);
        }
    	return sites;
    }
    
    /* (non-Javadoc)
     * @see com.dornerel.backbox.data.access.IDBSiteManager#selectByName(java.lang.String)
     */
    @Override
    public Site selectByName(String name) throws SQLException {
    	// Loads every site and returns the first whose name matches exactly (case-sensitive), or
    	// null. name must not be null when any site exists, because equals is called on it.
    	Site res = null;
    	List<Site> list = selectAllSites(0);
    	for (Site site : list) {
            if (site != null && name.equals(site.getName())) {
                res = site;
                break;
            }
        }
        return res;
	}
	
	/* (non-Javadoc)
	 * @see com.dornerel.backbox.data.access.IDBSiteManager#selectById(int)
	 */
	@Override
	public Site selectById(int id) throws SQLException {
	    // Uses the full select, so the returned Site carries counts and retention. An id of 0 or
	    // less removes the WHERE filter, so the first of all sites comes back. An empty result
	    // gives null.
	    List<Site> result = selectAllSitesFullEntities(id);
	    if ((result != null) && (result.size()>0)){
			return result.get(0);
	    }
	    return null;
	}
	
	/* (non-Javadoc)
	 * @see com.dornerel.backbox.data.access.IDBSiteManager#insert(java.lang.String, int, int, int, int, int, int, int, int, com.dornerel.backbox.business.objects.Retention)
	 */
	@Override
	public Site insert(String name, int backupsSimple, int backupsComplex,
			int healthSimple, int healthComplex, int complianceSimple,
			int complianceComplex, int access, int retentionId,
			Retention retention) throws SQLException {
		// When a retention is given, its rows are created first and the new retention key replaces
		// the retentionId argument. When no retention is given, retentionId is stored as passed,
		// or as NULL when it is 0 or less.
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Site site = null;
		try {
			con = dbManager.getConnection();
	        // With auto-commit off, the policy, retention and site rows become visible together at
	        // the commit; any exception before that point means the commit is never reached.
	        con.setAutoCommit(false);
	        
	        // The policy is inserted before the retention so that its generated key can be written
	        // into RETENTIONS.POLICY_ID.
	        if (retention != null) {
        		// Insert the retention policy if any
                if (retention.getRetentionPolicy() != null) {
                	RetentionPolicy policy = retention.getRetentionPolicy();
                	String strQuery = " INSERT INTO RETENTION_POLICIES (DAILY_BACKUPS, WEEKLY_BACKUPS, MONTHLY_BACKUPS, OTHER_BACKUPS, FAILED_BACKUPS, RESTORE, COMPLIANCE, TERMINAL, TASKS) "
    							+ " VALUES (?,?,?,?,?,?,?,?,?) ";
                    ps = con.prepareStatement(strQuery, Statement.RETURN_GENERATED_KEYS);
                    int index = 1;
                    ps.setInt(index++, policy.getDailyBackups());
                    ps.setInt(index++, policy.getWeeklyBackups());
                    ps.setInt(index++, policy.getMonthlyBackups());
                    ps.setInt(index++, policy.getOtherBackups());
                    ps.setInt(index++, policy.getFailedBackups());
                    ps.setInt(index++, policy.getRestore());
                    ps.setInt(index++, policy.getCompliance());
                    ps.setInt(index++, policy.getTerminal());
                    ps.setInt(index++, policy.getTasks());
                    ps.executeUpdate();
        			rs = ps.getGeneratedKeys();
        			if (rs.next()) {
        				// The new policy key is written back into the caller's Retention object,
        				// which is then returned on the Site.
        				retention.setPolicyId(rs.getInt(1));
        			}
                }
                
        		// Insert the retention if any
                String strQuery = " INSERT INTO RETENTIONS (TYPE, VALUE, POLICY_ID) VALUES (?,?,?) ";
                ps = con.prepareStatement(strQuery, Statement.RETURN_GENERATED_KEYS);
                ps.setString(1, retention.getType());
    			ps.setInt(2, retention.getValue());
                // The id is either the key just generated or one the caller already set; 0 or less
                // is stored as NULL.
                if (retention.getPolicyId() > 0) {
                    ps.setInt(3, retention.getPolicyId());
                } else {
                    ps.setNull(3, java.sql.Types.INTEGER);
                }
    			ps.executeUpdate();
    			rs = ps.getGeneratedKeys();
    			if (rs.next()) {
    				// The retentionId argument is overwritten. For example, if a new policy gets
    				// key 7 and the retention gets key 12, the site row is stored with
    				// RETENTION_ID 12, whatever value was passed in.
    				retentionId = rs.getInt(1);
    			}
	        }

			String strQUERY = "INSERT INTO SITES (NAME, BACKUPS_SIMPLE, BACKUPS_COMPLEX, HEALTH_SIMPLE, HEALTH_COMPLEX, COMPLIANCE_SIMPLE, COMPLIANCE_COMPLEX, ACCESS, RETENTION_ID) VALUES" +
					"(?,?,?,?,?,?,?,?,?)";
			ps = con.prepareStatement(strQUERY, Statement.RETURN_GENERATED_KEYS);
			ps.setString(1, name);
			ps.setInt(2, backupsSimple);
			ps.setInt(3, backupsComplex);
			ps.setInt(4, healthSimple);
			ps.setInt(5, healthComplex);
			ps.setInt(6, complianceSimple);
			ps.setInt(7, complianceComplex);
			ps.setInt(8, access);
            // A retentionId of 0 or less becomes NULL, which the reads above turn back into 0.
            if (retentionId > 0) {
                ps.setInt(9, retentionId);
            } else {
                ps.setNull(9, java.sql.Types.INTEGER);
            }
			int affectedRows = ps.executeUpdate();
	        // Throwing here skips the commit, so the retention rows inserted earlier in this call
	        // are not committed either.
	        if (affectedRows == 0) {
	            throw new SQLException("Creating site failed, no rows affected.");
	        }
			
			rs = ps.getGeneratedKeys();
			// The returned Site is built from the arguments and the generated id rather than read
			// back from the table, so the counts computed by the full select are not set on it.
			site = new Site();
			if (rs.next()) {
				site.setId(rs.getInt(1));
				site.setName(name);
				site.setBackupsSimpleAllowed(backupsSimple);
				site.setBackupsComplexAllowed(backupsComplex);
				site.setHealthSimpleAllowed(healthSimple);
				site.setHealthComplexAllowed(healthComplex);
				site.setComplianceSimpleAllowed(complianceSimple);
				site.setComplianceComplexAllowed(complianceComplex);
				site.setAccessAllowed(access);
				site.setRetentionId(retentionId);
				site.setRetention(retention);
	        } else {
	            throw new SQLException("Creating site failed, no generated key obtained.");
	        }
			con.commit();
		} finally {
			dbManager.close(con, ps, rs);
		}
		return site;
	}

	@Override
	public void delete(int ID) throws SQLException {
		Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = dbManager.getConnection();
            // Auto-commit is off so that the clearing updates and the delete are committed
            // together at 342.
            con.setAutoCommit(false);
            
            // Get all tables that have a column named like site%id
            String allTablesWithSiteIdColumnQuery = " SELECT TABLE_NAME, COLUMN_NAME " +
            		" FROM INFORMATION_SCHEMA.COLUMNS " +
            		" WHERE LOWER(column_name) LIKE 'site%id' AND table_schema='backboxV3' ";
            logger.debug(allTablesWithSiteIdColumnQuery);
            ps = con.prepareStatement(allTablesWithSiteIdColumnQuery);
			rs = ps.executeQuery();
            
			// Go through the records and clear the site column wherever it references the deleted site
			while(rs.next()){
				String tableName = rs.getString(("TABLE_NAME"));
				String columnName = rs.getString(("COLUMN_NAME"));
				// Table and column names cannot be bound as parameters, so the text is
				// concatenated. ID is an int and adds only digits. For ID 5 and DEVICES.SITE_ID
				// the statement is UPDATE DEVICES SET SITE_ID = NULL WHERE SITE_ID = 5.
				String query = 	" UPDATE " + tableName +
								" SET " + columnName + " = NULL" +
								" WHERE " + columnName + " = " +ID;
				logger.debug(query);
				// Each update uses its own statement, closed in its own finally block, so ps and
				// rs stay open while the metadata rows are still being read.
				PreparedStatement updatePs = con.prepareStatement(query);
				try {
					updatePs.executeUpdate();
				} finally {
					updatePs.close();
				}
			}
			
			// The metadata statement is closed before ps is reassigned to the delete statement.
			closeStatement(ps, rs);
			// Delete the site
			String strQUERY = " DELETE FROM SITES WHERE ID = ? ";
			logger.debug(strQUERY);
			ps = con.prepareStatement(strQUERY);
			ps.setInt(1, ID);
			ps.executeUpdate();
			con.commit();
		} finally {
        	dbManager.close(con, ps, rs);
        }
	}
	
	/* (non-Javadoc)
	 * @see com.dornerel.backbox.data.access.IDBSiteManager#update(int, java.lang.String, int, int, int, int, int, int, int, int, com.dornerel.backbox.business.objects.Retention)
	 */
	@Override
	public Site update(int id, String name, int backupsSimple, int backupsComplex,
			int healthSimple, int healthComplex, int complianceSimple,
			int complianceComplex, int access, int retentionId,
			Retention retention) throws SQLException {
		// Retention changes are driven by two pairs of values. For the policy:
		// retention.getPolicyId() together with whether getRetentionPolicy() is present selects
		// insert, delete or update. For the retention: retentionId together with whether retention
		// is null selects insert, delete or update. The site columns are written last and the
		// whole set is committed once.
		Connection con = null;
        PreparedStatement ps = null;
		ResultSet rs = null;
        try {
            con = dbManager.getConnection();
            con.setAutoCommit(false);
            
            // Retention related queries (Insert/Update/Delete)
    		int retentionPolicyId = 0;
	        // retentionPolicyId stays 0 unless a new policy is inserted in this call; the
	        // retention insert and update below read it.
	        if (retention != null) {
	        	// Insert new retention policy
	        	if (retention.getPolicyId() == 0 && retention.getRetentionPolicy() != null) {
	        		RetentionPolicy policy = retention.getRetentionPolicy();
	            	String strQuery = " INSERT INTO RETENTION_POLICIES (DAILY_BACKUPS, WEEKLY_BACKUPS, MONTHLY_BACKUPS, OTHER_BACKUPS, FAILED_BACKUPS, RESTORE, COMPLIANCE, TERMINAL, TASKS) "
							+ " VALUES (?,?,?,?,?,?,?,?,?) ";
	                ps = con.prepareStatement(strQuery, Statement.RETURN_GENERATED_KEYS);
	                int index = 1;
	                ps.setInt(index++, policy.getDailyBackups());
	                ps.setInt(index++, policy.getWeeklyBackups());
	                ps.setInt(index++, policy.getMonthlyBackups());
	                ps.setInt(index++, policy.getOtherBackups());
	                ps.setInt(index++, policy.getFailedBackups());
	                ps.setInt(index++, policy.getRestore());
	                ps.setInt(index++, policy.getCompliance());
	                ps.setInt(index++, policy.getTerminal());
	                ps.setInt(index++, policy.getTasks());
	                ps.executeUpdate();
					rs = ps.getGeneratedKeys();
					if (rs.next()) {
						retentionPolicyId = rs.getInt(1);
					}
	        	}
                
	        	// Delete existing retention policy
	        	if (retention.getPolicyId() > 0 && retention.getRetentionPolicy() == null) {
	        		// Retentions that point at the policy are cleared first, so no retention is
	        		// left referring to a deleted policy.
	        		String query =  " UPDATE RETENTIONS SET POLICY_ID = NULL WHERE POLICY_ID = ? ";
                    ps = con.prepareStatement(query);
                    ps.setInt(1, retention.getPolicyId());
                    ps.executeUpdate();
	        		closeStatement(ps, rs);
	        		query =  " DELETE FROM RETENTION_POLICIES WHERE ID = ? ";
                    ps = con.prepareStatement(query);
                    ps.setInt(1, retention.getPolicyId());
                    ps.executeUpdate();
                }
                   
                // Update existing retention policy
                if (retention.getPolicyId() > 0 && retention.getRetentionPolicy() != null) {
                	String query =  " UPDATE RETENTION_POLICIES " + 
                                    " SET DAILY_BACKUPS = ?, WEEKLY_BACKUPS = ?, MONTHLY_BACKUPS = ?, OTHER_BACKUPS = ?, FAILED_BACKUPS = ?, RESTORE = ?, COMPLIANCE = ?, TERMINAL = ?, TASKS = ? " +
                                    " WHERE ID = ? ";
                    ps = con.prepareStatement(query);
                    int index = 1;
                    RetentionPolicy policy = retention.getRetentionPolicy();
                    ps.setInt(index++, policy.getDailyBackups());
                    ps.setInt(index++, policy.getWeeklyBackups());
                    ps.setInt(index++, policy.getMonthlyBackups());
                    ps.setInt(index++, policy.getOtherBackups());
                    ps.setInt(index++, policy.getFailedBackups());
                    ps.setInt(index++, policy.getRestore());
                    ps.setInt(index++, policy.getCompliance());
                    ps.setInt(index++, policy.getTerminal());
                    ps.setInt(index++, policy.getTasks());
                    ps.setInt(index++, retention.getPolicyId());
                    ps.executeUpdate();
                }
	        }
	        
	        // Insert new Retention
	        if (retentionId == 0 && retention != null) {
                String query = " INSERT INTO RETENTIONS (TYPE, VALUE, POLICY_ID) VALUES (?,?,?) ";
                // The statement left over from the policy steps is closed before ps is reassigned.
                closeStatement(ps, rs);
                ps = con.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
                ps.setString(1, retention.getType());
    			ps.setInt(2, retention.getValue());
                // Only a policy inserted earlier in this call is linked here; otherwise POLICY_ID
                // is stored as NULL.
                if (retentionPolicyId > 0) {
                    ps.setInt(3, retentionPolicyId);
                } else {
                    ps.setNull(3, java.sql.Types.INTEGER);
                }
    			ps.executeUpdate();
    			rs = ps.getGeneratedKeys();
    			if (rs.next()) {
    				int newRetentionId = rs.getInt(1);
    				closeStatement(ps, rs);
    				query = " UPDATE SITES SET RETENTION_ID = ? WHERE ID = ?";
    				ps = con.prepareStatement(query);
    				ps.setInt(1, newRetentionId);
    				ps.setInt(2, id);
    				ps.executeUpdate();
    			}
            }
	        
	     	// Delete existing Retention
	        if (retentionId > 0 && retention == null) {
	        	// Every site pointing at the retention is cleared before the retention row is
	        	// deleted.
	        	String query =  " UPDATE SITES SET RETENTION_ID = NULL WHERE RETENTION_ID = ? ";
	            ps = con.prepareStatement(query);
	            ps.setInt(1, retentionId);
	            ps.executeUpdate();
                closeStatement(ps, rs);
                query =  " DELETE FROM RETENTIONS WHERE ID = ? ";
	            ps = con.prepareStatement(query);
	            ps.setInt(1, retentionId);
	            ps.executeUpdate();
                closeStatement(ps, rs);
                // Deletes every policy that no retention references any more. The IS NOT NULL
                // filter matters because NOT IN against a list holding NULL matches no rows, which
                // would leave unreferenced policies in place.
                query =  " DELETE FROM RETENTION_POLICIES WHERE ID NOT IN (SELECT POLICY_ID FROM RETENTIONS WHERE POLICY_ID IS NOT NULL) ";
	            ps = con.prepareStatement(query);
	            ps.executeUpdate();
            }
	        
	        // Update existing Retention 
	        if (retentionId > 0 && retention != null) {
	            String query = " UPDATE RETENTIONS SET TYPE = ?, VALUE = ?, POLICY_ID = ? WHERE ID = ? ";
	            closeStatement(ps, rs);
                ps = con.prepareStatement(query);
                ps.setString(1, retention.getType());
                ps.setInt(2, retention.getValue());
                // Examples: with policyId 5 and a policy object, 5 is stored; with policyId 0 and
                // a policy object, the key inserted above (say 9) is stored; with no policy object
                // and no insert, NULL is stored. This matches the earlier delete of policy 5 in
                // that last case.
                if (retention.getRetentionPolicy() == null && retentionPolicyId == 0) {
                	ps.setNull(3, java.sql.Types.INTEGER);
                } else {
                	ps.setInt(3, (retentionPolicyId == 0 ? retention.getPolicyId() : retentionPolicyId));
                }
                ps.setInt(4, retentionId);
                ps.executeUpdate();
	        }

			// RETENTION_ID is not set here; the retention steps above already wrote it where
			// needed.
			String strQUERY = "UPDATE SITES SET NAME=?, BACKUPS_SIMPLE=?, BACKUPS_COMPLEX=?, HEALTH_SIMPLE=?, HEALTH_COMPLEX=?, COMPLIANCE_SIMPLE=?, COMPLIANCE_COMPLEX=?, ACCESS=? WHERE ID=?";
			logger.debug(strQUERY);
			closeStatement(ps, rs);
			ps = con.prepareStatement(strQUERY);
			ps.setString(1, name);
			ps.setInt(2, backupsSimple);
			ps.setInt(3, backupsComplex);
			ps.setInt(4, healthSimple);
			ps.setInt(5, healthComplex);
			ps.setInt(6, complianceSimple);
			ps.setInt(7, complianceComplex);
			ps.setInt(8, access);
			ps.setInt(9, id);
			int affectedRows = ps.executeUpdate();
	        // Zero rows means no site has this id. Throwing skips the commit, so the retention
	        // changes are not committed either.
	        if (affectedRows == 0) {
	            throw new SQLException("Updating site failed, no rows affected.");
	        }
			
			con.commit();
			 
		} finally {
        	dbManager.close(con, ps, rs);
        }
		
		// Read again through selectById on a fresh connection after the commit, so the returned
		// Site carries the stored retention and the computed counts.
		return selectById(id);
	}
	
	/* (non-Javadoc)
	 * @see com.dornerel.backbox.data.access.IDBSiteManager#isSiteExist(int)
	 */
	@Override
	public boolean isSiteExist(int siteId) throws SQLException {
		// A negative id returns false and 0 returns true, both without a query; only positive ids
		// are looked up in SITES.
		if (siteId < 0) {
			return false;
		}
		if (siteId == 0) {
			return true;
		}
    	Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        boolean result = false;
        try {
            String strQuery = " SELECT ID FROM SITES WHERE ID = ? ";
            logger.debug(strQuery);
            con = dbManager.getConnection();
            ps = con.prepareStatement(strQuery);
            ps.setInt(1, siteId);
			rs = ps.executeQuery();
			if (rs.next()) {
				result = true;
			}
        } finally {
        	dbManager.close(con, ps, rs);
        }
        return result;
	}
	
	/**
	 * Output : true - if the site is owned by one or more tables.
	 * Output : false - if the site is free and it does not have mapping to any of the tables.
	 */
	@Override
	public Map<Integer,Boolean> getSiteUsage( int userSite, List<Site> sites) throws SQLException {
		// A null or empty list returns an empty map without opening a connection.
		if (sites == null || sites.size() == 0) {
			return new HashMap<Integer, Boolean>();
		}
    	Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
            con = dbManager.getConnection();
            // Each derived table yields one row per SITE_ID with the constant 1. The LEFT JOIN
            // therefore gives 1 where that table has rows for the site and NULL where it has none.
            // GROUP BY keeps one row per site, so the joins do not multiply rows. TASKS names its
            // column SITEID, which is aliased to SITE_ID.
            String strQueryTemp = " SELECT S.ID, A.AGENT_USAGE, AT.AUTHENTICATION_TEMPLATE_USAGE, BJ.BACKUP_JOB_USAGE, C.COMPLIANCE_USAGE, " +
           		"CJ.COMPLIANCE_JOB_USAGE, CJH.COMPLIANCE_JOB_HISTORY_USAGE, CSEC.COMPLIANCE_SECTION_USAGE, CS.COMPLIANCE_SIGNATURE_USAGE, D.DEVICE_USAGE, " + 
		        "DG.DEVICE_GROUP_USAGE, IM.IP_MANAGEMENT_USAGE, LS.LDAP_SERVER_USAGE, MN.MONITOR_NOTIFICATION_USAGE, N.NOTIFICATION_USAGE, " +  
		        "NA.NOTIFICATION_ALERT_USAGE, R.REPORT_USAGE, SCH.SCHEDULE_USAGE, T.TASK_USAGE, UU.UNIX_USER_USAGE, U.USER_USAGE " +  
	         	" FROM SITES AS S " + 
	         	" LEFT JOIN ( SELECT SITE_ID, 1 AS AGENT_USAGE FROM AGENTS GROUP BY SITE_ID ) AS A ON S.ID = A.SITE_ID " + 
         		" LEFT JOIN ( SELECT SITE_ID, 1 AS AUTHENTICATION_TEMPLATE_USAGE FROM AUTHENTICATION_TEMPLATES GROUP BY SITE_ID ) AS AT ON S.ID = AT.SITE_ID " + 
         		" LEFT JOIN ( SELECT SITE_ID, 1 AS BACKUP_JOB_USAGE FROM BACKUP_JOBS GROUP BY SITE_ID ) AS BJ ON S.ID = BJ.SITE_ID " + 
         		" LEFT JOIN ( SELECT SITE_ID, 1 AS COMPLIANCE_USAGE FROM COMPLIANCES GROUP BY SITE_ID ) AS C ON S.ID = C.SITE_ID " + 
         		" LEFT JOIN ( SELECT SITE_ID, 1 AS COMPLIANCE_JOB_USAGE FROM COMPLIANCE_JOBS GROUP BY SITE_ID ) AS CJ ON S.ID = CJ.SITE_ID " + 
         		" LEFT JOIN ( SELECT SITE_ID, 1 AS COMPLIANCE_JOB_HISTORY_USAGE FROM COMPLIANCE_JOB_HISTORY GROUP BY SITE_ID ) AS CJH ON S.ID = CJH.SITE_ID " + 
         		" LEFT JOIN ( SELECT SITE_ID, 1 AS COMPLIANCE_SECTION_USAGE FROM COMPLIANCE_SECTIONS GROUP BY SITE_ID ) AS CSEC ON S.ID = CSEC.SITE_ID " + 
         		" LEFT JOIN ( SELECT SITE_ID, 1 AS COMPLIANCE_SIGNATURE_USAGE FROM COMPLIANCE_SIGNATURES GROUP BY SITE_ID ) AS CS ON S.ID = CS.SITE_ID " + 
         		" LEFT JOIN ( SELECT SITE_ID, 1 AS DEVICE_USAGE FROM DEVICES GROUP BY SITE_ID ) AS D ON S.ID = D.SITE_ID " + 
         		" LEFT JOIN ( SELECT SITE_ID, 1 AS DEVICE_GROUP_USAGE FROM DEVICE_GROUPS GROUP BY SITE_ID ) AS DG ON S.ID = DG.SITE_ID " + 
         		" LEFT JOIN ( SELECT SITE_ID, 1 AS IP_MANAGEMENT_USAGE FROM IP_MANAGEMENT GROUP BY SITE_ID ) AS IM ON S.ID = IM.SITE_ID " + 
         		" LEFT JOIN ( SELECT SITE_ID, 1 AS LDAP_SERVER_USAGE FROM LDAP_SERVERS GROUP BY SITE_ID ) AS LS ON S.ID = LS.SITE_ID " + 
         		" LEFT JOIN ( SELECT SITE_ID, 1 AS MONITOR_NOTIFICATION_USAGE FROM MONITOR_NOTIFICATION GROUP BY SITE_ID ) AS MN ON S.ID = MN.SITE_ID " + 
         		" LEFT JOIN ( SELECT SITE_ID, 1 AS NOTIFICATION_USAGE FROM NOTIFICATIONS GROUP BY SITE_ID ) AS N ON S.ID = N.SITE_ID " + 
         		" LEFT JOIN ( SELECT SITE_ID, 1 AS NOTIFICATION_ALERT_USAGE FROM NOTIFICATION_ALERTS GROUP BY SITE_ID ) AS NA ON S.ID = NA.SITE_ID " + 
         		" LEFT JOIN ( SELECT SITE_ID, 1 AS REPORT_USAGE FROM REPORTS GROUP BY SITE_ID ) AS R ON S.ID = R.SITE_ID " + 
         		" LEFT JOIN ( SELECT SITE_ID, 1 AS SCHEDULE_USAGE FROM SCHEDULES GROUP BY SITE_ID ) AS SCH ON S.ID = SCH.SITE_ID " + 
         		" LEFT JOIN ( SELECT SITEID AS SITE_ID, 1 AS TASK_USAGE FROM TASKS GROUP BY SITE_ID ) AS T ON S.ID = T.SITE_ID " + 
         		" LEFT JOIN ( SELECT SITE_ID, 1 AS UNIX_USER_USAGE FROM UNIX_USERS GROUP BY SITE_ID ) AS UU ON S.ID = UU.SITE_ID " + 
         		" LEFT JOIN ( SELECT SITE_ID, 1 AS USER_USAGE FROM USERS_TO_SITES GROUP BY SITE_ID ) AS U ON S.ID = U.SITE_ID " + 
         		" WHERE S.ID IN ( 0 ";
	        // One placeholder per non-null site. The literal 0 opening the IN list keeps the SQL
	        // valid even when every element of the list is null.
	        for (Site site : sites) {
	        	if (site != null) {
	        		strQueryTemp += " , ? ";
	        	}
	        }
	        strQueryTemp += " ) ";
	        // A non-zero userSite narrows the result to that one site. For example, sites 3 and 4
	        // with userSite 4 can return at most the row for 4.
	        if (userSite != 0) {
	        	strQueryTemp += " AND S.ID = ? ";
	        }
            
            ps = con.prepareStatement(strQueryTemp);
            
			int index = 1;
	        // Parameters are bound in the same order and with the same null check as the
	        // placeholders, so the indexes line up.
	        for (Site site : sites) {
	        	if (site != null) {
	        		ps.setInt(index++, site.getId());
	        	}
	        }
	        if (userSite != 0) {
	        	// index already points one past the last site parameter, so it matches the final
	        	// placeholder.
	        	ps.setInt(index, userSite);
	        }
            
			rs = ps.executeQuery();
			Map<Integer, Boolean> hashMap = new HashMap<Integer, Boolean>();
			while (rs.next()) {
				// getBoolean returns false for SQL NULL, so the value is true when at least one
				// joined table has a row for the site. Requested ids that have no SITES row do not
				// appear in the map.
				hashMap.put(rs.getInt("S.ID"), 
						rs.getBoolean("A.AGENT_USAGE") ||
						rs.getBoolean("AT.AUTHENTICATION_TEMPLATE_USAGE") ||
						rs.getBoolean("BJ.BACKUP_JOB_USAGE") ||
						rs.getBoolean("C.COMPLIANCE_USAGE") ||
						rs.getBoolean("CJ.COMPLIANCE_JOB_USAGE") ||
						rs.getBoolean("CJH.COMPLIANCE_JOB_HISTORY_USAGE") ||
						rs.getBoolean("CSEC.COMPLIANCE_SECTION_USAGE") ||
						rs.getBoolean("CS.COMPLIANCE_SIGNATURE_USAGE") ||
						rs.getBoolean("D.DEVICE_USAGE") ||
						rs.getBoolean("DG.DEVICE_GROUP_USAGE") ||
						rs.getBoolean("IM.IP_MANAGEMENT_USAGE") ||
						rs.getBoolean("LS.LDAP_SERVER_USAGE") ||
						rs.getBoolean("MN.MONITOR_NOTIFICATION_USAGE") ||
						rs.getBoolean("N.NOTIFICATION_USAGE") ||
						rs.getBoolean("NA.NOTIFICATION_ALERT_USAGE") ||
						rs.getBoolean("R.REPORT_USAGE") ||
						rs.getBoolean("SCH.SCHEDULE_USAGE") ||
						rs.getBoolean("T.TASK_USAGE") ||
						rs.getBoolean("UU.UNIX_USER_USAGE") ||
						rs.getBoolean("U.USER_USAGE") 
				);
			}
			return hashMap;
        } finally {
        	dbManager.close(con, ps, rs);
        }
	}
	
}
