/*
 * Draws the rubber-band zoom rectangle while the mouse is dragged over the bar graph. The panel
 * holds the shared state: interZoom switches the feature on, pressx/pressy hold the press point,
 * dragx/dragy hold the last drag point, and drug records that a rectangle is already on screen.
 * Each drag event erases the old rectangle in XOR mode and then draws the new one.
 */
package com.sun.tools.profiler.awt.calltree;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class BarCallGraphPanelMouseMotion extends MouseMotionAdapter {
	private final BarCallGraphPanel panel;
	
	BarCallGraphPanelMouseMotion(final BarCallGraphPanel panel) {
		this.panel = panel;
	}

	public void mouseDragged(MouseEvent e) {
		int x;
		int y;
		int width;
		int height;
		// Drags outside the graph area are ignored, so the rectangle never reaches the panel's
		// edges or the area left of barGraphX.
		if (!panel.interZoom)
			return;
		if (e.getY() > panel.barGraphHeight - 2)
			return;
		if (e.getY() < 1)
			return;
		if (e.getX() < panel.barGraphX)
			return;
		if (e.getX() > panel.barPanel.getWidth() - 2)
			return;
		panel.requestFocus();
		Graphics g = panel.barPanel.getGraphics();
		g.setXORMode(Color.black);
		g.setColor(Color.white);
		// In XOR mode, redrawing the previous rectangle erases it
		if (panel.drug) {
			if (panel.dragx < panel.pressx) {
				x = panel.dragx;
				width = panel.pressx - panel.dragx;
			} else {
				x = panel.pressx;
				width = panel.dragx - panel.pressx;
			}
			if (panel.dragy < panel.pressy) {
				y = panel.dragy;
				height = panel.pressy - panel.dragy;
			} else {
				y = panel.pressy;
				height = panel.dragy - panel.pressy;
			}
			// Only the horizontal extent follows the mouse; the rectangle always spans from y=1
			// over the full barGraphHeight.
			g.drawRect(x, 1, width, panel.barGraphHeight);
		}
		panel.dragx = e.getX();
		panel.dragy = e.getY();
		if (panel.dragx < panel.pressx) {
			x = panel.dragx;
			width = panel.pressx - panel.dragx;
		} else {
			x = panel.pressx;
			width = panel.dragx - panel.pressx;
		}
		if (panel.dragy < panel.pressy) {
			y = panel.dragy;
			height = panel.pressy - panel.dragy;
		} else {
			y = panel.pressy;
			height = panel.dragy - panel.pressy;
		}
		// Because drawing is in XOR mode, this same rectangle is erased by the next drag event
		// before a new one is drawn.
		g.drawRect(x, 1, width, panel.barGraphHeight);
		g.dispose();
		// Marks that a rectangle is now visible, so the next drag event knows it must erase it.
		panel.drug = true;
	}
}
