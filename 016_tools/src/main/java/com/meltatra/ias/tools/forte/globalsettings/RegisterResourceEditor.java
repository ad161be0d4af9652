/*
 * Property editor that offers a fixed true or false choice, used for the PromptForRegister
 * setting.
 */
package com.meltatra.ias.tools.forte.globalsettings;

import com.meltatra.ias.tools.common.util.diagnostics.Reporter;

import java.beans.PropertyEditorSupport;

public class RegisterResourceEditor extends PropertyEditorSupport {
	public String[] choices=new String[] {"true","false"};
    public RegisterResourceEditor()
    {
    }
    
    public String[] getTags() {
        return (choices);
    }
    
    // Logs the chosen value and returns it as the initialization string.
    public String getJavaInitializationString()
    {
	// The cast requires the edited value to be a String; any other value type throws
	// ClassCastException.
	Reporter.info((String)getValue());
    	return (String) getValue();
    }
}
