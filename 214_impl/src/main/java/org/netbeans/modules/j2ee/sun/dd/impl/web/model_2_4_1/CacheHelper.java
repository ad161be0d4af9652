package org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_4_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Model bean for one cache-helper element: Name and ClassName attributes plus repeated property
 * children.
 */
public class CacheHelper extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper {
    /**
     * Shared by every CacheHelper, and separate from the list in Cache; add or remove a comparator
     * in each class that needs it.
     */
    static Vector comparators = new Vector();
    private static final Version runtimeVersion = new Version(5, 0, 0);	// NOI18N

    public static final String NAME = "Name";	// NOI18N
    public static final String CLASSNAME = "ClassName";	// NOI18N
    public static final String PROPERTY = "WebProperty";	// NOI18N

    public CacheHelper() {
	// Passes option 1 as Cache does. Here initialize does nothing, so no default values are set
	// either way.
	this(1);
    }

    public CacheHelper(int options) {
	super(comparators, runtimeVersion);
	// Properties
	initPropertyTables(1);
	this.createProperty("property", PROPERTY,
		66096,
		WebProperty.class);
	// This "name" attribute belongs to the property children and only reuses the NAME string as
	// its bean name. The bean's own Name attribute is read and written through setName and
	// getName.
	this.createAttribute(PROPERTY, "name", NAME,
		    257,
		    null, null);
	this.createAttribute(PROPERTY, "value", "Value",	// NOI18N
		    257,
		    null, null);

	this.initialize(options);
    }

    /**
     * Empty: options has no effect on this bean, so CacheHelper(0) and CacheHelper(1) build the
     * same thing.
     */
    void initialize(int options) {
    }

    /** 
     * Sets the "Name" attribute. The name for the helperclass
     *
     * @param value Current value of the attribute.
     */
    @Override
    public void setName(java.lang.String value) {
    	setAttributeValue(NAME, value);
    }

    /**
     * Gets the "Name" attribute. The name for the helperclass
     *
     * @return The name attribute.
     */
    @Override
    public java.lang.String getName() {
    	return getAttributeValue(NAME);
    }

    /** 
     * Sets the "Class Name" attribute. The classname for the helperclass
     *
     * @param value Current value of the attribute.
     */
    @Override
    public void setClassName(java.lang.String value) {
    	setAttributeValue(CLASSNAME, value);
    }

    /**
     * Gets the "Class Name" attribute. The classname for the helperclass
     *
     * @return The className attribute.
     */
    @Override
    public java.lang.String getClassName() {
    	return getAttributeValue(CLASSNAME);
    }

    /**
     * @param index index of element in array to be set
     * @param valueInterface value to be set
     */
    @Override
    public void setWebProperty(int index, org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty valueInterface) {
    	// valueInterface is really an instance of WebProperty.
    	WebProperty value = (WebProperty) valueInterface;
    	setValue(PROPERTY, index, value);
    }

    /**
     * @param index index of element in array to get
     * @return The element requested.
     */
    @Override
    public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty getWebProperty(int index) {
    	return (WebProperty)getValue(PROPERTY, index);
    }

    /**
     * @return Size of array.
     */
    @Override
    public int sizeWebProperty() {
    	return size(PROPERTY);
    }

    /**
     * @param value array of values to be set
     */
    @Override
    public void setWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[] value) {
    	setValue(PROPERTY, value);
    }

    /**
     * @return An array of <code>WebProperty</code> objects.
     */
    @Override
    public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[] getWebProperty() {
    	return (WebProperty[]) getValues(PROPERTY);
    }

    /**
     * @param valueInterface element to be added to array.
     * @return Index of the new element.
     */
    @Override
    public int addWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty valueInterface) {
    	// valueInterface is really an instance of WebProperty.
    	WebProperty value = (WebProperty) valueInterface;
    	int positionOfNewItem = addValue(PROPERTY, value);
    	return positionOfNewItem;
    }

    /**
     * @param valueInterface element to be removed from array.
     * @return Index of removed element.
     */
    @Override
    public int removeWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty valueInterface) {
    	// valueInterface is really an instance of WebProperty.
    	WebProperty value = (WebProperty) valueInterface;
    	return removeValue(PROPERTY, value);
    }

    /**
     * Create a bean of the correct kind.
     * @return A new bean of the correct kind.
     */
    @Override
    public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty newWebProperty() {
    	return new WebProperty();
    }

    public static void addComparator(BeanComparator c) {
        comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
        comparators.remove(c);
    }

    public void validate() throws ValidateException {
    }

    /**
     * Same layout as Cache.dump: a size header, then each property or "null", followed by its
     * attributes.
     */
    @Override
    public void dump(StringBuffer str, String indent){
        BaseBean n;
	str.append(indent);
        str.append("WebProperty["+this.sizeWebProperty()+"]");	// NOI18N
        for(int i=0; i<this.sizeWebProperty(); i++)
        {
    	    str.append(indent+"\t");
    	    str.append("#"+i+":");
            n = (BaseBean) this.getWebProperty(i);
    	    if (n != null)
    		n.dump(str, indent + "\t");
    	    else
    		str.append(indent+"\tnull");	// NOI18N
            this.dumpAttributes(PROPERTY, i, str, indent);
        }

    }
    @Override
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("CacheHelper\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }
}
