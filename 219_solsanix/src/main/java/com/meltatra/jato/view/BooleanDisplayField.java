package com.meltatra.jato.view;

/** A display field that is on or off: on while its value is its true value. */
public interface BooleanDisplayField extends DisplayField {

    boolean getState();

    Object getTrueValue();

    Object getFalseValue();
}
