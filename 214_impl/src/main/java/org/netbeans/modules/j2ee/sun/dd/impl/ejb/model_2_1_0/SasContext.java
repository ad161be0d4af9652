/*
 * Holds a single string property, caller propagation, as a schema2beans bean on SunBaseBean. The
 * constructor registers it under the element name caller-propagation. The accessor pair and dump
 * use the CALLER_PROPAGATION key against the base bean's stored value.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_1_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class SasContext extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.SasContext {

	/**
	 * The same static list is handed to every instance's base constructor, so addComparator and
	 * removeComparator change it for all instances.
	 */
	static Vector comparators = new Vector();
	
	private static final Version runtimeVersion = new Version(5, 0, 0);
	
	public static final String CALLER_PROPAGATION = "CallerPropagation";	// NOI18N

	public SasContext() {
		this(1);
	}

	public SasContext(int options)
	{
		super(comparators, runtimeVersion);
		initPropertyTables(1);
		this.createProperty("caller-propagation", 
			CALLER_PROPAGATION, 
			65824, 
			java.lang.String.class);
		// This runs only after the property is created, and its body is empty, so options sets no
		// default value.
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is mandatory
	@Override
	public void setCallerPropagation(java.lang.String value) {
		this.setValue(CALLER_PROPAGATION, value);
	}

	@Override
	public java.lang.String getCallerPropagation() {
		return (java.lang.String)this.getValue(CALLER_PROPAGATION);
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
		str.append("CallerPropagation");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		o = this.getCallerPropagation();
		// A null value prints as the text null, and any other value is trimmed before being
		// wrapped in angle brackets.
		str.append((o == null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");
		this.dumpAttributes(CALLER_PROPAGATION, 0, str, indent);

	}
	@Override
	public String dumpBeanNode(){
		StringBuffer	str;
		str = new StringBuffer();
		str.append("SasContext\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
