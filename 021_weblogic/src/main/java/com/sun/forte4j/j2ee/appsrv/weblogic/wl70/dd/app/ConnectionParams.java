/*
 * Keeps an ordered list of Parameter beans as the only property of this bean. Indexed access,
 * whole-array replacement, size, add and remove all go through BaseBean by the PARAMETER constant,
 * so they work on one shared list. dump prints the count and then each element's own dump one tab
 * deeper.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class ConnectionParams extends BaseBean
{
	static Vector comparators = new Vector();

	public static final String PARAMETER = "Parameter";	// NOI18N

	public ConnectionParams()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public ConnectionParams(int options)
	{
		super(comparators, new Version(1, 2, 1));
		createProperty("parameter",
						PARAMETER,
						66112,
						Parameter.class);
		initialize(options);
	}

	void initialize(int options)
	{
	}

	// Setting the attributes
	public void setParameter(int index, Parameter value)
	{
			// Replaces the element at an existing position, and the index is passed straight to
			// BaseBean with no bounds check here.
			setValue(PARAMETER, index, value);
	}

	public Parameter getParameter(int index)
	{
		return (Parameter)getValue(PARAMETER, index);
	}

	// This attribute is an array
	public void setParameter(Parameter[] value)
	{
			// The array goes to setValue as Object[], which replaces the whole list in one call.
			setValue(PARAMETER, (Object[])value);
	}

	public Parameter[] getParameter()
	{
		return (Parameter[]) getValues(PARAMETER);
	}

	// Return the number of properties
	public int sizeParameter()
	{
			// This count sets the loop bound in dump.
			return size(PARAMETER);
	}

	public int addParameter(Parameter value)
	{
			return addValue(PARAMETER, value);
	}

	public int removeParameter(Parameter value)
	{
			return removeValue(PARAMETER, value);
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

	public void dump(StringBuffer str, String indent){
		// Dump the Parameter[] property.
		str.append(indent);
		// Prints the count first, so two elements give Parameter[2] followed by #0: and #1:, each
		// with that element's nested dump.
		str.append(PARAMETER+"["+this.sizeParameter()+"]");
		// sizeParameter is read again on each pass, so the loop follows the list's current size.
		for(int i=0; i<this.sizeParameter(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			BaseBean subNode = getParameter(i);
			// A null slot prints as a tab-indented null, so one empty element does not stop the
			// listing.
			if (subNode == null)
				str.append(indent + "\tnull");
			else
				subNode.dump(str, indent + "\t");
			// Attributes are dumped for each element using the loop index rather than 0.
			this.dumpAttributes(PARAMETER, i, str, indent);
		}

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ConnectionParams\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	static Class class$(String name){
		try{ return Class.forName(name); } catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage()); }
	}
}
