/*
 * A window that shows the current workspace as a one-level JTree: the workspace name at the root
 * and one child per project. initializeTopComponent builds the tree once and then calls refresh,
 * which replaces the model from the workspace. expandTree opens the rows afterwards. The last
 * window created is kept in a static field that getInstance and getLastComponent both read.
 */
package com.lanronia.netbeans;

import com.lanronia.integration.GDProSupport;
import com.lanronia.uml.core.support.umlutils.ETList;
import com.lanronia.uml.core.workspacemanagement.IWSProject;
import com.lanronia.uml.core.workspacemanagement.IWorkspace;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The system tree window: the current workspace with its projects.
 */
public class GDSystemTreeComponent extends DescribeTopComponent
{
    /**
     * Set both by getInstance and by the constructor, so it always points at the newest instance,
     * even one built directly with new.
     */
    private static GDSystemTreeComponent lastComponent = null;

    private JTree tree = null;

    public static synchronized GDSystemTreeComponent getInstance()
    {
        if (lastComponent == null)
        {
            lastComponent = new GDSystemTreeComponent();
        }
        return lastComponent;
    }

    /**
     * The most recently created tree window, or null when none was made yet.
     */
    public static GDSystemTreeComponent getLastComponent()
    {
        return lastComponent;
    }

    public GDSystemTreeComponent()
    {
        setName(DescribeModule.getString("SystemTree.Title"));
        lastComponent = this;
    }

    public void initializeTopComponent()
    {
        // tree doubles as the built-once flag; later calls only refresh.
        if (tree == null)
        {
            tree = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));
            setLayout(new BorderLayout());
            add(new JScrollPane(tree), BorderLayout.CENTER);
        }
        refresh();
    }

    /**
     * Rebuilds the tree from the current workspace.
     */
    public void refresh()
    {
        // Before initializeTopComponent there is no tree, so refresh does nothing.
        if (tree == null)
            return;
        IWorkspace wks = GDProSupport.getCurrentWorkspace();
        // With no workspace open, the root gets an empty name and no children.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(wks != null ? wks.getName() : "");
        ETList<IWSProject> projs = wks != null ? wks.getWSProjects() : null;
        for (int i = 0; projs != null && i < projs.size(); i++)
        {
            root.add(new DefaultMutableTreeNode(projs.get(i).getName()));
        }
        // A whole new model drops the old expansion state; expandTree can reopen the rows.
        tree.setModel(new DefaultTreeModel(root));
    }

    public void expandTree()
    {
        // getRowCount grows as rows open, so rows revealed by earlier expansions are expanded too.
        // For example, a root with 3 projects becomes 4 rows after row 0 is expanded.
        for (int i = 0; tree != null && i < tree.getRowCount(); i++)
        {
            tree.expandRow(i);
        }
    }
}
