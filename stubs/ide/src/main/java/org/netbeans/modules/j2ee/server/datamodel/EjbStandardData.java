// Stand-in of the IDE host's API: an enterprise bean's descriptor data, by part, with a category for each list.
package org.netbeans.modules.j2ee.server.datamodel;

import com.sun.forte4j.modules.dbmodel.SchemaElement;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Server;
import org.openide.loaders.MultiDataObject;
import org.openide.src.ClassElement;

public interface EjbStandardData extends StandardData {
    interface Ejb extends EjbStandardData {
        String getEjbName();

        String getEjbClass();

        CustomData getCustomData(Server server);

        MultiDataObject getMultiDataObject();

        EjbRefCategory getEjbRefCategory();

        EjbLocalRefCategory getEjbLocalRefCategory();

        void itemModified();

        /** The database schema an entity bean's mapping is deployed to; null for none. */
        default SchemaElement getEjbSchema() {
            State state = this instanceof EntityEjb ? ((EntityEjb) this).getState() : null;
            return state == null ? null : SchemaElement.forName(state.getDeployment());
        }
    }

    interface SessionOrEntityEjb extends Ejb {
        String getHome();

        String getLocalHome();

        ClassElement getHomeInterfaceElement();

        ClassElement getRemoteInterfaceElement();
    }

    interface SessionEjb extends SessionOrEntityEjb {
        String getSessionType();
    }

    interface EntityEjb extends SessionOrEntityEjb {
        String getPersistenceType();

        String getCmpVersion();

        CmpFieldCategory getCmpFieldCategory();

        Query[] getQuery();

        State getState();
    }

    /** What the IDE keeps of an entity bean's mapping: the database schema it is deployed to. */
    interface State {
        String getDeployment();
    }

    interface MessageDrivenEjb extends Ejb {
        MessageDrivenDestination getMessageDrivenDestination();
    }

    interface MessageDrivenDestination extends EjbStandardData {
        String getDestinationType();

        String getMessageSelector();
    }

    interface CmpField extends EjbStandardData {
        String getDescription();

        String getFieldName();
    }

    interface Query extends EjbStandardData {
        String getDescription();

        String getResultTypeMapping();

        String getEjbQl();

        QueryMethod getQueryMethod();
    }

    interface QueryMethod extends EjbStandardData {
        String getMethodName();

        MethodParams getMethodParams();
    }

    interface MethodParams extends EjbStandardData {
        String[] getMethodParam();
    }

    interface EjbRef extends EjbStandardData {
        String getEjbRefName();

        String getHome();
    }

    interface EjbLocalRef extends EjbStandardData {
        String getEjbRefName();

        String getLocalHome();
    }

    interface ResourceRef extends EjbStandardData {
        String getResRefName();
    }

    interface ResourceEnvRef extends EjbStandardData {
        String getResourceEnvRefName();
    }

    interface EnvEntry extends EjbStandardData {
    }

    interface SecurityRoleRef extends EjbStandardData {
    }

    interface Method extends EjbStandardData {
    }

    interface RunAs extends EjbStandardData {
    }

    interface SecurityIdentity extends EjbStandardData {
        String getDescription();

        RunAs getRunAs();
    }

    interface MethodCategory extends EjbStandardData {
    }

    interface CmpFieldCategory extends EjbStandardData {
        CmpField[] getCmpFields();
    }

    interface EjbRefCategory extends EjbStandardData {
        EjbRef[] getEjbRef();
    }

    interface EjbLocalRefCategory extends EjbStandardData {
        EjbLocalRef[] getEjbLocalRef();
    }

    interface EnvEntryCategory extends EjbStandardData {
    }

    interface ResourceRefCategory extends EjbStandardData {
    }

    interface ResourceEnvRefCategory extends EjbStandardData {
    }

    interface SecurityRoleRefCategory extends EjbStandardData {
    }
}
