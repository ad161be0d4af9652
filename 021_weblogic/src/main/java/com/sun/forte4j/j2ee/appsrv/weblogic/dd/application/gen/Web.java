/*
 * Holds the web-uri and context-root text values as a BaseBean, each with an id attribute, and
 * implements J2eeAppStandardData.Web. Module keeps one instance as its web child and prints it by
 * calling this class's dump with a deeper indent. The constructor registers both properties, and
 * values then move in and out of BaseBean's store under the WEB_URI and CONTEXT_ROOT names.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.application.gen;

import java.util.Vector;

import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Web extends BaseBean
	implements J2eeAppStandardData.Web {

	/**
	 * A static list for all Web objects, passed to BaseBean by each constructor. It is distinct
	 * from Module's list even when this bean is nested in a Module.
	 */
	static Vector comparators = new Vector();
	public static final String WEB_URI = "WebUri";	// NOI18N
	public static final String CONTEXT_ROOT = "ContextRoot";	// NOI18N

	static Class class$java$lang$String;

	public Web() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Web(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Registered in the same order that dump prints the properties: web-uri first, then
		// context-root.
		createProperty("web-uri", 
						WEB_URI, 
						65824, 
						(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
		createAttribute(WEB_URI, "id", "Id",
						516,
						null, null);
		createProperty("context-root", 
						CONTEXT_ROOT, 
						65824, 
						(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
		createAttribute(CONTEXT_ROOT, "id", "Id",
						516,
						null, null);

		// Runs after both properties and attributes exist.
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is mandatory
	public void setWebUri(String value) {
		setValue(WEB_URI, value);
	}

	public String getWebUri() {
		return (String)getValue(WEB_URI);
	}

	// This attribute is mandatory
	public void setContextRoot(String value) {
		setValue(CONTEXT_ROOT, value);
	}

	public String getContextRoot() {
		return (String)getValue(CONTEXT_ROOT);
	}

	public static void addComparator(BeanComparator c)
	{
		// Vector.add appends without checking for duplicates.
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c)
	{
		// Only the first equal entry is removed.
		comparators.remove(c);
	}
	
	public void validate() throws ValidateException {
	}

	/**
	 * When Module.dump calls this method, indent already ends in a tab, so both labels appear one
	 * level below Module's Web label. A context root of " /shop " prints as </shop>.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("WebUri");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getWebUri();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(WEB_URI, 0, str, indent);

		str.append(indent);
		str.append("ContextRoot");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getContextRoot();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(CONTEXT_ROOT, 0, str, indent);

	}

	/**
	 * Used on its own, the output begins with "Web" and an empty line. When nested, Module.dump
	 * writes its own Web label instead and calls dump directly.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Web\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	/**
	 * Class.forName failures come back as NoClassDefFoundError with the original message.
	 */
	static Class class$(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
