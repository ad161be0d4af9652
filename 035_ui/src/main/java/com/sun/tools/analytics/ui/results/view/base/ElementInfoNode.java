/*
 * Lets a tree node offer info that is shown over a layered pane.
 */
package com.sun.tools.analytics.ui.results.view.base;

import javax.swing.JLayeredPane;

public interface ElementInfoNode {
    
    boolean isInfoProvided();
    
    boolean isEnabled();
    
    void showInfo(final JLayeredPane layeredPane); 
}
