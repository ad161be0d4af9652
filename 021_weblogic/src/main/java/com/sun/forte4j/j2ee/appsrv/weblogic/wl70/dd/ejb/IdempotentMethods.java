package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class IdempotentMethods extends BaseBean {

	/**
	 * Shared across all instances through the BaseBean constructor.
	 */
	static Vector comparators = new Vector();
	
	
	static public final String METHOD = "Method";	// NOI18N
	

	public IdempotentMethods() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public IdempotentMethods(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// The numeric flags encode the schema2beans cardinality and type of the property
		createProperty("method", METHOD, 
						66096, 
						Method.class);
		this.initialize(options);
	}

	public void setMethod(int index, Method value) {
		this.setValue(METHOD, index, value);
	}

	public Method getMethod(int index) {
		return (Method)this.getValue(METHOD, index);
	}

	public void setMethod(Method[] value) {
		this.setValue(METHOD, value);
	}

	public Method[] getMethod() {
		return (Method[])this.getValues(METHOD);
	}

	// Return the number of Method elements
	public int sizeMethod() {
		return this.size(METHOD);
	}

	// Add a new element returning its index in the list
	public int addMethod(Method value) {
		return this.addValue(METHOD, value);
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeMethod(Method value) {
		return this.removeValue(METHOD, value);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException {
	}

	// Dump the content of this bean into the given buffer.
	public void dump(StringBuffer str, String indent)
	{
		BaseBean n;
		str.append(indent);
		// The header shows the count, such as "Method[2]". Each entry follows as "#0:", "#1:" with
		// its nested dump one tab deeper, and a null entry prints "null".
		str.append("Method["+this.sizeMethod()+"]");	// NOI18N
		for(int i=0; i<this.sizeMethod(); i++)
		{
			str.append(indent + "\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			n = (BaseBean) this.getMethod(i);
			if (n != null) {
				n.dump(str, indent + "\t");	// NOI18N
			}
			else
				str.append(indent+"\tnull");	// NOI18N
			// Attributes are dumped per entry, so i must be the index of the entry just printed.
			this.dumpAttributes(METHOD, i, str, indent);
		}

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("IdempotentMethods\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	void initialize(int options)
	{
	}

}
