/*
 * Models a list definition: a name, a child string, an array of Sort beans that may be empty, and
 * an optional nested DataValueProperty. The constructor registers each property with BaseBean
 * under a public key constant that every accessor uses. The Sort array has indexed, whole-array,
 * add, remove and size accessors, all going through the SORT key. A static comparator vector is
 * shared by the class, and dump prints the properties in registration order, numbering every Sort
 * entry.
 */
package com.sun.forte4j.j2ee.lib.dd.dvdefs;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class List extends org.netbeans.modules.schema2beans.BaseBean {
    /**
     * One vector for all List instances; addComparator and removeComparator edit it for the whole
     * class.
     */
    static Vector comparators = new Vector();

    public static final String NAME = "Name";	// NOI18N
    public static final String CHILD = "Child";	// NOI18N
    public static final String SORT = "Sort";	// NOI18N
    public static final String DATA_VALUE_PROPERTY = "DataValueProperty";	// NOI18N

    public List() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public List(int options) {
	super(comparators, new GenBeans.Version(1, 0, 8));
	createProperty("name", 
		NAME, 
		65824,
		String.class);
	createProperty("child", 
		CHILD, 
		65824,
		String.class);
	// Sort is the only multi-valued property here, so it gets the indexed and array accessors
	// below while the others have single get and set.
	createProperty("sort", 
		SORT, 
		66096,
		Sort.class);
	createProperty("data-value-property", 
		DATA_VALUE_PROPERTY, 
		66064,
		DataValueProperty.class);
	this.initialize(options);
    }

    void initialize(int options) {
    }

    // This attribute is mandatory
    public void setName(String value) {
	setValue(NAME, value);
    }

    public String getName() {
	return (String)getValue(NAME);
    }

    // This attribute is mandatory
    public void setChild(String value) {
	setValue(CHILD, value);
    }

    public String getChild() {
	return (String)getValue(CHILD);
    }

    // This attribute is an array, possibly empty
    public void setSort(int index, Sort value) {
	// Replaces the entry at index inside the current Sort array instead of replacing the whole
	// array.
	setValue(SORT, index, value);
    }

    public Sort getSort(int index) {
	return (Sort)getValue(SORT, index);
    }

    // Return the number of properties
    public int sizeSort() {
	return size(SORT);
    }

    // This attribute is an array, possibly empty
    public void setSort(Sort[] value) {
	setValue(SORT, value);
    }

    public int addSort(Sort value) {
	return addValue(SORT, value);
    }

    public int removeSort(Sort value) {
	return removeValue(SORT, value);
    }

    public Sort[] getSort() {
	// getValues yields every entry at once, cast to Sort[].
	return (Sort[])getValues(SORT);
    }

    // This attribute is optional
    public void setDataValueProperty(DataValueProperty value) {
	setValue(DATA_VALUE_PROPERTY, value);
    }

    public DataValueProperty getDataValueProperty() {
	return (DataValueProperty)getValue(DATA_VALUE_PROPERTY);
    }

    public boolean verify() {
	// No verification performed.
	return true;
    }

    static public void addComparator(org.netbeans.modules.schema2beans.BeanComparator bc) {
	comparators.add(bc);
    }

    static public void removeComparator(org.netbeans.modules.schema2beans.BeanComparator bc) {
	comparators.remove(bc);
    }

    public void dump(StringBuffer str, String indent){
	String s;
	org.netbeans.modules.schema2beans.BaseBean n;
	str.append(indent);
	str.append("Name");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getName();
	str.append((s == null) ? "null" : s.trim());
	str.append(">\n");	// NOI18N
	this.dumpAttributes(NAME, 0, str, indent);

	str.append(indent);
	str.append("Child");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getChild();
	str.append((s == null) ? "null" : s.trim());
	str.append(">\n");	// NOI18N
	this.dumpAttributes(CHILD, 0, str, indent);

	str.append(indent);
	// The count comes first, then a numbered block per entry: with two sorts the text holds
	// Sort[2], then #0: and #1:, each followed by that Sort's own dump one tab deeper.
	// dumpAttributes gets the entry's index i rather than 0.
	str.append("Sort["+this.sizeSort()+"]");	// NOI18N
	for(int i=0; i<this.sizeSort(); i++)
	    {
		str.append(indent+"\t");
		str.append("#"+i+":");
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getSort(i);
		if (n != null) {
		    n.dump(str, indent + '\t');
		}
		else {
		    str.append(indent);	
		    str.append("\tnull");	// NOI18N
		}
		this.dumpAttributes(SORT, i, str, indent);
	    }

	str.append(indent);
	str.append("DataValueProperty");	// NOI18N
	n = this.getDataValueProperty();
	if (n != null) {
	    n.dump(str, indent + '\t');
	}
	else {
	    str.append(indent);	
	    str.append("\tnull");	// NOI18N
	}
	this.dumpAttributes(DATA_VALUE_PROPERTY, 0, str, indent);

    }
    /**
     * Writes a List header, then dumps with "\n  " so each entry starts on a new line two spaces
     * in.
     */
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("List\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }




}
