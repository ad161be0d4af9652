/*
 * Holds one relationship-role mapping as a schema2beans bean: two optional table-name strings and
 * an ordered list of ColumnMap children. The constructor registers the three properties with
 * BaseBean, which then keeps every value, so each accessor simply forwards to setValue, getValue,
 * getValues, addValue, removeValue or size under the property's constant key. dump and
 * dumpBeanNode turn the current values into indented text, recursing into each ColumnMap.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class RelationshipRoleMap extends BaseBean {
	/**
	 * One comparator Vector for the whole class: each constructor hands this same object to
	 * BaseBean, and addComparator and removeComparator change it for every RelationshipRoleMap.
	 */
	static Vector comparators = new Vector();

	/**
	 * These constants are the keys that every BaseBean value call in this class uses; the first
	 * createProperty argument is the matching XML name, for example "foreign-key-table" for
	 * FOREIGN_KEY_TABLE.
	 */
	public final static String FOREIGN_KEY_TABLE = "ForeignKeyTable";	// NOI18N
	public final static String PRIMARY_KEY_TABLE = "PrimaryKeyTable";	// NOI18N
	public final static String COLUMN_MAP = "ColumnMap";	// NOI18N

	public RelationshipRoleMap()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Each property is registered with its XML name, key, option flags and value class before
	 * initialize runs, so the accessors below can find it by key; the Class arguments are looked
	 * up through class$ once and then cached in the static fields at the end.
	 */
	public RelationshipRoleMap(int options)
	{
		super(comparators, new Version(1, 2, 1));

		// Properties
		// Attribute "ForeignKeyTable"
		this.createProperty("foreign-key-table",
								FOREIGN_KEY_TABLE,
								65808,
								(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));

		// Attribute "PrimaryKeyTable"
		this.createProperty("primary-key-table",
								PRIMARY_KEY_TABLE,
								65808,
								(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));

		// Attribute "ColumnMap"
		this.createProperty("column-map",
								COLUMN_MAP,
								66112,
								(class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$ColumnMap == null ? (class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$ColumnMap = class$("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.ColumnMap")) : class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$ColumnMap));
		// initialize has an empty body, so the options value sets no defaults here.
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options)
	{

	}

	// This attribute is optional
	public void setForeignKeyTable(String value)
	{
		this.setValue(FOREIGN_KEY_TABLE, value);
	}

	public String getForeignKeyTable()
	{
		return (String)this.getValue(FOREIGN_KEY_TABLE);
	}

	// This attribute is optional
	public void setPrimaryKeyTable(String value)
	{
		this.setValue(PRIMARY_KEY_TABLE, value);
	}

	public String getPrimaryKeyTable()
	{
		return (String)this.getValue(PRIMARY_KEY_TABLE);
	}

	// This attribute is an array containing at least one element
	public void setColumnMap(int index, ColumnMap value)
	{
		// Replaces the ColumnMap at one position of the list that BaseBean keeps under COLUMN_MAP.
		this.setValue(COLUMN_MAP, index, value);
	}

	public ColumnMap getColumnMap(int index)
	{
		return (ColumnMap)this.getValue(COLUMN_MAP, index);
	}

	// Return the number of properties
	public int sizeColumnMap()
	{
		return this.size(COLUMN_MAP);
	}

	// This attribute is an array containing at least one element
	public void setColumnMap(ColumnMap[] value)
	{
		this.setValue(COLUMN_MAP, value);
	}

	public ColumnMap[] getColumnMap()
	{
		return (ColumnMap[])this.getValues(COLUMN_MAP);
	}

	// Add a new element returning its index in the list
	public int addColumnMap(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.ColumnMap value)
	{
		int positionOfNewItem = this.addValue(COLUMN_MAP, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeColumnMap(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.ColumnMap value)
	{
		return this.removeValue(COLUMN_MAP, value);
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

	/**
	 * Each string property is written as its name, then its trimmed value in angle brackets, with
	 * "<null>" when unset; with indent "\n  " and a foreign key table of " ORDERS " it appends "\n
	 * ForeignKeyTable\n  \t<ORDERS>\n", after which dumpAttributes adds what BaseBean holds for
	 * that property at index 0.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("ForeignKeyTable");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getForeignKeyTable();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(FOREIGN_KEY_TABLE, 0, str, indent);

		str.append(indent);
		str.append("PrimaryKeyTable");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getPrimaryKeyTable();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(PRIMARY_KEY_TABLE, 0, str, indent);

		str.append(indent);
		// The list is printed as a count and then each entry as "#i:" followed by that map's own
		// dump one tab deeper, or a tab and null for an empty slot; sizeColumnMap is read again on
		// every pass.
		str.append("ColumnMap["+this.sizeColumnMap()+"]");	// NOI18N
		for(int i=0; i<this.sizeColumnMap(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");	// NOI18N
			ColumnMap n = (ColumnMap) this.getValue(COLUMN_MAP, i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N

			this.dumpAttributes(COLUMN_MAP, i, str, indent);
		}

	}
	/**
	 * Puts the class name first and dumps with indent "\n  ", so every property begins on a new
	 * line indented two spaces.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("RelationshipRoleMap\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	/**
	 * Cached Class objects, null until the first constructor run fills them through class$.
	 */
	static Class class$java$lang$String;
	static Class class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$ColumnMap;
	/**
	 * Loads a class by name for the property registrations; a ClassNotFoundException becomes a
	 * NoClassDefFoundError with the same message, so a class that can't be found makes
	 * construction fail with an Error, not a checked exception.
	 */
	static Class class$(String name){
		try { return Class.forName(name); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}
}
