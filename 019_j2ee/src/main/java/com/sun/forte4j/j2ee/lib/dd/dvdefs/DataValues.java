package com.sun.forte4j.j2ee.lib.dd.dvdefs;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class DataValues
 *
 */

public class DataValues
extends BaseBean
{

    /**
     * Shared by all DataValues instances; comparator changes apply class-wide.
     */
    static Vector comparators = new Vector();
    /**
     * The schema2beans name for this property
     */
    public static final String	ELEMENT = "Element";	// NOI18N
    /**
     * The schema2beans name for this property
     */
    public static final String	SET = "Set";	// NOI18N
    /**
     * The schema2beans name for this property
     */
    public static final String	LIST = "List";	// NOI18N

    public DataValues() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public DataValues(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
	// Set and List here are the classes of this package, not the java.util types, which is why the
	// add and remove methods spell out the full names.
	createProperty("element", 
	ELEMENT, 
	66114, 
	com.sun.forte4j.j2ee.lib.dd.dvdefs.Element.class);
	// All three properties are registered with the same flag value and are handled the same way by
	// the accessors.
	createProperty("set", 
	SET, 
	66114, 
	com.sun.forte4j.j2ee.lib.dd.dvdefs.Set.class);
	createProperty("list", 
	LIST, 
	66114, 
	com.sun.forte4j.j2ee.lib.dd.dvdefs.List.class);
	this.initialize(options);
    }

    // No extra initialization
    void initialize(int options) {
    }

    // This attribute is an array
    public void setElement(int index, Element value) {
	setValue(ELEMENT, index, value);
    }

    //
    public Element getElement(int index) {
	return (Element)getValue(ELEMENT, index);
    }

    // This attribute is an array
    public void setElement(Element[] value) {
	setValue(ELEMENT, value);
    }

    //
    public Element[] getElement() {
	return (Element[])getValues(ELEMENT);
    }

    // Return the number of properties
    public int sizeElement() {
	return size(ELEMENT);
    }

    // Add a new element returning its index in the list
    public int addElement(com.sun.forte4j.j2ee.lib.dd.dvdefs.Element value) {
	// Returns the index the new Element has in its own list; the Set and List lists are indexed
	// apart from it.
	return addValue(ELEMENT, value);
    }

    //
    // Remove an element using its reference
    // Returns the index the element had in the list
    //
    public int removeElement(com.sun.forte4j.j2ee.lib.dd.dvdefs.Element value) {
	// Returns the index the removed Element had before removal.
	return removeValue(ELEMENT, value);
    }

    // This attribute is an array
    public void setSet(int index, Set value) {
	setValue(SET, index, value);
    }

    //
    public Set getSet(int index) {
	return (Set)getValue(SET, index);
    }

    // This attribute is an array
    public void setSet(Set[] value) {
	setValue(SET, value);
    }

    //
    public Set[] getSet() {
	return (Set[])getValues(SET);
    }

    // Return the number of properties
    public int sizeSet() {
	return size(SET);
    }

    // Add a new element returning its index in the list
    public int addSet(com.sun.forte4j.j2ee.lib.dd.dvdefs.Set value) {
	return addValue(SET, value);
    }

    //
    // Remove an element using its reference
    // Returns the index the element had in the list
    //
    public int removeSet(com.sun.forte4j.j2ee.lib.dd.dvdefs.Set value) {
	return removeValue(SET, value);
    }

    // This attribute is an array
    public void setList(int index, List value) {
	setValue(LIST, index, value);
    }

    //
    public List getList(int index) {
	return (List)getValue(LIST, index);
    }

    // This attribute is an array
    public void setList(List[] value) {
	setValue(LIST, value);
    }

    //
    public List[] getList() {
	return (List[])getValues(LIST);
    }

    // Return the number of properties
    public int sizeList() {
	return size(LIST);
    }

    // Add a new element returning its index in the list
    public int addList(com.sun.forte4j.j2ee.lib.dd.dvdefs.List value) {
	return addValue(LIST, value);
    }

    //
    // Remove an element using its reference
    // Returns the index the element had in the list
    //
    public int removeList(com.sun.forte4j.j2ee.lib.dd.dvdefs.List value) {
	return removeValue(LIST, value);
    }

    public boolean verify() {
	// Interdependencies can be verified
	return true;
    }

    public static void addComparator(BeanComparator c) {
	comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
	comparators.remove(c);
    }

    /**
     * Prints the three lists in a fixed order, Element, Set, List, each with its count, then one
     * "#index:" entry per item.
     */
    public void dump(StringBuffer str, String indent) {
	BaseBean n;
	str.append(indent);
		str.append("Element[" + sizeElement() + "]");
	// The size is read again on every pass; a null entry prints "null" one tab deeper.
	for (int ix = 0; ix < sizeElement(); ix++) {
	    str.append(indent+"\t");
	    str.append("#"+ix + ":");
	    n = (BaseBean) getElement(ix);
	    if (n != null) {
	        n.dump(str, indent + "\t");
	    } else {
	        str.append(indent+"\tnull");
	    }
	    this.dumpAttributes(ELEMENT, ix, str, indent);
	}
	str.append(indent);
		str.append("Set[" + sizeSet() + "]");
	for (int ix = 0; ix < sizeSet(); ix++) {
	    str.append(indent+"\t");
	    str.append("#"+ix + ":");
	    n = (BaseBean) getSet(ix);
	    if (n != null) {
	        n.dump(str, indent + "\t");
	    } else {
	        str.append(indent+"\tnull");
	    }
	    this.dumpAttributes(SET, ix, str, indent);
	}
	str.append(indent);
		str.append("List[" + sizeList() + "]");
	for (int ix = 0; ix < sizeList(); ix++) {
	    str.append(indent+"\t");
	    str.append("#"+ix + ":");
	    n = (BaseBean) getList(ix);
	    if (n != null) {
	        n.dump(str, indent + "\t");
	    } else {
	        str.append(indent+"\tnull");
	    }
	    this.dumpAttributes(LIST, ix, str, indent);
	}

    }
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("DataValues\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }

};
