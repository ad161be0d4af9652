package com.sun.tools.swdev.sunstudio.welcome.panel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/** Custom TabbedPane: the Projects, Resources and Profile tabs across the top of the page.
 */
public class TabbedPaneTop extends JTabbedPane {

    /** Creates new instance */
    public TabbedPaneTop() {
        setTabPlacement(javax.swing.JTabbedPane.TOP);
        setForeground(MainPanel.SUN_BLUE_DARK);
        setBackground(Color.WHITE);
        setFont(getFont().deriveFont(Font.BOLD));
        setUI(new MyTabbedPaneUI());
    }

    class MyTabbedPaneUI extends BasicTabbedPaneUI {
        public Insets getContentBorderInsets(int tabPlacement) {
            return new Insets(1,0,0,0);
        }

        public Insets getTabInsets(int tabPlacement, int tabIndex) {
            return new Insets(5,15,5,15);
        }
    }
}
