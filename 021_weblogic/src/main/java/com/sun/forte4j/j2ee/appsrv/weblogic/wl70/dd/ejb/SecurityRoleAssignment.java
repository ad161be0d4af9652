/*
 * Stores one role name and a list of principal names in a BaseBean. The list has indexed,
 * whole-array, size, add and remove operations, and all reads and writes go through the base class
 * keyed by ROLE_NAME or PRINCIPAL_NAME. The constructor registers both properties before any
 * accessor can work. dump writes the role name first, then a count header, then one numbered entry
 * per principal, in list order.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class SecurityRoleAssignment extends BaseBean
{
	/**
	 * Static and shared by every SecurityRoleAssignment; each constructor hands it to the base
	 * class, so changes through addComparator or removeComparator reach all instances.
	 */
	static Vector comparators = new Vector();
	public static final String ROLE_NAME = "RoleName";	// NOI18N
	public static final String PRINCIPAL_NAME = "PrincipalName";	// NOI18N

	/**
	 * Filled once by loadClass on first construction and reused by both createProperty calls after
	 * that.
	 */
	static Class class$java$lang$String; // NOI18N


	public SecurityRoleAssignment() 
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityRoleAssignment(int options)
	{
		super(comparators, new Version(1, 2, 1));
		createProperty("role-name",	// NOI18N
						ROLE_NAME, 
						65824,
						class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String	);
		// Registered with a different flag value than role-name; the accessors below use the
		// indexed and array forms of the base-class calls for this property.
		createProperty("principal-name", 	// NOI18N
						PRINCIPAL_NAME, 
						65856,
						class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String	);
	    this.initialize(options);
	}

	void initialize(int options)
	{
	}

	public void setRoleName(String value)
	{
		setValue(ROLE_NAME, value);
	}

	public String getRoleName()
	{
		return (String)getValue(ROLE_NAME);
	}

	// This attribute is an array, possibly empty
	public void setPrincipalName(int index, String value)
	{
		setValue(PRINCIPAL_NAME, index, value);
	}

	public String getPrincipalName(int index)
	{
		return (String)getValue(PRINCIPAL_NAME, index);
	}

	// This attribute is an array, possibly empty
	public void setPrincipalName(String[] value)
	{
		setValue(PRINCIPAL_NAME, value);
	}

	public String[] getPrincipalName()
	{
		// Returns the whole list in one array; with no principals the dump below reports a count
		// of zero.
		return (String[])getValues(PRINCIPAL_NAME);
	}

	// Return the number of principal names
	public int sizePrincipalName()
	{
		return size(PRINCIPAL_NAME);
	}

	// Add a new element returning its index in the list
	public int addPrincipalName(String value)
	{
		return addValue(PRINCIPAL_NAME, value);
	}

	// Remove an element using its reference
	public int removePrincipalName(String value)
	{
		return removeValue(PRINCIPAL_NAME, value);
	}

    //
    // Common utility methods    
    //
    static public void addComparator(BeanComparator c)
    {
        comparators.add(c);
    }
    
    static public void removeComparator(BeanComparator c)
    {
        // Vector.remove drops only the first element equal to c, so a comparator added twice needs
        // two calls to remove.
        comparators.remove(c);
    }
	
	public void validate() throws ValidateException 
	{
	}

	public void dump(StringBuffer str, String indent)
	{
		String s;
		str.append(indent);
		str.append("RoleName");	// NOI18N
		s = getRoleName();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(ROLE_NAME, 0, str, indent);

		str.append(indent);
		// The header carries the count: two principals give PrincipalName[2] followed by entries
		// #0: and #1:, while an empty list writes only PrincipalName[0] and the loop body never
		// runs.
		str.append("PrincipalName["+this.sizePrincipalName()+"]");	// NOI18N
		// The size is read again on every pass, so the bound follows the list as it stands at each
		// check.
		for(int i=0; i<this.sizePrincipalName(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			str.append("<");
			// Assigns and tests in one expression; each entry is trimmed or shown as <null>, the
			// same way as the role name.
			str.append(((s = getPrincipalName(i)) == null?"null":s.trim()));
			str.append(">\n");
			// Passes the loop index so each entry's own attributes print next to it, not those of
			// entry 0.
			this.dumpAttributes(PRINCIPAL_NAME, i, str, indent);
		}
	}

   /**
    * Dumps the contents of this bean returning it in a string.
    */
    public String dumpBeanNode()
    {
		  StringBuffer str = new StringBuffer();
    	str.append("SecurityRoleAssignment\n");	// NOI18N
    	this.dump(str, "\n  ");	// NOI18N
    	return str.toString();
    }

	static Class loadClass(String classname)
	{
		try
			{
				return Class.forName(classname);
			}
			catch (ClassNotFoundException e)
			{
				// Converts the checked lookup failure into an Error, so constructors need no
				// throws clause.
				throw new NoClassDefFoundError(e.getMessage());
			}
	}
}
