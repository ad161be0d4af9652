/*
 * Holds two string values, an IANA charset name and a Java charset name, as properties of a
 * schema2beans BaseBean. The constructor registers each property, and the getters and setters read
 * and write BaseBean's value store by bean property name. The dump methods render both values as
 * indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;

public class CharsetMapping extends BaseBean {
	/**
	 * The comparator list is static, so it is shared by every instance of this class. The
	 * constructor passes it to BaseBean, and addComparator and removeComparator change it for the
	 * whole class.
	 */
	static Vector comparators = new Vector();

	public static final String IANA_CHARSET_NAME = "IanaCharsetName";	// NOI18N

	public static final String JAVA_CHARSET_NAME = "JavaCharsetName";	// NOI18N

	/**
	 * Starts out null; the first construction fills it through classForName, and later
	 * constructions reuse the stored class.
	 */
	static Class  class$java$lang$String;

	public CharsetMapping() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public CharsetMapping(int options) {
		super(comparators, 
			new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		// The literal names used by the accessors below must match the constants registered here,
		// or the lookups would hit an unregistered name.
		createProperty("iana-charset-name", 
		IANA_CHARSET_NAME, 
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

	// Setting the value of the 'IanaCharsetName' property
	//
	public void setIanaCharsetName(String value) {
		this.setValue("IanaCharsetName", value);
	}

	// Return the value of the 'IanaCharsetName' property
	//
	public String getIanaCharsetName() {
		return (String)this.getValue("IanaCharsetName");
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
		// Vector.remove takes out only the first equal entry, so a comparator that was added twice
		// stays registered once.
		comparators.remove(bc);
	}

	public void validate() throws ValidateException {
	
	}

	public void dump(StringBuffer str, String indent){
		String s;
		// With indent "\n  " and an IanaCharsetName of " UTF-8 ", this appends "\n
		// IanaCharsetName\n  \t<UTF-8>\n". An unset value prints as the text null.
		s = this.getIanaCharsetName();
		str.append(indent);
		str.append("IanaCharsetName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		str.append((s == null)?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(IANA_CHARSET_NAME, 0, str, indent);
	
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
		str.append("CharsetMapping\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	/**
	 * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError, so the constructor
	 * needs no throws clause.
	 */
	static Class classForName(String name) {
		try { return Class.forName(name);}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
