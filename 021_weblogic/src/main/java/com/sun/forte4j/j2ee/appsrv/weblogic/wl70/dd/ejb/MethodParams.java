package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class MethodParams extends BaseBean
{

	static Vector comparators = new Vector();
	public static final String METHOD_PARAM = "MethodParam";	// NOI18N

	public MethodParams() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Holds a single repeated String element. An empty list is valid, and all access goes through
	 * an index or the whole array.
	 */
	public MethodParams(int options)
	{
		super(comparators, new Version(1, 2, 1));
            // attributes
		this.createProperty("method-param", 
			METHOD_PARAM, 
			65840,
			stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);	// NOI18N
		this.initialize(options);
	}

	// This attribute is an array, possibly empty
	public void setMethodParam(int index, String value) {
		this.setValue(METHOD_PARAM, index, value);
	}

	public String getMethodParam(int index) {
		return (String)this.getValue(METHOD_PARAM, index);
	}

	// Return the number of properties
	public int sizeMethodParam() {
		return this.size(METHOD_PARAM);
	}

	// This attribute is an array, possibly empty
	public void setMethodParam(String[] value) {
		this.setValue(METHOD_PARAM, value);
	}

	/**
	 * The cast holds because the property was registered with String as its type. Changing that
	 * type breaks this cast.
	 */
	public String[] getMethodParam() {
		return (String[])this.getValues(METHOD_PARAM);
	}

	// Add a new element returning its index in the list
	public int addMethodParam(String value) {
		return this.addValue(METHOD_PARAM, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeMethodParam(String value) {
		return this.removeValue(METHOD_PARAM, value);
	}

	void initialize(int options)
	{
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException
	{
	}

	/**
	 * With params "int" and "long", this prints "MethodParam[2]", then "#0:" and "<int>", then
	 * "#1:" and "<long>", each after the indent. An empty list prints only "MethodParam[0]".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("MethodParam[" + this.sizeMethodParam() + "]");	// NOI18N
		for(int i=0; i<this.sizeMethodParam(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#" + i + ":");	// NOI18N
			str.append(indent + "\t");	// NOI18N
			str.append("<");	// NOI18N
			s = this.getMethodParam(i);
			str.append((s == null) ? "null" : s.trim());	// NOI18N
			str.append(">\n");	// NOI18N
			// Attributes are looked up per element index, not at index 0 as in single-valued
			// fields.
			this.dumpAttributes(METHOD_PARAM, i, str, indent);
		}

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MethodParams\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	static Class stringClass;
}
