/*
 * Wraps the single string ejb-name of an invalidation-target element as a schema2beans bean. The
 * accessors read and write it through BaseBean under the EJB_NAME constant, and dump prints it
 * trimmed in angle brackets.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class InvalidationTarget extends BaseBean {

	static Vector comparators = new Vector();
	
	
	static public final String EJB_NAME = "EjbName";	// NOI18N
	

	public InvalidationTarget() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public InvalidationTarget(int options)
	{
		// ejb-name is registered with a different flag value from the plain string properties of
		// the other beans here.
		super(comparators, new Version(1, 2, 1));
		// The numeric flags encode the schema2beans cardinality and type of the property
		createProperty("ejb-name", EJB_NAME, 
						65824, 
						String.class);
		this.initialize(options);
	}

	public void setEjbName(String value) {
		this.setValue(EJB_NAME, value);
	}

	public String getEjbName() {
		return (String)this.getValue(EJB_NAME);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Empty body, so this bean never fails validation.
	 */
	public void validate() throws ValidateException {
	}

	// Dump the content of this bean into the given buffer.
	public void dump(StringBuffer str, String indent)
	{
		String s;
		str.append(indent);
		str.append("EjbName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getEjbName();
		// Prints null for an unset name; a stored " Foo " appears as <Foo>.
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EJB_NAME, 0, str, indent);

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("InvalidationTarget\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	void initialize(int options)
	{
	}

}
