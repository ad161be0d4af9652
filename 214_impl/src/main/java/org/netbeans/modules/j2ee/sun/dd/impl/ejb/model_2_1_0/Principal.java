/*
 * Wraps one string property, a name, as a schema2beans bean on SunBaseBean. The constructor
 * registers it under the element name "name" and the NAME constant, and the accessors and dump
 * reach the base bean's stored value with that key.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_1_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Principal extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.Principal {

	/**
	 * The same static list is given to every instance's base constructor, so addComparator and
	 * removeComparator affect all instances at once.
	 */
	static Vector comparators = new Vector();
	
	private static final Version runtimeVersion = new Version(5, 0, 0);
	
	public static final String NAME = "Name";	// NOI18N

	public Principal() {
		this(1);
	}

	public Principal(int options)
	{
		super(comparators, runtimeVersion);
		initPropertyTables(1);
		this.createProperty("name", 
			NAME, 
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
		// A null name prints as the text null, and any other value is trimmed before it is placed
		// between the angle brackets.
		str.append((o == null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");
		this.dumpAttributes(NAME, 0, str, indent);

	}
	@Override
	public String dumpBeanNode(){
		StringBuffer	str;
		str = new StringBuffer();
		str.append("Principal\n");	// NOI18N
		// The newline-led indent puts the Name line beneath the class name heading.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
