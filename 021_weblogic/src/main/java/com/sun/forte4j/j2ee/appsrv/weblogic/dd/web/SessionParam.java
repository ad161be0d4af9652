/*
 * Models an element holding two single string values, param-name and param-value, stored through
 * the schema2beans BaseBean property store. The constructor registers both properties first; each
 * setter and getter then reads or writes by the matching constant name. dump writes both values as
 * text, and dumpBeanNode returns that text under the class name.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class SessionParam extends BaseBean 
{
	/**
	 * A single static list passed to the BaseBean constructor of every instance; addComparator and
	 * removeComparator change this shared list.
	 */
	static Vector comparators = new Vector();
	public static final String PARAM_NAME = "ParamName";	// NOI18N
	public static final String PARAM_VALUE = "ParamValue";	// NOI18N

	/**
	 * Lazily set by the first createProperty call and reused by the second and by later instances.
	 */
	static Class stringClass;

	public SessionParam() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SessionParam(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Registration must come before any accessor call, since PARAM_NAME and PARAM_VALUE are
		// the keys the store looks values up by.
		this.createProperty("param-name", "ParamName", 
			65824, 
			stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
		this.createProperty("param-value", "ParamValue", 
			65824, 
			stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
		// Called after both properties exist; the hook here does nothing.
		this.initialize(options);
	}

	public void setParamName(String value) 
	{
		this.setValue(PARAM_NAME, value);
	}

	public String getParamName()
	{
		return (String)this.getValue(PARAM_NAME);
	}

	public void setParamValue(String value) 
	{
		this.setValue(PARAM_VALUE, value);
	}

	public String getParamValue()
	{
		return (String)this.getValue(PARAM_VALUE);
	}

	static public void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	static public void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	* Validation method. This bean has no restrictions to check.
	* 
	* @throws ValidateException
	*/
	public void validate()
		throws ValidateException
	{
	}

	//
	// Dump the content of this bean into the given buffer
	//
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append(PARAM_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = this.getParamName();
		// Null becomes the text "null"; otherwise surrounding whitespace is dropped, so " 30 "
		// prints as "<30>".
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		// Uses index 0 because each property holds only one value.
		this.dumpAttributes(PARAM_NAME, 0, str, indent);

		str.append(indent);
		str.append(PARAM_VALUE);
		str.append(indent+"\t");
		str.append("<");
		s = this.getParamValue();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(PARAM_VALUE, 0, str, indent);

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SessionParam\n");
		// Starting the indent with "\n" places each property on a new line, giving
		// "SessionParam\n\n  ParamName\n  \t<timeout>\n".
		this.dump(str, "\n  ");
		return str.toString();
	}

	/**
	 * @throws NoClassDefFoundError
	 * @see java.lang.Class#forName(String)
	 * @param classFullName
	 * @return Class
	*/
	static Class classForName(String classFullName) {
		Class theClass = null;
		try {
			theClass = Class.forName(classFullName);
		} catch (java.lang.ClassNotFoundException e) {
			// Turns the checked lookup failure into an unchecked Error, so the constructors
			// declare no exceptions.
			throw new NoClassDefFoundError(e.getMessage());
		}
		return theClass;
	}


	// Hook to get user defined initialization code
	void initialize(int options)
	{
	}

}
