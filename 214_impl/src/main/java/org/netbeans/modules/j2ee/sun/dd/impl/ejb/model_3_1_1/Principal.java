/*
 * Holds a single string property, registered under the element name "name" and read and written
 * through the NAME key, and can render that value as indented text for debugging.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Principal extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.Principal {
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);

	public static final String NAME = "Name";	// NOI18N

	public Principal() {
		this(1);
	}

	public Principal(int options)
	{
		super(comparators, runtimeVersion);
		this.initPropertyTables(1);
		// The XML element name "name" and the bean key NAME are separate strings; the accessors
		// below use only the key.
		this.createProperty("name", 	// NOI18N
			NAME, 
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
		// Returns null when no name has been set; dump shows that case as the literal text null.
		return (String)this.getValue(NAME);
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
		// The value is trimmed only in the output, so a stored " admin " prints as "<admin>" while
		// getName still returns the padded string.
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(NAME, 0, str, indent);

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Principal\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
