/*
 * Represents one weblogic-relationship-role element as a schema2beans bean. It holds a role name,
 * an optional group name, a possibly empty list of ColumnMap child beans and an optional
 * db-cascade-delete flag held as a Boolean. The constructor registers the four properties, and
 * each accessor goes through BaseBean's setValue and getValue by the name constants. The flag is
 * boxed on write and falls back to a library default when unset. dump renders all of it as
 * indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class WeblogicRelationshipRole extends BaseBean
{

    /**
     * Comparators for this class only, shared by all its instances and edited through
     * addComparator and removeComparator.
     */
    static Vector comparators = new Vector();
    public static final String RELATIONSHIP_ROLE_NAME = "RelationshipRoleName";	// NOI18N
    public static final String GROUP_NAME = "GroupName";	// NOI18N
    public static final String COLUMN_MAP = "ColumnMap";	// NOI18N
    public static final String DB_CASCADE_DELETE = "DbCascadeDelete";	// NOI18N

    public WeblogicRelationshipRole() 
    {
        this(Common.USE_DEFAULT_VALUES);
    }

    public WeblogicRelationshipRole(int options)
    {
        super(comparators, new Version(1, 2, 1));
        // Registration happens in the constructor, so every instance has all four properties
        // before use. Each Class is resolved once and cached in the static fields at the end.
        this.createProperty("relationship-role-name", RELATIONSHIP_ROLE_NAME, // NOI18N
                65824,
                stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
        this.createProperty("group-name", GROUP_NAME, // NOI18N
                65808,
                stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
        this.createProperty("column-map", COLUMN_MAP,  // NOI18N
                66096,
                columnMapClass==null?(columnMapClass=classForName("com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ColumnMap")):columnMapClass);
        // The only property registered with Boolean as its class, so its stored value is a Boolean
        // that the accessors below box and unbox.
        this.createProperty("db-cascade-delete", DB_CASCADE_DELETE,      // NOI18N
                66320,
                booleanClass==null?(booleanClass=classForName("java.lang.Boolean")):booleanClass);
        this.initialize(options);
    }

    void initialize(int options) {
    }


    // This attribute is mandatory
    public void setRelationshipRoleName(String value) 
    {
        this.setValue(RELATIONSHIP_ROLE_NAME, value);
    }

    public String getRelationshipRoleName() 
    {
        return (String)this.getValue(RELATIONSHIP_ROLE_NAME);
    }

    // This attribute is optional
    public void setGroupName(String value) 
    {
        this.setValue(GROUP_NAME, value);
    }

    public String getGroupName() 
    {
        return (String)this.getValue(GROUP_NAME);
    }

    // This attribute is an array, possibly empty
    public void setColumnMap(int index, ColumnMap value) 
    {
        this.setValue(COLUMN_MAP, index, value);
    }

    public ColumnMap getColumnMap(int index) 
    {
        return (ColumnMap)this.getValue(COLUMN_MAP, index);
    }

    public void setColumnMap(ColumnMap[] value) 
    {
        this.setValue(COLUMN_MAP, value);
    }

    public ColumnMap[] getColumnMap() 
    {
        return (ColumnMap[])this.getValues(COLUMN_MAP);
    }

    // Return the number of properties
    public int sizeColumnMap() 
    {
        return this.size(COLUMN_MAP);
    }

    // Add a new element returning its index in the list
    public int addColumnMap(ColumnMap value) 
    {
        return this.addValue(COLUMN_MAP, value);
    }

    public int removeColumnMap(ColumnMap value) 
    {
        return this.removeValue(COLUMN_MAP, value);
    }

    // This attribute is optional
    public void setDbCascadeDelete(boolean value) 
    {
        // Stores Boolean.TRUE or Boolean.FALSE, so this setter never stores null.
        this.setValue(DB_CASCADE_DELETE, value ? Boolean.TRUE : Boolean.FALSE);
    }

    public boolean isDbCascadeDelete() 
    {
        Boolean ret = (Boolean) this.getValue(DB_CASCADE_DELETE);
        // When nothing has been stored, the result is the value Common.defaultScalarValue gives
        // for the code passed, unboxed.
        if (ret == null)
            ret = (Boolean) Common.defaultScalarValue(768);
        return ret.booleanValue();
    }

    public static void addComparator(BeanComparator c)
    {
        comparators.add(c);
    }

    public static void removeComparator(BeanComparator c)
    {
        comparators.remove(c);
    }

    public void validate() throws ValidateException 
    {
    }

    // Dump the content of this bean in an XML like format
    public void dump(StringBuffer str, String indent)
    {
        String s;
        org.netbeans.modules.schema2beans.BaseBean n;

        // Dump the contents of this node
        str.append(indent);
        str.append("RelationshipRoleName");
        str.append(indent+"\t");
        str.append("<");
        s = this.getRelationshipRoleName();
        str.append(s==null?"null":s.trim());
        str.append(">\n");	// NOI18N
        this.dumpAttributes(RELATIONSHIP_ROLE_NAME, 0, str, indent);

        str.append(indent);
        str.append("GroupName");
        str.append(indent+"\t");
        str.append("<");
        s = this.getGroupName();
        str.append(s==null?"null":s.trim());
        str.append(">\n");	// NOI18N
        this.dumpAttributes(GROUP_NAME, 0, str, indent);

        str.append(indent);
        str.append("ColumnMap["+this.sizeColumnMap()+"]");	// NOI18N
        for(int i=0; i<this.sizeColumnMap(); i++)
        {
            str.append(indent+"\t");
            str.append("#"+i+":");
            n = this.getColumnMap(i);
            if (n != null)
                n.dump(str, indent + "\t");	// NOI18N
            else
                str.append(indent+"\tnull");	// NOI18N
            this.dumpAttributes(COLUMN_MAP, i, str, indent);
        }

        str.append(indent);
        str.append("DbCascadeDelete");
        str.append(indent+"\t");
        // Goes through isDbCascadeDelete, so an unset flag prints its default rather than null.
        // Unlike the string fields, no angle brackets or trailing newline are added.
        str.append(this.isDbCascadeDelete()?"true":"false");
        this.dumpAttributes(DB_CASCADE_DELETE, 0, str, indent);
    }
    /**
     * Starts with the class name and passes "\n  " as the indent, so each dumped entry begins on
     * its own line.
     */
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("WeblogicRelationshipRole\n");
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
    static Class columnMapClass;
    static Class booleanClass;
	
}
