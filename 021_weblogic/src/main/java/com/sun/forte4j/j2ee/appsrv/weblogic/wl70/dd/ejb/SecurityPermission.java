/*
 * Holds two string properties, a description and a permission spec, in a schema2beans BaseBean,
 * and can print them for debugging. The constructor must register both properties with the base
 * class before any accessor is used. After that, each getter and setter reads or writes through
 * getValue or setValue, keyed by the matching constant. dumpBeanNode starts a buffer with the
 * class name and hands it to dump, which writes each property in declaration order.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class SecurityPermission extends BaseBean
{
	/**
	 * Shared by every instance of this class and passed to the base class in each constructor, so
	 * addComparator and removeComparator affect existing and future beans alike.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String SECURITY_PERMISSION_SPEC = "SecurityPermissionSpec";	// NOI18N
    
	/**
	 * Caches the String class the first time a constructor runs, so later instances skip the
	 * Class.forName lookup.
	 */
	static Class class$java$lang$String; // NOI18N

	public SecurityPermission() 
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityPermission(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Pairs the hyphenated element name with the key that the accessors and dump use; the
		// numeric flag is handed to the base class as is.
		createProperty("description", 	// NOI18N
						DESCRIPTION, 
						65808,
						class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String	);
		createProperty("security-permission-spec", 	// NOI18N
						SECURITY_PERMISSION_SPEC, 
						65824,
						class$java$lang$String == null ? (class$java$lang$String = loadClass("java.lang.String")) : class$java$lang$String	);
	    this.initialize(options);
	}

	void initialize(int options)
	{
	}

	public void setDescription(String value)
	{
		setValue(DESCRIPTION, value);
	}

	public String getDescription()
	{
		return (String)getValue(DESCRIPTION);
	}

	public void setSecurityPermissionSpec(String value)
	{
		setValue(SECURITY_PERMISSION_SPEC, value);
	}

	public String getSecurityPermissionSpec()
	{
		return (String)getValue(SECURITY_PERMISSION_SPEC);
	}

    //
    // Common utility methods    
    //
    static public void addComparator(BeanComparator c)
    {
        // Vector.add accepts duplicates, so adding the same comparator twice registers it twice.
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
		str.append("Description");	// NOI18N
		s = getDescription();
		str.append(indent+"\t");
		str.append("<");
		// Text is trimmed and a missing value prints as <null>, so "  abc " appears as <abc>; a
		// stored string "null" looks the same as an unset value.
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append("SecurityPermissionSpec");	// NOI18N
		s = getSecurityPermissionSpec();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(SECURITY_PERMISSION_SPEC, 0, str, indent);
	}

   /**
    * Dumps the contents of this bean returning it in a string.
    */
    public String dumpBeanNode()
    {
		  StringBuffer str = new StringBuffer();
    	str.append("SecurityPermission\n");	// NOI18N
    	this.dump(str, "\n  ");	// NOI18N
    	return str.toString();
    }

	static Class loadClass(String classname)
	{
		try
			{
				// Rethrows ClassNotFoundException as an unchecked NoClassDefFoundError with the
				// same message, so the constructor can call this inside an argument expression
				// without declaring a checked exception.
				return Class.forName(classname);
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
	}
}
