/*
 * Holds the settings of one message-driven bean descriptor as a schema2beans node: seven String
 * properties and one nested Pool bean, each registered with the BaseBean superclass under an XML
 * element name and a property-name constant. The constructor registers every property before it
 * calls initialize. The typed getters and setters then read and write values through BaseBean
 * using those same constants. Element classes are loaded through loadClass and cached in static
 * fields shared by all instances, as is the comparator list, while dump and dumpBeanNode render
 * the current values as indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class MessageDrivenDescriptor extends BaseBean
{

	/**
	 * Shared by every instance: each constructor hands this same Vector to BaseBean, and
	 * addComparator and removeComparator edit it in place.
	 */
	static Vector comparators = new Vector();
	/**
	 * Each constant is both the property name passed to createProperty and the key every accessor
	 * and dump call uses, so the two must stay identical or lookups will not reach the registered
	 * property.
	 */
	public static final String POOL = "Pool";	// NOI18N
	public static final String DESTINATION_JNDI_NAME = "DestinationJndiName";	// NOI18N
	public static final String INITIAL_CONTEXT_FACTORY = "InitialContextFactory";	// NOI18N
	public static final String PROVIDER_URL = "ProviderUrl";	// NOI18N
	public static final String CONNECTION_FACTORY_JNDI_NAME = "ConnectionFactoryJndiName";	// NOI18N
	public static final String JMS_POLLING_INTERVAL_SECONDS = "JmsPollingIntervalSeconds";	// NOI18N
	public static final String JMS_CLIENT_ID = "JmsClientId";	// NOI18N
	public static final String TRANSACTION_ISOLATION = "TransactionIsolation";	// NOI18N

	/**
	 * Delegates with Common.USE_DEFAULT_VALUES as options, which in this class reaches only the
	 * empty initialize method.
	 */
	public MessageDrivenDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MessageDrivenDescriptor(int options)
	{
		// The superclass receives the shared comparator list first, and properties are then
		// registered in the order below; the Pool property is given a different flag value from
		// the seven String properties.
		super(comparators, new Version(1, 2, 1));
            // attributes
		this.createProperty("pool", 
			POOL, 
			66064,
			poolClass == null ? (poolClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Pool")) : poolClass);	// NOI18N
		// Each Class argument is looked up through loadClass only while its static cache field is
		// still null, so the first construction fills stringClass here and later properties and
		// instances reuse it.
		this.createProperty("destination-jndi-name", 
			DESTINATION_JNDI_NAME, 
			65808,
			stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);	// NOI18N
		this.createProperty("initial-context-factory", 
			INITIAL_CONTEXT_FACTORY, 
			65808,
			stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);	// NOI18N
		this.createProperty("provider-url", 
			PROVIDER_URL, 
			65808,
			stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);	// NOI18N
		this.createProperty("connection-factory-jndi-name", 
			CONNECTION_FACTORY_JNDI_NAME, 
			65808,
			stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);	// NOI18N
		this.createProperty("jms-polling-interval-seconds", 
			JMS_POLLING_INTERVAL_SECONDS, 
			65808,
			stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);	// NOI18N
		this.createProperty("jms-client-id", 
			JMS_CLIENT_ID, 
			65808,
			stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);	// NOI18N
		this.createProperty("transaction-isolation", 
			TRANSACTION_ISOLATION, 
			65808,
			stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);	// NOI18N
		// Called last so that all eight properties exist when it runs; its body is empty here, so
		// options has no further effect.
		this.initialize(options);
	}

	// This attribute is optional
	public void setPool(Pool value) {
		// Stores a nested Pool bean under POOL; dump prints it by calling the Pool's own dump with
		// one more tab of indentation.
		this.setValue(POOL, value);
	}

	public Pool getPool() {
		return (Pool)this.getValue(POOL);
	}

	// This attribute is optional
	public void setDestinationJndiName(String value) {
		this.setValue(DESTINATION_JNDI_NAME, value);
	}

	public String getDestinationJndiName() {
		return (String)this.getValue(DESTINATION_JNDI_NAME);
	}

	// This attribute is optional
	public void setInitialContextFactory(String value) {
		this.setValue(INITIAL_CONTEXT_FACTORY, value);
	}

	public String getInitialContextFactory() {
		return (String)this.getValue(INITIAL_CONTEXT_FACTORY);
	}

	// This attribute is optional
	public void setProviderUrl(String value) {
		this.setValue(PROVIDER_URL, value);
	}

	public String getProviderUrl() {
		return (String)this.getValue(PROVIDER_URL);
	}

	// This attribute is optional
	public void setConnectionFactoryJndiName(String value) {
		this.setValue(CONNECTION_FACTORY_JNDI_NAME, value);
	}

	public String getConnectionFactoryJndiName() {
		return (String)this.getValue(CONNECTION_FACTORY_JNDI_NAME);
	}

	// This attribute is optional
	public void setJmsPollingIntervalSeconds(String value) {
		this.setValue(JMS_POLLING_INTERVAL_SECONDS, value);
	}

	public String getJmsPollingIntervalSeconds() {
		return (String)this.getValue(JMS_POLLING_INTERVAL_SECONDS);
	}

	// This attribute is optional
	public void setJmsClientId(String value) {
		this.setValue(JMS_CLIENT_ID, value);
	}

	public String getJmsClientId() {
		return (String)this.getValue(JMS_CLIENT_ID);
	}

	// This attribute is optional
	public void setTransactionIsolation(String value) {
		this.setValue(TRANSACTION_ISOLATION, value);
	}

	public String getTransactionIsolation() {
		return (String)this.getValue(TRANSACTION_ISOLATION);
	}

	void initialize(int options)
	{
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Performs no checks, so it returns normally whatever values are set, including an unset Pool.
	 */
	public void validate() throws ValidateException
	{
	}

	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;
		str.append(indent);
		str.append("Pool");	// NOI18N
		// A nested bean prints its own lines one tab deeper; when it is unset, only indent plus a
		// tab and null are appended, with no angle brackets or newline.
		n = getPool();
		if (n != null) {
			n.dump(str, indent + "\t");	// NOI18N
		}
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(POOL, 0, str, indent);

		str.append(indent);
		str.append("DestinationJndiName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDestinationJndiName();
		// Values are trimmed only for display and the stored string is left as set; for indent "\n
		// " and a value " q1 ", these lines append "\n  DestinationJndiName\n  \t<q1>\n".
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESTINATION_JNDI_NAME, 0, str, indent);

		str.append(indent);
		str.append("InitialContextFactory");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getInitialContextFactory();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(INITIAL_CONTEXT_FACTORY, 0, str, indent);

		str.append(indent);
		str.append("ProviderUrl");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getProviderUrl();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(PROVIDER_URL, 0, str, indent);

		str.append(indent);
		str.append("ConnectionFactoryJndiName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getConnectionFactoryJndiName();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CONNECTION_FACTORY_JNDI_NAME, 0, str, indent);

		str.append(indent);
		str.append("JmsPollingIntervalSeconds");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getJmsPollingIntervalSeconds();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(JMS_POLLING_INTERVAL_SECONDS, 0, str, indent);

		str.append(indent);
		str.append("JmsClientId");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getJmsClientId();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(JMS_CLIENT_ID, 0, str, indent);

		str.append(indent);
		str.append("TransactionIsolation");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getTransactionIsolation();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(TRANSACTION_ISOLATION, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MessageDrivenDescriptor\n");	// NOI18N
		// A newline followed by two spaces as the indent starts every property label on its own
		// line, two spaces in, below the class-name line.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
	 * the constructors calling it need no throws clause; the exception message is kept.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Caches filled lazily by the constructor; they stay null until the first instance is built.
	 */
	static Class poolClass;
	static Class stringClass;
}
