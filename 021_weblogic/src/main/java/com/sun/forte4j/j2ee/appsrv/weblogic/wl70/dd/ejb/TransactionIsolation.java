package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/** A class that describes the transaction-isolation element.
 * The following describes document structures.
 * <pre>
 *  &lt;!ELEMENT  transaction-isolation (isolation-level, method+)>
 *  &lt;!ELEMENT  isolation-level (#PCDATA)>
 * </pre>
 */
public class TransactionIsolation extends BaseBean
{
	/**
	 * Shared by every TransactionIsolation and passed to each new instance. The static add and
	 * remove methods change it class-wide.
	 */
	static Vector comparators = new Vector();

	/** Name of the isolation-level property. */
	public static final String ISOLATION_LEVEL = "IsolationLevel";										/* NOI18N */
	/** Name of the method property. */
	public static final String METHOD = "Method";										/* NOI18N */

	/** Cached class of the string properties. */
	static Class  stringClass;
	/** Cached class of the method property. */
	static Class  methodClass;

	/** Construct an empty TransactionIsolation.
	 */
	public TransactionIsolation() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/** Construct an empty TransactionIsolation.

	 @param options Specify options.
	 */
	public TransactionIsolation(int options)
	{
		// Mirrors the DTD (isolation-level, method+). isolation-level holds one String, while
		// method is indexed and holds Method beans.
		super(comparators, new Version(1, 2, 1));

		// Properties
		createProperty("isolation-level", 	// NOI18N
						ISOLATION_LEVEL,
						65824,
						stringClass = (stringClass != null) ? stringClass : loadClass("java.lang.String"));	// NOI18N
		// The Method class is looked up by name only once and then cached in methodClass for all
		// later constructions.
		createProperty("method", 	// NOI18N
						METHOD,
						66112,
						methodClass = (methodClass != null) ? methodClass : loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Method"));	// NOI18N
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	/** Setter for isolation-level property.
	 * @param value property value
	 */
	public void setIsolationLevel(String value)
	{
		setValue(ISOLATION_LEVEL, value);
	}

	/** Getter for isolation-level property.
	 * @return property value
	 */
	public String getIsolationLevel()
	{
		return (String)getValue(ISOLATION_LEVEL);
	}

	/** Setter for method property.
	 * @param index index of the property
	 * @param value property value
	 */
	public void setMethod(int index, Method value)
	{
		setValue(METHOD, index, value);
	}

	/** Getter for method property.
	 * @param index index of the property
	 * @return property value
	 */
	public Method getMethod(int index)
	{
		// Reads the single entry at index. Use getMethod() for the whole list and sizeMethod() for
		// the count.
		return (Method)getValue(METHOD, index);
	}

	/** Setter for method property.
	 * @param value property value
	 */
	public void setMethod(Method[] value)
	{
		setValue(METHOD, value);
	}

	/** Getter for method property.
	 * @return property value
	 */
	public Method[] getMethod()
	{
		return (Method[])getValues(METHOD);
	}

	/** Return the number of method property.
	 * @return property value
	 */
	public int sizeMethod()
	{
		return size(METHOD);
	}

	/** Add a method property element.
	 * @param value property value
	 * @return index property value
	 */
	public int addMethod(Method value)
	{
		// Appends after the existing entries, so the previous indexes stay the same.
		return addValue(METHOD,value);
	}

	/** Remove a method property element.
	 * @param value property value
	 * @return index property value
	 */
	public int removeMethod(Method value)
	{
		return removeValue(METHOD, value);
	}


	/** Register a BeanComparator.
	 @param c The BeanComparator to register.
	 BeanComparator are used to compare two beans and are global to
	 this class and all its derivative classes
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	/** Unregister a BeanComparator.
	 @param c The BeanComparator to unregister.
	 */
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/** Check the value of this bean and its children, if any.
	 * @exception ValidateException
	 */
	public void validate() throws ValidateException {
	}

	/** Dump the content of this bean into the given buffer.
	 * @param str The output
	 * @param indent A string to use for indentation
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;
		str.append(indent);
		str.append("IsolationLevel");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getIsolationLevel();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
                this.dumpAttributes(ISOLATION_LEVEL, 0, str, indent);

		str.append(indent);
		// The header shows the count, and entries are then numbered from #0. For two methods, this
		// prints "Method[2]" and then entries #0 and #1.
		str.append("Method["+this.sizeMethod()+"]");	// NOI18N
		// sizeMethod is read again on every pass, so the loop always uses the current count.
		for(int i=0; i<this.sizeMethod(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = getMethod(i);
			if (n != null) n.dump(str, indent + "\t");	// NOI18N
			else str.append(indent+"\tnull");	// NOI18N
		// Despite its indentation, this line is inside the loop. It runs once per method with that
		// entry's index i.
		this.dumpAttributes(METHOD, i, str, indent);
		}

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("TransactionIsolation\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	// Loads a class by name, turning a missing class into a NoClassDefFoundError
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
