package org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_4_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Model bean for the cache element: attributes MaxEntries, TimeoutInSeconds and Enabled, plus
 * repeated cache-helper, property and cache-mapping children and a single default-helper.
 */
public class Cache extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.web.Cache {
    /**
     * One list shared by every Cache; addComparator and removeComparator change it for all
     * callers, not for one bean.
     */
    static Vector comparators = new Vector();
    private static final Version runtimeVersion = new Version(5, 0, 0);	// NOI18N

    public static final String MAXENTRIES = "MaxEntries";	// NOI18N
    public static final String TIMEOUTINSECONDS = "TimeoutInSeconds";	// NOI18N
    public static final String ENABLED = "Enabled";	// NOI18N
    public static final String CACHE_HELPER = "CacheHelper";	// NOI18N
    public static final String DEFAULT_HELPER = "DefaultHelper";	// NOI18N
    /**
     * The XML element is "property" but the bean property name is "WebProperty"; accessors and
     * dump use this constant, not the XML name.
     */
    public static final String PROPERTY = "WebProperty";	// NOI18N
    public static final String CACHE_MAPPING = "CacheMapping";	// NOI18N

    public Cache() {
	// Option 1 turns on the attribute defaults in initialize, so a bean made this way starts with
	// MaxEntries, TimeoutInSeconds and Enabled already set.
	this(1);
    }

    public Cache(int options) {
	super(comparators, runtimeVersion);
	// Properties
	initPropertyTables(4);
	this.createProperty("cache-helper", CACHE_HELPER,
		66096,
		CacheHelper.class);
	// Keyed by CACHE_HELPER, so it belongs after that property's createProperty call; likewise for
	// the PROPERTY attributes.
	this.createAttribute(CACHE_HELPER, "name", "Name",	// NOI18N
		    257,
		    null, null);
	this.createAttribute(CACHE_HELPER, "class-name", "ClassName",	// NOI18N
		    257,
		    null, null);
	// Its accessors treat default-helper as a single value with no index, unlike the three
	// repeated children.
	this.createProperty("default-helper", DEFAULT_HELPER,
		66064,
		DefaultHelper.class);
	this.createProperty("property", PROPERTY,
		66096,
		WebProperty.class);
	this.createAttribute(PROPERTY, "name", "Name",	// NOI18N
		    257,
		    null, null);
	this.createAttribute(PROPERTY, "value", "Value",	// NOI18N
		    257,
		    null, null);
	this.createProperty("cache-mapping", CACHE_MAPPING,
		66096,
		CacheMapping.class);

	// Runs last, after every property is registered, so the setters in initialize find their
	// tables in place.
	this.initialize(options);
    }

    void initialize(int options) {
	// Attribute defaults
	if ((options & 1) == 1) {
	    // Attribute values are strings, so numbers and booleans are stored in text form, as in
	    // "4096", "30" and "true".
	    this.setMaxEntries("4096");	// NOI18N
	    this.setTimeoutInSeconds("30");	// NOI18N
	    this.setEnabled("true");	// NOI18N
	}
    }

    /** 
     * Sets the "Max Entries" attribute. Number of entries allowed in the cache.
     *
     * @param value Current value of the attribute.
     */
    @Override
    public void setMaxEntries(java.lang.String value) {
    	setAttributeValue(MAXENTRIES, value);
    }

    /**
     * Gets the "Max Entries" attribute. Number of entries allowed in the cache.
     *
     * @return The maxEntries attribute.
     */
    @Override
    public java.lang.String getMaxEntries() {
    	return getAttributeValue(MAXENTRIES);
    }

    /** 
     * Sets the "Timeout In Seconds" attribute. timeout value for invalidation
     *
     * @param value Current value of the attribute.
     */
    @Override
    public void setTimeoutInSeconds(java.lang.String value) {
    	setAttributeValue(TIMEOUTINSECONDS, value);
    }

