/*
 * Shows one numbered guide step: a word-wrapped title area above a panel that stacks its
 * DeveloperGuideItem components, all tinted the same pale color. The owning DeveloperGuidePanel
 * later calls setPosition to prefix the title with the step number.
 */
package com.sun.tools.profiler.awt.guide;

import java.awt.Color;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class DeveloperGuideStep extends JPanel {
    String title;
    DeveloperGuideItem[] items;
    Color titleColor;
    Color itemColor;
    JTextArea titleComponent;
    
    
    /** Construct a new guide step
      */
    public DeveloperGuideStep(String title, DeveloperGuideItem[] items) {
        this.title = title;
        // Null is allowed: initialize then adds an empty item panel and getItems returns null.
        this.items = items;
        titleColor = new Color(237, 234, 253);  // pale purple
        itemColor = titleColor;
        
        initialize();
    }
    
    public String getTitle() {
        return title;
    }
    
    /** return the list of Guide items for this step 
      */
    public DeveloperGuideItem[] getItems() {
        return items;
    }
    
    private void initialize() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        
        titleComponent = new JTextArea(title);
        titleComponent.setLineWrap(true);
        titleComponent.setWrapStyleWord(true);
        titleComponent.setBackground(titleColor);
        titleComponent.setAlignmentX(titleComponent.LEFT_ALIGNMENT);
        add(titleComponent);
        
        JPanel itemPanel = new JPanel();
        itemPanel.setLayout(new BoxLayout(itemPanel, BoxLayout.Y_AXIS));
        itemPanel.setBackground(itemColor);
        itemPanel.setAlignmentX(itemPanel.LEFT_ALIGNMENT);
        
        if (items != null) {
            for (int i=0; i< items.length; i++) {
                // Each item's own background is replaced so the items blend with the step's tint.
                items[i].setBackground(itemColor);
                itemPanel.add(items[i]);
            }
        }
        add(itemPanel);
    }

    public void setPosition(int n) {
        // The stored title stays unprefixed, so repeated calls replace the number instead of
        // stacking it: setPosition(3) then setPosition(4) leaves "4." plus the title; revalidate
        // lets the layout re-wrap the changed text.
        titleComponent.setText(n + "." + title); // NOI18N
        titleComponent.revalidate();
    }
}
