/*
 * Groups three optional strings (user name, URL and driver class name) with an ordered list of
 * nested ConnectionParams beans. ConnectionFactory holds one of these, and each ConnectionParams
 * holds Parameter beans, so this class is the middle level of that tree. The constructor registers
 * the four properties with BaseBean in the order dump later prints them, and each accessor reads
 * or writes BaseBean's storage by the matching constant. dump prints the three strings inline,
 * then the array count and each nested bean one tab deeper.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ConnectionProperties extends BaseBean
{
	/**
	 * The same Vector is passed to the BaseBean constructor of every instance, and the static add
	 * and remove methods change this shared list.
	 */
	static Vector comparators = new Vector();

	public static final String USER_NAME = "UserName";	// NOI18N
	public static final String URL = "Url";	// NOI18N
	public static final String DRIVER_CLASS_NAME = "DriverClassName";	// NOI18N
	public static final String CONNECTION_PARAMS = "ConnectionParams";	// NOI18N

	public ConnectionProperties()
	{
		// Delegates with Common.USE_DEFAULT_VALUES, so both constructors register the same four
		// properties.
		this(Common.USE_DEFAULT_VALUES);
	}

	public ConnectionProperties(int options)
	{
		super(comparators, new Version(1, 2, 1));
		createProperty("user-name",
						USER_NAME,
						65808,
						String.class);
		createProperty("url",
						URL,
						65808,
						String.class);
		createProperty("driver-class-name",
						DRIVER_CLASS_NAME,
						65808,
						String.class);
		// Registered with ConnectionParams.class and its own option value, this is the only array
		// property here, and the indexed, array, size, add and remove accessors below all address
		// it.
		createProperty("connection-params",
						CONNECTION_PARAMS,
						66096,
						ConnectionParams.class);
		initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is optional
	public void setUserName(String value)
	{
			setValue(USER_NAME, value);
	}

	public String getUserName()
	{
		return (String)getValue(USER_NAME);
	}

	// This attribute is optional
	public void setUrl(String value)
	{
			setValue(URL, value);
	}

	public String getUrl()
	{
		return (String)getValue(URL);
	}

	// This attribute is optional
	public void setDriverClassName(String value)
	{
			setValue(DRIVER_CLASS_NAME, value);
	}

	public String getDriverClassName()
	{
		return (String)getValue(DRIVER_CLASS_NAME);
	}

	// Setting the attributes
	public void setConnectionParams(int index, ConnectionParams value)
	{
			// Replaces the element at an existing position, and the index is handed to BaseBean
			// unchecked.
			setValue(CONNECTION_PARAMS, index, value);
	}

	public ConnectionParams getConnectionParams(int index)
	{
		return (ConnectionParams)getValue(CONNECTION_PARAMS, index);
	}

	// This attribute is an array
	public void setConnectionParams(ConnectionParams[] value)
	{
			// Passing the array as Object[] replaces every ConnectionParams entry at once.
			setValue(CONNECTION_PARAMS, (Object[])value);
	}

	public ConnectionParams[] getConnectionParams()
	{
		return (ConnectionParams[]) getValues(CONNECTION_PARAMS);
	}

	// Return the number of properties
	public int sizeConnectionParams()
	{
			// dump uses this count both in the header and as its loop bound.
			return size(CONNECTION_PARAMS);
	}

	public int addConnectionParams(ConnectionParams value)
	{
			return addValue(CONNECTION_PARAMS, value);
	}

	public int removeConnectionParams(ConnectionParams value)
	{
			return removeValue(CONNECTION_PARAMS, value);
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
		str.append(USER_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = getUserName();
		// A missing user name prints as null, and a present one is trimmed, so " admin " appears
		// as <admin>.
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(USER_NAME, 0, str, indent);

		str.append(indent);
		str.append(URL);
		str.append(indent+"\t");
		str.append("<");
		s = getUrl();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(URL, 0, str, indent);

		str.append(indent);
		str.append(DRIVER_CLASS_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = getDriverClassName();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(DRIVER_CLASS_NAME, 0, str, indent);

		// Dump the ConnectionParams[] property.
		str.append(indent);
		// With one element this writes ConnectionParams[1], then #0: followed by that bean's own
		// dump, which in turn lists its Parameter count.
		str.append(CONNECTION_PARAMS+"["+this.sizeConnectionParams()+"]");
		for(int i=0; i<this.sizeConnectionParams(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			BaseBean subNode = getConnectionParams(i);
			// An unset element prints a tab-indented null instead of recursing.
			if (subNode == null)
				str.append(indent + "\tnull");
			else
				subNode.dump(str, indent + "\t");
			// Attributes are dumped for each element by the loop index, not by 0.
			this.dumpAttributes(CONNECTION_PARAMS, i, str, indent);
		}

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ConnectionProperties\n");
		// The leading newline in the indent puts each property on its own line, with nested beans
		// one tab deeper.
		this.dump(str, "\n  ");
		return str.toString();
	}
	static Class class$(String name){
		// Rethrows a failed class lookup as a NoClassDefFoundError carrying the same message.
		try{ return Class.forName(name); } catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage()); }
	}
}
