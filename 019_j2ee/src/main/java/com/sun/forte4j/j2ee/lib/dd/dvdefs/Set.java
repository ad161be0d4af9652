/*
 * Models a set definition: a name, an array of child strings, and an optional nested
 * DataValueProperty. The constructor registers the properties with BaseBean under public key
 * constants, and the accessors read and write through those keys. Child is multi-valued, with
 * indexed, whole-array, add, remove and size accessors. A static comparator vector is shared by
 * the class, and dump prints each property in registration order, listing every child by index.
 */
package com.sun.forte4j.j2ee.lib.dd.dvdefs;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Set extends org.netbeans.modules.schema2beans.BaseBean {
    /**
     * Shared by all Set instances; the static add and remove methods change it class-wide.
     */
    static Vector comparators = new Vector();

    public static final String NAME = "Name";	// NOI18N
    public static final String CHILD = "Child";	// NOI18N
    public static final String DATA_VALUE_PROPERTY = "DataValueProperty";	// NOI18N

    public Set() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public Set(int options) {
	super(comparators, new GenBeans.Version(1, 0, 8));
	createProperty("name", 
		NAME, 
		65824,
		String.class);
	// Child differs from the List child: it is registered with its own option value and handled as
	// an array of strings.
	createProperty("child", 
		CHILD, 
		65856,
		String.class);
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

    // This attribute is an array containing at least one element
    public void setChild(int index, String value) {
	// Replaces only the child at index; setChild(String[]) swaps the whole array.
	setValue(CHILD, index, value);
    }

    public String getChild(int index) {
	return (String)getValue(CHILD, index);
    }

    // This attribute is an array containing at least one element
    public void setChild(String[] value) {
	setValue(CHILD, value);
    }

    public int addChild(String value) {
	return addValue(CHILD, value);
    }

    public int removeChild(String value) {
	return removeValue(CHILD, value);
    }

    public String[] getChild() {
	return (String[])getValues(CHILD);
    }

    // Return the number of properties
    public int sizeChild() {
	return size(CHILD);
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
	// Prints the count, then for each child its index and the trimmed value in angle brackets:
	// children "x" and " y" under indent "\n  " give Child[2], then #0: with <x> and #1: with <y>.
	// A null entry prints as null, and dumpAttributes receives the child's index.
	str.append("Child["+this.sizeChild()+"]");	// NOI18N
	for(int i=0; i<this.sizeChild(); i++)
	    {
		str.append(indent+"\t");
		str.append("#"+i+":");
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		s = this.getChild(i);
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CHILD, i, str, indent);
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
     * Writes a Set header, then dumps with "\n  " so each entry starts on its own line.
     */
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("Set\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }




}
