/*
 * Persists IP segments and their addresses in a relational database through JDBC, using
 * connections from the injected DBManager. Segments store a dotted IP, a CIDR prefix and numeric
 * MIN_ADDRESS/MAX_ADDRESS bounds computed by the callers. Addresses store their IP both as text
 * and as IP_NUMERIC, so range checks and ordering compare numbers. The isAddSegmentLegit and
 * isEditSegmentLegit checks return an error message or null and are separate from addSegment and
 * updateSegment, which write without checking. Methods that take a Connection leave it open for
 * the caller, while their overloads and every other method get and release a connection within the
 * one call.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.IpScanResult;
import com.dornerel.backbox.business.objects.IpSegment;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.net.util.SubnetUtils;
import org.apache.commons.net.util.SubnetUtils.SubnetInfo;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class DBIpSegmentsManager {

	/**
	 * Every method logs its SQL text at debug level before running it, without the bound parameter
	 * values.
	 */
	private final Logger logger = Logger.getLogger(DBIpSegmentsManager.class);
	
	/**
	 * Injected by Spring; hands out each connection, and every connection, statement and result
	 * set opened here is passed back to it for closing.
	 */
	@Autowired
	private DBManager dbManager;
	
	/**
	 * Returns one IpSegment per joined row rather than one per segment: a segment with three
	 * addresses yields three objects sharing the segment fields, and a segment with no addresses
	 * yields one object whose address and device fields are null or 0. A siteId of 0 or less
	 * returns segments of every site.
	 */
	public List<IpSegment> getAllSegments(int siteId)  throws SQLException {
		List<IpSegment> result 					= new ArrayList<IpSegment>();
		Connection connection 					= null;
		PreparedStatement preparedStatement 	= null;
		ResultSet resultSet 					= null;
		
		try {
			String query = " SELECT IPS.ID, IPS.NAME AS SEGMENT_NAME, IPS.DESCRIPTION AS SEGMENT_DESCRIPTION, IPS.IP AS SEGMENT_IP, SUBNET_MASK_CIDR, " +
					"S.ID AS SITE_ID, S.NAME AS SITE_NAME, " +
					" IPSA.NAME AS SEGMENT_ADDRESS_NAME, IPSA.DESCRIPTION AS SEGMENT_ADDRESS_DESCRIPTION, IPSA.IP AS SEGMENT_ADDRESS_IP, " +
					"D.DEVICE_ID, DEVICE_NAME, DNS_NAME " +
					" FROM IP_SEGMENTS AS IPS " + 
					" LEFT JOIN SITES AS S ON IPS.SITE_ID = S.ID " +
					" LEFT JOIN IP_SEGMENT_ADDRESSES AS IPSA ON IPS.ID = IPSA.IP_SEGMENT_ID " +
					" LEFT JOIN DEVICES AS D ON IPSA.DEVICE_ID = D.DEVICE_ID ";
			
			// The WHERE clause and its single parameter are added under the same test, so the
			// placeholder count always matches the bindings.
			if (siteId > 0)
				query += " WHERE IPS.SITE_ID = ? ";
			
			query += " ORDER BY IPS.ID, IPSA.IP_NUMERIC ";
			
			logger.debug(query);
			connection 			 = dbManager.getConnection();
			preparedStatement 	 = connection.prepareStatement(query);
			
			if (siteId > 0)
				preparedStatement.setInt(1, siteId);
			
			resultSet = preparedStatement.executeQuery();
			
			while (resultSet.next()) {
				IpSegment segment = new IpSegment();
				
				segment.setId(resultSet.getInt("ID"));
				segment.setSegmentName(resultSet.getString("SEGMENT_NAME"));
				segment.setSegmentDescription(resultSet.getString("SEGMENT_DESCRIPTION"));
				segment.setSegmentIp(resultSet.getString("SEGMENT_IP"));
				segment.setSubnetMaskCidr(resultSet.getInt("SUBNET_MASK_CIDR"));
				
				SubnetUtils subnetUtils = new SubnetUtils(segment.getSegmentIp() + "/" + segment.getSubnetMaskCidr());
				SubnetInfo subnetInfo = subnetUtils.getInfo();
				
				segment.setSubnetMask(subnetInfo.getNetmask());
				
				// getInt returns 0 for a NULL column, so segments without a site and rows without
				// a device come back with id 0; a missing site name is shown as Global.
				segment.setSiteId(resultSet.getInt("SITE_ID"));
				segment.setSiteName(resultSet.getString("SITE_NAME") != null ? resultSet.getString("SITE_NAME") : "Global");
				
				segment.setSegmentAddressName(resultSet.getString("SEGMENT_ADDRESS_NAME"));
				segment.setSegmentAddressDescription(resultSet.getString("SEGMENT_ADDRESS_DESCRIPTION"));
				segment.setSegmentAddressIp(resultSet.getString("SEGMENT_ADDRESS_IP"));
				
				segment.setDeviceId(resultSet.getInt("DEVICE_ID"));
				segment.setDeviceName(resultSet.getString("DEVICE_NAME"));
				segment.setDnsName(resultSet.getString("DNS_NAME"));
				
				result.add(segment);
			}
		}
		finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		
		return result;		
	}
	
	/**
	 * Returns null when the new segment may be added, otherwise a message for the first
	 * conflicting row. With a site id above 0 both checks are limited to that site; otherwise they
	 * compare against segments of all sites.
	 */
	public String isAddSegmentLegit(IpSegment segment, long minAddress, long maxAddress) throws SQLException {
		String errorMsg 						= null;
		Connection connection 					= null;
		PreparedStatement preparedStatement 	= null;
		ResultSet resultSet 					= null;
		
		try {
			String query = " SELECT NAME FROM IP_SEGMENTS WHERE NAME = ? " +
							(segment.getSiteId() > 0 ? " AND SITE_ID = ? " : "") +
					" UNION " + 
					" SELECT NAME FROM IP_SEGMENTS WHERE (MIN_ADDRESS <= ? OR MIN_ADDRESS <= ?) AND (MAX_ADDRESS >= ? OR MAX_ADDRESS >= ?) " +
							(segment.getSiteId() > 0 ? " AND SITE_ID = ? " : "");
			
			logger.debug(query);
			connection 			 = dbManager.getConnection();
			preparedStatement 	 = connection.prepareStatement(query);
			
			int statementIndex = 1;
			
			preparedStatement.setString(statementIndex++, segment.getSegmentName());
			
			if (segment.getSiteId() > 0)
				preparedStatement.setInt(statementIndex++, segment.getSiteId());
			
			// These four bindings fill (MIN_ADDRESS <= min OR MIN_ADDRESS <= max) AND (MAX_ADDRESS
			// >= min OR MAX_ADDRESS >= max), which for min ≤ max means the ranges intersect.
			// Example: an existing 100–200 matches a new 150–300 (100 ≤ 300, 200 ≥ 150), but does
			// not match a new 201–300.
			preparedStatement.setLong(statementIndex++, minAddress);
			preparedStatement.setLong(statementIndex++, maxAddress);
			preparedStatement.setLong(statementIndex++, minAddress);
			preparedStatement.setLong(statementIndex++, maxAddress);
			
			if (segment.getSiteId() > 0)
				preparedStatement.setInt(statementIndex++, segment.getSiteId());
			
			resultSet = preparedStatement.executeQuery();
			
			// Only the first row is examined: a NAME equal to the new name ignoring case is
			// reported as a name clash, and any other NAME as a range clash.
			if (resultSet.next()) {
				if (resultSet.getString("NAME").equalsIgnoreCase(segment.getSegmentName()))
					errorMsg = "Segment name already exists.";
				else
					errorMsg = "Segment address range is already contained in existing segments.";
			}
		}
		finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		
		return errorMsg;		
	}
	
	/**
	 * Inserts without checking for conflicts; the caller supplies minAddress and maxAddress, which
	 * the range checks and device address lookups later compare against.
	 */
	public void addSegment(IpSegment segment, long minAddress, long maxAddress) throws SQLException {
		Connection connection 					= null;
		PreparedStatement preparedStatement 	= null;
		
		try {
			String query = " INSERT INTO IP_SEGMENTS (NAME, DESCRIPTION, IP, SUBNET_MASK_CIDR, MIN_ADDRESS, MAX_ADDRESS, SITE_ID) " + 
							" VALUES (?, ?, ?, ?, ?, ?, ?) ";
			
			logger.debug(query);
			connection 			 = dbManager.getConnection();
			preparedStatement 	 = connection.prepareStatement(query);
			
			int statementIndex = 1;
			
			preparedStatement.setString(statementIndex++, segment.getSegmentName());
			preparedStatement.setString(statementIndex++, segment.getSegmentDescription());
			preparedStatement.setString(statementIndex++, segment.getSegmentIp());
			preparedStatement.setInt(statementIndex++, segment.getSubnetMaskCidr());
			preparedStatement.setLong(statementIndex++, minAddress);
			preparedStatement.setLong(statementIndex++, maxAddress);
			
			// A site id of 0 or less is stored as NULL, which getAllSegments reads back as site 0
			// named Global.
			if (segment.getSiteId() > 0) {
				preparedStatement.setInt(statementIndex++, segment.getSiteId());
			}
			else {
				preparedStatement.setNull(statementIndex++, Types.INTEGER);
			}
			
			preparedStatement.executeUpdate();
		}
		finally {
			dbManager.close(connection, preparedStatement);
		}
	}
	
	/**
	 * Returns null when the edit is allowed, otherwise one of three messages. Each branch of the
	 * UNION tags its rows with an ERROR code, and ID <> ? excludes the segment's own row, so an
	 * unchanged name or range does not conflict with itself.
	 */
	public String isEditSegmentLegit(IpSegment segment, long minAddress, long maxAddress) throws SQLException {
		String errorMsg 						= null;
		Connection connection 					= null;
		PreparedStatement preparedStatement 	= null;
		ResultSet resultSet 					= null;
		
		try {
			String query = " SELECT 'NAME_ERROR' AS ERROR FROM IP_SEGMENTS WHERE ID <> ? AND NAME = ? " +
							(segment.getSiteId() > 0 ? " AND SITE_ID = ? " : "") +
					" UNION " + 
					" SELECT 'RANGE_OVERLAP' AS ERROR FROM IP_SEGMENTS WHERE ID <> ? " +
							(segment.getSiteId() > 0 ? " AND SITE_ID = ? " : "") +
							" AND ((MIN_ADDRESS <= ? AND MIN_ADDRESS >= ?) OR (MAX_ADDRESS >= ? AND MAX_ADDRESS <= ?) OR " +
							"(MIN_ADDRESS <= ? AND MAX_ADDRESS >= ?) OR (MIN_ADDRESS >= ? AND MAX_ADDRESS <= ?)) " +
					"UNION " + 
					" SELECT 'ADDRESS_DUMP' AS ERROR FROM IP_SEGMENTS AS IPS " + 
					"INNER JOIN IP_SEGMENT_ADDRESSES AS IPSA ON IPS.ID = IPSA.IP_SEGMENT_ID " + 
					" WHERE IPS.ID = ? AND (IPSA.IP_NUMERIC > ? OR IPSA.IP_NUMERIC < ?) ";
				
			logger.debug(query);
			connection 			 = dbManager.getConnection();
			preparedStatement 	 = connection.prepareStatement(query);
			
			int statementIndex = 1;
			
			// The bindings must follow the placeholder order of the query exactly; the optional
			// site bindings shift every later index, so any change to the query needs matching
			// changes here.
			preparedStatement.setInt(statementIndex++, segment.getId());
			preparedStatement.setString(statementIndex++, segment.getSegmentName());
			
			if (segment.getSiteId() > 0)
				preparedStatement.setInt(statementIndex++, segment.getSiteId());
			
			preparedStatement.setInt(statementIndex++, segment.getId());
			
			if (segment.getSiteId() > 0)
				preparedStatement.setInt(statementIndex++, segment.getSiteId());
			
			// These eight values fill the four overlap tests in pairs: an existing start inside
			// the new range (max, min), an existing end inside it (min, max), an existing segment
			// containing it (min, max), and one lying inside it (min, max). Example: a new 150–300
			// against an existing 100–200 trips the second test.
			preparedStatement.setLong(statementIndex++, maxAddress);
			preparedStatement.setLong(statementIndex++, minAddress);
			preparedStatement.setLong(statementIndex++, minAddress);
			preparedStatement.setLong(statementIndex++, maxAddress);
			preparedStatement.setLong(statementIndex++, minAddress);
			preparedStatement.setLong(statementIndex++, maxAddress);
			preparedStatement.setLong(statementIndex++, minAddress);
			preparedStatement.setLong(statementIndex++, maxAddress);
			
			// The last branch looks at this segment's own addresses: any IP_NUMERIC above max or
			// below min means the changed range would leave that address outside it.
			preparedStatement.setInt(statementIndex++, segment.getId());
			preparedStatement.setLong(statementIndex++, maxAddress);
			preparedStatement.setLong(statementIndex++, minAddress);
			
			resultSet = preparedStatement.executeQuery();
			
			// The query has no ORDER BY, so when several problems exist, the message returned
			// depends on the row order the database yields.
			if (resultSet.next()) {
				if (resultSet.getString("ERROR").equals("NAME_ERROR"))
					errorMsg = "Segment name already exists.";
				else if (resultSet.getString("ERROR").equals("RANGE_OVERLAP"))
					errorMsg = "Changed segment address overlaps ranges of existing segments.";
				else
					errorMsg = "Existing addresses are not in range of changed segment.";
			}
		}
		finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		
		return errorMsg;		
	}
	
	/**
	 * Overwrites every segment column by ID, site included; the address rows of the segment are
	 * not touched.
	 */
	public void updateSegment(IpSegment segment, long minAddress, long maxAddress) throws SQLException {
		Connection connection 					= null;
		PreparedStatement preparedStatement 	= null;
		
		try {
			String query = " UPDATE IP_SEGMENTS " + 
							"SET NAME = ?, DESCRIPTION = ?, IP = ?, SUBNET_MASK_CIDR = ?, MIN_ADDRESS = ?, MAX_ADDRESS = ?, SITE_ID = ? " +
							" WHERE ID = ? ";
			
			logger.debug(query);
			connection 			 = dbManager.getConnection();
			preparedStatement 	 = connection.prepareStatement(query);
			
			int statementIndex = 1;
			
			preparedStatement.setString(statementIndex++, segment.getSegmentName());
			preparedStatement.setString(statementIndex++, segment.getSegmentDescription());
			preparedStatement.setString(statementIndex++, segment.getSegmentIp());
			preparedStatement.setInt(statementIndex++, segment.getSubnetMaskCidr());
			preparedStatement.setLong(statementIndex++, minAddress);
			preparedStatement.setLong(statementIndex++, maxAddress);
			
			// As in addSegment, a site id of 0 or less clears the site to NULL.
			if (segment.getSiteId() > 0) {
				preparedStatement.setInt(statementIndex++, segment.getSiteId());
			}
			else {
				preparedStatement.setNull(statementIndex++, Types.INTEGER);
			}
			
			preparedStatement.setInt(statementIndex++, segment.getId());
			
			preparedStatement.executeUpdate();
		}
		finally {
			dbManager.close(connection, preparedStatement);
		}
	}
	
	/**
	 * Does nothing for a null or empty list, which also keeps the IN list from becoming an empty
	 * '()', which is invalid SQL.
	 */
	public void deleteSegments(List<Integer> segmentIds) throws SQLException {
		if ((segmentIds == null) || (segmentIds.size() == 0))
			return;
		
		Connection connection 					= null;
		PreparedStatement preparedStatement 	= null;
		
		// Builds the IN list directly from the Integer ids; for example, [4, 9, 12] gives '
		// (4,9,12) '.
		String idsIn = " (";
		
		for (int i = 0; i < segmentIds.size(); i++) {
			idsIn += segmentIds.get(i);

			if ((i + 1) < segmentIds.size())
				idsIn += ",";
		}
		
		idsIn += ") ";
		
		try {
			connection = dbManager.getConnection();
			// Auto-commit is off, so both deletes take effect together at the commit. Address rows
			// are removed before their segments, so none is left referring to a deleted segment.
			connection.setAutoCommit(false);
			
			String query = " DELETE FROM IP_SEGMENT_ADDRESSES WHERE IP_SEGMENT_ID IN " + idsIn;
			
			logger.debug(query);
			
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.executeUpdate();
			
			query = " DELETE FROM IP_SEGMENTS WHERE ID IN " + idsIn;
			
			logger.debug(query);
			
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.executeUpdate();
			
			connection.commit();
		}
		finally {
			dbManager.close(connection, preparedStatement);
		}
	}
	
	/**
	 * Lists the stored addresses of one segment as IpScanResult objects in numeric IP order. Each
	 * is built with the fixed arguments true and PENDING, and takes its device name from the
	 * joined device when there is one.
	 */
	public List<IpScanResult> getAddressesForSegment(int segmentId) throws SQLException {
		Connection connection 					= null;
		PreparedStatement preparedStatement 	= null;
		ResultSet resultSet 					= null;
		
		List<IpScanResult> result 				= new ArrayList<IpScanResult>();
		
		try {
			String query = " SELECT IPSA.NAME, IPSA.DESCRIPTION, IPSA.IP, D.DEVICE_NAME, IPSA.DNS_NAME " +
					" FROM IP_SEGMENT_ADDRESSES AS IPSA " + 
					" LEFT JOIN DEVICES AS D ON IPSA.DEVICE_ID = D.DEVICE_ID " +
					" WHERE IP_SEGMENT_ID = ? " + 
					" ORDER BY IPSA.IP_NUMERIC ";
			
			logger.debug(query);
			connection 			 = dbManager.getConnection();
			preparedStatement 	 = connection.prepareStatement(query);
			
			preparedStatement.setInt(1, segmentId);
			
			resultSet = preparedStatement.executeQuery();
			
			while (resultSet.next()) {
				IpScanResult scanResult = new IpScanResult(resultSet.getString("IP"), 
						resultSet.getString("NAME"), resultSet.getString("DESCRIPTION"), resultSet.getString("DEVICE_NAME"), 
						resultSet.getString("DNS_NAME"), true, "PENDING");
				
				result.add(scanResult);
			}
		}
		finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		
		return result;
	}
	
	/**
	 * Returns an empty string on success and a message on failure; SQLExceptions are caught and
	 * logged here rather than thrown. All rows are written in one transaction, and commit is
	 * reached only after every address succeeds.
	 */
	public String addAddressesToSegment(int segmentId, List<IpScanResult> addresses) throws SQLException {
		String errorMsg = "";
		Connection connection 					= null;
		PreparedStatement preparedStatement 	= null;
		
		try {
			connection = dbManager.getConnection();
			connection.setAutoCommit(false);
			
			String query = "";
			
			for (IpScanResult address : addresses) {
				// Only one statement is held at a time: the previous address's statement is closed
				// before the next is prepared.
				if (preparedStatement != null)
					preparedStatement.close();
				
				// The /24 suffix is there only because SubnetUtils needs a CIDR string; asInteger
				// converts the given address itself, so the prefix does not change the number.
				SubnetUtils subnetUtils = new SubnetUtils(address.getIp() + "/24");
				SubnetInfo subnetInfo = subnetUtils.getInfo();
				// Treat the address as an unsigned 32-bit value
				long addressIpNumeric = subnetInfo.asInteger(address.getIp()) & 0xFFFFFFFFL;
				
				// Stored addresses are updated in place, matched by segment and numeric IP. The
				// LEFT JOIN lets the same statement rename the linked device, while an address
				// without a device still gets its name and description updated.
				if (address.isPreExisting()) {
					query = " UPDATE IP_SEGMENT_ADDRESSES AS IPSA " + 
							" LEFT JOIN DEVICES AS D ON IPSA.DEVICE_ID = D.DEVICE_ID " +
							" SET IPSA.NAME = ?, IPSA.DESCRIPTION = ?, D.DEVICE_NAME = ? " +
							" WHERE IPSA.IP_SEGMENT_ID = ? AND IPSA.IP_NUMERIC = ? ";
					
					logger.debug(query);
					preparedStatement = connection.prepareStatement(query);
					
					int statementIndex = 1;
					
					preparedStatement.setString(statementIndex++, address.getName());
					preparedStatement.setString(statementIndex++, address.getDescription());
					preparedStatement.setString(statementIndex++, address.getDeviceName());
					preparedStatement.setInt(statementIndex++, segmentId);
					preparedStatement.setLong(statementIndex++, addressIpNumeric);
					
					preparedStatement.executeUpdate();
				}
				else {
					// New addresses are inserted with no DEVICE_ID, storing the IP both as text
					// and as the unsigned number used for ordering and range checks.
					query = " INSERT INTO IP_SEGMENT_ADDRESSES (IP_SEGMENT_ID, NAME, DESCRIPTION, IP, IP_NUMERIC, DNS_NAME) " +
							" VALUES (?, ?, ?, ?, ?, ?)";
					
					logger.debug(query);
					preparedStatement = connection.prepareStatement(query);
					
					int statementIndex = 1;
					
					preparedStatement.setInt(statementIndex++, segmentId);
					preparedStatement.setString(statementIndex++, address.getName());
					preparedStatement.setString(statementIndex++, address.getDescription());
					preparedStatement.setString(statementIndex++, address.getIp());
					preparedStatement.setLong(statementIndex++, addressIpNumeric);
					preparedStatement.setString(statementIndex++, address.getDnsName());
					
					preparedStatement.executeUpdate();
				}
			}
			
			connection.commit();
		}
		catch (SQLException e) {
			// A database error whose message contains ILLEGAL_DEVICE_NAME gets its own message for
			// a device name clash; any other SQLException gets the generic one.
			if (e.getMessage().contains("ILLEGAL_DEVICE_NAME"))
				errorMsg = "Device name for update by segment address already exists.";
			else
				errorMsg = "Error in add addresses to segment.";
			
			logger.error(e);
		}
		finally {
			dbManager.close(connection, preparedStatement);
		}
		
		return errorMsg;
	}
	
	/**
	 * Renames one address of a segment. segmentAddress.getId() is used as the segment id here, and
	 * address is the numeric IP matched against IP_NUMERIC.
	 */
	public void updateSegmentAddress(IpSegment segmentAddress, long address) throws SQLException {
		Connection connection 					= null;
		PreparedStatement preparedStatement 	= null;
		
		try {
			// A device id of 0 or less matches rows with no device through IS NULL, since
			// DEVICE_ID = NULL would match nothing in SQL. The device placeholder and its binding
			// exist only in the positive case.
			String query = " UPDATE IP_SEGMENT_ADDRESSES " +
					"SET NAME = ?, DESCRIPTION = ? " +
					" WHERE IP_SEGMENT_ID = ? AND IP_NUMERIC = ? AND DEVICE_ID " + (segmentAddress.getDeviceId() > 0 ? " = ? " : " IS NULL ");
			
			logger.debug(query);
			connection 			 = dbManager.getConnection();
			preparedStatement 	 = connection.prepareStatement(query);
			
			int statementIndex = 1;
			
			preparedStatement.setString(statementIndex++, segmentAddress.getSegmentAddressName());
			preparedStatement.setString(statementIndex++, segmentAddress.getSegmentAddressDescription());
			preparedStatement.setInt(statementIndex++, segmentAddress.getId());
			preparedStatement.setLong(statementIndex++, address);
			
			if (segmentAddress.getDeviceId() > 0)
				preparedStatement.setInt(statementIndex++, segmentAddress.getDeviceId());
			
			preparedStatement.executeUpdate();
		}
		finally {
			dbManager.close(connection, preparedStatement);
		}
	}
	
	/**
	 * Deletes by the IP text rather than IP_NUMERIC, so ip must be written exactly as stored. The
	 * device condition works as in updateSegmentAddress, with the third parameter bound only for a
	 * positive deviceId.
	 */
	public void deleteSegmentAddress(int segmentId, String ip, int deviceId) throws SQLException {
		Connection connection 					= null;
		PreparedStatement preparedStatement 	= null;
		
		try {
			String query = " DELETE FROM IP_SEGMENT_ADDRESSES " +
					" WHERE IP_SEGMENT_ID = ? AND IP = ? AND DEVICE_ID " + (deviceId > 0 ? " = ? " : " IS NULL ");
			
			logger.debug(query);
			connection 			 = dbManager.getConnection();
			preparedStatement 	 = connection.prepareStatement(query);
			
			preparedStatement.setInt(1, segmentId);
			preparedStatement.setString(2, ip);
			
			if (deviceId > 0)
				preparedStatement.setInt(3, deviceId);
			
			preparedStatement.executeUpdate();
		}
		finally {
			dbManager.close(connection, preparedStatement);
		}
	}
	
	/**
	 * Finds the segment whose stored range contains address, or creates one, and returns its id,
	 * or 0 if neither succeeded. Uses the caller's connection and never closes it, so the work can
	 * take part in the caller's transaction.
	 */
	public int createSegmentForDeviceIfNotExist(Device device, long address, long minAddress, long maxAddress, Connection connection) throws SQLException {
		PreparedStatement preparedStatement 	= null;
		ResultSet resultSet 					= null;
				
		int segmentId 							= 0;
		String siteName 						= "";
		
		try {
			// For a device with a site, the site name becomes a suffix such as ' - Main' in the
			// new segment's name. It stays empty when the device has no site or the site row is
			// missing.
			if (device.getSITE_ID() > 0) {
				String query = " SELECT NAME FROM SITES WHERE ID = ? ";
				
				logger.debug(query);
				preparedStatement 	 = connection.prepareStatement(query);
				
				preparedStatement.setInt(1, device.getSITE_ID());
				
				resultSet = preparedStatement.executeQuery();
				
				if (resultSet.next()) {
					siteName = resultSet.getString("NAME");
					siteName = " - " + siteName;
				}
				
				dbManager.close(resultSet);
				dbManager.close(preparedStatement);
			}
			
			// A segment contains the address when MIN_ADDRESS ≤ address ≤ MAX_ADDRESS. When
			// several segments match, the first row returned is used; without a site id, segments
			// of every site are searched.
			String query = " SELECT ID FROM IP_SEGMENTS WHERE MIN_ADDRESS <= ? AND MAX_ADDRESS >= ?";
			
			if (device.getSITE_ID() > 0)
				query += " AND SITE_ID = ? ";
			
			logger.debug(query);
			preparedStatement 	 = connection.prepareStatement(query);
			
			preparedStatement.setLong(1, address);
			preparedStatement.setLong(2, address);
			
			if (device.getSITE_ID() > 0)
				preparedStatement.setInt(3, device.getSITE_ID());
			
			resultSet = preparedStatement.executeQuery();
			
			if (resultSet.next()) {
				segmentId = resultSet.getInt("ID");
			}
			else {
				query = " INSERT INTO IP_SEGMENTS (NAME, IP, SUBNET_MASK_CIDR, MIN_ADDRESS, MAX_ADDRESS, SITE_ID) VALUES (?, ?, ?, ?, ?, ?)";
				
				logger.debug(query);
				dbManager.close(resultSet);
				dbManager.close(preparedStatement);
				preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
				
				String[] octets = device.getHOST().split("\\.");
				
				String segmentIp = octets[0] + "." + octets[1] + "." + octets[2] + ".0";
				
				int statementIndex = 1;
				preparedStatement.setString(statementIndex++, segmentIp + " (Synced Devices" + siteName + ")");
				preparedStatement.setString(statementIndex++, segmentIp);
				preparedStatement.setInt(statementIndex++, 24);
				preparedStatement.setLong(statementIndex++, minAddress);
				preparedStatement.setLong(statementIndex++, maxAddress);
				
				if (device.getSITE_ID() > 0) {
					preparedStatement.setInt(statementIndex++, device.getSITE_ID());
				}
				else {
					preparedStatement.setNull(statementIndex++, Types.INTEGER);
				}
				
				preparedStatement.executeUpdate();
				
				// The new segment's id comes from the generated keys, which is why the statement
				// was prepared with RETURN_GENERATED_KEYS.
				resultSet = preparedStatement.getGeneratedKeys();
				
				if (resultSet.next()) {
					segmentId = resultSet.getInt(1);
				}
			}
		}
		finally {
			dbManager.close(preparedStatement);
			dbManager.close(resultSet);
			
			// Errors are swallowed; the segment id found so far is returned
			return segmentId;
		}
	}
	
	/**
	 * Opens its own connection, delegates to the overload above and closes the connection. An
	 * SQLException is logged with the device's id and name, and the segment id found so far, 0 if
	 * none, is returned.
	 */
	public int createSegmentForDeviceIfNotExist(Device device, long address, long minAddress, long maxAddress) throws SQLException {
		Connection connection 					= null;
		int segmentId 							= 0;
		
		try {
			connection = dbManager.getConnection();
			
			segmentId = createSegmentForDeviceIfNotExist(device, address, minAddress, maxAddress, connection);
		}
		catch (SQLException e) {
			logger.error("Device id " + device.getDEVICE_ID() + " name " + device.getDEVICE_NAME() + " has caused an error. ", e);
		}
		finally {
			dbManager.close(connection);
			
			return segmentId;
		}
	}
	
	/**
	 * Links a device to a segment as an address named and described '<device name> (Synced)'. ON
	 * DUPLICATE KEY UPDATE assigns each column to itself, so an insert that hits an existing
	 * unique key leaves that row as it was and raises no error, and repeated syncs do not fail.
	 * The connection belongs to the caller and stays open.
	 */
	public void addDeviceAsSegmentAddress(int segmentId, Device device, long deviceAddress, Connection connection) throws SQLException {
		PreparedStatement preparedStatement = null;
		
		try {
			String query = " INSERT INTO IP_SEGMENT_ADDRESSES (IP_SEGMENT_ID, NAME, DESCRIPTION, IP, IP_NUMERIC, DEVICE_ID) " +
					"VALUES (?, ?, ?, ?, ?, ?) " + 
					" ON DUPLICATE KEY UPDATE NAME = NAME, DESCRIPTION = DESCRIPTION ";
			
			logger.debug(query);
			preparedStatement = connection.prepareStatement(query);
			
			int statementIndex = 1;
			
			preparedStatement.setInt(statementIndex++, segmentId);
			preparedStatement.setString(statementIndex++, device.getDEVICE_NAME() + " (Synced)");
			preparedStatement.setString(statementIndex++, device.getDEVICE_NAME() + " (Synced)");
			preparedStatement.setString(statementIndex++, device.getHOST());
			preparedStatement.setLong(statementIndex++, deviceAddress);
			preparedStatement.setInt(statementIndex++, device.getDEVICE_ID());
			
			preparedStatement.executeUpdate();
		}
		finally {
			dbManager.close(preparedStatement);
		}
	}
	
	/**
	 * Runs the same insert on a connection opened and closed for this one call.
	 */
	public void addDeviceAsSegmentAddress(int segmentId, Device device, long deviceAddress) throws SQLException {
		Connection connection 				  = null;

		try {
			connection = dbManager.getConnection();
			
			addDeviceAsSegmentAddress(segmentId, device, deviceAddress, connection);
		}
		finally {
			dbManager.close(connection);
		}
	}
	
	/**
	 * Arrays.toString gives, for example, '[3, 7, 9]'; splitting off the brackets leaves '3, 7, 9'
	 * for the IN list. The delete removes every address row linked to those devices, in all
	 * segments.
	 */
	public void deleteDevicesFromSegmentAddresses(int[] deviceIds) throws SQLException {
		String deviceIdsStr = Arrays.toString(deviceIds).split("\\[")[1].split("\\]")[0];
		
		Connection connection 									= null;
		PreparedStatement preparedStatement 					= null;
		
		try {
			String query = " DELETE FROM IP_SEGMENT_ADDRESSES WHERE DEVICE_ID IN (" + deviceIdsStr + ") ";
			
			logger.debug(query);
			
			connection 	 						= dbManager.getConnection();
			
			preparedStatement = connection.prepareStatement(query);
			
			preparedStatement.executeUpdate();
		}
		finally {
			dbManager.close(connection, preparedStatement);
		}
	}
}
