/*
 * Models one XML element with three text children, type-identifier, type-version and type-storage,
 * held in the schema2beans BaseBean property store. The constructor registers each child under its
 * XML name and a bean property name. The typed getters and setters read and write the base store
 * through those bean names. dump and dumpBeanNode render the current values as an indented text
 * listing.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class PersistenceUse extends BaseBean
{
	/**
	 * Static, so one list serves every PersistenceUse; the constructor hands this same object to
	 * BaseBean, and addComparator and removeComparator change it in place.
	 */
	static Vector comparators = new Vector();
	/**
	 * Setters, getters and dump all key the base store by these names, so each must match the name
	 * given to createProperty in the constructor.
	 */
	public static final String TYPE_IDENTIFIER = "TypeIdentifier";	// NOI18N
	public static final String TYPE_VERSION = "TypeVersion";	// NOI18N
	public static final String TYPE_STORAGE = "TypeStorage";	// NOI18N

	static Class _elementStringClass;

	public PersistenceUse ()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public PersistenceUse (int options)
	{
		super(comparators, new Version(1, 2, 1));
		// The class is looked up only while the static field is still null, so later constructions
		// reuse the first result.
		if (_elementStringClass == null)
			_elementStringClass = PersistenceUse.classForName("java.lang.String");

		// Properties
		this.createProperty("type-identifier", 
						TYPE_IDENTIFIER, 
						65824,
						_elementStringClass);
		this.createProperty("type-version", 
						TYPE_VERSION, 
						65824,
						_elementStringClass);
		this.createProperty("type-storage", 
						TYPE_STORAGE, 
						65824,
						_elementStringClass);
		this.initialize(options);
	}

	void initialize(int options) {
	
	}

	public void setTypeIdentifier(String value) {
		this.setValue(TYPE_IDENTIFIER, value);
	}

	public String getTypeIdentifier() {
		return (String)this.getValue(TYPE_IDENTIFIER);
	}

	public void setTypeVersion(String value) {
		this.setValue(TYPE_VERSION, value);
	}

	public String getTypeVersion() {
		return (String)this.getValue(TYPE_VERSION);
	}

	public void setTypeStorage(String value) {
		this.setValue(TYPE_STORAGE, value);
	}

	public String getTypeStorage() {
		return (String)this.getValue(TYPE_STORAGE);
	}

	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	public void validate() throws ValidateException
	{

	}

	// Dump the content of this bean into str
	public void dump(StringBuffer str, String indent) {
		String s;
		str.append(indent);
		str.append("TypeIdentifier");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getTypeIdentifier();
		// A missing value prints as the word null; other values are trimmed in the listing only,
		// since trim returns a new string and leaves the stored one unchanged.
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(TYPE_IDENTIFIER, 0, str, indent);
		str.append(indent);
		str.append("TypeVersion");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getTypeVersion();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(TYPE_VERSION, 0, str, indent);
		str.append(indent);
		str.append("TypeStorage");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getTypeStorage();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(TYPE_STORAGE, 0, str, indent);
	}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("PersistenceUse\n");	// NOI18N
		// Because the indent starts with a newline, each label opens a new line: with
		// TypeIdentifier set to " x ", the first entry is newline, two spaces, TypeIdentifier,
		// newline, two spaces, tab, <x>, newline.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	// Loads a class, failing with NoClassDefFoundError if it is missing
	static Class classForName(String name) {
		try { return Class.forName(name); }
		catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}
}
