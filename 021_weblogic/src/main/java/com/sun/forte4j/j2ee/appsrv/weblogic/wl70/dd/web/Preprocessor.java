/*
 * Describes a preprocessor by two strings, its name and its class name, stored as the
 * preprocessor-name and preprocessor-class properties of a schema2beans BaseBean. The constructor
 * registers both properties, and only then do the typed accessors work through setValue and
 * getValue. dump and dumpBeanNode render both values with the same layout the sibling beans use.
 * The preprocessor-name element and property name here match the ones in PreprocessorMapping.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Preprocessor extends BaseBean
{
	/**
	 * A single comparator list for all Preprocessor beans, passed to BaseBean by every constructor
	 * and changed only through the static add and remove methods.
	 */
	static Vector comparators = new Vector();
	public static final String PREPROCESSOR_NAME = "PreprocessorName";	// NOI18N
	public static final String PREPROCESSOR_CLASS = "PreprocessorClass";	// NOI18N

	/**
	 * Holds the String Class after its first lookup through class$, so later constructor calls
	 * reuse it.
	 */
	static Class class$java$lang$String;

	public Preprocessor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Preprocessor(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Registration order sets the order of properties on this bean: name first, then class.
		createProperty("preprocessor-name", 	// NOI18N
			PREPROCESSOR_NAME, 
			65824,
			(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String)); // NOI18N
		createProperty("preprocessor-class", 	// NOI18N
			PREPROCESSOR_CLASS, 
			65824,
			(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String)); // NOI18N
		this.initialize(options);
	}
	void initialize(int options)
	{
	}
	public void setPreprocessorName(String value) {
		setValue(PREPROCESSOR_NAME, value);
	}
	public String getPreprocessorName() {
		return (String)getValue(PREPROCESSOR_NAME);
	}
	public void setPreprocessorClass(String value) {
		setValue(PREPROCESSOR_CLASS, value);
	}
	public String getPreprocessorClass() {
		return (String)getValue(PREPROCESSOR_CLASS);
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
	 * Writes each property as its label, then the indent plus a tab and the trimmed value in angle
	 * brackets; an unset value prints as null rather than throwing.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("PreprocessorName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getPreprocessorName();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		// Passes index 0 because this property stores a single value.
		this.dumpAttributes(PREPROCESSOR_NAME, 0, str, indent);
		str.append(indent);
		str.append("PreprocessorClass");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getPreprocessorClass();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(PREPROCESSOR_CLASS, 0, str, indent);
		}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Preprocessor\n");	// NOI18N
		// dumpBeanNode wraps dump with a header line naming the bean and a starting indent of a
		// newline and two spaces.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
		}
	/**
	 * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError, which keeps
	 * the constructors free of checked exceptions.
	 */
	static Class class$(String className){
		try { return Class.forName(className); }
		catch(ClassNotFoundException e) {
		 throw new NoClassDefFoundError(e.getMessage()); }
	 }
}
