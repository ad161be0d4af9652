/*
 * Represents one weblogic-rdbms-relation element as a schema2beans bean. It holds a relation name,
 * an optional table name, a possibly empty list of WeblogicRelationshipRole child beans and an
 * optional is-mapped string. The constructor registers these four properties with BaseBean, and
 * each accessor reads or writes the value stored under the matching name constant. Unlike the root
 * bean, it creates no graph manager or root element of its own. dump and dumpBeanNode render its
 * values and children as indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class WeblogicRdbmsRelation extends BaseBean
{

    /**
     * Separate from the root bean's comparators: this Vector belongs to WeblogicRdbmsRelation, is
     * shared by all of its instances and is edited through addComparator and removeComparator.
     */
    static Vector comparators = new Vector();
    /**
     * Bean-side property names registered in the constructor. setValue and getValue look values up
     * by these strings, and the labels printed by dump use the same spellings.
     */
    public static final String RELATION_NAME = "RelationName";	// NOI18N
    public static final String TABLE_NAME = "TableName";	// NOI18N
    public static final String WEBLOGIC_RELATIONSHIP_ROLE = "WeblogicRelationshipRole";	// NOI18N
    public static final String IS_MAPPED = "IsMapped";	// NOI18N

    public WeblogicRdbmsRelation() 
    {
        this(Common.USE_DEFAULT_VALUES);
    }

    public WeblogicRdbmsRelation(int options)
    {
        // Properties are registered in the constructor itself, so each instance has all four
        // before any accessor is called. Version 1.2.1 goes to BaseBean along with the shared
        // comparators.
        super(comparators, new Version(1, 2, 1));
        // Each Class argument is resolved once through classForName and cached in the static
        // fields at the end of the class.
        this.createProperty("relation-name", RELATION_NAME, // NOI18N
                65824,
                stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
        this.createProperty("table-name", TABLE_NAME, // NOI18N
                65808,
                stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
        this.createProperty("weblogic-relationship-role", WEBLOGIC_RELATIONSHIP_ROLE,  // NOI18N
                66096,
                weblogicRelationshipRoleClass==null?(weblogicRelationshipRoleClass=classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRelationshipRole")):weblogicRelationshipRoleClass);
        this.createProperty("is-mapped", IS_MAPPED,      // NOI18N
                65808,
                stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
        this.initialize(options);
    }

    void initialize(int options) {
    }


    // This attribute is mandatory
    public void setRelationName(String value) 
        {
            // Stored as a plain String without trimming; dump trims it only when printing.
            this.setValue(RELATION_NAME, value);
        }

    public String getRelationName() 
        {
            return (String)this.getValue(RELATION_NAME);
        }

    // This attribute is optional
    public void setTableName(String value) 
        {
            this.setValue(TABLE_NAME, value);
        }

    public String getTableName() 
        {
            return (String)this.getValue(TABLE_NAME);
        }

    // This attribute is an array, possibly empty
    public void setWeblogicRelationshipRole(int index, WeblogicRelationshipRole value) 
        {
            // Replaces a single slot of the role list; the array forms below replace or read the
            // whole list at once.
            this.setValue(WEBLOGIC_RELATIONSHIP_ROLE, index, value);
        }

    public WeblogicRelationshipRole getWeblogicRelationshipRole(int index) 
        {
            return (WeblogicRelationshipRole)this.getValue(WEBLOGIC_RELATIONSHIP_ROLE, index);
        }

    public void setWeblogicRelationshipRole(WeblogicRelationshipRole[] value) 
        {
            this.setValue(WEBLOGIC_RELATIONSHIP_ROLE, value);
        }

    public WeblogicRelationshipRole[] getWeblogicRelationshipRole() 
        {
            return (WeblogicRelationshipRole[])this.getValues(WEBLOGIC_RELATIONSHIP_ROLE);
        }

    // Return the number of properties
    public int sizeWeblogicRelationshipRole() 
        {
            return this.size(WEBLOGIC_RELATIONSHIP_ROLE);
        }

    // Add a new element returning its index in the list
    public int addWeblogicRelationshipRole(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRelationshipRole value) 
        {
            return this.addValue(WEBLOGIC_RELATIONSHIP_ROLE, value);
        }

    public int removeWeblogicRelationshipRole(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRelationshipRole value) 
        {
            return this.removeValue(WEBLOGIC_RELATIONSHIP_ROLE, value);
        }

    // This attribute is optional
    public void setIsMapped(String value) 
        {
            // is-mapped is held as a String rather than a Boolean, so getIsMapped returns the raw
            // text.
            this.setValue(IS_MAPPED, value);
        }

    public String getIsMapped() 
        {
            return (String)this.getValue(IS_MAPPED);
        }

    public static void addComparator(BeanComparator c)
    {
        comparators.add(c);
    }

    public static void removeComparator(BeanComparator c)
    {
        comparators.remove(c);
    }

public void validate() throws ValidateException {
}

    // Dump the content of this bean in an XML like format
public void dump(StringBuffer str, String indent){
    String s;
    org.netbeans.modules.schema2beans.BaseBean n;

    // Dump the contents of this node
    str.append(indent);
    str.append("RelationName");
    str.append(indent+"\t");
    str.append("<");
    s = this.getRelationName();
    str.append(s==null?"null":s.trim());
    	str.append(">\n");	// NOI18N
    this.dumpAttributes(RELATION_NAME, 0, str, indent);

    str.append(indent);
    str.append("TableName");
    str.append(indent+"\t");
    str.append("<");
    s = this.getTableName();
    str.append(s==null?"null":s.trim());
    	str.append(">\n");	// NOI18N
    this.dumpAttributes(TABLE_NAME, 0, str, indent);

    str.append(indent);
    str.append("WeblogicRelationshipRole["+this.sizeWeblogicRelationshipRole()+"]");	// NOI18N
    for(int i=0; i<this.sizeWeblogicRelationshipRole(); i++)
        {
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = this.getWeblogicRelationshipRole(i);
            if (n != null)
                n.dump(str, indent + "\t");	// NOI18N
            else
                str.append(indent+"\tnull");	// NOI18N
            this.dumpAttributes(WEBLOGIC_RELATIONSHIP_ROLE, i, str, indent);
        }

    str.append(indent);
    str.append("IsMapped");
    str.append(indent+"\t");
    str.append("<");
    s = this.getIsMapped();
    str.append(s==null?"null":s.trim());
    	str.append(">\n");	// NOI18N
    this.dumpAttributes(IS_MAPPED, 0, str, indent);

}
    /**
     * Starts with the class name and passes "\n  " as the indent, so each entry from dump begins
     * on a new line indented two spaces.
     */
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("WeblogicRdbmsRelation\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError so the constructor needs no
     * checked-exception handling; only the message is kept.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
	/**
	 * Lazily filled caches for the Class objects given to createProperty, shared by all instances.
	 */
	static Class stringClass;
	static Class weblogicRelationshipRoleClass;

	
}
