// Stand-in of the IDE host's API: a plug-in's data for one part of an enterprise bean, with its sheet, customizer and child nodes.
package org.netbeans.modules.j2ee.server.ejb;

import java.awt.Component;
import java.io.IOException;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public interface EjbCustomData extends CustomData {
    Sheet.Set[] createSheetSets(StandardData data);

    Component createCustomizer(StandardData data);

    Node[] getChildren(StandardData data);

    interface Ejb extends EjbCustomData, org.netbeans.modules.j2ee.server.CustomDataRoot {
        MethodCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.MethodCategory category);

        CmpFieldCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.CmpFieldCategory category);

        EjbRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.EjbRefCategory category);

        EjbLocalRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.EjbLocalRefCategory category);

        EnvEntryCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.EnvEntryCategory category);

        ResourceRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.ResourceRefCategory category);

        ResourceEnvRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.ResourceEnvRefCategory category);

        SecurityRoleRefCategory addChild(EjbStandardData.Ejb ejb, EjbStandardData.SecurityRoleRefCategory category);

        void saved(ConfigOutputStream[] files) throws IOException;
    }

    interface MethodCategory extends EjbCustomData {
        Method addChild(EjbStandardData.MethodCategory category, EjbStandardData.Method item);

        void removeChild(EjbStandardData.MethodCategory category, EjbStandardData.Method item, Method custom);
    }

    interface CmpFieldCategory extends EjbCustomData {
        CmpField addChild(EjbStandardData.CmpFieldCategory category, EjbStandardData.CmpField item);

        void removeChild(EjbStandardData.CmpFieldCategory category, EjbStandardData.CmpField item, CmpField custom);
    }

    interface EjbRefCategory extends EjbCustomData {
        EjbRef addChild(EjbStandardData.EjbRefCategory category, EjbStandardData.EjbRef item);

        void removeChild(EjbStandardData.EjbRefCategory category, EjbStandardData.EjbRef item, EjbRef custom);
    }

    interface EjbLocalRefCategory extends EjbCustomData {
        EjbLocalRef addChild(EjbStandardData.EjbLocalRefCategory category, EjbStandardData.EjbLocalRef item);

        void removeChild(EjbStandardData.EjbLocalRefCategory category, EjbStandardData.EjbLocalRef item, EjbLocalRef custom);
    }

    interface EnvEntryCategory extends EjbCustomData {
        EnvEntry addChild(EjbStandardData.EnvEntryCategory category, EjbStandardData.EnvEntry item);

        void removeChild(EjbStandardData.EnvEntryCategory category, EjbStandardData.EnvEntry item, EnvEntry custom);
    }

    interface ResourceRefCategory extends EjbCustomData {
        ResourceRef addChild(EjbStandardData.ResourceRefCategory category, EjbStandardData.ResourceRef item);

        void removeChild(EjbStandardData.ResourceRefCategory category, EjbStandardData.ResourceRef item, ResourceRef custom);
    }

    interface ResourceEnvRefCategory extends EjbCustomData {
        ResourceEnvRef addChild(EjbStandardData.ResourceEnvRefCategory category, EjbStandardData.ResourceEnvRef item);

        void removeChild(EjbStandardData.ResourceEnvRefCategory category, EjbStandardData.ResourceEnvRef item, ResourceEnvRef custom);
    }

    interface SecurityRoleRefCategory extends EjbCustomData {
        SecurityRoleRef addChild(EjbStandardData.SecurityRoleRefCategory category, EjbStandardData.SecurityRoleRef item);

        void removeChild(EjbStandardData.SecurityRoleRefCategory category, EjbStandardData.SecurityRoleRef item, SecurityRoleRef custom);
    }

    interface Method extends EjbCustomData {
    }

    interface CmpField extends EjbCustomData {
    }

    interface EjbRef extends EjbCustomData {
    }

    interface EjbLocalRef extends EjbCustomData {
    }

    interface EnvEntry extends EjbCustomData {
    }

    interface ResourceRef extends EjbCustomData {
    }

    interface ResourceEnvRef extends EjbCustomData {
    }

    interface SecurityRoleRef extends EjbCustomData {
    }
}
