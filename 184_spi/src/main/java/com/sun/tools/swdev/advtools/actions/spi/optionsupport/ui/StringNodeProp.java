/*
 * Exposes a StringOption as a String node property: reading and writing go straight to the option,
 * default-value support maps to its reset and modified flag, and the HTML name shows the state.
 * The canWrite flag is set through SetCanWrite and overrides the writability passed to the super
 * constructor.
 */
package com.sun.tools.swdev.advtools.actions.spi.optionsupport.ui;

import com.sun.tools.swdev.advtools.actions.spi.optionsupport.StringOption;

import org.openide.nodes.PropertySupport;

/**
 *  Implementation of string configurable property.
 */
public class StringNodeProp extends PropertySupport
    implements SetCanWrite
{
    /** Underlying data. */
    private StringOption stringOption;

    private boolean canWrite = true;

    public StringNodeProp(StringOption stringOption,
                          String name, String displayName, String shortDescription)
    {
        super(name, String.class, displayName, shortDescription, true, true);
        this.stringOption = stringOption;
    }

    /** Returns html display name. */
    public String getHtmlDisplayName()
    {
        // A writable modified value gets a bold name. A read-only property is greyed whether
        // modified or not, and null means the plain display name.
        if (stringOption.getModified() && canWrite())
        {
            return "<b>" + getDisplayName();
        }
        else if (!canWrite())
        {
            return "<font color='!textInactiveText'>" + getDisplayName();
        }
        else
        {
            return null;
        }
    }

    public Object getValue()
    {
        return stringOption.getValue();
    }

    public void setValue(Object value)
    {
        // A non-String value fails with ClassCastException.
        stringOption.setValue((String) value);
    }

    public void restoreDefaultValue()
    {
        stringOption.reset();
    }

    public boolean supportsDefaultValue()
    {
        return true;
    }

    public boolean isDefaultValue()
    {
        // An option counts as default exactly while it is not modified, so setting the default
        // value back also counts as default.
        return !stringOption.getModified();
    }

    public boolean canWrite()
    {
        return canWrite;
    }

    public void setCanWrite(boolean canWrite)
    {
        this.canWrite = canWrite;
    }
}
