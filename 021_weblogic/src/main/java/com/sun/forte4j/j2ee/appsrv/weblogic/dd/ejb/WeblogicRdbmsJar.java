/*
 * Acts as the outer container of the mapping settings and holds a list of WeblogicRdbmsBean
 * entries, a list of WeblogicRdbmsRelation entries and two optional String settings. The
 * constructor registers these four properties with the BaseBean superclass. The accessors then
 * reach them by bean name, so the literals must match the constants. dump prints each list entry
 * by calling that entry's own dump one tab deeper, which nests the text of every contained
 * WeblogicRdbmsBean under this one.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class WeblogicRdbmsJar extends BaseBean {

	/**
	 * A separate static list from the one in WeblogicRdbmsBean, so comparators added here do not
	 * reach the nested beans.
	 */
	static Vector comparators = new Vector();
	public static final String WEBLOGIC_RDBMS_BEAN = "WeblogicRdbmsBean";	// NOI18N
	public static final String WEBLOGIC_RDBMS_RELATION = "WeblogicRdbmsRelation";	// NOI18N
	public static final String CREATE_DEFAULT_DBMS_TABLES = "CreateDefaultDbmsTables";	// NOI18N
	public static final String VALIDATE_DB_SCHEMA_WITH = "ValidateDbSchemaWith";	// NOI18N

	/**
	 * Cached on first construction; the String cache is used by both optional settings.
	 */
	static Class rdbmsBeanClass = null;
	static Class rdbmsRelationClass = null;
	static Class stringClass = null;

	public WeblogicRdbmsJar() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public WeblogicRdbmsJar(int options) {
		super(comparators, new Version(1, 2, 1));

		// Properties initialization
		this.createProperty("weblogic-rdbms-bean", 
			WEBLOGIC_RDBMS_BEAN,
			66112, 
			rdbmsBeanClass == null? (rdbmsBeanClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean")): rdbmsBeanClass);
		this.createProperty("weblogic-rdbms-relation", 
			WEBLOGIC_RDBMS_RELATION,
			66096, 
			rdbmsRelationClass == null? (rdbmsRelationClass = classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsRelation")): rdbmsRelationClass);
		this.createProperty("create-default-dbms-tables", 
			CREATE_DEFAULT_DBMS_TABLES,
			65808, 
			stringClass == null? (stringClass = classForName("java.lang.String")): stringClass);	// NOI18N
		this.createProperty("validate-db-schema-with", 
			VALIDATE_DB_SCHEMA_WITH,
			65808, 
			stringClass == null? (stringClass = classForName("java.lang.String")): stringClass);	// NOI18N
		// Runs only after all four properties exist, and the options value is passed through
		// unchanged.
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is an array containing at least one element
	public void setWeblogicRdbmsBean(int index, WeblogicRdbmsBean value) {
		// Replaces one entry at index in the WeblogicRdbmsBean list;
		// setWeblogicRdbmsBean(WeblogicRdbmsBean[]) swaps the whole list.
		this.setValue("WeblogicRdbmsBean", index, value);	// NOI18N
	}

	public WeblogicRdbmsBean getWeblogicRdbmsBean(int index) {
		return (WeblogicRdbmsBean)this.getValue("WeblogicRdbmsBean", index);	// NOI18N
	}

	// This attribute is an array containing at least one element
	public void setWeblogicRdbmsBean(WeblogicRdbmsBean[] value) {
		this.setValue("WeblogicRdbmsBean", value);	// NOI18N
	}

	public WeblogicRdbmsBean[] getWeblogicRdbmsBean() {
		// The cast to WeblogicRdbmsBean[] relies on the property having been registered with that
		// class above.
		return (WeblogicRdbmsBean[])this.getValues("WeblogicRdbmsBean");	// NOI18N
	}

	// Return the number of properties
	public int sizeWeblogicRdbmsBean() {
		return this.size("WeblogicRdbmsBean");	// NOI18N
	}

	public int addWeblogicRdbmsBean(WeblogicRdbmsBean value) {
		// Appends an entry at the end of the list, which raises sizeWeblogicRdbmsBean by one.
		return this.addValue("WeblogicRdbmsBean", value);	// NOI18N
	}

	public int removeWeblogicRdbmsBean(WeblogicRdbmsBean value) {
		return this.removeValue("WeblogicRdbmsBean", value);	// NOI18N
	}

	// This attribute is an array, possibly empty
	public void setWeblogicRdbmsRelation(int index, WeblogicRdbmsRelation value) {
		this.setValue("WeblogicRdbmsRelation", index, value);	// NOI18N
	}

	public WeblogicRdbmsRelation getWeblogicRdbmsRelation(int index) {
		return (WeblogicRdbmsRelation)this.getValue("WeblogicRdbmsRelation", index);	// NOI18N
	}

	// This attribute is an array, possibly empty
	public void setWeblogicRdbmsRelation(WeblogicRdbmsRelation[] value) {
		this.setValue("WeblogicRdbmsRelation", value);	// NOI18N
	}

	public WeblogicRdbmsRelation[] getWeblogicRdbmsRelation() {
		return (WeblogicRdbmsRelation[])this.getValues("WeblogicRdbmsRelation");	// NOI18N
	}

	// Return the number of properties
	public int sizeWeblogicRdbmsRelation() {
		return this.size("WeblogicRdbmsRelation");	// NOI18N
	}

	public int addWeblogicRdbmsRelation(WeblogicRdbmsRelation value) {
		return this.addValue("WeblogicRdbmsRelation", value);	// NOI18N
	}

	public int removeWeblogicRdbmsRelation(WeblogicRdbmsRelation value) {
		return this.removeValue("WeblogicRdbmsRelation", value);	// NOI18N
	}

	// This attribute is optional
	public void setCreateDefaultDbmsTables(java.lang.String value) {
		this.setValue("CreateDefaultDbmsTables", value);	// NOI18N
	}

	public java.lang.String getCreateDefaultDbmsTables() {
		return (java.lang.String)this.getValue("CreateDefaultDbmsTables");	// NOI18N
	}

	// This attribute is optional
	public void setValidateDbSchemaWith(java.lang.String value) {
		this.setValue("ValidateDbSchemaWith", value);	// NOI18N
	}

	public java.lang.String getValidateDbSchemaWith() {
		return (java.lang.String)this.getValue("ValidateDbSchemaWith");	// NOI18N
	}

	/**
	 * Stored in the static Vector, so it affects every WeblogicRdbmsJar instance.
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
	 * With two beans and indent "\n  ", output starts "\n  WeblogicRdbmsBean[2]\n  \t#0:",
	 * followed by the first bean's dump at indent "\n  \t". Null entries print null in their
	 * place.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("WeblogicRdbmsBean["+this.sizeWeblogicRdbmsBean()+"]");	// NOI18N
		for(int i = 0; i<this.sizeWeblogicRdbmsBean(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getWeblogicRdbmsBean(i);
			if (n != null)
				n.dump(str, indent+"\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes("WeblogicRdbmsBean", i, str, indent);
		}

		str.append(indent);
		str.append("WeblogicRdbmsRelation["+this.sizeWeblogicRdbmsRelation()+"]");	// NOI18N
		for(int i = 0; i<this.sizeWeblogicRdbmsRelation(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getWeblogicRdbmsRelation(i);
			if (n != null)
				n.dump(str, indent+"\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes("WeblogicRdbmsRelation", i, str, indent);
		}

		str.append(indent);
		str.append("CreateDefaultDbmsTables");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getCreateDefaultDbmsTables();
		// Trimmed before printing, so surrounding whitespace in the stored value does not appear,
		// and an unset value prints as null.
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("CreateDefaultDbmsTables", 0, str, indent);

		str.append(indent);
		str.append("ValidateDbSchemaWith");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getValidateDbSchemaWith();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("ValidateDbSchemaWith", 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicRdbmsJar\n");	// NOI18N
		// The leading newline in the indent makes every property start on its own line under the
		// WeblogicRdbmsJar heading.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
/**
 * A missing class surfaces as NoClassDefFoundError during construction, carrying the message of
 * the original exception.
 */
static Class classForName(String name) { try { return Class.forName(name); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
}
