package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/** A class that describes the transaction-descriptor element.
 * The following describes document structures.
 * <pre>
 *  &lt;!ELEMENT  transaction-descriptor (trans-timeout-seconds?)>
 *  &lt;!ELEMENT  trans-timeout-seconds (#PCDATA)>
 * </pre>
 */
public class TransactionDescriptor extends BaseBean
{
	/**
	 * Shared by every TransactionDescriptor and passed to each new instance. The static add and
	 * remove methods change it class-wide.
	 */
	static Vector comparators = new Vector();

	/** Name of the trans-timeout-seconds property. */
	public static final String TRANS_TIMEOUT_SECONDS = "TransTimeoutSeconds";										/* NOI18N */

	/** Cached class of the string properties. */
	static Class  stringClass;

	/** Construct an empty TransactionDescriptor.
	 */
	public TransactionDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/** Construct an empty TransactionDescriptor.

	 @param options Specify options.
	 */
	public TransactionDescriptor(int options)
	{
		// The only property is trans-timeout-seconds, which is registered with the String class.
		super(comparators, new Version(1, 2, 1));

		// Properties
		createProperty("trans-timeout-seconds", 	// NOI18N
						TRANS_TIMEOUT_SECONDS,
						65808,
						stringClass = (stringClass != null) ? stringClass : loadClass("java.lang.String"));	// NOI18N
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	/** Setter for trans-timeout-seconds property.
	 * @param value property value
	 */
	public void setTransTimeoutSeconds(String value)
	{
		// The timeout is kept as text, so blank or non-numeric input is stored as given. Callers
		// needing a number must parse it themselves.
		setValue(TRANS_TIMEOUT_SECONDS, value);
	}

	/** Getter for trans-timeout-seconds property.
	 * @return property value
	 */
	public String getTransTimeoutSeconds()
	{
		return (String)getValue(TRANS_TIMEOUT_SECONDS);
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
		str.append(indent);
		str.append("TransTimeoutSeconds");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getTransTimeoutSeconds();
		// The dump trims, but the stored value does not change. For example, " 30 " is shown as
		// <30> while getTransTimeoutSeconds still returns " 30 ".
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
                this.dumpAttributes(TRANS_TIMEOUT_SECONDS, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("TransactionDescriptor\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	// Loads a class by name, turning a missing class into a NoClassDefFoundError
	static Class loadClass(String className) {
		try {
			// A missing class is turned into an Error, keeping only the message, so the
			// constructor needs no throws clause.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
