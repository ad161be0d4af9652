/*
 * Models the cache element of a web deployment descriptor as a schema2beans node with three lists
 * (cache helpers, web properties, cache mappings), one optional default helper, and three string
 * attributes on itself. The constructor registers each child property and the attributes of the
 * helper and property children, then calls initialize, which fills in attribute defaults when
 * option bit 1 is set. Accessors go through BaseBean by the bean-name constants and cast between
 * the public API interfaces and concrete classes of this package, except WebProperty, which comes
 * from the model_2_4_1 package. dump writes the tree for dumpBeanNode.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_3_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_4_1.WebProperty;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Wrapper class for node in the DD tree.  Generated.
 * <p>
 *
 */
public class Cache extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.web.Cache
{
    /**
     * Static, so one comparator list serves every Cache, and addComparator and removeComparator
     * alter it for all instances.
     */
    static Vector comparators = new Vector();
    private static final Version runtimeVersion = new Version(5, 0, 0);
    
    /**
     * These three name attributes of the cache element itself, used only through the attribute
     * accessors; the constructor creates properties and attributes only for child elements.
     */
    public static final String MAXENTRIES = "MaxEntries";	// NOI18N
    public static final String TIMEOUTINSECONDS = "TimeoutInSeconds";	// NOI18N
    public static final String ENABLED = "Enabled";	// NOI18N
    public static final String CACHE_HELPER = "CacheHelper";	// NOI18N
    public static final String DEFAULT_HELPER = "DefaultHelper";	// NOI18N
    /**
     * The bean name is WebProperty while the element registered under it is named property.
     */
    public static final String PROPERTY = "WebProperty";	// NOI18N
    public static final String CACHE_MAPPING = "CacheMapping";	// NOI18N
    
    public Cache()
    {
        // Passing 1 means a Cache built without arguments starts with the default maxEntries,
        // timeoutInSeconds and enabled values set by initialize.
        this(1);
    }

    public Cache(int options)
    {
        super(comparators, runtimeVersion);
        // Four tables for the four child properties registered below: cache-helper,
        // default-helper, property and cache-mapping.
        initPropertyTables(4);
        this.createProperty("cache-helper", 
            CACHE_HELPER, 
            66096, 
            CacheHelper.class);
		// The first argument ties these attributes to each cache-helper child rather than to the
		// cache element; the bean names Name and ClassName equal CacheHelper.NAME and
		// CacheHelper.CLASSNAME.
		this.createAttribute(CACHE_HELPER, "name", "Name",	// NOI18N
						257,
						null, null);
		this.createAttribute(CACHE_HELPER, "class-name", "ClassName",	// NOI18N
						257,
						null, null);
        this.createProperty("default-helper", 
            DEFAULT_HELPER, 
            66064, 
            DefaultHelper.class);
        this.createProperty("property", 
            PROPERTY, 
            66096, 
            WebProperty.class);
		// Likewise, name and value are attributes on each property child.
		this.createAttribute(PROPERTY, "name", "Name",	// NOI18N
						257,
						null, null);
		this.createAttribute(PROPERTY, "value", "Value",	// NOI18N
						257,
						null, null);
        this.createProperty("cache-mapping", 
            CACHE_MAPPING, 
            66096, 
            CacheMapping.class);
        // Runs after every property and attribute is registered, so the defaults are set on a
        // fully built node.
        this.initialize(options);
    }

    void initialize(int options)
    {
        // Apply default attribute values when requested
        if ((options & 1) == 1) {
            setMaxEntries("4096");
            setTimeoutInSeconds("30");
            setEnabled("false");
        
        }
    }

    /**
     * Attribute values are plain strings here; nothing parses or range-checks them, so a
     * non-numeric maxEntries is stored as given.
     */
    public void setMaxEntries(String value) {
    setAttributeValue(MAXENTRIES, value);
    }

    public String getMaxEntries() {
    return getAttributeValue(MAXENTRIES);
    }

    public void setTimeoutInSeconds(String value) {
    setAttributeValue(TIMEOUTINSECONDS, value);
    }

