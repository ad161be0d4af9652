/*
 * Shows the issues related to one root cause as a tree inside a panel. The ExplorerManager's root
 * context is a hidden node whose children a ChildFactory builds asynchronously, one ResultNode per
 * related issue, each given the root cause and the same read-only navigation list. Size changes on
 * the panel are copied onto the tree view, and once the panel joins a component hierarchy the tree
 * is expanded on a later pass of the event dispatch thread.
 */
package com.sun.tools.analytics.ui.results.view;

import com.sun.tools.analytics.model.results.Issue;
import com.sun.tools.analytics.model.results.ResultElement;
import com.sun.tools.analytics.model.results.RootCause;
import com.sun.tools.analytics.ui.results.view.base.ResultElementsTreeView;
import com.sun.tools.analytics.ui.results.view.node.ResultNode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.BeanTreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class AnalyticsRootCauseDetailsPanel extends JPanel
        implements ExplorerManager.Provider {

    private final RootCause rootCause;
    private final ExplorerManager manager = new ExplorerManager();
    private final BeanTreeView beanTreeView;

    /**
     * Creates new form AnalyticsRootCauseDetailsPanel listing the issues
     * related to the given root cause.
     */
    public AnalyticsRootCauseDetailsPanel(RootCause rootCause, List<ResultElement> navigationList) {
        this.rootCause = rootCause;
        // The view must exist before initComponents, because the overridden setPreferredSize that
        // initComponents calls forwards to beanTreeView and would fail on null.
        beanTreeView = createBeanTreeView();
        
        initComponents();

        add(beanTreeView, BorderLayout.CENTER);

        // The root context is set last, after the view is in place; the children of the root are
        // computed off the event dispatch thread.
        manager.setRootContext(new RootNode(rootCause, navigationList));
    }

    private void initComponents() {

        setMinimumSize(new java.awt.Dimension(200, 200));
        setPreferredSize(new java.awt.Dimension(400, 100));
        setLayout(new java.awt.BorderLayout());
    }

    @Override
    public void setPreferredSize(Dimension preferredSize) {
        super.setPreferredSize(preferredSize);
        // Keeps the tree view's preferred size equal to the panel's.
        beanTreeView.setPreferredSize(preferredSize);
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        // Places the view at the panel's origin so that it fills the whole panel.
        beanTreeView.setBounds(0, 0, width, height);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        beanTreeView.setSize(width, height);
    }

    private BeanTreeView createBeanTreeView() {
        BeanTreeView view = new ResultElementsTreeView();
        
        return view;
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // expandAll is deferred with invokeLater so that it runs after addNotify has finished and
        // the view is part of a displayable hierarchy.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                beanTreeView.expandAll();
            }
        });
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return manager;
    }

    
    private static final class RootNode extends AbstractNode {
        public RootNode(RootCause cause, List<ResultElement> navigationList) {
            // With the asynchronous flag set, createKeys runs on a background thread instead of
            // the event dispatch thread.
            super(Children.create(new RootFactoryImpl(cause, navigationList), /*asynchronous*/true));
        }
    }
    
    private static final class RootFactoryImpl extends ChildFactory<Issue> {
        private final RootCause cause;
        private final List<ResultElement> navigationList;

        public RootFactoryImpl(RootCause cause, List<ResultElement> navigationList) {
            this.cause = cause;
            // Wrapped once and shared by every child node; as an unmodifiable view it still
            // reflects later changes made to the caller's list.
            this.navigationList = Collections.unmodifiableList(navigationList);
        }

        @Override
        protected boolean createKeys(List<Issue> toPopulate) {
            // Every related issue becomes one key, in the order the root cause returns them.
            for (Issue issue : cause.getRelatedIssues()) {
                toPopulate.add(issue);
            }

            // Returning true marks the key list as complete, so createKeys is not called again for
            // more keys.
            return true;
        }

        @Override
        protected Node createNodeForKey(Issue key) {
            return new ResultNode(cause, key, navigationList);
        }
    }
}
