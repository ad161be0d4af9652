/*
 * Holds one boolean flag and two string values, a redirect content type and redirect content, as
 * properties of a schema2beans BaseBean. The constructor registers the three properties. The
 * accessors go through BaseBean's value store by bean property name, with the boolean boxed on the
 * way in and given a library default on the way out. dump and dumpBeanNode turn the current values
 * into indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;

public class ContainerDescriptor extends BaseBean {
	/**
	 * Static and shared by all instances; the constructor passes it to BaseBean, and the add and
	 * remove methods below change it for every ContainerDescriptor.
	 */
	static Vector comparators = new Vector();

	public static final String CHECK_AUTH_ON_FORWARD = "CheckAuthOnForward";	// NOI18N

	public static final String REDIRECT_CONTENT_TYPE = "RedirectContentType";	// NOI18N

	public static final String REDIRECT_CONTENT = "RedirectContent";	// NOI18N

	/**
	 * Each cache starts out null and is filled on first construction through classForName, then
	 * reused. The Boolean cache and the String cache are separate, and both String properties
	 * share the String cache.
	 */
	static Class  class$java$lang$Boolean;
	static Class  class$java$lang$String;

	public ContainerDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ContainerDescriptor(int options) {
		super(comparators, 
			new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		// The boolean property is registered with a different flag value than the two String
		// properties that follow.
		createProperty("check-auth-on-forward", 
		CHECK_AUTH_ON_FORWARD, 
		66320, 
		class$java$lang$Boolean == null ? (class$java$lang$Boolean = classForName("java.lang.Boolean")) : class$java$lang$Boolean);
		createProperty("redirect-content-type", 
		REDIRECT_CONTENT_TYPE, 
		65808, 
		class$java$lang$String == null ? (class$java$lang$String = classForName("java.lang.String")) : class$java$lang$String);
		createProperty("redirect-content", 
		REDIRECT_CONTENT, 
		65808, 
		class$java$lang$String == null ? (class$java$lang$String = classForName("java.lang.String")) : class$java$lang$String);
		this.initialize(options);
	}

	void initialize(int options) {
	
	}

	// Setting the value of the 'CheckAuthOnForward' property
	//
	public void setCheckAuthOnForward(boolean value) {
		// Maps the primitive onto the shared Boolean.TRUE or Boolean.FALSE constants, because the
		// value store holds objects.
		this.setValue("CheckAuthOnForward", value?Boolean.TRUE:Boolean.FALSE);
	}

	// Return the value of the 'CheckAuthOnForward' property
	//
	public boolean isCheckAuthOnForward() 
{
		// An unset property comes back as null, and unboxing null would throw
		// NullPointerException. The next line therefore substitutes Common's default scalar value
		// for the given code.
		Boolean ret = (Boolean)this.getValue("CheckAuthOnForward");
		if (ret == null) ret = (Boolean)Common.defaultScalarValue(768);
		return ret.booleanValue();
	}

	// Setting the value of the 'RedirectContentType' property
	//
	public void setRedirectContentType(String value) {
		this.setValue("RedirectContentType", value);
	}

	// Return the value of the 'RedirectContentType' property
	//
	public String getRedirectContentType() {
		return (String)this.getValue("RedirectContentType");
	}

	// Setting the value of the 'RedirectContent' property
	//
	public void setRedirectContent(String value) {
		this.setValue("RedirectContent", value);
	}

	// Return the value of the 'RedirectContent' property
	//
	public String getRedirectContent() {
		return (String)this.getValue("RedirectContent");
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
		// Goes through isCheckAuthOnForward, so an unset flag prints as the default rather than
		// null. Unlike the string entries, it is written without angle brackets or a trailing
		// newline.
		boolean b = this.isCheckAuthOnForward();
		str.append(indent);
		str.append("CheckAuthOnForward");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append((b)?"true":"false");
		this.dumpAttributes(CHECK_AUTH_ON_FORWARD, 0, str, indent);
	
		s = this.getRedirectContentType();
		str.append(indent);
		str.append("RedirectContentType");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		// Trims surrounding whitespace, so " text/html " prints as <text/html>; an unset value
		// prints as the text null.
		str.append((s == null)?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(REDIRECT_CONTENT_TYPE, 0, str, indent);
	
		s = this.getRedirectContent();
		str.append(indent);
		str.append("RedirectContent");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		str.append((s == null)?"null":s.trim());
		str.append(">\n");	// NOI18N
		this.dumpAttributes(REDIRECT_CONTENT, 0, str, indent);
	
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ContainerDescriptor\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	static Class classForName(String name) {
		// Wraps ClassNotFoundException in the unchecked NoClassDefFoundError, so the constructor
		// can call it without declaring a checked exception.
		try { return Class.forName(name);}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
