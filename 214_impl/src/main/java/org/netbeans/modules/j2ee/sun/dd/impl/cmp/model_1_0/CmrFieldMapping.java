/*
 * Models one CMR field mapping: a field name, an ordered list of ColumnPair beans and a
 * FetchedWith bean, stored in the SunBaseBean property tables that the constructor registers.
 * Nested beans arrive as API interface types and are cast to this package's ColumnPair and
 * FetchedWith implementations before they are stored or removed. The newColumnPair and
 * newFetchedWith factories return instances of exactly those implementations, so their results
 * pass the casts. dump prints the name and then recurses into each pair and into the fetched-with
 * bean.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.cmp.model_1_0;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class CmrFieldMapping extends org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean
    implements org.netbeans.modules.j2ee.sun.dd.api.cmp.CmrFieldMapping {

	/**
	 * One static Vector shared by the whole class, given to every instance's super constructor.
	 * addComparator and removeComparator alter it for all instances.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, (int) 0);
	public static final String CMR_FIELD_NAME = "CmrFieldName";	// NOI18N
	public static final String COLUMN_PAIR = "ColumnPair";	// NOI18N
	public static final String FETCHED_WITH = "FetchedWith";	// NOI18N

	public CmrFieldMapping() {
		this(1);
	}

	public CmrFieldMapping(int options)
	{
		super(comparators, runtimeVersion);
		// Sized for the three createProperty registrations that follow.
		initPropertyTables(3);
		this.createProperty("cmr-field-name",
			CMR_FIELD_NAME,
			65824,
			String.class);
		// The repeated, bean-valued property. Its entries are ColumnPair beans reached by index,
		// as an array, or through add and remove.
		this.createProperty("column-pair",
			COLUMN_PAIR,
			66112,
			ColumnPair.class);
		this.createProperty("fetched-with",
			FETCHED_WITH,
			66064,
			FetchedWith.class);
		this.initialize(options);
	}

	@Override
	public void setCmrFieldName(String value) {
		this.setValue(CMR_FIELD_NAME, value);
	}

	@Override
	public String getCmrFieldName() {
		return (String)this.getValue(CMR_FIELD_NAME);
	}

	@Override
	public void setColumnPair(int index, org.netbeans.modules.j2ee.sun.dd.api.cmp.ColumnPair valueInterface) {
        // Only this package's ColumnPair survives the cast; other implementations throw
        // ClassCastException, and null passes through.
        ColumnPair value = (ColumnPair) valueInterface;
		this.setValue(COLUMN_PAIR, index, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.cmp.ColumnPair getColumnPair(int index) {
		return (ColumnPair)this.getValue(COLUMN_PAIR, index);
	}

	// Return the number of properties
	@Override
	public int sizeColumnPair() {
		return size(COLUMN_PAIR);
	}

	@Override
	public void setColumnPair(org.netbeans.modules.j2ee.sun.dd.api.cmp.ColumnPair[] value) {
		this.setValue(COLUMN_PAIR, value);
	}

	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.cmp.ColumnPair[] getColumnPair() {
		return (ColumnPair[])this.getValues(COLUMN_PAIR);
	}

	// Add a new element returning its index in the list
	@Override
	public int addColumnPair(org.netbeans.modules.j2ee.sun.dd.api.cmp.ColumnPair valueInterface) {
        // The same cast applies before adding, so a pair built by newColumnPair is accepted.
        ColumnPair value = (ColumnPair) valueInterface;
		int positionOfNewItem = this.addValue(COLUMN_PAIR, value);
		return positionOfNewItem;
	}

	@Override
	public int removeColumnPair(org.netbeans.modules.j2ee.sun.dd.api.cmp.ColumnPair valueInterface) {
        // The value is cast before removeValue matches it, so a foreign implementation throws
        // ClassCastException instead of simply not being found.
        ColumnPair value = (ColumnPair) valueInterface;
		return this.removeValue(COLUMN_PAIR, value);
	}

	// This attribute is optional
	@Override
	public void setFetchedWith(org.netbeans.modules.j2ee.sun.dd.api.cmp.FetchedWith valueInterface) {
        // The cast to this package's FetchedWith rejects other implementations with
        // ClassCastException, while null passes through.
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
	public org.netbeans.modules.j2ee.sun.dd.api.cmp.ColumnPair newColumnPair() {
		return new ColumnPair();
	}

	// Create a new bean using it's default constructor.
	// This does not add it to any bean graph.
	@Override
	public org.netbeans.modules.j2ee.sun.dd.api.cmp.FetchedWith newFetchedWith() {
		return new FetchedWith();
	}

	/**
	 * Empty hook, invoked at the end of construction.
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
		str.append("CmrFieldName");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		o = this.getCmrFieldName();
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CMR_FIELD_NAME, 0, str, indent);

		str.append(indent);
		str.append("ColumnPair["+this.sizeColumnPair()+"]");	// NOI18N
		// The size is re-read on each pass. With two pairs, the header "ColumnPair[2]" is followed
		// by "#0:" and "#1:", each with that pair's own dump.
		for(int i=0; i<this.sizeColumnPair(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			// Each pair dumps its own columns one tab deeper, and a null entry prints the text
			// null.
			n = (org.netbeans.modules.schema2beans.BaseBean)this.getColumnPair(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\t"+"null");	// NOI18N
			this.dumpAttributes(COLUMN_PAIR, i, str, indent);
		}

		str.append(indent);
		str.append("FetchedWith");	// NOI18N
		// The nested bean dumps itself one tab deeper, and a missing one prints the text null.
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
		str.append("CmrFieldMapping\n");	// NOI18N
		// Starts each label on a new line indented by two spaces, under the class-name header.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