    public String getTimeoutInSeconds() {
    return getAttributeValue(TIMEOUTINSECONDS);
    }

    public void setEnabled(String value) {
    setAttributeValue(ENABLED, value);
    }

    public String getEnabled() {
    return getAttributeValue(ENABLED);
    }

	// This attribute is an array, possibly empty
    public void setCacheHelper(int index, org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper valueInterface) {
        // The cast requires the argument to be this package's CacheHelper; any other
        // implementation of the API interface throws ClassCastException, while null passes
        // through.
        CacheHelper value = (CacheHelper)valueInterface;
        this.setValue(CACHE_HELPER, index, value);
    }

	public org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper getCacheHelper(int index) {
    return (CacheHelper)this.getValue(CACHE_HELPER, index);
    }

	// Return the number of properties
	public int sizeCacheHelper() {
        return this.size(CACHE_HELPER);
    }

	/**
	 * Replaces the whole list in one call, with no cast of the elements here.
	 */
	public void setCacheHelper(org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper[] value) {
        this.setValue(CACHE_HELPER, value);
    }

	public org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper[] getCacheHelper() {
        return (CacheHelper[])this.getValues(CACHE_HELPER);
    }

	// Add a new element returning its index in the list
	public int addCacheHelper(org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper valueInterface) {
        CacheHelper value = (CacheHelper)valueInterface;
        int positionOfNewItem = this.addValue(CACHE_HELPER, value);
        return positionOfNewItem;
    }

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeCacheHelper(org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper valueInterface) {
        CacheHelper value = (CacheHelper)valueInterface;
        return this.removeValue(CACHE_HELPER, value);
    }

    public void setDefaultHelper(org.netbeans.modules.j2ee.sun.dd.api.web.DefaultHelper valueInterface) {
        // A single optional child, so set and get take no index, unlike the three list properties.
        DefaultHelper value = (DefaultHelper)valueInterface;
        this.setValue(DEFAULT_HELPER, value);
    }

	public org.netbeans.modules.j2ee.sun.dd.api.web.DefaultHelper getDefaultHelper() {
    return (DefaultHelper)this.getValue(DEFAULT_HELPER);
    }

	// This attribute is an array, possibly empty
    public void setWebProperty(int index, org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty valueInterface) {
        // Casts to the model_2_4_1 WebProperty, the class registered for this property in the
        // constructor.
        WebProperty value = (WebProperty)valueInterface;
        this.setValue(PROPERTY, index, value);
    }

	public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty getWebProperty(int index) {
    return (WebProperty)this.getValue(PROPERTY, index);
    }

	// Return the number of properties
	public int sizeWebProperty() {
        return this.size(PROPERTY);
    }

