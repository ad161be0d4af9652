package com.sun.tools.tuxedo.model.atmi.impl;

import com.sun.tools.validation.api.ValidationSupport;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

@Deprecated
public final class ValidationSupportUtils {

    private ValidationSupportUtils() {
    }

    /**
     * Add validation on editing combo box: every edit of the combo box's
     * text editor invalidates all validation rules.
     * 
     * @param cb combo box for which the validation to be added
     * @param validationSupport validation support
     */
    public static void validateOnEdit(final JComboBox cb,
            final ValidationSupport validationSupport) {
        Component ec = cb.getEditor().getEditorComponent();
        // Only a JTextField editor gets a listener; any other editor component leaves the combo
        // box without validation on edit.
        if (ec instanceof JTextField) {
            JTextField jt = (JTextField) ec;
            jt.getDocument().addDocumentListener(new DocumentListener() {

                public void insertUpdate(DocumentEvent e) {
                    validationSupport.invalidateAll();
                }

                public void removeUpdate(DocumentEvent e) {
                    validationSupport.invalidateAll();
                }

                // Attribute changes also invalidate, so every kind of document event triggers
                // revalidation.
                public void changedUpdate(DocumentEvent e) {
                    validationSupport.invalidateAll();
                }
            });
        }
    }
}
