/*
 * Edits a directory path property with a JFileChooser that accepts only directories, used as a
 * custom editor. getCustomEditor starts the chooser at the current path when one is set and
 * non-blank. The property sheet then reads the result from getPropertyValue, which approves the
 * current selection and returns either its absolute path or the starting path.
 */
package com.sun.tools.ide.appsrv.lite.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.io.File;

public class DirChooserEditor extends PropertyEditorSupport {
    
    public DirChooserEditor() {
    }
    
    /**
     * The null check runs first because PropertyEditorSupport.getAsText returns null for a null
     * value, and trim would then fail. A blank value such as "  " also falls back to the chooser's
     * default directory.
     */
    public java.awt.Component getCustomEditor() {
        if (getValue() == null || getAsText().trim().length() == 0) {
            return (Component)new DirChooser(this);
        } else {
            return (Component)new DirChooser(this, getAsText());
        }
    }
    
    /**
     * Returning true makes the property sheet offer the chooser built by getCustomEditor.
     */
    public boolean supportsCustomEditor() {
        return true;
    }
    
    /** A DirChooser to use as a Custom Editor for selecting directories. */
    static class DirChooser extends javax.swing.JFileChooser
    implements org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor {
        
        /**
         * Holds the fallback result, "" or the starting path, for when nothing is selected.
         */
        String dir;
        private final DirChooserEditor editor;
        
        public DirChooser( DirChooserEditor e ) {
            editor = e;
            dir = "";
            setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
            // The chooser's own buttons are hidden, so the result is taken through
            // getPropertyValue.
            setControlButtonsAreShown(false);
        }
        
        public DirChooser( DirChooserEditor e, String path ) {
            // Passing the path to the JFileChooser constructor sets the starting directory.
            super( new File( path ) );
            editor = e;
            dir = "";
            setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
            setControlButtonsAreShown(false);
            // With this path, a call to getPropertyValue with no selection returns the starting
            // path, for example "/tmp".
            dir = path;
        }
        
        /**
         * approveSelection runs before the selection is read. When a file is selected, its
         * absolute path replaces dir.
         */
        public Object getPropertyValue () throws IllegalStateException {
            approveSelection();
            if(getSelectedFile() != null)
                dir = getSelectedFile().getAbsolutePath();
            return dir;
        }
    }
}
