/*
 * Pairs a foreign-key-column text value with a key-column text value in a BaseBean that has no
 * attributes. The existing comments mark the foreign key mandatory and the key column optional.
 * The constructor registers both String properties before initialize runs. Setters and getters use
 * the constant names, and dump prints the foreign key column first.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ColumnMap extends BaseBean
{

	/**
	 * Static comparator list for all ColumnMap objects, passed to BaseBean by each constructor.
	 */
	static Vector comparators = new Vector();
	public static final String FOREIGN_KEY_COLUMN = "ForeignKeyColumn";	// NOI18N
	public static final String KEY_COLUMN = "KeyColumn";	// NOI18N

	static Class class$java$lang$String;

	public ColumnMap() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ColumnMap(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// The two properties are registered with different flag values, and no id attribute is
		// added to either.
		createProperty("foreign-key-column", 
						FOREIGN_KEY_COLUMN, 
						65824, 
						(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
		createProperty("key-column", 
						KEY_COLUMN, 
						65808, 
						(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));

		// Runs after both properties are registered.
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is mandatory
	public void setForeignKeyColumn(String value) {
		setValue(FOREIGN_KEY_COLUMN, value);
	}

	public String getForeignKeyColumn() {
		return (String)getValue(FOREIGN_KEY_COLUMN);
	}

	// This attribute is optional
	public void setKeyColumn(String value) {
		setValue(KEY_COLUMN, value);
	}

	public String getKeyColumn() {
		return (String)getValue(KEY_COLUMN);
	}

	public static void addComparator(BeanComparator c)
	{
		// Vector.add appends even if c is already present.
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c)
	{
		// Only the first equal entry is removed.
		comparators.remove(c);
	}
	
	public void validate() throws ValidateException {
	}

	/**
	 * A map from " ORDER_ID " to CUSTOMER_ID prints <ORDER_ID> under ForeignKeyColumn and
	 * <CUSTOMER_ID> under KeyColumn. A null value prints as <null>.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("ForeignKeyColumn");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getForeignKeyColumn();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(FOREIGN_KEY_COLUMN, 0, str, indent);

		str.append(indent);
		str.append("KeyColumn");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getKeyColumn();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(KEY_COLUMN, 0, str, indent);

	}

	/**
	 * Prefixes the output with the line ColumnMap and uses newline plus two spaces as the indent.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ColumnMap\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	/**
	 * Converts a ClassNotFoundException from Class.forName into NoClassDefFoundError.
	 */
	static Class class$(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
