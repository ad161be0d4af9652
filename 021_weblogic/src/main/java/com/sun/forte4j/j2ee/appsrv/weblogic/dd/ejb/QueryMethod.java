/*
 * Pairs a text method name with one MethodParams child bean in a schema2beans node. The
 * constructor registers both properties with BaseBean, and the accessors reach them through their
 * name constants. dump prints the name as bracketed text and hands the child to its own dump with
 * one more tab of indent. The class caches and comparator list are static and shared by all
 * instances.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class QueryMethod extends BaseBean 
{

	/**
	 * Every constructor passes this same Vector to BaseBean, so comparator changes apply to the
	 * whole class.
	 */
	static Vector comparators = new Vector();
	public static final String METHOD_NAME = "MethodName";	// NOI18N
	public static final String METHOD_PARAMS = "MethodParams";	// NOI18N
	static Class stringClass;
	/**
	 * Filled on the first construction. If MethodParams cannot be loaded, classForName throws
	 * NoClassDefFoundError and the constructor fails.
	 */
	static Class methodParamsClass;
	
	public QueryMethod() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public QueryMethod(int options)
	{
		// The constants passed as the second argument are the keys the accessors later hand to
		// BaseBean, so each pair must stay identical.
		super(comparators, new Version(1, 2, 1));
		// property type flags are schema2beans Common bit masks
		createProperty("method-name", 
						METHOD_NAME, 
						65824,
						(stringClass == null)?(stringClass = classForName("java.lang.String")):stringClass);	// NOI18N
		createProperty("method-params", 
						METHOD_PARAMS, 
						66080,
						(methodParamsClass == null)?(methodParamsClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MethodParams")):methodParamsClass);	// NOI18N
		this.initialize(options);
	}
	
	void initialize(int options) {
	
	}
	
	// This attribute is mandatory
	public void setMethodName(String value) {
		this.setValue(METHOD_NAME, value);
	}
	
	// This attribute is mandatory
	public String getMethodName() {
		return (String)this.getValue(METHOD_NAME);
	}
	
	// This attribute is mandatory
	public void setMethodParams(MethodParams value) {
		this.setValue(METHOD_PARAMS, value);
	}
	
	// This attribute is mandatory
	public MethodParams getMethodParams() {
		return (MethodParams)this.getValue(METHOD_PARAMS);
	}
	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	
	public void validate() throws ValidateException {
		
	}
	
	public void dump(StringBuffer str, String indent){
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("MethodName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getMethodName();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(METHOD_NAME, 0, str, indent);
	
		str.append(indent);
		str.append("MethodParams");
		// An unset child prints as a tab and null rather than being dumped, which avoids calling
		// dump on null.
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getMethodParams();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(METHOD_PARAMS, 0, str, indent);
	
	}

	/**
	 * The output starts with QueryMethod, and because the indent begins with a line break, each
	 * property starts a new line indented two spaces.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("QueryMethod\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	
	
	
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so the constructor
	 * can resolve classes inline.
	 */
	static Class classForName (String className) {
		try {
			return Class.forName (className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage());
		}
	}
	
}
