/*
 * Exposes a BooleanOption as a Boolean node property whose writability can be switched on and off.
 * It can also drive a set of dependent properties, each writable exactly while the option is true.
 * Every value change, every reset and every registration of dependents pushes the current value to
 * them.
 */
package com.sun.tools.swdev.advtools.actions.spi.optionsupport.ui;

import com.sun.tools.swdev.advtools.actions.spi.optionsupport.BooleanOption;

import org.openide.nodes.PropertySupport;

/**
 *  Implementation of boolean configurable property.
 */
public class BooleanNodeProp extends PropertySupport
    implements SetCanWrite
{
    /** Underlying data. */
    private BooleanOption booleanOption;

    /**
     * Writable state reported by canWrite; it starts from the constructor argument and changes
     * through setCanWrite.
     */
    private boolean canWrite;
    
    /** Enabled properties. */
    private SetCanWrite[] enableProperties = null;

    /**
     * Creates new property.
     */
    public BooleanNodeProp(BooleanOption booleanOption, boolean canWrite, 
                           String name, String displayName, String shortDescription)
    {
        super(name, Boolean.class, displayName, shortDescription, true, canWrite);
        this.booleanOption = booleanOption;
        this.canWrite = canWrite;
    }

    /** Returns html display name. */
    public String getHtmlDisplayName()
    {
        // Bold marks a modified writable value, grey marks a read-only one, and null leaves the
        // default rendering.
        if (booleanOption.getModified() && canWrite())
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

    /** Called to enable dependent properties. */
    public void enablePropertiesIfTrue(SetCanWrite [] enableProperties)
    {
        // Remembers the dependents for later updates and sets their state from the current value
        // right away; null clears them.
        this.enableProperties = enableProperties;
        if (enableProperties != null)
        {
            for (int i = 0; i < enableProperties.length; i++)
            {
                enableProperties[i].setCanWrite(booleanOption.getValue());
            }
        }
    }

    public Object getValue()
    {
        return new Boolean(booleanOption.getValue());
    }
    
    public void setValue(Object value)
    {
        // Expects a Boolean, and the dependents then follow the new value.
        booleanOption.setValue(((Boolean) value).booleanValue());
        if (enableProperties != null)
        {
            for (int i = 0; i < enableProperties.length; i++)
            {
                enableProperties[i].setCanWrite(booleanOption.getValue());
            }
        }
    }

    /**
     * Restores the default value for this property.
     */
    public void restoreDefaultValue()
    {
        booleanOption.reset();
        // Pushes the reset value to the remembered dependents.
        enablePropertiesIfTrue(enableProperties);
    }

    /**
     * Can we restore the default value for this property.
     */
    public boolean supportsDefaultValue()
    {
        return true;
    }

    /**
     * Is this the default value.
     */
    public boolean isDefaultValue()
    {
        return !booleanOption.getModified();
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
