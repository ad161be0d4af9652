/*
 * Holds the WebLogic 7.0 CMP RDBMS settings for one entity bean as a schema2beans BaseBean, keyed
 * by property names registered in the constructor. Scalar string values, single nested beans and
 * repeating nested beans are all stored in BaseBean, and every accessor here reads or writes
 * through getValue, getValues, setValue, addValue, removeValue or size with the matching name
 * constant. The comparator list is static and handed to the superclass, so it is shared by every
 * instance. dump and dumpBeanNode walk the same properties to build an indented text view,
 * recursing into nested beans.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class WeblogicRdbmsBean extends BaseBean
	{

	/**
	 * Shared by every instance, because the constructor passes this same Vector to BaseBean;
	 * addComparator and removeComparator change it for all beans of this class at once.
	 */
	static Vector comparators = new Vector();
	/**
	 * Each constant is both the property name given to createProperty and the key every accessor
	 * uses, so renaming one means changing it in both places or lookups will no longer match.
	 */
	public static final String EJB_NAME = "EjbName";	// NOI18N
	public static final String DATA_SOURCE_NAME = "DataSourceName";	// NOI18N
	public static final String TABLE_MAP = "TableMap";	// NOI18N
	public static final String FIELD_GROUP = "FieldGroup";	// NOI18N
	public static final String RELATIONSHIP_CACHING = "RelationshipCaching";	// NOI18N
	public static final String WEBLOGIC_QUERY = "WeblogicQuery";	// NOI18N
	public static final String DELAY_DATABASE_INSERT_UNTIL = "DelayDatabaseInsertUntil";	// NOI18N
	public static final String AUTOMATIC_KEY_GENERATION = "AutomaticKeyGeneration";	// NOI18N
	public static final String CHECK_EXISTS_ON_METHOD = "CheckExistsOnMethod";	// NOI18N
	public static final String DB_SCHEMA = "DbSchema";	// NOI18N
	/**
	 * Lazily filled Class caches used by the constructor: each starts null, is set by class$ on
	 * first use and reused afterwards by later constructions.
	 */
	static Class class$java$lang$String;
	static Class class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$TableMap;
	static Class class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$FieldGroup;
	static Class class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$RelationshipCaching;
	static Class class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$WeblogicQuery;
	static Class class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$AutomaticKeyGeneration;


	/**
	 * Delegates with Common.USE_DEFAULT_VALUES, which reaches initialize unchanged.
	 */
	public WeblogicRdbmsBean() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public WeblogicRdbmsBean(int options)
	{
		// Must run before any createProperty call; it binds the shared comparator list and version
		// 1.2.1 to this bean.
		super(comparators, new Version(1, 2, 1));
		// Arguments are the XML element name, the property name used by the accessors, a flag
		// value and the Java type the value must have; the flag values differ between properties
		// and are passed through as written.
		createProperty("ejb-name", 	// NOI18N
						EJB_NAME, 
						65824,
						class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
		createProperty("data-source-name", 	// NOI18N
						DATA_SOURCE_NAME, 
						65824,
						class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
		// Repeating properties are registered with the nested bean class, which is what
		// getTableMap and its siblings later cast their results to.
		createProperty("table-map", 	// NOI18N
						TABLE_MAP, 
						66112,
						class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$TableMap == null ? (class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$TableMap = class$("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap")) : class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$TableMap);
		createProperty("field-group", 	// NOI18N
						FIELD_GROUP, 
						66096,
						class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$FieldGroup == null ? (class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$FieldGroup = class$("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldGroup")) : class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$FieldGroup);
		createProperty("relationship-caching", 	// NOI18N
						RELATIONSHIP_CACHING, 
						66096,
						class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$RelationshipCaching == null ? (class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$RelationshipCaching = class$("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.RelationshipCaching")) : class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$RelationshipCaching);
		createProperty("weblogic-query", 	// NOI18N
						WEBLOGIC_QUERY, 
						66096,
						class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$WeblogicQuery == null ? (class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$WeblogicQuery = class$("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicQuery")) : class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$WeblogicQuery);
		createProperty("delay-database-insert-until", 	// NOI18N
						DELAY_DATABASE_INSERT_UNTIL, 
						65808,
						class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
		createProperty("automatic-key-generation", 	// NOI18N
						AUTOMATIC_KEY_GENERATION, 
						66064,
						class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$AutomaticKeyGeneration == null ? (class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$AutomaticKeyGeneration = class$("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.AutomaticKeyGeneration")) : class$com$sun$forte4j$j2ee$appsrv$weblogic$wl70$dd$cmp$AutomaticKeyGeneration);
		createProperty("check-exists-on-method", 	// NOI18N
						CHECK_EXISTS_ON_METHOD, 
						65808,
						class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
		createProperty("db-schema", 	// NOI18N
						DB_SCHEMA, 
						65808,
						class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
		// Runs only after all ten properties exist, so any work added to initialize can already
		// use the accessors.
		this.initialize(options);
	}

	/**
	 * Receives the options from the constructor; its body does nothing with them.
	 */
	void initialize(int options)
	{
	}

// This attribute is mandatory
	public void setEjbName(String value) {
		// Stores under EJB_NAME; a value passed here is read back by getEjbName, which casts it to
		// String.
		setValue(EJB_NAME, value);
	}

	public String getEjbName() {
		return (String)getValue(EJB_NAME);
	}

// This attribute is mandatory
	public void setDataSourceName(String value) {
		setValue(DATA_SOURCE_NAME, value);
	}

	public String getDataSourceName() {
		return (String)getValue(DATA_SOURCE_NAME);
	}

// This attribute is an array
	public void setTableMap(int index, TableMap value) {
		// The BaseBean cast selects the indexed bean overload of setValue, replacing the element
		// at index rather than appending.
		setValue(TABLE_MAP, index, (BaseBean)value);
	}

	public TableMap getTableMap(int index) {
		return (TableMap)getValue(TABLE_MAP, index);
	}

	public void setTableMap(TableMap[] value) {
		// Replaces the whole TableMap list with the given array in one call.
		setValue(TABLE_MAP, value);
	}

	public TableMap[] getTableMap() {
		// The cast to TableMap[] only succeeds if getValues builds its array with the element
		// class registered for TABLE_MAP in the constructor.
		return (TableMap[])this.getValues(TABLE_MAP);
	}

	// Return the number of properties
	public int sizeTableMap() {
		return size(TABLE_MAP);
	}

	// Add a new element returning its index in the list
	public int addTableMap(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap value) {
		return addValue(TABLE_MAP, value);
	}

	public int removeTableMap(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap value) {
		return removeValue(TABLE_MAP, value);
	}

// This attribute is an array, possibly empty
	public void setFieldGroup(int index, FieldGroup value) {
		setValue(FIELD_GROUP, index, (BaseBean)value);
	}

	public FieldGroup getFieldGroup(int index) {
		// Same indexed lookup as getTableMap, but for the list whose comment allows it to be
		// empty, so sizeFieldGroup may return zero.
		return (FieldGroup)getValue(FIELD_GROUP, index);
	}

	public void setFieldGroup(FieldGroup[] value) {
		setValue(FIELD_GROUP, value);
	}

	public FieldGroup[] getFieldGroup() {
		return (FieldGroup[])this.getValues(FIELD_GROUP);
	}

	// Return the number of properties
	public int sizeFieldGroup() {
		return size(FIELD_GROUP);
	}

	// Add a new element returning its index in the list
	public int addFieldGroup(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldGroup value) {
		return addValue(FIELD_GROUP, value);
	}

	public int removeFieldGroup(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldGroup value) {
		return removeValue(FIELD_GROUP, value);
	}

// This attribute is an array, possibly empty
	public void setRelationshipCaching(int index, RelationshipCaching value) {
		// Replaces one caching entry in place; use addRelationshipCaching to grow the list.
		setValue(RELATIONSHIP_CACHING, index, (BaseBean)value);
	}

	public RelationshipCaching getRelationshipCaching(int index) {
		return (RelationshipCaching)getValue(RELATIONSHIP_CACHING, index);
	}

	public void setRelationshipCaching(RelationshipCaching[] value) {
		setValue(RELATIONSHIP_CACHING, value);
	}

	public RelationshipCaching[] getRelationshipCaching() {
		return (RelationshipCaching[])this.getValues(RELATIONSHIP_CACHING);
	}

	// Return the number of properties
	public int sizeRelationshipCaching() {
		return size(RELATIONSHIP_CACHING);
	}

	// Add a new element returning its index in the list
	public int addRelationshipCaching(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.RelationshipCaching value) {
		return addValue(RELATIONSHIP_CACHING, value);
	}

	public int removeRelationshipCaching(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.RelationshipCaching value) {
		return removeValue(RELATIONSHIP_CACHING, value);
	}

// This attribute is an array, possibly empty
	public void setWeblogicQuery(int index, WeblogicQuery value) {
		// Same pattern as the other repeating properties: index addresses an existing
		// WeblogicQuery entry.
		setValue(WEBLOGIC_QUERY, index, (BaseBean)value);
	}

	public WeblogicQuery getWeblogicQuery(int index) {
		return (WeblogicQuery)getValue(WEBLOGIC_QUERY, index);
	}

	public void setWeblogicQuery(WeblogicQuery[] value) {
		setValue(WEBLOGIC_QUERY, value);
	}

	public WeblogicQuery[] getWeblogicQuery() {
		return (WeblogicQuery[])this.getValues(WEBLOGIC_QUERY);
	}

	// Return the number of properties
	public int sizeWeblogicQuery() {
		return size(WEBLOGIC_QUERY);
	}

	// Add a new element returning its index in the list
	public int addWeblogicQuery(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicQuery value) {
		return addValue(WEBLOGIC_QUERY, value);
	}

	public int removeWeblogicQuery(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicQuery value) {
		return removeValue(WEBLOGIC_QUERY, value);
	}

// This attribute is optional
	public void setDelayDatabaseInsertUntil(String value) {
		setValue(DELAY_DATABASE_INSERT_UNTIL, value);
	}

	public String getDelayDatabaseInsertUntil() {
		return (String)getValue(DELAY_DATABASE_INSERT_UNTIL);
	}

// This attribute is optional
	public void setAutomaticKeyGeneration(AutomaticKeyGeneration value) {
		// Single nested bean; the BaseBean cast routes it to the bean form of setValue instead of
		// the plain value form the string setters use.
		setValue(AUTOMATIC_KEY_GENERATION, (BaseBean)value);
	}

	public AutomaticKeyGeneration getAutomaticKeyGeneration() {
		// Returns whatever was last stored under AUTOMATIC_KEY_GENERATION, or what getValue yields
		// when nothing has been set.
		return (AutomaticKeyGeneration)getValue(AUTOMATIC_KEY_GENERATION);
	}

// This attribute is optional
	public void setCheckExistsOnMethod(String value) {
		setValue(CHECK_EXISTS_ON_METHOD, value);
	}

	public String getCheckExistsOnMethod() {
		return (String)getValue(CHECK_EXISTS_ON_METHOD);
	}

// This attribute is optional
	public void setDbSchema(String value) {
		setValue(DB_SCHEMA, value);
	}

	public String getDbSchema() {
		return (String)getValue(DB_SCHEMA);
	}

	public static void addComparator(BeanComparator c) {
		// Static, so the comparator takes effect for every WeblogicRdbmsBean, including ones
		// created before the call.
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException {
	}


	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		// Writes each property in registration order: scalars as name, newline-bearing indent plus
		// tab, then the value between angle brackets; repeating properties as Name[count] followed
		// by one numbered entry per element.
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append(EJB_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = getEjbName();
		// A missing value prints the literal text null; present values are trimmed, so leading or
		// trailing whitespace never appears in the dump.
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		// Index 0 is used for every single-valued property; only the repeating properties pass
		// their loop index.
		this.dumpAttributes(EJB_NAME, 0, str, indent);

		str.append(indent);
		str.append(DATA_SOURCE_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = getDataSourceName();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(DATA_SOURCE_NAME, 0, str, indent);

		str.append(indent);
		// The header shows the element count first, for example TableMap[2], then entries #0: and
		// #1: follow with each nested bean dumped one tab deeper.
		str.append("TableMap["+this.sizeTableMap()+"]");
		for(int i=0; i<this.sizeTableMap(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getTableMap(i);
			// A null slot in the list is shown as a tab and null instead of recursing, so the dump
			// keeps going past empty entries.
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(TABLE_MAP, i, str, indent);
		}

		str.append(indent);
		str.append("FieldGroup["+this.sizeFieldGroup()+"]");
		// The loop bound re-reads sizeFieldGroup on every pass rather than caching it.
		for(int i=0; i<this.sizeFieldGroup(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getFieldGroup(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(FIELD_GROUP, i, str, indent);
		}

		str.append(indent);
		str.append("RelationshipCaching["+this.sizeRelationshipCaching()+"]");
		// Same layout as the TableMap block, with its own count header and numbered entries.
		for(int i=0; i<this.sizeRelationshipCaching(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getRelationshipCaching(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(RELATIONSHIP_CACHING, i, str, indent);
		}

		str.append(indent);
		str.append("WeblogicQuery["+this.sizeWeblogicQuery()+"]");
		// Each nested WeblogicQuery dumps itself with indent plus a tab, so nesting depth shows as
		// extra tabs.
		for(int i=0; i<this.sizeWeblogicQuery(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getWeblogicQuery(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(WEBLOGIC_QUERY, i, str, indent);
		}

		str.append(indent);
		str.append(DELAY_DATABASE_INSERT_UNTIL);
		str.append(indent+"\t");
		str.append("<");
		s = getDelayDatabaseInsertUntil();
		// Trimmed like the other string values, with null shown literally.
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(DELAY_DATABASE_INSERT_UNTIL, 0, str, indent);

		str.append(indent);
		// Unlike the string properties, no angle brackets are written here; the nested bean's own
		// dump supplies its content.
		str.append(AUTOMATIC_KEY_GENERATION);
		n = this.getAutomaticKeyGeneration();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(AUTOMATIC_KEY_GENERATION, 0, str, indent);

		str.append(indent);
		str.append(CHECK_EXISTS_ON_METHOD);
		str.append(indent+"\t");
		str.append("<");
		// Same formatting as the other scalar strings.
		s = getCheckExistsOnMethod();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(CHECK_EXISTS_ON_METHOD, 0, str, indent);

		str.append(indent);
		str.append(DB_SCHEMA);
		str.append(indent+"\t");
		str.append("<");
		s = getDbSchema();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		// Last property written; nothing follows it in the output.
		this.dumpAttributes(DB_SCHEMA, 0, str, indent);

	}
	/**
	 * Example: with indent "\n  " and ejb-name set to " Foo ", the output starts
	 * WeblogicRdbmsBean, then "\n  EjbName", then "\n  \t<Foo>\n", because every indent append
	 * begins a new line.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicRdbmsBean\n");
		this.dump(str, "\n  ");
		return str.toString();
		}

        /**
         * Turns a class name into a Class for the static caches above, loading it through
         * Class.forName.
         */
        static Class class$(String className) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException ex) {
                // A checked ClassNotFoundException is rethrown as the unchecked
                // NoClassDefFoundError with the same message, so constructors need not declare it.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        } 
}
