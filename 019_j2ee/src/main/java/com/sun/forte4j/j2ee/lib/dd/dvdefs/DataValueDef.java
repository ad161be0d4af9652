/*
 * Describes one named data value as a schema2beans bean: two strings, name and data-entry, plus a
 * nested DataValues bean under data-values. The constructor registers the three properties with
 * BaseBean, and the accessors read and write them by their bean names. dump writes the two strings
 * and then asks the nested DataValues to dump itself one tab deeper. The setters accept any value,
 * and verify accepts any state.
 */
package com.sun.forte4j.j2ee.lib.dd.dvdefs;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class DataValueDef
 *
 */

public class DataValueDef
extends BaseBean
{

    /**
     * Static and shared by every DataValueDef; addComparator and removeComparator edit it for all
     * instances at once.
     */
    static Vector comparators = new Vector();
    /**
     * The schema2beans name for this property
     */
    public static final String	NAME = "Name";	// NOI18N
    /**
     * The schema2beans name for this property
     */
    public static final String	DATA_ENTRY = "DataEntry";	// NOI18N
    /**
     * The schema2beans name for this property
     */
    public static final String	DATA_VALUES = "DataValues";	// NOI18N

    public DataValueDef() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public DataValueDef(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
	createProperty("name", 
	NAME, 
	65824, 
	String.class);
	createProperty("data-entry", 
	DATA_ENTRY, 
	65824, 
	String.class);
	// Unlike the two string properties, this one holds a whole DataValues bean, so the graph nests
	// a subtree at this point.
	createProperty("data-values", 
	DATA_VALUES, 
	66080, 
	com.sun.forte4j.j2ee.lib.dd.dvdefs.DataValues.class);
	this.initialize(options);
    }

    // No extra initialization
    void initialize(int options) {
    }

    // This attribute is mandatory
    public void setName(String value) {
	setValue(NAME, value);
    }

    //
    public String getName() {
	return (String)getValue(NAME);
    }

    // This attribute is mandatory
    public void setDataEntry(String value) {
	setValue(DATA_ENTRY, value);
    }

    //
    public String getDataEntry() {
	return (String)getValue(DATA_ENTRY);
    }

    // This attribute is mandatory
    public void setDataValues(DataValues value) {
	setValue(DATA_VALUES, value);
    }

    //
    public DataValues getDataValues() {
	return (DataValues)getValue(DATA_VALUES);
    }

    /**
     * Performs no checks, so a bean missing its name, data-entry or data-values still returns
     * true.
     */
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

    public void dump(StringBuffer str, String indent) {
	String s;
	BaseBean n;
	str.append(indent);
	str.append("Name");	// NOI18N
	str.append(indent + "\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getName();
		// A missing value prints as <null>; a set one is trimmed first, so "  a " prints as <a>.
		str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(NAME, 0, str, indent);

	str.append(indent);
	str.append("DataEntry");	// NOI18N
	str.append(indent + "\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getDataEntry();
		str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(DATA_ENTRY, 0, str, indent);

	str.append(indent);
	str.append("DataValues");	// NOI18N
		n = (BaseBean)getDataValues();
		// When no DataValues is set, the dump writes null one tab deeper instead of recursing.
		if (n != null) {
			n.dump(str, indent + "\t");
		} else {
			str.append(indent+"\tnull");
		}
	this.dumpAttributes(DATA_VALUES, 0, str, indent);

    }
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("DataValueDef\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }

};
