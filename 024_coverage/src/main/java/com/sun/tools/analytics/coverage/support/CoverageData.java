/*
 * Column descriptors for coverage tables: file, routine and an uncoverage weight, each declared
 * with String as its value type.
 */
package com.sun.tools.analytics.coverage.support;

import org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column;

public final class CoverageData {
    public static final Column FILE = new Column("Coverage_File", String.class);
    public static final Column ROUTINE = new Column("Coverage_Routine", String.class);
    public static final Column UNCOVERAGE_WEIGHT = new Column("Coverage_UncoverageWeight", String.class);
}
