package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for one weblogic-rdbms-relation element. It holds a relation name, a table name, any number
 * of WeblogicRelationshipRole children, and an is-mapped value kept as a String.
 */
public class WeblogicRdbmsRelation extends BaseBean {
    /**
     * Separate from WeblogicRdbmsJar's list. Comparators added there do not reach this class.
     */
    static Vector comparators = new Vector();
    public static final String RELATION_NAME = "RelationName";	// NOI18N
    public static final String TABLE_NAME = "TableName";	// NOI18N
    public static final String WEBLOGIC_RELATIONSHIP_ROLE = "WeblogicRelationshipRole";	// NOI18N
    public static final String IS_MAPPED = "IsMapped";	// NOI18N
    /**
     * Filled in on first use by the constructor. relation-name, table-name and is-mapped share the
     * String entry.
     */
    static Class classJavaLangString;
    static Class classWeblogicRelationshipRole;

    /**
     * Unlike WeblogicRdbmsJar, no root element or graph manager is created here. The bean only
     * registers its properties.
     */
    public WeblogicRdbmsRelation() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public WeblogicRdbmsRelation(int options)
    {
	// The version matches the one WeblogicRdbmsJar uses.
	super(comparators, new Version(1, 2, 1));
	// properties
	this.createProperty("relation-name", "RelationName", 	// NOI18N
		65824, 
		(classJavaLangString == null ? (classJavaLangString = WeblogicRdbmsRelation.classForName("java.lang.String")) : classJavaLangString));
	this.createProperty("table-name", "TableName", 	// NOI18N
		65808, 
		(classJavaLangString == null ? (classJavaLangString = WeblogicRdbmsRelation.classForName("java.lang.String")) : classJavaLangString));
	this.createProperty("weblogic-relationship-role", "WeblogicRelationshipRole", 	// NOI18N
		66112, 
		(classWeblogicRelationshipRole == null ? (classWeblogicRelationshipRole = WeblogicRdbmsRelation.classForName("com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRelationshipRole")) : classWeblogicRelationshipRole));
	this.createProperty("is-mapped", "IsMapped", 	// NOI18N
		65808, 
		(classJavaLangString == null ? (classJavaLangString = WeblogicRdbmsRelation.classForName("java.lang.String")) : classJavaLangString));
	// Empty hook, called once after all properties are registered.
	this.initialize(options);
    }

    void initialize(int options) {
		// You can add arbitrary code here
    }

    //
    // Properties accessor methods
    //
    /**
     * Setter accessor for property RelationName
     *
     * @param value
     */
    public void setRelationName(String value) {
	this.setValue(RELATION_NAME, value);
    }

    /**
     * Getter accessor for property RelationName
     *
     * @return
     */
    public String getRelationName() {
	return (String)this.getValue(RELATION_NAME);
    }

    /**
     * Setter accessor for property TableName
     *
     * @param value
     */
    public void setTableName(String value) {
	this.setValue(TABLE_NAME, value);
    }

    /**
     * Getter accessor for property TableName
     *
     * @return
     */
    public String getTableName() {
	return (String)this.getValue(TABLE_NAME);
    }

    /**
     * Setter accessor for an element of property WeblogicRelationshipRole
     *
     * @param index the index of the property.
     * @param value the value to set.
     */
    public void setWeblogicRelationshipRole(int index, WeblogicRelationshipRole value) {
	this.setValue(WEBLOGIC_RELATIONSHIP_ROLE, index, value);
    }

    /**
     * Getter accessor for an element of property WeblogicRelationshipRole
     *
     * @param index the index of the property.
     * @return the property.
     */
    public WeblogicRelationshipRole getWeblogicRelationshipRole(int index) {
	return (WeblogicRelationshipRole) this.getValue(WEBLOGIC_RELATIONSHIP_ROLE, index);
    }

    /**
     * Setter accessor for property WeblogicRelationshipRole
     *
     * @param value the array of values of the property.
     */
    public void setWeblogicRelationshipRole(WeblogicRelationshipRole[] value) {
	this.setValue(WEBLOGIC_RELATIONSHIP_ROLE, value);
    }

