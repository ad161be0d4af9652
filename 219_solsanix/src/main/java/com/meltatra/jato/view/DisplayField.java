package com.meltatra.jato.view;

/** A view showing one value. */
public interface DisplayField extends View {

    Object getValue();

    void setValue(Object value);
}
