package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Describes one role through six nested parts: a role name, a RelationshipRoleSource that names a
 * bean by EjbName, a Multiplicity, a CascadeDelete that carries only an id, a CmrField and a
 * Description, plus an id of its own. Every part has a getter and a setter, and none of them is a
 * list.
 */
public interface EjbRelationshipRole {
    CmrField getCmrField();
    
    void setCmrField(CmrField cmrfield);
    
    Description getDescription();
    
    void setDescription(Description description);
    
    EjbRelationshipRoleName getEjbRelationshipRoleName();
    
    void setEjbRelationshipRoleName(EjbRelationshipRoleName ejbrelationshiprolename);
    
    RelationshipRoleSource getRelationshipRoleSource();
    
    void setRelationshipRoleSource(RelationshipRoleSource relationshiprolesource);
    
    Multiplicity getMultiplicity();
    
    void setMultiplicity(Multiplicity multiplicity);
    
    CascadeDelete getCascadeDelete();
    
    void setCascadeDelete(CascadeDelete cascadedelete);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
