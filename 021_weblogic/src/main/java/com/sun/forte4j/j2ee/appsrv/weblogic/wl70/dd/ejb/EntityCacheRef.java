/*
 * Holds a bean's reference to a named entity cache as a schema2beans bean with four string
 * properties: a cache name, a concurrency strategy, a between-transactions setting and an
 * estimated bean size. The first two setters are marked required and the last two optional. The
 * constructor registers the properties with BaseBean, and every accessor goes through getValue or
 * setValue with the matching constant. dump renders them in that order, and dumpBeanNode adds a
 * heading.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class EntityCacheRef extends BaseBean 
{

	/**
	 * This Vector is shared across all EntityCacheRef instances. The same object reaches every
	 * BaseBean constructor, and the static add and remove methods change it for all of them.
	 */
	static Vector comparators = new Vector();

	static public final String ENTITY_CACHE_NAME = "EntityCacheName";	// NOI18N
	static public final String CONCURRENCY_STRATEGY = "ConcurrencyStrategy";	// NOI18N
	static public final String CACHE_BETWEEN_TRANSACTIONS = "CacheBetweenTransactions";	// NOI18N
	static public final String ESTIMATED_BEAN_SIZE = "EstimatedBeanSize";	// NOI18N


	public EntityCacheRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EntityCacheRef(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Registration order here fixes the order that dump prints in. The hyphenated first
		// argument is paired with the constant the accessors use as their key.
		createProperty("entity-cache-name", 
		ENTITY_CACHE_NAME, 
		65824,
		java.lang.String.class);
		createProperty("concurrency-strategy", 
		CONCURRENCY_STRATEGY, 
		65824,
		java.lang.String.class);
		createProperty("cache-between-transactions", 
		CACHE_BETWEEN_TRANSACTIONS, 
		65808,
		java.lang.String.class);
		createProperty("estimated-bean-size", 
		ESTIMATED_BEAN_SIZE, 
		65808,
		java.lang.String.class);
		initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is required
	public void setEntityCacheName(String value) 
	{
		setValue(ENTITY_CACHE_NAME, value);
	}

	public String getEntityCacheName() 
	{
		return (String)getValue(ENTITY_CACHE_NAME);
	}

	// This attribute is required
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

	// This attribute is optional
	public void setEstimatedBeanSize(String value) 
	{
		setValue(ESTIMATED_BEAN_SIZE, value);
	}

	/**
	 * Yields null when unset. The size is kept as text, so any numeric use requires the caller to
	 * parse it.
	 */
	public String getEstimatedBeanSize() 
	{
		return (String)getValue(ESTIMATED_BEAN_SIZE);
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
	 * Each of the four entries follows the same pattern: label, then the trimmed value or null
	 * inside angle brackets, then dumpAttributes for index 0. An entity cache name of " c1" under
	 * indent "\n  " prints as "\n  EntityCacheName\n  \t<c1>\n".
	 */
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append("EntityCacheName");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		String s = getEntityCacheName();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(ENTITY_CACHE_NAME, 0, str, indent);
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
		str.append(indent);
		str.append("EstimatedBeanSize");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getEstimatedBeanSize();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(ESTIMATED_BEAN_SIZE, 0, str, indent);

	}
	/**
	 * Builds a fresh buffer per call, so repeated calls do not accumulate output. The "\n  "
	 * indent places every label on a new line, indented by two spaces.
	 */
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("EntityCacheRef\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
