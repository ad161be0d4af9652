/*
 * Shows a heap monitor engine's memory figures as a bar of used memory, a time plot of free and
 * maximum heap, and a label holding the maximum heap, plus a button that asks the engine to run
 * garbage collection. The constructor registers the panel as the engine's listener, builds the
 * components, then pulls one reading so the display starts filled. Every reading, whether pulled
 * at startup or pushed by the engine, goes through heapDataChanged, which updates the label, the
 * bar and both series and then repaints the plot.
 */
package com.sun.tools.profiler.monitor.client;

import com.sun.tools.profiler.awt.barmeter.BarMeter;
import com.sun.tools.profiler.awt.dataplotter.TimePlotter;
import com.sun.tools.profiler.awt.dataplotter.TimeSeries;
import com.sun.tools.profiler.awt.heap.HeapMonitorEngine;
import com.sun.tools.profiler.awt.heap.HeapMonitorListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import org.openide.util.NbBundle;

/**
 * Panel containing all the relevant display components for monitoring runtime
 * memory usage.
 * Can be used to interface with any class implementing the HeapMonitorEngine interface.
 *
 * @see HeapMonitorEngine
 *
 */
public class MemoryMonitorPanel extends JPanel implements HeapMonitorListener {

    private BarMeter memBar = null;     // Memory Used displayed as a bar meter
    private TimeSeries maxSeries = null;
    private TimeSeries freeSeries = null;
    private TimePlotter timePlot = null;
    /**
     * Both start at -1 and are only handed to the BarMeter at construction, before any real
     * reading exists; heapDataChanged takes its figures as parameters and leaves these fields
     * unchanged.
     */
    private long free = -1;
    private long max = -1;
    private HeapMonitorEngine engine = null;
    private int updateInterval = 2000;
    private JLabel maxHeapValueLabel = null;

