/*
 * Stores per-file coverage in two database tables and rebuilds FileCoverage objects from them. The
 * routines table has one row per routine with its uncoverage weight, and the blocks table has one
 * row per block with its range, covered flag and execution count. add writes both tables under the
 * instance lock. coverageFor reads a file's routine rows first, then attaches each block row to
 * its routine in order of block start, and allCoverage repeats coverageFor for every distinct
 * stored file. init must run after the connection is made, because it creates the two tables the
 * other methods read and write.
 */
package com.sun.tools.analytics.coverage.impl;

import com.sun.tools.analytics.coverage.api.FileCoverage;
import com.sun.tools.analytics.coverage.spi.CoverageDataStorage;
import com.sun.tools.analytics.coverage.support.CoverageData;
import com.sun.tools.analytics.management.db.AnalyticsDataStorage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column;
import org.netbeans.modules.dlight.spi.storage.DataStorageType;
import org.netbeans.modules.dlight.util.Range;

/**
 * The coverage of the source files, per routine and block, in the analytics database of a key.
 */
public final class CoverageDataStorageDefault extends AnalyticsDataStorage implements CoverageDataStorage {

    private static final Logger log = Logger.getLogger(CoverageDataStorageDefault.class.getName());
    /**
     * The block columns belong only to the blocks table; the file and routine columns come from
     * CoverageData and appear in both tables.
     */
    private static final Column BLOCK_START = new Column("Coverage_BlockStart", Long.class);
    private static final Column BLOCK_END = new Column("Coverage_BlockEnd", Long.class);
    private static final Column COVERED = new Column("Coverage_Covered", Boolean.class);
    private static final Column EXECUTIONS = new Column("Coverage_Executions", Integer.class);
    /**
     * The routine weight goes under UNCOVERAGE_WEIGHT as a string made by String.valueOf, and
     * coverageFor parses it back with Double.parseDouble.
     */
    private static final DataTableMetadata ROUTINES_TABLE = new DataTableMetadata("CoverageRoutines", // NOI18N
            Arrays.asList(CoverageData.FILE, CoverageData.ROUTINE, CoverageData.UNCOVERAGE_WEIGHT), null);
    private static final DataTableMetadata BLOCKS_TABLE = new DataTableMetadata("CoverageBlocks", // NOI18N
            Arrays.asList(CoverageData.FILE, CoverageData.ROUTINE, BLOCK_START, BLOCK_END, COVERED, EXECUTIONS), null);

    /**
     * Passes the persistence flag and key to the base storage; the factory uses true for every
     * keyed storage.
     */
    CoverageDataStorageDefault(boolean persistent, String key) {
        super(persistent, key);
    }

    /**
     * Used by the factory's keyless createStorage, leaving persistence and key to the base class
     * defaults.
     */
    CoverageDataStorageDefault() {
    }

    /**
     * The factory calls this right after connect, before any add or query touches the tables.
     */
    void init() {
        createTables(Arrays.asList(ROUTINES_TABLE, BLOCKS_TABLE));
    }

    /**
     * Places the coverage storageType first, ahead of the types the base storage reports.
     */
    @Override
    public Collection<DataStorageType> getStorageTypes() {
        List<DataStorageType> types = new ArrayList<DataStorageType>(super.getStorageTypes());
        types.add(0, storageType);
        return types;
    }

    /**
     * Each file goes through the synchronized add on its own, so another thread's add may fall
     * between two files of this collection.
     */
    public void add(Collection<FileCoverage> coverages) {
        for (FileCoverage coverage : coverages) {
            add(coverage);
        }
    }

    /**
     * Collects every row of one file before writing, then writes routines before blocks; for
     * example, a routine with two blocks gives one routine row and two block rows. Holding the
     * instance lock keeps concurrent adds from interleaving their two-table writes.
     */
    public synchronized void add(FileCoverage coverage) {
        List<DataRow> routines = new ArrayList<DataRow>();
        List<DataRow> blocks = new ArrayList<DataRow>();
        for (FileCoverage.RoutineCoverage routine : coverage.getRoutines()) {
            routines.add(new DataRow(ROUTINES_TABLE.getColumnNames(), Arrays.asList(
                    coverage.getFileName(), routine.getRoutineName(), String.valueOf(routine.getPotentialCoverage()))));
            for (FileCoverage.CoverageBlock block : routine.getCoverageBlocks()) {
                // Range bounds are stored as long values, and coverageFor reads them back with
                // getLong.
                blocks.add(new DataRow(BLOCKS_TABLE.getColumnNames(), Arrays.asList(coverage.getFileName(), routine.getRoutineName(),
                        block.getCoverageBlock().getStart().longValue(), block.getCoverageBlock().getEnd().longValue(),
                        block.isCovered(), block.getExecutionTimes())));
            }
        }
        addData(ROUTINES_TABLE.getName(), routines);
        addData(BLOCKS_TABLE.getName(), blocks);
    }

