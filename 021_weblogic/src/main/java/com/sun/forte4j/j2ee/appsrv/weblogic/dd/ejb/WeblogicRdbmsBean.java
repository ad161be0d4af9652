/*
 * Holds one entity's relational mapping settings as named properties kept by the BaseBean
 * superclass. The constructor registers each property under an XML element name and a bean name.
 * After that, every accessor reaches its value only through that bean name, so the string literals
 * in the accessors must match the constants exactly. Single values are plain Strings, except
 * AutomaticKeyGeneration, which is one nested bean. FieldMap, FieldGroup and WeblogicQuery are
 * indexed lists of nested beans. dump walks the same properties in registration order to build a
 * readable text tree.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class WeblogicRdbmsBean extends BaseBean {

	/**
	 * Static and handed to the superclass by every constructor, so all instances of this class
	 * share one comparator list; Vector's methods are synchronized.
	 */
	static Vector comparators = new Vector();
	/**
	 * Bean property names that link the registrations in the constructor to the accessors;
	 * renaming one without changing the matching literals in the accessors would leave those
	 * accessors pointing at an unregistered name.
	 */
	public static final String EJB_NAME = "EjbName";	// NOI18N
	public static final String DATA_SOURCE_NAME = "DataSourceName";	// NOI18N
	public static final String TABLE_NAME = "TableName";	// NOI18N
	public static final String FIELD_MAP = "FieldMap";	// NOI18N
	public static final String FIELD_GROUP = "FieldGroup";	// NOI18N
	public static final String WEBLOGIC_QUERY = "WeblogicQuery";	// NOI18N
	public static final String DELAY_DATABASE_INSERT_UNTIL = "DelayDatabaseInsertUntil";	// NOI18N
	public static final String AUTOMATIC_KEY_GENERATION = "AutomaticKeyGeneration";	// NOI18N
	public static final String DB_SCHEMA = "DbSchema";	// NOI18N

	/**
	 * Class objects looked up by name on first use and then reused by later constructions; all
	 * four String properties share stringClass.
	 */
	static Class stringClass = null;
	static Class fieldMapClass = null;
	static Class fieldGroupClass = null;
	static Class weblogicQueryClass = null;
	static Class automaticKeyGenerationClass = null;

	public WeblogicRdbmsBean() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Every property must be registered before initialize runs and before any accessor is called,
	 * because the accessors only name a property that must already exist.
	 */
	public WeblogicRdbmsBean(int options) {
		super(comparators, new Version(1, 2, 1));
		// Arguments are the XML element name, the bean property name, a flag value that BaseBean
		// interprets, and the Java type of the stored value.
		this.createProperty("ejb-name", 
			EJB_NAME,
			65824, 
			stringClass == null? (stringClass = classForName("java.lang.String")): stringClass);	// NOI18N
		this.createProperty("data-source-name", 
			DATA_SOURCE_NAME,
			65824, 
			stringClass == null? (stringClass = classForName("java.lang.String")): stringClass);	// NOI18N
		this.createProperty("table-name", 
			TABLE_NAME,
			65824, 
			stringClass == null? (stringClass = classForName("java.lang.String")): stringClass);	// NOI18N
		// List properties pass the nested bean class, so each list element is itself a BaseBean
		// with its own dump.
		this.createProperty("field-map", 
			FIELD_MAP,
			66096, 
			fieldMapClass == null? (fieldMapClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldMap")): fieldMapClass);
		this.createProperty("field-group", 
			FIELD_GROUP,
			66096, 
			fieldGroupClass == null? (fieldGroupClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldGroup")): fieldGroupClass);
		this.createProperty("weblogic-query", 
			WEBLOGIC_QUERY,
			66096, 
			weblogicQueryClass == null? (weblogicQueryClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicQuery")): weblogicQueryClass);
		this.createProperty("delay-database-insert-until", 
			DELAY_DATABASE_INSERT_UNTIL,
			65808, 
			stringClass == null? (stringClass = classForName("java.lang.String")): stringClass);	// NOI18N
		this.createProperty("automatic-key-generation", 
			AUTOMATIC_KEY_GENERATION,
			66064, 
			automaticKeyGenerationClass == null? (automaticKeyGenerationClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.AutomaticKeyGeneration")): automaticKeyGenerationClass);
		this.createProperty("db-schema", 
			DB_SCHEMA,
			65808, 
			stringClass == null? (stringClass = classForName("java.lang.String")): stringClass);	// NOI18N
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is mandatory
	public void setEjbName(java.lang.String value) {
		this.setValue("EjbName", value);	// NOI18N
	}

	public java.lang.String getEjbName() {
		return (java.lang.String)this.getValue("EjbName");	// NOI18N
	}

	// This attribute is mandatory
	public void setDataSourceName(java.lang.String value) {
		this.setValue("DataSourceName", value);	// NOI18N
	}

	public java.lang.String getDataSourceName() {
		return (java.lang.String)this.getValue("DataSourceName");	// NOI18N
	}

	// This attribute is mandatory
	public void setTableName(java.lang.String value) {
		this.setValue("TableName", value);	// NOI18N
	}

	public java.lang.String getTableName() {
		return (java.lang.String)this.getValue("TableName");	// NOI18N
	}

	// This attribute is an array, possibly empty
	public void setFieldMap(int index, FieldMap value) {
		// Replaces the single element at index within the FieldMap list; the array form below
		// replaces the whole list at once.
		this.setValue("FieldMap", index, value);	// NOI18N
	}

	public FieldMap getFieldMap(int index) {
		return (FieldMap)this.getValue("FieldMap", index);	// NOI18N
	}

	// This attribute is an array, possibly empty
	public void setFieldMap(FieldMap[] value) {
		this.setValue("FieldMap", value);	// NOI18N
	}

	public FieldMap[] getFieldMap() {
		// BaseBean returns the values for the name, and the cast relies on FieldMap having been
		// registered with the FieldMap class in the constructor.
		return (FieldMap[])this.getValues("FieldMap");	// NOI18N
	}

	// Return the number of properties
	public int sizeFieldMap() {
		return this.size("FieldMap");	// NOI18N
	}

	public int addFieldMap(FieldMap value) {
		// Appends one element to the end of the list, so a following sizeFieldMap call counts it.
		return this.addValue("FieldMap", value);	// NOI18N
	}

	public int removeFieldMap(FieldMap value) {
		return this.removeValue("FieldMap", value);	// NOI18N
	}

	// This attribute is an array, possibly empty
	public void setFieldGroup(int index, FieldGroup value) {
		this.setValue("FieldGroup", index, value);	// NOI18N
	}

	public FieldGroup getFieldGroup(int index) {
		return (FieldGroup)this.getValue("FieldGroup", index);	// NOI18N
	}

	// This attribute is an array, possibly empty
	public void setFieldGroup(FieldGroup[] value) {
		this.setValue("FieldGroup", value);	// NOI18N
	}

	public FieldGroup[] getFieldGroup() {
		return (FieldGroup[])this.getValues("FieldGroup");	// NOI18N
	}

	// Return the number of properties
	public int sizeFieldGroup() {
		return this.size("FieldGroup");	// NOI18N
	}

	public int addFieldGroup(FieldGroup value) {
		return this.addValue("FieldGroup", value);	// NOI18N
	}

	public int removeFieldGroup(FieldGroup value) {
		return this.removeValue("FieldGroup", value);	// NOI18N
	}

	// This attribute is an array, possibly empty
	public void setWeblogicQuery(int index, WeblogicQuery value) {
		this.setValue("WeblogicQuery", index, value);	// NOI18N
	}

	public WeblogicQuery getWeblogicQuery(int index) {
		return (WeblogicQuery)this.getValue("WeblogicQuery", index);	// NOI18N
	}

	// This attribute is an array, possibly empty
	public void setWeblogicQuery(WeblogicQuery[] value) {
		this.setValue("WeblogicQuery", value);	// NOI18N
	}

	public WeblogicQuery[] getWeblogicQuery() {
		return (WeblogicQuery[])this.getValues("WeblogicQuery");	// NOI18N
	}

	// Return the number of properties
	public int sizeWeblogicQuery() {
		return this.size("WeblogicQuery");	// NOI18N
	}

	public int addWeblogicQuery(WeblogicQuery value) {
		return this.addValue("WeblogicQuery", value);	// NOI18N
	}

	public int removeWeblogicQuery(WeblogicQuery value) {
		return this.removeValue("WeblogicQuery", value);	// NOI18N
	}

	// This attribute is optional
	public void setDelayDatabaseInsertUntil(java.lang.String value) {
		this.setValue("DelayDatabaseInsertUntil", value);	// NOI18N
	}

	public java.lang.String getDelayDatabaseInsertUntil() {
		return (java.lang.String)this.getValue("DelayDatabaseInsertUntil");	// NOI18N
	}

	// This attribute is optional
	public void setAutomaticKeyGeneration(AutomaticKeyGeneration value) {
		// A single nested bean rather than a list, so it is set and read without an index.
		this.setValue("AutomaticKeyGeneration", value);	// NOI18N
	}

	public AutomaticKeyGeneration getAutomaticKeyGeneration() {
		return (AutomaticKeyGeneration)this.getValue("AutomaticKeyGeneration");	// NOI18N
	}

	// This attribute is optional
	public void setDbSchema(java.lang.String value) {
		this.setValue("DbSchema", value);	// NOI18N
	}

	public java.lang.String getDbSchema() {
		return (java.lang.String)this.getValue("DbSchema");	// NOI18N
	}

	/**
	 * Because the list is static, a comparator added here applies to instances that already exist
	 * as well as to later ones.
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
	 * Each block appends indent, the property name, then the value on a new indented line, and
	 * then calls dumpAttributes. With indent "\n  " and EjbName "  Foo ", the first block yields
	 * "\n  EjbName\n  \t<Foo>\n". Values are trimmed, and a missing value prints as null.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("EjbName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getEjbName();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("EjbName", 0, str, indent);

		str.append(indent);
		str.append("DataSourceName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDataSourceName();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("DataSourceName", 0, str, indent);

		str.append(indent);
		str.append("TableName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getTableName();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("TableName", 0, str, indent);

		str.append(indent);
		// The header shows the list size, for example FieldMap[2]. Each element then gets "#i:"
		// and its own dump one tab deeper, using indent plus a tab.
		str.append("FieldMap["+this.sizeFieldMap()+"]");	// NOI18N
		for(int i = 0; i<this.sizeFieldMap(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getFieldMap(i);
			// A null element prints the word null instead of being skipped, so the printed
			// positions still match the list indexes.
			if (n != null)
				n.dump(str, indent+"\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes("FieldMap", i, str, indent);
		}

		str.append(indent);
		str.append("FieldGroup["+this.sizeFieldGroup()+"]");	// NOI18N
		for(int i = 0; i<this.sizeFieldGroup(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getFieldGroup(i);
			if (n != null)
				n.dump(str, indent+"\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes("FieldGroup", i, str, indent);
		}

		str.append(indent);
		str.append("WeblogicQuery["+this.sizeWeblogicQuery()+"]");	// NOI18N
		for(int i = 0; i<this.sizeWeblogicQuery(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getWeblogicQuery(i);
			if (n != null)
				n.dump(str, indent+"\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes("WeblogicQuery", i, str, indent);
		}

		str.append(indent);
		str.append("DelayDatabaseInsertUntil");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDelayDatabaseInsertUntil();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("DelayDatabaseInsertUntil", 0, str, indent);

		str.append(indent);
		str.append("AutomaticKeyGeneration");	// NOI18N
		// The nested bean has no "<...>" wrapper; its own dump writes its fields one tab deeper.
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getAutomaticKeyGeneration();
		if (n != null)
			n.dump(str, indent+"\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes("AutomaticKeyGeneration", 0, str, indent);

		str.append(indent);
		str.append("DbSchema");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDbSchema();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("DbSchema", 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicRdbmsBean\n");	// NOI18N
		// The indent starts with a newline, so every str.append(indent) in dump begins a new line
		// under the WeblogicRdbmsBean heading.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
/**
 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so a missing class makes
 * the constructor fail with an Error rather than a checked exception.
 */
static Class classForName(String name) { try { return Class.forName(name); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
}
