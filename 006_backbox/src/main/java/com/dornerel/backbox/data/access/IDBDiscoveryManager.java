/*
 * Declares storage for SNMP details and for devices found by the last scan, with add, update,
 * delete and lookup calls for each. Both add methods return the stored object.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.discovery.entity.LastScanDevices;
import com.dornerel.backbox.discovery.entity.SnmpDetails;

import java.sql.SQLException;
import java.util.List;

public interface IDBDiscoveryManager {

    SnmpDetails addSnmpDetails(SnmpDetails snmpDetails) throws SQLException;

    void updateSnmpDetails(SnmpDetails snmpDetails) throws SQLException;

    void deleteSnmpDetails(int snmpId) throws SQLException;

    /**
     * Overloaded to delete one id or an id array; deleteLastScanDevice is likewise overloaded on
     * an int id or an IP string.
     */
    void deleteSnmpDetails(int[] snmpIds) throws SQLException;

    List<SnmpDetails> selectAll() throws SQLException;

    SnmpDetails selectSnmpDetailsById(int snmpId) throws SQLException;

    LastScanDevices selectLastScanDeviceByIp(String ipAddress) throws SQLException;

    List<SnmpDetails> selectSnmpDetailsByUserName(String snmpUserName) throws SQLException;

    LastScanDevices addLastScanDevice(LastScanDevices device) throws SQLException;

    void deleteLastScanDevice(int id) throws SQLException;

    void deleteLastScanDevice(String ip) throws SQLException;

    LastScanDevices selectLastScanDeviceById(int deviceId) throws SQLException;

    /**
     * Filters last-scan devices by SNMP user name plus the imported and ignored flags together.
     */
    List<LastScanDevices> selectLastScanDeviceByUserName(String snmpUserName, boolean imported, boolean ignored) throws SQLException;
}
