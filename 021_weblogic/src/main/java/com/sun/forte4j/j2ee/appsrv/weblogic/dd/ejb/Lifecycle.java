package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Lifecycle extends BaseBean
{

	/**
	 * Shared by all Lifecycle instances, so adding or removing a comparator affects every one of
	 * them.
	 */
	static Vector comparators = new Vector();
	public static final String PASSIVATION_STRATEGY = "PassivationStrategy";	// NOI18N

	static Class class$java$lang$String;

	public Lifecycle()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public Lifecycle(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Register each property with its XML element name, cardinality/type flags and value class
		this.createProperty("passivation-strategy", "PassivationStrategy", 65808,
			class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
			: class$java$lang$String);	// NOI18N
		// Called after passivation-strategy is registered. The options reach only this hook.
		initialize(options);
	}

	void initialize(int options)
	{
	}

	// Setting the value of a simple element of a simple type
	public void setPassivationStrategy(String value)
	{
		this.setValue("PassivationStrategy", value);	// NOI18N
	}

	// Return the value of a simple element of a simple type
	public String getPassivationStrategy()
	{
		// The cast relies on the property being registered with java.lang.String.
		return (String) this.getValue("PassivationStrategy");	// NOI18N
	}

	// Add a comparator to the list of comparators
	public static void addComparator(BeanComparator comparator)
	{
		comparators.add(comparator);
	}

	public static void removeComparator(BeanComparator comparator)
	{
		comparators.remove(comparator);
	}

	public void validate() throws ValidateException
	{
	}

	public void dump(StringBuffer str, String indent)
	{
		String s;
		str.append(indent);
		str.append("PassivationStrategy");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getPassivationStrategy();
		// An unset strategy prints null without brackets' content, while an empty string prints as
		// "<>".
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("PassivationStrategy", 0, str, indent);	// NOI18N
	}

	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		// With the "\n  " indent, the output starts "Lifecycle\n\n  PassivationStrategy\n  \t<".
		str.append("Lifecycle\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	static Class class$(String className)
	{
		try
		{
			return Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
