package com.meltatra.jato.view;

/** One label and value a choice field offers. */
public interface Choice {

    String getLabel();

    void setLabel(String label);

    Object getValue();

    void setValue(Object value);
}
