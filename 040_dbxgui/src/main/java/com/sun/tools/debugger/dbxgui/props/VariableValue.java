package com.sun.tools.debugger.dbxgui.props;

/** The value of a variable or watch as the debugger shows it, with whether it just changed. */
public class VariableValue {

    public String text;
    public boolean delta;

    public VariableValue(String text, boolean delta) {
        this.text = text;
        this.delta = delta;
    }

    public String toString() {
        return text;
    }
}
