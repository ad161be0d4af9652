/*
 * Builds coverage sidebars through the shared manager, which reuses any sidebar already made for
 * the same text component.
 */
package com.sun.tools.analytics.ui.annotations.coverage;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import org.netbeans.editor.SideBarFactory;

/**
 * SideBarFactory implementation that creates coverage sidebars.
  */
public class  UncoverSidebarFactory implements SideBarFactory {
    
    public UncoverSidebarFactory() {
    }
    
    public JComponent createSideBar(JTextComponent target) {
        return UncoverAnnotationManager.getInstance().createSideBar(target);
    }

}
