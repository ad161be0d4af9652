package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class InvalidationTarget extends BaseBean
{

	/**
	 * One list for the whole class: a comparator added here applies to every InvalidationTarget.
	 */
	static Vector comparators = new Vector();
	public static final String EJB_NAME = "EjbName";	// NOI18N

	static Class class$java$lang$String;

	public InvalidationTarget()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public InvalidationTarget(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Register each property with its XML element name, cardinality/type flags and value class
		this.createProperty("ejb-name", "EjbName", 65824,
			class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
			: class$java$lang$String);	// NOI18N
		initialize(options);
	}

	void initialize(int options)
	{
	}

	// Setting the value of a simple element of a simple type
	public void setEjbName(String value)
	{
		this.setValue("EjbName", value);	// NOI18N
	}

	// Return the value of a simple element of a simple type
	public String getEjbName()
	{
		// The cast holds because ejb-name was registered with java.lang.String.
		return (String) this.getValue("EjbName");	// NOI18N
	}

	// Add a comparator to the list of comparators
	public static void addComparator(BeanComparator comparator)
	{
		comparators.add(comparator);
	}

	public static void removeComparator(BeanComparator comparator)
	{
		// Removes only the first equal entry. A comparator added twice stays active until it is
		// removed twice.
		comparators.remove(comparator);
	}

	public void validate() throws ValidateException
	{
	}

	public void dump(StringBuffer str, String indent)
	{
		String s;
		str.append(indent);
		str.append("EjbName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getEjbName();
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("EjbName", 0, str, indent);	// NOI18N
	}

	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		// With the "\n  " indent, an ejb name of "A" reads "InvalidationTarget\n\n  EjbName\n
		// \t<A>\n".
		str.append("InvalidationTarget\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	static Class class$(String className)
	{
		try
		{
			// Failure is rethrown as NoClassDefFoundError carrying only the original message.
			return Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
