/*
 * Holds two text values as a schema2beans node. The constructor registers both with BaseBean, and
 * the accessors read or write them through their name constants. Persistence stores at most one
 * such bean and delegates to its dump when printing. The class cache and comparator list are
 * static, so all instances share them.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class PersistenceUse extends BaseBean 
{

	/**
	 * Every constructor passes this one Vector to BaseBean, so changes made through addComparator
	 * or removeComparator apply class-wide.
	 */
	static Vector comparators = new Vector();
	public static final String TYPE_IDENTIFIER = "TypeIdentifier";	// NOI18N
	public static final String TYPE_VERSION = "TypeVersion";	// NOI18N
	static Class stringClass;
	
	public PersistenceUse() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public PersistenceUse(int options)
	{
		// The accessors reach each property only through the constant given here as the second
		// argument, so those strings must match.
		super(comparators, new Version(1, 2, 1));
		// property type flags are schema2beans Common bit masks
		createProperty("type-identifier", 
						TYPE_IDENTIFIER, 
						65824,
						(stringClass == null)?(stringClass = classForName("java.lang.String")):stringClass);	// NOI18N
		createProperty("type-version", 
						TYPE_VERSION, 
						65824,
						(stringClass == null)?(stringClass = classForName("java.lang.String")):stringClass);	// NOI18N
		this.initialize(options);
	}
	
	void initialize(int options) {
	
	}
	
	// This attribute is mandatory
	public void setTypeIdentifier(String value) {
		this.setValue(TYPE_IDENTIFIER, value);
	}
	
	// This attribute is mandatory
	public String getTypeIdentifier() {
		return (String)this.getValue(TYPE_IDENTIFIER);
	}
	
	// This attribute is mandatory
	public void setTypeVersion(String value) {
		this.setValue(TYPE_VERSION, value);
	}
	
	// This attribute is mandatory
	public String getTypeVersion() {
		return (String)this.getValue(TYPE_VERSION);
	}
	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	
	public void validate() throws ValidateException {
		
	}
	
	/**
	 * Each value is printed as the indent, its name, the indent plus a tab, then the trimmed value
	 * in angle brackets, or <null> when unset. A value of "  v1 " appears as <v1>.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("TypeIdentifier");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getTypeIdentifier();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(TYPE_IDENTIFIER, 0, str, indent);
	
		str.append(indent);
		str.append("TypeVersion");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getTypeVersion();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(TYPE_VERSION, 0, str, indent);
	
	}

	/**
	 * Prefixes the class name and uses an indent that starts with a line break, so every property
	 * begins on a new line indented two spaces.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("PersistenceUse\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	
	
	
	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError so the constructor can
	 * look up classes without declaring an exception.
	 */
	static Class classForName (String className) {
		try {
			return Class.forName (className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage());
		}
	}
	
}
