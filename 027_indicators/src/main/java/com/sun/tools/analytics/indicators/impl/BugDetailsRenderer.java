/*
 * Renders one data row as a panel: the row's call stack, drawn by a StackRenderer built from the
 * given stack columns, in the center, and the details column's value as a label at the bottom.
 */
package com.sun.tools.analytics.indicators.impl;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.netbeans.modules.dlight.api.storage.DataRow;
import org.netbeans.modules.dlight.api.storage.DataTableMetadata;
import org.netbeans.modules.dlight.core.stack.ui.StackRenderer;
import org.netbeans.modules.dlight.util.ui.Renderer;

public class BugDetailsRenderer implements Renderer<DataRow> {

    private final StackRenderer stackRenderer;
    private final DataTableMetadata.Column detailsColumn;
    private final Lock lock = new Lock();

    public BugDetailsRenderer(List<DataTableMetadata.Column> stackColumns, DataTableMetadata.Column detailsColumn) {
        stackRenderer = new StackRenderer(stackColumns);
        this.detailsColumn = detailsColumn;
    }

    public void reset() {
        stackRenderer.reset();
    }

    @Override
    public JComponent render(DataRow data) {
        JPanel result = null;
        // The shared StackRenderer is used under a private lock, so concurrent render calls do not
        // interleave on it.
        synchronized (lock) {
            result = new JPanel(new BorderLayout());
            JComponent stack = stackRenderer.render(data);
            result.add(stack, BorderLayout.CENTER);
            // String concatenation shows a null value as the text "null" instead of failing.
            result.add(new JLabel("" + data.getData(detailsColumn.getColumnName())), BorderLayout.SOUTH);
        }
        return result;
    }

    private static final class Lock {
    }
}
