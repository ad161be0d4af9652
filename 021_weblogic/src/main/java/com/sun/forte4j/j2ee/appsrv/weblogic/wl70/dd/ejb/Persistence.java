/*
 * Stores persistence-related settings as a schema2beans node: three String properties and an
 * optional nested PersistenceUse bean. The constructor registers them with BaseBean in order and
 * then calls initialize. Getters and setters read and write through BaseBean using the
 * property-name constants, so those constants must match the names given to createProperty.
 * Element classes and the comparator list are static and shared across instances.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Persistence extends BaseBean
{

	/**
	 * Passed to BaseBean by each constructor; addComparator and removeComparator change this
	 * single list for the whole class.
	 */
	static Vector comparators = new Vector();
	public static final String IS_MODIFIED_METHOD_NAME = "IsModifiedMethodName";	// NOI18N
	public static final String DELAY_UPDATES_UNTIL_END_OF_TX = "DelayUpdatesUntilEndOfTx";	// NOI18N
	public static final String FINDERS_LOAD_BEAN = "FindersLoadBean";	// NOI18N
	public static final String PERSISTENCE_USE = "PersistenceUse";	// NOI18N

	public Persistence() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Persistence(int options)
	{
		super(comparators, new Version(1, 2, 1));
            // attributes
		this.createProperty("is-modified-method-name", 
			IS_MODIFIED_METHOD_NAME, 
			65808,
			stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);	// NOI18N
		// Settings such as delay-updates-until-end-of-tx are kept as plain Strings; nothing here
		// parses or checks them, so any text is stored as given.
		this.createProperty("delay-updates-until-end-of-tx", 
			DELAY_UPDATES_UNTIL_END_OF_TX, 
			65808,
			stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);	// NOI18N
		this.createProperty("finders-load-bean", 
			FINDERS_LOAD_BEAN, 
			65808,
			stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);	// NOI18N
		// Only this property uses a nested bean type; its class is loaded through loadClass on
		// first construction and cached in persistenceUseClass.
		this.createProperty("persistence-use", 
			PERSISTENCE_USE, 
			66064,
			persistenceUseClass == null ? (persistenceUseClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.PersistenceUse")) : persistenceUseClass);	// NOI18N
		// Called after all four properties are registered; its body is empty here.
		this.initialize(options);
	}

	// This attribute is optional
	public void setIsModifiedMethodName(String value) {
		this.setValue(IS_MODIFIED_METHOD_NAME, value);
	}

	public String getIsModifiedMethodName() {
		return (String)this.getValue(IS_MODIFIED_METHOD_NAME);
	}

	// This attribute is optional
	public void setDelayUpdatesUntilEndOfTx(String value) {
		this.setValue(DELAY_UPDATES_UNTIL_END_OF_TX, value);
	}

	public String getDelayUpdatesUntilEndOfTx() {
		return (String)this.getValue(DELAY_UPDATES_UNTIL_END_OF_TX);
	}

	// This attribute is optional
	public void setFindersLoadBean(String value) {
		this.setValue(FINDERS_LOAD_BEAN, value);
	}

	public String getFindersLoadBean() {
		return (String)this.getValue(FINDERS_LOAD_BEAN);
	}

	// This attribute is optional
	public void setPersistenceUse(PersistenceUse value) {
		this.setValue(PERSISTENCE_USE, value);
	}

	public PersistenceUse getPersistenceUse() {
		return (PersistenceUse)this.getValue(PERSISTENCE_USE);
	}

	void initialize(int options)
	{
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Has no checks, so it returns normally for any combination of set and unset values.
	 */
	public void validate() throws ValidateException
	{
	}

	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;
		str.append(indent);
		str.append("IsModifiedMethodName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getIsModifiedMethodName();
		// Null prints as null and other values are trimmed for display; with indent "\n  " and
		// value "a", these lines append "\n  IsModifiedMethodName\n  \t<a>\n".
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(IS_MODIFIED_METHOD_NAME, 0, str, indent);

		str.append(indent);
		str.append("DelayUpdatesUntilEndOfTx");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDelayUpdatesUntilEndOfTx();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DELAY_UPDATES_UNTIL_END_OF_TX, 0, str, indent);

		str.append(indent);
		str.append("FindersLoadBean");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getFindersLoadBean();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(FINDERS_LOAD_BEAN, 0, str, indent);

		str.append(indent);
		str.append("PersistenceUse");	// NOI18N
		// PersistenceUse prints itself one tab deeper; if it is unset, indent plus a tab and null
		// are appended without a trailing newline.
		n = getPersistenceUse();
		if (n != null) {
			n.dump(str, indent + "\t");	// NOI18N
		}
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(PERSISTENCE_USE, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Persistence\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	/**
	 * Converts ClassNotFoundException to NoClassDefFoundError, keeping its message, so the
	 * constructor needs no throws clause.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	static Class stringClass;
	static Class persistenceUseClass;
}
