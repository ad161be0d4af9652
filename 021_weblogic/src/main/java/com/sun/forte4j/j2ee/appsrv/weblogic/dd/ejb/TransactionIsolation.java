package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class TransactionIsolation extends BaseBean
{

	/**
	 * Shared by every instance and passed to each one's base constructor, so addComparator and
	 * removeComparator affect all TransactionIsolation beans at once.
	 */
	static Vector comparators = new Vector();

	static public final String ISOLATION_LEVEL = "IsolationLevel";	// NOI18N
	static public final String METHOD = "Method";	// NOI18N

	public TransactionIsolation()
	{
		// Delegates with USE_DEFAULT_VALUES, but initialize ignores its options here, so no value
		// is filled in.
		this(Common.USE_DEFAULT_VALUES);
	}

	public TransactionIsolation(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// properties
		createProperty("isolation-level", 	// NOI18N
						ISOLATION_LEVEL, 
						65824, 
						String.class);
		createProperty("method", 	// NOI18N
						METHOD, 
						66112, 
						Method.class);
		this.initialize(options);
	}

	// Hook for setting default values; nothing to set here
	void initialize(int options)
	{

	}

	// This attribute is mandatory
	public void setIsolationLevel(String value) {
		setValue(ISOLATION_LEVEL, (String)value);
	}

	public String getIsolationLevel() {
		return (String)getValue(ISOLATION_LEVEL);
	}

	// This attribute is an array containing at least one element
	public void setMethod(int index, Method value) {
		setValue(METHOD, index, value);
	}

	public Method getMethod(int index) {
		return (Method)getValue(METHOD, index);
	}

	public void setMethod(Method[] value) {
		setValue(METHOD, value);
	}

	public Method[] getMethod() {
		return (Method[])getValues(METHOD);
	}

	// Return the number of properties
	public int sizeMethod() {
		return size(METHOD);
	}

	// Add a new element returning its index in the list
	public int addMethod(Method value) {
		return addValue(METHOD, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeMethod(Method value) {
		return removeValue(METHOD, value);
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

	// Dump the content of this bean into the buffer
	public void dump(StringBuffer str, String indent){
		
		String s;
		BaseBean n;		
		str.append(indent); 
		str.append("IsolationLevel");

		s = getIsolationLevel();
		str.append(indent+"\t");
		str.append("<");
		// A missing level prints as "null"; a present one is trimmed only in this output, and the
		// stored value is left unchanged.
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		dumpAttributes(ISOLATION_LEVEL, 0, str, indent);

		str.append(indent); 
		str.append("Method["+this.sizeMethod()+"]");
		// The size is re-read on each pass, so the loop bound follows the list as it stands at
		// every step.
		for(int i=0; i<this.sizeMethod(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) getMethod(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			dumpAttributes(METHOD, i, str, indent);
		}

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("TransactionIsolation\n");
		// The indent starts with a newline, so each section appended by dump begins on its own
		// line.
		this.dump(str, "\n  ");
		return str.toString();
	}

}
