// Stand-in of the IDE host's API: one role of a relation and its column mappings.
package org.netbeans.modules.j2ee.server.ejbmodule;

public interface EjbModuleRelationshipRoleInformation {
    String getRoleName();

    String getJoinTableName();

    EjbModuleRelationMapping[] getMapping();
}
