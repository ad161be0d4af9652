/*
 * Holds five optional text settings about capacity and shrinking as schema2beans BaseBean
 * properties. The constructor registers each under an XML element name and a bean property name.
 * The paired accessors go through BaseBean's setValue and getValue using that name, and dump
 * renders all five in registration order. Comparators are kept in a static list shared across all
 * instances.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class SizeParams extends BaseBean
{
	
	
	/**
	 * Shared by every SizeParams instance and handed to each BaseBean constructor, so adding or
	 * removing a comparator affects the whole class.
	 */
	static Vector comparators = new Vector();


	/**
	 * Bean property keys used by the accessors, dump and dumpAttributes; the XML element names
	 * they pair with are set in the constructor.
	 */
	public final static String INITIAL_CAPACITY = "InitialCapacity";	// NOI18N
		
	public final static String MAX_CAPACITY = "MaxCapacity";	// NOI18N
		
	public final static String CAPACITY_INCREMENT = "CapacityIncrement";	// NOI18N
		
	public final static String SHRINKING_ENABLED = "ShrinkingEnabled";	// NOI18N
		
	public final static String SHRINK_PERIOD_MINUTES = "ShrinkPeriodMinutes";	// NOI18N
		

	public SizeParams() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SizeParams(int options)
	{
		// The capacities and the shrink period are all stored as String. No numeric range, and no
		// ordering between initial and maximum capacity, is enforced in this class.
		super(comparators, new Version(1, 2, 1));
		// 65808: schema2beans property type flags for a single optional string key
		createProperty("initial-capacity", 
			INITIAL_CAPACITY, 
			65808,
			String.class);
		createProperty("max-capacity", 
			MAX_CAPACITY, 
			65808,
			String.class);
		createProperty("capacity-increment", 
			CAPACITY_INCREMENT, 
			65808,
			String.class);
		createProperty("shrinking-enabled", 
			SHRINKING_ENABLED, 
			65808,
			String.class);
		createProperty("shrink-period-minutes", 
			SHRINK_PERIOD_MINUTES, 
			65808,
			String.class);
		// initialize has an empty body, so the options value has no effect here.
		this.initialize(options);
	}


	void initialize(int options)
	{
	}


	public void setInitialCapacity(String value) {
		setValue(INITIAL_CAPACITY, value);
	}

	/**
	 * The cast holds because every property was registered with String.class.
	 */
	public String getInitialCapacity() {
		return (String)getValue(INITIAL_CAPACITY);
	}


	public void setMaxCapacity(String value) {
		setValue(MAX_CAPACITY, value);
	}

	public String getMaxCapacity() {
		return (String)getValue(MAX_CAPACITY);
	}


	public void setCapacityIncrement(String value) {
		setValue(CAPACITY_INCREMENT, value);
	}

	public String getCapacityIncrement() {
		return (String)getValue(CAPACITY_INCREMENT);
	}


	public void setShrinkingEnabled(String value) {
		setValue(SHRINKING_ENABLED, value);
	}

	public String getShrinkingEnabled() {
		return (String)getValue(SHRINKING_ENABLED);
	}


	public void setShrinkPeriodMinutes(String value) {
		setValue(SHRINK_PERIOD_MINUTES, value);
	}

	public String getShrinkPeriodMinutes() {
		return (String)getValue(SHRINK_PERIOD_MINUTES);
	}


	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}


	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}


	/**
	 * Performs no checks, so an initial capacity of 50 with a maximum capacity of 10 passes
	 * without error.
	 */
	public void validate() throws ValidateException
	{
	}
	
	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		// For indent "\n  " and a maximum capacity of "100", the second section writes "\n
		// MaxCapacity\n  \t<100>\n" and then that property's attribute dump. Null values print as
		// <null> and blank ones as <>.
		String s;
		
		str.append(indent);
		str.append(INITIAL_CAPACITY);
		str.append(indent+"\t");
		str.append("<");
		s = getInitialCapacity();
		str.append((s==null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(INITIAL_CAPACITY, 0, str, indent);
		
		str.append(indent);
		str.append(MAX_CAPACITY);
		str.append(indent+"\t");
		str.append("<");
		s = getMaxCapacity();
		str.append((s==null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(MAX_CAPACITY, 0, str, indent);
		
		str.append(indent);
		str.append(CAPACITY_INCREMENT);
		str.append(indent+"\t");
		str.append("<");
		s = getCapacityIncrement();
		str.append((s==null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(CAPACITY_INCREMENT, 0, str, indent);
		
		str.append(indent);
		str.append(SHRINKING_ENABLED);
		str.append(indent+"\t");
		str.append("<");
		s = getShrinkingEnabled();
		str.append((s==null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(SHRINKING_ENABLED, 0, str, indent);
		
		str.append(indent);
		str.append(SHRINK_PERIOD_MINUTES);
		str.append(indent+"\t");
		str.append("<");
		s = getShrinkPeriodMinutes();
		str.append((s==null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(SHRINK_PERIOD_MINUTES, 0, str, indent);
		
	}
	public String dumpBeanNode(){
		// Writes the class name as a header line before the indented property dump.
		StringBuffer str = new StringBuffer();
		str.append("SizeParams\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
