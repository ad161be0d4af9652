/*
 * Checks user-entered parameter values against descriptors loaded from a properties resource and
 * shows an error dialog for each rejected value. Lookup by name goes through a map that
 * ParamValueHelper builds on first use. validateNonNull adds an empty check, then validate
 * dispatches on the descriptor type, and only integer types get a parsed range check. Every false
 * result is reported in a dialog first.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.CharsetParamPanel.ParamValueDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

public class InputValidator implements WeblogicConstants 
{
    static Class inputValidatorClass; 

    private static final java.util.ResourceBundle bundle = NbBundle.getBundle(inputValidatorClass == null
            ? (inputValidatorClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator"))
            : inputValidatorClass);
    
    private static String resourceName = "com/sun/forte4j/j2ee/appsrv/weblogic/editors/WeblogicProperties.properties"; //NOI18N
    
    /**
     * Maps a parameter name to its ParamValueDescriptor; built on the first
     * getParamValueDescriptor call and reused by every later lookup.
     */
    private static java.util.HashMap paramValueMap;

    
    /**
     * Returns null for a name missing from the map. validate dereferences the result for any
     * non-empty value, so callers must pass known names.
     */
    private static ParamValueDescriptor getParamValueDescriptor(String name)
    {
        if (paramValueMap == null)
        {
            paramValueMap = ParamValueHelper.getParamValueMap(resourceName);
        }
        
        return (ParamValueDescriptor)paramValueMap.get(name);
    }

    
    public static boolean validate(String name, String value)
    {
        return validate(getParamValueDescriptor(name), value);
    }
    
    /**
     * Unlike validate, rejects null and empty strings, reporting MSG_NullValue, before running the
     * type check.
     */
    public static boolean validateNonNull(ParamValueDescriptor desc, String value)
    {
        if ((value == null) || (value.equals("")))  //NOI18N
        {
            reportError(NbBundle.getMessage(inputValidatorClass == null
                    ? (inputValidatorClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator"))
                    : inputValidatorClass, "MSG_NullValue")); //NOI18N
            return false;
        }
        
        return validate(desc, value);
    }
    
    
    /**
     * Null or empty values pass without touching desc, so desc may be null only in that case.
     * Types other than TYPE_INT are accepted as they are.
     */
    public static boolean validate(ParamValueDescriptor desc, String value)
    {
        if ((value == null) || (value.equals("")))      //NOI18N
        {
            return true;
        }
        
        int type = desc.getType();
        
        if (type == ParamValueDescriptor.TYPE_INT) 
        {
            return validateInt(value, desc.getMinValue(), desc.getMaxValue());
        }
        
        return true;
    }

    
    /**
     * Bounds are inclusive: with min 1 and max 10, "10" passes and "0" fails. Text that
     * Integer.parseInt rejects, such as "12a" or a number beyond the int range, is reported as an
     * invalid integer. Each failure shows one dialog naming the violated bound.
     */
    public static boolean validateInt(String value, int minValue, int maxValue)
    {
        int intValue;
        
        try
        {
           intValue = Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
            reportError(NbBundle.getMessage(inputValidatorClass == null
                    ? (inputValidatorClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator"))
                    : inputValidatorClass, "MSG_InvalidInteger", value)); //NOI18N
            
            return false;           
        }
        
        if (intValue < minValue)
        {
            reportError(NbBundle.getMessage(inputValidatorClass == null
                    ? (inputValidatorClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator"))
                    : inputValidatorClass, "MSG_IntegerLessThanMinValue", new Integer(minValue))); //NOI18N
            return false;
        }        
        else if (intValue > maxValue)
        {
            reportError(NbBundle.getMessage(inputValidatorClass == null
                    ? (inputValidatorClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator"))
                    : inputValidatorClass, "MSG_IntegerGreaterThanMaxValue", new Integer(maxValue) )); //NOI18N
            return false;
        }
        
        return true;
    }
    
    public static void reportError(String errorText)
    {
        DialogDisplayer.getDefault().notify(
                new NotifyDescriptor.Message(errorText, NotifyDescriptor.ERROR_MESSAGE));
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
