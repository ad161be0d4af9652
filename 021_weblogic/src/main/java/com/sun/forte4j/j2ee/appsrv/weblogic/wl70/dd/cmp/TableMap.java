/*
 * Holds a table mapping as a schema2beans bean: a table name, an ordered list of FieldMap
 * children, and two optional strings for verify and optimistic columns. The constructor registers
 * the four properties with BaseBean, which keeps every value, and the accessors forward to it by
 * constant key. update takes the name and field maps from another TableMap, and deepCheckTableMap
 * prunes field maps against the columns of a database table. dump and dumpBeanNode render the
 * contents as indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.TableElement;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class TableMap extends BaseBean {
	/**
	 * Shared by every TableMap: each constructor passes this one Vector to BaseBean, so
	 * addComparator and removeComparator act class-wide.
	 */
	static Vector comparators = new Vector();

	public final static String TABLE_NAME = "TableName";	// NOI18N
	public final static String FIELD_MAP = "FieldMap";	// NOI18N
	public final static String VERIFY_COLUMNS = "VerifyColumns";	// NOI18N
	public final static String OPTIMISTIC_COLUMN = "OptimisticColumn";	// NOI18N

	public TableMap()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Each property is registered with its XML name, key, flags and value class before initialize,
	 * so every later accessor call can find it by key.
	 */
	public TableMap(int options)
	{
		super(comparators, new Version(1, 2, 1));

		// Properties
		// Element "TableName"
		this.createProperty("table-name",
								TABLE_NAME,
								65824,
								(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));

		// Element "FieldMap"
		this.createProperty("field-map",
								FIELD_MAP,
								66096,
								(class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$FieldMap == null ? (class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$FieldMap = class$("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldMap")) : class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$FieldMap));

		// Element "VerifyColumns"
		this.createProperty("verify-columns",
								VERIFY_COLUMNS,
								65808,
								(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));

		// Element "OptimisticColumn"
		this.createProperty("optimistic-column",
								OPTIMISTIC_COLUMN,
								65808,
								(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
		// initialize is empty, so the options argument sets no defaults.
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options)
	{

	}

	// This attribute is mandatory
	public void setTableName(String value)
	{
		this.setValue(TABLE_NAME, value);
	}

	public String getTableName()
	{
		return (String)this.getValue(TABLE_NAME);
	}

	// This attribute is an array, possibly empty
	public void setFieldMap(int index, FieldMap value)
	{
		// Replaces the FieldMap at one index of the list that BaseBean keeps under FIELD_MAP.
		this.setValue(FIELD_MAP, index, value);
	}

	public FieldMap getFieldMap(int index)
	{
		return (FieldMap)this.getValue(FIELD_MAP, index);
	}

	// Return the number of properties
	public int sizeFieldMap()
	{
		return this.size(FIELD_MAP);
	}

	// This attribute is an array, possibly empty
	public void setFieldMap(FieldMap[] value)
	{
		this.setValue(FIELD_MAP, value);
	}

	public FieldMap[] getFieldMap()
	{
		return (FieldMap[])this.getValues(FIELD_MAP);
	}

	// Add a new element returning its index in the list
	public int addFieldMap(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldMap value)
	{
		int positionOfNewItem = this.addValue(FIELD_MAP, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeFieldMap(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldMap value)
	{
		return this.removeValue(FIELD_MAP, value);
	}

	// This attribute is optional
	public void setVerifyColumns(String value)
	{
		this.setValue(VERIFY_COLUMNS, value);
	}

	public String getVerifyColumns()
	{
		return (String)this.getValue(VERIFY_COLUMNS);
	}

	// This attribute is optional
	public void setOptimisticColumn(String value)
	{
		this.setValue(OPTIMISTIC_COLUMN, value);
	}

	public String getOptimisticColumn()
	{
		return (String)this.getValue(OPTIMISTIC_COLUMN);
	}

	// Takes the table name and field maps of another table map
	public void update(TableMap tm)
	{
		// Only the table name and field maps are taken; VerifyColumns and OptimisticColumn keep
		// their current values. tm must not be null, because its getters are called on it
		// directly.
		setTableName(tm.getTableName());
		// Passes tm's whole FieldMap array to setFieldMap in one call rather than adding the
		// entries one by one.
		setFieldMap(tm.getFieldMap());
	}

	// Drops the field maps whose column the table lacks; without a table all stay
	public void deepCheckTableMap(TableElement table)
	{
		// A null table leaves every field map in place.
		if (table == null)
			return;
		// A field map stays only if some column's name is exactly equal, case included, to its
		// DBMS column; for example, columns ID and NAME with maps for ID and AGE leave only the ID
		// map. A map whose DBMS column is null never matches, and an empty column array removes
		// every map.
		ColumnElement[] columns = table.getColumns();
		// Removal goes by reference, so each removeFieldMap call finds its map no matter how
		// earlier removals have shifted positions in the bean's list.
		FieldMap[] maps = getFieldMap();
		for (int i = 0; i < maps.length; i++) {
			boolean found = false;
			for (int j = 0; j < columns.length; j++)
				found |= columns[j].getName().getName().equals(maps[i].getDbmsColumn());
			if (!found)
				removeFieldMap(maps[i]);
		}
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
	 * Writes TableName, the FieldMap list, VerifyColumns and OptimisticColumn in that order; each
	 * string is shown trimmed in angle brackets, or as "<null>", so with indent "\n  " a table
	 * name "EMP" gives "\n  TableName\n  \t<EMP>\n".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("TableName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getTableName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(TABLE_NAME, 0, str, indent);

		str.append(indent);
		// Prints the entry count, then "#i:" and each FieldMap's own dump one tab deeper, or a tab
		// and null for an empty slot.
		str.append("FieldMap["+this.sizeFieldMap()+"]");	// NOI18N
		for(int i=0; i<this.sizeFieldMap(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");	// NOI18N
			FieldMap n = (FieldMap) this.getValue(FIELD_MAP, i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N

			this.dumpAttributes(FIELD_MAP, i, str, indent);
		}

		str.append(indent);
		str.append("VerifyColumns");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getVerifyColumns();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(VERIFY_COLUMNS, 0, str, indent);

		str.append(indent);
		str.append("OptimisticColumn");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getOptimisticColumn();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(OPTIMISTIC_COLUMN, 0, str, indent);

	}
	/**
	 * Puts the class name first and dumps with indent "\n  ", so each property starts on its own
	 * line indented two spaces.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("TableMap\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	static Class class$java$lang$String;
	static Class class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$FieldMap;
	/**
	 * Looks up a value class by name for the registrations in the constructor, turning
	 * ClassNotFoundException into NoClassDefFoundError with the same message; the result is cached
	 * in the static field just above.
	 */
	static Class class$(String name){
		try { return Class.forName(name); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}
}
