/*
 * Represents an iiop-security-descriptor element as a schema2beans bean with one nested
 * TransportRequirements bean and two string properties. The constructor registers each XML element
 * name under a public constant. The accessors store and fetch values through BaseBean by those
 * constants. dump prints the child bean through its own dump with one extra tab, and prints each
 * string in angle brackets.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class IiopSecurityDescriptor extends BaseBean {

	/**
	 * One list shared by all instances and passed to BaseBean on each construction.
	 */
	static Vector comparators = new Vector();
	
	
	static public final String TRANSPORT_REQUIREMENTS = "TransportRequirements";	// NOI18N
	static public final String CLIENT_AUTHENTICATION = "ClientAuthentication";	// NOI18N
	static public final String IDENTITY_ASSERTION = "IdentityAssertion";	// NOI18N
	

	public IiopSecurityDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public IiopSecurityDescriptor(int options)
	{
		// The three properties must be registered before initialize runs and before any accessor
		// uses their constants.
		super(comparators, new Version(1, 2, 1));
		// The numeric flags encode the schema2beans cardinality and type of each property
		createProperty("transport-requirements", TRANSPORT_REQUIREMENTS, 
						66064, 
						TransportRequirements.class);
		createProperty("client-authentication", CLIENT_AUTHENTICATION, 
						65808, 
						String.class);
		createProperty("identity-assertion", IDENTITY_ASSERTION, 
						65808, 
						String.class);
		this.initialize(options);
	}

	public void setTransportRequirements(TransportRequirements value) {
		this.setValue(TRANSPORT_REQUIREMENTS, value);
	}

	/**
	 * The cast assumes only a TransportRequirements value was stored under this constant, which
	 * setTransportRequirements ensures.
	 */
	public TransportRequirements getTransportRequirements() {
		return (TransportRequirements)this.getValue(TRANSPORT_REQUIREMENTS);
	}

	public void setClientAuthentication(String value) {
		this.setValue(CLIENT_AUTHENTICATION, value);
	}

	public String getClientAuthentication() {
		return (String)this.getValue(CLIENT_AUTHENTICATION);
	}

	public void setIdentityAssertion(String value) {
		this.setValue(IDENTITY_ASSERTION, value);
	}

	public String getIdentityAssertion() {
		return (String)this.getValue(IDENTITY_ASSERTION);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Empty body, so no check is made and no exception is thrown.
	 */
	public void validate() throws ValidateException {
	}

	// Dump the content of this bean into the given buffer.
	public void dump(StringBuffer str, String indent)
	{
		String s;
		BaseBean n;
		str.append(indent);
		str.append("TransportRequirements");	// NOI18N
		// Null means the element is unset; the else branch then writes the tab-indented word null.
		n = (BaseBean) this.getTransportRequirements();
		if (n != null) {
			n.dump(str, indent + "\t");	// NOI18N
		}
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(TRANSPORT_REQUIREMENTS, 0, str, indent);

		str.append(indent);
		str.append("ClientAuthentication");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getClientAuthentication();
		// Whitespace is trimmed only in the output; the stored string is unchanged.
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CLIENT_AUTHENTICATION, 0, str, indent);

		str.append(indent);
		str.append("IdentityAssertion");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getIdentityAssertion();
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(IDENTITY_ASSERTION, 0, str, indent);

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("IiopSecurityDescriptor\n");	// NOI18N
		// Indent "\n  " puts each property on its own line two spaces in.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	void initialize(int options)
	{
	}

}
