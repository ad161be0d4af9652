// Stand-in of the IDE host's stack storage and its "model:stack" data provider: a session's call stacks are kept as
// rows of one table in the session's SQL storage (the frames of a stack by its id, the innermost at depth 0, as the
// tool's collector stores them), and a provider attached to that storage reads a stack back as its function calls.
package org.netbeans.modules.dlight.core.stack.storage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.netbeans.modules.dlight.api.datafilter.DataFilter;
import org.netbeans.modules.dlight.api.dataprovider.DataModelScheme;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata.Column;
import org.netbeans.modules.dlight.api.support.DataModelSchemeProvider;
import org.netbeans.modules.dlight.core.stack.api.Function;
import org.netbeans.modules.dlight.core.stack.api.FunctionCall;
import org.netbeans.modules.dlight.core.stack.dataprovider.StackDataProvider;
import org.netbeans.modules.dlight.spi.dataprovider.DataProvider;
import org.netbeans.modules.dlight.spi.dataprovider.DataProviderFactory;
import org.netbeans.modules.dlight.spi.storage.DataStorage;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;
import org.netbeans.modules.dlight.spi.support.SQLDataStorage;

public final class SQLStackDataProviderFactory implements DataProviderFactory<DataProvider> {

    public static final Column stack_id = new Column("stack_id", Integer.class); // NOI18N
    public static final Column depth = new Column("depth", Integer.class); // NOI18N
    public static final Column function_name = new Column("function_name", String.class); // NOI18N
    public static final Column source_file = new Column("source_file", String.class); // NOI18N
    public static final Column line = new Column("line", Integer.class); // NOI18N
    public static final DataTableMetadata STACK_FRAMES = new DataTableMetadata("StackFrames", Arrays.asList( // NOI18N
            stack_id, depth, function_name, source_file, line), null);

    public boolean provides(DataModelScheme dataModel) {
        return DataModelSchemeProvider.getInstance().getScheme("model:stack") == dataModel; // NOI18N
    }

    public boolean validate(DataStorage storage) {
        return storage instanceof SQLDataStorage;
    }

    public DataProvider create() {
        return new Provider();
    }

    private static final class Provider implements DataProvider, StackDataProvider {

        private SQLDataStorage storage;

        public void attachTo(DataStorage storage) {
            this.storage = (SQLDataStorage) storage;
        }

        public void attachTo(ServiceInfoDataStorage serviceInfoStorage) {
        }

        public void dataFiltersChanged(List<DataFilter> newSet, boolean isAdjusting) {
        }

        /** The stack's frames, the innermost first; none when the storage holds no such stack. */
        @Override
        public List<FunctionCall> getCallStack(int stackId) {
            List<FunctionCall> calls = new ArrayList<FunctionCall>();
            try {
                PreparedStatement select = storage.prepareStatement("SELECT function_name, source_file, line FROM " // NOI18N
                        + STACK_FRAMES.getName() + " WHERE stack_id = ? ORDER BY depth"); // NOI18N
                select.setInt(1, stackId);
                ResultSet frames = select.executeQuery();
                while (frames.next()) {
                    calls.add(new FunctionCall(new Function(frames.getString(1), 0, frames.getString(2)), frames.getInt(3)));
                }
            } catch (SQLException noStacksStored) {
            }
            return calls;
        }
    }
}
