/*
 * Holds a message destination reference as two string properties, a reference name and a JNDI
 * name, kept in the schema2beans property tables of SunBaseBean. The constructor registers both
 * properties under the keys MESSAGE_DESTINATION_REF_NAME and JNDI_NAME, and every accessor,
 * validate and dump reads or writes through those same keys. Comparators added through the static
 * methods go into one list that is passed to the base class each time an instance is built.
 * validate requires both values to be non-null, and dumpBeanNode renders them as text for
 * debugging.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.common.model_3_0_0;

import java.util.Vector;

import org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.ValidateException;

public class MessageDestinationRef extends SunBaseBean 
		implements org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef 
{
	/**
	 * Static, so the same list reaches the superclass constructor of every instance.
	 */
	static Vector comparators = new Vector();
	private static final org.netbeans.modules.schema2beans.Version runtimeVersion = new org.netbeans.modules.schema2beans.Version(5, 0, 0);

	public MessageDestinationRef() 
	{
		this(1);
	}
	public MessageDestinationRef(int options)
	{
		// The base must be set up before the property tables; initPropertyTables is given 2
		// because exactly two createProperty calls follow.
		super(comparators, runtimeVersion);
		// Properties (see root bean comments for the bean graph)
		this.initPropertyTables(2);
		this.createProperty("message-destination-ref-name", 
			MESSAGE_DESTINATION_REF_NAME, 
			65824, 
			String.class);
		this.createProperty("jndi-name", 
			JNDI_NAME, 
			65824, 
			String.class);
		this.initialize(options);
	}

	// Note: do not remove any statements present in the initialize method
	void initialize(int options) {
	}

	@Override
	public void setMessageDestinationRefName( String value) 
	{
		setValue(MESSAGE_DESTINATION_REF_NAME, value);
	}
	@Override
	public String getMessageDestinationRefName()
	{
		return (String)getValue(MESSAGE_DESTINATION_REF_NAME);
	}


	@Override
	public void setJndiName( String value) 
	{
		setValue(JNDI_NAME, value);
	}
	@Override
	public String getJndiName()
	{
		return (String)getValue(JNDI_NAME);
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
		boolean restrictionFailure = false;
		boolean restrictionPassed = false;
		// Validating property messageDestinationRefName
		if (getMessageDestinationRefName() == null) 
		{
			// The name is checked first, so when both values are null the failure reports
			// messageDestinationRefName.
			throw new ValidateException("getMessageDestinationRefName() == null", ValidateException.FailureType.NULL_VALUE, "messageDestinationRefName", this);
		}
		// Validating property jndiName
		if (getJndiName() == null) 
		{
			throw new ValidateException("getJndiName() == null", ValidateException.FailureType.NULL_VALUE, "jndiName", this);
		}
	}

	public static final String MESSAGE_DESTINATION_REF_NAME = "MessageDestinationRefName";	// NOI18N

	public static final String JNDI_NAME = "JndiName";	// NOI18N

	@Override
	public void dump(StringBuffer str, String indent)
	{
		Object o;
		str.append(indent);
		str.append("MessageDestinationRefName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getMessageDestinationRefName();
		// A null value prints as null and others are trimmed, so a value of " jms/Q " appears as
		// <jms/Q>.
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");	// NOI18N		
		this.dumpAttributes("MessageDestinationRefName", 0, str, indent);	// NOI18N

		str.append(indent);
		str.append("JndiName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getJndiName();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");	// NOI18N		
		this.dumpAttributes("JndiName", 0, str, indent);	// NOI18N

	}

	/**
	* Returns the contents of this bean as a string, for debugging.
	*/
	@Override
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MessageDestinationRef\n");	// NOI18N
		// The indent begins with a newline, so each property starts on its own line, two spaces
		// in.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}


}
