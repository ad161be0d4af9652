package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;

//
// This generated bean class JspDescriptor
//


public class JspDescriptor extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * One static comparator list serves the whole class; every constructor hands this same Vector
	 * to BaseBean, so addComparator and removeComparator change it for all instances.
	 */
	static Vector comparators = new Vector();
	public static final String JSP_PARAM = "JspParam";	// NOI18N
	/**
	 * Looked up on the first construction and cached for later instances.
	 */
	static java.lang.Class jspParamCls;

	public JspDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public JspDescriptor(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		// The numeric argument is the schema2beans property type flags
		this.createProperty("jsp-param", 
						JSP_PARAM, 
						66096,
						(jspParamCls == null?(jspParamCls=classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspParam")):jspParamCls));	// NOI18N
		this.initialize(options);
	}

	void initialize(int options)
	{
	}
	
	// Setting the value in a element which is an array in the bean 
	public void setJspParam(int index, JspParam value) {
		this.setValue(JSP_PARAM, index, value);
	}

	/**
	 * The index should lie between 0 and sizeJspParam() - 1; no range check is made here.
	 */
	public JspParam getJspParam(int index) {
		return (JspParam)this.getValue(JSP_PARAM, index);
	}

	// Return the number of properties
	public int sizeJspParam() {
		return this.size(JSP_PARAM);
	}

	// Setting the value in a element which is an array in the bean 
	public void setJspParam(JspParam[] value) {
		this.setValue(JSP_PARAM, value);
	}

	public JspParam[] getJspParam() {
		// The cast holds only if BaseBean builds an array of the JspParam type registered in the
		// constructor; a plain Object[] would throw ClassCastException.
		return (JspParam[]) this.getValues(JSP_PARAM);
	}

	// Add a new element returning its index in the list
	public int addJspParam(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspParam value) {
		int position = this.addValue(JSP_PARAM, value);
		return position;
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeJspParam(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspParam value) {
		return this.removeValue(JSP_PARAM, value);
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

public void validate() throws org.netbeans.modules.schema2beans.ValidateException
{
}


	/**
	 * An empty list prints only its header "JspParam[0]". Otherwise each entry follows as "#i:"
	 * plus its own dump one tab deeper, and a null slot prints as null.
	 */
	public void dump(StringBuffer str, String indent){
		org.netbeans.modules.schema2beans.BaseBean n;
		// Dump the JspParam list
		str.append(indent);
		str.append("JspParam["+this.sizeJspParam()+"]");	// NOI18N
		for(int i=0; i<this.sizeJspParam(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getJspParam(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			dumpAttributes("JspParam", i, str, indent);
		}

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("JspDescriptor\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError so the constructor
	 * needs no throws clause; the cause is not chained.
	 */
	static java.lang.Class classForName(String className) {
		  try {
		  	return java.lang.Class.forName(className);
		  } catch (java.lang.ClassNotFoundException e) {
		  	throw new java.lang.NoClassDefFoundError(
		  		e.getMessage());
		  }
	}
}
