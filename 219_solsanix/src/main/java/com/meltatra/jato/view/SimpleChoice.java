/*
 * Holds one option's label and value as a mutable pair; being Serializable, it can be written to
 * an object stream only where its value object can be too. The no-argument constructor leaves both
 * null.
 */
package com.meltatra.jato.view;

import java.io.Serializable;

/** A label with its value. */
public class SimpleChoice implements Choice, Serializable {

    private String label;
    private Object value;

    public SimpleChoice() {
    }

    public SimpleChoice(String label, Object value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
