/*
 * Presents one row of bug data as an issue, with getters that read named AnalyticsSupport columns
 * from the wrapped DataRow. Severity, source tool and the hidden and visited flags are captured
 * when the issue is created, while the other getters read the row on each call. Each issue also
 * carries its own Lookup, which is filled through AnalyticsIssueAccessor; the implementation here
 * forwards to the package-private putToLookup and reports whether anything was added. The source
 * tool name decides message demangling, function name display, call stack availability and the
 * stack label.
 */
package com.sun.tools.analytics.management;

import com.sun.tools.analytics.management.impl.AnalyticsIssueAccessor;

import org.netbeans.modules.dlight.api.storage.DataRow;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Wraps an artifact and makes it available as a more object-oriented entity 
 */
public final class AnalyticsIssue {

    static {
        // Gives the accessor its implementation when the class initializes, so other packages can
        // add lookup content and check initialization without those methods being public.
        AnalyticsIssueAccessor.setDefault(new AnalyticsIssueAccessorImpl());
    }
    private final DataRow row;
    private boolean isHidden;
    private boolean isVisited;
    //Lookups of the current issue.
    private final InstanceContent ic;
    /**
     * Backed by ic, so objects added through putToLookup appear in this lookup.
     */
    private final Lookup lookup;
    /**
     * Becomes true on the first putToLookup and never returns to false; the accessor's
     * isInitialized reports it.
     */
    private boolean initialized = false;
    private final String severity;
    private final String sourceTool;

    private AnalyticsIssue(final DataRow row) {
        this.row = row;
        isHidden = row.getIntValue(AnalyticsSupport.HIDDEN_COLUMN.getColumnName()) == 0 ? true : false;
        isVisited = row.getIntValue(AnalyticsSupport.VISITED_COLUMN.getColumnName()) == 0 ? true : false;
        // Severity and source tool are read once here rather than on each call.
        severity = row.getStringValue(AnalyticsSupport.SEVERITY_COLUMN.getColumnName());
        sourceTool = row.getStringValue(AnalyticsSupport.SOURCE_COLUMN.getColumnName());
        ic = new InstanceContent();
        lookup = new AbstractLookup(ic);
    }

    void putToLookup(final Object obj) {
        initialized = true;
        ic.add(obj);
    }

    public Lookup getLookup() {
        return lookup;
    }

    /**
     * Only the in-memory flag changes; the row keeps the value it was read with.
     */
    void hide(final boolean isHidden) {
        this.isHidden = isHidden;
    }

    public String getSourceTool() {
        return sourceTool;
    }

