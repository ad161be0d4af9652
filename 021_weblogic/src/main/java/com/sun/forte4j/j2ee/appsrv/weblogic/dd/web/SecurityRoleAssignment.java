package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean pairing one role name with a list of principal names.
 */
public class SecurityRoleAssignment extends BaseBean 
{
	/**
	 * One Vector per class, given to every instance's BaseBean, so comparator changes reach all
	 * instances.
	 */
	static Vector comparators = new Vector();
	public static final String ROLE_NAME = "RoleName";	// NOI18N
	public static final String PRINCIPAL_NAME = "PrincipalName";	// NOI18N

	/**
	 * Set by the first createProperty call of the first construction; later calls reuse it.
	 */
	static Class stringClass;

	public SecurityRoleAssignment() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityRoleAssignment(int options)
	{
		super(comparators, new Version(1, 2, 1));
		this.createProperty("role-name", "RoleName", 
			65824, 
			stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
		// The flag value differs from role-name's. Principal-name is the only one of the two with
		// indexed, size, add and remove accessors.
		this.createProperty("principal-name", "PrincipalName", 
			65856, 
			stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
		// Runs after both properties exist; options goes nowhere else.
		this.initialize(options);
	}

	public void setRoleName(String value) 
	{
		this.setValue(ROLE_NAME, value);
	}

	public String getRoleName()
	{
		return (String)this.getValue(ROLE_NAME);
	}

	// This attribute is an array
	public void setPrincipalName(int index, String value) 
	{
		this.setValue(PRINCIPAL_NAME, index, value);
	}

	public String getPrincipalName(int index)
	{
		return (String)this.getValue(PRINCIPAL_NAME, index);
	}

	// Return the number of elements
	public int sizePrincipalName()
	{
		return this.size(PRINCIPAL_NAME);
	}

	// This attribute is an array
	public void setPrincipalName(String[] value) 
	{
		this.setValue(PRINCIPAL_NAME, (String[]) value);
	}

	public String[] getPrincipalName()
	{
		return (String[]) this.getValues(PRINCIPAL_NAME);
	}

	// Add a new element returning its index in the list
	public int addPrincipalName(String value)
	{
		int positionZeroBased = this.addValue(PRINCIPAL_NAME, value);
		return positionZeroBased;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removePrincipalName(String value)
	{
		return this.removeValue(PRINCIPAL_NAME, value);
	}

	static public void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	static public void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	* Validation method. This bean has no restrictions to check.
	* 
	* @throws ValidateException
	*/
	public void validate()
		throws ValidateException
	{
	}

	//
	// Dump the content of this bean into the given buffer
	//
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append(ROLE_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = this.getRoleName();
		// An unset role prints as "<null>"; a set one is trimmed before printing.
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(ROLE_NAME, 0, str, indent);

		str.append(indent);
		// Prints the count, e.g. "PrincipalName[3]", then each entry as "#i:" followed by its
		// trimmed value in angle brackets. A null entry prints "<null>".
		str.append(PRINCIPAL_NAME+"["+this.sizePrincipalName()+"]");
		for(int i=0; i<sizePrincipalName(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			str.append("<");
			s = this.getPrincipalName(i);
			str.append((s == null) ? "null" : s.trim());
			str.append(">\n");
			// Attributes are dumped per index, so each follows the entry it belongs to.
			this.dumpAttributes(PRINCIPAL_NAME, i, str, indent);
		}
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SecurityRoleAssignment\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

	/**
	 * @throws NoClassDefFoundError
	 * @see java.lang.Class#forName(String)
	 * @param classFullName
	 * @return Class
	*/
	static Class classForName(String classFullName) {
		Class theClass = null;
		try {
			theClass = Class.forName(classFullName);
		} catch (java.lang.ClassNotFoundException e) {
			// Rethrown as an Error so the constructor needs no throws clause; only the message
			// survives.
			throw new NoClassDefFoundError(e.getMessage());
		}
		return theClass;
	}


	// Hook to get user defined initialization code
	void initialize(int options)
	{
	}

}
