/*
 * Plots transactions and rollbacks per second over a ten-minute window for one MBean. Two
 * TimeValueDataHolders turn the MBean's running totals into per-second rates, each seeded at
 * construction with the current total and the MBean's last-modified time. Each redraw fully
 * defines the MBean and samples both totals at its new last-modified time. It then appends one
 * point to each series on the shared plotter.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.viewer;

import com.sun.tools.profiler.awt.dataplotter.TimePlotter;
import com.sun.tools.profiler.awt.dataplotter.TimeSeries;
import com.sun.tools.profiler.monitor.client.mbeantool.MBeanNode;
import com.sun.tools.profiler.monitor.client.mbeantool.MBeanWrapper;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.openide.util.NbBundle;

/**
 * Shows the transactions per second in a GUI
 * 
 */
public class TransactionsPerSecondPanel extends JPanel {
    private TimeSeries transSeries = null;
    private TimeSeries rollbackSeries = null;
    private JComponent plot = null;
    private final long MINUTE = 60*1000l;
    private final long interval = 10 * MINUTE;
    private MBeanWrapper mbean = null;
    private String displayName = null;
    private TimeValueDataHolder trans = null;
    private TimeValueDataHolder rollback = null;
    
    public TransactionsPerSecondPanel(MBeanNode node) {
	// The node's bean is cast directly, so this constructor expects a node backed by an
	// MBeanWrapper.
	this((MBeanWrapper)node.getBean());
    }
    
    public TransactionsPerSecondPanel(MBeanWrapper mbean) {
	this.mbean = mbean;
	transSeries = new TimeSeries(NbBundle.getMessage(TransactionsPerSecondPanel.class, "TRANSACTIONS_PER_SECOND"), Color.blue);
	rollbackSeries = new TimeSeries(NbBundle.getMessage(TransactionsPerSecondPanel.class, "ROLLBACKS_PER_SECOND"), Color.red);
	plot = new TimePlotter(transSeries, NbBundle.getMessage(TransactionsPerSecondPanel.class, "TRANSACTION_DETAILS"), interval);
	((TimePlotter)plot).addTimeSeries(rollbackSeries);
	trans = new TimeValueDataHolder(mbean.getLastModified(), getTotalTransactions());
	rollback = new TimeValueDataHolder(mbean.getLastModified(), getTotalRollbacks());
	setLayout(new BorderLayout());
	add(plot, BorderLayout.CENTER);
    }

    public void redraw() {
	// fully realize the mbean
	mbean.fullyDefine();
	long lastModified = mbean.getLastModified();
	
	// Both holders use the same timestamp. If the MBean's last-modified time has not moved since
	// the previous redraw, the time gap is zero and both plotted rates are 0.
	trans.updateValues(lastModified, getTotalTransactions());
	transSeries.addPoint(lastModified, trans.getValuePerSecond());
	
	rollback.updateValues(lastModified, getTotalRollbacks());
	rollbackSeries.addPoint(lastModified, rollback.getValuePerSecond());
	
	try {
	    plot.repaint();
	} catch (Exception nfe) {
	
	}
    }
    
    private int getTotalTransactions() {
	String s = mbean.getAttribute("total-tx-completed");
	int n = 0;
	try {
	    // Integer.parseInt throws NumberFormatException for null as well as for non-numeric text,
	    // so a missing attribute also yields a total of 0.
	    n = Integer.parseInt(s);
	} catch (NumberFormatException mfne) {
	    // let n = 0 be returned
	}
	return n;
    }

    private int getTotalRollbacks() {
	String s = mbean.getAttribute("total-tx-rolled-back");
	int n = 0;
	try {
	    n = Integer.parseInt(s);
	} catch (NumberFormatException mfne) {
	    // let n = 0 be returned
	}
	return n;
    }

}
