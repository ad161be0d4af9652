/*
 * Represents a persistence element as a schema2beans node. The constructor registers six named
 * properties with BaseBean, and each accessor reads or writes one of them by passing the matching
 * name constant to BaseBean's setValue, getValue, addValue or removeValue. Four properties hold
 * text, one holds an indexed list of PersistenceType children and one holds a single
 * PersistenceUse child. Property classes are cached in static fields and the comparator list is
 * static, so every instance shares both. dump and dumpBeanNode render the current values as
 * indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Persistence extends BaseBean 
{

	/**
	 * The same Vector object is handed to BaseBean by every constructor call, so addComparator and
	 * removeComparator change it for the whole class rather than for one bean.
	 */
	static Vector comparators = new Vector();
	public static final String IS_MODIFIED_METHOD_NAME = "IsModifiedMethodName";	// NOI18N
	public static final String DELAY_UPDATES_UNTIL_END_OF_TX = "DelayUpdatesUntilEndOfTx";	// NOI18N
	public static final String FINDERS_LOAD_BEAN = "FindersLoadBean";	// NOI18N
	public static final String PERSISTENCE_TYPE = "PersistenceType";	// NOI18N
	public static final String DB_IS_SHARED = "DbIsShared";	// NOI18N
	public static final String PERSISTENCE_USE = "PersistenceUse";	// NOI18N
	/**
	 * Lazily filled caches: the first constructor call resolves each class through classForName,
	 * and later calls reuse the stored Class.
	 */
	static Class stringClass;
	static Class persistenceTypeClass;
	static Class persistenceUseClass;
	
	public Persistence() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public Persistence(int options)
	{
		// Each createProperty binds an element name such as persistence-type to the constant that
		// the accessors later pass to BaseBean, so the two strings must stay in step. initialize
		// runs only after all six properties are registered.
		super(comparators, new Version(1, 2, 1));
		// property type flags are schema2beans Common bit masks
		createProperty("is-modified-method-name", 
						IS_MODIFIED_METHOD_NAME, 
						65808,
						(stringClass == null)?(stringClass = classForName("java.lang.String")):stringClass);	// NOI18N
		createProperty("delay-updates-until-end-of-tx", 
						DELAY_UPDATES_UNTIL_END_OF_TX, 
						65808,
						(stringClass == null)?(stringClass = classForName("java.lang.String")):stringClass);	// NOI18N
		createProperty("finders-load-bean", 
						FINDERS_LOAD_BEAN, 
						65808,
						(stringClass == null)?(stringClass = classForName("java.lang.String")):stringClass);	// NOI18N
		createProperty("persistence-type", 
						PERSISTENCE_TYPE, 
						66096, 
						(persistenceTypeClass == null)?(persistenceTypeClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.PersistenceType")):persistenceTypeClass);	// NOI18N
		createProperty("db-is-shared", 
						DB_IS_SHARED, 
						65808,
						(stringClass == null)?(stringClass = classForName("java.lang.String")):stringClass);	// NOI18N
		createProperty("persistence-use", 
						PERSISTENCE_USE, 
						66064, 
						(persistenceUseClass == null)?(persistenceUseClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.PersistenceUse")):persistenceUseClass);	// NOI18N
		this.initialize(options);
	}
	
	void initialize(int options) {
	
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
	
	// This attribute is an array, possibly empty
	public void setPersistenceType(int index, PersistenceType value) {
		this.setValue(PERSISTENCE_TYPE, index, value);
	}

	public PersistenceType getPersistenceType(int index) {
		return (PersistenceType)this.getValue(PERSISTENCE_TYPE, index);
	}

	// Return the number of properties
	public int sizePersistenceType() {
		return this.size(PERSISTENCE_TYPE);
	}

	public void setPersistenceType(PersistenceType[] value) {
		this.setValue(PERSISTENCE_TYPE, value);
	}

	public PersistenceType[] getPersistenceType() {
		// The cast is checked at run time and throws ClassCastException if BaseBean returns an
		// array whose component type is not PersistenceType.
		return (PersistenceType[])this.getValues(PERSISTENCE_TYPE);
	}
	
	// Add a new element returning its index in the list
	public int addPersistenceType(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.PersistenceType value) {
		return this.addValue(PERSISTENCE_TYPE, value);
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removePersistenceType(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.PersistenceType value) {
		return this.removeValue(PERSISTENCE_TYPE, value);
	}
	
	// This attribute is optional
	public void setDbIsShared(String value) {
		this.setValue(DB_IS_SHARED, value);
	}
	
	public String getDbIsShared() {
		return (String)this.getValue(DB_IS_SHARED);
	}
	
	// This attribute is optional
	public void setPersistenceUse(PersistenceUse value) {
		this.setValue(PERSISTENCE_USE, value);
	}
	
	public PersistenceUse getPersistenceUse() {
		return (PersistenceUse)this.getValue(PERSISTENCE_USE);
	}
	
	/**
	 * Vector.remove in removeComparator drops only the first element equal to c, and does nothing
	 * if no element matches.
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	
	public void validate() throws ValidateException {
		
	}
	
	/**
	 * Writes the properties in registration order. A text property becomes the indent, its name,
	 * the indent plus a tab, and the trimmed value in angle brackets, or the literal null when
	 * unset. Trimming affects only this output, never the stored value.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("IsModifiedMethodName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getIsModifiedMethodName();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(IS_MODIFIED_METHOD_NAME, 0, str, indent);
	
		str.append(indent);
		str.append("DelayUpdatesUntilEndOfTx");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDelayUpdatesUntilEndOfTx();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DELAY_UPDATES_UNTIL_END_OF_TX, 0, str, indent);
	
		str.append(indent);
		str.append("FindersLoadBean");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getFindersLoadBean();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(FINDERS_LOAD_BEAN, 0, str, indent);
	
		str.append(indent);
		// A list with two entries prints PersistenceType[2], then #0: and #1:, and each child
		// dumps itself with one more tab of indent.
		str.append("PersistenceType["+this.sizePersistenceType()+"]");	// NOI18N
		for (int i=0; i<this.sizePersistenceType(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getPersistenceType(i);
			// A null entry is printed as a tab and null rather than dumped, since calling dump on
			// it would throw NullPointerException.
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(PERSISTENCE_TYPE, i, str, indent);
		}
	
		str.append(indent);
		str.append("DbIsShared");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDbIsShared();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DB_IS_SHARED, 0, str, indent);
	
		// Unlike the text properties, the single child has no angle brackets: its own dump output
		// follows the label directly, or a tab and null when unset.
		str.append(indent);
		str.append("PersistenceUse");
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getPersistenceUse();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(PERSISTENCE_USE, 0, str, indent);
	
	}

	/**
	 * The indent starts with a line break. With IsModifiedMethodName set to " x ", the output
	 * begins Persistence, a blank line, two spaces and the label, then a line holding two spaces,
	 * a tab and <x>.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Persistence\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	
	
	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
	 * constructors can resolve classes inline without declaring an exception. Class.forName also
	 * initializes the class it loads.
	 */
	static Class classForName (String className) {
		try {
			return Class.forName (className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage());
		}
	}
	
}
