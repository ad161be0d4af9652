package com.sun.tools.ide.appsrv.lite.util;

import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;

public class RelationHelper {
    
    /** Creates a new instance of RelationHelper */
    public RelationHelper() {
    }
    
    public static String EJB_RELATION = "ejb-relation";
    public static String EJB_RELATION_NAME = "ejb-relation-name";
    public static String EJB_RELATIONSHIP_ROLE = "ejb-relationship-role";
    public static String EJB_RELATIONSHIP_ROLE_NAME = "ejb-relationship-role-name";
    public static String MULTIPLICITY = "multiplicity";
    public static String RELATIONSHIP_ROLE_SOURCE = "relationship-role-source";
    public static String EJB_NAME = "ejb-name";
    public static String CMR_FIELD = "cmr-field";
    public static String CMR_FIELD_NAME = "cmr-field-name";
    public static String CMR_FIELD_TYPE = "cmr-field-type";
    public static String CASCADE_DELETE = "cascade-delete";
    
    /** Possible value 'Many'. Use 'getMultiplicity()' to ensure integer is returned. */
    public static String VALUE_MANY = "Many";
    
    /**
     * Note: the return value is never null. Use result.length to check for number of ejb-relations.
     */
    public static StandardDDBean [] getEjbRelation(StandardDDBean bean) {
        StandardDDBean [] result = bean.getChildBean(EJB_RELATION);
        if (result == null) {
            // makes sure there is the mechanism where you don't have to check null after every findXXX call
            result = new StandardDDBean[0];
        }
        return result;
    }
    
    /**
     * Returns the first name text, or null when the element is absent. Unlike the array getters,
     * callers must check for null.
     */
    public static String getEjbRelationName(StandardDDBean bean) {
        String [] result = bean.getText(EJB_RELATION_NAME);
        if (result != null && result.length > 0) {
            return result[0];
        }
        return null;
    }
    
    /**
     * Note: the return value is never null. Use result.length to check for number of relationship roles.
     */
    public static StandardDDBean [] getEjbRelationshipRole(StandardDDBean bean) {
        StandardDDBean [] result = bean.getChildBean(EJB_RELATIONSHIP_ROLE);
        if (result == null) {
            // makes sure there is the mechanism where you don't have to check null after every findXXX call
            result = new StandardDDBean[0];
        }
        return result;
    }
    
    public static String getEjbRelationshipRoleName(StandardDDBean bean) {
        String [] result = bean.getText(EJB_RELATIONSHIP_ROLE_NAME);
        if (result != null && result.length > 0) {
            return result[0];
        }
        return null;
    }

    /**
     * @return number, 1 or 2, 0 means there was no element inside 'bean'
     */
    public static int getMultiplicity(StandardDDBean bean) {
        // Only the first multiplicity value counts. Exactly "Many" (case-sensitive) gives 2, any
        // other text gives 1, and no element gives 0.
        String [] result = bean.getText(MULTIPLICITY);
        if (result != null && result.length > 0) {
            if (result[0].equals(VALUE_MANY))
                return 2;
            return 1;
        }
        return 0;
    }
    
    public static String getRelationshipRoleSource(StandardDDBean bean) {
        // Only the first relationship-role-source child is read for its ejb-name. The result is
        // null if that child or its name is absent.
        StandardDDBean [] child = bean.getChildBean(RELATIONSHIP_ROLE_SOURCE);
        if (child != null && child.length > 0) {
            String[] name = child[0].getText(EJB_NAME);
            if (name != null && name.length > 0) 
                return name[0];
        }
        return null;
    }
    
    public static String getCmrFieldName(StandardDDBean bean) {
        // Only the first cmr-field child is read. The result is null when there is no cmr-field or
        // it has no name.
        StandardDDBean [] child = bean.getChildBean(CMR_FIELD);
        if (child != null && child.length > 0) {
            String[] type = child[0].getText(CMR_FIELD_NAME);
            if (type != null && type.length > 0) 
                return type[0];
        }
        return null;
    }
    
    public static String getCmrFieldType(StandardDDBean bean) {
        // This reads the same first cmr-field as getCmrFieldName, so the name and type describe
        // one field.
        StandardDDBean [] child = bean.getChildBean(CMR_FIELD);
        if (child != null && child.length > 0) {
            String[] type = child[0].getText(CMR_FIELD_TYPE);
            if (type != null && type.length > 0) 
                return type[0];
        }
        return null;
    }
}
