/*
 * Holds an ordered list of WebProperty child beans on top of the SunBaseBean property machinery.
 * The constructor registers one indexed "property" element with its name and value attributes.
 * Every accessor then delegates to the inherited setValue, getValue, size, addValue or removeValue
 * under the WebProperty key, casting between the API interface and the WebProperty class of this
 * package. dump and dumpBeanNode render the list as indented text.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.web.model_2_4_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class StoreProperties extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.web.StoreProperties {



/**
 * The constructor hands this same static Vector to the superclass of every instance, so
 * addComparator and removeComparator change what all StoreProperties beans are given.
 */
static Vector comparators = new Vector();
private static final Version runtimeVersion = new Version(5, 0, 0);
  
	public StoreProperties() {
		// initialize is empty here, so options has no effect and both constructors build the same
		// empty bean.
		this(1);
	}

	public StoreProperties(int options)
	{
		super(comparators, runtimeVersion);
		// The count 1 equals the number of createProperty calls that follow.
		initPropertyTables(1);
		this.createProperty("property", 
			PROPERTY, 
			66096, 
		    	WebProperty.class);
		// Maps the XML attributes name and value to the bean names Name and Value, the names
		// WebProperty's own accessors read and write.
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

	public static final String PROPERTY = "WebProperty";
	@Override
	public void setWebProperty(int index, org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty value) {
		// The cast throws ClassCastException if value is some other implementation of the API
		// interface.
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
		int positionOfNewItem = this.addValue(PROPERTY, (WebProperty) value);
		return positionOfNewItem;
	}

	@Override
	public int removeWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty value) {
		return this.removeValue(PROPERTY, (WebProperty) value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty newWebProperty() {
		// The new bean is not attached to this one; pass it to addWebProperty or setWebProperty to
		// store it.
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
	 * No checks are made, so this never throws ValidateException.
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
		// Example: with two entries and indent "\n  ", this writes "\n  WebProperty[2]", then "\n
		// \t#0:" followed by that entry's dump one tab deeper, or "null" if the slot holds no
		// bean, and the same for #1.
		str.append("WebProperty["+this.sizeWebProperty()+"]");	// NOI18N
		for(int i=0; i<this.sizeWebProperty(); i++)
			{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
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
		str.append("StoreProperties\n");	// NOI18N
		// The indent starts with a newline, so the section written by dump begins on its own line,
		// two spaces in from the header.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}	
}
