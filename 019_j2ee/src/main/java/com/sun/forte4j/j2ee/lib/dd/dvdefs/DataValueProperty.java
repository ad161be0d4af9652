/*
 * Holds one boolean setting, lazy-initialize, as a schema2beans bean. The constructor registers it
 * with BaseBean, setLazyInitialize stores a boxed Boolean under LAZY_INITIALIZE, and
 * isLazyInitialize reads it back. dump and dumpBeanNode write the value as text.
 */
package com.sun.forte4j.j2ee.lib.dd.dvdefs;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class DataValueProperty
 *
 */

public class DataValueProperty
extends BaseBean
{

    /**
     * Static, so one Vector serves every DataValueProperty, and the two comparator methods change
     * it for all of them.
     */
    static Vector comparators = new Vector();
    /**
     * The schema2beans name for this property
     */
    public static final String	LAZY_INITIALIZE = "LazyInitialize";	// NOI18N

    public DataValueProperty() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public DataValueProperty(int options)
    {
	super(comparators, new GenBeans.Version(1, 0, 8));
	createProperty("lazy-initialize", 
	LAZY_INITIALIZE, 
	66320, 
	Boolean.class);
	this.initialize(options);
    }

    // No extra initialization
    void initialize(int options) {
    }

    // This attribute is optional
    public void setLazyInitialize(boolean value) {
	setValue(LAZY_INITIALIZE, new Boolean(value));
    }

    //
    public boolean isLazyInitialize() {
	Boolean ret = (Boolean)getValue(LAZY_INITIALIZE);
	// If nothing was stored, getValue gives null, which would make booleanValue() throw; the
	// fallback default is used instead.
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
	// Starting from the indent that dumpBeanNode passes in, the text reads "\n  LazyInitialize\n
	// \t" followed by true or false.
	str.append(indent);
	str.append("LazyInitialize");	// NOI18N
	str.append(indent + "\t");	// NOI18N
		str.append((isLazyInitialize()?"true":"false"));
	this.dumpAttributes(LAZY_INITIALIZE, 0, str, indent);

    }
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("DataValueProperty\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }

};
