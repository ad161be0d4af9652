/*
 * Holds four clustering settings in a BaseBean: whether the home is clusterable, the home load
 * algorithm, a home call router class name and a replication type. Every property is registered
 * with the String class and passed through getValue and setValue unchanged, with no conversion to
 * booleans or class objects. The constructor must register all four properties before any accessor
 * runs. dump writes them in declaration order for dumpBeanNode.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class StatefulSessionClustering extends BaseBean
{
	/**
	 * Static and therefore common to all instances; every constructor passes this same Vector to
	 * the base class.
	 */
	static Vector comparators = new Vector();
	public static final String HOME_IS_CLUSTERABLE = "HomeIsClusterable";	// NOI18N
	public static final String HOME_LOAD_ALGORITHM = "HomeLoadAlgorithm";	// NOI18N
	public static final String HOME_CALL_ROUTER_CLASS_NAME = "HomeCallRouterClassName";	// NOI18N
	public static final String REPLICATION_TYPE = "ReplicationType";	// NOI18N
    
	/**
	 * Set on first need and then reused, so the four createProperty calls do at most one class
	 * lookup between them.
	 */
	static Class class$java$lang$String; // NOI18N

	public StatefulSessionClustering() 
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public StatefulSessionClustering(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// The four registrations share one flag value and the String class and differ only in
		// their names.
		createProperty("home-is-clusterable", 	// NOI18N
						HOME_IS_CLUSTERABLE, 
						65808,
						class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String	);
		createProperty("home-load-algorithm", 	// NOI18N
						HOME_LOAD_ALGORITHM, 
						65808,
						class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String	);
		createProperty("home-call-router-class-name", 	// NOI18N
						HOME_CALL_ROUTER_CLASS_NAME, 
						65808,
						class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String	);
		createProperty("replication-type", 	// NOI18N
						REPLICATION_TYPE, 
						65808,
						class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String	);
	    this.initialize(options);
	}

	void initialize(int options)
	{
	}

	public void setHomeIsClusterable(String value)
	{
		// Kept as raw text, so "true" is stored as a string and is not turned into a boolean here.
		setValue(HOME_IS_CLUSTERABLE, value);
	}

	public String getHomeIsClusterable()
	{
		return (String)getValue(HOME_IS_CLUSTERABLE);
	}

	public void setHomeLoadAlgorithm(String value)
	{
		// Any algorithm name is accepted; this setter does no check against a fixed set of values.
		setValue(HOME_LOAD_ALGORITHM, value);
	}

	public String getHomeLoadAlgorithm()
	{
		return (String)getValue(HOME_LOAD_ALGORITHM);
	}

	public void setHomeCallRouterClassName(String value)
	{
		// Stores only the class name text; nothing here loads the class or checks that it exists.
		setValue(HOME_CALL_ROUTER_CLASS_NAME, value);
	}

	public String getHomeCallRouterClassName()
	{
		return (String)getValue(HOME_CALL_ROUTER_CLASS_NAME);
	}

	public void setReplicationType(String value)
	{
		setValue(REPLICATION_TYPE, value);
	}

	public String getReplicationType()
	{
		return (String)getValue(REPLICATION_TYPE);
	}

    //
    // Common utility methods    
    //
    static public void addComparator(BeanComparator c)
    {
        // Duplicates are kept, because Vector.add does not check for an existing equal element.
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
		str.append("HomeIsClusterable");	// NOI18N
		s = getHomeIsClusterable();
		// For the indent "\n  " this writes "\n  HomeIsClusterable\n  \t<value>\n", with the value
		// trimmed, or null when unset.
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		// Index 0 is used because every property here holds a single value.
		this.dumpAttributes(HOME_IS_CLUSTERABLE, 0, str, indent);

		str.append(indent);
		str.append("HomeLoadAlgorithm");	// NOI18N
		s = getHomeLoadAlgorithm();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(HOME_LOAD_ALGORITHM, 0, str, indent);

		str.append(indent);
		str.append("HomeCallRouterClassName");	// NOI18N
		s = getHomeCallRouterClassName();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(HOME_CALL_ROUTER_CLASS_NAME, 0, str, indent);

		str.append(indent);
		str.append("ReplicationType");	// NOI18N
		s = getReplicationType();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(REPLICATION_TYPE, 0, str, indent);
	}

   /**
    * Dumps the contents of this bean returning it in a string.
    */
    public String dumpBeanNode()
    {
		  StringBuffer str = new StringBuffer();
    	str.append("StatefulSessionClustering\n");	// NOI18N
    	// Builds the whole text in one buffer, so the result is the header line followed by the
    	// four property blocks in order.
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
				// Rethrows as NoClassDefFoundError, keeping the original message, so callers see
				// an Error and not a checked exception.
				throw new NoClassDefFoundError(e.getMessage());
			}
	}
}
