package com.sun.tools.analytics.model.groupping.sql;

import com.sun.tools.analytics.model.context.AnalyticsViewMode;
import com.sun.tools.analytics.model.groupping.Group;

import java.awt.Image;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.netbeans.modules.dlight.api.storage.DataTableMetadata;

/**
 * A group over one column of the errors table: each distinct value of the column is a choice,
 * and a choice selects the rows holding its value.
 */
public class SQLGroup extends Group {

    private final DataTableMetadata.Column column;
    private final List<Group.Choice> choices = new CopyOnWriteArrayList<Group.Choice>();

    /**
     * Choices are ordered by issue count, less first then more.
     */
    public SQLGroup(DataTableMetadata.Column column, Image icon, Group.ChoiceSelectionMode mode, Set<AnalyticsViewMode> supportedModes) {
        this(column, icon, mode, supportedModes,
                Arrays.asList(Group.ChoiceOrder.ISSUES_COUNT),
                Arrays.asList(Group.ChoiceOrderMode.LESS_MORE));
    }

    /**
     * The column's name is the group's id and its user name the display name.
     */
    public SQLGroup(DataTableMetadata.Column column, Image icon, Group.ChoiceSelectionMode mode, Set<AnalyticsViewMode> supportedModes,
            List<Group.ChoiceOrder> orders, List<Group.ChoiceOrderMode> orderModes) {
        super(column.getColumnName(), icon, column.getColumnUName(), mode, supportedModes, orders, orderModes);
        this.column = column;
    }

    public DataTableMetadata.Column getColumn() {
        return column;
    }

    @Override
    public List<Group.Choice> getChoices() {
        return Collections.unmodifiableList(choices);
    }

    /**
     * A choice already present is ignored.
     */
    public void addChoice(SQLBasedChoice choice) {
        if (!choices.contains(choice)) {
            choices.add(choice);
        }
    }

    /**
     * A choice that selects rows with an SQL condition.
     */
    public static interface SQLBasedChoice extends Group.Choice {

        String getWHERE();
    }

    /**
     * The value of rows whose column is empty.
     */
    public static final class NullValue {

        public static final NullValue instance = new NullValue();

        private NullValue() {
        }

        @Override
        public String toString() {
            return "null"; // NOI18N
        }
    }

    /**
     * Selects the rows whose column (or the column's expression) equals the value.
     */
    public static final class DefaultSQLBasedChoice implements SQLBasedChoice {

        private final DataTableMetadata.Column column;
        private final Object value;

        public DefaultSQLBasedChoice(DataTableMetadata.Column column, Object value) {
            this.column = column;
            this.value = value;
        }

        @Override
        public String getWHERE() {
            String operand = column.getExpression() == null ? column.getColumnName() : column.getExpression();
            if (value == NullValue.instance) {
                return operand + " IS NULL"; // NOI18N
            }
            if (value instanceof Number) {
                return operand + " = " + value; // NOI18N
            }
            return operand + " = '" + String.valueOf(value).replace("'", "''") + "'"; // NOI18N
        }

        @Override
        public String id() {
            return column.getColumnName() + ":" + value; // NOI18N
        }

        @Override
        public String getName() {
            return String.valueOf(value);
        }

        @Override
        public String getDisplayName() {
            return String.valueOf(value);
        }

        @Override
        public String getTooltip() {
            return column.getColumnUName() + ": " + value; // NOI18N
        }

        @Override
        public Image getIcon() {
            return null;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof DefaultSQLBasedChoice)) {
                return false;
            }
            DefaultSQLBasedChoice other = (DefaultSQLBasedChoice) obj;
            return column.getColumnName().equals(other.column.getColumnName()) && String.valueOf(value).equals(String.valueOf(other.value));
        }

        @Override
        public int hashCode() {
            return id().hashCode();
        }

        @Override
        public String toString() {
            return getWHERE();
        }
    }
}
