/*
 * Wraps a single optional text setting, the realm name, in a schema2beans BaseBean so it can be
 * read by property name or through typed accessors and printed with dump.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Security extends BaseBean
{
	
	
	/**
	 * One list shared by every Security instance and passed to each BaseBean constructor;
	 * addComparator and removeComparator change it for the whole class.
	 */
	static Vector comparators = new Vector();


	public final static String REALM_NAME = "RealmName";	// NOI18N
		

	public Security() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Security(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// 65808: schema2beans property type flags for a single optional string key
		createProperty("realm-name", 
			REALM_NAME, 
			65808,
			String.class);
		// initialize has an empty body, so the options argument has no effect here.
		this.initialize(options);
	}


	void initialize(int options)
	{
	}


	public void setRealmName(String value) {
		setValue(REALM_NAME, value);
	}

	public String getRealmName() {
		return (String)getValue(REALM_NAME);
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
	
	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		// A null realm name is written as <null>; surrounding spaces are trimmed before printing,
		// so "  default " prints as <default>.
		String s;
		
		str.append(indent);
		str.append(REALM_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = getRealmName();
		str.append((s==null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(REALM_NAME, 0, str, indent);
		
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Security\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
