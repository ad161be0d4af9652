/*
 * Shows an MBean's formatted text in a scrollable text area named after the MBean; redraw replaces
 * the whole text with a fresh formatting on each call.
 */
package com.sun.tools.profiler.monitor.client.mbeantool.viewer;

import com.sun.tools.profiler.monitor.client.mbeantool.MBeanWrapper;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class MBeanTextDisplay extends Viewer {
    JTextArea area = null;
    private MBeanWrapper mbean = null;
    
    public MBeanTextDisplay(MBeanWrapper mbean) {
	this.mbean = mbean;
	// mbean must be non-null, since its name becomes this component's name.
	setName(mbean.getName());
	String s = mbean.formattedDisplay();
	area = new JTextArea(s);
	setLayout(new BorderLayout());
	add(new JScrollPane(area), BorderLayout.CENTER);
    }

    public void redraw() {
	String s = mbean.formattedDisplay();
	area.setText(s);
    }
    
}
