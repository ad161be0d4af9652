/*
 * A flat close button with no border, fill or focus ring, whose look comes only from its three
 * icons for the normal, pressed and rollover states.
 */
package com.sun.tools.analytics.ui.results.view.base;

import java.awt.Dimension;

import javax.swing.JButton;

import org.openide.util.ImageUtilities;

public class CloseButton extends JButton {

    public CloseButton() {
        init();
    }
    
    private void init() {
        this.setBorder(null);
        this.setContentAreaFilled(false);
        this.setFocusPainted(false);

        // Minimum, preferred and maximum sizes are all 16x16, so layouts neither stretch nor
        // shrink it around the icons.
        this.setMaximumSize(new Dimension(16, 16));
        this.setMinimumSize(new Dimension(16, 16));
        this.setPreferredSize(new Dimension(16, 16));
        
        this.setIcon(ImageUtilities.loadImageIcon("com/sun/tools/analytics/ui/results/view/resources/close_enabled.png", true));
        this.setPressedIcon(ImageUtilities.loadImageIcon("com/sun/tools/analytics/ui/results/view/resources/close_pressed.png", true));
        this.setRolloverIcon(ImageUtilities.loadImageIcon("com/sun/tools/analytics/ui/results/view/resources/close_rollover.png", true));        
    }

}
