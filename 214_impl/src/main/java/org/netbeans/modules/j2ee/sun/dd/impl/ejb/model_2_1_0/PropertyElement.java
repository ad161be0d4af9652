/*
 * Pairs a name with a value, both strings, as a schema2beans bean on SunBaseBean. The constructor
 * registers the two properties, and each accessor stores or fetches through the base bean using
 * the NAME or VALUE key. dump writes them in that order, with null shown as the text null and
 * other values trimmed.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_1_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class PropertyElement extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement {

	/**
	 * This static list is shared by every instance through the base constructor, so addComparator
	 * and removeComparator change it for all of them.
	 */
	static Vector comparators = new Vector();
	
	private static final Version runtimeVersion = new Version(5, 0, 0);
	
	public static final String NAME = "Name";	// NOI18N
	public static final String VALUE = "Value";	// NOI18N

	public PropertyElement() {
		this(1);
	}

	public PropertyElement(int options)
	{
		super(comparators, runtimeVersion);
		// The count matches the two properties created next.
		initPropertyTables(2);
		this.createProperty("name", 
			NAME, 
			65824, 
			java.lang.String.class);
		this.createProperty("value", 
			VALUE, 
			65824, 
			java.lang.String.class);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is mandatory
	@Override
	public void setName(java.lang.String value) {
		this.setValue(NAME, value);
	}

	@Override
	public java.lang.String getName() {
		return (java.lang.String)this.getValue(NAME);
	}

	// This attribute is mandatory
	@Override
	public void setValue(java.lang.String value) {
		// The String and key arguments select the inherited two-argument setValue keyed by VALUE,
		// not this one-argument method, so there is no recursion.
		this.setValue(VALUE, value);
	}

	@Override
	public java.lang.String getValue() {
		// This calls the inherited getValue that takes a property name, not the no-argument
		// getValue it sits in, and casts its result to String.
		return (java.lang.String)this.getValue(VALUE);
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
	
	// Dump the content of this bean into the given buffer
	@Override
	public void dump(StringBuffer str, String indent){
		Object o;
		str.append(indent);
		str.append("Name");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		o = this.getName();
		str.append((o == null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");
		this.dumpAttributes(NAME, 0, str, indent);

		str.append(indent);
		str.append("Value");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		o = this.getValue();
		str.append((o == null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");
		this.dumpAttributes(VALUE, 0, str, indent);

	}
	@Override
	public String dumpBeanNode(){
		StringBuffer	str;
		str = new StringBuffer();
		str.append("PropertyElement\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
