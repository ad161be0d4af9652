/*
 * Holds the settings of one entity cache as a schema2beans bean with five string properties: a
 * maximum bean count, an idle timeout, a read timeout, a concurrency strategy and a
 * between-transactions setting. All five setters are marked optional. The constructor registers
 * every property with BaseBean, and the accessors store and fetch them by their name constants.
 * dump prints them in registration order, and dumpBeanNode adds a class-name heading.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class EntityCache extends BaseBean 
{

	/**
	 * A single Vector is shared by all EntityCache instances and passed to each BaseBean
	 * constructor. The static add and remove methods alter that one object.
	 */
	static Vector comparators = new Vector();

	static public final String MAX_BEANS_IN_CACHE = "MaxBeansInCache";	// NOI18N
	static public final String IDLE_TIMEOUT_SECONDS = "IdleTimeoutSeconds";	// NOI18N
	static public final String READ_TIMEOUT_SECONDS = "ReadTimeoutSeconds";	// NOI18N
	static public final String CONCURRENCY_STRATEGY = "ConcurrencyStrategy";	// NOI18N
	static public final String CACHE_BETWEEN_TRANSACTIONS = "CacheBetweenTransactions";	// NOI18N


	public EntityCache() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EntityCache(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// All five properties are registered as String, so values such as the bean count and
		// timeouts are neither parsed nor range-checked here. Callers must convert and check them
		// themselves.
		createProperty("max-beans-in-cache", 
		MAX_BEANS_IN_CACHE, 
		65808,
		java.lang.String.class);
		createProperty("idle-timeout-seconds", 
		IDLE_TIMEOUT_SECONDS, 
		65808,
		java.lang.String.class);
		createProperty("read-timeout-seconds", 
		READ_TIMEOUT_SECONDS, 
		65808,
		java.lang.String.class);
		createProperty("concurrency-strategy", 
		CONCURRENCY_STRATEGY, 
		65808,
		java.lang.String.class);
		createProperty("cache-between-transactions", 
		CACHE_BETWEEN_TRANSACTIONS, 
		65808,
		java.lang.String.class);
		initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is optional
	public void setMaxBeansInCache(String value) 
	{
		setValue(MAX_BEANS_IN_CACHE, value);
	}

	/**
	 * Returns null when the value was never set; no default is substituted. The text comes back
	 * exactly as stored, including any surrounding whitespace.
	 */
	public String getMaxBeansInCache() 
	{
		return (String)getValue(MAX_BEANS_IN_CACHE);
	}

	// This attribute is optional
	public void setIdleTimeoutSeconds(String value) 
	{
		setValue(IDLE_TIMEOUT_SECONDS, value);
	}

	public String getIdleTimeoutSeconds() 
	{
		return (String)getValue(IDLE_TIMEOUT_SECONDS);
	}

	// This attribute is optional
	public void setReadTimeoutSeconds(String value) 
	{
		setValue(READ_TIMEOUT_SECONDS, value);
	}

	public String getReadTimeoutSeconds() 
	{
		return (String)getValue(READ_TIMEOUT_SECONDS);
	}

	// This attribute is optional
	public void setConcurrencyStrategy(String value) 
	{
		setValue(CONCURRENCY_STRATEGY, value);
	}

	public String getConcurrencyStrategy() 
	{
		return (String)getValue(CONCURRENCY_STRATEGY);
	}

	// This attribute is optional
	public void setCacheBetweenTransactions(String value) 
	{
		setValue(CACHE_BETWEEN_TRANSACTIONS, value);
	}

	public String getCacheBetweenTransactions() 
	{
		return (String)getValue(CACHE_BETWEEN_TRANSACTIONS);
	}

	public static void addComparator(BeanComparator c) 
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) 
	{
		comparators.remove(c);
	}


	public void validate() throws ValidateException {
	}

	/**
	 * Properties are printed in the same order they were registered. For example, with indent "\n
	 * " and a max-beans value of "1000 ", the first entry is "\n  MaxBeansInCache\n  \t<1000>\n".
	 * An unset value gives <null> instead. Each entry is followed by dumpAttributes for that
	 * property at index 0.
	 */
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append("MaxBeansInCache");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		String s = getMaxBeansInCache();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(MAX_BEANS_IN_CACHE, 0, str, indent);
		str.append(indent);
		str.append("IdleTimeoutSeconds");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getIdleTimeoutSeconds();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(IDLE_TIMEOUT_SECONDS, 0, str, indent);
		str.append(indent);
		str.append("ReadTimeoutSeconds");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getReadTimeoutSeconds();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(READ_TIMEOUT_SECONDS, 0, str, indent);
		str.append(indent);
		str.append("ConcurrencyStrategy");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getConcurrencyStrategy();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(CONCURRENCY_STRATEGY, 0, str, indent);
		str.append(indent);
		str.append("CacheBetweenTransactions");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getCacheBetweenTransactions();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(CACHE_BETWEEN_TRANSACTIONS, 0, str, indent);

	}
	/**
	 * The buffer starts with the class name and a newline, then dump runs with "\n  ". That indent
	 * puts each label on its own line, indented by two spaces.
	 */
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("EntityCache\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
