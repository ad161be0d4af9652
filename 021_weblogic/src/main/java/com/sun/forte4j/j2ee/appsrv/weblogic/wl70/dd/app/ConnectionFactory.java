/*
 * Pairs an optional factory-name string with an optional nested ConnectionProperties bean, so a
 * factory entry is a small tree of beans rather than flat text. The constructor registers both
 * properties with BaseBean, and the typed accessors read and write them through the matching
 * constant. dump prints the name inline and hands the nested bean its own dump at one extra tab of
 * indent.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ConnectionFactory extends BaseBean
{
	static Vector comparators = new Vector();

	public static final String FACTORY_NAME = "FactoryName";	// NOI18N
	public static final String CONNECTION_PROPERTIES = "ConnectionProperties";	// NOI18N

	public ConnectionFactory()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public ConnectionFactory(int options)
	{
		super(comparators, new Version(1, 2, 1));
		createProperty("factory-name",
						FACTORY_NAME,
						65808,
						String.class);
		// Unlike the string property, this one is registered with ConnectionProperties.class and
		// its own option value, and getConnectionProperties casts the stored object back to that
		// type.
		createProperty("connection-properties",
						CONNECTION_PROPERTIES,
						66064,
						ConnectionProperties.class);
		initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is optional
	public void setFactoryName(String value)
	{
			setValue(FACTORY_NAME, value);
	}

	public String getFactoryName()
	{
		return (String)getValue(FACTORY_NAME);
	}

	// This attribute is optional
	public void setConnectionProperties(ConnectionProperties value)
	{
			setValue(CONNECTION_PROPERTIES, value);
	}

	public ConnectionProperties getConnectionProperties()
	{
		return (ConnectionProperties)getValue(CONNECTION_PROPERTIES);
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

	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append(FACTORY_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = getFactoryName();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(FACTORY_NAME, 0, str, indent);

		str.append(indent);
		str.append(CONNECTION_PROPERTIES);
		// The nested bean is held as a BaseBean so its own dump method can be called with a deeper
		// indent.
		BaseBean subNode = getConnectionProperties();
		// When the child is unset, a tab-indented null is printed instead of recursing, so dump
		// works on a partly filled factory.
		if (subNode == null)
			str.append(indent + "\tnull");
		else
			subNode.dump(str, indent + "\t");
		this.dumpAttributes(CONNECTION_PROPERTIES, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ConnectionFactory\n");
		// Starts the nesting at "\n  ", so the child's lines appear one tab further in than
		// FactoryName.
		this.dump(str, "\n  ");
		return str.toString();
	}
	static Class class$(String name){
		// Rethrows a failed class lookup as a NoClassDefFoundError with the same message.
		try{ return Class.forName(name); } catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage()); }
	}
}
