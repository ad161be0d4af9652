/*
 * Models one CMP field mapping: a field name, an ordered list of column names, a boolean read-only
 * flag and a nested FetchedWith bean, all held in the SunBaseBean property tables that the
 * constructor registers. Accessors read and write those tables by property name. The list
 * accessors work by index, by whole array, and through add and remove. FetchedWith values arrive
 * as the API interface and are cast to this package's implementation before they are stored. dump
 * walks the properties in registration order and recurses into the nested bean.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.cmp.model_1_0;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class CmpFieldMapping extends org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean
    implements org.netbeans.modules.j2ee.sun.dd.api.cmp.CmpFieldMapping {

	/**
	 * One static Vector shared by the whole class, handed to every instance's super constructor.
	 * The add and remove methods below change it for all instances.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, (int) 0);
	public static final String FIELD_NAME = "FieldName";	// NOI18N
	public static final String COLUMN_NAME = "ColumnName";	// NOI18N
	public static final String READ_ONLY = "ReadOnly";	// NOI18N
	public static final String FETCHED_WITH = "FetchedWith";	// NOI18N

	public CmpFieldMapping() {
		this(1);
	}

	public CmpFieldMapping(int options)
	{
		super(comparators, runtimeVersion);
		// Sized for the four createProperty registrations that follow.
		initPropertyTables(4);
		this.createProperty("field-name", 
			FIELD_NAME, 
			65824, 
			String.class);
		// column-name is the one repeated property here. Its values are reached by index or as a
		// whole array, and sizeColumnName counts them.
		this.createProperty("column-name", 
			COLUMN_NAME, 
			65856, 
			String.class);
		this.createProperty("read-only", 
			READ_ONLY, 
			66320, 
			Boolean.class);
		// The only property whose value is itself a bean, which is why dump recurses into it.
		this.createProperty("fetched-with", 
			FETCHED_WITH, 
			66064, 
			FetchedWith.class);
		this.initialize(options);
	}

	@Override
	public void setFieldName(String value) {
		this.setValue(FIELD_NAME, value);
	}

	@Override
	public String getFieldName() {
		return (String)this.getValue(FIELD_NAME);
	}

	@Override
	public void setColumnName(int index, String value) {
		this.setValue(COLUMN_NAME, index, value);
	}

	@Override
	public String getColumnName(int index) {
		return (String)this.getValue(COLUMN_NAME, index);
	}

	// Return the number of properties
	@Override
	public int sizeColumnName() {
		return size(COLUMN_NAME);
	}

	@Override
	public void setColumnName(String[] value) {
		this.setValue(COLUMN_NAME, value);
	}

	@Override
	public String[] getColumnName() {
		return (String[])this.getValues(COLUMN_NAME);
	}

	// Add a new element returning its index in the list
	@Override
	public int addColumnName(String value) {
		int positionOfNewItem = this.addValue(COLUMN_NAME, value);
		return positionOfNewItem;
	}

	@Override
	public int removeColumnName(String value) {
		return this.removeValue(COLUMN_NAME, value);
	}

	// This attribute is optional
	@Override
	public void setReadOnly(boolean value) {
		this.setValue(READ_ONLY, value ? Boolean.TRUE : Boolean.FALSE);
	}

	@Override
	public boolean isReadOnly() {
		Boolean ret = (Boolean)this.getValue(READ_ONLY);
		if (ret == null)
			ret = (Boolean)Common.defaultScalarValue(768);
		return ret.booleanValue();
	}

	// This attribute is optional
	@Override
	public void setFetchedWith(org.netbeans.modules.j2ee.sun.dd.api.cmp.FetchedWith valueInterface) {
        // The cast to this package's FetchedWith makes any other implementation fail with
        // ClassCastException, while null passes through the cast unchanged.
        FetchedWith value = (FetchedWith) valueInterface;
		this.setValue(FETCHED_WITH, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.cmp.FetchedWith getFetchedWith() {
		return (FetchedWith)this.getValue(FETCHED_WITH);
	}

	// Create a new bean using it's default constructor.
	// This does not add it to any bean graph.
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.cmp.FetchedWith newFetchedWith() {
		return new FetchedWith();
	}

	/**
	 * Empty hook, called by the constructor after every property is registered.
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
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("FieldName");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		o = this.getFieldName();
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(FIELD_NAME, 0, str, indent);

		str.append(indent);
		// The header shows the count. For example, two names give "ColumnName[2]" followed by
		// entries #0: and #1:, each with its trimmed value in angle brackets and null shown as
		// text.
		str.append("ColumnName["+this.sizeColumnName()+"]");	// NOI18N
		for(int i=0; i<this.sizeColumnName(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			str.append("<");	// NOI18N
			o = this.getColumnName(i);
			str.append((o==null?"null":o.toString().trim()));	// NOI18N
			str.append(">\n");	// NOI18N
			this.dumpAttributes(COLUMN_NAME, i, str, indent);
		}

		str.append(indent);
		str.append("ReadOnly");	// NOI18N
		str.append(indent + "\t");
		// The flag goes through isReadOnly, so an absent value prints the default, not null.
		str.append((this.isReadOnly()?"true":"false"));	// NOI18N
		this.dumpAttributes(READ_ONLY, 0, str, indent);

		str.append(indent);
		str.append("FetchedWith");	// NOI18N
		// A present bean dumps itself one tab deeper, and a missing one prints the text null at
		// that depth.
		n = (org.netbeans.modules.schema2beans.BaseBean)this.getFetchedWith();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\t"+"null");	// NOI18N
		this.dumpAttributes(FETCHED_WITH, 0, str, indent);

	}
	@Override
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("CmpFieldMapping\n");	// NOI18N
		// Each label starts on a new line indented by two spaces, under the class-name header.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
