/*
 * Keeps one Boolean flag and three optional strings in a schema2beans bean, each stored in the
 * BaseBean property store under its key constant. The constructor registers all four properties,
 * loading the Boolean and String classes once per class through classForName and caching them in
 * static fields. The boolean getter falls back to a library default when nothing is stored, while
 * the string getters simply return null. dump writes the four values in order, and dumpBeanNode
 * wraps that text under the class name.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;

//
// This generated bean class ContainerDescriptor
//


public class ContainerDescriptor extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * The same Vector goes to every instance's BaseBean constructor, so addComparator and
	 * removeComparator affect all instances created afterward.
	 */
	static Vector comparators = new Vector();
	public static final String CHECK_AUTH_ON_FORWARD = "CheckAuthOnForward";	// NOI18N
	public static final String REDIRECT_CONTENT_TYPE = "RedirectContentType";	// NOI18N
	public static final String REDIRECT_CONTENT = "RedirectContent";	// NOI18N
	public static final String REDIRECT_WITH_ABSOLUTE_URL = "RedirectWithAbsoluteUrl";	// NOI18N
	/**
	 * booleanCls serves only the check-auth-on-forward property; stringCls is set by the first
	 * string property and reused by the other two.
	 */
	static java.lang.Class booleanCls;
	static java.lang.Class stringCls;

	public ContainerDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ContainerDescriptor(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		// The numeric arguments are the schema2beans property type flags
		createProperty("check-auth-on-forward",
						CHECK_AUTH_ON_FORWARD, 
						66320,
						(booleanCls == null?(booleanCls=classForName("java.lang.Boolean")):booleanCls));	// NOI18N
		createProperty("redirect-content-type",
						REDIRECT_CONTENT_TYPE, 
						65808,
						(stringCls == null?(stringCls=classForName("java.lang.String")):stringCls));	// NOI18N
		// Here and in the next registration stringCls is already set by redirect-content-type, so
		// java.lang.String is resolved only once.
		createProperty("redirect-content",
						REDIRECT_CONTENT, 
						65808,
						(stringCls == null?(stringCls=classForName("java.lang.String")):stringCls));	// NOI18N
		createProperty("redirect-with-absolute-url",
						REDIRECT_WITH_ABSOLUTE_URL, 
						65808,
						(stringCls == null?(stringCls=classForName("java.lang.String")):stringCls));	// NOI18N
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is optional
	public void setCheckAuthOnForward(boolean value) {
		// The primitive is mapped to one of the two shared Boolean constants; since the argument
		// cannot be null, once this is called the getter stops using the default.
		setValue(CHECK_AUTH_ON_FORWARD, value ? Boolean.TRUE : Boolean.FALSE);
	}

	public boolean isCheckAuthOnForward() {
		Boolean ret = (Boolean)getValue(CHECK_AUTH_ON_FORWARD);
		// Nothing stored yet, so the value comes from Common.defaultScalarValue instead, which
		// keeps the unboxing on the return from meeting a stored null.
		if (ret == null) {
			ret = (Boolean) Common.defaultScalarValue(768);
		}

		return ret.booleanValue();
	}

	// This attribute is optional
	public void setRedirectContentType(String value) {
		setValue(REDIRECT_CONTENT_TYPE, value);
	}

	public String getRedirectContentType() {
		return (String)getValue(REDIRECT_CONTENT_TYPE);
	}

	// This attribute is optional
	public void setRedirectContent(String value) {
		setValue(REDIRECT_CONTENT, value);
	}

	public String getRedirectContent() {
		return (String)getValue(REDIRECT_CONTENT);
	}

	// This attribute is optional
	public void setRedirectWithAbsoluteUrl(String value) {
		setValue(REDIRECT_WITH_ABSOLUTE_URL, value);
	}

	public String getRedirectWithAbsoluteUrl() {
		return (String)getValue(REDIRECT_WITH_ABSOLUTE_URL);
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

public void validate() throws org.netbeans.modules.schema2beans.ValidateException
{
}


	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("CheckAuthOnForward");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		// Unlike the string entries, the flag is printed bare with no angle brackets or trailing
		// newline, and an unset flag prints the default from isCheckAuthOnForward rather than
		// null.
		str.append(this.isCheckAuthOnForward()?"true":"false");	// NOI18N
		dumpAttributes("CheckAuthOnForward", 0, str, indent);

		str.append(indent);
		str.append("RedirectContentType");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getRedirectContentType();
		// null prints as the word null; otherwise the value is trimmed, so " text/html " is shown
		// as <text/html>.
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		dumpAttributes("RedirectContentType", 0, str, indent);

		str.append(indent);
		str.append("RedirectContent");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getRedirectContent();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		dumpAttributes("RedirectContent", 0, str, indent);

		str.append(indent);
		str.append("RedirectWithAbsoluteUrl");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getRedirectWithAbsoluteUrl();
		str.append(s==null?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		dumpAttributes("RedirectWithAbsoluteUrl", 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ContainerDescriptor\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	static java.lang.Class classForName(String className) {
		  try {
		  	return java.lang.Class.forName(className);
		  } catch (java.lang.ClassNotFoundException e) {
		  	throw new java.lang.NoClassDefFoundError(
		  		e.getMessage());
		  }
	}
}
