/*
 * Shows one guide instruction as a word-wrapped text area prefixed with "- ", keeps the bare text
 * for other renderers, and tells each registered DeveloperGuideListener whenever the area is
 * clicked.
 */
package com.sun.tools.profiler.awt.guide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTextArea;

public  class DeveloperGuideItem extends JTextArea  {
    protected String description;
    private Vector listeners;
    
    public DeveloperGuideItem(String description) {
        super("- " + description);
        // Kept without the "- " prefix so the HTML export in DeveloperGuidePanel can place it
        // inside its own list item.
        this.description = description;
        setLineWrap(true);
        setWrapStyleWord(true);
        listeners = new Vector();
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent me) {
                notifyListeners();
            }
        });
    }
    
    public String getDescription() {
        return description;
    }
    
    public void addGuideListener(DeveloperGuideListener listener) {
        listeners.add(listener);
    }
    
    /**
     * Listeners run in the order added; one added twice runs twice, and a null entry throws
     * NullPointerException.
     */
    final void notifyListeners() {
        for (int i=0; i<listeners.size(); i++) {
            DeveloperGuideListener listener = (DeveloperGuideListener)listeners.elementAt(i);
            listener.guideItemSelected();
        }
    }
}
