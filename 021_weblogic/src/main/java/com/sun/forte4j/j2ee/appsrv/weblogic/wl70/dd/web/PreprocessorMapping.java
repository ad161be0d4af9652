/*
 * Maps a preprocessor, referred to by name, onto a URL pattern, keeping both as string properties
 * in a schema2beans BaseBean. The preprocessor-name element and PreprocessorName constant are the
 * same ones Preprocessor registers. The constructor must register url-pattern and
 * preprocessor-name before the setters and getters can reach them by constant. dump writes both
 * values for debugging, and dumpBeanNode adds a class-name header.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class PreprocessorMapping extends BaseBean
{
	/**
	 * Shared by all PreprocessorMapping instances and given to BaseBean in each constructor;
	 * adding a comparator here affects beans built afterwards.
	 */
	static Vector comparators = new Vector();
	public static final String PREPROCESSOR_NAME = "PreprocessorName";	// NOI18N
	public static final String URL_PATTERN = "UrlPattern";	// NOI18N

	/**
	 * Lazily filled Class for String; the conditional in the constructor calls class$ only when
	 * this is null.
	 */
	static Class class$java$lang$String;

	public PreprocessorMapping() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public PreprocessorMapping(int options)
	{
		super(comparators, new Version(1, 2, 1));
		createProperty("preprocessor-name", 	// NOI18N
			PREPROCESSOR_NAME, 
			65824,
			(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String)); // NOI18N
		// The url-pattern element maps to the UrlPattern property, which is what setUrlPattern and
		// getUrlPattern pass to BaseBean.
		createProperty("url-pattern", 	// NOI18N
			URL_PATTERN, 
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
	public void setUrlPattern(String value) {
		setValue(URL_PATTERN, value);
	}
	public String getUrlPattern() {
		return (String)getValue(URL_PATTERN);
	}
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	public void validate() throws ValidateException {
	}

	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("PreprocessorName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getPreprocessorName();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(PREPROCESSOR_NAME, 0, str, indent);
		str.append(indent);
		str.append("UrlPattern");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getUrlPattern();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		// Index 0 is used since each mapping has exactly one URL pattern value.
		this.dumpAttributes(URL_PATTERN, 0, str, indent);
		}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("PreprocessorMapping\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
		}
	/**
	 * Wraps Class.forName so a missing class surfaces as an unchecked NoClassDefFoundError.
	 */
	static Class class$(String className){
		try { return Class.forName(className); }
		catch(ClassNotFoundException e) {
		 throw new NoClassDefFoundError(e.getMessage()); }
	 }
}
