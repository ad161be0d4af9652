package org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;

public class LoginConfig extends SunBaseBean
		implements org.netbeans.modules.j2ee.sun.dd.api.common.LoginConfig 
{
	/**
	 * Shared by every LoginConfig, so adding or removing a comparator affects all instances.
	 */
	static Vector comparators = new Vector();
	private static final org.netbeans.modules.schema2beans.Version runtimeVersion = new org.netbeans.modules.schema2beans.Version(5, 0, 0);

	public LoginConfig() 
	{
		this(1);
	}

	public LoginConfig(int options)
	{
		super(comparators, runtimeVersion);
		// Properties (see root bean comments for the bean graph)
		this.initPropertyTables(2);
		this.createProperty("auth-method", 
			AUTH_METHOD, 
			65824, 
			String.class);
		this.createProperty("realm", 
			REALM, 
			65808, 
			String.class);
		this.initialize(options);
	}

	// Note: do not remove any statements present in the initialize method
	void initialize(int options) {
	}

	@Override
	public void setAuthMethod( String value) 
	{
		setValue(AUTH_METHOD, value);
	}
	@Override
	public String getAuthMethod()
	{
		return (String)getValue(AUTH_METHOD);
	}


	@Override
	public void setRealm( String value) 
	{
		setValue(REALM, value);
	}

	@Override
	public String getRealm()
	{
		return (String)getValue(REALM);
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
	 * Only auth-method is required. A null realm passes validation.
	 */
	public void validate() throws ValidateException 
	{
		boolean restrictionFailure = false;
		boolean restrictionPassed = false;
		// Validating property authMethod
		if (getAuthMethod() == null) 
		{
			throw new ValidateException("getAuthMethod() == null", ValidateException.FailureType.NULL_VALUE, "authMethod", this);
		}
		// Validating property realm
		// realm can be null!
	}



	public static final String AUTH_METHOD = "AuthMethod";	// NOI18N

	public static final String REALM = "Realm";   // NOI18N

	@Override
	public void dump(StringBuffer str, String indent)
	{
		Object o;
		str.append(indent);
		str.append("AuthMethod");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getAuthMethod();
		// A missing value prints as "null", and a present value is trimmed.
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");	// NOI18N		
		this.dumpAttributes("AuthMethod", 0, str, indent);	// NOI18N

		str.append(indent);
		str.append("Realm");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getRealm();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");	// NOI18N		
		this.dumpAttributes("Realm", 0, str, indent);	// NOI18N

	}

	/**
	* Returns the contents of this bean as a string, for debugging.
	*/
	@Override
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("LoginConfig\n");	// NOI18N
		// The leading newline in the indent starts each property on its own line.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}


}
