// Stand-in of the IDE host's API: an ejb module: its beans, relations and assembly descriptor.
package org.netbeans.modules.j2ee.server.datamodel;

import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationInformation;

public interface EjbModuleStandardData extends StandardData {
    interface Module extends EjbModuleStandardData {
        String getName();

        String getDisplayName();

        EjbStandardData.Ejb[] getBaseEjbs();

        AssemblyDescriptor getAssemblyDescriptor();

        Relationships getRelationships();

        EjbModuleRelationInformation getDBInfo(StandardDDBean relation);

        ArchiveResource getResource(Server server);

        void itemModified();
    }

    /** The relationships element of the module's descriptor. */
    interface Relationships {
        StandardDDBean getStandardDDBean();
    }

    interface ModuleDDData extends EjbModuleStandardData {
    }

    interface Ejb extends EjbModuleStandardData {
        String getEjbName();

        Module getModuleData();
    }

    interface SessionEjb extends Ejb {
    }

    interface EntityEjb extends Ejb {
        String getPersistenceType();
    }

    interface MessageDrivenEjb extends Ejb {
    }

    interface AssemblyDescriptor extends EjbModuleStandardData {
        SecurityRole[] getSecurityRole();

        ContainerTransaction[] getContainerTransaction();

        ExcludeList getExcludeList();

        MethodPermission[] getMethodPermission();
    }

    interface ContainerTransaction extends EjbModuleStandardData {
        String getDescription();

        String getTransAttribute();

        Method[] getMethod();
    }

    interface Method extends EjbModuleStandardData {
        String getDescription();

        String getEjbName();

        String getMethodIntf();

        String getMethodName();

        EjbStandardData.MethodParams getMethodParams();
    }

    interface MethodPermission extends EjbModuleStandardData {
        String getDescription();

        String[] getRoleName();

        Method[] getMethod();
    }

    interface ExcludeList extends EjbModuleStandardData {
        String getDescription();

        Method[] getMethod();
    }

    interface SecurityRole extends EjbModuleStandardData {
        String getRoleName();
    }
}
