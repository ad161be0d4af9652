/*
 * Declares storage for HTTP alerts per site: listing, adding, updating, and deleting several at
 * once by id array. Add and update return the stored alert.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.HttpAlert;

import java.sql.SQLException;
import java.util.List;

public interface IDBHttpAlertsManager {
    List<HttpAlert> getHttpAlerts(int siteId) throws SQLException;

    void deleteHttpAlerts(int[] ids) throws SQLException;

    HttpAlert addHttpAlert(HttpAlert httpAlert) throws SQLException;

    HttpAlert updateHttpAlert(HttpAlert httpAlert) throws SQLException;
}
