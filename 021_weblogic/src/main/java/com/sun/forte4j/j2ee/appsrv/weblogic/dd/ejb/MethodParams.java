package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Holds an ordered list of method-param strings, addressed from index 0.
 */
public class MethodParams extends BaseBean
{

	static Vector comparators = new Vector();
	public static final String METHOD_PARAM = "MethodParam";	// NOI18N

	static Class class$java$lang$String;

	public MethodParams()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public MethodParams(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Register each property with its XML element name, cardinality/type flags and value class
		this.createProperty("method-param", "MethodParam", 65840,
			class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
			: class$java$lang$String);	// NOI18N
		initialize(options);
	}

	void initialize(int options)
	{
	}

	// Setting the value of one element of an indexed property
	public void setMethodParam(int index, String value)
	{
		this.setValue("MethodParam", index, value);	// NOI18N
	}

	// Return the value of one element of an indexed property
	public String getMethodParam(int index)
	{
		return (String) this.getValue("MethodParam", index);	// NOI18N
	}

	// Setting all values of an indexed property
	public void setMethodParam(String[] value)
	{
		this.setValue("MethodParam", value);	// NOI18N
	}

	// Return all values of an indexed property
	public String[] getMethodParam()
	{
		// The cast to String[] relies on method-param being registered with java.lang.String.
		return (String[])this.getValues("MethodParam");	// NOI18N
	}

	// Return the size
	public int sizeMethodParam()
	{
		return this.size("MethodParam");	// NOI18N
	}

	public int addMethodParam(String value)
	{
		// Appends one value. The int result comes straight from addValue.
		return addValue("MethodParam", value);	// NOI18N
	}

	public int removeMethodParam(String value)
	{
		return removeValue("MethodParam", value);	// NOI18N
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
		str.append("MethodParam["+this.sizeMethodParam()+"]");	// NOI18N
		// The size is read again on each pass. Two params give the header "MethodParam[2]" and
		// then the entries "#0:" and "#1:", each followed by its trimmed value.
		for(int i=0; i<this.sizeMethodParam(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			str.append(indent+"\t");	// NOI18N
			str.append("<");	// NOI18N
			s = this.getMethodParam(i);
			str.append((s==null)?"null":s.trim());	// NOI18N
			str.append(">\n");	// NOI18N
			// Attributes are dumped per index, so each entry's attributes follow its own value.
			this.dumpAttributes("MethodParam", i, str, indent);	// NOI18N
		}
	}

	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("MethodParams\n");	// NOI18N
		// An empty list prints as "MethodParams\n\n  MethodParam[0]" with no entries.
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
