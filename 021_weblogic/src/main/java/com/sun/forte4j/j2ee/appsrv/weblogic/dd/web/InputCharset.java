/*
 * Holds two string values, a resource path and a Java charset name, as properties of a
 * schema2beans BaseBean. The constructor registers both properties, and the accessors then go
 * through BaseBean's value store using the same bean names. dump prints each value trimmed in
 * angle brackets, and dumpBeanNode prefixes the class name and a starting indent.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;

public class InputCharset extends BaseBean {
	/**
	 * Shared by all instances because it is static; the constructor hands it to BaseBean, and the
	 * static add and remove methods change it for the whole class.
	 */
	static Vector comparators = new Vector();

	public static final String RESOURCE_PATH = "ResourcePath";	// NOI18N

	public static final String JAVA_CHARSET_NAME = "JavaCharsetName";	// NOI18N

	/**
	 * Null until the first construction resolves String through classForName; after that, both
	 * createProperty calls reuse it.
	 */
	static Class  class$java$lang$String;

	public InputCharset() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public InputCharset(int options) {
		super(comparators, 
			new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		// Each string literal used by an accessor must equal the constant registered here, or the
		// lookup would not find the property.
		createProperty("resource-path", 
		RESOURCE_PATH, 
		65824, 
		class$java$lang$String == null ? (class$java$lang$String = classForName("java.lang.String")) : class$java$lang$String);
		createProperty("java-charset-name", 
		JAVA_CHARSET_NAME, 
		65824, 
		class$java$lang$String == null ? (class$java$lang$String = classForName("java.lang.String")) : class$java$lang$String);
		this.initialize(options);
	}

	void initialize(int options) {
	
	}

	// Setting the value of the 'ResourcePath' property
	//
	public void setResourcePath(String value) {
		this.setValue("ResourcePath", value);
	}

	// Return the value of the 'ResourcePath' property
	//
	public String getResourcePath() {
		return (String)this.getValue("ResourcePath");
	}

	// Setting the value of the 'JavaCharsetName' property
	//
	public void setJavaCharsetName(String value) {
		this.setValue("JavaCharsetName", value);
	}

	// Return the value of the 'JavaCharsetName' property
	//
	public String getJavaCharsetName() {
		return (String)this.getValue("JavaCharsetName");
	}

	//
	// Add a BeanComparator implementation for this type of Bean
	//
	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc) {
		// Vector.remove drops only the first matching entry and does nothing if the comparator is
		// absent.
		comparators.remove(bc);
	}

	public void validate() throws ValidateException {
	
	}

	public void dump(StringBuffer str, String indent){
		String s;
		s = this.getResourcePath();
		str.append(indent);
		str.append("ResourcePath");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		str.append((s == null)?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(RESOURCE_PATH, 0, str, indent);
	
		s = this.getJavaCharsetName();
		str.append(indent);
		str.append("JavaCharsetName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		str.append((s == null)?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(JAVA_CHARSET_NAME, 0, str, indent);
	
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("InputCharset\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	/**
	 * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so callers of the
	 * constructor handle no checked exception.
	 */
	static Class classForName(String name) {
		try { return Class.forName(name);}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
