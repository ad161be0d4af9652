/*
 * Exposes an IntOption as an Integer node property edited through a drop-down of the option's
 * names, with switchable writability. It can drive dependent properties, each writable only while
 * the option's integer equals a chosen trigger value. The editor keeps the entered name text as
 * its own value. The property's setValue takes a String, passes it to the option, and then
 * rechecks the dependents. The name, display name and description are kept in fields here rather
 * than handed to the superclass.
 */
package com.sun.tools.swdev.advtools.actions.spi.optionsupport.ui;

import com.sun.tools.swdev.advtools.actions.spi.optionsupport.IntOption;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;

import org.openide.nodes.Node;

public class IntNodeProp extends Node.Property
    implements SetCanWrite
{
    private IntOption intOption;

    private boolean canWrite;
    private String name;
    private String displayName;
    private String shortDescription;

    /** Enabled properties. */
    private SetCanWrite[] enableProperties = null;

    /** Property value which will enable other property. */
    private int enablePropertyValue = 0;

    /**
     * Creates new property.
     */
    public IntNodeProp(IntOption intConfiguration, boolean canWrite, 
                       String name, String displayName, String shortDescription)
    {
        super(Integer.class);
        this.intOption = intConfiguration;
        this.canWrite = canWrite;
        this.name = name;
        this.displayName = displayName;
        this.shortDescription = shortDescription;
    }

    /** Called to enable dependent properties. */
    public void enablePropertiesIfValue(SetCanWrite [] enableProperties,
                                        int enablePropertyValue)
    {
        // Stores the dependents and the trigger, then makes each dependent writable only if the
        // current value equals the trigger; for example, trigger 2 with current value 2 enables
        // them, and current value 0 disables them.
        this.enableProperties = enableProperties;
        this.enablePropertyValue = enablePropertyValue;

        // set initial state
        if (enableProperties != null)
        {
            for (int i = 0; i < enableProperties.length; i++)
            {
                enableProperties[i].setCanWrite(intOption.getValue() == enablePropertyValue);
            }
        }
    }

    /**
     * Reports the stored display name as the property's name.
     */
    public String getName()
    {
        return displayName;
    }

    public String getShortDescription()
    {
        return shortDescription;
    }

    /** Returns html display name. */
    public String getHtmlDisplayName()
    {
        // getDisplayName falls back to getName here, so both prefixes wrap the stored display
        // name.
        if (intOption.getModified() && canWrite())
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
        return new Integer(intOption.getValue());
    }

    public void setValue(Object value)
    {
        // Takes the chosen name as a String and hands it to the option, then rechecks the
        // dependents against the trigger value.
        intOption.setValue((String) value);
        if (enableProperties != null)
        {
            for (int i = 0; i < enableProperties.length; i++)
            {
                enableProperties[i].setCanWrite(intOption.getValue() == enablePropertyValue);
            }
        }
    }
    
    /**
     * Restores the default value for this property.
     */
    public void restoreDefaultValue()
    {
        intOption.reset();
        // Rechecks the dependents against the reset value, using the stored trigger.
        enablePropertiesIfValue(enableProperties, enablePropertyValue);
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
        return !intOption.getModified();
    }

    public boolean canWrite()
    {
        return canWrite;
    }

    public void setCanWrite(boolean canWrite)
    {
        this.canWrite = canWrite;
    }

    /** Readable. */
    public boolean canRead()
    {
        return true;
    }

    /**
     * Returns a new editor on each call; every editor reads the names from the shared option.
     */
    public PropertyEditor getPropertyEditor()
    {
        return new IntEditor();
    }

    /** Custom property editor for dropdown list support. */
    private class IntEditor extends PropertyEditorSupport
    {

        /** Returns the same text as getAsText. */
        public String getJavaInitializationString()
        {
            return this.getAsText();
        }

        /** Returns name of the current value. */
        public String getAsText()
        {
            return intOption.getName();
        }

        /** Called when new value name is entered in the text field. */
        public void setAsText(String text)
            throws IllegalArgumentException
        {
            // Resolves to the editor's inherited PropertyEditorSupport.setValue, so the text
            // becomes the editor's value and the property's setValue is not called here.
            setValue(text);
        }
        
        public String[] getTags()
        {
            // Returning the option's names as tags makes the property sheet offer them as a choice
            // list.
            return intOption.getNames();
        }
    }
}
