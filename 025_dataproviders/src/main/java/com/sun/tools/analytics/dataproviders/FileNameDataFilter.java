/*
 * Data filter that limits analytics error rows to one file path by turning it into a LIKE
 * condition on the error table's file column.
 */
package com.sun.tools.analytics.dataproviders;

import com.sun.tools.analytics.management.AnalyticsSupport;

import org.netbeans.modules.dlight.api.datafilter.DataFilter;

public final class FileNameDataFilter implements DataFilter {

    private final String path;

    public FileNameDataFilter(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * LIKE treats % and _ in the path as wildcards, and a null path becomes the text null through
     * String.valueOf.
     */
    public SQLWhereFilter getSQLWhereFilter() {
        // single quotes are doubled so the path stays inside the SQL string literal
        return new SQLWhereFilter(AnalyticsSupport.ERROR_TABLE.getName(),
                AnalyticsSupport.FILE_COLUMN.getColumnName() + " like '" + String.valueOf(path).replace("'", "''") + "'");
    }
}
