/*
 * Holds the six text settings of an entity mapping: its name, public and system identifiers, an
 * entity URI, when to cache and a cache timeout interval. Each typed accessor reads or writes
 * BaseBean storage through the key registered for it in the constructor. No conversion or range
 * check happens here, so number-like values such as the timeout stay as text. dump lists the six
 * properties in registration order as trimmed, bracketed lines.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class EntityMapping extends BaseBean 
{

	/**
	 * All EntityMapping instances share this list through the BaseBean constructor, so
	 * addComparator and removeComparator change it for every instance.
	 */
	static Vector comparators = new Vector();
	static public final String ENTITY_MAPPING_NAME = "EntityMappingName";	// NOI18N
	static public final String PUBLIC_ID = "PublicId";	// NOI18N
	static public final String SYSTEM_ID = "SystemId";	// NOI18N
	static public final String ENTITY_URI = "EntityUri";	// NOI18N
	static public final String WHEN_TO_CACHE = "WhenToCache";	// NOI18N
	static public final String CACHE_TIMEOUT_INTERVAL = "CacheTimeoutInterval";	// NOI18N

	public EntityMapping() 
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Each createProperty call pairs an XML element name with the constant key used by the
	 * accessors, so keep the two in step when renaming. dump walks the properties in this order.
	 */
	public EntityMapping(int options)
	{
		super(comparators, new Version(1, 2, 1));
		this.createProperty("entity-mapping-name", 
			ENTITY_MAPPING_NAME, 
			65824,
			String.class);

		this.createProperty("public-id", 
			PUBLIC_ID, 
			65808,
			String.class);

		this.createProperty("system-id", 
			SYSTEM_ID, 
			65808,
			String.class);

		this.createProperty("entity-uri", 
			ENTITY_URI, 
			65808,
			String.class);

		this.createProperty("when-to-cache", 
			WHEN_TO_CACHE, 
			65808,
			String.class);

		this.createProperty("cache-timeout-interval", 
			CACHE_TIMEOUT_INTERVAL, 
			65808,
			String.class);

		this.initialize(options);
	}

	void initialize(int options)
	{

	}


	public void setEntityMappingName(String value)
	{
		this.setValue(ENTITY_MAPPING_NAME, value);
	}

	public String getEntityMappingName()
	{
		return (String)this.getValue(ENTITY_MAPPING_NAME);
	}

	public void setPublicId(String value)
	{
		this.setValue(PUBLIC_ID, value);
	}

	public String getPublicId()
	{
		return (String)this.getValue(PUBLIC_ID);
	}

	public void setSystemId(String value)
	{
		this.setValue(SYSTEM_ID, value);
	}

	public String getSystemId()
	{
		return (String)this.getValue(SYSTEM_ID);
	}

	public void setEntityUri(String value)
	{
		this.setValue(ENTITY_URI, value);
	}

	public String getEntityUri()
	{
		return (String)this.getValue(ENTITY_URI);
	}

	public void setWhenToCache(String value)
	{
		this.setValue(WHEN_TO_CACHE, value);
	}

	public String getWhenToCache()
	{
		return (String)this.getValue(WHEN_TO_CACHE);
	}

	public void setCacheTimeoutInterval(String value)
	{
		// No trimming or parsing happens here; only dump trims, so a value of " 30 " is displayed
		// as <30>.
		this.setValue(CACHE_TIMEOUT_INTERVAL, value);
	}

	public String getCacheTimeoutInterval()
	{
		return (String)this.getValue(CACHE_TIMEOUT_INTERVAL);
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
		// Only a String holder is needed because every property of this class is text, so no child
		// beans are dumped.
		String s;

		str.append(indent);
		str.append(ENTITY_MAPPING_NAME);
		str.append(indent + "\t");
		str.append("<");
		s = getEntityMappingName();
		// A null value prints as the word null in brackets, so "<null>" marks an unset property,
		// while an empty one prints as "<>".
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		dumpAttributes(ENTITY_MAPPING_NAME, 0, str, indent);

		str.append(indent);
		str.append(PUBLIC_ID);
		str.append(indent + "\t");
		str.append("<");
		s = getPublicId();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		dumpAttributes(PUBLIC_ID, 0, str, indent);

		str.append(indent);
		str.append(SYSTEM_ID);
		str.append(indent + "\t");
		str.append("<");
		s = getSystemId();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		dumpAttributes(SYSTEM_ID, 0, str, indent);

		str.append(indent);
		str.append(ENTITY_URI);
		str.append(indent + "\t");
		str.append("<");
		s = getEntityUri();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		dumpAttributes(ENTITY_URI, 0, str, indent);

		str.append(indent);
		str.append(WHEN_TO_CACHE);
		str.append(indent + "\t");
		str.append("<");
		s = getWhenToCache();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		dumpAttributes(WHEN_TO_CACHE, 0, str, indent);

		str.append(indent);
		str.append(CACHE_TIMEOUT_INTERVAL);
		str.append(indent + "\t");
		str.append("<");
		s = getCacheTimeoutInterval();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		// Attributes are dumped for index 0 because each property here is accessed without an
		// index.
		dumpAttributes(CACHE_TIMEOUT_INTERVAL, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EntityMapping\n");
		// Uses the same "\n  " starting indent as the other beans, so each property name starts a
		// new line two spaces in, after the EntityMapping heading.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
