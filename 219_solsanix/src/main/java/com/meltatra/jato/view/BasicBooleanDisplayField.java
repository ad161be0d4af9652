/*
 * Maps a field value to a checked state by comparing its text with the true value, and writes the
 * true or false value back when the state is set.
 */
package com.meltatra.jato.view;

/** A check box: its value is its true value or its false value. */
public class BasicBooleanDisplayField extends BasicDisplayField implements BooleanDisplayField {

    private Object trueValue = Boolean.TRUE;
    private Object falseValue = Boolean.FALSE;

    public BasicBooleanDisplayField(View parent, String name) {
        super(parent, name);
    }

    public Object getTrueValue() {
        return trueValue;
    }

    public void setTrueValue(Object trueValue) {
        this.trueValue = trueValue;
    }

    public Object getFalseValue() {
        return falseValue;
    }

    public void setFalseValue(Object falseValue) {
        this.falseValue = falseValue;
    }

    /**
     * Comparing by toString lets a submitted string "true" match Boolean.TRUE; a null value or a
     * null true value reads as unchecked.
     */
    public boolean getState() {
        Object value = getValue();
        return value != null && trueValue != null && value.toString().equals(trueValue.toString());
    }

    public void setState(boolean state) {
        setValue(state ? trueValue : falseValue);
    }
}
