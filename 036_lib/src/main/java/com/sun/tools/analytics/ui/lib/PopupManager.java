package com.sun.tools.analytics.ui.lib;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.openide.util.WeakSet;

/**
 * Manager of popup.
 */
public final class PopupManager {

	/**
	 * a key to popup in a layer pane
	 */
	private static final String ANALYTICS_RESULT_POPUP = "analyticsResultPopup";



	/**
	 * side for pop up
	 */
	public enum Placement{
		ABOVE,
		BELOW,
		LEFT,
		RIGHT,
	}

	/**
	 * set of reference to internal frames
	 */
	private final static Set<JInternalFrame> popups = new WeakSet<JInternalFrame>();
	
	/**
	 * Use this method in case one need to determine where a new pop shoulde show up
	 * 
	 * @return the instance of popup, <code>null</code> is no pop found 
	 */
	public static JComponent getCurrentPopup() {
		if(popups.isEmpty()){
			return null;
		}
		// Iteration order of the weak set is unspecified, so with popups in several panes any live
		// one may be returned.
		return popups.iterator().next();
	}
	
	/**
	 * If a pop needs to be shown up but one needs to set the location of the new pop according to previous ones.
	 * 
	 * @param aLayeredPane pane used when there is no current popup
	 * @param aPopState the popup content
	 * @param title
	 * @param icon
	 */
	public static void replaceOrInstallPopup(JLayeredPane aLayeredPane, JPanel aPopState, String title, Icon icon) {
		JComponent cp = getCurrentPopup();
		if(cp instanceof JInternalFrame && cp.getParent() instanceof JLayeredPane){
			Rectangle bounds = cp.getBounds();
			// Reuses the old frame's pane and full bounds. A nonzero width makes the new popup
			// take the old one's exact place and size.
			installPopup((JLayeredPane) cp.getParent(), aPopState, bounds, title, icon);
		}else{
			installPopup( aLayeredPane, aPopState, aLayeredPane, title, icon);
		}
	}

	/**
	 * 
	 * Use this method in case you need to remove all popups on the screen.
	 */
	public static void uninstallAllPopups(){
		for(JInternalFrame f : new ArrayList<JInternalFrame>(popups)){
			uninstallPopup((JLayeredPane) f.getParent());
		}
	}

	private PopupManager() {
		// Do not instantiate
	}

	
	/**
	 * Removes the popup installed in the given pane.
	 * 
	 * @param layeredPane the pane holding the popup
	 */
	public static void uninstallPopup(JLayeredPane layeredPane) {
		if (layeredPane != null) {
			// Remove existing popup.
			Reference<?> prevPopup = (Reference<?>) layeredPane.getClientProperty(ANALYTICS_RESULT_POPUP);

			if (prevPopup != null) {
				JInternalFrame frame = (JInternalFrame) prevPopup.get();
				
				if (frame != null) {
					// Only a visible frame is hidden and disposed, but the frame is always dropped
					// from the set and the pane.
					if(frame.isVisible()){
						frame.setVisible(false);
						frame.hide();
						frame.dispose();
					}
					popups.remove(frame);
					layeredPane.remove(frame);
					layeredPane.invalidate();					
				}

				// Cleared even when the referenced frame has already been collected.
				layeredPane.putClientProperty(ANALYTICS_RESULT_POPUP, null);
			}
		}
	}

	
	/**
	 * @param layeredPane
	 * @param popupPanel
	 * @param anchorComp
	 * @param title
	 * @param icon
	 */
	public static void installPopup(JLayeredPane layeredPane, JPanel popupPanel, Component anchorComp, String title, Icon icon) {
		Rectangle bounds = layeredPane.getBounds();
		Dimension dim = popupPanel.getPreferredSize();
		// get position relative to place notifications
		Rectangle lpPosOfBtn = SwingUtilities.convertRectangle(anchorComp,new Rectangle(anchorComp.getPreferredSize()), layeredPane);
		// Places the popup 10 px right of and below the anchor, pulled back if it overflows.
		// Anchor x=100, width 50 gives 160; with popup width 300 in a 400-wide pane, 460 > 400 so
		// x becomes 100.
		int posX = lpPosOfBtn.x + lpPosOfBtn.width + 10;
		if(posX + dim.width > bounds.width){
			posX = bounds.width - dim.width;
		}
		// A popup wider than the pane would get a negative x; this pins it to the left edge.
		posX = Math.max(0, posX);
		int posY = lpPosOfBtn.y + lpPosOfBtn.height + 10;
		if(posY + dim.height > bounds.height){
			posY = bounds.height - dim.height;
		}
		// Zero width tells the other overload to set only the location and keep the packed size.
		Rectangle boundInPane = new Rectangle(posX, posY, 0, 0);
		installPopup(layeredPane, popupPanel, boundInPane, title, icon);
	}



	/**
	 * Merge a popup into a view
	 * @param layeredPane layeredPane where to paint a popup
	 * @param popupPanel the popup
	 * @param boundInPane placement of popup
	 * @param title 
	 * @param icon
	 */
	public static void installPopup(final JLayeredPane layeredPane, JPanel popupPanel, Rectangle boundInPane, String title, Icon icon) {
		// Remove existing popups.
		uninstallPopup(layeredPane);
		
		final JInternalFrame frame = new JInternalFrame(title, true, true);
		if(icon != null){
			frame.setFrameIcon(icon);
		}
		// Weak reference so this client property alone does not keep the frame reachable.
		layeredPane.putClientProperty(ANALYTICS_RESULT_POPUP, new WeakReference<JInternalFrame>(frame));
		frame.getContentPane().add(popupPanel);
		layeredPane.add(frame, JLayeredPane.POPUP_LAYER, 0);
		popups.add(frame);
		// Asks look and feels that honor this property for palette-style decoration.
		frame.putClientProperty("JInternalFrame.isPalette", Boolean.TRUE);
		frame.pack();
		frame.show();
		if(boundInPane.width == 0){
			frame.setLocation(boundInPane.getLocation());
		}else{
			frame.setBounds(boundInPane);
		}
		
		frame.addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent we) {
				JInternalFrame frame = (JInternalFrame) we.getSource();
				frame.dispose();
			}
		});

		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, 
				false);
		Action escapeAction = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				frame.dispose();
			}
		};

		JInternalFrame view = frame;
		// WHEN_IN_FOCUSED_WINDOW lets Escape close the popup while focus is anywhere in its
		// window.
		view.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
		.put(escapeKeyStroke, "ESCAPE");
		view.getRootPane().getActionMap().put("ESCAPE", escapeAction);		
	}

}