	public void setWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[] value) {
        this.setValue(PROPERTY, value);
    }

	public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[] getWebProperty() {
        return (WebProperty[])this.getValues(PROPERTY);
    }

	// Add a new element returning its index in the list
	public int addWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty valueInterface) {
        WebProperty value = (WebProperty)valueInterface;
        int positionOfNewItem = this.addValue(PROPERTY, value);
        return positionOfNewItem;
    }

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty valueInterface) {
        WebProperty value = (WebProperty)valueInterface;
        return this.removeValue(PROPERTY, value);
    }

	// This attribute is an array, possibly empty
    public void setCacheMapping(int index, org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping valueInterface) {
        // Same cast rule as the other list setters: the argument must be this package's
        // CacheMapping or null.
        CacheMapping value = (CacheMapping)valueInterface;
        this.setValue(CACHE_MAPPING, index, value);
    }

	public org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping getCacheMapping(int index) {
    return (CacheMapping)this.getValue(CACHE_MAPPING, index);
    }

	// Return the number of properties
	public int sizeCacheMapping() {
        return this.size(CACHE_MAPPING);
    }

	public void setCacheMapping(org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping[] value) {
        this.setValue(CACHE_MAPPING, value);
    }

	public org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping[] getCacheMapping() {
        return (CacheMapping[])this.getValues(CACHE_MAPPING);
    }

	// Add a new element returning its index in the list
	public int addCacheMapping(org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping valueInterface) {
        CacheMapping value = (CacheMapping)valueInterface;
        int positionOfNewItem = this.addValue(CACHE_MAPPING, value);
        return positionOfNewItem;
    }

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeCacheMapping(org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping valueInterface) {
        CacheMapping value = (CacheMapping)valueInterface;
        return this.removeValue(CACHE_MAPPING, value);
    }

    /**
     * These factory methods return the concrete classes the setters cast to, so objects made here
     * can be passed back to them.
     */
    public org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper newCacheHelper() {
        return new CacheHelper();
    }

    public org.netbeans.modules.j2ee.sun.dd.api.web.DefaultHelper newDefaultHelper() {
        return new DefaultHelper();
    }

    public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty newWebProperty() {
        return new WebProperty();
    }

    public org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping newCacheMapping() {
        return new CacheMapping();
    }

    public static void addComparator(BeanComparator c)
    {
        comparators.add(c);
    }

    public static void removeComparator(BeanComparator c)
    {
        comparators.remove(c);
    }

    //
    // Validation methods
    //

    /**
     * Validate that this bean is correct in itself
     */
    public void validate() throws ValidateException
    {
    }

    // Dump the content of this bean into the given buffer
    public void dump(StringBuffer str, String indent){
        // Sections appear in a fixed order: cache helpers, default helper, web properties, cache
        // mappings. Each list writes a header with its size, then one numbered entry per element
        // followed by that element's attributes. With two mappings, the last section reads
        // CacheMapping[2] followed by #0: and #1: entries.
        str.append(indent);
        str.append("CacheHelper[" + this.sizeCacheHelper()+"]");	// NOI18N
        for(int i = 0; i <this.sizeCacheHelper(); i++)
        {
            str.append(indent+"\t");	// NOI18N
            str.append("#"+i+":");	// NOI18N
            BaseBean n = (BaseBean) this.getCacheHelper(i);
            if (n != null)
                n.dump(str, indent + "\t");	// NOI18N
            else
                str.append(indent+"\tnull");	// NOI18N
            this.dumpAttributes(CACHE_HELPER, i, str, indent);
        }
        str.append(indent);
        str.append("DefaultHelper");	// NOI18N
        // Declared here and reused by the later loops, since the first loop's n is scoped to that
        // loop.
        BaseBean n = (BaseBean) this.getDefaultHelper();
        if (n != null)
            n.dump(str, indent + "\t");	// NOI18N
        else
            str.append(indent+"\tnull");	// NOI18N
        // Index 0 because the default helper is a single value rather than a list.
        this.dumpAttributes(DEFAULT_HELPER, 0, str, indent);
        str.append(indent);
        str.append("WebProperty[" + this.sizeWebProperty()+"]");	// NOI18N
        for(int i = 0; i <this.sizeWebProperty(); i++)
        {
            str.append(indent+"\t");	// NOI18N
            str.append("#"+i+":");	// NOI18N
            n = (BaseBean) this.getWebProperty(i);
            if (n != null)
                n.dump(str, indent + "\t");	// NOI18N
            else
                str.append(indent+"\tnull");	// NOI18N
            this.dumpAttributes(PROPERTY, i, str, indent);
        }
        str.append(indent);
        str.append("CacheMapping[" + this.sizeCacheMapping()+"]");	// NOI18N
        for(int i = 0; i <this.sizeCacheMapping(); i++)
        {
            str.append(indent+"\t");	// NOI18N
            str.append("#"+i+":");	// NOI18N
            n = (BaseBean) this.getCacheMapping(i);
            if (n != null)
                n.dump(str, indent + "\t");	// NOI18N
            else
                str.append(indent+"\tnull");	// NOI18N
            this.dumpAttributes(CACHE_MAPPING, i, str, indent);
        }
    }
    public String dumpBeanNode(){
       StringBuffer str = new StringBuffer();
        str.append("Cache\n");	// NOI18N
        // The leading newline in the indent puts every section header on its own line.
        this.dump(str, "\n  ");	// NOI18N
       return str.toString();
    }
    
    

}
