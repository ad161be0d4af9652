/*
 * Holds one enterprise-bean entry of an EJB deployment descriptor as a schema2beans node. The
 * constructor registers eleven properties with BaseBean, each keyed by one of the string
 * constants, and every typed getter and setter reads or writes through BaseBean's getValue and
 * setValue under that key. Five properties are string leaves and six hold child descriptor beans
 * of their own classes. dump and dumpBeanNode walk the same properties in constructor order to
 * build an indented text view, recursing into each child descriptor that is set.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class WeblogicEnterpriseBean extends BaseBean
{
	/**
	 * One vector shared by every instance of this class and handed to BaseBean in the constructor,
	 * so addComparator and removeComparator change the comparators passed to all instances created
	 * afterwards.
	 */
	static Vector comparators = new Vector();
	/**
	 * Each constant is the name given to createProperty and later used as the key for getValue and
	 * setValue, so the constructor and the accessors must use the same constant; the XML element
	 * names are passed separately in the constructor.
	 */
	static public final String EJB_NAME = "EjbName";	// NOI18N
	static public final String ENTITY_DESCRIPTOR = "EntityDescriptor";	// NOI18N
	static public final String STATELESS_SESSION_DESCRIPTOR = "StatelessSessionDescriptor";	// NOI18N
	static public final String STATEFUL_SESSION_DESCRIPTOR = "StatefulSessionDescriptor";	// NOI18N
	static public final String MESSAGE_DRIVEN_DESCRIPTOR = "MessageDrivenDescriptor";	// NOI18N
	static public final String TRANSACTION_DESCRIPTOR = "TransactionDescriptor";	// NOI18N
	static public final String REFERENCE_DESCRIPTOR = "ReferenceDescriptor";	// NOI18N
	static public final String ENABLE_CALL_BY_REFERENCE = "EnableCallByReference";	// NOI18N
	static public final String RUN_AS_IDENTITY_PRINCIPAL = "RunAsIdentityPrincipal";	// NOI18N
	static public final String JNDI_NAME = "JndiName";	// NOI18N
	static public final String LOCAL_JNDI_NAME = "LocalJndiName";	// NOI18N
	
	/**
	 * Uses Common.USE_DEFAULT_VALUES; the options value only reaches initialize.
	 */
	public WeblogicEnterpriseBean() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public WeblogicEnterpriseBean(int options)
	{
		// Properties must be registered before any accessor runs, because the accessors look
		// values up by the registered name. dump lists the properties in this same order, written
		// out by hand, so a new property needs an entry in both places.
		super(comparators, new Version(1, 2, 1));
		// The third argument is a flag word passed through as is. The four descriptors from entity
		// to message-driven share one value, the transaction and reference descriptors share
		// another, and the last four string leaves a third, so copy the value of a like property
		// when adding one.
		createProperty("ejb-name", 	// NOI18N
						EJB_NAME, 
						65824,
						java.lang.String.class);
		createProperty("entity-descriptor", 	// NOI18N
						ENTITY_DESCRIPTOR, 
						66082,
						EntityDescriptor.class);
		createProperty("stateless-session-descriptor", 	// NOI18N
						STATELESS_SESSION_DESCRIPTOR, 
						66082,
						StatelessSessionDescriptor.class);
		createProperty("stateful-session-descriptor", 	// NOI18N
						STATEFUL_SESSION_DESCRIPTOR, 
						66082,
						StatefulSessionDescriptor.class);
		createProperty("message-driven-descriptor", 	// NOI18N
						MESSAGE_DRIVEN_DESCRIPTOR, 
						66082,
						MessageDrivenDescriptor.class);
		createProperty("transaction-descriptor", 	// NOI18N
						TRANSACTION_DESCRIPTOR, 
						66064,
						TransactionDescriptor.class);
		createProperty("reference-descriptor", 	// NOI18N
						REFERENCE_DESCRIPTOR, 
						66064,
						ReferenceDescriptor.class);
		createProperty("enable-call-by-reference", 	// NOI18N
						ENABLE_CALL_BY_REFERENCE, 
						65808,
						java.lang.String.class);
		createProperty("run-as-identity-principal", 	// NOI18N
						RUN_AS_IDENTITY_PRINCIPAL, 
						65808,
						java.lang.String.class);
		createProperty("jndi-name", 	// NOI18N
						JNDI_NAME, 
						65808,
						java.lang.String.class);
		createProperty("local-jndi-name", 	// NOI18N
						LOCAL_JNDI_NAME, 
						65808,
						java.lang.String.class);
		// Called last so that it runs after every property is registered.
		initialize(options);
	}

	/**
	 * Its body is empty, so the options passed to the constructor change nothing.
	 */
	void initialize(int options)
	{
	}

	public void setEjbName(java.lang.String value)
	{
		this.setValue(EJB_NAME, value);
	}

	/**
	 * The cast holds because the property was registered with String.class. The result may be
	 * null, which dump prints as null.
	 */
	public java.lang.String getEjbName()
	{
		return (java.lang.String)this.getValue(EJB_NAME);
	}

	public void setEntityDescriptor(EntityDescriptor value)
	{
		this.setValue(ENTITY_DESCRIPTOR, value);
	}

	/**
	 * The cast matches the class given to createProperty. The result may be null, in which case
	 * dump writes null instead of recursing.
	 */
	public EntityDescriptor getEntityDescriptor()
	{
		return (EntityDescriptor)this.getValue(ENTITY_DESCRIPTOR);
	}

	public void setStatelessSessionDescriptor(StatelessSessionDescriptor value)
	{
		this.setValue(STATELESS_SESSION_DESCRIPTOR, value);
	}

	public StatelessSessionDescriptor getStatelessSessionDescriptor()
	{
		return (StatelessSessionDescriptor)this.getValue(STATELESS_SESSION_DESCRIPTOR);
	}

	public void setStatefulSessionDescriptor(StatefulSessionDescriptor value)
	{
		this.setValue(STATEFUL_SESSION_DESCRIPTOR, value);
	}

	public StatefulSessionDescriptor getStatefulSessionDescriptor()
	{
		return (StatefulSessionDescriptor)this.getValue(STATEFUL_SESSION_DESCRIPTOR);
	}

	public void setMessageDrivenDescriptor(MessageDrivenDescriptor value)
	{
		this.setValue(MESSAGE_DRIVEN_DESCRIPTOR, value);
	}

	public MessageDrivenDescriptor getMessageDrivenDescriptor()
	{
		return (MessageDrivenDescriptor)this.getValue(MESSAGE_DRIVEN_DESCRIPTOR);
	}

	public void setTransactionDescriptor(TransactionDescriptor value)
	{
		this.setValue(TRANSACTION_DESCRIPTOR, value);
	}

	public TransactionDescriptor getTransactionDescriptor()
	{
		return (TransactionDescriptor)this.getValue(TRANSACTION_DESCRIPTOR);
	}

	public void setReferenceDescriptor(ReferenceDescriptor value)
	{
		this.setValue(REFERENCE_DESCRIPTOR, value);
	}

	public ReferenceDescriptor getReferenceDescriptor()
	{
		return (ReferenceDescriptor)this.getValue(REFERENCE_DESCRIPTOR);
	}

	public void setEnableCallByReference(java.lang.String value)
	{
		this.setValue(ENABLE_CALL_BY_REFERENCE, value);
	}

	public java.lang.String getEnableCallByReference()
	{
		return (java.lang.String)this.getValue(ENABLE_CALL_BY_REFERENCE);
	}

	public void setRunAsIdentityPrincipal(java.lang.String value)
	{
		this.setValue(RUN_AS_IDENTITY_PRINCIPAL, value);
	}

	public java.lang.String getRunAsIdentityPrincipal()
	{
		return (java.lang.String)this.getValue(RUN_AS_IDENTITY_PRINCIPAL);
	}

	public void setJndiName(java.lang.String value)
	{
		this.setValue(JNDI_NAME, value);
	}

	public java.lang.String getJndiName()
	{
		return (java.lang.String)this.getValue(JNDI_NAME);
	}

	public void setLocalJndiName(java.lang.String value)
	{
		this.setValue(LOCAL_JNDI_NAME, value);
	}

	public java.lang.String getLocalJndiName()
	{
		return (java.lang.String)this.getValue(LOCAL_JNDI_NAME);
	}

	/**
	 * Changes the comparators for the whole class, since the vector is static. Vector's own
	 * methods are synchronized.
	 */
	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		// Removes the first element equal to c and does nothing if c is absent.
		comparators.remove(c);
	}

	// Values passed to the setters are not checked.
	public void validate() throws ValidateException
	{
	}

	/**
	 * Appends one block per property. A string leaf gets the indent and key, then the indent plus
	 * a tab and the trimmed value in angle brackets ("null" if unset), then a newline. A
	 * descriptor is dumped by its own dump with the deeper indent. For example, with indent "\n  "
	 * and ejb name " Foo ", the first block is "\n  EjbName\n  \t<Foo>\n". Each block ends with a
	 * dumpAttributes call for index 0 at the outer indent.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;
			str.append(indent);
			str.append(EJB_NAME);
		s = indent + "\t"; str.append(s);		str.append("<");
		// s is reused here: above it held the deeper indent, and now it holds the value.
		s = this.getEjbName();
		str.append((s==null?"null":s.trim())); str.append(">\n");
			this.dumpAttributes(EJB_NAME, 0, str, indent);
		str.append(indent);
		str.append(ENTITY_DESCRIPTOR);
		s = indent + "\t";
		n = this.getEntityDescriptor();
		// When the descriptor is unset, the deeper indent and the word null are appended with no
		// newline after them.
		if (n != null) n.dump(str, s);
		else str.append(s+"null");
			this.dumpAttributes(ENTITY_DESCRIPTOR, 0, str, indent);
		str.append(indent);
		str.append(STATELESS_SESSION_DESCRIPTOR);
		s = indent + "\t";
		n = this.getStatelessSessionDescriptor();
		if (n != null) n.dump(str, s);
		else str.append(s+"null");
			this.dumpAttributes(STATELESS_SESSION_DESCRIPTOR, 0, str, indent);
		str.append(indent);
		str.append(STATEFUL_SESSION_DESCRIPTOR);
		s = indent + "\t";
		n = this.getStatefulSessionDescriptor();
		if (n != null) n.dump(str, s);
		else str.append(s+"null");
			this.dumpAttributes(STATEFUL_SESSION_DESCRIPTOR, 0, str, indent);
		str.append(indent);
		str.append(MESSAGE_DRIVEN_DESCRIPTOR);
		s = indent + "\t";
		n = this.getMessageDrivenDescriptor();
		if (n != null) n.dump(str, s);
		else str.append(s+"null");
			this.dumpAttributes(MESSAGE_DRIVEN_DESCRIPTOR, 0, str, indent);
		str.append(indent);
		str.append(TRANSACTION_DESCRIPTOR);
		s = indent + "\t";
		n = this.getTransactionDescriptor();
		if (n != null) n.dump(str, s);
		else str.append(s+"null");
			this.dumpAttributes(TRANSACTION_DESCRIPTOR, 0, str, indent);
		str.append(indent);
		str.append(REFERENCE_DESCRIPTOR);
		s = indent + "\t";
		n = this.getReferenceDescriptor();
		if (n != null) n.dump(str, s);
		else str.append(s+"null");
			this.dumpAttributes(REFERENCE_DESCRIPTOR, 0, str, indent);
		str.append(indent);
		str.append(ENABLE_CALL_BY_REFERENCE);
		s = indent + "\t"; str.append(s);		str.append("<");
		s = this.getEnableCallByReference();
		str.append((s==null?"null":s.trim())); str.append(">\n");
			this.dumpAttributes(ENABLE_CALL_BY_REFERENCE, 0, str, indent);
		str.append(indent);
		str.append(RUN_AS_IDENTITY_PRINCIPAL);
		s = indent + "\t"; str.append(s);		str.append("<");
		s = this.getRunAsIdentityPrincipal();
		str.append((s==null?"null":s.trim())); str.append(">\n");
			this.dumpAttributes(RUN_AS_IDENTITY_PRINCIPAL, 0, str, indent);
		str.append(indent);
		str.append(JNDI_NAME);
		s = indent + "\t"; str.append(s);		str.append("<");
		s = this.getJndiName();
		str.append((s==null?"null":s.trim())); str.append(">\n");
			this.dumpAttributes(JNDI_NAME, 0, str, indent);
		str.append(indent);
		str.append(LOCAL_JNDI_NAME);
		s = indent + "\t"; str.append(s);		str.append("<");
		s = this.getLocalJndiName();
		str.append((s==null?"null":s.trim())); str.append(">\n");
			this.dumpAttributes(LOCAL_JNDI_NAME, 0, str, indent);
	}
	/**
	 * Starts with the class name and passes "\n  " as the indent, so each key starts on a new line
	 * after two spaces, and each leaf value after two spaces and a tab.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicEnterpriseBean\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
