package com.sun.tools.analytics.dataproviders;

import org.netbeans.modules.dlight.api.datafilter.DataFilter;

/**
 * Data filter that carries a raw SQL WHERE clause for a source table.
 */
public final class SQLWhereFilter implements DataFilter {

    private final String sourceTableName;
    /**
     * Raw clause text with no escaping applied here; callers must quote literals, as
     * FileNameDataFilter does.
     */
    private final String whereQuery;

    public SQLWhereFilter(String sourceTableName, String whereQuery) {
        this.sourceTableName = sourceTableName;
        this.whereQuery = whereQuery;
    }
    public String getSourceTableName() {
        return sourceTableName;
    }

    public String getWhereQuery() {
        return whereQuery;
    }

}
