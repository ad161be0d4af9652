/*
 * A lazily created singleton window that holds a tab pane. initializeTopComponent first
 * initializes the shared system tree window. On the first call only, it also builds the tabs and
 * adds that tree as the first tab.
 */
package com.lanronia.netbeans;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

/**
 * The main modeling window: a tab pane whose first tab is the system tree.
 */
public class GDDescribeComponent extends DescribeTopComponent
{
    private static GDDescribeComponent instance = null;

    private JTabbedPane tabs = null;

    public static synchronized GDDescribeComponent getInstance()
    {
        if (instance == null)
        {
            instance = new GDDescribeComponent();
        }
        return instance;
    }

    public GDDescribeComponent()
    {
        setName(DescribeModule.getString("Describe.Title"));
    }

    public void initializeTopComponent()
    {
        GDSystemTreeComponent tree = GDSystemTreeComponent.getInstance();
        // The tree is initialized on every call, so it rebuilds from the current workspace each
        // time. The tab pane is built once.
        tree.initializeTopComponent();
        // tabs doubles as the built-once flag; without it each call would stack another tab pane
        // in the layout.
        if (tabs == null)
        {
            tabs = new JTabbedPane();
            setLayout(new BorderLayout());
            add(tabs, BorderLayout.CENTER);
            tabs.addTab(tree.getName(), tree);
        }
    }
}
