/*
 * Holds two string properties, an identifier and a version, as a schema2beans bean built on
 * SunBaseBean. The constructor registers each property under an XML element name and a
 * property-name constant. Every getter and setter then reads or writes the base bean's stored
 * value through that constant, and dump and dumpBeanNode render both values as text.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_2_1_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class PmInuse extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.PmInuse {

	/**
	 * There is one list per class, shared by every instance: each constructor hands it to the base
	 * bean, and addComparator or removeComparator change it for all of them.
	 */
	static Vector comparators = new Vector();
	
	private static final Version runtimeVersion = new Version(5, 0, 0);
	
	public static final String PM_IDENTIFIER = "PmIdentifier";	// NOI18N
	public static final String PM_VERSION = "PmVersion";	// NOI18N

	public PmInuse() {
		this(1);
	}

	public PmInuse(int options)
	{
		super(comparators, runtimeVersion);
		// The table count matches the two createProperty calls that follow, and both properties
		// are registered before initialize runs.
		initPropertyTables(2);
		this.createProperty("pm-identifier", 
			PM_IDENTIFIER, 
			65824, 
			java.lang.String.class);
		this.createProperty("pm-version", 
			PM_VERSION, 
			65824, 
			java.lang.String.class);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is mandatory
	@Override
	public void setPmIdentifier(java.lang.String value) {
		this.setValue(PM_IDENTIFIER, value);
	}

	@Override
	public java.lang.String getPmIdentifier() {
		return (java.lang.String)this.getValue(PM_IDENTIFIER);
	}

	// This attribute is mandatory
	@Override
	public void setPmVersion(java.lang.String value) {
		this.setValue(PM_VERSION, value);
	}

	@Override
	public java.lang.String getPmVersion() {
		return (java.lang.String)this.getValue(PM_VERSION);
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
		str.append("PmIdentifier");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		o = this.getPmIdentifier();
		// A null value prints as the text null, and any other value has surrounding whitespace
		// trimmed. For example, an identifier of " x " with indent "\n  " appends "\n
		// PmIdentifier\n  \t<x>\n".
		str.append((o == null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");
		this.dumpAttributes(PM_IDENTIFIER, 0, str, indent);

		str.append(indent);
		str.append("PmVersion");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		o = this.getPmVersion();
		str.append((o == null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");
		this.dumpAttributes(PM_VERSION, 0, str, indent);

	}
	@Override
	public String dumpBeanNode(){
		StringBuffer	str;
		str = new StringBuffer();
		str.append("PmInuse\n");	// NOI18N
		// The indent begins with a newline, so each property line written by dump starts on its
		// own line below the class name.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
