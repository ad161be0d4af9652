package org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;

public class SecurityRoleMapping extends SunBaseBean 
		implements org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping 
{
	/**
	 * Shared by every SecurityRoleMapping, so adding or removing a comparator affects all
	 * instances.
	 */
	static Vector comparators = new Vector();
	private static final org.netbeans.modules.schema2beans.Version runtimeVersion = new org.netbeans.modules.schema2beans.Version(5, 0, 0);

	public SecurityRoleMapping() 
	{
		this(1);
	}
	public SecurityRoleMapping(int options)
	{
		super(comparators, runtimeVersion);
		// Properties (see root bean comments for the bean graph)
		this.initPropertyTables(3);
		this.createProperty("role-name", 
			ROLE_NAME, 
			65824, 
			String.class);
		this.createProperty("principal-name", 
			PRINCIPAL_NAME, 
			65858, 
			String.class);
		// class-name is declared as an attribute of each principal-name element, not as a separate
		// property.
		this.createAttribute(PRINCIPAL_NAME, 
			"class-name",  // NOI18N
			"ClassName",  // NOI18N
			513, 
			null, null);  // NOI18N
		this.createProperty("group-name", 
			GROUP_NAME, 
			65858, 
			String.class);
		this.initialize(options);
	}

	// Note: do not remove any statements present in the initialize method
	void initialize(int options) {
	}

	@Override
	public void setRoleName( String value) 
	{
		setValue(ROLE_NAME, value);
	}
	@Override
	public String getRoleName()
	{
		return (String)getValue(ROLE_NAME);
	}


	@Override
	public void setPrincipalName(int index, String value) 
	{
		setValue(PRINCIPAL_NAME, index, value);
	}
	@Override
	public String getPrincipalName(int index)
	{
		return (String)getValue(PRINCIPAL_NAME, index);
	}

	// Return the number of properties
	@Override
	public int sizePrincipalName()
	{
		return size(PRINCIPAL_NAME);
	}

	@Override
	public void setPrincipalName( String[] value) 
	{
		// Replaces the whole principal-name list with the given array.
		setValue(PRINCIPAL_NAME, value); 
	}
	@Override
	public String[] getPrincipalName()
	{
		return (String[]) getValues(PRINCIPAL_NAME);
	}
	// Add a new element returning its index in the list
	@Override
	public int addPrincipalName( String value) 
	{
		int positionOfNewItem = addValue(PRINCIPAL_NAME, value);
		return positionOfNewItem;
	}
	// Remove an element using its reference
	// Returns the index the element had in the list
	@Override
	public int removePrincipalName( String value) 
	{
		return removeValue(PRINCIPAL_NAME, value);
	}




	@Override
	public void setPrincipalNameClassName(int index, String value) 
	{
		// The attribute needs an element to attach to, so an empty principal-name is added first.
		// This raises sizePrincipalName from 0 to 1, which also satisfies validate.
		if(size(PRINCIPAL_NAME) == 0) {
			addValue(PRINCIPAL_NAME, "");  // NOI18N
		}
		setAttributeValue(PRINCIPAL_NAME, index, "ClassName", value);  // NOI18N
	}

	@Override
	public String getPrincipalNameClassName(int index)
	{
		// With no principal-name present there is nothing to read the attribute from, so null is
		// returned.
		if(size(PRINCIPAL_NAME) == 0) {
			return null;
		}
		return getAttributeValue(PRINCIPAL_NAME, index,"ClassName");  // NOI18N
	}

	@Override
	public int sizePrincipalNameClassName()
	{
		// Each principal-name carries at most one class-name, so the count equals the
		// principal-name count.
		return size(PRINCIPAL_NAME);
	}



	@Override
	public void setGroupName(int index, String value) 
	{
		setValue(GROUP_NAME, index, value);
	}
	@Override
	public String getGroupName(int index)
	{
		return (String)getValue(GROUP_NAME, index);
	}

	// Return the number of properties
	@Override
	public int sizeGroupName()
	{
		return size(GROUP_NAME);
	}

	@Override
	public void setGroupName( String[] value) 
	{
		// Replaces the whole group-name list with the given array.
		setValue(GROUP_NAME, value); 
	}
	@Override
	public String[] getGroupName()
	{
		return (String[]) getValues(GROUP_NAME);
	}
	// Add a new element returning its index in the list
	@Override
	public int addGroupName( String value) 
	{
		int positionOfNewItem = addValue(GROUP_NAME, value);
		return positionOfNewItem;
	}
	// Remove an element using its reference
	// Returns the index the element had in the list
	@Override
	public int removeGroupName( String value) 
	{
		return removeValue(GROUP_NAME, value);
	}



	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}
	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}


	/**
	 * role-name is required, and at least one principal-name or group-name must be present.
	 */
	public void validate() throws ValidateException 
	{
		boolean restrictionFailure = false;
		boolean restrictionPassed = false;
		// Validating property roleName
		if (getRoleName() == null) 
		{
			throw new ValidateException("getRoleName() == null", ValidateException.FailureType.NULL_VALUE, "roleName", this);
		}

		// At least one principal-name or group-name is required

		if (sizePrincipalName() > 0) {
			restrictionPassed = true;
		}

		if (sizeGroupName() > 0) {
			restrictionPassed = true;
		}

		// Reached only when both lists are empty, so the failure is reported against
		// PrincipalName.
		if (!restrictionPassed) {
			if (sizePrincipalName() == 0)
				throw new ValidateException("required properties: " + "sizePrincipalName() == 0", ValidateException.FailureType.NULL_VALUE, "PrincipalName", this);
			if (sizeGroupName() == 0)
				throw new ValidateException("required properties: " + "sizeGroupName() == 0", ValidateException.FailureType.NULL_VALUE, "GroupName", this);
		}
	}

	public static final String ROLE_NAME = "RoleName";	// NOI18N

	public static final String PRINCIPAL_NAME = "PrincipalName";	// NOI18N

        public static final String PRINCIPALNAMECLASSNAME = "PrincipalNameClassName";	// NOI18N

	public static final String GROUP_NAME = "GroupName";	// NOI18N

	@Override
	public void dump(StringBuffer str, String indent)
	{
		Object o;
		str.append(indent);
		str.append("RoleName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getRoleName();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");	// NOI18N		
		this.dumpAttributes("RoleName", 0, str, indent);	// NOI18N

		str.append(indent);
		// The header shows the count, for example "PrincipalName[2]", followed by one numbered
		// line per entry.
		str.append("PrincipalName["+this.sizePrincipalName()+"]");	// NOI18N
		for(int i=0; i<this.sizePrincipalName(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			str.append("<");
			o = this.getPrincipalName(i);
			str.append((o==null?"null":o.toString().trim()));
			str.append(">\n");
			this.dumpAttributes("PrincipalName", i, str, indent);	// NOI18N
		}
		str.append(indent);
		str.append("GroupName["+this.sizeGroupName()+"]");	// NOI18N
		for(int i=0; i<this.sizeGroupName(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			str.append("<");
			o = this.getGroupName(i);
			str.append((o==null?"null":o.toString().trim()));
			str.append(">\n");
			this.dumpAttributes("GroupName", i, str, indent);	// NOI18N
		}

	}

	/**
	* Returns the contents of this bean as a string, for debugging.
	*/
	@Override
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SecurityRoleMapping\n");	// NOI18N
		// The leading newline in the indent starts each property on its own line.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}


}
