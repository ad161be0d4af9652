/*
 * Turns the stacks an AnalyticsIssueStackProvider lists into a scrollable JTree, with stack nodes
 * in the provider's order. Each stack's frames are fetched by blocking on a future from the
 * results data provider; a fetch that fails or is interrupted leaves that stack node without
 * children. Each frame is labelled from its function and either the source position given by an
 * optional stack data provider or its own line number. The collapsed flag decides whether every
 * row is expanded once the tree is built.
 */
package com.sun.tools.analytics.ui.lib;

import com.sun.tools.analytics.dataproviders.AnalyticsResultDataProvider;
import com.sun.tools.analytics.management.StackDescriptor;

import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.netbeans.modules.dlight.core.stack.api.FunctionCall;
import org.netbeans.modules.dlight.core.stack.dataprovider.StackDataProvider;
import org.netbeans.modules.dlight.core.stack.ui.GoToSourceCallbackAction;
import org.netbeans.modules.dlight.spi.SourceFileInfoProvider;
import org.openide.util.Exceptions;

/**
 * The call stacks of an issue as a tree: one node a stack, named by its description, with its
 * frames (function and line) below. The frames are read from the results' storage; a stack data
 * provider, when given, tells the source file and line of each frame.
 */
public final class CallStackPanelProvider {
    /**
     * Fields: detailsProvider supplies the frames of each stack id, stackProvider supplies the
     * stacks and their order, and stackDataProvider may be null.
     */
    private final AnalyticsResultDataProvider detailsProvider;
    private final AnalyticsIssueStackProvider stackProvider;
    private final boolean collapsed;
    private final StackDataProvider stackDataProvider;

    private CallStackPanelProvider(AnalyticsResultDataProvider detailsProvider, AnalyticsIssueStackProvider stackProvider,
            GoToSourceCallbackAction goToSourceAction, boolean collapsed, StackDataProvider stackDataProvider) {
        this.detailsProvider = detailsProvider;
        this.stackProvider = stackProvider;
        this.collapsed = collapsed;
        this.stackDataProvider = stackDataProvider;
    }

    public static CallStackPanelProvider getProvider(AnalyticsResultDataProvider detailsProvider, AnalyticsIssueStackProvider stackProvider,
            GoToSourceCallbackAction goToSourceAction, boolean collapsed) {
        // Passes a null stack data provider, so frame labels hold only the function and line
        // number.
        return getProvider(detailsProvider, stackProvider, goToSourceAction, collapsed, null);
    }

    public static CallStackPanelProvider getProvider(AnalyticsResultDataProvider detailsProvider, AnalyticsIssueStackProvider stackProvider,
            GoToSourceCallbackAction goToSourceAction, boolean collapsed, StackDataProvider stackDataProvider) {
        return new CallStackPanelProvider(detailsProvider, stackProvider, goToSourceAction, collapsed, stackDataProvider);
    }

    /**
     * Builds a new tree on each call and blocks until the frames of every stack are read. The root
     * is hidden and root handles are shown, so each stack appears as a top-level row with its own
     * expander.
     */
    public JComponent getCallStackComponent() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        for (StackDescriptor stack : stackProvider.getStacks()) {
            DefaultMutableTreeNode stackNode = new DefaultMutableTreeNode(stack.getDescription());
            List<FunctionCall> calls = getCallStack(stack.getStackID());
            // calls is null after a failed or interrupted fetch, and then the stack node stays
            // empty instead of the whole tree failing.
            if (calls != null) {
                for (FunctionCall call : calls) {
                    stackNode.add(new DefaultMutableTreeNode(getFrameText(call)));
                }
            }
            root.add(stackNode);
        }
        JTree tree = new JTree(root);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        // The row count grows while rows expand, so the loop also reaches newly shown rows.
        // Expanding row 0 (the first stack) shows its frames as rows 1 to n, which are leaves; the
        // loop passes them and then expands the next stack. When collapsed is true the loop never
        // runs.
        for (int row = 0; !collapsed && row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
        return new JScrollPane(tree);
    }

    private List<FunctionCall> getCallStack(int stackID) {
        try {
            // get blocks the calling thread until the frames are read or the read fails.
            return detailsProvider.getCallStackFor(stackID).get();
        } catch (InterruptedException ex) {
            // Restores the interrupt flag that catching the exception cleared, so the caller can
            // still see it, and then falls through to return null.
            Thread.currentThread().interrupt();
        } catch (ExecutionException ex) {
            Exceptions.printStackTrace(ex);
        }
        return null;
    }

    /** The function of a frame and where it is: its source line when the stack data provider knows it. */
    private String getFrameText(FunctionCall call) {
        // A frame without a function gives a null name, which string concatenation prints as
        // "null".
        String name = call.getFunction() == null ? null : call.getFunction().getName();
        SourceFileInfoProvider.SourceFileInfo info = stackDataProvider == null ? null : stackDataProvider.getSourceFileInfo(call);
        if (info != null) {
            return name + " (" + info.getFileName() + ":" + info.getLine() + ")"; // NOI18N
        }
        return call.getLineNumber() > 0 ? name + ":" + call.getLineNumber() : name; // NOI18N
    }
}
