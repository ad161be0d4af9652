/*
 * Shows heap usage as a bar meter under a label from the resource bundle, reading its figures from
 * an AS7StatsServer it creates itself. Used memory is maximum minus free, so a max of 512 with 128
 * free fills the bar to 384.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.viewer;

import com.sun.tools.profiler.awt.barmeter.BarMeter;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.openide.util.NbBundle;

/**
 * Memory stats for Heap Memory usage
 * 
 */
public class HeapMonitorPanel extends JPanel {
    private BarMeter barMeter = null;
    private AS7StatsServer stats = null;
    private long max = 0;
    private long current = 0;

    public HeapMonitorPanel() {
	stats = new AS7StatsServer();
	
	setLayout(new BorderLayout());
	setBackground(new Color(0xccccff));
	add(new JLabel(NbBundle.getMessage(HeapMonitorPanel.class, "MEMORY_HEAP_MONITOR")), BorderLayout.NORTH);
	this.max = stats.getMaxMemory();
	this.current = max - stats.getFreeMemory();
	barMeter = new BarMeter(max,current,"");
	add(barMeter, BorderLayout.CENTER);
    }

    /**
     * updateHeap runs first so that the max and free readings after it come from a fresh sample,
     * not the previous one.
     */
    public void redraw() {
	stats.updateHeap();
	max = stats.getMaxMemory();
	current = max - stats.getFreeMemory();
	barMeter.updateBar(max, current);
    }

}
