/*
 * Holds a string option with a default, a current value and a modified flag. setValue recomputes
 * the flag by comparing the new value with the default, and reset restores the default and clears
 * the flag. assign and clone set the value first and then copy the source's flag over the computed
 * one.
 */
package com.sun.tools.swdev.advtools.actions.spi.optionsupport;

import java.util.StringTokenizer;

/**
 * Configurable string value.
 */
public class StringOption
{
    private String def;
    private String value;
    private boolean modified;

    public StringOption(String def)
    {
        this.def = def;
        reset();
    }

    public void setValue(String newValue)
    {
        // Don't allow null values in the string field.
        if (newValue == null)
        {
            // Null becomes an empty string, so a value stored through setValue is never null.
            newValue = new String();
        }

        this.value = newValue;
        this.setModified(!newValue.equals(this.getDefault()));
    }

    public String getValue()
    {
        return this.value;
    }

    /**
     * Returns the given fallback while the option is unmodified, and the current value otherwise;
     * a null fallback yields the current value.
     */
    public String getValueDef(String def)
    {
        if (!this.getModified() && def != null)
        {
            return def;
        }
        else
        {
            return this.getValue();
        }
    }

    /**
     * Rejoins the whitespace-separated words of the value with delim; for example, "  -a   -b "
     * with "," gives "-a,-b", and a blank value gives "".
     */
    public String getValue(String delim)
    {
        String ret = "";
        StringTokenizer tokenizer = new StringTokenizer(this.getValue());
        while (tokenizer.hasMoreTokens())
        {
            ret += tokenizer.nextToken();
            if (tokenizer.hasMoreTokens())
            {
                ret += delim;
            }
        }
        return ret;
    }

    public void setModified(boolean modifiedFlag)
    {
        this.modified = modifiedFlag;
    }

    public boolean getModified()
    {
        return this.modified;
    }

    public String getDefault()
    {
        return this.def;
    }

    public void reset()
    {
        this.value = getDefault();
        this.setModified(false);
    }

    public void assign(StringOption conf)
    {
        this.setValue(conf.getValue());
        // Copies the flag after setValue, replacing the flag that setValue derived from this
        // option's own default.
        this.setModified(conf.getModified());
    }

    public Object clone()
    {
        StringOption clone = new StringOption(this.def);
        clone.setValue(this.getValue());
        clone.setModified(this.getModified());
        return clone;
    }
}
