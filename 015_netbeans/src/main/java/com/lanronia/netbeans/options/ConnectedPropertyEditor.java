package com.lanronia.netbeans.options;

import com.lanronia.integration.Log;

import java.beans.PropertyEditorSupport;

import org.openide.util.NbBundle;

/** Property editor presenting a boolean setting as localized true/false tags.
  */
public class ConnectedPropertyEditor extends PropertyEditorSupport
{
    /**
     * Index 0 holds the true label and index 1 the false label; getAsText and setAsText both
     * depend on that order. The labels are read once, when the class loads.
     */
    private static final String[] tags = new String[]
    {
        NbBundle.getMessage (DescribeProjectSettingsBeanInfo.class, "LBL_true"),
        NbBundle.getMessage (DescribeProjectSettingsBeanInfo.class, "LBL_false")
    };

    /** Overrides getTags.
      *  If the property editor supports multiple tags these methods return
      *  an array of string suitable for presentation in a ComboBox and the
      *  corresponding setAsTex() method will be called.
      *  @return array of string values
      */
    public String[] getTags()
    {
        return tags;
    }

    /** Overrides getAsText.
      *  Returns a human presentable version of the property as a text string.
      *
      *  @return the property value as a human presentable text string.
      */
    public String getAsText()
    {
        Log.entry ("Entering function ConnectedPropertyEditor::getAsText");
        // The current value must be a non-null Boolean; any other value fails here with a cast or
        // null pointer exception.
        return tags [ ((Boolean)getValue()).booleanValue() ? 0 : 1 ];
    }

    /** Overrides setAsText.
      *  Needs to be able to accept the text-based representation thet
      *  getAsText() presents to the user.
      *
      *  @param str text to convert into a property value
      */
    public void setAsText(String str) throws IllegalArgumentException
    {
        // Only exact matches of the localized labels are accepted. Any other text, including null,
        // throws.
        if (tags[0].equals (str))
            setValue (Boolean.TRUE);
        else if (tags[1].equals (str))
            setValue (Boolean.FALSE);
        else
            throw new IllegalArgumentException();
    }
}
