/*
 * Immutable holder that pairs one row of error data with a list of raw data, each entry being a
 * DataTable of metadata plus one row.
 */
package com.sun.tools.analytics.oss.support.api;

import java.util.List;

import org.netbeans.modules.dlight.api.storage.DataRow;

public final class AnalyticsOutputData {

    private final DataRow errorsRow;
    private final List<DataTable> rawData;

    /**
     * The list reference is stored as given, so later changes the caller makes to it show through
     * getRawData.
     */
    public AnalyticsOutputData(DataRow errorsRow, List<DataTable> dataRowsTable) {
        this.errorsRow = errorsRow;
        this.rawData = dataRowsTable;
    }

    public DataRow getErrorsDataRow() {
        return errorsRow;
    }

    public List<DataTable> getRawData() {
        return rawData;
    }
}
