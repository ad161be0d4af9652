package com.sun.tools.tuxedo.sf.ubb.utils;

import java.beans.PropertyEditorSupport;

/**
 * Property editor of string values; a value that is not set shows as the bundle's null text.
 */
public class StringEditor extends PropertyEditorSupport {

    @Override
    public String getAsText() {
        Object value = getValue();
        return value == null ? Bundle.CTL_NullValue() : value.toString();
    }

    @Override
    public void setAsText(String text) {
        setValue(text);
    }
}
