/*
 * Declares storage for discovery scan details: saving, updating, deleting, reading scans by name
 * or id, and listing scheduled scans.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.discovery.entity.ScanDetails;

import java.sql.SQLException;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * The save, update, delete and by-name methods declare Exception, while the scheduled list and
 * by-id read declare SQLException.
 */
@Component
public interface IDBDiscoveryDetails {

    ScanDetails saveScanDetails(ScanDetails scanDetails) throws Exception;

    void updateScanDetails(ScanDetails scanDetails) throws Exception;

    void deleteScanDetails(int scanId) throws Exception;

    ScanDetails selectScanDetails(String name) throws Exception;

    List<ScanDetails> selectAllScheduledScans() throws SQLException;

    ScanDetails selectScanDetailsById(int scanId) throws SQLException;
}
