/*
 * Holds one sort rule, a child name string and an optional sort type string, as a schema2beans
 * bean; List keeps an array of these. The constructor registers both properties with BaseBean
 * under public key constants that the getters and setters use. dump prints both values as trimmed
 * text in angle brackets, and a static comparator vector is shared by the class.
 */
package com.sun.forte4j.j2ee.lib.dd.dvdefs;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Sort extends org.netbeans.modules.schema2beans.BaseBean {
    static Vector comparators = new Vector();

    public static final String CHILD_NAME = "ChildName";	// NOI18N
    public static final String SORT_TYPE = "SortType";	// NOI18N

    public Sort() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public Sort(int options) {
	super(comparators, new GenBeans.Version(1, 0, 8));
	// Registers child-name before sort-type, the order dump prints them; each key constant must
	// match its getValue and setValue calls.
	createProperty("child-name", 
		CHILD_NAME, 
		65824,
		String.class);
	createProperty("sort-type", 
		SORT_TYPE, 
		65808,
		String.class);
	this.initialize(options);
    }

    void initialize(int options) {
    }

    // This attribute is mandatory
    public void setChildName(String value) {
	setValue(CHILD_NAME, value);
    }

    public String getChildName() {
	return (String)getValue(CHILD_NAME);
    }

    // This attribute is optional
    public void setSortType(String value) {
	setValue(SORT_TYPE, value);
    }

    public String getSortType() {
	return (String)getValue(SORT_TYPE);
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

    /**
     * Each property prints as indent, label, indent plus tab, then the trimmed value in angle
     * brackets: with indent "\n  " and child name "id" this gives "\n  ChildName\n  \t<id>\n". A
     * null value prints as null.
     */
    public void dump(StringBuffer str, String indent){
	String s;
	str.append(indent);
	str.append("ChildName");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getChildName();
	str.append((s == null) ? "null" : s.trim());
	str.append(">\n");	// NOI18N
	this.dumpAttributes(CHILD_NAME, 0, str, indent);

	str.append(indent);
	str.append("SortType");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getSortType();
	str.append((s == null) ? "null" : s.trim());
	str.append(">\n");	// NOI18N
	this.dumpAttributes(SORT_TYPE, 0, str, indent);

    }
    /**
     * Writes a Sort header, then dumps with "\n  " so each entry sits on its own line two spaces
     * in.
     */
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("Sort\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }




}
