/*
 * A tabbed pane with tabs down the left side and custom colors. It uses a UI that draws no tab
 * borders and paints each title at x = 15, in bold when that tab is selected. While painting
 * titles, the UI grows a shared bounding box (minX, maxX, minY, maxY) so it covers every title
 * plus its tab padding. A mouse-motion listener shows the hand cursor only inside that box. The
 * box only ever grows and is filled in only once painting has happened.
 */
package com.sun.tools.swdev.sunstudio.welcome.panel;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/** Custom TabbedPane
 */
public class TabbedPaneLeft extends JTabbedPane {

    private Cursor defCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    private Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
    // bounds of the painted tab titles, used to show the hand cursor over them
    private int minX = 1000;
    /**
     * The starting values put minX above maxX and minY above maxY, so no mouse position falls
     * inside the box until a title has been painted.
     */
    private int maxX = 0;
    private int minY = 1000;
    private int maxY = 0;

    /** Creates new instance */
    public TabbedPaneLeft() {
        // Tabs are placed on the left, which is the layout the fixed x = 15 in paintText is
        // written for.
        setTabPlacement(javax.swing.JTabbedPane.LEFT);
        setForeground(new java.awt.Color(70, 113, 151));
        setBackground(new java.awt.Color(200, 221, 242));

        setUI(new MyTabbedPaneUI());

        addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                // The comparisons are strict, so points exactly on the box edge keep the default
                // cursor; the box spans all titles together, not one tab at a time.
                if(evt.getX() > minX && evt.getX() < maxX && evt.getY() > minY && evt.getY() < maxY)
                    setCursor(handCursor);
                else
                    setCursor(defCursor);
                }
            });
    }

    class MyTabbedPaneUI extends BasicTabbedPaneUI {
        public Insets getContentBorderInsets(int tabPlacement) {
            return new Insets(0,0,0,0);
        }

        /**
         * Leaves 10 pixels above and to the left of the tab column.
         */
        public Insets getTabAreaInsets(int tabPlacement){
            return new Insets(10,10,0,0);
        }

        /**
         * These values (2 top, 5 left, 2 bottom, 25 right) are the same margins paintText adds
         * around each title when it grows the cursor box.
         */
        public Insets getTabInsets(int tabPlacement, int tabIndex) {
            return new Insets(2,5,2,25);
        }

        /**
         * Left empty so no border is drawn around any tab.
         */
        protected void paintTabBorder(
                            Graphics g,
                            int tabPlacement,
                            int tabIndex,
                            int x,
                            int y,
                            int w,
                            int h,
                            boolean isSelected) {

        }

	protected void paintText(Graphics g, int tabPlacement,
				 Font font, FontMetrics metrics, int tabIndex,
				 String title, Rectangle textRect,
				 boolean isSelected) {
            
            // Only the local font changes, so the bold style applies to the selected tab's title
            // alone.
            if(isSelected)
                font = font.deriveFont(Font.BOLD);

            // The computed x position is discarded and every title starts at x = 15; y, width and
            // height are kept.
            textRect = new Rectangle(15,(int)textRect.getY(), (int)textRect.getWidth(), (int)textRect.getHeight()); 
            // The box grows by the tab insets plus one pixel. For example, with y = 12, width 60
            // and height 16: minX = 15-5-1 = 9, maxX = 15+60+25+1 = 101, minY = 12-2-1 = 9, maxY =
            // 12+16+2+1 = 31.
            if(minX > (int)textRect.getX()-5-1)
                minX = (int)textRect.getX()-5-1;
            if(maxX < (int)textRect.getX() +  (int)textRect.getWidth() + 25 + 1)
                maxX = (int)textRect.getX()+  (int)textRect.getWidth() + 25 + 1;
            if(minY > (int)textRect.getY()-2-1)
                minY = (int)textRect.getY()-2-1;
            if(maxY < (int)textRect.getY() + (int)textRect.getHeight() + 2 + 1)
                maxY = (int)textRect.getY() + (int)textRect.getHeight() + 2 + 1;

            // The base UI draws the text using the adjusted rectangle and the possibly bolded
            // font.
            super.paintText(g,tabPlacement,font, metrics, tabIndex,title, textRect,isSelected);

        }
    }
}
