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
import org.openide.util.Exceptions;

/**
 * The call stacks of an issue as a tree: one node a stack, named by its description, with its
 * frames (function and line) below. The frames are read from the results' storage, or from the
 * stack data provider given.
 */
public final class CallStackPanelProvider {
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
        return getProvider(detailsProvider, stackProvider, goToSourceAction, collapsed, null);
    }

    public static CallStackPanelProvider getProvider(AnalyticsResultDataProvider detailsProvider, AnalyticsIssueStackProvider stackProvider,
            GoToSourceCallbackAction goToSourceAction, boolean collapsed, StackDataProvider stackDataProvider) {
        return new CallStackPanelProvider(detailsProvider, stackProvider, goToSourceAction, collapsed, stackDataProvider);
    }

    public JComponent getCallStackComponent() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        for (StackDescriptor stack : stackProvider.getStacks()) {
            DefaultMutableTreeNode stackNode = new DefaultMutableTreeNode(stack.getDescription());
            List<FunctionCall> calls = getCallStack(stack.getStackID());
            if (calls != null) {
                for (FunctionCall call : calls) {
                    String name = call.getFunction() == null ? null : call.getFunction().getName();
                    stackNode.add(new DefaultMutableTreeNode(call.getLineNumber() > 0 ? name + ":" + call.getLineNumber() : name)); // NOI18N
                }
            }
            root.add(stackNode);
        }
        JTree tree = new JTree(root);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        for (int row = 0; !collapsed && row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
        return new JScrollPane(tree);
    }

    private List<FunctionCall> getCallStack(int stackID) {
        if (stackDataProvider != null) {
            return stackDataProvider.getCallStack(stackID);
        }
        try {
            return detailsProvider.getCallStackFor(stackID).get();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException ex) {
            Exceptions.printStackTrace(ex);
        }
        return null;
    }
}