    /**
     * Gets the "Timeout In Seconds" attribute. timeout value for invalidation
     *
     * @return The timeoutInSeconds attribute.
     */
    @Override
    public java.lang.String getTimeoutInSeconds() {
    	return getAttributeValue(TIMEOUTINSECONDS);
    }

    /** 
     * Sets the "Enabled" attribute. 
     *
     * @param value Current value of the attribute.
     */
    @Override
    public void setEnabled(java.lang.String value) {
    	setAttributeValue(ENABLED, value);
    }

    /**
     * Gets the "Enabled" attribute. 
     *
     * @return The enabled attribute.
     */
    @Override
    public java.lang.String getEnabled() {
    	return getAttributeValue(ENABLED);
    }

    /**
     * @param index index of element in array to be set
     * @param valueInterface value to be set
     */
    @Override
    public void setCacheHelper(int index, org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper valueInterface) {
    	// valueInterface is really an instance of CacheHelper.
    	CacheHelper value = (CacheHelper) valueInterface;
    	setValue(CACHE_HELPER, index, value);
    }

    /**
     * @param index index of element in array to get
     * @return The element requested.
     */
    @Override
    public org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper getCacheHelper(int index) {
    	return (CacheHelper)getValue(CACHE_HELPER, index);
    }

    /**
     * @return Size of array.
     */
    @Override
    public int sizeCacheHelper() {
    	return size(CACHE_HELPER);
    }

    /**
     * @param value array of values to be set
     */
    @Override
    public void setCacheHelper(org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper[] value) {
    	setValue(CACHE_HELPER, value);
    }

    /**
     * @return An array of <code>CacheHelper</code> objects.
     */
    @Override
    public org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper[] getCacheHelper() {
    	return (CacheHelper[]) getValues(CACHE_HELPER);
    }

    /**
     * @param valueInterface element to be added to array.
     * @return Index of the new element.
     */
    @Override
    public int addCacheHelper(org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper valueInterface) {
    	// valueInterface is really an instance of CacheHelper.
    	CacheHelper value = (CacheHelper) valueInterface;
    	int positionOfNewItem = addValue(CACHE_HELPER, value);
    	return positionOfNewItem;
    }

    /**
     * @param valueInterface element to be removed from array.
     * @return Index of removed element.
     */
    @Override
    public int removeCacheHelper(org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper valueInterface) {
    	// valueInterface is really an instance of CacheHelper.
    	CacheHelper value = (CacheHelper) valueInterface;
    	return removeValue(CACHE_HELPER, value);
    }

    /**
     * Setter for defaultHelper property.
     * @param valueInterface property value
     */
    @Override
    public void setDefaultHelper(org.netbeans.modules.j2ee.sun.dd.api.web.DefaultHelper valueInterface) {
    	// valueInterface is really an instance of DefaultHelper.
    	DefaultHelper value = (DefaultHelper) valueInterface;
    	setValue(DEFAULT_HELPER, value);
    }