    public String getSeverity() {
        return severity;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public boolean isVisited() {
        return isVisited;
    }

    void markAsVisited(final boolean visited) {
        this.isVisited = visited;
    }

    public int getID() {
        return row.getIntValue(AnalyticsSupport.ID_COLUMN.getColumnName());
    }

    public Integer getParentID() {
        // Checks the raw column first, so an absent parent yields null instead of a number;
        // otherwise the value is read as an int.
        if (row.getData(AnalyticsSupport.PARENT_ID.getColumnName()) == null) {
            return null;
        } else {
            return row.getIntValue(AnalyticsSupport.PARENT_ID.getColumnName());
        }
    }

    public String getFileURI() {
        // The same null check applies to the file URI and, below, to the file path.
        final Object fileUri = row.getData(AnalyticsSupport.FILE_URI_COLUMN.getColumnName());
        if (fileUri == null) {
            return null;
        } else {
            return row.getStringValue(AnalyticsSupport.FILE_URI_COLUMN.getColumnName());
        }
    }

    public String getFilePath() {
        final Object filePath = row.getData(AnalyticsSupport.FILE_COLUMN.getColumnName());
        if (filePath == null) {
            return null;
        } else {
            return row.getStringValue(AnalyticsSupport.FILE_COLUMN.getColumnName());
        }
    }

    public int getFileLineNumber() {
        return row.getIntValue(AnalyticsSupport.LINE_COLUMN.getColumnName());
    }

    public double getConfidence() {
        return row.getDoubleValue(AnalyticsSupport.CONFIDENCE_COLUMN.getColumnName());
    }

    public String getConfidenceString() {
        return row.getStringValue(AnalyticsSupport.CONFIDENCE_CALCULATED.getColumnName());
    }

    public String getCategory() {
        return row.getStringValue(AnalyticsSupport.CATEGORY_COLUMN.getColumnName());
    }

    public boolean isDemangleRequiredForMessage() {
        // The three source checks give these results: "previse" demangles and has a call stack;
        // "uncover" demangles, shows the function name and has no call stack; any other tool does
        // neither of the first two but has a call stack. They read the source column again rather
        // than the sourceTool field.
        return "previse".equals(row.getStringValue(AnalyticsSupport.SOURCE_COLUMN.getColumnName()))//NOI18N 
                || "uncover".equals(row.getStringValue(AnalyticsSupport.SOURCE_COLUMN.getColumnName()));//NOI18N
    }

    public boolean isFunctionNameDisplayable() {
        return "uncover".equals(row.getStringValue(AnalyticsSupport.SOURCE_COLUMN.getColumnName()));//NOI18N
    }

    public boolean isCallStackAvailable() {
        return !"uncover".equals(row.getStringValue(AnalyticsSupport.SOURCE_COLUMN.getColumnName()));//NOI18N 
    }

    public String getMessage() {
        return row.getStringValue(AnalyticsSupport.MESSAGE_COLUMN.getColumnName()).trim();
    }

    public String getMangledFunctionName() {
        return row.getStringValue(AnalyticsSupport.MANGLED_FUNCTION_NAME.getColumnName());
    }

    /**
     * Looks up the category's short description in the bug type bundle, which falls back to the
     * category text itself when no entry exists.
     */
    public String getDisplayName() {
        final String category = getCategory();
        //See if string is found in bundle
        String out = AnalyticsBugTypeResources.getShortDescription(category);
        //If not, then display abbreviation
        out = (out == null) ? category : out;
        return out;
    }

    public String getExecutable() {
        return row.getStringValue(AnalyticsSupport.BINARY_SOURCE.getColumnName());
    }

    public long getPC() {
        return row.getLongValue(AnalyticsSupport.PRORAM_COUNTER.getColumnName());
    }

    public long getStackID() {
        return row.getLongValue(AnalyticsSupport.STACK_ID.getColumnName());
    }

    public String getStackDisplayedName() {
        // Previse issues label their stack with the error_path bundle text, and every other tool
        // uses the stack text.
        return "previse".equals(row.getStringValue(AnalyticsSupport.SOURCE_COLUMN.getColumnName()))//NOI18N 
                ? NbBundle.getMessage(AnalyticsIssue.class, "error_path")//NOI18N 
                : NbBundle.getMessage(AnalyticsIssue.class, "stack");//NOI18N 
    }

    public DataRow getRow() {
        return row;
    }

    /**
     * The only way to build an issue, since the constructor is private.
     */
    public static AnalyticsIssue createFrom(final DataRow row) {
        return new AnalyticsIssue(row);
    }

    @Override
    public String toString() {
        // The output starts with three spaces and has no separator before the ID, for example "
        // Issue42; message ...".
        final StringBuilder result = new StringBuilder("   Issue" + getID()); //NOI18N
        result.append("; message ").append(getMessage()); //NOI18N
        result.append("; category ").append(getCategory()); //NOI18N
        result.append("; display name ").append(getDisplayName()); //NOI18N     
        result.append("; severity=").append(getSeverity()); //NOI18N
        result.append("; tool=").append(getSourceTool()); //NOI18N

        return result.toString();
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AnalyticsIssue other = (AnalyticsIssue) obj;
        // Two issues are equal only when both the hidden flag and the ID match, so the same issue
        // hidden and unhidden compares unequal.
        if (this.isHidden != other.isHidden) {
            return false;
        }
        if (this.getID() == other.getID()) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // With ID 2 and hidden true: 67*7+2 = 471, then 67*471+1 = 31558.
        hash = 67 * hash + getID();
        hash = 67 * hash + (this.isHidden ? 1 : 0);
        return hash;
    }

    /**
     * Accessor allowing putToLookup and the like to stay package local in
     * order to control which modules may access them.
     */
    private static final class AnalyticsIssueAccessorImpl extends AnalyticsIssueAccessor {

        @Override
        public void putToLookup(final AnalyticsIssue issue, final Object obj ) {
            issue.putToLookup(obj);
        }

        @Override
        public boolean isInitialized(final AnalyticsIssue issue) {
            // Reports whether putToLookup has run at least once for this issue.
            return issue.initialized;
        }
    }
}
