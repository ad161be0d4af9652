/*
 * A tabbed pane with bold text, a white background and a dark foreground color, drawn by a
 * BasicTabbedPaneUI subclass that gives the content area a 1-pixel border inset and pads each tab
 * 5 pixels vertically and 15 horizontally. dumpUI is a static diagnostic that prints every
 * UIManager default key, then the value of TabbedPane.textIconGap.
 */
package com.sun.tools.swdev.sunstudio.welcome.panel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class TabbedPaneInnerTop extends JTabbedPane {
    public TabbedPaneInnerTop() {
	    setForeground(MainPanel.SUN_BLUE_DARK);
        setBackground(Color.WHITE);
        setFont(getFont().deriveFont(Font.BOLD));
        setUI(new MyTabbedPaneUI());
    }

    /**
     * Prints to standard output and does not touch any instance.
     */
    static public void dumpUI(){
        Enumeration e = UIManager.getDefaults().keys();

        while (e.hasMoreElements()) {
            Object o = e.nextElement();
            System.out.println(o);
        }
        System.out.println("UIManager.get " + UIManager.get("TabbedPane.textIconGap"));
    }

    class MyTabbedPaneUI extends BasicTabbedPaneUI {
        /**
         * Leaves a 1-pixel gap on every side between the tab content and the pane border.
         */
        public Insets getContentBorderInsets(int tabPlacement){
            return new Insets(1,1,1,1);
        }

        public Insets xgetTabAreaInsets(int tabPlacement){
            return new Insets(0,0,0,0);
        }
        
        /**
         * The same padding applies to every tab regardless of placement or index.
         */
        public Insets getTabInsets(int tabPlacement, int tabIndex){        
            return new Insets(5,15,5,15);
        }

        protected void xpaintTabBorder(
                            Graphics g,
                            int tabPlacement,
                            int tabIndex,
                            int x,
                            int y,
                            int w,
                            int h,
                            boolean isSelected){

        }
    }
}
