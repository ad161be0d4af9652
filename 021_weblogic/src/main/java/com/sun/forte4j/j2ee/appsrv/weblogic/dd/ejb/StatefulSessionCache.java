/*
 * Keeps three cache settings, the maximum bean count, the idle timeout and the cache type, as
 * single String properties on BaseBean's store. The constructor registers them under their name
 * constants, the getters and setters pass the text through unchanged, and dump prints each one
 * trimmed between angle brackets.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class StatefulSessionCache extends BaseBean
{
	static Vector comparators = new Vector();
	public static final String MAX_BEANS_IN_CACHE = "MaxBeansInCache";	// NOI18N
	public static final String IDLE_TIMEOUT_SECONDS = "IdleTimeoutSeconds";	// NOI18N
	public static final String CACHE_TYPE = "CacheType";	// NOI18N
	/**
	 * A single cached String class serves all three registrations; it is filled on the first
	 * createProperty call and reused afterwards.
	 */
	static Class stringClass;

	public StatefulSessionCache() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public StatefulSessionCache(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// All three settings are registered with String as their class, so the count and the
		// timeout are kept as text, and nothing in this class parses them or checks their range.
		this.createProperty("max-beans-in-cache", 	// NOI18N
				MAX_BEANS_IN_CACHE, 
				65808, 
				stringClass == null ?
					(stringClass = classForName("java.lang.String"))
					: stringClass);
		this.createProperty("idle-timeout-seconds", 	// NOI18N
				IDLE_TIMEOUT_SECONDS, 
				65808, 
				stringClass == null ?
					(stringClass = classForName("java.lang.String"))
					: stringClass);
		this.createProperty("cache-type", 	// NOI18N
				CACHE_TYPE, 
				65808, 
				stringClass == null ?
					(stringClass = classForName("java.lang.String"))
					: stringClass);
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	public void setMaxBeansInCache(String value) {
		// Stores the text exactly as given: " 100 " stays " 100 ", and a non-numeric string is
		// accepted as well, because validate below is empty.
		this.setValue(MAX_BEANS_IN_CACHE, value);
	}

	public String getMaxBeansInCache() {
		// The cast holds because this property was registered with String as its class.
		return (String)this.getValue(MAX_BEANS_IN_CACHE);
	}

	public void setIdleTimeoutSeconds(String value) {
		this.setValue(IDLE_TIMEOUT_SECONDS, value);
	}

	public String getIdleTimeoutSeconds() {
		return (String)this.getValue(IDLE_TIMEOUT_SECONDS);
	}

	public void setCacheType(String value) {
		this.setValue(CACHE_TYPE, value);
	}

	public String getCacheType() {
		return (String)this.getValue(CACHE_TYPE);
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}		

	/**
	 * Performs no checks, so malformed or empty numeric text is never rejected here.
	 */
	public void validate() throws ValidateException
	{
	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append(MAX_BEANS_IN_CACHE);
		str.append(indent+"\t");
		str.append("<");
		s = this.getMaxBeansInCache();
		// Only the printed copy is trimmed: with " 100 " stored, the output shows "<100>" while
		// getMaxBeansInCache still returns " 100 ", and an unset value prints "<null>".
		str.append(s==null?"null":s.trim());
		str.append(">\n");	// NOI18N
		// Index 0 is passed because each property here holds exactly one value.
		this.dumpAttributes(MAX_BEANS_IN_CACHE, 0, str, indent);

		str.append(indent);
		str.append(IDLE_TIMEOUT_SECONDS);
		str.append(indent+"\t");
		str.append("<");
		s = this.getIdleTimeoutSeconds();
		str.append(s==null?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(IDLE_TIMEOUT_SECONDS, 0, str, indent);

		str.append(indent);
		str.append(CACHE_TYPE);
		str.append(indent+"\t");
		str.append("<");
		s = this.getCacheType();
		str.append(s==null?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CACHE_TYPE, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("StatefulSessionCache\n");
		// The indent "\n  " starts each field on a new line, so the three settings print one per
		// line under the "StatefulSessionCache" header.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch(ClassNotFoundException e) {
			// The checked lookup failure becomes an Error, so the constructor declares no
			// exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
