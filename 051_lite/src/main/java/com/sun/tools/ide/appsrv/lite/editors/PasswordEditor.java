package com.sun.tools.ide.appsrv.lite.editors;

/** A property editor that creates a PasswordPanel as its custom editor.
 *
 */
public class PasswordEditor extends java.beans.PropertyEditorSupport {
    
    public PasswordEditor() {
    }
    
    /**
     * Each call builds a new, empty panel, so the current password is never shown in it.
     */
    public java.awt.Component getCustomEditor() {
        return new PasswordPanel();
    }
    
    public boolean supportsCustomEditor() {
        return true;
    }
    
}
