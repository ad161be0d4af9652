/*
 * Holds one mapping from a CMP field to a database column as a schema2beans bean with four
 * single-valued string properties: cmp-field, dbms-column, dbms-column-type and group-name. The
 * constructor registers each XML element name with its bean property name and the String type. The
 * typed getters and setters then read and write those properties through BaseBean by the constant
 * names. dump appends the four properties in the order they were registered, and dumpBeanNode
 * places that output under a FieldMap heading.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class FieldMap extends BaseBean {

	/**
	 * Every FieldMap constructor hands this same Vector to BaseBean, so addComparator and
	 * removeComparator change it for the whole class rather than for one instance.
	 */
	static Vector comparators = new Vector();
	/**
	 * These constants are the property names passed to createProperty, setValue, getValue and
	 * dumpAttributes; they must stay identical to the names registered in the constructor or the
	 * accessors address a different property.
	 */
	public static final String CMP_FIELD = "CmpField";	// NOI18N
	public static final String DBMS_COLUMN = "DbmsColumn";	// NOI18N
	public static final String DBMS_COLUMN_TYPE = "DbmsColumnType";	// NOI18N
	public static final String GROUP_NAME = "GroupName";	// NOI18N
    /**
     * Starts null and is filled by class$ on the first construction, so later constructors reuse
     * the cached Class instead of calling Class.forName again.
     */
    static Class class$java$lang$String;

	public FieldMap() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public FieldMap(int options) {
		super(comparators, new Version(1, 2, 1));
		// cmp-field 
		this.createProperty("cmp-field", 	// NOI18N
				CMP_FIELD, 
				65824, 
				class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String			);
		// dbms-column 
		this.createProperty("dbms-column", 	// NOI18N
				DBMS_COLUMN, 
				65824, 
				class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String			);
		// dbms-column-type 
		this.createProperty("dbms-column-type", 	// NOI18N
				DBMS_COLUMN_TYPE, 
				65808, 
				class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String			);
		// group-name 
		this.createProperty("group-name", 	// NOI18N
				GROUP_NAME, 
				65808, 
				class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String			);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is mandatory
	public void setCmpField(String value) {
		this.setValue(CMP_FIELD, value);
	}

	public String getCmpField() {
		return (String)this.getValue(CMP_FIELD);
	}

	// This attribute is mandatory
	public void setDbmsColumn(String value) {
		this.setValue(DBMS_COLUMN, value);
	}

	public String getDbmsColumn() {
		return (String)this.getValue(DBMS_COLUMN);
	}

	// This attribute is optional
	public void setDbmsColumnType(String value) {
		this.setValue(DBMS_COLUMN_TYPE, value);
	}

	public String getDbmsColumnType() {
		return (String)this.getValue(DBMS_COLUMN_TYPE);
	}

	// This attribute is optional
	public void setGroupName(String value) {
		this.setValue(GROUP_NAME, value);
	}

	public String getGroupName() {
		return (String)this.getValue(GROUP_NAME);
	}

	/**
	Registers a comparator to be used when comparing values
	*/
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	/**
	Removes a comparator
	*/
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException	{
	}

	// Dump the content of this bean into the buffer
	public void dump(StringBuffer str, String indent){
		// Each property is written as its name, then the trimmed value in angle brackets, or the
		// word null when unset, then its attributes; a value of " col1 " therefore prints as
		// <col1>.
		String s;
		str.append(indent);
		str.append("CmpField");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getCmpField();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		// Index 0 is used because each property here holds a single value rather than a list.
		this.dumpAttributes(CMP_FIELD, 0, str, indent);

		str.append(indent);
		str.append("DbmsColumn");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDbmsColumn();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DBMS_COLUMN, 0, str, indent);

		str.append(indent);
		str.append("DbmsColumnType");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDbmsColumnType();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DBMS_COLUMN_TYPE, 0, str, indent);

		str.append(indent);
		str.append("GroupName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getGroupName();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(GROUP_NAME, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("FieldMap\n");	// NOI18N
		// The newline at the start of the indent makes each property begin on its own line, two
		// spaces in, under the FieldMap heading.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	/**
	 * Resolves a class by name for the cached Class fields, turning the checked
	 * ClassNotFoundException into an unchecked NoClassDefFoundError so the constructors need no
	 * throws clause.
	 */
	static Class class$(String name) {
		try { return Class.forName(name); }
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
