/*
 * Maps a role name to a list of principal names, stored as String properties on BaseBean's store.
 * role-name is read and written as one value, while principal-name is handled by indexed,
 * whole-array, size, add and remove accessors. dump prints the role followed by each principal
 * entry, numbered from zero.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class SecurityRoleAssignment extends BaseBean
{
	static Vector comparators = new Vector();
	public static final String ROLE_NAME = "RoleName";	// NOI18N
	public static final String PRINCIPAL_NAME = "PrincipalName";	// NOI18N
	static Class stringClass;

	public SecurityRoleAssignment() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityRoleAssignment(int options)
	{
		super(comparators, new Version(1, 2, 1));
		this.createProperty("role-name", 	// NOI18N
				ROLE_NAME, 
				65824, 
				stringClass == null ?
					(stringClass = classForName("java.lang.String"))
					: stringClass);
		// This registration uses a different flag value from role-name, and principal-name is the
		// property that the accessors below treat as a list.
		this.createProperty("principal-name", 	// NOI18N
				PRINCIPAL_NAME, 
				65856, 
				stringClass == null ?
					(stringClass = classForName("java.lang.String"))
					: stringClass);
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	public void setRoleName(String value) {
		this.setValue(ROLE_NAME, value);
	}

	public String getRoleName() {
		return (String)this.getValue(ROLE_NAME);
	}

	// This attribute is an array, possibly empty
	public void setPrincipalName(int index, String value)
	{
		// Writes one slot of the principal list; setPrincipalName(String[]) replaces the whole
		// list instead.
		this.setValue(PRINCIPAL_NAME, index, value);
	}

	public String getPrincipalName(int index)
	{
		return (String)this.getValue(PRINCIPAL_NAME, index);
	}

	public void setPrincipalName(String[] value)
	{
		this.setValue(PRINCIPAL_NAME, value);
	}

	public String[] getPrincipalName()
	{
		// The String[] cast depends on String being the class registered for this property.
		return (String[])this.getValues(PRINCIPAL_NAME);
	}

	// Return the number of properties
	public int sizePrincipalName()
	{
		return this.size(PRINCIPAL_NAME);
	}

	public int addPrincipalName(String value)
	{
		// Appends a principal name to the end of the list and returns the int reported by
		// BaseBean's addValue.
		return this.addValue(PRINCIPAL_NAME, value);
	}

	public int removePrincipalName(String value)
	{
		// Removes the matching principal name and returns BaseBean's int result.
		return this.removeValue(PRINCIPAL_NAME, value);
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

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append(ROLE_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = this.getRoleName();
		str.append(s==null?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(ROLE_NAME, 0, str, indent);

		str.append(indent);
		// The header shows the current count. With two principals, " alice " and null, the output
		// is "PrincipalName[2]", then "#0:" with "<alice>", then "#1:" with "<null>".
		str.append("PrincipalName["+this.sizePrincipalName()+"]");	// NOI18N
		for(int i=0; i<this.sizePrincipalName(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			str.append("<");
			s = this.getPrincipalName(i);
			// Each entry is trimmed only for display; getPrincipalName(i) still returns the stored
			// text unchanged.
			str.append(s==null?"null":s.trim());
			str.append(">\n");	// NOI18N
			// Attributes are looked up per element index, matching the list position being
			// printed.
			this.dumpAttributes(PRINCIPAL_NAME, i, str, indent);
		}

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SecurityRoleAssignment\n");
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch(ClassNotFoundException e) {
			// The checked lookup failure becomes an Error, so the constructor declares no
			// exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
