// Stand-in of the IDE host's API: the tables behind a relation of an ejb module.
package org.netbeans.modules.j2ee.server.ejbmodule;

public interface EjbModuleRelationInformation {
    EjbModuleRelationshipRoleInformation[] getRoles();
}
