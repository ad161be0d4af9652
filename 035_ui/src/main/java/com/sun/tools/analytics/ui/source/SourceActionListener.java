package com.sun.tools.analytics.ui.source;

import com.sun.tools.analytics.model.source.SourceFile;

import java.awt.event.ActionEvent;

/**
 * listener for open a source file from the source tree.
 */
public interface SourceActionListener {

    /**
     * callback for activating a source tree element
     *
     * @param source the source file in the tree
     * @param e the triggering action event
     */
    void actionPerformed(SourceFile source, ActionEvent e);
    
}
