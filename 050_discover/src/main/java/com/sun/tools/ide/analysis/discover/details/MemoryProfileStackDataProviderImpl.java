/*
 * Wraps another stack data provider, passing most queries through unchanged, and rewrites the
 * source-file information it returns so that the file can be opened from the IDE host. The
 * execution environment and the "full.remote" flag are read from the service info storage given at
 * construction each time source info is asked for. In full-remote mode the path is prefixed with
 * an "rfs:" scheme naming the environment. For a remote environment that is not full-remote, the
 * path is translated through the host's path map instead. A local environment gets the path as
 * reported.
 */
package com.sun.tools.ide.analysis.discover.details;

import java.util.List;

import org.netbeans.modules.cnd.api.remote.HostInfoProvider;
import org.netbeans.modules.cnd.api.remote.PathMap;
import org.netbeans.modules.dlight.api.datafilter.DataFilter;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.core.stack.api.FunctionCall;
import org.netbeans.modules.dlight.core.stack.api.FunctionCallWithMetric;
import org.netbeans.modules.dlight.core.stack.api.FunctionMetric;
import org.netbeans.modules.dlight.core.stack.api.ThreadDumpProvider;
import org.netbeans.modules.dlight.core.stack.dataprovider.FunctionCallTreeTableNode;
import org.netbeans.modules.dlight.core.stack.dataprovider.StackDataProvider;
import org.netbeans.modules.dlight.spi.SourceFileInfoProvider;
import org.netbeans.modules.dlight.spi.storage.DataStorage;
import org.netbeans.modules.dlight.spi.storage.ServiceInfoDataStorage;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;

class MemoryProfileStackDataProviderImpl implements StackDataProvider {

    /**
     * The wrapped provider; every forwarding method below hands its arguments to it unchanged.
     */
    private final StackDataProvider stackDataProvider;
    /**
     * Service info storage that is consulted on every getSourceFileInfo call, so changes to its
     * values show up on the next lookup.
     */
    private final ServiceInfoDataStorage serviceInfoDataStorage;

    /**
     * The caller supplies both collaborators; neither is checked for null here, so a null would
     * fail at the first forwarded call or source lookup.
     */
    MemoryProfileStackDataProviderImpl(final StackDataProvider orig, final ServiceInfoDataStorage serviceInfoDataStorage) {
        stackDataProvider = orig;
        this.serviceInfoDataStorage = serviceInfoDataStorage;
    }

    @Override
    public List<FunctionMetric> getMetricsList() {
        return stackDataProvider.getMetricsList();
    }

    @Override
    public List<FunctionCallWithMetric> getCallers(List<FunctionCallWithMetric> path, List<DataTableMetadata.Column> columns, List<DataTableMetadata.Column> orderBy, final boolean aggregate) {
        return stackDataProvider.getCallers(path, columns, orderBy, aggregate);
    }

    @Override
    public List<FunctionCallWithMetric> getCallees(List<FunctionCallWithMetric> path, List<DataTableMetadata.Column> columns, List<DataTableMetadata.Column> orderBy, final boolean aggregate) {
        return stackDataProvider.getCallees(path, columns, orderBy, aggregate);
    }

    @Override
    public List<FunctionCallWithMetric> getHotSpotFunctions(List<DataTableMetadata.Column> columns, List<DataTableMetadata.Column> orderBy, final int limit) {
        return stackDataProvider.getHotSpotFunctions(columns, orderBy, limit);
    }

    @Override
    public List<FunctionCall> getCallStack(int stackId) {
        return stackDataProvider.getCallStack(stackId);
    }

    @Override
    public ThreadDumpProvider getThreadDumpProvider() {
        return stackDataProvider.getThreadDumpProvider();
    }

    /**
     * Returns "rfs:" followed by the environment's text form and a colon in full-remote mode, so
     * that the caller's concatenation yields a full scheme plus path; otherwise returns an empty
     * string and the path stays a bare file path.
     */
    private static String getUriScheme(ExecutionEnvironment env, final boolean isFullRemote) {
        if (isFullRemote) {
            return "rfs:" + env.toString() + ':';
        }

        return "";
    }

    /**
     * Returns null whenever the wrapped provider has no usable location, so callers must handle
     * null. Otherwise the filename is rebuilt for the current environment while the line and
     * column are kept. For example, with full.remote set to "true" and filename "/src/a.c", the
     * result is "rfs:" + env + ":/src/a.c".
     */
    @Override
    public SourceFileInfoProvider.SourceFileInfo getSourceFileInfo(FunctionCall functionCall) {
        functionCall.getFunction().getContextID();
        final SourceFileInfoProvider.SourceFileInfo info = stackDataProvider.getSourceFileInfo(functionCall);
        if (info == null) {
            return null;
        }
        final String filename = info.getFileName();
        // An empty or missing filename, or a location marked as not known, is treated the same as
        // no information at all.
        if (filename == null || filename.isEmpty() || !info.isSourceKnown()) {
            return null;
        }
        // If no environment can be built from the stored ID, the local environment is used, so
        // later steps never see a null environment.
        ExecutionEnvironment env = ExecutionEnvironmentFactory.fromUniqueID(
                serviceInfoDataStorage.getValue("service.storage.execution.env.key"));
        if (env == null) {
            env = ExecutionEnvironmentFactory.getLocal();
        }

        // Boolean.valueOf yields true only for the text "true", ignoring case; a missing value
        // (null) or any other text means not full-remote.
        boolean isFullRemote = Boolean.valueOf(serviceInfoDataStorage.getValue("full.remote"));
        String uriScheme = getUriScheme(env, isFullRemote);
        String path = filename;

        // Only a remote, non-full-remote host needs path translation. If the host has no mapper,
        // the remote path is returned as is.
        if (!isFullRemote && env.isRemote()) {
            PathMap pathMap = HostInfoProvider.getMapper(env);
            if (pathMap != null) {
                path = pathMap.getLocalPath(path);
            }
        }
        // The scheme is empty unless the host is full-remote, so only one of the two rewrites
        // (scheme prefix or path mapping) ever applies.
        return new SourceFileInfoProvider.SourceFileInfo(uriScheme + path, info.getLine(), info.getColumn());
    }

    public void attachTo(DataStorage storage) {
    }

    public void attachTo(ServiceInfoDataStorage serviceInfoDataStorage) {
    }

    public void dataFiltersChanged(List<DataFilter> newSet, boolean isAdjusting) {
    }

    /**
     * Table view queries are forwarded like the other stack queries.
     */
    @Override
    public List<FunctionCallTreeTableNode> getTableView(List<DataTableMetadata.Column> columns, List<DataTableMetadata.Column> orderBy, int limit) {
        return stackDataProvider.getTableView(columns, orderBy, limit);
    }

    public List<FunctionCallTreeTableNode> getChildren(List<FunctionCallTreeTableNode> path, List<DataTableMetadata.Column> columns, List<DataTableMetadata.Column> orderBy) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public FunctionCallTreeTableNode getValueAt(int row) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public String getTableValueAt(DataTableMetadata.Column column, int row) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
