/*
 * Holds one relationship role as a schema2beans bean with four properties: a role name, a group
 * name, a nested RelationshipRoleMap bean and a cascade-delete flag. The constructor registers
 * each property with BaseBean. Every typed getter and setter then reads or writes through getValue
 * and setValue, keyed by the matching name constant. dump walks the properties in registration
 * order and recurses into the nested map bean. dumpBeanNode wraps that walk under a class-name
 * heading.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class WeblogicRelationshipRole extends BaseBean 
{

	/**
	 * This one Vector is shared by all instances, and the same object is handed to every BaseBean
	 * constructor call. addComparator and removeComparator change that single object.
	 */
	static Vector comparators = new Vector();

	static public final String RELATIONSHIP_ROLE_NAME = "RelationshipRoleName";	// NOI18N
	static public final String GROUP_NAME = "GroupName";	// NOI18N
	static public final String RELATIONSHIP_ROLE_MAP = "RelationshipRoleMap";	// NOI18N
	static public final String DB_CASCADE_DELETE = "DbCascadeDelete";	// NOI18N


	public WeblogicRelationshipRole() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public WeblogicRelationshipRole(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Each call pairs the hyphenated element name with the property-name constant that the
		// accessors below use as their key. A constant renamed without updating its accessors
		// would make their lookups miss.
		createProperty("relationship-role-name", 
		RELATIONSHIP_ROLE_NAME, 
		65824,
		java.lang.String.class);
		createProperty("group-name", 
		GROUP_NAME, 
		65808,
		java.lang.String.class);
		createProperty("relationship-role-map", 
		RELATIONSHIP_ROLE_MAP, 
		66064,
		com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.RelationshipRoleMap.class);
		createProperty("db-cascade-delete", 
		DB_CASCADE_DELETE, 
		66320,
		java.lang.Boolean.class);
		initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is required
	public void setRelationshipRoleName(String value) 
	{
		setValue(RELATIONSHIP_ROLE_NAME, value);
	}

	public String getRelationshipRoleName() 
	{
		return (String)getValue(RELATIONSHIP_ROLE_NAME);
	}

	// This attribute is optional
	public void setGroupName(String value) 
	{
		setValue(GROUP_NAME, value);
	}

	public String getGroupName() 
	{
		return (String)getValue(GROUP_NAME);
	}

	// This attribute is optional
	public void setRelationshipRoleMap(RelationshipRoleMap value) 
	{
		setValue(RELATIONSHIP_ROLE_MAP, value);
	}

	public RelationshipRoleMap getRelationshipRoleMap() 
	{
		return (RelationshipRoleMap)getValue(RELATIONSHIP_ROLE_MAP);
	}

	// This attribute is optional
	public void setDbCascadeDelete(boolean value) 
	{
		// The primitive is boxed to Boolean.TRUE or Boolean.FALSE before it is stored, matching
		// the Boolean.class type the property was registered with.
		setValue(DB_CASCADE_DELETE, value ? Boolean.TRUE : Boolean.FALSE);
	}

	public boolean isDbCascadeDelete() 
	{
		Boolean ret = (Boolean) getValue(DB_CASCADE_DELETE);
		// When nothing has been stored, getValue yields null. Instead of unboxing that, the getter
		// substitutes the library's default scalar value, so an unset flag and an explicitly
		// stored default read the same.
		if (ret == null) 
		{
			ret = (Boolean) Common.defaultScalarValue(768);
		}
		return ret;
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

	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append("RelationshipRoleName");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		String s = getRelationshipRoleName();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(RELATIONSHIP_ROLE_NAME, 0, str, indent);
		str.append(indent);
		str.append("GroupName");	// NOI18N
		str.append(indent + "\t");
		str.append("<");
		s = getGroupName();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(GROUP_NAME, 0, str, indent);
		str.append(indent);
		str.append("RelationshipRoleMap");	// NOI18N
		// The nested bean dumps itself one tab deeper than this bean's own indent. When no map is
		// set, a bare null is written with no angle brackets.
		RelationshipRoleMap bean = getRelationshipRoleMap();
		if (bean != null) 
		{
			bean.dump(str, indent + "\t");	// NOI18N
		}
		else 
		{
			str.append(indent + "\tnull");	// NOI18N
		}
		this.dumpAttributes(RELATIONSHIP_ROLE_MAP, 0, str, indent);
		str.append(indent);
		str.append("DbCascadeDelete");	// NOI18N
		str.append(indent + "\t");
		// This uses the defaulting getter, so the dump never shows null here. Unlike the string
		// entries, this line gets no angle brackets and no trailing newline.
		str.append(isDbCascadeDelete() ? "true" : "false");
		this.dumpAttributes(DB_CASCADE_DELETE, 0, str, indent);

	}
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("WeblogicRelationshipRole\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
