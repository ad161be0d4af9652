package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean naming one method by ejb name, interface and method name, with a description and a nested
 * MethodParams bean for the parameter list.
 */
public class Method extends BaseBean
{

	/**
	 * Shared by every Method instance, so a comparator added here changes behaviour for all of
	 * them.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String EJB_NAME = "EjbName";	// NOI18N
	public static final String METHOD_INTF = "MethodIntf";	// NOI18N
	public static final String METHOD_NAME = "MethodName";	// NOI18N
	public static final String METHOD_PARAMS = "MethodParams";	// NOI18N

	static Class class$java$lang$String;
	/**
	 * Filled on first construction, separately from the String class cache.
	 */
	static Class class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$ejb$MethodParams;

	public Method()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public Method(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Register each property with its XML element name, cardinality/type flags and value class
		this.createProperty("description", "Description", 65808,
			class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
			: class$java$lang$String);	// NOI18N
		this.createProperty("ejb-name", "EjbName", 65824,
			class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
			: class$java$lang$String);	// NOI18N
		this.createProperty("method-intf", "MethodIntf", 65808,
			class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
			: class$java$lang$String);	// NOI18N
		this.createProperty("method-name", "MethodName", 65824,
			class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
			: class$java$lang$String);	// NOI18N
		// Registered with the MethodParams class so that getMethodParams can cast the stored
		// value.
		this.createProperty("method-params", "MethodParams", 66064,
			class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$ejb$MethodParams == null
			? (class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$ejb$MethodParams = class$("com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MethodParams"))
			: class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$ejb$MethodParams);	// NOI18N
		initialize(options);
	}

	void initialize(int options)
	{
	}

	// Setting the value of a simple element of a simple type
	public void setDescription(String value)
	{
		this.setValue("Description", value);	// NOI18N
	}

	// Return the value of a simple element of a simple type
	public String getDescription()
	{
		return (String) this.getValue("Description");	// NOI18N
	}

	// Setting the value of a simple element of a simple type
	public void setEjbName(String value)
	{
		this.setValue("EjbName", value);	// NOI18N
	}

	// Return the value of a simple element of a simple type
	public String getEjbName()
	{
		return (String) this.getValue("EjbName");	// NOI18N
	}

	// Setting the value of a simple element of a simple type
	public void setMethodIntf(String value)
	{
		this.setValue("MethodIntf", value);	// NOI18N
	}

	// Return the value of a simple element of a simple type
	public String getMethodIntf()
	{
		return (String) this.getValue("MethodIntf");	// NOI18N
	}

	// Setting the value of a simple element of a simple type
	public void setMethodName(String value)
	{
		this.setValue("MethodName", value);	// NOI18N
	}

	// Return the value of a simple element of a simple type
	public String getMethodName()
	{
		return (String) this.getValue("MethodName");	// NOI18N
	}

	// Setting the value of a simple element
	public void setMethodParams(MethodParams value)
	{
		this.setValue("MethodParams", value);	// NOI18N
	}

	// Return the value of a simple element
	public MethodParams getMethodParams()
	{
		// Fails at the cast if the registered class for method-params no longer matches
		// MethodParams.
		return (MethodParams) this.getValue("MethodParams");	// NOI18N
	}

	// Add a comparator to the list of comparators
	public static void addComparator(BeanComparator comparator)
	{
		comparators.add(comparator);
	}

	public static void removeComparator(BeanComparator comparator)
	{
		comparators.remove(comparator);
	}

	public void validate() throws ValidateException
	{
	}

	/**
	 * Prints description, ejb name, interface and method name in that order, then the parameter
	 * list. Strings are trimmed and unset ones print as null.
	 */
	public void dump(StringBuffer str, String indent)
	{
		String s;
		BaseBean n;
		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDescription();
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("Description", 0, str, indent);	// NOI18N
		str.append(indent);
		str.append("EjbName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getEjbName();
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("EjbName", 0, str, indent);	// NOI18N
		str.append(indent);
		str.append("MethodIntf");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getMethodIntf();
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("MethodIntf", 0, str, indent);	// NOI18N
		str.append(indent);
		str.append("MethodName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getMethodName();
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("MethodName", 0, str, indent);	// NOI18N
		str.append(indent);
		str.append("MethodParams");	// NOI18N
		// A present MethodParams dumps its own list one tab deeper. An absent one prints a tab and
		// null.
		n = this.getMethodParams();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\tnull");	// NOI18N
		this.dumpAttributes("MethodParams", 0, str, indent);	// NOI18N
	}

	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		// With only the ejb name "A" set, the output starts "Method\n\n  Description\n
		// \t<null>\n\n  EjbName\n  \t<A>\n" before any attribute output.
		str.append("Method\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	static Class class$(String className)
	{
		try
		{
			// A missing class becomes NoClassDefFoundError, keeping only the message.
			return Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
