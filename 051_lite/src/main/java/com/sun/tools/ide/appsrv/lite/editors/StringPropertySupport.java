package com.sun.tools.ide.appsrv.lite.editors;

import com.sun.tools.ide.appsrv.lite.util.LiteUtil;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/** A PropertySupport.Reflection that returns a null property value as an
 * empty string and stores an empty string as null.
 *
 */
public class StringPropertySupport extends PropertySupport.Reflection {
    
    /** Creates a new instance of StringPropertySupport */
    public StringPropertySupport(Object bean, Class type, String name) 
    throws java.lang.NoSuchMethodException, java.beans.IntrospectionException {
        super(bean, type, name);
	
	// Copies the display name, description and editor class from the bean's own descriptor for
	// this property. The loop does not stop early, so the last matching name wins.
	java.beans.BeanInfo bi = java.beans.Introspector.getBeanInfo(bean.getClass());
	java.beans.PropertyDescriptor[] pds = bi.getPropertyDescriptors();
	java.beans.PropertyDescriptor pd = null;
	int i;
	for (i=0; i<pds.length; i++){
	    if (pds[i].getName().equals(name))
		pd = pds[i];
	}
	// Checked before any descriptor data is used.
	if (null==pd)
	    throw new IllegalArgumentException("Property "+name+" cannot be found in bean "+bean.getClass());
	setName(name);
	setDisplayName(pd.getDisplayName());
	setShortDescription(pd.getShortDescription());
	// This is null when the descriptor names no editor class.
	setPropertyEditorClass(pd.getPropertyEditorClass());
    }
    
    /** Returns the value by first calling super.getValue(), and then calling
     * LiteUtil.nullAsEmptyString() on it.
     * @return The return from super.getValue() after nullAsEmptyString() has 
     * been called on it.
     */
    public Object getValue() 
    throws IllegalAccessException, InvocationTargetException {
        return LiteUtil.nullAsEmptyString(super.getValue());
    }
    
    /** Sets the property value after LiteUtil.emptyStringAsNull() has been
     * called on it; any failure while setting is ignored.
     * @param value the value of the property (to be passed to super.setValue).
     */
    public void setValue(Object value) 
    throws IllegalAccessException, InvocationTargetException {
	// Every Exception is caught, including IllegalAccessException, so callers never receive the
	// declared exceptions. A rejected value just leaves the property unchanged.
	try {
	    super.setValue(LiteUtil.emptyStringAsNull(value));
	} catch (IllegalArgumentException iae){
	    //invalid value; ignored
	} catch (java.lang.reflect.InvocationTargetException ite){
	    //value not allowed; ignored
	} catch (Exception e){
	    // any other failure is ignored too
	}
    }
}
