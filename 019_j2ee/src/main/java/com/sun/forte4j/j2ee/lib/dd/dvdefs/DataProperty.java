/*
 * Holds two boolean settings, read from the XML names unique and case-sensitive, as a schema2beans
 * bean. The constructor registers both properties with BaseBean. The setters store boxed Booleans
 * under the UNIQUE and CASE_SENSITIVE names, and the getters read them back, falling back to a
 * default when nothing was stored. dump and dumpBeanNode turn the current values into indented
 * text.
 */
package com.sun.forte4j.j2ee.lib.dd.dvdefs;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class DataProperty
 *
 */

public class DataProperty
extends BaseBean
{

    /**
     * Static, so every DataProperty shares this one Vector; each constructor hands it to BaseBean,
     * and addComparator and removeComparator change it for the whole class.
     */
    static Vector comparators = new Vector();
    /**
     * The schema2beans name for this property
     */
    public static final String	UNIQUE = "Unique";	// NOI18N
    /**
     * The schema2beans name for this property
     */
    public static final String	CASE_SENSITIVE = "CaseSensitive";	// NOI18N

    public DataProperty() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public DataProperty(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
	// Binds the XML name unique to the bean name UNIQUE, which the accessors below use as their
	// key.
	createProperty("unique", 
	UNIQUE, 
	66320, 
	Boolean.class);
	createProperty("case-sensitive", 
	CASE_SENSITIVE, 
	66320, 
	Boolean.class);
	this.initialize(options);
    }

    // No extra initialization
    void initialize(int options) {
    }

    // This attribute is optional
    public void setUnique(boolean value) {
	setValue(UNIQUE, new Boolean(value));
    }

    //
    public boolean isUnique() {
	Boolean ret = (Boolean)getValue(UNIQUE);
	// An unset property yields null, so without this fallback ret.booleanValue() would throw a
	// NullPointerException.
	if (ret == null)
	    ret = (Boolean)Common.defaultScalarValue(768);
	return ret.booleanValue();
    }

    // This attribute is optional
    public void setCaseSensitive(boolean value) {
	setValue(CASE_SENSITIVE, new Boolean(value));
    }

    //
    public boolean isCaseSensitive() {
	Boolean ret = (Boolean)getValue(CASE_SENSITIVE);
	if (ret == null)
	    ret = (Boolean)Common.defaultScalarValue(768);
	return ret.booleanValue();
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

    public void dump(StringBuffer str, String indent) {
	// With the indent "\n  " from dumpBeanNode, this writes "\n  Unique\n  \t" followed by true or
	// false, so each label and each value starts on a new line.
	str.append(indent);
	str.append("Unique");	// NOI18N
	str.append(indent + "\t");	// NOI18N
		str.append((isUnique()?"true":"false"));
	this.dumpAttributes(UNIQUE, 0, str, indent);

	str.append(indent);
	str.append("CaseSensitive");	// NOI18N
	str.append(indent + "\t");	// NOI18N
		str.append((isCaseSensitive()?"true":"false"));
	this.dumpAttributes(CASE_SENSITIVE, 0, str, indent);

    }
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("DataProperty\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }

};
