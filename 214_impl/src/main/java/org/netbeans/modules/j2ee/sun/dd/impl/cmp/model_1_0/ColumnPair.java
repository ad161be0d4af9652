/*
 * Holds a pair of column names as two string properties in the SunBaseBean tables. Plain getters
 * and setters serve both properties, and dump prints them in order.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.cmp.model_1_0;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ColumnPair extends org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean
    implements org.netbeans.modules.j2ee.sun.dd.api.cmp.ColumnPair {

	/**
	 * One static Vector shared by the whole class and given to every instance's super constructor;
	 * addComparator and removeComparator change it for all of them.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, (int) 0);
	public static final String COLUMN_NAME = "ColumnName";	// NOI18N
	public static final String COLUMN_NAME2 = "ColumnName2";	// NOI18N

	public ColumnPair() {
		this(1);
	}

	public ColumnPair(int options)
	{
		super(comparators, runtimeVersion);
		// Sized for the two registrations that follow.
		initPropertyTables(2);
		this.createProperty("column-name", 
			COLUMN_NAME, 
			65824, 
			String.class);
		// Both properties use the XML element name column-name, and only their property names
		// ColumnName and ColumnName2 tell them apart.
		this.createProperty("column-name", 
			COLUMN_NAME2, 
			65824, 
			String.class);
		this.initialize(options);
	}

	@Override
	public void setColumnName(String value) {
		this.setValue(COLUMN_NAME, value);
	}

	@Override
	public String getColumnName() {
		return (String)this.getValue(COLUMN_NAME);
	}

	@Override
	public void setColumnName2(String value) {
		this.setValue(COLUMN_NAME2, value);
	}

	@Override
	public String getColumnName2() {
		return (String)this.getValue(COLUMN_NAME2);
	}

	/**
	 * Empty hook, called once both properties are registered.
	 */
	void initialize(int options)
	{
	}
	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException
	{
	}

	// Dump the content of this bean into the given buffer
	@Override
	public void dump(StringBuffer str, String indent){
		Object o;
		str.append(indent);
		str.append("ColumnName");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		// Each value prints trimmed inside angle brackets, or as the text null. For example,
		// indent "\n  " and " ID " give "\n  ColumnName\n  \t<ID>\n".
		o = this.getColumnName();
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(COLUMN_NAME, 0, str, indent);

		str.append(indent);
		str.append("ColumnName2");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		o = this.getColumnName2();
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(COLUMN_NAME2, 0, str, indent);

	}
	@Override
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ColumnPair\n");	// NOI18N
		// Starts each label on a new line indented by two spaces, below the header.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
