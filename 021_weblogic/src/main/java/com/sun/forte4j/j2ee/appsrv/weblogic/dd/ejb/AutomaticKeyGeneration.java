/*
 * Holds three text values, generator-type, generator-name and key-cache-size, in a BaseBean. The
 * existing comments mark generator type mandatory and the other two optional. Unlike the
 * application beans, no id attribute is registered here, so dump's dumpAttributes calls find none
 * declared by this class. The constructor registers the properties and then calls initialize.
 * Getters and setters read and write by the constant names, and dump prints the values in
 * registration order.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class AutomaticKeyGeneration extends BaseBean
{

	/**
	 * Static comparator list shared by all AutomaticKeyGeneration objects and passed to BaseBean
	 * in every constructor.
	 */
	static Vector comparators = new Vector();
	public static final String GENERATOR_TYPE = "GeneratorType";	// NOI18N
	public static final String GENERATOR_NAME = "GeneratorName";	// NOI18N
	/**
	 * The key cache size is kept as text. setKeyCacheSize takes a String, and nothing in this
	 * class parses or range-checks it, so "abc" is stored exactly as given.
	 */
	public static final String KEY_CACHE_SIZE = "KeyCacheSize";	// NOI18N

	static Class class$java$lang$String;

	public AutomaticKeyGeneration() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public AutomaticKeyGeneration(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// No createAttribute call follows any of these properties, in contrast to Module,
		// SecurityRole and Web.
		createProperty("generator-type", 
						GENERATOR_TYPE, 
						65824, 
						(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
		createProperty("generator-name", 
						GENERATOR_NAME, 
						65808, 
						(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));
		createProperty("key-cache-size", 
						KEY_CACHE_SIZE, 
						65808, 
						(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String));

		// Called once all three properties are registered.
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is mandatory
	public void setGeneratorType(String value) {
		setValue(GENERATOR_TYPE, value);
	}

	public String getGeneratorType() {
		return (String)getValue(GENERATOR_TYPE);
	}

	// This attribute is optional
	public void setGeneratorName(String value) {
		setValue(GENERATOR_NAME, value);
	}

	public String getGeneratorName() {
		return (String)getValue(GENERATOR_NAME);
	}

	// This attribute is optional
	public void setKeyCacheSize(String value) {
		setValue(KEY_CACHE_SIZE, value);
	}

	/**
	 * Callers that need a number must parse this text themselves.
	 */
	public String getKeyCacheSize() {
		return (String)getValue(KEY_CACHE_SIZE);
	}

	public static void addComparator(BeanComparator c)
	{
		// Duplicates are appended, because Vector.add does not check.
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c)
	{
		// Vector.remove takes out only the first equal comparator.
		comparators.remove(c);
	}
	
	public void validate() throws ValidateException {
	}

	/**
	 * Prints type, name and cache size in that order. For example, a type of " SEQUENCE " and an
	 * unset name print <SEQUENCE> and <null> on the lines after their labels.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("GeneratorType");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getGeneratorType();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(GENERATOR_TYPE, 0, str, indent);

		str.append(indent);
		str.append("GeneratorName");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getGeneratorName();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(GENERATOR_NAME, 0, str, indent);

		str.append(indent);
		str.append("KeyCacheSize");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getKeyCacheSize();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(KEY_CACHE_SIZE, 0, str, indent);

	}

	/**
	 * With indent newline plus two spaces, each label starts on its own line, below a first line
	 * reading AutomaticKeyGeneration and an empty line.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("AutomaticKeyGeneration\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	/**
	 * Wraps ClassNotFoundException from Class.forName in NoClassDefFoundError, keeping its
	 * message.
	 */
	static Class class$(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
