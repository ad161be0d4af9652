/*
 * Holds one enterprise-bean entry as a schema2beans BaseBean, with thirteen single-valued
 * properties: seven strings and six nested descriptor beans. The constructor registers each
 * property with createProperty, pairing a hyphenated element name with a property-name constant, a
 * flag value and a Java type. Every getter and setter then reads or writes through the base
 * class's getValue/setValue, keyed by the same constant. All instances share the static comparator
 * list and the lazily loaded Class caches. dump and dumpBeanNode render the properties as indented
 * text, in the same fixed order used at registration.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;

public class WeblogicEnterpriseBean extends org.netbeans.modules.schema2beans.BaseBean 
{

	/**
	 * One list shared by every instance and handed to the superclass in each constructor, so
	 * addComparator/removeComparator affect all beans of this type, including ones already built.
	 */
	static Vector comparators = new Vector();
	static public final String EJB_NAME = "EjbName";	// NOI18N
	static public final String ENTITY_DESCRIPTOR = "EntityDescriptor";	// NOI18N
	static public final String STATELESS_SESSION_DESCRIPTOR = "StatelessSessionDescriptor";	// NOI18N
	static public final String STATEFUL_SESSION_DESCRIPTOR = "StatefulSessionDescriptor";	// NOI18N
	static public final String MESSAGE_DRIVEN_DESCRIPTOR = "MessageDrivenDescriptor";	// NOI18N
	static public final String TRANSACTION_DESCRIPTOR = "TransactionDescriptor";	// NOI18N
	static public final String IIOP_SECURITY_DESCRIPTOR = "IiopSecurityDescriptor";	// NOI18N
	static public final String REFERENCE_DESCRIPTOR = "ReferenceDescriptor";	// NOI18N
	static public final String ENABLE_CALL_BY_REFERENCE = "EnableCallByReference";	// NOI18N
	static public final String CLIENTS_ON_SAME_SERVER = "ClientsOnSameServer";	// NOI18N
	static public final String RUN_AS_IDENTITY_PRINCIPAL = "RunAsIdentityPrincipal";	// NOI18N
	static public final String JNDI_NAME = "JndiName";	// NOI18N
	static public final String LOCAL_JNDI_NAME = "LocalJndiName";	// NOI18N
	
	/**
	 * Cached Class objects, filled on first use by the constructor's ternaries so later
	 * constructions skip Class.forName; stringClass is reused by all seven string properties.
	 */
	static Class  stringClass = null;
	static Class  entityDescriptorClass = null;
	static Class  statelessSessionDescriptorClass = null;
	static Class  statefulSessionDescriptorClass = null;
	static Class  messageDrivenDescriptorClass = null;
	static Class  transactionDescriptorClass = null;
	static Class  iiopSecurityDescriptorClass = null;
	static Class  referenceDescriptorClass = null;
	/**
	 * Delegates with the library's default-values option so both constructors follow one setup
	 * path.
	 */
	public WeblogicEnterpriseBean() 
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public WeblogicEnterpriseBean(int options)
	{
		// Registration must happen before any accessor runs, because setValue/getValue look
		// properties up by the name constants given here.
		super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		// The flag value differs between groups of properties: the four descriptors whose setters
		// are commented as mandatory share one value, and the three optional descriptors share
		// another.
		createProperty("ejb-name", 
						EJB_NAME, 
						65824, 
						(stringClass = (stringClass != null ? stringClass : loadClass("java.lang.String"))));
		createProperty("entity-descriptor", 
						ENTITY_DESCRIPTOR, 
						66082, 
						(entityDescriptorClass = (entityDescriptorClass != null ? entityDescriptorClass : loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityDescriptor"))));
		createProperty("stateless-session-descriptor", 
						STATELESS_SESSION_DESCRIPTOR, 
						66082, 
						(statelessSessionDescriptorClass = (statelessSessionDescriptorClass != null ? statelessSessionDescriptorClass : loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatelessSessionDescriptor"))));
		createProperty("stateful-session-descriptor", 
						STATEFUL_SESSION_DESCRIPTOR, 
						66082, 
						(statefulSessionDescriptorClass = (statefulSessionDescriptorClass != null ? statefulSessionDescriptorClass : loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatefulSessionDescriptor"))));
		createProperty("message-driven-descriptor", 
						MESSAGE_DRIVEN_DESCRIPTOR, 
						66082, 
						(messageDrivenDescriptorClass = (messageDrivenDescriptorClass != null ? messageDrivenDescriptorClass : loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.MessageDrivenDescriptor"))));
		createProperty("transaction-descriptor", 
						TRANSACTION_DESCRIPTOR, 
						66064, 
						(transactionDescriptorClass = (transactionDescriptorClass != null ? transactionDescriptorClass : loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.TransactionDescriptor"))));
		createProperty("iiop-security-descriptor", 
						IIOP_SECURITY_DESCRIPTOR, 
						66064, 
						(iiopSecurityDescriptorClass = (iiopSecurityDescriptorClass != null ? iiopSecurityDescriptorClass : loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.IiopSecurityDescriptor"))));
		createProperty("reference-descriptor", 
						REFERENCE_DESCRIPTOR, 
						66064, 
						(referenceDescriptorClass = (referenceDescriptorClass != null ? referenceDescriptorClass : loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ReferenceDescriptor"))));
		// Same registration pattern as ejb-name, with a different flag value and the shared cached
		// String class.
		createProperty("enable-call-by-reference", 
						ENABLE_CALL_BY_REFERENCE, 
						65808, 
						(stringClass = (stringClass != null ? stringClass : loadClass("java.lang.String"))));
		createProperty("clients-on-same-server", 
						CLIENTS_ON_SAME_SERVER, 
						65808, 
						(stringClass = (stringClass != null ? stringClass : loadClass("java.lang.String"))));
		createProperty("run-as-identity-principal", 
						RUN_AS_IDENTITY_PRINCIPAL, 
						65808, 
						(stringClass = (stringClass != null ? stringClass : loadClass("java.lang.String"))));
		createProperty("jndi-name", 
						JNDI_NAME, 
						65808, 
						(stringClass = (stringClass != null ? stringClass : loadClass("java.lang.String"))));
		createProperty("local-jndi-name", 
						LOCAL_JNDI_NAME, 
						65808, 
						(stringClass = (stringClass != null ? stringClass : loadClass("java.lang.String"))));
		// Runs last, after all properties exist, so anything done in initialize can already use
		// them.
		this.initialize(options);
	}

	/**
	 * Empty hook with package access; the options value passed in from the constructor is not
	 * used.
	 */
	void initialize(int options)
	{
	}

	// This attribute is mandatory
	public void setEjbName(String value) 
	{
		// EJB_NAME must match the name registered in the constructor; a different string would not
		// address this property.
		setValue(EJB_NAME, value);
	}

	public String getEjbName()
	{
		// Casts to String because the property was registered with the String class. The cast
		// depends on the base class returning that type for this key.
		return (String)getValue(EJB_NAME);
	}

	// This attribute is mandatory
	public void setEntityDescriptor(EntityDescriptor value) 
	{
		setValue(ENTITY_DESCRIPTOR, value);
	}

	public EntityDescriptor getEntityDescriptor()
	{
		// dump calls this getter and handles a null result, printing a null marker, so callers
		// should also expect null when nothing has been set.
		return (EntityDescriptor)getValue(ENTITY_DESCRIPTOR);
	}

	// This attribute is mandatory
	public void setStatelessSessionDescriptor(StatelessSessionDescriptor value) 
	{
		setValue(STATELESS_SESSION_DESCRIPTOR, value);
	}

	public StatelessSessionDescriptor getStatelessSessionDescriptor()
	{
		return (StatelessSessionDescriptor)getValue(STATELESS_SESSION_DESCRIPTOR);
	}

	// This attribute is mandatory
	public void setStatefulSessionDescriptor(StatefulSessionDescriptor value) 
	{
		setValue(STATEFUL_SESSION_DESCRIPTOR, value);
	}

	public StatefulSessionDescriptor getStatefulSessionDescriptor()
	{
		return (StatefulSessionDescriptor)getValue(STATEFUL_SESSION_DESCRIPTOR);
	}

	// This attribute is mandatory
	public void setMessageDrivenDescriptor(MessageDrivenDescriptor value) 
	{
		setValue(MESSAGE_DRIVEN_DESCRIPTOR, value);
	}

	public MessageDrivenDescriptor getMessageDrivenDescriptor()
	{
		return (MessageDrivenDescriptor)getValue(MESSAGE_DRIVEN_DESCRIPTOR);
	}

	// This attribute is optional
	public void setTransactionDescriptor(TransactionDescriptor value) 
	{
		setValue(TRANSACTION_DESCRIPTOR, value);
	}

	public TransactionDescriptor getTransactionDescriptor()
	{
		return (TransactionDescriptor)getValue(TRANSACTION_DESCRIPTOR);
	}

	// This attribute is optional
	public void setIiopSecurityDescriptor(IiopSecurityDescriptor value) 
	{
		setValue(IIOP_SECURITY_DESCRIPTOR, value);
	}

	public IiopSecurityDescriptor getIiopSecurityDescriptor()
	{
		return (IiopSecurityDescriptor)getValue(IIOP_SECURITY_DESCRIPTOR);
	}

	// This attribute is optional
	public void setReferenceDescriptor(ReferenceDescriptor value) 
	{
		setValue(REFERENCE_DESCRIPTOR, value);
	}

	public ReferenceDescriptor getReferenceDescriptor()
	{
		return (ReferenceDescriptor)getValue(REFERENCE_DESCRIPTOR);
	}

	// This attribute is optional
	public void setEnableCallByReference(String value) 
	{
		setValue(ENABLE_CALL_BY_REFERENCE, value);
	}

	public String getEnableCallByReference()
	{
		return (String)getValue(ENABLE_CALL_BY_REFERENCE);
	}

	// This attribute is optional
	public void setClientsOnSameServer(String value) 
	{
		setValue(CLIENTS_ON_SAME_SERVER, value);
	}

	public String getClientsOnSameServer()
	{
		return (String)getValue(CLIENTS_ON_SAME_SERVER);
	}

	// This attribute is optional
	public void setRunAsIdentityPrincipal(String value) 
	{
		setValue(RUN_AS_IDENTITY_PRINCIPAL, value);
	}

	public String getRunAsIdentityPrincipal()
	{
		return (String)getValue(RUN_AS_IDENTITY_PRINCIPAL);
	}

	// This attribute is optional
	public void setJndiName(String value) 
	{
		setValue(JNDI_NAME, value);
	}

	public String getJndiName()
	{
		return (String)getValue(JNDI_NAME);
	}

	// This attribute is optional
	public void setLocalJndiName(String value) 
	{
		setValue(LOCAL_JNDI_NAME, value);
	}

	public String getLocalJndiName()
	{
		return (String)getValue(LOCAL_JNDI_NAME);
	}

	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		// Vector is synchronized, so additions from several threads do not corrupt the list, but
		// the change reaches every instance through the shared field.
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		// Removal relies on Vector.remove(Object), which drops only the first element equal to c
		// and does nothing if c is absent.
		comparators.remove(c);
	}

	/**
	 * Empty body, so calling it never throws and does not check that the properties commented as
	 * mandatory are set.
	 */
	public void validate() throws org.netbeans.modules.schema2beans.ValidateException
	{
	}

	/**
	 * Appends each property in registration order. A string property becomes its name, then indent
	 * plus a tab and the trimmed value in angle brackets, then a newline. A descriptor property
	 * becomes its name followed by the child's own dump, one tab deeper. Example: indent "\n  "
	 * and an ejb-name of " Foo " produce "\n  EjbName\n  \t<Foo>\n".
	 */
	public void dump(StringBuffer str, String indent)
	{
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("EjbName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getEjbName();
		// A null value prints the literal "null" instead of throwing on trim; trim removes
		// surrounding whitespace only in this text output, not in the stored value.
		str.append((s == null) ? "null":s.trim());
		str.append(">\n");
		// Index 0 is passed because every property here holds a single value.
		this.dumpAttributes(EJB_NAME, 0, str, indent);
		str.append(indent);
		str.append("EntityDescriptor");	// NOI18N
		n = getEntityDescriptor();
		// Recursing with indent plus a tab nests the child's lines under this property's name.
		if(n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(ENTITY_DESCRIPTOR, 0, str, indent);
		str.append(indent);
		str.append("StatelessSessionDescriptor");	// NOI18N
		n = getStatelessSessionDescriptor();
		if(n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(STATELESS_SESSION_DESCRIPTOR, 0, str, indent);
		str.append(indent);
		str.append("StatefulSessionDescriptor");	// NOI18N
		n = getStatefulSessionDescriptor();
		if(n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(STATEFUL_SESSION_DESCRIPTOR, 0, str, indent);
		str.append(indent);
		str.append("MessageDrivenDescriptor");	// NOI18N
		n = getMessageDrivenDescriptor();
		if(n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(MESSAGE_DRIVEN_DESCRIPTOR, 0, str, indent);
		str.append(indent);
		str.append("TransactionDescriptor");	// NOI18N
		n = getTransactionDescriptor();
		if(n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(TRANSACTION_DESCRIPTOR, 0, str, indent);
		str.append(indent);
		str.append("IiopSecurityDescriptor");	// NOI18N
		n = getIiopSecurityDescriptor();
		if(n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(IIOP_SECURITY_DESCRIPTOR, 0, str, indent);
		str.append(indent);
		str.append("ReferenceDescriptor");	// NOI18N
		n = getReferenceDescriptor();
		if(n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(REFERENCE_DESCRIPTOR, 0, str, indent);
		str.append(indent);
		str.append("EnableCallByReference");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getEnableCallByReference();
		// Same null-safe, trimmed rendering as the ejb-name entry.
		str.append((s == null) ? "null":s.trim());
		str.append(">\n");
		this.dumpAttributes(ENABLE_CALL_BY_REFERENCE, 0, str, indent);
		str.append(indent);
		str.append("ClientsOnSameServer");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getClientsOnSameServer();
		str.append((s == null) ? "null":s.trim());
		str.append(">\n");
		this.dumpAttributes(CLIENTS_ON_SAME_SERVER, 0, str, indent);
		str.append(indent);
		str.append("RunAsIdentityPrincipal");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getRunAsIdentityPrincipal();
		str.append((s == null) ? "null":s.trim());
		str.append(">\n");
		this.dumpAttributes(RUN_AS_IDENTITY_PRINCIPAL, 0, str, indent);
		str.append(indent);
		str.append("JndiName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getJndiName();
		str.append((s == null) ? "null":s.trim());
		str.append(">\n");
		this.dumpAttributes(JNDI_NAME, 0, str, indent);
		str.append(indent);
		str.append("LocalJndiName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = getLocalJndiName();
		str.append((s == null) ? "null":s.trim());
		str.append(">\n");
		this.dumpAttributes(LOCAL_JNDI_NAME, 0, str, indent);
	}
	/**
	 * Returns a header line plus the full dump. The indent "\n  " begins with a newline, so each
	 * property name starts on a new line indented by two spaces.
	 */
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("WeblogicEnterpriseBean\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError. Because that is an
	 * Error, the constructor can call this inside field initializers without declaring an
	 * exception, and a missing descriptor class fails construction immediately.
	 */
	static Class loadClass(String className)
	{
		try
		{
			// Class.forName uses the class loader that loaded this class, so each descriptor class
			// must be visible to that loader.
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