    /**
     * Getter for defaultHelper property.
     * @return property value
     */
    @Override
    public org.netbeans.modules.j2ee.sun.dd.api.web.DefaultHelper getDefaultHelper() {
    	return (DefaultHelper)getValue(DEFAULT_HELPER);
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
     * @param index index of element in array to be set
     * @param valueInterface value to be set
     */
    @Override
    public void setCacheMapping(int index, org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping valueInterface) {
    	// valueInterface is really an instance of CacheMapping.
    	CacheMapping value = (CacheMapping) valueInterface;
    	setValue(CACHE_MAPPING, index, value);
    }

    /**
     * @param index index of element in array to get
     * @return The element requested.
     */
    @Override
    public org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping getCacheMapping(int index) {
    	return (CacheMapping)getValue(CACHE_MAPPING, index);
    }

    /**
     * @return Size of array.
     */
    @Override
    public int sizeCacheMapping() {
    	return size(CACHE_MAPPING);
    }

    /**
     * @param value array of values to be set
     */
    @Override
    public void setCacheMapping(org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping[] value) {
    	setValue(CACHE_MAPPING, value);
    }

    /**
     * @return An array of <code>CacheMapping</code> objects.
     */
    @Override
    public org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping[] getCacheMapping() {
    	return (CacheMapping[]) getValues(CACHE_MAPPING);
    }

    /**
     * @param valueInterface element to be added to array.
     * @return Index of the new element.
     */
    @Override
    public int addCacheMapping(org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping valueInterface) {
    	// valueInterface is really an instance of CacheMapping.
    	CacheMapping value = (CacheMapping) valueInterface;
    	int positionOfNewItem = addValue(CACHE_MAPPING, value);
    	return positionOfNewItem;
    }

    /**
     * @param valueInterface element to be removed from array.
     * @return Index of removed element.
     */
    @Override
    public int removeCacheMapping(org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping valueInterface) {
    	// valueInterface is really an instance of CacheMapping.
    	CacheMapping value = (CacheMapping) valueInterface;
    	return removeValue(CACHE_MAPPING, value);
    }

    /**
     * Create a bean of the correct kind.
     * @return A new bean of the correct kind.
     */
    @Override
    public org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper newCacheHelper() {
    	return new CacheHelper();
    }

    /**
     * Create a bean of the correct kind.
     * @return A new bean of the correct kind.
     */
    @Override
    public org.netbeans.modules.j2ee.sun.dd.api.web.DefaultHelper newDefaultHelper() {
    	return new DefaultHelper();
    }

    /**
     * Create a bean of the correct kind.
     * @return A new bean of the correct kind.
     */
    @Override
    public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty newWebProperty() {
    	return new WebProperty();
    }

    /**
     * Create a bean of the correct kind.
     * @return A new bean of the correct kind.
     */
    @Override
    public org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping newCacheMapping() {
    	return new CacheMapping();
    }

    public static void addComparator(BeanComparator c) {
        comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
        comparators.remove(c);
    }

    public void validate() throws ValidateException {
    }

    @Override
    public void dump(StringBuffer str, String indent){
        BaseBean n;
	str.append(indent);
        str.append("CacheHelper["+this.sizeCacheHelper()+"]");	// NOI18N
        // The size is read again on each pass rather than stored before the loop.
        for(int i=0; i<this.sizeCacheHelper(); i++)
        {
    	    str.append(indent+"\t");
    	    str.append("#"+i+":");
            n = (BaseBean) this.getCacheHelper(i);
    	    if (n != null)
    		n.dump(str, indent + "\t");
    	    else
    		str.append(indent+"\tnull");	// NOI18N
            this.dumpAttributes(CACHE_HELPER, i, str, indent);
        }
	str.append(indent);
        str.append("DefaultHelper");	// NOI18N
        BaseBean node = (BaseBean) this.getDefaultHelper();
	if (node != null)
	    node.dump(str, indent + "\t");
	else
	    str.append(indent+"\tnull");	// NOI18N
        // Attributes of the single default-helper are always dumped at index 0, even when no
        // helper is set.
        this.dumpAttributes(DEFAULT_HELPER, 0, str, indent);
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
	str.append(indent);
        str.append("CacheMapping["+this.sizeCacheMapping()+"]");	// NOI18N
        for(int i=0; i<this.sizeCacheMapping(); i++)
        {
    	    str.append(indent+"\t");
    	    str.append("#"+i+":");
            n = (BaseBean) this.getCacheMapping(i);
    	    if (n != null)
    		n.dump(str, indent + "\t");
    	    else
    		str.append(indent+"\tnull");	// NOI18N
            this.dumpAttributes(CACHE_MAPPING, i, str, indent);
        }

    }
    @Override
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("Cache\n");	// NOI18N
        // The "\n  " indent starts each entry on a new line; nested beans add one tab per level.
        this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }
}
