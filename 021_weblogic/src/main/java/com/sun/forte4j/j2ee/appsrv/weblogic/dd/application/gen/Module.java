/*
 * Stores one module entry as a schema2beans BaseBean. It holds four text values under the element
 * names connector, ejb, java and alt-dd, and one nested Web bean under web. The constructor
 * registers every property, each with an id attribute, before initialize runs. Getters and setters
 * then read and write BaseBean's store through the name constants. dump and dumpBeanNode render
 * the values as indented text and hand the web child to Web.dump, which prints its fields one tab
 * deeper.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.application.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Module extends BaseBean
{

	/**
	 * One Vector shared by every Module. Each constructor passes this same object to BaseBean, so
	 * comparators added through addComparator are handed to every Module built after the call.
	 */
	static Vector comparators = new Vector();
	/**
	 * The constants are the names given to createProperty and the keys used by the setters,
	 * getters and dumpAttributes calls. The labels printed by dump are separate literals, so
	 * renaming a constant does not change dump output.
	 */
	public static final String CONNECTOR = "Connector";	// NOI18N
	public static final String EJB = "Ejb";	// NOI18N
	public static final String JAVA = "Java";	// NOI18N
	public static final String WEB = "Web";	// NOI18N
	public static final String ALT_DD = "AltDd";	// NOI18N

	/**
	 * Cached Class objects for String and Web. The first constructor fills them through class$,
	 * and later constructions reuse the cached value instead of looking the name up again.
	 */
	static Class class$java$lang$String;
	static Class class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$application$gen$Web;

	public Module() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Module(int options)
	{
		// The base class receives the shared comparator list and version 1.2.1. Only after that
		// are the properties created.
		super(comparators, new Version(1, 2, 1));
		createProperty("connector", 
						CONNECTOR, 
						65826, 
						(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
		// Gives the connector property an id attribute, with element name id and property name Id.
		// Every property below gets the same attribute, and dump passes each property's name to
		// dumpAttributes.
		createAttribute(CONNECTOR, "id", "Id",
						516,
						null, null);
		createProperty("ejb", 
						EJB, 
						65826, 
						(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
		createAttribute(EJB, "id", "Id",
						516,
						null, null);
		createProperty("java", 
						JAVA, 
						65826, 
						(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
		createAttribute(JAVA, "id", "Id",
						516,
						null, null);
		// Unlike the other four properties, this one is registered with the Web class rather than
		// String and with its own flag value. This matches the Web type that setWeb accepts and
		// getWeb casts to.
		createProperty("web", 
						WEB, 
						66082, 
						(class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$application$gen$Web == null ? (class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$application$gen$Web = class$("com.sun.forte4j.j2ee.appsrv.weblogic.dd.application.gen.Web")) : class$com$sun$forte4j$j2ee$appsrv$weblogic$dd$application$gen$Web));
		createAttribute(WEB, "id", "Id",
						516,
						null, null);
		createProperty("alt-dd", 
						ALT_DD, 
						65808, 
						(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
		createAttribute(ALT_DD, "id", "Id",
						516,
						null, null);

		// Runs last, once every property and attribute has been registered.
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is mandatory
	public void setConnector(String value) {
		setValue(CONNECTOR, value);
	}

	public String getConnector() {
		return (String)getValue(CONNECTOR);
	}

	// This attribute is mandatory
	public void setEjb(String value) {
		setValue(EJB, value);
	}

	public String getEjb() {
		return (String)getValue(EJB);
	}

	// This attribute is mandatory
	public void setJava(String value) {
		setValue(JAVA, value);
	}

	public String getJava() {
		return (String)getValue(JAVA);
	}

	// This attribute is mandatory
	public void setWeb(Web value) {
		setValue(WEB, value);
	}

	public Web getWeb() {
		return (Web)getValue(WEB);
	}

	// This attribute is optional
	public void setAltDd(String value) {
		setValue(ALT_DD, value);
	}

	public String getAltDd() {
		return (String)getValue(ALT_DD);
	}

	public static void addComparator(BeanComparator c)
	{
		// Vector.add does not check for duplicates, so adding the same comparator twice stores it
		// twice.
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c)
	{
		// Vector.remove drops only the first entry equal to c, and does nothing if c is absent.
		comparators.remove(c);
	}
	
	public void validate() throws ValidateException {
	}

	/**
	 * For each text property, writes the indent, the label, the indent plus a tab, the value in
	 * angle brackets and a newline, then that property's attributes.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("Connector");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getConnector();
		// A null value prints as the word null. trim changes only the printed text, not the stored
		// value, so " a.rar " shows as <a.rar>.
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(CONNECTOR, 0, str, indent);

		str.append(indent);
		str.append("Ejb");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getEjb();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(EJB, 0, str, indent);

		str.append(indent);
		str.append("Java");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getJava();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(JAVA, 0, str, indent);

		// The web child is a bean, not text, so its own dump prints it instead of wrapping it in
		// angle brackets.
		n = getWeb();
		str.append(indent);
		str.append("Web");	// NOI18N
		// Passing indent plus a tab nests the child's lines one level deeper. With indent newline
		// plus two spaces, Web's WebUri label follows a newline, two spaces and a tab.
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\tnull");
		// The web property's attributes are printed with the outer indent, after all of the
		// child's lines.
		this.dumpAttributes(WEB, 0, str, indent);

		str.append(indent);
		str.append("AltDd");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getAltDd();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(ALT_DD, 0, str, indent);

	}

	/**
	 * The output starts with the class name and uses newline plus two spaces as the indent. For
	 * connector r.rar, it opens with the lines "Module", an empty line, "  Connector" and "
	 * <tab><r.rar>".
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Module\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	/**
	 * Resolves a class by name with Class.forName. A ClassNotFoundException is rethrown as
	 * NoClassDefFoundError with the same message; because that is an unchecked Error, the
	 * constructors calling this declare no checked exception.
	 */
	static Class class$(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
