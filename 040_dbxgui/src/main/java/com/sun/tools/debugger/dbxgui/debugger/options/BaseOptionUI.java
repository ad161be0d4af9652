package com.sun.tools.debugger.dbxgui.debugger.options;

/** The control that shows a debugging option; it is told when the option's value changes. */
public interface BaseOptionUI {

    /** The option now has value (null: its default). */
    public void setValue(String value);
}
