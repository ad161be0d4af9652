package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean holding an ordered list of method-param strings; QueryMethod nests it as its MethodParams
 * property.
 */
public class MethodParams extends BaseBean {

	/**
	 * Static, so one comparator list is shared by all MethodParams instances.
	 */
	static Vector comparators = new Vector();
	public static final String METHOD_PARAM = "MethodParam";	// NOI18N
    static Class class$java$lang$String;

	public MethodParams() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MethodParams(int options) {
		super(comparators, new Version(1, 2, 1));
		// method-param 
		this.createProperty("method-param", 	// NOI18N
				METHOD_PARAM, 
				65840, 
				class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String			);
		this.initialize(options);
	}

	void initialize(int options) {
	}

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

	// This attribute is an array
	public void setMethodParam(String[] value) {
		this.setValue(METHOD_PARAM, value);
	}

	public String[] getMethodParam() {
		return (String[])this.getValues(METHOD_PARAM);
	}

	// Add a new element returning its index in the list
	public int addMethodParam(String value) {
		return this.addValue(METHOD_PARAM, value);
	}

	//  Remove an element using its reference
	//  Returns the index the element had in the list
	public int removeMethodParam(String value) {
		return this.removeValue(METHOD_PARAM, value);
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

	/**
	 * Empty, so any list is accepted, including an empty one.
	 */
	public void validate() throws ValidateException	{
	}

	// Dump the content of this bean into the buffer
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("MethodParam["+this.sizeMethodParam()+"]");	// NOI18N
		// With no params the dump is only "MethodParam[0]"; each entry prints "#i:" and then its
		// trimmed value, e.g. "#0:" followed by "<int>".
		for(int i=0, _size=this.sizeMethodParam(); i<_size; i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			str.append("<");	// NOI18N
			s = this.getMethodParam(i);
			str.append((s == null) ? "null" : s.trim());	// NOI18N
			str.append(">\n");	// NOI18N
			this.dumpAttributes(METHOD_PARAM, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MethodParams\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	/**
	 * Turns a missing class into the unchecked NoClassDefFoundError with only the original
	 * message.
	 */
	static Class class$(String name) {
		try { return Class.forName(name); }
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
