/*
 * Static readers for the WebLogic relationship part of a deployment-descriptor bean tree. A caller
 * starts with getEjbRelation on the root bean and then passes each relation bean to the relation
 * getters. It passes each role bean from getEjbRelationshipRole to the role getters. The array
 * getters return an empty array rather than null. The string getters return the first text value
 * found, or null if there is none.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;

/** Helper for document with weblogic-specific relationship descriptors.
 */
public class RelationHelper {

    /**
     * These are the tag names passed to getChildBean and getText. The fields are not final, so
     * every getter uses whatever value they hold at the moment it is called.
     */
    public static String EJB_RELATION = "ejb-relation"; // NOI18N
    public static String EJB_RELATION_NAME = "ejb-relation-name"; // NOI18N
    public static String EJB_RELATIONSHIP_ROLE = "ejb-relationship-role"; // NOI18N
    public static String EJB_RELATIONSHIP_ROLE_NAME = "ejb-relationship-role-name"; // NOI18N
    public static String MULTIPLICITY = "multiplicity"; // NOI18N
    public static String RELATIONSHIP_ROLE_SOURCE = "relationship-role-source"; // NOI18N
    public static String EJB_NAME = "ejb-name"; // NOI18N
    public static String CMR_FIELD = "cmr-field"; // NOI18N
    public static String CMR_FIELD_NAME = "cmr-field-name"; // NOI18N
    public static String CMR_FIELD_TYPE = "cmr-field-type"; // NOI18N
    public static String CASCADE_DELETE = "cascade-delete"; // NOI18N
    /**
     * getMultiplicity compares against this with equals, which is case-sensitive, so "many" counts
     * as 1, not 2.
     */
    public static String VALUE_MANY = "Many"; // NOI18N
    
    /** Get an array of ejb-relation beans.
     * @return array of relation descriptors
     */
    public static StandardDDBean[] getEjbRelation(StandardDDBean rootBean) {
        // A null lookup becomes a zero-length array, so callers can loop over the result without a
        // null check.
        StandardDDBean[] ejbRelation = rootBean.getChildBean(EJB_RELATION);
        if (ejbRelation == null)
            ejbRelation = new StandardDDBean[0];
        return ejbRelation;
    }
    
    public static String getEjbRelationName(StandardDDBean ejbRelationBean) {
        String[] ejbRelationNames = ejbRelationBean.getText(EJB_RELATION_NAME);
        // Only the first ejb-relation-name value is used and any further values are ignored; an
        // absent or empty result gives null.
        if (ejbRelationNames != null && ejbRelationNames.length > 0)
            return ejbRelationNames[0];
        return null;
    }

    public static StandardDDBean[] getEjbRelationshipRole(StandardDDBean ejbRelationBean) {
        StandardDDBean[] ejbRelationshipRole =
            ejbRelationBean.getChildBean(EJB_RELATIONSHIP_ROLE);
        // As in getEjbRelation, a null lookup is replaced by an empty array.
        if (ejbRelationshipRole == null)
            ejbRelationshipRole = new StandardDDBean[0];
        return ejbRelationshipRole;
    }
    
    public static String getEjbRelationshipRoleName(StandardDDBean ejbRelationshipRoleBean) {
        String[] names = ejbRelationshipRoleBean.getText(EJB_RELATIONSHIP_ROLE_NAME);
        if (names != null && names.length > 0)
            return names[0];
        return null;
    }
    
    /** @return 2 for "Many", 1 for any other value, 0 if not set */
    public static int getMultiplicity(StandardDDBean ejbRelationshipRoleBean) {
        String[] results = ejbRelationshipRoleBean.getText(MULTIPLICITY);
        if (results != null && results.length > 0) {
            // Example traces: "Many" gives 2, "One" gives 1, "many" gives 1, and no multiplicity
            // element gives 0.
            if (results[0].equals(VALUE_MANY))
                return 2;
            return 1;
        }
        return 0;
    }
    
    public static String getRelationshipRoleSource(StandardDDBean ejbRelationshipRoleBean) {
        // Only the first relationship-role-source child and its first ejb-name are read. A miss at
        // either level gives null.
        StandardDDBean[] roles = ejbRelationshipRoleBean.getChildBean(RELATIONSHIP_ROLE_SOURCE);
        if (roles != null && roles.length > 0) {
            String[] result = roles[0].getText(EJB_NAME);
            if (result != null && result.length > 0)
                return result[0];
        }
        return null;
    }
    
    public static String getCmrFieldName(StandardDDBean ejbRelationshipRoleBean) {
        // getCmrFieldName and getCmrFieldType each look up the cmr-field child again and read only
        // the first one. Both return null when the role has no cmr-field.
        StandardDDBean[] beans = ejbRelationshipRoleBean.getChildBean(CMR_FIELD);
        if (beans != null && beans.length > 0) {
            String[] names = beans[0].getText(CMR_FIELD_NAME);
            if (names != null && names.length > 0)
                return names[0];
        }
        return null;
    }
    
    public static String getCmrFieldType(StandardDDBean ejbRelationshipRoleBean) {
        StandardDDBean[] beans = ejbRelationshipRoleBean.getChildBean(CMR_FIELD);
        if (beans != null && beans.length > 0) {
	    String[] types = beans[0].getText(CMR_FIELD_TYPE);
            if (types != null && types.length > 0)
                return types[0];
        }
        return null;
    }
    
}
