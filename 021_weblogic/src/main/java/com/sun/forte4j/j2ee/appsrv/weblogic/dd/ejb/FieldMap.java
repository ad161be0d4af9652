package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for one field-map element with three string properties. Each is read and written through
 * BaseBean by its bean name, not its XML element name.
 */
public class FieldMap extends BaseBean
{

	/**
	 * One list shared by every FieldMap and handed to BaseBean by each constructor, so a
	 * comparator added here applies to all instances, existing and future.
	 */
	static Vector comparators = new Vector();
	public static final String CMP_FIELD = "CmpField";	// NOI18N
	public static final String DBMS_COLUMN = "DbmsColumn";	// NOI18N
	public static final String DBMS_COLUMN_TYPE = "DbmsColumnType";	// NOI18N

	/**
	 * Set on first construction and reused afterwards, so the String class is looked up only once.
	 */
	static Class class$java$lang$String;

	public FieldMap()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public FieldMap(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Register each property with its XML element name, cardinality/type flags and value class
		this.createProperty("cmp-field", "CmpField", 65824,
			class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
			: class$java$lang$String);	// NOI18N
		this.createProperty("dbms-column", "DbmsColumn", 65824,
			class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
			: class$java$lang$String);	// NOI18N
		this.createProperty("dbms-column-type", "DbmsColumnType", 65808,
			class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
			: class$java$lang$String);	// NOI18N
		// Runs only after every property is registered, so the accessors can already be used
		// inside it.
		initialize(options);
	}

	void initialize(int options)
	{
	}

	// Setting the value of a simple element of a simple type
	public void setCmpField(String value)
	{
		this.setValue("CmpField", value);	// NOI18N
	}

	// Return the value of a simple element of a simple type
	public String getCmpField()
	{
		// The cast holds because cmp-field was registered with java.lang.String. Changing the
		// registered class without changing this return type fails here.
		return (String) this.getValue("CmpField");	// NOI18N
	}

	// Setting the value of a simple element of a simple type
	public void setDbmsColumn(String value)
	{
		this.setValue("DbmsColumn", value);	// NOI18N
	}

	// Return the value of a simple element of a simple type
	public String getDbmsColumn()
	{
		return (String) this.getValue("DbmsColumn");	// NOI18N
	}

	// Setting the value of a simple element of a simple type
	public void setDbmsColumnType(String value)
	{
		this.setValue("DbmsColumnType", value);	// NOI18N
	}

	// Return the value of a simple element of a simple type
	public String getDbmsColumnType()
	{
		return (String) this.getValue("DbmsColumnType");	// NOI18N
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
	 * A null value prints as the word null. Other values are trimmed for output only, and the
	 * stored value stays as it was.
	 */
	public void dump(StringBuffer str, String indent)
	{
		String s;
		str.append(indent);
		str.append("CmpField");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getCmpField();
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("CmpField", 0, str, indent);	// NOI18N
		str.append(indent);
		str.append("DbmsColumn");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDbmsColumn();
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("DbmsColumn", 0, str, indent);	// NOI18N
		str.append(indent);
		str.append("DbmsColumnType");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDbmsColumnType();
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("DbmsColumnType", 0, str, indent);	// NOI18N
	}

	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("FieldMap\n");	// NOI18N
		// The indent starts with a newline, so each property begins a new line. A cmp-field of " x
		// " gives "FieldMap\n\n  CmpField\n  \t<x>\n" before any attribute output.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	/**
	 * Turns the checked ClassNotFoundException into an error so the lookup can sit inside
	 * constructor expressions. Only the message is carried over.
	 */
	static Class class$(String className)
	{
		try
		{
			return Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