    /**
     * Getter accessor for property WeblogicRelationshipRole
     *
     * @return the array of values of the property.
     */
    public WeblogicRelationshipRole[] getWeblogicRelationshipRole() 	{
	return (WeblogicRelationshipRole[]) this.getValues(WEBLOGIC_RELATIONSHIP_ROLE);
    }

    /**
     * Size of property WeblogicRelationshipRole
     *
     * @return the number of WeblogicRelationshipRole properties.
     */
    public int sizeWeblogicRelationshipRole() {
	return this.size(WEBLOGIC_RELATIONSHIP_ROLE);
    }

    /**
     * Add a property to the array of property WeblogicRelationshipRole
     *
     * @param value the value to be added to the array of properties.
     */
    public int addWeblogicRelationshipRole(WeblogicRelationshipRole value) {
	return this.addValue(WEBLOGIC_RELATIONSHIP_ROLE, value);
    }

    /**
     * Remove a property from the array of property WeblogicRelationshipRole
     *
     * @param value the value to be removed of the array of properties.
     */
    public int removeWeblogicRelationshipRole(WeblogicRelationshipRole value) {
	return this.removeValue(WEBLOGIC_RELATIONSHIP_ROLE, value);
    }

    /**
     * Setter accessor for property IsMapped
     *
     * @param value
     */
    public void setIsMapped(String value) {
	// Stored as text, so no boolean parsing or checking happens here.
	this.setValue(IS_MAPPED, value);
    }

    /**
     * Getter accessor for property IsMapped
     *
     * @return
     */
    public String getIsMapped() {
	// Returns the raw text, possibly null, as dump allows for.
	return (String)this.getValue(IS_MAPPED);
    }

    /**
     * Adds a comparator shared by all instances of this bean.
     *
     * @param c the comparator
     */
    public static void addComparator(BeanComparator c) {
	// Adds to the class-wide list handed to every instance created later.
	comparators.add(c);
    }
    /**
     * Removes a comparator shared by all instances of this bean.
     *
     * @param c the comparator
     */
    public static void removeComparator(BeanComparator c) {
	comparators.remove(c);
    }

    public void validate() throws ValidateException {
    }

    /**
     * Properties print in registration order. The role list prints as
     * WeblogicRelationshipRole[count], followed by one "#i:" entry each, with "null" for a missing
     * element. Strings are trimmed, and absent ones print as "null".
     */
    public void dump(StringBuffer str, String indent) {
		String s;
	    str.append(indent);
	    str.append(RELATION_NAME);
	    str.append(indent+"\t");
	    str.append("<");
	    s = this.getRelationName();
	    str.append((s == null) ? "null" : s.trim());	 // NOI18N
	    str.append(">\n");
			this.dumpAttributes(RELATION_NAME, 0, str, indent);
	    str.append(indent);
	    str.append(TABLE_NAME);
	    str.append(indent+"\t");
	    str.append("<");
	    s = this.getTableName();
	    str.append((s == null) ? "null" : s.trim());	 // NOI18N
	    str.append(">\n");
			this.dumpAttributes(TABLE_NAME, 0, str, indent);
	    str.append(indent);
	    str.append(WEBLOGIC_RELATIONSHIP_ROLE+"["+this.sizeWeblogicRelationshipRole()+"]");	// NOI18N
	    for(int i=0; i<this.sizeWeblogicRelationshipRole(); i++)
	    {
		str.append(indent+"\t");
		str.append("#"+i+":");
		WeblogicRelationshipRole n = this.getWeblogicRelationshipRole(i);
		if (n != null)
		    n.dump(str, indent + "\t");
		else
		    str.append(indent+"\tnull");
			this.dumpAttributes(WEBLOGIC_RELATIONSHIP_ROLE, i, str, indent);
	    }
	    str.append(indent);
	    str.append(IS_MAPPED);
	    str.append(indent+"\t");
	    str.append("<");
	    s = this.getIsMapped();
	    str.append((s == null) ? "null" : s.trim());	 // NOI18N
	    str.append(">\n");
			this.dumpAttributes(IS_MAPPED, 0, str, indent);
    }
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("WeblogicRdbmsRelation\n");	// NOI18N
	// The indent starts with a newline so every dumped line begins on its own line.
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError so the constructor's
     * lookups need no throws clause. Only the message is kept.
     */
    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
