/*
 * Holds a boolean with a fixed default. setValue recomputes modified each time, so setting the
 * default back clears it, and reset restores both the value and the flag.
 */
package com.sun.tools.swdev.advtools.actions.spi.optionsupport;

/**
 * Configurable boolean value.
 */
public class BooleanOption
{
    private boolean def;
    private boolean value;
    private boolean modified;

    public BooleanOption(boolean def)
    {
        this.def = def;
        reset();
    }

    public void setValue(boolean newValue)
    {
        this.value = newValue;
        this.modified = newValue != def;
    }

    public boolean getValue()
    {
        return this.value;
    }

    public boolean getModified()
    {
        return this.modified;
    }

    public void reset()
    {
        this.value = def;
        this.modified = false;
    }
}
