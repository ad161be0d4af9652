package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.Retention;
import com.dornerel.backbox.business.objects.json.ComplexFilter;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("dbDeviceManager")
public class DBDeviceManager implements IDBDeviceManager {
	private final Logger logger = Logger.getLogger(DBDeviceManager.class);	

	@Autowired
	private DBManager dbManager;	
	


    /**
     * Check for devices that are not belong to the provided group ID but belongs to the same site
     */
    @Override
    public List<Device> checkForDevicesInDifferentGroups(int siteId, String[] deviceIDs, int groupID) throws SQLException
    {
        List<Device> devicesList = new ArrayList<>();
        if(deviceIDs == null || deviceIDs.length ==0){
            return devicesList;
        }

        List<Integer> cleanedDeviceIds = new ArrayList<>();
        try{
            for(String deviceId: deviceIDs){
                if(deviceId != null && deviceId.equals("")==false){
                    cleanedDeviceIds.add(Integer.valueOf(deviceId));

                }
            }
        }
        catch(NumberFormatException nfe){
            logger.error("incorrect format of device id (not a number)",nfe);
            return devicesList;
        }

        if(cleanedDeviceIds.size()==0){
            return devicesList;
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet r = null;

        try
        {
           String query = " SELECT DEVICE_ID, GROUP_ID, DEVICE_NAME FROM DEVICES WHERE GROUP_ID <> ? AND DEVICE_ID IN ( ";
           boolean first=true;
           for (Integer deviceId : cleanedDeviceIds){
               if(first==true){
                   first=false;
               }
               else{
                   query = query + " , " ;
               }
               query = query + deviceId;
           }
           query = query +  " ) ";

           if(siteId>0){
               query = query + " AND SITE_ID=? ";
           }

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement( query );
            preparedStatement.setInt(1,groupID);
            if(siteId>0) {
                preparedStatement.setInt(2, siteId);
            }
            r = preparedStatement.executeQuery();

            while(r.next()) {
                try {
                    Device device = new Device();
                    device.setDEVICE_ID(r.getInt("DEVICE_ID"));
                    device.setGROUP_ID(r.getInt("GROUP_ID"));
                    device.setDEVICE_NAME(r.getString("DEVICE_NAME"));

                    devicesList.add(device);
                }catch (Exception e){
                    logger.error("",e);
                }
            }

        } finally
        {
            dbManager.close(connection, preparedStatement, r);
        }

        return devicesList;
    }


    @Override
    public String getLicebseTypeByProduct(int productId) throws SQLException
    {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet r = null;
        String result = "";
        try
        {
            String query = " SELECT LICENSE_TYPE FROM PRODUCTS WHERE ID=? " ;
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement( query );
            preparedStatement.setInt(1,productId);
            r = preparedStatement.executeQuery();

            if(r.next()) {
                result = r.getString("LICENSE_TYPE");
            }
        } finally
        {
            dbManager.close(connection, preparedStatement, r);
        }
        return result;
    }

    @Override
    public Retention getRetentionForDevice(int retentionId) throws SQLException
    {
        Retention result = null;

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet r = null;
        try
        {
            String query = " SELECT TYPE ,VALUE, POLICY_ID, DAILY_BACKUPS, WEEKLY_BACKUPS, MONTHLY_BACKUPS, OTHER_BACKUPS, FAILED_BACKUPS, RESTORE, COMPLIANCE, TERMINAL, TASKS  FROM RETENTIONS AS R " +
                    " LEFT JOIN RETENTION_POLICIES AS RP ON R.POLICY_ID = RP.ID " +
                    " WHERE R.ID = ? ";

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement( query );
            preparedStatement.setInt(1,retentionId);
            r = preparedStatement.executeQuery();


            if(r.next() ) {
                result = new Retention(r.getString("TYPE"), r.getInt("VALUE"), r.getInt("POLICY_ID"));

                if(result.getPolicyId()>0){
                    result.setRetentionPolicy(result.new RetentionPolicy(r.getInt("DAILY_BACKUPS"), r.getInt("WEEKLY_BACKUPS"), r.getInt("MONTHLY_BACKUPS"), r.getInt("OTHER_BACKUPS"), r.getInt("FAILED_BACKUPS"), r.getInt("RESTORE"), r.getInt("COMPLIANCE"), r.getInt("TERMINAL"), r.getInt("TASKS")));
                }


            }


        } finally
        {
           dbManager.close(connection, preparedStatement, r);
        }
        return result;
    }
	
	@Override
	public Map<Integer,Retention> getDevicesRetention() throws SQLException
	{
		Map<Integer,Retention> result = new HashMap<>();

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet r = null;
		try
		{
			String query = "SELECT D.DEVICE_ID, TYPE ,VALUE, POLICY_ID, DAILY_BACKUPS, WEEKLY_BACKUPS, MONTHLY_BACKUPS, OTHER_BACKUPS, FAILED_BACKUPS, RESTORE, COMPLIANCE, TERMINAL, TASKS" +
                    " FROM DEVICES AS D" +
					" INNER JOIN RETENTIONS AS R ON D.RETENTION_ID = R.ID" +
                    " LEFT JOIN RETENTION_POLICIES AS RP ON R.POLICY_ID = RP.ID";

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement( query );

			r = preparedStatement.executeQuery();

			while (r.next())
			{
                Retention retention = new Retention(r.getString("TYPE"), r.getInt("VALUE"), r.getInt("POLICY_ID"));
                if(retention.getPolicyId()>0){
                    retention.setRetentionPolicy(retention.new RetentionPolicy(r.getInt("DAILY_BACKUPS"), r.getInt("WEEKLY_BACKUPS"), r.getInt("MONTHLY_BACKUPS"), r.getInt("OTHER_BACKUPS"), r.getInt("FAILED_BACKUPS"), r.getInt("RESTORE"), r.getInt("COMPLIANCE"), r.getInt("TERMINAL"), r.getInt("TASKS")));
                }
				int deviceId = r.getInt("D.DEVICE_ID");
				result.put(deviceId,retention);
			}
		} finally
		{
			dbManager.close(connection, preparedStatement, r);
		}

		return result;
	}

	@Override
	public int[] getDevicesIdsByAgentId( int id ) throws SQLException
	{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet deviceResultSet = null;
		List<Integer> deviceList = new ArrayList<>();
		try
		{
			String strQUERY = "SELECT DEVICE_ID FROM DEVICES WHERE AGENT_ID=?";

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement( strQUERY );
			preparedStatement.setInt( 1, id );
			deviceResultSet = preparedStatement.executeQuery();

			while(deviceResultSet.next())
			{
				deviceList.add( deviceResultSet.getInt("DEVICE_ID") );

			}
		} finally
		{
			dbManager.close(connection, preparedStatement, deviceResultSet);
		}

		int[] array = new int[deviceList.size()];
		for(int i=0; i<deviceList.size(); i++){
			array[i] = deviceList.get(i).intValue();
		}

		return array;
	}


    public void updateSimpleDevicesAsComplex(int siteId, int numberOfSimpleDevicesToTakeComplexLicense) throws SQLException
    {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet r = null;
        try
        {
            String query = " UPDATE DEVICES AS D " +
                            " LEFT JOIN PRODUCTS AS P ON D.PRODUCT_ID = P.ID " +
                            " SET TAKE_COMPLEX = 1 " +
                            " WHERE LICENSE_TYPE = 'simple' AND TAKE_COMPLEX = 0 ";

            if(siteId>0){
                query = query + " AND D.SITE_ID=? ";
            }
            query = query +  " LIMIT ? ";

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            if(siteId>0) {
                preparedStatement.setInt(1, siteId);
                preparedStatement.setInt(2, numberOfSimpleDevicesToTakeComplexLicense);
            }
            else{
                preparedStatement.setInt(1, numberOfSimpleDevicesToTakeComplexLicense);
            }
            preparedStatement.executeUpdate();

        } finally
        {
            dbManager.close(connection, preparedStatement, r);
        }
    }

	public int countSimpleDevicesOfSite(int siteId) throws SQLException
	{
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet r = null;
		int numberOfSimple=0;
		try
		{
			String strQUERY = " SELECT COUNT(D.DEVICE_ID) AS SIMPLE_COUNTED FROM DEVICES D LEFT JOIN PRODUCTS P ON D.PRODUCT_ID = P.ID WHERE LICENSE_TYPE='simple' ";

			if(siteId>0){
				strQUERY = strQUERY + "  AND SITE_ID = ? ";
			}

			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement( strQUERY );
			if(siteId>0) {
				preparedStatement.setInt(1, siteId);
			}
			r = preparedStatement.executeQuery();

			if(r.next()) {
				numberOfSimple = r.getInt("SIMPLE_COUNTED");
			}


		} finally
		{
			dbManager.close(connection, preparedStatement, r);
		}
		return numberOfSimple;
	}


    protected String createDeviceQuery(int siteId, List<ComplexFilter> filter)
    {
        StringBuilder strQUERY = new StringBuilder();
        strQUERY.append( " SELECT * FROM " )
                .append( " DEVICES AS D " )
                .append( " LEFT JOIN DEVICE_GROUPS AS DG ON D.GROUP_ID = DG.ID " )
                .append( " LEFT JOIN SITES ON D.SITE_ID = SITES.ID " )
                .append( " LEFT JOIN DEVICE_BACKUP_HISTORY AS DBH ON D.LAST_BACKUP_ID = DBH.ID " )
                .append( " LEFT JOIN VENDORS ON D.VENDOR_ID = VENDORS.ID " )
            	.append( " LEFT JOIN PRODUCTS ON D.PRODUCT_ID = PRODUCTS.ID " )
                .append( " LEFT JOIN PRODUCT_TYPES ON PRODUCT_TYPES.ID = PRODUCTS.PRODUCT_TYPE_ID " )
                .append( " LEFT JOIN AGENTS ON D.AGENT_ID = AGENTS.ID" );

        List<String> where = new ArrayList<>();
        if( siteId > 0 )
        {
            where.add( " D.SITE_ID=" + siteId + " " );
        }

        for( ComplexFilter arg : filter )
        {
            if( arg != null && arg.getValue() != null && !arg.getValue().isEmpty() && arg.getActive() )
            {
                // value with backslashes and quotes escaped for use inside SQL string literals
                String escapedValue = arg.getValue().replace( "\\", "\\\\" ).replace( "'", "''" );

                if( "site_NAME".equalsIgnoreCase( arg.getPredicate() ) )
                {
                    if( "Global".equalsIgnoreCase( arg.getValue() ) )
                    {
                        where.add( " SITES.NAME IS NULL " );
                    }
                    else
                    {
                        where.add( " SITES.NAME LIKE '%" + escapedValue + "%' " );
                    }
                }
                else if( "groupName".equalsIgnoreCase( arg.getPredicate() ) )
                {
                    if( "None".equalsIgnoreCase( arg.getValue() ) )
                    {
                        where.add( " DG.GROUP_NAME IS NULL " );
                    }
                    else
                    {
                        where.add( " DG.GROUP_NAME LIKE '%" + escapedValue + "%' " );
                    }
                }
                else if( "productTypeName".equalsIgnoreCase( arg.getPredicate() ) )
                {
                    if( "None".equalsIgnoreCase( arg.getValue() ) )
                    {
                        where.add( " PRODUCT_TYPES.NAME IS NULL " );
                    }
                    else
                    {
                        where.add( " PRODUCT_TYPES.NAME LIKE '%" + escapedValue + "%' " );
                    }
                }
                else if( "vendorName".equalsIgnoreCase( arg.getPredicate() ) )
                {
                    if( "None".equalsIgnoreCase( arg.getValue() ) )
                    {
                        where.add( " VENDORS.NAME IS NULL " );
                    }
                    else
                    {
                        where.add( " VENDORS.NAME LIKE '%" + escapedValue + "%' " );
                    }
                }
                else if( "STATUS".equalsIgnoreCase( arg.getPredicate() ) )
                {
                    String[] statuses = escapedValue.split( "," );
                    if( statuses.length > 0 )
                    {
                        String statusFilter = " ( ";
                        for( String status : statuses )
                        {
                            if( status.equals( "CHANGED" ) )
                            {
                                statusFilter = statusFilter + " DBH.IS_DIFFER <> 0 OR ";
                            }
                            else
                            {
                                statusFilter = statusFilter + " DBH.STATUS='" + status + "' OR ";
                            }
                        }
                        statusFilter = statusFilter + " DBH.STATUS IS NULL ) ";
                        where.add( statusFilter );
                    }
                }
                else if( "MONITORSTATUS".equalsIgnoreCase( arg.getPredicate() ) )
                {
                    String[] statuses = arg.getValue().split( "," );
                    if( statuses.length > 0 )
                    {
                        String statusFilter = " ( ";
                        for( String status : statuses )
                        {
                            if( "NONE".equalsIgnoreCase( status ) )
                            {
                                statusFilter = statusFilter + " D.MONITOR_STATUS IS NULL OR ";
                            }
                            else if( "SUCCESS".equalsIgnoreCase( status ) )
                            {
                                statusFilter = statusFilter + " (D.MONITOR_STATUS IS NOT NULL AND D.MONITOR_STATUS='100') OR ";
                            }
                            else if( "SUSPECT".equalsIgnoreCase( status ) )
                            {
                                statusFilter = statusFilter + " (D.MONITOR_STATUS IS NOT NULL AND CAST(D.MONITOR_STATUS AS DECIMAL(10)) > 65 AND CAST(D.MONITOR_STATUS AS DECIMAL(10)) < 100) OR ";
                            }
                            else if( "FAILURE".equalsIgnoreCase( status ) )
                            {
                                statusFilter = statusFilter + " (D.MONITOR_STATUS IS NOT NULL AND CAST(D.MONITOR_STATUS AS DECIMAL(10)) < 65) OR ";
                            }
                        }
                        statusFilter = statusFilter + " 1=0 ) ";
                        where.add( statusFilter );
                    }
                }
                else if( "COMPLIANCESTATUS".equalsIgnoreCase( arg.getPredicate() ) )
                {
                    String[] statuses = escapedValue.split( "," );
                    if( statuses.length > 0 )
                    {
                        String statusFilter = " ( ";
                        for( String status : statuses )
                        {
                            if( "NONE".equalsIgnoreCase( status ) )
                            {
                                statusFilter = statusFilter + " D.COMPLIANCE_STATUS IS NULL OR ";
                            }
                            else
                            {
                                statusFilter = statusFilter + " D.COMPLIANCE_STATUS='" + status + "' OR ";
                            }
                        }
                        statusFilter = statusFilter + " 1=0 ) ";
                        where.add( statusFilter );
                    }
                }
                else if( "host".equalsIgnoreCase( arg.getPredicate() ) )
                {
                    where.add( " D.HOST LIKE '%" + escapedValue + "%' " );
                }
                else if( "device_NAME".equalsIgnoreCase( arg.getPredicate() ) )
                {
                    where.add( " D.DEVICE_NAME LIKE '%" + escapedValue + "%' " );
                }
                else if( "license".equalsIgnoreCase( arg.getPredicate() ) )
                {
                    if( "simple".equalsIgnoreCase( arg.getValue() ) )
                    {
                        where.add( " PRODUCTS.LICENSE_TYPE='simple' AND VENDORS.ID<>-17 " );
                    }
                    else if( "complex".equalsIgnoreCase( arg.getValue() ) )
                    {
                        where.add( " PRODUCTS.LICENSE_TYPE='complex' AND VENDORS.ID<>-17 " );
                    }
                    else if( "monitor".equalsIgnoreCase( arg.getValue() ) )
                    {
                        where.add( " D.ENABLE_MONITOR=1 AND VENDORS.ID<>-17 " );
                    }
                    else if( "compliance".equalsIgnoreCase( arg.getValue() ) )
                    {
                        where.add( " D.ENABLE_COMPLIANCE=1 AND VENDORS.ID<>-17 " );
                    }
                    else if( "access".equalsIgnoreCase( arg.getValue() ) )
                    {
                        where.add( " D.ENABLE_ACCESS=1 AND VENDORS.ID<>-17 " );
                    }

                }
                else if( "configuration".equals( arg.getPredicate() ) )
                {
                    String[] selections = arg.getValue().split( "_" );
                    if( selections.length == 2 )
                    {
                        String differOptions = "0";
                        if( "previous".equalsIgnoreCase( selections[0] ) )
                        {
                            differOptions = " 1,3,5,7 ";
                        }
                        else if( "startup".equalsIgnoreCase( selections[0] ) )
                        {
                            differOptions = " 4,5,6,7 ";
                        }
                        else if( "baseline".equalsIgnoreCase( selections[0] ) )
                        {
                            differOptions = " 2,3,6,7 ";
                        }

                        if( "IDENTICAL".equals( selections[1] ) )
                        {
                            where.add( " (DBH.IS_DIFFER IS NOT NULL AND NOT DBH.IS_DIFFER IN (" + differOptions + ")) " );
                        }
                        else if( "DIFFERENT".equals( selections[1] ) )
                        {
                            where.add( " DBH.IS_DIFFER IN (" + differOptions + ") " );
                        }
                    }
                }
                else if( "schedule".equals( arg.getPredicate() ) )
                {
                    // NOTE1: ITEM_TYPE=0 is for device, 1 is for group
                    String searchQuery = " D.DEVICE_ID ";
                    if( "SCHEDULED".equalsIgnoreCase( arg.getValue() ) )
                    {
                        searchQuery = searchQuery + " IN ";
                    }
                    else
                    {
                        searchQuery = searchQuery + " NOT IN ";
                    }

                    // Count scheduled backup jobs per device, set on the device itself and on its group
                    String queryDirectly = " SELECT D_TEMP.DEVICE_ID,"
                            + " D_TEMP.GROUP_ID,"
                            + " D_TEMP.SITE_ID,"
                            + " IFNULL(DEVICE_SCHEDULE_COUNT.SCHEDULED_BACKUP_JOBS_FOR_DEVICE,0) AS DEVICE_SCHEDULES,"
                            + " IFNULL(GROUP_SCHEDULE_COUNT.SCHEDULED_BACKUP_JOBS_FOR_GROUP,0) AS GROUP_SCHEDULES "
                            + " FROM (SELECT DEVICE_ID, GROUP_ID, SITE_ID FROM DEVICES) AS D_TEMP "
                            + " LEFT JOIN "
                            + " (SELECT DEVICE_RESULT.ITEM_ID AS DEVICE_ID, COUNT(*) AS SCHEDULED_BACKUP_JOBS_FOR_DEVICE FROM"
                            + " (SELECT IIBJ.ITEM_ID, BJ.SCHEDULE_ID FROM"
                            + " (SELECT BACKUP_JOB_ID, ITEM_ID FROM ITEMS_IN_BACKUP_JOBS WHERE ITEM_TYPE=0) AS IIBJ"
                            + " LEFT JOIN (SELECT BACKUP_JOB_ID, TYPE, SCHEDULE_ID FROM BACKUP_JOBS"
                            + " WHERE SCHEDULE_ID>0) AS BJ ON IIBJ.BACKUP_JOB_ID=BJ.BACKUP_JOB_ID WHERE BJ.TYPE='BACKUP') AS DEVICE_RESULT"
                            + " GROUP BY DEVICE_RESULT.ITEM_ID) AS DEVICE_SCHEDULE_COUNT "
                            + " ON D_TEMP.DEVICE_ID=DEVICE_SCHEDULE_COUNT.DEVICE_ID "
                            + " LEFT JOIN "
                            + " (SELECT GROUP_RESULT.ITEM_ID AS GROUP_ID, COUNT(*) AS SCHEDULED_BACKUP_JOBS_FOR_GROUP FROM"
                            + " (SELECT IIBJ.ITEM_ID, BJ.SCHEDULE_ID FROM"
                            + " (SELECT BACKUP_JOB_ID, ITEM_ID FROM ITEMS_IN_BACKUP_JOBS WHERE ITEM_TYPE=1) AS IIBJ"
                            + " LEFT JOIN (SELECT BACKUP_JOB_ID, TYPE, SCHEDULE_ID FROM BACKUP_JOBS"
                            + " WHERE SCHEDULE_ID>0) AS BJ ON IIBJ.BACKUP_JOB_ID=BJ.BACKUP_JOB_ID WHERE BJ.TYPE='BACKUP') AS GROUP_RESULT"
                            + " GROUP BY GROUP_RESULT.ITEM_ID) AS GROUP_SCHEDULE_COUNT "
                            + " ON D_TEMP.GROUP_ID=GROUP_SCHEDULE_COUNT.GROUP_ID ";
                    
                    // keep the devices that have at least one scheduled backup job
                    searchQuery = searchQuery + " (SELECT DEVICE_ID FROM ( " + queryDirectly + " ) AS RESULT WHERE RESULT.DEVICE_SCHEDULES > 0 OR RESULT.GROUP_SCHEDULES > 0) ";

                    where.add( searchQuery );
                }
            }
        }

        if( where.size() > 0 )
        {
            strQUERY.append( " WHERE " );
            for( int i = 0; i < where.size(); i++ )
            {
                strQUERY.append( where.get( i ) );
                if( i < where.size() - 1 )
                {
                    strQUERY.append( " AND " );
                }
            }
        }

        return strQUERY.toString();
    }

    
}
