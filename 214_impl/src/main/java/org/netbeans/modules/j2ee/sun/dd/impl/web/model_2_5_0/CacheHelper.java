/*
 * Describes one cache helper. Name and ClassName are string attributes set through
 * setAttributeValue, and any number of WebProperty children are kept in an indexed list under the
 * WebProperty key. The constructor registers that single list with its name and value attributes.
 * initialize does nothing, so the options argument has no effect. Accessors delegate to the
 * inherited value methods, casting to WebProperty from model_2_4_1, and dump prints only the
 * property list.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_5_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_4_1.WebProperty;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class CacheHelper extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper {



/**
 * The same static Vector is handed to the superclass of every CacheHelper, so comparator changes
 * apply to all instances built afterwards.
 */
static Vector comparators = new Vector();
private static final Version runtimeVersion = new Version(5, 0, 0);
  
	public CacheHelper() {
		this(1);
	}

	public CacheHelper(int options)
	{
		super(comparators, runtimeVersion);
		// The count 1 equals the number of createProperty calls that follow.
		initPropertyTables(1);
		this.createProperty("property", 
			PROPERTY, 
			66096, 
		    	WebProperty.class);
		// Maps XML name and value to Name and Value, matching WebProperty's accessors.
		this.createAttribute(PROPERTY, "name",
			"Name", 
			257, null, null);
		this.createAttribute(PROPERTY, "value",
			"Value", 
			257, null, null);

		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	public static final String NAME = "Name";
	@Override
	public void setName(String value) {
		// Name and ClassName are the attributes Cache declares on each cache-helper element,
		// mapped from the XML names name and class-name.
		this.setAttributeValue("Name", value);
	}
	@Override
	public String getName() {
		return this.getAttributeValue("Name");
	}

	public static final String CLASSNAME = "ClassName";
	@Override
	public void setClassName(String value) {
		this.setAttributeValue("ClassName", value);
	}
	@Override
	public String getClassName() {
		return this.getAttributeValue("ClassName");
	}

	public static final String PROPERTY = "WebProperty";
	@Override
	public void setWebProperty(int index, org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty value) {
		// The cast throws ClassCastException if value is another implementation of the API
		// WebProperty interface.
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
		// The array cast holds only if getValues returns an array whose runtime type is
		// WebProperty[].
		return (WebProperty[])this.getValues(PROPERTY);
	}

	@Override
	public int addWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty value) {
		// Returns the position that addValue reports for the appended property.
		int positionOfNewItem = this.addValue(PROPERTY, (WebProperty) value);
		return positionOfNewItem;
	}

	@Override
	public int removeWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty value) {
		return this.removeValue(PROPERTY, (WebProperty) value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty newWebProperty() {
		// The new bean is not attached; add or set it to place it in this helper's list.
		return new WebProperty();
	}


	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}
	
	/**
	 * Performs no checks and never throws.
	 */
	public void validate() throws ValidateException
	{
	}
	
	/**
	 * Appends a dump of this bean's contents to str.
	 */
	@Override
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		// Example: with one property and indent "\n  ", this writes "\n  WebProperty[1]", then "\n
		// \t#0:" and that property's dump one tab deeper, or "null" if the slot is empty.
		str.append("WebProperty[" + this.sizeWebProperty() + "]");	// NOI18N
		for(int i=0; i<this.sizeWebProperty(); i++)
			{
			str.append(indent+"\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			BaseBean n = (BaseBean) getWebProperty(i);
			if (n != null)
				n.dump(str,indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// this attribute is an array
			this.dumpAttributes(PROPERTY, i, str, indent);
		}
	}

	/**
	 * Returns a textual dump of this bean.
	 */
	@Override
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("CacheHelper\n");	// NOI18N
		// The indent begins with a newline, so the property section starts on a fresh line under
		// the "CacheHelper" header.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}	
}
