/*
 * Mediates between callers and the discovery data layer: SNMP credential records are read, added,
 * edited and deleted, last-scan device lists are fetched or cleared per user, and scan definitions
 * are validated, stored and tied to the scheduler. The SNMP add, edit and delete methods turn a
 * SQLException into a user-facing message and return "success" otherwise, while other exceptions
 * propagate. saveDiscoveryDetails runs a fixed order: validate the IP range, persist the row, then
 * unschedule and re-queue the discovery job through the ScheduleCreator singleton so the scheduler
 * follows the stored schedule id.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.Schedule;
import com.dornerel.backbox.business.security.Validation;
import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.data.access.IDBDeviceManager;
import com.dornerel.backbox.data.access.IDBDiscoveryDetails;
import com.dornerel.backbox.data.access.IDBDiscoveryManager;
import com.dornerel.backbox.discovery.entity.LastScanDevices;
import com.dornerel.backbox.discovery.entity.ScanDetails;
import com.dornerel.backbox.discovery.entity.SnmpDetails;
import com.dornerel.backbox.discovery.exception.ExceptionEnum;
import com.dornerel.backbox.discovery.threading.IPAddress;
import com.dornerel.backbox.schedule.ScheduleCreator;
import com.dornerel.backbox.schedule.ScheduleType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.util.SubnetUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DiscoveryManager {

    @Autowired
    protected AuditManager auditManager;

    @Autowired
    protected IDBDiscoveryManager dbDiscoveryManager;

    @Autowired
    protected IDBDiscoveryDetails dbDiscoveryDetails;

    @Autowired
    protected UsersManager usersManager;

    @Autowired
    protected DeviceManager deviceManager;

    @Autowired
    protected IDBDeviceManager dbDeviceManager;

    @Autowired
    private ScheduleManager scheduleManager;

    @Autowired
    private BackBoxLicenseManager backBoxLicenseManager;

    /**
     * Returns whatever the data layer selects for the user name, with no filtering or null
     * handling here.
     */
    public List<SnmpDetails> getSnmpDetailsByUser(String userName) throws Exception {
        List<SnmpDetails> displayList = null;
        displayList = dbDiscoveryManager.selectSnmpDetailsByUserName(userName);
        return displayList;
    }

    /**
     * Only a SQLException becomes the fixed error message; any other exception from the insert
     * still reaches the caller.
     */
    public String addSnmpDetails(SnmpDetails addEntity) throws Exception {
        String status = "success";
        try {
            dbDiscoveryManager.addSnmpDetails(addEntity);
        } catch (SQLException e) {
            status = "A database error has occured while attempting to add the credentials.";
        }
        return status;
    }

    public String editSnmpDetails(SnmpDetails editEntity) throws Exception {
        String status = "success";
        try {
            // The stored record is read first so that secret fields the client sent back as the
            // marker can be restored from it.
            SnmpDetails oldDetails = dbDiscoveryManager.selectSnmpDetailsById(editEntity.getId());
            // If no row exists for the id, marker values are left in place and the update still
            // runs with them as sent.
            if (oldDetails != null) {
                // The literal "safeway_blank" means "unchanged": the stored community string is
                // carried over instead of being overwritten with the marker, and the same rule
                // applies to the three password fields below.
                if ("safeway_blank".equals(editEntity.getSnmpCommunity())) {
                    editEntity.setSnmpCommunity(oldDetails.getSnmpCommunity());
                }
                if ("safeway_blank".equals(editEntity.getPassword())) {
                    editEntity.setPassword(oldDetails.getPassword());
                }
                if ("safeway_blank".equals(editEntity.getAuthenticationProtocolPassword())) {
                    editEntity.setAuthenticationProtocolPassword(oldDetails.getAuthenticationProtocolPassword());
                }
                if ("safeway_blank".equals(editEntity.getPrivacyProtocolPassword())) {
                    editEntity.setPrivacyProtocolPassword(oldDetails.getPrivacyProtocolPassword());
                }
            }
            dbDiscoveryManager.updateSnmpDetails(editEntity);
        } catch (SQLException e) {
            status = "A database error has occured while attempting to edit the credentials.";
        }
        return status;
    }

    /**
     * The whole id array goes to the data layer in one call, and a SQLException yields a single
     * message for the batch.
     */
    public String deleteSnmpDetails(int[] deleteArr) throws Exception {
        String status = "success";
        try {
            dbDiscoveryManager.deleteSnmpDetails(deleteArr);
        } catch (SQLException e) {
            status = "A database error has occured while attempting to delete the credentials.";
        }
        return status;
    }

    /**
     * A null or empty user name returns an empty list without querying; both flags are passed
     * straight to the query.
     */
    public List<LastScanDevices> selectLastScannedDevices(String loggedInUserName, boolean hideExisting, boolean hideNotSnmp) throws Exception {
        if (loggedInUserName != null && !loggedInUserName.equals("")) {
            return dbDiscoveryManager.selectLastScanDeviceByUserName(loggedInUserName, hideExisting, hideNotSnmp);
        }
        return new ArrayList<LastScanDevices>();
    }

    public ScanDetails selectScanDetails(String loggedInUserName) throws Exception {
        return dbDiscoveryDetails.selectScanDetails(loggedInUserName);
    }

    /**
     * Bad input comes back as an ExceptionEnum code rather than an exception, checked in order:
     * null details, any empty IP field, malformed addresses, different networks, reversed range.
     * Nothing is written until all checks pass.
     */
    public ExceptionEnum saveDiscoveryDetails(int userSite, ScanDetails scanDetails) throws Exception {
        if (scanDetails == null) {
            return ExceptionEnum.EMPTY_SCAN_DETAILS;
        }

        if (StringUtils.isNullOrEmpty(scanDetails.getStartIP()) || StringUtils.isNullOrEmpty(scanDetails.getEndIP()) || StringUtils.isNullOrEmpty(scanDetails.getMask())) {
            return ExceptionEnum.IP_RANGE_EMPTY;
        }

        if (!Validation.IpValidator(scanDetails.getStartIP()) || !Validation.IpValidator(scanDetails.getEndIP()) || !Validation.IpValidator(scanDetails.getMask())) {
            return ExceptionEnum.INCORRECT_IP;
        } else {
            SubnetUtils.SubnetInfo subnetInfoStart = new SubnetUtils(scanDetails.getStartIP(), scanDetails.getMask()).getInfo();
            SubnetUtils.SubnetInfo subnetInfoEnd = new SubnetUtils(scanDetails.getEndIP(), scanDetails.getMask()).getInfo();
            if (!subnetInfoStart.getNetworkAddress().equals(subnetInfoEnd.getNetworkAddress())) {
                return ExceptionEnum.ADDRESSES_NOT_ON_SAME_NETWORK;
            } else {
                IPAddress ip1 = new IPAddress(scanDetails.getStartIP());
                IPAddress ip2 = new IPAddress(scanDetails.getEndIP());
                // Equal start and end addresses pass, giving a one-address range.
                if (ip1.greaterThan(ip2)) {
                    return ExceptionEnum.START_IP_GREATER_THAN_END_IP;
                }
            }
        }

        int id = scanDetails.getId();

        // A positive id updates an existing definition; zero or a negative id creates a new one.
        if (id > 0) {
            int oldScheduleId = 0;
            // The old schedule id must be read before the update overwrites it, because the job
            // registered under the previous schedule has to be removed; a missing row leaves it at
            // 0.
            ScanDetails oldDetails = dbDiscoveryDetails.selectScanDetailsById(id);
            if (oldDetails != null) {
                oldScheduleId = oldDetails.getScheduleId();
            }
            dbDiscoveryDetails.updateScanDetails(scanDetails);

            if (scanDetails.getScheduleId() > 0) {
                Schedule schedule = scheduleManager.getScheduleByID(userSite, scanDetails.getScheduleId());
                // When the schedule changed, for example from 3 to 5, the job under 3 is removed
                // here, and the job under 5 is removed and re-added below with the new details.
                if (oldScheduleId > 0 && oldScheduleId != scanDetails.getScheduleId()) {
                    ScheduleCreator.getInstance().unscheduleJob(userSite, scanDetails.getId(), oldScheduleId, ScheduleType.discoverySchedule);
                }
                // The job under the current schedule id is removed before being queued again with
                // the updated scanDetails.
                ScheduleCreator.getInstance().unscheduleJob(userSite, scanDetails.getId(), scanDetails.getScheduleId(), ScheduleType.discoverySchedule);
                ScheduleCreator.getInstance().addToScheduleQueueImplementation(userSite, scanDetails.getId(), 0, schedule, ScheduleType.discoverySchedule, scanDetails);
            } else {
                // A schedule id of 0 or less means no schedule, so only the job under the previous
                // id is removed; the call is made even when that id is 0.
                ScheduleCreator.getInstance().unscheduleJob(userSite, scanDetails.getId(), oldScheduleId, ScheduleType.discoverySchedule);
            }
            return ExceptionEnum.DONE;
        } else {
            // Forcing the id to 0 marks the record as new; the object returned by the save
            // replaces the argument, and its id keys the job below.
            scanDetails.setId(0);
            scanDetails = dbDiscoveryDetails.saveScanDetails(scanDetails);

            if (scanDetails.getScheduleId() > 0) {
                Schedule schedule = scheduleManager.getScheduleByID(userSite, scanDetails.getScheduleId());
                ScheduleCreator.getInstance().unscheduleJob(userSite, scanDetails.getId(), scanDetails.getScheduleId(), ScheduleType.discoverySchedule);
                ScheduleCreator.getInstance().addToScheduleQueueImplementation(userSite, scanDetails.getId(), 0, schedule, ScheduleType.discoverySchedule, scanDetails);
            }
            return ExceptionEnum.DONE;
        }

    }

    public void deleteScanDetails(int scanDetailsID) throws Exception {
        dbDiscoveryDetails.deleteScanDetails(scanDetailsID);
    }

    /**
     * Always reports "Success"; failures surface only as exceptions.
     */
    public String deleteLastScannedDevices(String userName) throws Exception {
        dbDiscoveryManager.deleteLastScanDevice(userName);
        return "Success";
    }

}
