/*
 * Schema bean for a cache element of a web descriptor. It has three attributes on the element
 * itself (maximum entries, timeout in seconds, enabled) and four child properties. The helper,
 * property and mapping children are indexed lists, while the default helper is a single value. The
 * constructor registers each child and its attributes with the base bean, then initialize may fill
 * in default attribute values. The typed accessors cast between the public interfaces and the
 * concrete bean classes and delegate to the base bean's value store. The new… factories supply the
 * matching concrete beans, and dump renders everything as indented text.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.web.model_3_0_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
// The helper and mapping elements are the same as in schema version 2.5.0's beans.
import org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_5_0.CacheHelper;
import org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_5_0.CacheMapping;
import org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_5_0.DefaultHelper;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Cache extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.web.Cache {



/**
 * One shared list for the class: every new instance hands it to the base constructor, and
 * addComparator and removeComparator change it.
 */
static Vector comparators = new Vector();
private static final Version runtimeVersion = new Version(5, 0, 0);
  
	/**
	 * Passes 1, so a plainly constructed Cache starts with the default attribute values set by
	 * initialize.
	 */
	public Cache() {
		this(1);
	}

	public Cache(int options)
	{
		super(comparators, runtimeVersion);
		// Sized 4 for the four createProperty calls below. Each createAttribute call names a
		// property that has already been created, so the registration order matters.
		initPropertyTables(4);
		this.createProperty(
			"cache-helper", 
			CACHE_HELPER, 
			66096, 
			CacheHelper.class);
		this.createAttribute(CACHE_HELPER, "name",
			"Name", 
			257, null, null);
		this.createAttribute(CACHE_HELPER, "class-name",
			"ClassName", 
			257, null, null);
		this.createProperty(
			"default-helper", 
			DEFAULT_HELPER, 
			66064, 
			DefaultHelper.class);
		// The XML element "property" is held under the key "WebProperty" (PROPERTY) and built as
		// this package's WebProperty, which has name and value attributes.
		this.createProperty("property", 
			PROPERTY, 
			66096, 
		    	WebProperty.class);
		this.createAttribute(PROPERTY, "name",
			"Name", 
			257, null, null);
		this.createAttribute(PROPERTY, "value",
			"Value", 
			257, null, null);
		this.createProperty(
			"cache-mapping", 
			CACHE_MAPPING, 
			66096, 
			CacheMapping.class);

		this.initialize(options);
	}

	// Bit 1 of options requests the default attribute values
	void initialize(int options)
	{

		// Only bit 1 counts. For example, options 1 or 3 set MaxEntries "4096", TimeoutInSeconds
		// "30" and Enabled "true", while options 0 or 2 leave all three unset.
		if ((options & 1) == 1) {
			this.setMaxEntries("4096");
			this.setTimeoutInSeconds("30");
			this.setEnabled("true");
		}
	}

	public static final String MAXENTRIES = "MaxEntries";
	@Override
	public void setMaxEntries(String value) {
		// The one-argument setAttributeValue sets an attribute of the cache element itself, not of
		// one of its children.
		this.setAttributeValue("MaxEntries", value);
	}
	@Override
	public String getMaxEntries() {
		return this.getAttributeValue("MaxEntries");
	}

	public static final String TIMEOUTINSECONDS = "TimeoutInSeconds";
	@Override
	public void setTimeoutInSeconds(String value) {
		this.setAttributeValue("TimeoutInSeconds", value);
	}
	@Override
	public String getTimeoutInSeconds() {
		return this.getAttributeValue("TimeoutInSeconds");
	}

	public static final String ENABLED = "Enabled";
	@Override
	public void setEnabled(String value) {
		this.setAttributeValue("Enabled", value);
	}
	@Override
	public String getEnabled() {
		return this.getAttributeValue("Enabled");
	}

	public static final String CACHE_HELPER = "CacheHelper";
	@Override
	public void setCacheHelper(int index, org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper value) {
		// The cast requires the concrete 2.5.0 CacheHelper bean; any other implementation of the
		// interface fails here with a ClassCastException.
		this.setValue(CACHE_HELPER, index, (CacheHelper) value);
	}	
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper getCacheHelper(int index) {
		return (CacheHelper)this.getValue(CACHE_HELPER, index);
	}	
	@Override
	public int sizeCacheHelper() {
		return this.size(CACHE_HELPER);
	}

	@Override
	public void setCacheHelper(org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper[] value) {
		this.setValue(CACHE_HELPER, value);
	}
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper[] getCacheHelper() {
		return (CacheHelper[])this.getValues(CACHE_HELPER);
	}

	@Override
	public int addCacheHelper(org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper value) {
		// Returns the position that addValue reports for the new item in the CacheHelper list.
		int positionOfNewItem = this.addValue(CACHE_HELPER, (CacheHelper) value);
		return positionOfNewItem;
	}

	@Override
	public int removeCacheHelper(org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper value) {
		return this.removeValue(CACHE_HELPER, (CacheHelper) value);
	}

	public static final String DEFAULT_HELPER = "DefaultHelper";
	@Override
	public void setDefaultHelper(org.netbeans.modules.j2ee.sun.dd.api.web.DefaultHelper value) {
		// The cast requires the concrete 2.5.0 DefaultHelper bean, as newDefaultHelper supplies.
		this.setValue(DEFAULT_HELPER, (DefaultHelper) value);
	}
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.DefaultHelper getDefaultHelper() {
		return (DefaultHelper)this.getValue(DEFAULT_HELPER);
	}

	public static final String PROPERTY = "WebProperty";
	@Override
	public void setWebProperty(int index, org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty value) {
		// The cast requires this package's WebProperty; the one from newWebProperty fits.
		this.setValue(PROPERTY, index, (WebProperty) value);
	}	
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty getWebProperty(int index) {
		return (WebProperty)this.getValue(PROPERTY, index);
	}	
	@Override
	public int sizeWebProperty() {
		return this.size(PROPERTY);
	}

	@Override
	public void setWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[] value) {
		this.setValue(PROPERTY, value);
	}
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[] getWebProperty() {
		return (WebProperty[])this.getValues(PROPERTY);
	}

	@Override
	public int addWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty value) {
		int positionOfNewItem = this.addValue(PROPERTY, (WebProperty) value);
		return positionOfNewItem;
	}

	@Override
	public int removeWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty value) {
		return this.removeValue(PROPERTY, (WebProperty) value);
	}

	public static final String CACHE_MAPPING = "CacheMapping";
	@Override
	public void setCacheMapping(int index, org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping value) {
		// The cast requires the concrete 2.5.0 CacheMapping bean, as newCacheMapping supplies.
		this.setValue(CACHE_MAPPING, index, (CacheMapping) value);
	}	
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping getCacheMapping(int index) {
		return (CacheMapping)this.getValue(CACHE_MAPPING, index);
	}	
	@Override
	public int sizeCacheMapping() {
		return this.size(CACHE_MAPPING);
	}

	@Override
	public void setCacheMapping(org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping[] value) {
		this.setValue(CACHE_MAPPING, value);
	}
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping[] getCacheMapping() {
		return (CacheMapping[])this.getValues(CACHE_MAPPING);
	}

	@Override
	public int addCacheMapping(org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping value) {
		int positionOfNewItem = this.addValue(CACHE_MAPPING, (CacheMapping) value);
		return positionOfNewItem;
	}

	@Override
	public int removeCacheMapping(org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping value) {
		return this.removeValue(CACHE_MAPPING, (CacheMapping) value);
	}

	/**
	 * Returns the concrete class that the casting setters and add methods accept, so objects from
	 * these factories can always be stored back.
	 */
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper newCacheHelper() {
		return new CacheHelper();
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.DefaultHelper newDefaultHelper() {
		return new DefaultHelper();
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty newWebProperty() {
		return new WebProperty();
	}

	@Override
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
	
	public void validate() throws ValidateException
	{
	}
	
	/**
	 * Appends a dump of this bean's contents to str.
	 */
	@Override
	public void dump(StringBuffer str, String indent){
		// Each list is written as its name with its size, for example "CacheHelper[2]", then one
		// "#i:" entry per item. Each entry holds the item's nested dump one tab deeper, or "null",
		// followed by that item's attributes.
		str.append(indent);
		str.append("CacheHelper[" + this.sizeCacheHelper() + "]");	// NOI18N
		for(int i=0; i<this.sizeCacheHelper(); i++)
			{
			str.append(indent+"\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			BaseBean n = (BaseBean) getCacheHelper(i);
			if (n != null)
				n.dump(str,indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// this attribute is an array
			this.dumpAttributes(CACHE_HELPER, i, str, indent);
		}
		str.append(indent);
		str.append("DefaultHelper");	// NOI18N
				// This variable is reused for the items of the later WebProperty and CacheMapping
				// loops.
				BaseBean n = (BaseBean) getDefaultHelper();
		if (n != null)
			n.dump(str,indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		// this attribute is optional
		this.dumpAttributes(DEFAULT_HELPER, 0, str, indent);

		// For an empty list only the header, such as "WebProperty[0]", is written, because the
		// loop body never runs.
		str.append(indent);
		str.append("WebProperty" + "[" + this.sizeWebProperty() + "]");	// NOI18N
		for(int i=0; i<this.sizeWebProperty(); i++)
			{
			str.append(indent+"\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			n = (BaseBean) getWebProperty(i);
			if (n != null)
				n.dump(str,indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// this attribute is an array
			this.dumpAttributes(PROPERTY, i, str, indent);
		}
		str.append(indent);
		str.append("CacheMapping" + "[" + this.sizeCacheMapping() + "]");	// NOI18N
		for(int i=0; i<this.sizeCacheMapping(); i++)
			{
			str.append(indent+"\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			n = (BaseBean) getCacheMapping(i);
			if (n != null)
				n.dump(str,indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// this attribute is an array
			this.dumpAttributes(CACHE_MAPPING, i, str, indent);
		}
	}

	/**
	 * Returns a textual dump of this bean.
	 */
	@Override
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Cache\n");	// NOI18N
		// The "\n  " indent starts every dumped section on its own line below the "Cache" header.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}	
}
