/*
 * Describes a stateful session setup by combining two nested beans, StatefulSessionCache and
 * StatefulSessionClustering, with two string settings: a persistent store directory and a
 * concurrent-calls value. The constructor registers all four properties. The nested ones are
 * registered with their own bean classes and a different flag value than the string ones. Getters
 * cast the base-class value to the matching concrete type. dump prints string properties as
 * <value> lines and hands each nested bean to its own dump with one extra tab, so the printed text
 * mirrors the nesting.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class StatefulSessionDescriptor extends BaseBean
{
	/**
	 * Shared by every StatefulSessionDescriptor and passed to the base class at construction. The
	 * comparators registered on the nested classes are separate lists.
	 */
	static Vector comparators = new Vector();
	public static final String STATEFUL_SESSION_CACHE = "StatefulSessionCache";	// NOI18N
	public static final String PERSISTENT_STORE_DIR = "PersistentStoreDir";	// NOI18N
	public static final String STATEFUL_SESSION_CLUSTERING = "StatefulSessionClustering";	// NOI18N
	public static final String ALLOW_CONCURRENT_CALLS = "AllowConcurrentCalls";	// NOI18N

	/**
	 * Each of these three fields caches one Class object. It is filled by loadClass the first time
	 * a constructor needs it and reused after that.
	 */
	static Class class$java$lang$String; // NOI18N
	static Class class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$ejb$StatefulSessionCache; // NOI18N
	static Class class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$ejb$StatefulSessionClustering; // NOI18N
    

	public StatefulSessionDescriptor() 
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public StatefulSessionDescriptor(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Registered with the StatefulSessionCache class, which matches the cast in
		// getStatefulSessionCache and the parameter type of its setter.
		createProperty("stateful-session-cache", 	// NOI18N
						STATEFUL_SESSION_CACHE, 
						66064,
						class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$ejb$StatefulSessionCache == null ? (class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$ejb$StatefulSessionCache = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatefulSessionCache")) : class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$ejb$StatefulSessionCache	);
		createProperty("persistent-store-dir", 	// NOI18N
						PERSISTENT_STORE_DIR, 
						65808,
						class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String	);
		// Uses the same flag value as the cache child, marking the second property that holds a
		// nested bean and not a string.
		createProperty("stateful-session-clustering", 	// NOI18N
						STATEFUL_SESSION_CLUSTERING, 
						66064,
						class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$ejb$StatefulSessionClustering == null ? (class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$ejb$StatefulSessionClustering = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatefulSessionClustering")) : class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$ejb$StatefulSessionClustering	);
		createProperty("allow-concurrent-calls", 	// NOI18N
						ALLOW_CONCURRENT_CALLS, 
						65808,
						class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String	);
	    this.initialize(options);
	}

	void initialize(int options)
	{
	}

	public void setStatefulSessionCache(StatefulSessionCache value)
	{
		setValue(STATEFUL_SESSION_CACHE, value);
	}

	public StatefulSessionCache getStatefulSessionCache()
	{
		return (StatefulSessionCache)getValue(STATEFUL_SESSION_CACHE);
	}

	/**
	 * Stored as plain text; nothing here checks that the directory exists.
	 */
	public void setPersistentStoreDir(String value)
	{
		setValue(PERSISTENT_STORE_DIR, value);
	}

	public String getPersistentStoreDir()
	{
		return (String)getValue(PERSISTENT_STORE_DIR);
	}

	public void setStatefulSessionClustering(StatefulSessionClustering value)
	{
		setValue(STATEFUL_SESSION_CLUSTERING, value);
	}

	public StatefulSessionClustering getStatefulSessionClustering()
	{
		return (StatefulSessionClustering)getValue(STATEFUL_SESSION_CLUSTERING);
	}

	/**
	 * Held as a string, so a value such as "false" is not converted or checked against allowed
	 * words.
	 */
	public void setAllowConcurrentCalls(String value)
	{
		setValue(ALLOW_CONCURRENT_CALLS, value);
	}

	public String getAllowConcurrentCalls()
	{
		return (String)getValue(ALLOW_CONCURRENT_CALLS);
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
		// Declared as the base type so one variable can hold either child bean and call its dump
		// without a cast.
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("StatefulSessionCache");	// NOI18N
		// A present child prints itself at indent plus a tab. Called from dumpBeanNode, its
		// MaxBeansInCache line starts "\n  \t", one level under "\n  StatefulSessionCache".
		n = getStatefulSessionCache();
		// When the child is absent, only a tabbed null is written, with no angle brackets and no
		// trailing newline, unlike the string properties.
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		// Attributes of the child property itself are printed at this bean's indent, after the
		// child's own contents.
		this.dumpAttributes(STATEFUL_SESSION_CACHE, 0, str, indent);

		str.append(indent);
		str.append("PersistentStoreDir");	// NOI18N
		s = getPersistentStoreDir();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(PERSISTENT_STORE_DIR, 0, str, indent);

		str.append(indent);
		str.append("StatefulSessionClustering");	// NOI18N
		// Reuses n from the cache step; the result is reassigned here, so the earlier child cannot
		// leak into this branch.
		n = getStatefulSessionClustering();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(STATEFUL_SESSION_CLUSTERING, 0, str, indent);

		str.append(indent);
		str.append("AllowConcurrentCalls");	// NOI18N
		s = getAllowConcurrentCalls();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(ALLOW_CONCURRENT_CALLS, 0, str, indent);
	}

   /**
    * Dumps the contents of this bean returning it in a string.
    */
    public String dumpBeanNode()
    {
		  // Nested beans add tabs to the indent, so a full dump starts with the descriptor header
		  // and shows each child's properties one tab further in.
		  StringBuffer str = new StringBuffer();
    	str.append("StatefulSessionDescriptor\n");	// NOI18N
    	this.dump(str, "\n  ");	// NOI18N
    	return str.toString();
    }

	static Class loadClass(String classname)
	{
		try
			{
				// Class.forName with one argument resolves the name through the class loader that
				// loaded this class, so the sibling bean classes must be visible to that loader.
				return Class.forName(classname);
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
	}
}
