/*
 * Describes a query method as a schema2beans bean: a method-name string plus a method-params
 * property whose value is a nested MethodParams bean. The constructor registers both properties
 * with their Class objects, and the accessors read and write them through BaseBean. dump prints
 * the name and then recurses into the nested bean.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class QueryMethod extends BaseBean {

	/**
	 * One Vector serves every QueryMethod instance, and each constructor passes it to BaseBean.
	 */
	static Vector comparators = new Vector();
	public static final String METHOD_NAME = "MethodName";	// NOI18N
	public static final String METHOD_PARAMS = "MethodParams";	// NOI18N
    static Class class$java$lang$String;
    /**
     * Caches the MethodParams Class object the same way as the String cache; class$ fills it on
     * first construction.
     */
    static Class class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$MethodParams;

	public QueryMethod() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public QueryMethod(int options) {
		super(comparators, new Version(1, 2, 1));
		// method-name 
		this.createProperty("method-name", 	// NOI18N
				METHOD_NAME, 
				65824, 
				class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String			);
		// method-params 
		this.createProperty("method-params", 	// NOI18N
				METHOD_PARAMS, 
				66080, 
				class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$MethodParams == null ? (class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$MethodParams = class$("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.MethodParams")) : class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$MethodParams		);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is mandatory
	public void setMethodName(String value) {
		this.setValue(METHOD_NAME, value);
	}

	public String getMethodName() {
		return (String)this.getValue(METHOD_NAME);
	}

	// This attribute is mandatory
	public void setMethodParams(MethodParams value)	{
		this.setValue(METHOD_PARAMS, value);
	}

	public MethodParams getMethodParams() {
		return (MethodParams)this.getValue(METHOD_PARAMS);
	}

	/**
	Registers a comparator to be used when comparing values
	*/
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	/**
	Removes a comparator
	*/
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException	{
	}

	// Dump the content of this bean into the buffer
	public void dump(StringBuffer str, String indent){
		String s;
		Object o;
		str.append(indent);
		str.append("MethodName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getMethodName();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(METHOD_NAME, 0, str, indent);

		str.append(indent);
		str.append("MethodParams");	// NOI18N
		// The nested bean dumps itself one tab deeper, so its properties appear beneath the
		// MethodParams label; when none has been set, the text null is written instead, so dump is
		// never called on null.
		o = this.getMethodParams();
		if(o != null)
		{
			BaseBean n = (BaseBean) o;
			n.dump(str, indent+"\t");	// NOI18N
		} else
			str.append(indent+"\tnull");	// NOI18N
		// Attributes are dumped at index 0 after the nested content, whether or not a value is
		// present.
		this.dumpAttributes(METHOD_PARAMS, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("QueryMethod\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	static Class class$(String name) {
		try { return Class.forName(name); }
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
