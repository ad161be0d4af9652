/*
 * Renders a data row as a merged call stack. Every row renders into the same MergedCallStackPanel,
 * which is returned at once. The stack ids in the row's stack columns are resolved to call stacks
 * on a background executor, then added to the panel and expanded on the UI thread. The stack data
 * provider is looked up once from the active D-Light session and cached until reset clears it.
 */
package com.sun.tools.analytics.indicators.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;

import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.api.storage.DataUtil;
import org.netbeans.modules.dlight.api.support.DataModelSchemeProvider;
import org.netbeans.modules.dlight.core.stack.api.FunctionCall;
import org.netbeans.modules.dlight.core.stack.dataprovider.StackDataProvider;
import org.netbeans.modules.dlight.core.stack.ui.MergedCallStackPanel;
import org.netbeans.modules.dlight.management.api.DLightManager;
import org.netbeans.modules.dlight.management.api.DLightSession;
import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.dlight.util.UIThread;
import org.netbeans.modules.dlight.util.ui.Renderer;

public final class MergedStackRenderer implements Renderer<DataRow> {

    private final Lock lock = new Lock();
    private final List<DataTableMetadata.Column> stackColumns;
    private final MergedCallStackPanel callStackPanel;
    /**
     * Set once a lookup has run, so a null result is not searched for again until reset.
     */
    private boolean stackDataProviderSearched;
    private StackDataProvider stackDataProvider;

    public MergedStackRenderer(List<DataTableMetadata.Column> stackColumns) {
        // Copied into an unmodifiable list, so the background task reads a fixed set and order of
        // columns.
        this.stackColumns = Collections.unmodifiableList(new ArrayList<DataTableMetadata.Column>(stackColumns));
        this.callStackPanel = MergedCallStackPanel.createInstance();
    }

    @Override
    public JComponent render(final DataRow data) {
        synchronized (lock) {
            StackDataProvider stackDataProvider = findStackDataProvider();
            final StackDataProvider stackProvider = stackDataProvider;
            if (stackDataProvider != null) {
                // Reads the field, which findStackDataProvider has just set to the same provider.
                callStackPanel.setSourceProvider(this.stackDataProvider);
                DLightExecutorService.submit(new Runnable() {

                    @Override
                    public void run() {
                        final Vector<List<FunctionCall>> stacks = new Vector<List<FunctionCall>>();
                        // Sized to the column count so that slot i matches column i; slots for
                        // columns without a stack stay null.
                        stacks.setSize(stackColumns.size());
                        final DataTableMetadata.Column[] columnsArray = stackColumns.toArray(new DataTableMetadata.Column[0]);
                        final int size = columnsArray.length;
                        for (int i = 0; i < size; i++) {
                            DataTableMetadata.Column column = columnsArray[i];
                            int stackId = DataUtil.toInt(data.getData(column.getColumnName()));
                            // Ids of zero or below mean no stack for that column. For example, ids
                            // 7 and 0 in two columns give a stack in slot 0 and null in slot 1, so
                            // only one stack is added.
                            if (0 < stackId) {
                                stacks.set(i, stackProvider.getCallStack(stackId));
                            }
                        }
                        // Panel updates run on the UI thread only after all stacks for the row are
                        // fetched.
                        UIThread.invoke(new Runnable() {

                            @Override
                            public void run() {
                                for (int i = 0; i < size; i++) {
                                    DataTableMetadata.Column column = columnsArray[i];
                                    List<FunctionCall> stack = stacks.get(i);
                                    if (stack != null) {
                                        callStackPanel.add(stack);
                                    }
                                }
                                callStackPanel.expandAll();
                            }
                        });
                    }
                }, "Fill-in panel for a stack in MergedStackRenderer");
            }
            // Returned before the background task fills it; with no provider, the panel is
            // returned unchanged.
            return callStackPanel;
        }
    }

    /**
     * Makes the next render look up the stack data provider again from the session active at that
     * time.
     */
    public void reset() {
        stackDataProvider = null;
        stackDataProviderSearched = false;
    }

    /**
     * Synchronized on this renderer, which is a different monitor from the render lock.
     */
    private synchronized StackDataProvider findStackDataProvider() {
        if (stackDataProvider == null && !stackDataProviderSearched) {
            DLightSession session = DLightManager.getDefault().getActiveSession();
            stackDataProvider = (StackDataProvider) session.createDataProvider(DataModelSchemeProvider.getInstance().getScheme("model:stack"), null);//NOI18N
            stackDataProviderSearched = true;
        }
        return stackDataProvider;
    }

    private static final class Lock {
    }
}
