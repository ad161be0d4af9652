package com.sun.forte4j.j2ee.lib.editors;

// This is a abstract glue class which clients of the Environemnt Entry Override
// table model must interact with.
// The class should be used instead of directly scoping a DataValueList
//
// Users of the table UI will actually need to compile with classes which derive
// from this class
public abstract class EnvEntryOverrideData {
    // Column indexes for the EnvEntry Override model (envEntries)
    // NOTE - these indexes must remain unique!
    public static final int COL_NAME              = 0x14;
    /**
     * These are not table column indexes. EnvEntryOverrideModel translates between the two.
     */
    public static final int COL_TYPE              = 0x15;
    public static final int COL_EJB               = 0x17; // context specific
    public static final int COL_VALUE             = 0x18;
    public static final int COL_OVERRIDE          = 0x19;
    public static final int COL_OVERRIDE_VALUE    = 0x1a;
    public static final int COL_DESCRIPTION       = 0x1b;
    /**
     * Listed in the model's column map but never displayed.
     */
    public static final int COL_SAVED_OVERRIDE_VALUE = 0x1c; // not visible

    public abstract Object getData();

    public abstract int size();

    public abstract int getModelType();

    /**
     * adjustedCol is one of the COL_ constants, not a table column index.
     */
    public abstract Object getEnvEntryValueAt(int row, int adjustedCol);

    public abstract boolean setEnvEntryValueAt(Object value, int row,
            int adjustedCol);

    /**
     * No-op by default. Subclasses that track modification override it.
     */
    public void setDirty() {
    }
}
