/*
 * Wraps one optional text setting, profiling-enabled, in a schema2beans BaseBean with typed
 * accessors, a text dump, and a comparator list shared by all instances.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Statement extends BaseBean
{
	
	
	/**
	 * Shared by every Statement instance and handed to each BaseBean constructor, so addComparator
	 * and removeComparator affect the whole class.
	 */
	static Vector comparators = new Vector();


	public final static String PROFILING_ENABLED = "ProfilingEnabled";	// NOI18N
		

	public Statement() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Statement(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// 65808: schema2beans property type flags for a single optional string key
		createProperty("profiling-enabled", 
			PROFILING_ENABLED, 
			65808,
			String.class);
		// initialize has an empty body, so the options argument has no effect here.
		this.initialize(options);
	}


	void initialize(int options)
	{
	}


	public void setProfilingEnabled(String value) {
		setValue(PROFILING_ENABLED, value);
	}

	/**
	 * Returns the stored text as-is; no conversion to boolean is made, so "true" and "TRUE" come
	 * back unchanged.
	 */
	public String getProfilingEnabled() {
		return (String)getValue(PROFILING_ENABLED);
	}


	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}


	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}


	public void validate() throws ValidateException
	{
	}
	
	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		// A null value prints as <null>, and the value is trimmed before it is written between the
		// angle brackets.
		String s;
		
		str.append(indent);
		str.append(PROFILING_ENABLED);
		str.append(indent+"\t");
		str.append("<");
		s = getProfilingEnabled();
		str.append((s==null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(PROFILING_ENABLED, 0, str, indent);
		
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Statement\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
