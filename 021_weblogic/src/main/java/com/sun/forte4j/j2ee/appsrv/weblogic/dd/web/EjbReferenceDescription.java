/*
 * Holds two string values, an EJB reference name and a JNDI name, as properties of a schema2beans
 * BaseBean. The constructor registers each property, and the getters and setters read and write
 * BaseBean's value store by bean property name. dump writes both values as indented text, and
 * dumpBeanNode wraps that text under the class name.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;

public class EjbReferenceDescription extends BaseBean {
	/**
	 * Static, so a single list serves every instance; the constructor passes it to BaseBean, and
	 * addComparator and removeComparator alter it class-wide.
	 */
	static Vector comparators = new Vector();

	public static final String EJB_REF_NAME = "EjbRefName";	// NOI18N

	public static final String JNDI_NAME = "JndiName";	// NOI18N

	/**
	 * Filled by classForName on first construction and reused afterwards, for both properties.
	 */
	static Class  class$java$lang$String;

	public EjbReferenceDescription() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EjbReferenceDescription(int options) {
		super(comparators, 
			new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		// The bean names registered here must match the literals used in the accessors, or reads
		// and writes would miss the registered property.
		createProperty("ejb-ref-name", 
		EJB_REF_NAME, 
		65824, 
		class$java$lang$String == null ? (class$java$lang$String = classForName("java.lang.String")) : class$java$lang$String);
		createProperty("jndi-name", 
		JNDI_NAME, 
		65824, 
		class$java$lang$String == null ? (class$java$lang$String = classForName("java.lang.String")) : class$java$lang$String);
		this.initialize(options);
	}

	void initialize(int options) {
	
	}

	// Setting the value of the 'EjbRefName' property
	//
	public void setEjbRefName(String value) {
		this.setValue("EjbRefName", value);
	}

	// Return the value of the 'EjbRefName' property
	//
	public String getEjbRefName() {
		return (String)this.getValue("EjbRefName");
	}

	// Setting the value of the 'JndiName' property
	//
	public void setJndiName(String value) {
		this.setValue("JndiName", value);
	}

	// Return the value of the 'JndiName' property
	//
	public String getJndiName() {
		return (String)this.getValue("JndiName");
	}

	//
	// Add a BeanComparator implementation for this type of Bean
	//
	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	public void validate() throws ValidateException {
	
	}

	public void dump(StringBuffer str, String indent){
		String s;
		s = this.getEjbRefName();
		str.append(indent);
		str.append("EjbRefName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		// A null value prints as the text null, and any other value is trimmed. For example,
		// "ejb/Foo " becomes <ejb/Foo> followed by a newline.
		str.append((s == null)?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EJB_REF_NAME, 0, str, indent);
	
		s = this.getJndiName();
		str.append(indent);
		str.append("JndiName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		str.append((s == null)?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(JNDI_NAME, 0, str, indent);
	
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EjbReferenceDescription\n");	// NOI18N
		// Passes "\n  " as the indent, so each entry starts on a new line indented two spaces,
		// with its value one tab deeper.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError, so the constructor
	 * needs no throws clause.
	 */
	static Class classForName(String name) {
		try { return Class.forName(name);}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
