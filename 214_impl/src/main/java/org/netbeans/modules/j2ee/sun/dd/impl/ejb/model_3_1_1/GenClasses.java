/*
 * Holds four optional string child elements (remote-impl, local-impl, remote-home-impl and
 * local-home-impl) in the base bean's property table, each under a key constant and reached
 * through typed setters and getters. The constructor must register all four properties before any
 * accessor is used, and dump prints them in that same order.
 */
package org.netbeans.modules.j2ee.sun.dd.impl.ejb.model_3_1_1;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Version;

public class GenClasses extends org.netbeans.modules.j2ee.sun.dd.impl.common.SunBaseBean implements org.netbeans.modules.j2ee.sun.dd.api.ejb.GenClasses
{
	/**
	 * One static list is passed to the base bean by every constructor call, so addComparator and
	 * removeComparator act on the list that every instance of this class is given.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);

	 
	/**
	 * Each constant is both the key passed to setValue and getValue and the label dump prints; the
	 * XML element name is given separately in the constructor.
	 */
	public static final String REMOTE_IMPL = "RemoteImpl";	
	public static final String LOCAL_IMPL = "LocalImpl";	
	public static final String REMOTE_HOME_IMPL = "RemoteHomeImpl";	
	public static final String LOCAL_HOME_IMPL = "LocalHomeImpl";	

	public GenClasses()
{
	this(1);
}

	/**
	 * The table is sized for exactly four properties. Each createProperty call pairs an XML
	 * element name with a key constant, and all four use the same flag value and String type.
	 * initialize runs last and does nothing here.
	 */
	public GenClasses(int options)
{
		super(comparators, runtimeVersion);
		initPropertyTables(4);
		this.createProperty("remote-impl", REMOTE_IMPL, 
			65808, 
			String.class);
		this.createProperty("local-impl", LOCAL_IMPL, 
			65808, 
			String.class);
		this.createProperty("remote-home-impl", REMOTE_HOME_IMPL, 
			65808, 
			String.class);
		this.createProperty("local-home-impl", LOCAL_HOME_IMPL, 
			65808, 
			String.class);

		initialize(options);
	}
	
	void initialize(int options)
	{
	}

	// Setting the value of a child element of type String 

	public void setRemoteImpl(String value)
{
		// Stores the value under the REMOTE_IMPL key. The other setters and getters follow the
		// same pattern with their own keys, and each getter casts the stored object back to
		// String.
		this.setValue(REMOTE_IMPL, value);
	}
	
	public String getRemoteImpl()
{
		return (String)this.getValue(REMOTE_IMPL);
	}

	// Setting the value of a child element of type String 

	public void setLocalImpl(String value)
{
		this.setValue(LOCAL_IMPL, value);
	}
	
	public String getLocalImpl()
{
		return (String)this.getValue(LOCAL_IMPL);
	}

	// Setting the value of a child element of type String 

	public void setRemoteHomeImpl(String value)
{
		this.setValue(REMOTE_HOME_IMPL, value);
	}
	
	public String getRemoteHomeImpl()
{
		return (String)this.getValue(REMOTE_HOME_IMPL);
	}

	// Setting the value of a child element of type String 

	public void setLocalHomeImpl(String value)
{
		this.setValue(LOCAL_HOME_IMPL, value);
	}
	
	public String getLocalHomeImpl()
{
		return (String)this.getValue(LOCAL_HOME_IMPL);
	}

	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
{
		comparators.add(c);
	}
	
	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
{
		comparators.remove(c);
	}
	
	public void validate() throws org.netbeans.modules.schema2beans.ValidateException
	{
	}
	
	/**
	 * Dump the content of this bean returning it as a String.
	 * input an indent prefix for each line.
	 */
	public void dump(StringBuffer str, String indent)
{
		// Each property prints as its label, then a tab-indented value in angle brackets, trimmed,
		// or null when unset. With indent "\n  " and remote-impl " Foo ", this appends "\n
		// RemoteImpl\n  \t<Foo>\n" before that property's attributes.
		Object o;
		str.append(indent);
		str.append(REMOTE_IMPL);
		str.append(indent+"\t");
		str.append("<");
		o = this.getRemoteImpl();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(REMOTE_IMPL, 0, str, indent);

		str.append(indent);
		str.append(LOCAL_IMPL);
		str.append(indent+"\t");
		str.append("<");
		o = this.getLocalImpl();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(LOCAL_IMPL, 0, str, indent);

		str.append(indent);
		str.append(REMOTE_HOME_IMPL);
		str.append(indent+"\t");
		str.append("<");
		o = this.getRemoteHomeImpl();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(REMOTE_HOME_IMPL, 0, str, indent);

		str.append(indent);
		str.append(LOCAL_HOME_IMPL);
		str.append(indent+"\t");
		str.append("<");
		o = this.getLocalHomeImpl();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(LOCAL_HOME_IMPL, 0, str, indent);

	}

        @Override
	public String dumpBeanNode(){
            // The dump starts with the class label and uses an indent that begins with a newline,
            // so each property label from dump lands on its own line.
            StringBuffer str = new StringBuffer();
            str.append("GenClasses\n");
            this.dump(str, "\n  ");
            return str.toString();
	}
	
}