    /**
     * Creates new MemoryMonitorPanel instance
     *
     * @param engine Instance of an engine for supplying memory usage data and
     *        broadcasting that data to all registered memory monitor listeners.
     */
    public MemoryMonitorPanel(HeapMonitorEngine engine) {
        this.engine = engine;
        engine.addHeapMonitorListener(this);

        /*
         * Assemble the panel.
         */
        setLayout(new BorderLayout(1,10));
        setBackground(Color.WHITE);

        Box header = Box.createHorizontalBox();
        JLabel maxHeapLabel = new JLabel(NbBundle.getMessage(MemoryMonitorPanel.class,"Maximum_Heap_Allocation"));
        maxHeapValueLabel = new JLabel(NbBundle.getMessage(MemoryMonitorPanel.class,"initializing"));
        maxHeapValueLabel.setFont(maxHeapValueLabel.getFont().deriveFont(Font.BOLD));
        header.add(Box.createHorizontalGlue());
        header.add(maxHeapLabel);
        header.add(Box.createHorizontalStrut(10));
        header.add(maxHeapValueLabel);
        header.add(Box.createHorizontalStrut(20));//make right edge straight
        add(header, BorderLayout.NORTH);


        memBar = new BarMeter(max, free, NbBundle.getMessage(MemoryMonitorPanel.class,"Memory_Used"));
        JPanel memBarPanel = new JPanel(new BorderLayout());
        memBarPanel.setBackground(new Color(153,153,204));
        memBarPanel.add(memBar, BorderLayout.CENTER);
        JLabel used = new JLabel(NbBundle.getMessage(MemoryMonitorPanel.class,"Used_Memory"), SwingConstants.CENTER);
        used.setHorizontalTextPosition(SwingConstants.CENTER);
        memBarPanel.add(used, BorderLayout.SOUTH);


        freeSeries = new TimeSeries(NbBundle.getMessage(MemoryMonitorPanel.class,"Available_Memory"), Color.GREEN.darker());
        // The free-memory series is the plot's first series; the maximum-heap series is added next
        // so both are drawn against the same time axis.
        timePlot = new TimePlotter(freeSeries, "", 180000);
        maxSeries = new TimeSeries(NbBundle.getMessage(MemoryMonitorPanel.class,"Maximum_Heap_Allocation"), Color.BLUE);
        timePlot.addTimeSeries(maxSeries);
        JPanel plotPanel = new JPanel(new BorderLayout());
        plotPanel.setBackground(new Color(204,204,255));
        plotPanel.add(timePlot, BorderLayout.CENTER);
        JLabel plotTitle = new JLabel(NbBundle.getMessage(MemoryMonitorPanel.class,"Available_Memory"), SwingConstants.CENTER);
        plotPanel.add(plotTitle, BorderLayout.SOUTH);

        add(memBarPanel, BorderLayout.WEST);
        add(plotPanel, BorderLayout.CENTER);

        JPanel footer=new JPanel(new BorderLayout(50,5));
        footer.setBackground(Color.WHITE);
        JTextArea gcLog = new JTextArea(NbBundle.getMessage(MemoryMonitorPanel.class,"Garbage_Collection_Log"));
        gcLog.setEditable(false);
        JButton gcButton = new JButton(NbBundle.getMessage(MemoryMonitorPanel.class,"Run_Garbage_Collection"));
        gcButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    forceGC();
                }
            }
        );

        Box buttonBox = Box.createVerticalBox();
        buttonBox.add(Box.createVerticalGlue());
        buttonBox.add(gcButton);
        buttonBox.add(Box.createVerticalGlue());

        footer.add(Box.createVerticalStrut(50), BorderLayout.WEST);
        footer.add(buttonBox, BorderLayout.EAST);

        add(footer, BorderLayout.SOUTH);

        // Pulls the first reading synchronously, so the maximum-heap label replaces its
        // initializing text without waiting for the engine to broadcast.
        initializeData();
    }

    /**
     * Reads the engine's max and free figures and feeds them through the same update path that the
     * engine's listener callbacks use.
     */
    private void initializeData() {
        long max = engine.getMaxMem();
        long free = engine.getFreeMem();

        heapDataChanged(max, free);
    }

    private void forceGC() {
        engine.forceGC();
    }

    /**
     * Used memory is derived as max minus free: max 64,000,000 and free 16,000,000 give 48,000,000
     * on the bar. Each call appends one point to each series, stamped with the current time.
     */
    public void heapDataChanged(long max, long free) {
            long current = max - free;
                maxHeapValueLabel.setText(getFormattedMemString(max));
            memBar.updateBar(max, current);
            maxSeries.addPoint(System.currentTimeMillis(), max);
            freeSeries.addPoint(System.currentTimeMillis(), free);
            // Runs after both addPoint calls so the Y-axis maximum is aligned with the newest
            // values before the plot is repainted.
            timePlot.alignYAxisMax();
            try {
                // Any exception from the repaint is swallowed, so a failed redraw does not stop
                // this update from returning to the engine.
                timePlot.repaint();
            } catch(Exception e) {
                ;
            }
    }

    /**
     * Scales by powers of 1000 using strict greater-than tests, so 1,500,000 gives "1.5 MBytes"
     * while exactly 1000 stays unscaled as "1000 " with an empty unit. The "#.#" pattern keeps at
     * most one fraction digit, so 2,340,000 becomes "2.3 MBytes" and 2,000,000 becomes "2 MBytes".
     */
    private String getFormattedMemString(long val) {
      String modifier = "";
      double value = val;
      if (value > 1e9) {
	value =  value / 1e9;
	modifier = "GBytes";
      } else if (value > 1e6) {
	value = value / 1e6;
	modifier = "MBytes";
      } else if (value > 1e3) {
	value = value / 1e3;
	modifier = "KBytes";
      }
      DecimalFormat dec = new DecimalFormat("#.#");

      return dec.format(value) + " " + modifier;
    }
}
