/*
 * Lays out an instance dashboard: a horizontal split holds the transactions plot and the
 * applications table, and it sits above a scrollable application overview inside a vertical split.
 * Each constructor sets whichever panel fields it has before calling setupGUI, because the layout
 * reads those fields. redraw then refreshes the three panels in order.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.viewer;

import com.sun.tools.profiler.monitor.client.mbeantool.MBeanNode;
import com.sun.tools.profiler.monitor.client.mbeantool.MBeanWrapper;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class InstanceOverview extends Viewer {
    private TransactionsPerSecondPanel trans = null;
    private ApplicationOverviewPanel apps = null;
    private ApplicationsViewer appsTable = null;
    
    public InstanceOverview(MBeanNode node) {
	trans = new TransactionsPerSecondPanel(node);
	setupGUI();
    }
    
    public InstanceOverview(MBeanWrapper mbean) {
	trans = new TransactionsPerSecondPanel(mbean);
	setupGUI();
    }
    
    public InstanceOverview(MBeanWrapper transMBean,
			    MBeanWrapper poolMBean,
			    MBeanNode[] applicationNodes,
			     MBeanNode instanceNode) {
	trans = new TransactionsPerSecondPanel(transMBean);
	apps = new ApplicationOverviewPanel(applicationNodes);
	appsTable = new ApplicationsViewer(instanceNode);
	setupGUI();
    }

    private void setupGUI() {
       JSplitPane headerPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, trans, appsTable);
       headerPane.setOneTouchExpandable(true);
       // FIXME: Remove this magic number
       Dimension d = getPreferredSize();
       // The header gets a quarter of the viewer's preferred height as measured at construction,
       // and keeps the full preferred width.
       headerPane.setPreferredSize(new Dimension(d.width, (int)(0.25*d.height)));
       
       JSplitPane mainPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, headerPane, new JScrollPane(apps));
       mainPane.setOneTouchExpandable(true);
       // A weight of 0.5 splits extra space equally between the header and the overview.
       mainPane.setResizeWeight(0.5);
       add(mainPane);
    }

    public void gatherStats() {
    }

    public void redraw() {
	// With either single-MBean constructor, appsTable stays null. trans redraws first, then the
	// NullPointerException from appsTable ends the refresh silently before apps is reached.
	try {
	    trans.redraw();
	    appsTable.redraw();
	    apps.redraw();
	} catch (NullPointerException npe) {
	}
    }
    
}
