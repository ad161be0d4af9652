package com.sun.tools.swdev.advtools.actions.spi.optionsupport;

/**
 * Configurable choice: an index into a list of display names.
 */
public class IntOption
{
    private int def;
    private int value;
    private boolean modified;
    private String[] names;

    public IntOption(int def, String[] names)
    {
        this.def = def;
        this.names = names;
        reset();
    }

    public void setValue(int newValue)
    {
        this.value = newValue;
        this.modified = newValue != def;
    }

    /**
     * Selects the choice of that display name; a name not in the list changes nothing.
     */
    public void setValue(String name)
    {
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].equals(name))
            {
                setValue(i);
                return;
            }
        }
    }

    public int getValue()
    {
        return this.value;
    }

    public String getName()
    {
        return names[this.value];
    }

    public String[] getNames()
    {
        return names;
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
