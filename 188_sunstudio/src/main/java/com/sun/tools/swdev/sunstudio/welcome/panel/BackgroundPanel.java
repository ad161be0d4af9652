/*
 * Fills itself white and draws a classpath image at its top-left corner, as a backdrop for child
 * components placed with its GridBagLayout.
 */
package com.sun.tools.swdev.sunstudio.welcome.panel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagLayout;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * The BackgroundPanel.
 * Paints the background image on a white area.
 */
public class BackgroundPanel extends JPanel {
    
    private static final String BACKGROUND_IMAGE = "/com/sun/tools/swdev/"+
        "sunstudio/welcome/panel/resources/backgroundDesign.jpg"; //NOI18N
    /** Creates new form BackgroundPanel. */
    public BackgroundPanel() {
        initComponents();
    }
    
    private void initComponents() {
        setLayout(new GridBagLayout());
    }

    @Override
    protected void paintComponent(Graphics graphics) {  
        // The icon is rebuilt from the resource on every paint call.
        ImageIcon image = new ImageIcon(getClass().getResource(BACKGROUND_IMAGE));       
        graphics.setColor(Color.WHITE);
        // The white fill covers whatever the image does not reach, for example when the panel is
        // larger than the image.
        graphics.fillRect(0, 0, getWidth(),getHeight());
        graphics.drawImage(image.getImage(), 0, 0, this);
    }    
}
