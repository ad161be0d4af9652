/*
 * Describes one method reference as a schema2beans node: four String properties and an optional
 * nested MethodParams bean, registered with BaseBean under XML element names. The constructor
 * registers all five properties before it calls initialize, and each getter or setter reaches its
 * value through BaseBean by the matching property-name constant. dump writes each value in
 * property order and hands the nested parameter list to MethodParams to print.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Method extends BaseBean
{

	/**
	 * One comparator list for the whole class, given to BaseBean by every constructor and edited
	 * in place by addComparator and removeComparator.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String EJB_NAME = "EjbName";	// NOI18N
	public static final String METHOD_INTF = "MethodIntf";	// NOI18N
	public static final String METHOD_NAME = "MethodName";	// NOI18N
	public static final String METHOD_PARAMS = "MethodParams";	// NOI18N

	public Method() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Method(int options)
	{
		super(comparators, new Version(1, 2, 1));
            // attributes
		this.createProperty("description", 
			DESCRIPTION, 
			65808,
			stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);	// NOI18N
		// ejb-name and method-name, the two properties commented as mandatory, are registered with
		// a flag value that differs from the one used for the optional String properties.
		this.createProperty("ejb-name", 
			EJB_NAME, 
			65824,
			stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);	// NOI18N
		this.createProperty("method-intf", 
			METHOD_INTF, 
			65808,
			stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);	// NOI18N
		this.createProperty("method-name", 
			METHOD_NAME, 
			65824,
			stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);	// NOI18N
		// The MethodParams class is loaded once and cached in methodParamsClass for later
		// instances.
		this.createProperty("method-params", 
			METHOD_PARAMS, 
			66064,
			methodParamsClass == null ? (methodParamsClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.MethodParams")) : methodParamsClass);	// NOI18N
		// Runs only after every property is registered; its body is empty in this class, so
		// options has no further effect.
		this.initialize(options);
	}

	// This attribute is optional
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is mandatory
	public void setEjbName(String value) {
		this.setValue(EJB_NAME, value);
	}

	public String getEjbName() {
		return (String)this.getValue(EJB_NAME);
	}

	// This attribute is optional
	public void setMethodIntf(String value) {
		this.setValue(METHOD_INTF, value);
	}

	public String getMethodIntf() {
		return (String)this.getValue(METHOD_INTF);
	}

	// This attribute is mandatory
	public void setMethodName(String value) {
		this.setValue(METHOD_NAME, value);
	}

	public String getMethodName() {
		return (String)this.getValue(METHOD_NAME);
	}

	// This attribute is optional
	public void setMethodParams(MethodParams value) {
		this.setValue(METHOD_PARAMS, value);
	}

	/**
	 * Returns the nested bean or null; dump handles null by printing null in place of the list.
	 */
	public MethodParams getMethodParams() {
		return (MethodParams)this.getValue(METHOD_PARAMS);
	}

	void initialize(int options)
	{
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Performs no checks, so a Method with no ejb-name or method-name still passes.
	 */
	public void validate() throws ValidateException
	{
	}

	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;
		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDescription();
		// Trimmed for output only: a description of "  x " appears as <x>, while getDescription
		// still returns the spaces.
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append("EjbName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getEjbName();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EJB_NAME, 0, str, indent);

		str.append(indent);
		str.append("MethodIntf");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getMethodIntf();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(METHOD_INTF, 0, str, indent);

		str.append(indent);
		str.append("MethodName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getMethodName();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(METHOD_NAME, 0, str, indent);

		str.append(indent);
		str.append("MethodParams");	// NOI18N
		// The nested MethodParams dumps at indent plus a tab, printing its element count and then
		// each parameter; when it is absent, only indent, a tab and null are appended.
		n = getMethodParams();
		if (n != null) {
			n.dump(str, indent + "\t");	// NOI18N
		}
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(METHOD_PARAMS, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Method\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError so the constructor's lazy class lookups
	 * need no checked-exception handling.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	static Class stringClass;
	static Class methodParamsClass;
}
