/*
 * Models a name/value pair of two string properties, "name" and "value", each with its own getter
 * and setter, and dumps both in that order as indented text. The one-argument setValue and
 * no-argument getValue sit beside the inherited keyed setValue and getValue methods and call them
 * with the VALUE key.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class PropertyElement extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.PropertyElement {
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
		// Two tables for the two createProperty calls that follow; a new property needs this count
		// raised as well.
		this.initPropertyTables(2);
		this.createProperty("name", 	// NOI18N
			NAME, 
			65824, 
			java.lang.String.class);
		this.createProperty("value", 	// NOI18N
			VALUE, 
			65824, 
			java.lang.String.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	/**
	 * Setter for Name property
	 * @param value property value
	 */
	public void setName(String value)
	{
		this.setValue(NAME, value);
	}

	/**
	 * Getter for Name property.
	 * @return property value
	 */
	public String getName()
	{
		return (String)this.getValue(NAME);
	}

	/**
	 * Overloads rather than overrides the inherited keyed setter: the two-argument call inside
	 * resolves to the inherited method, so this does not recurse.
	 */
	public void setValue(String value)
	{
		this.setValue(VALUE, value);
	}

	public String getValue()
	{
		// Likewise the one-argument call here is the inherited keyed getter, not this no-argument
		// method.
		return (String)this.getValue(VALUE);
	}


	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException {

	}

	// Dump the content of this bean into the buffer
	public void dump(StringBuffer str, String indent){
		Object o;
		str.append(indent);
		str.append("Name");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getName();
		// Trims only for display; a null value prints as null inside the angle brackets.
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(NAME, 0, str, indent);

		str.append(indent);
		str.append("Value");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		// Uses the no-argument getter, which reads VALUE, not NAME.
		o = this.getValue();
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(VALUE, 0, str, indent);

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("PropertyElement\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
