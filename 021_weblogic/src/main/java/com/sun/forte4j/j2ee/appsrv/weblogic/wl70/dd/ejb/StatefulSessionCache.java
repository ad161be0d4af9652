/*
 * Keeps three cache settings in a BaseBean: a maximum bean count, an idle timeout and a cache
 * type. All three are registered as String and read or written as text, and this class does no
 * parsing or range checking on them. The constructor must register the properties before the
 * getters and setters, which go through getValue and setValue, can work. dump prints them in
 * declaration order, and dumpBeanNode wraps that output under the class name.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class StatefulSessionCache extends BaseBean
{
	/**
	 * One static list for the whole class, passed to every instance's base class; adding a
	 * comparator here changes behaviour for all StatefulSessionCache beans.
	 */
	static Vector comparators = new Vector();
	public static final String MAX_BEANS_IN_CACHE = "MaxBeansInCache";	// NOI18N
	public static final String IDLE_TIMEOUT_SECONDS = "IdleTimeoutSeconds";	// NOI18N
	public static final String CACHE_TYPE = "CacheType";	// NOI18N

	/**
	 * Lazily set on the first constructor call and shared by all three registrations.
	 */
	static Class class$java$lang$String; // NOI18N

	public StatefulSessionCache() 
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public StatefulSessionCache(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// All three properties use the same flag value and the String class, and differ only in
		// their names.
		createProperty("max-beans-in-cache", 	// NOI18N
						MAX_BEANS_IN_CACHE, 
						65808,
						class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String	);
		createProperty("idle-timeout-seconds", 	// NOI18N
						IDLE_TIMEOUT_SECONDS, 
						65808,
						class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String	);
		createProperty("cache-type", 	// NOI18N
						CACHE_TYPE, 
						65808,
						class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String	);
	    this.initialize(options);
	}

	void initialize(int options)
	{
	}

	public void setMaxBeansInCache(String value)
	{
		// The value is stored exactly as given; "100" stays a string, and text that is not a
		// number is not rejected here.
		setValue(MAX_BEANS_IN_CACHE, value);
	}

	public String getMaxBeansInCache()
	{
		return (String)getValue(MAX_BEANS_IN_CACHE);
	}

	public void setIdleTimeoutSeconds(String value)
	{
		// Seconds are not converted or checked; a value such as "-5" or "abc" is stored unchanged.
		setValue(IDLE_TIMEOUT_SECONDS, value);
	}

	public String getIdleTimeoutSeconds()
	{
		return (String)getValue(IDLE_TIMEOUT_SECONDS);
	}

	public void setCacheType(String value)
	{
		setValue(CACHE_TYPE, value);
	}

	public String getCacheType()
	{
		return (String)getValue(CACHE_TYPE);
	}

    //
    // Common utility methods    
    //
    static public void addComparator(BeanComparator c)
    {
        comparators.add(c);
    }
    
    static public void removeComparator(BeanComparator c)
    {
        comparators.remove(c);
    }
	
	public void validate() throws ValidateException 
	{
	}

	public void dump(StringBuffer str, String indent)
	{
		String s;
		str.append(indent);
		str.append("MaxBeansInCache");	// NOI18N
		s = getMaxBeansInCache();
		str.append(indent+"\t");
		str.append("<");
		// Trims before printing, so " 50 " shows as <50>; an unset value shows as <null>.
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(MAX_BEANS_IN_CACHE, 0, str, indent);

		str.append(indent);
		str.append("IdleTimeoutSeconds");	// NOI18N
		s = getIdleTimeoutSeconds();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(IDLE_TIMEOUT_SECONDS, 0, str, indent);

		str.append(indent);
		str.append("CacheType");	// NOI18N
		s = getCacheType();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(CACHE_TYPE, 0, str, indent);
	}

   /**
    * Dumps the contents of this bean returning it in a string.
    */
    public String dumpBeanNode()
    {
		  // With the indent "\n  ", output reads "StatefulSessionCache", a blank line, "
		  // MaxBeansInCache", then "  \t<value>", and so on for each property.
		  StringBuffer str = new StringBuffer();
    	str.append("StatefulSessionCache\n");	// NOI18N
    	this.dump(str, "\n  ");	// NOI18N
    	return str.toString();
    }

	static Class loadClass(String classname)
	{
		try
			{
				return Class.forName(classname);
			}
			catch (ClassNotFoundException e)
			{
				// Lets class lookup failures escape the constructor as an unchecked Error.
				throw new NoClassDefFoundError(e.getMessage());
			}
	}
}
