/*
 * Holds four optional string settings as a bean: a table name, two enable flags and a refresh
 * interval. Each value is kept as text, so nothing here parses the flags as booleans or checks the
 * minute count as a number. The constructor registers the four properties with BaseBean, and each
 * accessor goes through BaseBean's getValue or setValue keyed by the matching constant. dump
 * writes the four values in registration order, and dumpBeanNode puts that output under the class
 * name.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ConnectionCheckParams extends BaseBean
{
	/**
	 * The same Vector is passed to the BaseBean constructor of every instance, and the static add
	 * and remove methods change this shared list.
	 */
	static Vector comparators = new Vector();

	public static final String TABLE_NAME = "TableName";	// NOI18N
	public static final String CHECK_ON_RESERVE_ENABLED = "CheckOnReserveEnabled";	// NOI18N
	public static final String CHECK_ON_RELEASE_ENABLED = "CheckOnReleaseEnabled";	// NOI18N
	public static final String REFRESH_MINUTES = "RefreshMinutes";	// NOI18N

	public ConnectionCheckParams()
	{
		// Delegates with Common.USE_DEFAULT_VALUES, so both constructors build an identical
		// property set.
		this(Common.USE_DEFAULT_VALUES);
	}

	public ConnectionCheckParams(int options)
	{
		// Each instance is built against the shared comparator list and the fixed Version(1, 2, 1)
		// before any property is registered.
		super(comparators, new Version(1, 2, 1));
		createProperty("table-name",
						TABLE_NAME,
						65808,
						String.class);
		createProperty("check-on-reserve-enabled",
						CHECK_ON_RESERVE_ENABLED,
						65808,
						String.class);
		createProperty("check-on-release-enabled",
						CHECK_ON_RELEASE_ENABLED,
						65808,
						String.class);
		createProperty("refresh-minutes",
						REFRESH_MINUTES,
						65808,
						String.class);
		initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is optional
	public void setTableName(String value)
	{
			// The name is stored as given, with no check of its form here.
			setValue(TABLE_NAME, value);
	}

	public String getTableName()
	{
		return (String)getValue(TABLE_NAME);
	}

	// This attribute is optional
	public void setCheckOnReserveEnabled(String value)
	{
			// The flag stays a String, so the caller must supply the exact text the descriptor
			// expects; nothing converts it to a boolean.
			setValue(CHECK_ON_RESERVE_ENABLED, value);
	}

	public String getCheckOnReserveEnabled()
	{
		return (String)getValue(CHECK_ON_RESERVE_ENABLED);
	}

	// This attribute is optional
	public void setCheckOnReleaseEnabled(String value)
	{
			setValue(CHECK_ON_RELEASE_ENABLED, value);
	}

	public String getCheckOnReleaseEnabled()
	{
		return (String)getValue(CHECK_ON_RELEASE_ENABLED);
	}

	// This attribute is optional
	public void setRefreshMinutes(String value)
	{
			// Minutes are kept as text, so a value such as "abc" is stored unchanged because
			// nothing here parses it.
			setValue(REFRESH_MINUTES, value);
	}

	public String getRefreshMinutes()
	{
		return (String)getValue(REFRESH_MINUTES);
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
		str.append(TABLE_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = getTableName();
		// A missing value prints as null, and a present one is trimmed, so " 5 " for the refresh
		// interval appears as <5>.
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		// Index 0 matches this single-valued property, whereas array properties in this package
		// pass each element's own index.
		this.dumpAttributes(TABLE_NAME, 0, str, indent);

		str.append(indent);
		str.append(CHECK_ON_RESERVE_ENABLED);
		str.append(indent+"\t");
		str.append("<");
		s = getCheckOnReserveEnabled();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(CHECK_ON_RESERVE_ENABLED, 0, str, indent);

		str.append(indent);
		str.append(CHECK_ON_RELEASE_ENABLED);
		str.append(indent+"\t");
		str.append("<");
		s = getCheckOnReleaseEnabled();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(CHECK_ON_RELEASE_ENABLED, 0, str, indent);

		str.append(indent);
		str.append(REFRESH_MINUTES);
		str.append(indent+"\t");
		str.append("<");
		s = getRefreshMinutes();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(REFRESH_MINUTES, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ConnectionCheckParams\n");
		// Because the indent starts with a newline, each property name opens a new line and its
		// value follows on the next, one tab deeper.
		this.dump(str, "\n  ");
		return str.toString();
	}
	static Class class$(String name){
		// Rethrows a failed Class.forName lookup as a NoClassDefFoundError with the same message,
		// so callers need no catch block.
		try{ return Class.forName(name); } catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage()); }
	}
}
