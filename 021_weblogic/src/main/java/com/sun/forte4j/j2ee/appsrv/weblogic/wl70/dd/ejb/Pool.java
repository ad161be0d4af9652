/*
 * Models one XML element with two text children, max-beans-in-free-pool and
 * initial-beans-in-free-pool, stored in the schema2beans BaseBean property store under bean names.
 * The accessors read and write that store, and dump and dumpBeanNode render both values as
 * indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Pool extends BaseBean
{
	/**
	 * One static list shared by all Pool instances and passed to the base constructor;
	 * addComparator and removeComparator edit it in place.
	 */
	static Vector comparators = new Vector();
	public static final String MAX_BEANS_IN_FREE_POOL = "MaxBeansInFreePool";	// NOI18N
	public static final String INITIAL_BEANS_IN_FREE_POOL = "InitialBeansInFreePool";	// NOI18N

	static Class _elementStringClass;

	public Pool ()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public Pool (int options)
	{
		super(comparators, new Version(1, 2, 1));
		if (_elementStringClass == null)
			_elementStringClass = Pool.classForName("java.lang.String");

		// Properties
		this.createProperty("max-beans-in-free-pool", 
						MAX_BEANS_IN_FREE_POOL, 
						65808,
						_elementStringClass);
		this.createProperty("initial-beans-in-free-pool", 
						INITIAL_BEANS_IN_FREE_POOL, 
						65808,
						_elementStringClass);
		this.initialize(options);
	}

	void initialize(int options) {
	
	}

	/**
	 * Both bean counts are kept and returned as strings; nothing in this class parses or
	 * range-checks them.
	 */
	public void setMaxBeansInFreePool(String value) {
		this.setValue(MAX_BEANS_IN_FREE_POOL, value);
	}

	public String getMaxBeansInFreePool() {
		return (String)this.getValue(MAX_BEANS_IN_FREE_POOL);
	}

	public void setInitialBeansInFreePool(String value) {
		this.setValue(INITIAL_BEANS_IN_FREE_POOL, value);
	}

	public String getInitialBeansInFreePool() {
		return (String)this.getValue(INITIAL_BEANS_IN_FREE_POOL);
	}

	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	public void validate() throws ValidateException
	{

	}

	// Dump the content of this bean into str
	public void dump(StringBuffer str, String indent) {
		String s;
		str.append(indent);
		str.append("MaxBeansInFreePool");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getMaxBeansInFreePool();
		// A null value shows as the word null, and other values are trimmed only in the output:
		// with MaxBeansInFreePool set to " 5 ", the value line is the indent, a tab, <5>, newline.
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(MAX_BEANS_IN_FREE_POOL, 0, str, indent);
		str.append(indent);
		str.append("InitialBeansInFreePool");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getInitialBeansInFreePool();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(INITIAL_BEANS_IN_FREE_POOL, 0, str, indent);
	}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Pool\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	// Loads a class, failing with NoClassDefFoundError if it is missing
	static Class classForName(String name) {
		// Turns the checked ClassNotFoundException into an error, so the constructor that calls
		// this need not declare it.
		try { return Class.forName(name); }
		catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}
}
