/*
 * Holds two values as text properties of a schema2beans node, registered in the constructor and
 * accessed through BaseBean by name constant. Although the names describe bean counts, the values
 * are stored and returned as String, so any numeric parsing or range check falls to the caller.
 * The comparator list and class cache are static and shared by all instances.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Pool extends BaseBean 
{

	/**
	 * The one Vector given to BaseBean by every constructor, so comparators added or removed here
	 * apply to every Pool.
	 */
	static Vector comparators = new Vector();
	public static final String MAX_BEANS_IN_FREE_POOL = "MaxBeansInFreePool";	// NOI18N
	public static final String INITIAL_BEANS_IN_FREE_POOL = "InitialBeansInFreePool";	// NOI18N
	static Class stringClass;
	
	public Pool() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public Pool(int options)
	{
		// The accessors pass the constants given here as the second argument to BaseBean, so each
		// getter and setter depends on its createProperty call having registered the same string.
		super(comparators, new Version(1, 2, 1));
		// property type flags are schema2beans Common bit masks
		createProperty("max-beans-in-free-pool", 
						MAX_BEANS_IN_FREE_POOL, 
						65808,
						(stringClass == null)?(stringClass = classForName("java.lang.String")):stringClass);	// NOI18N
		createProperty("initial-beans-in-free-pool", 
						INITIAL_BEANS_IN_FREE_POOL, 
						65808,
						(stringClass == null)?(stringClass = classForName("java.lang.String")):stringClass);	// NOI18N
		this.initialize(options);
	}
	
	void initialize(int options) {
	
	}
	
	// This attribute is optional
	public void setMaxBeansInFreePool(String value) {
		this.setValue(MAX_BEANS_IN_FREE_POOL, value);
	}
	
	public String getMaxBeansInFreePool() {
		return (String)this.getValue(MAX_BEANS_IN_FREE_POOL);
	}
	
	// This attribute is optional
	public void setInitialBeansInFreePool(String value) {
		this.setValue(INITIAL_BEANS_IN_FREE_POOL, value);
	}
	
	public String getInitialBeansInFreePool() {
		return (String)this.getValue(INITIAL_BEANS_IN_FREE_POOL);
	}
	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	
	public void validate() throws ValidateException {
		
	}
	
	/**
	 * Prints both values in registration order as the indent, name, indent plus a tab and the
	 * trimmed value in angle brackets. An unset value shows as <null>, and " 5 " shows as <5>.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("MaxBeansInFreePool");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getMaxBeansInFreePool();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(MAX_BEANS_IN_FREE_POOL, 0, str, indent);
	
		str.append(indent);
		str.append("InitialBeansInFreePool");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getInitialBeansInFreePool();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(INITIAL_BEANS_IN_FREE_POOL, 0, str, indent);
	
	}

	/**
	 * The leading line break in the indent puts each property on its own line, two spaces in,
	 * below the Pool heading.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Pool\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	
	
	
	/**
	 * Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError so the
	 * constructor needs no throws clause.
	 */
	static Class classForName (String className) {
		try {
			return Class.forName (className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage());
		}
	}
	
}