    /** The file's coverage, or null when none is stored. */
    public FileCoverage coverageFor(String sourceFile) {
        // An insertion-ordered map keeps routines in the order the database returns them and lets
        // each block row find its routine by name; a repeated routine name keeps the last row's
        // weight.
        Map<String, StoredRoutine> routines = new LinkedHashMap<String, StoredRoutine>();
        try {
            ResultSet rs = query("SELECT * FROM " + ROUTINES_TABLE.getName() + " WHERE " + CoverageData.FILE + " = ?", sourceFile); // NOI18N
            try {
                while (rs.next()) {
                    String name = rs.getString(CoverageData.ROUTINE.getColumnName());
                    routines.put(name, new StoredRoutine(name, Double.parseDouble(rs.getString(CoverageData.UNCOVERAGE_WEIGHT.getColumnName()))));
                }
            } finally {
                // Closing the statement also closes its result set, so each query's resources are
                // released even when a row fails to read.
                rs.getStatement().close();
            }
            // Sorting by block start makes each routine's block list ascend by start, whatever
            // order add received the blocks in.
            rs = query("SELECT * FROM " + BLOCKS_TABLE.getName() + " WHERE " + CoverageData.FILE + " = ? ORDER BY " + BLOCK_START, sourceFile); // NOI18N
            try {
                while (rs.next()) {
                    // Each block row needs a routine row with the same file and routine name,
                    // which add writes together.
                    routines.get(rs.getString(CoverageData.ROUTINE.getColumnName())).blocks.add(new StoredBlock(
                            new Range(rs.getLong(BLOCK_START.getColumnName()), rs.getLong(BLOCK_END.getColumnName())),
                            rs.getBoolean(COVERED.getColumnName()), rs.getInt(EXECUTIONS.getColumnName())));
                }
            } finally {
                rs.getStatement().close();
            }
        } catch (SQLException ex) {
            // Any SQL failure is logged under the file name and answered with null, the same
            // answer as for a file with nothing stored.
            log.log(Level.WARNING, sourceFile, ex);
            return null;
        }
        // A file with no routine rows has no coverage, so the result is null rather than an empty
        // object.
        return routines.isEmpty() ? null : new StoredCoverage(sourceFile, routines.values());
    }

    /**
     * Calls coverageFor once per distinct file, in file-name order; a file whose own read fails
     * adds null to the result.
     */
    public Collection<? extends FileCoverage> allCoverage() {
        List<FileCoverage> result = new ArrayList<FileCoverage>();
        try {
            ResultSet rs = query("SELECT DISTINCT " + CoverageData.FILE + " FROM " + ROUTINES_TABLE.getName() + " ORDER BY " + CoverageData.FILE); // NOI18N
            try {
                while (rs.next()) {
                    result.add(coverageFor(rs.getString(1)));
                }
            } finally {
                rs.getStatement().close();
            }
        } catch (SQLException ex) {
            // On a failure in the file listing, the coverages gathered so far are still returned.
            log.log(Level.WARNING, null, ex);
        }
        return result;
    }

    /**
     * Binds values in order to 1-based parameter positions, so values[0] fills the first ?; the
     * caller closes the statement through the returned result set.
     */
    private ResultSet query(String sql, Object... values) throws SQLException {
        PreparedStatement st = prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            st.setObject(i + 1, values[i]);
        }
        return st.executeQuery();
    }

    /**
     * The read-back file coverage built by coverageFor, holding the routine map's values
     * collection directly.
     */
    private static final class StoredCoverage implements FileCoverage {

        private final String fileName;
        private final Collection<StoredRoutine> routines;

        StoredCoverage(String fileName, Collection<StoredRoutine> routines) {
            this.fileName = fileName;
            this.routines = routines;
        }

        public String getFileName() {
            return fileName;
        }

        public Collection<? extends RoutineCoverage> getRoutines() {
            return routines;
        }
    }

    /**
     * Starts with no blocks; coverageFor appends them afterwards through the same mutable list
     * that getCoverageBlocks returns.
     */
    private static final class StoredRoutine implements FileCoverage.RoutineCoverage {

        private final String name;
        private final double potentialCoverage;
        private final List<FileCoverage.CoverageBlock> blocks = new ArrayList<FileCoverage.CoverageBlock>();

        StoredRoutine(String name, double potentialCoverage) {
            this.name = name;
            this.potentialCoverage = potentialCoverage;
        }

        public String getRoutineName() {
            return name;
        }

        public List<FileCoverage.CoverageBlock> getCoverageBlocks() {
            return blocks;
        }

        public double getPotentialCoverage() {
            return potentialCoverage;
        }
    }

    /**
     * A block exactly as read back from one row of the blocks table.
     */
    private static final class StoredBlock implements FileCoverage.CoverageBlock {

        private final Range range;
        private final boolean covered;
        private final int executionTimes;

        StoredBlock(Range range, boolean covered, int executionTimes) {
            this.range = range;
            this.covered = covered;
            this.executionTimes = executionTimes;
        }

        public Range getCoverageBlock() {
            return range;
        }

        public boolean isCovered() {
            return covered;
        }

        public int getExecutionTimes() {
            return executionTimes;
        }
    }
}
