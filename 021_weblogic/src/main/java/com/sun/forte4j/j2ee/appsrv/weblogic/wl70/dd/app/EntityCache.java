/*
 * Describes one entity cache: its name, a maximum bean count, a MaxCacheSize child bean and a
 * caching strategy. The constructor registers each property under an XML element name and a key.
 * The getters and setters pass that key to BaseBean and cast results to String or MaxCacheSize.
 * dump renders the four properties in registration order, writing text values inline and handing
 * the child bean to its own dump.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class EntityCache extends BaseBean 
{

	/**
	 * Every EntityCache hands this static list to BaseBean, so comparators registered through
	 * addComparator apply to the whole class.
	 */
	static Vector comparators = new Vector();
	static public final String ENTITY_CACHE_NAME = "EntityCacheName";	// NOI18N
	static public final String MAX_BEANS_IN_CACHE = "MaxBeansInCache";	// NOI18N
	static public final String MAX_CACHE_SIZE = "MaxCacheSize";	// NOI18N
	static public final String CACHING_STRATEGY = "CachingStrategy";	// NOI18N

	public EntityCache() 
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Registration order here fixes the order in which dump writes the properties, and each key
	 * matches the constant its accessors use.
	 */
	public EntityCache(int options)
	{
		super(comparators, new Version(1, 2, 1));
		this.createProperty("entity-cache-name", 
			ENTITY_CACHE_NAME, 
			65824,
			String.class);

		this.createProperty("max-beans-in-cache", 
			MAX_BEANS_IN_CACHE, 
			65826,
			String.class);

		this.createProperty("max-cache-size", 
			MAX_CACHE_SIZE, 
			66082,
			MaxCacheSize.class);

		this.createProperty("caching-strategy", 
			CACHING_STRATEGY, 
			65808,
			String.class);

		this.initialize(options);
	}

	void initialize(int options)
	{

	}


	/**
	 * Setter for entityCacheName property.
	 * @param value property value
	 */
	public void setEntityCacheName(String value)
	{
		this.setValue(ENTITY_CACHE_NAME, value);
	}

	/**
	 * Getter for entityCacheName property.
	 * @return property value
	 */
	public String getEntityCacheName()
	{
		return (String)this.getValue(ENTITY_CACHE_NAME);
	}

	/**
	 * Setter for maxBeansInCache property.
	 * @param value property value
	 */
	public void setMaxBeansInCache(String value)
	{
		this.setValue(MAX_BEANS_IN_CACHE, value);
	}

	/**
	 * Getter for maxBeansInCache property.
	 * @return property value
	 */
	public String getMaxBeansInCache()
	{
		return (String)this.getValue(MAX_BEANS_IN_CACHE);
	}

	/**
	 * Setter for maxCacheSize property.
	 * @param value property value
	 */
	public void setMaxCacheSize(MaxCacheSize value)
	{
		// Stores a nested bean rather than text, so dump prints it through MaxCacheSize's own dump
		// instead of in angle brackets.
		this.setValue(MAX_CACHE_SIZE, value);
	}

	/**
	 * Getter for maxCacheSize property.
	 * @return property value
	 */
	public MaxCacheSize getMaxCacheSize()
	{
		return (MaxCacheSize)this.getValue(MAX_CACHE_SIZE);
	}

	/**
	 * Setter for cachingStrategy property.
	 * @param value property value
	 */
	public void setCachingStrategy(String value)
	{
		this.setValue(CACHING_STRATEGY, value);
	}

	/**
	 * Getter for cachingStrategy property.
	 * @return property value
	 */
	public String getCachingStrategy()
	{
		return (String)this.getValue(CACHING_STRATEGY);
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
	}

	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;

		str.append(indent);
		str.append(ENTITY_CACHE_NAME);
		str.append(indent + "\t");
		str.append("<");
		s = getEntityCacheName();
		// A missing name prints as <null>. A present name is trimmed first, so " cacheA " appears
		// as <cacheA>.
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		dumpAttributes(ENTITY_CACHE_NAME, 0, str, indent);

		str.append(indent);
		str.append(MAX_BEANS_IN_CACHE);
		str.append(indent + "\t");
		str.append("<");
		s = getMaxBeansInCache();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		dumpAttributes(MAX_BEANS_IN_CACHE, 0, str, indent);

		str.append(indent);
		str.append(MAX_CACHE_SIZE);
		// When no MaxCacheSize is set, the block writes the property name followed by a tabbed
		// null line instead of recursing.
		n = (BaseBean) getMaxCacheSize();
		if(n != null){
			n.dump(str, indent + "\t");
		}
		else {
			str.append(indent + "\tnull");
		}
		dumpAttributes(MAX_CACHE_SIZE, 0, str, indent);

		str.append(indent);
		str.append(CACHING_STRATEGY);
		str.append(indent + "\t");
		str.append("<");
		s = getCachingStrategy();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		dumpAttributes(CACHING_STRATEGY, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EntityCache\n");
		// Starting the indent with a newline makes dump put each property on its own line, two
		// spaces in, under the EntityCache heading.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
