package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean with one nested Pool bean and six string properties. Every value, including the polling
 * interval, is kept as text.
 */
public class MessageDrivenDescriptor extends BaseBean
{

	/**
	 * One list for the whole class, so comparators added here apply to every
	 * MessageDrivenDescriptor.
	 */
	static Vector comparators = new Vector();
	/**
	 * These constants equal the second argument to createProperty and the names the accessors use.
	 * All three must change together, or the lookups by name no longer match.
	 */
	public static final String POOL = "Pool";	// NOI18N
	public static final String DESTINATION_JNDI_NAME = "DestinationJndiName";	// NOI18N
	public static final String INITIAL_CONTEXT_FACTORY = "InitialContextFactory";	// NOI18N
	public static final String PROVIDER_URL = "ProviderUrl";	// NOI18N
	public static final String CONNECTION_FACTORY_JNDI_NAME = "ConnectionFactoryJndiName";	// NOI18N
	public static final String JMS_POLLING_INTERVAL_SECONDS = "JmsPollingIntervalSeconds";	// NOI18N
	public static final String JMS_CLIENT_ID = "JmsClientId";	// NOI18N

	/**
	 * Cached apart from the String class, and filled the first time a descriptor is built.
	 */
	static Class class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$ejb$Pool;
	static Class class$java$lang$String;

	public MessageDrivenDescriptor()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public MessageDrivenDescriptor(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Register each property with its XML element name, cardinality/type flags and value class
		this.createProperty("pool", "Pool", 66064,
			class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$ejb$Pool == null
			? (class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$ejb$Pool = class$("com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Pool"))
			: class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$ejb$Pool);	// NOI18N
		this.createProperty("destination-jndi-name", "DestinationJndiName", 65808,
			class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
			: class$java$lang$String);	// NOI18N
		this.createProperty("initial-context-factory", "InitialContextFactory", 65808,
			class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
			: class$java$lang$String);	// NOI18N
		this.createProperty("provider-url", "ProviderUrl", 65808,
			class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
			: class$java$lang$String);	// NOI18N
		this.createProperty("connection-factory-jndi-name", "ConnectionFactoryJndiName", 65808,
			class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
			: class$java$lang$String);	// NOI18N
		this.createProperty("jms-polling-interval-seconds", "JmsPollingIntervalSeconds", 65808,
			class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
			: class$java$lang$String);	// NOI18N
		this.createProperty("jms-client-id", "JmsClientId", 65808,
			class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
			: class$java$lang$String);	// NOI18N
		initialize(options);
	}

	void initialize(int options)
	{
	}

	// Setting the value of a simple element
	public void setPool(Pool value)
	{
		this.setValue("Pool", value);	// NOI18N
	}

	// Return the value of a simple element
	public Pool getPool()
	{
		// The cast holds because pool was registered with the Pool class.
		return (Pool) this.getValue("Pool");	// NOI18N
	}

	// Setting the value of a simple element of a simple type
	public void setDestinationJndiName(String value)
	{
		this.setValue("DestinationJndiName", value);	// NOI18N
	}

	// Return the value of a simple element of a simple type
	public String getDestinationJndiName()
	{
		return (String) this.getValue("DestinationJndiName");	// NOI18N
	}

	// Setting the value of a simple element of a simple type
	public void setInitialContextFactory(String value)
	{
		this.setValue("InitialContextFactory", value);	// NOI18N
	}

	// Return the value of a simple element of a simple type
	public String getInitialContextFactory()
	{
		return (String) this.getValue("InitialContextFactory");	// NOI18N
	}

	// Setting the value of a simple element of a simple type
	public void setProviderUrl(String value)
	{
		this.setValue("ProviderUrl", value);	// NOI18N
	}

	// Return the value of a simple element of a simple type
	public String getProviderUrl()
	{
		return (String) this.getValue("ProviderUrl");	// NOI18N
	}

	// Setting the value of a simple element of a simple type
	public void setConnectionFactoryJndiName(String value)
	{
		this.setValue("ConnectionFactoryJndiName", value);	// NOI18N
	}

	// Return the value of a simple element of a simple type
	public String getConnectionFactoryJndiName()
	{
		return (String) this.getValue("ConnectionFactoryJndiName");	// NOI18N
	}

	// Setting the value of a simple element of a simple type
	public void setJmsPollingIntervalSeconds(String value)
	{
		// The interval is stored as text, and no check in this class makes it numeric.
		this.setValue("JmsPollingIntervalSeconds", value);	// NOI18N
	}

	// Return the value of a simple element of a simple type
	public String getJmsPollingIntervalSeconds()
	{
		return (String) this.getValue("JmsPollingIntervalSeconds");	// NOI18N
	}

	// Setting the value of a simple element of a simple type
	public void setJmsClientId(String value)
	{
		this.setValue("JmsClientId", value);	// NOI18N
	}

	// Return the value of a simple element of a simple type
	public String getJmsClientId()
	{
		return (String) this.getValue("JmsClientId");	// NOI18N
	}

	// Add a comparator to the list of comparators
	public static void addComparator(BeanComparator comparator)
	{
		comparators.add(comparator);
	}

	public static void removeComparator(BeanComparator comparator)
	{
		comparators.remove(comparator);
	}

	public void validate() throws ValidateException
	{
	}

	/**
	 * Output follows the order of the statements below. String values are trimmed, and unset ones
	 * print as null.
	 */
	public void dump(StringBuffer str, String indent)
	{
		String s;
		BaseBean n;
		str.append(indent);
		str.append("Pool");	// NOI18N
		// A nested Pool dumps itself one tab deeper and without angle brackets. A missing Pool
		// prints a tab and null on a new line instead.
		n = this.getPool();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\tnull");	// NOI18N
		this.dumpAttributes("Pool", 0, str, indent);	// NOI18N
		str.append(indent);
		str.append("DestinationJndiName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDestinationJndiName();
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("DestinationJndiName", 0, str, indent);	// NOI18N
		str.append(indent);
		str.append("InitialContextFactory");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getInitialContextFactory();
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("InitialContextFactory", 0, str, indent);	// NOI18N
		str.append(indent);
		str.append("ProviderUrl");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getProviderUrl();
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("ProviderUrl", 0, str, indent);	// NOI18N
		str.append(indent);
		str.append("ConnectionFactoryJndiName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getConnectionFactoryJndiName();
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("ConnectionFactoryJndiName", 0, str, indent);	// NOI18N
		str.append(indent);
		str.append("JmsPollingIntervalSeconds");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getJmsPollingIntervalSeconds();
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("JmsPollingIntervalSeconds", 0, str, indent);	// NOI18N
		str.append(indent);
		str.append("JmsClientId");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getJmsClientId();
		str.append((s==null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("JmsClientId", 0, str, indent);	// NOI18N
	}

	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		// With no pool set, the output starts "MessageDrivenDescriptor\n\n  Pool\n  \tnull" before
		// any attribute output.
		str.append("MessageDrivenDescriptor\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	static Class class$(String className)
	{
		try
		{
			// Rethrows a missing class as NoClassDefFoundError with the original message only.
			return Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
