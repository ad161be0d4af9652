/*
 * Describes a method by a string name plus an optional MethodParams child bean whose
 * implementation comes from the common model_2_1_1 package. Setters accept api interfaces and cast
 * to the concrete types before storing, and newMethodParams supplies an instance of the matching
 * type. dump prints the name as text and then recurses into the child bean, or prints null when it
 * is absent.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class QueryMethod extends SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.QueryMethod {
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);

	public static final String METHOD_NAME = "MethodName";	// NOI18N
	public static final String METHOD_PARAMS = "MethodParams";	// NOI18N

	public QueryMethod() {
		this(1);
	}

	public QueryMethod(int options)
	{
		super(comparators, runtimeVersion);
		this.initPropertyTables(2);
		this.createProperty("method-name", 	// NOI18N
			METHOD_NAME, 
			65824, 
			java.lang.String.class);
		// Unlike method-name, this property holds a bean of the common model_2_1_1 MethodParams
		// class, so only that implementation can be stored.
		this.createProperty("method-params", 	// NOI18N
			METHOD_PARAMS, 
			66080, 
			org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.MethodParams.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	/**
	 * Setter for MethodName property
	 * @param value property value
	 */
	public void setMethodName(String value)
	{
		this.setValue(METHOD_NAME, value);
	}

	/**
	 * Getter for MethodName property.
	 * @return property value
	 */
	public String getMethodName()
	{
		return (String)this.getValue(METHOD_NAME);
	}

	public void setMethodParams(org.netbeans.modules.j2ee.sun.dd.api.common.MethodParams valueInterface)
	{
		// Null passes the cast and is stored as null; a MethodParams from another implementation
		// throws ClassCastException here.
		org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.MethodParams value = (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.MethodParams) valueInterface;
		this.setValue(METHOD_PARAMS, value);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.MethodParams getMethodParams()
	{
		return (org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.MethodParams)this.getValue(METHOD_PARAMS);
	}

	public org.netbeans.modules.j2ee.sun.dd.api.common.MethodParams newMethodParams()
	{
		// Creates an unattached instance of the exact class the setter casts to; call
		// setMethodParams to attach it.
		return new org.netbeans.modules.j2ee.sun.dd.impl.common.model_2_1_1.MethodParams();
	}


	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException {

	}

	// Dump the content of this bean into the buffer
	public void dump(StringBuffer str, String indent){
		Object o;
		BaseBean n;
		str.append(indent);
		str.append("MethodName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getMethodName();
		// Trimmed for display only; an unset name prints as null.
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(METHOD_NAME, 0, str, indent);

		str.append(indent);
		str.append("MethodParams");	// NOI18N
		n = (BaseBean) this.getMethodParams();
		// When params are present the child renders itself one tab deeper; otherwise a
		// tab-indented null line is written.
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		// Attributes are dumped at index 0 because this property holds one value, not a list.
		this.dumpAttributes(METHOD_PARAMS, 0, str, indent);

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("QueryMethod\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
